#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes into target/classes, links the app's resources with every AAR's through Debian's aapt, and writes the
# file through which Robolectric finds the linked resources.
set -euo pipefail
FW=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
MAIN=001_com/src/main
# Packages of the app's code that import an R of their own (all share the app's ids).
APP_PACKAGES="com.qm.auth:unnamed:com.torlebex.qmreader:com.torlebex.qmad:com.torlebex.qmres:com.dalsavel.mobad"
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r"

pkgs="$APP_PACKAGES"
resdirs=()
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar)
  d="$T/aar/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qo "$a" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    if [ -d "$d/res" ]; then
      # aapt v1 rejects three newer forms: rewrite them in the unpacked copy.
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' \
        -e 's#"@id/#"@+id/#g' {} +
    fi
    if [ -f "$d/classes.jar" ]; then
      unzip -qo "$d/classes.jar" -d "$T/classes" 2>/dev/null
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resdirs+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done

mkdir -p "$MAIN/assets"
aapt package -f -m --auto-add-overlay \
  -M "$MAIN/AndroidManifest.xml" -S "$MAIN/res" "${resdirs[@]}" -A "$MAIN/assets" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.ap_"

here=$(pwd)
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$here/$T/resources.ap_
android_merged_manifest=$here/$MAIN/AndroidManifest.xml
android_merged_assets=$here/$MAIN/assets
android_custom_package=com.qz.freader
EOF
