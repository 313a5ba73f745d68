/*
 * Implements NativeLibraryManager's callbacks with the platform's System loading calls and Build
 * ABI fields, converting between bare library names and lib*.so file names.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * 原生库加载实现
 */
public final class NativeLibraryLoader implements NativeLibraryManager.NativeLibraryCallbacks {

    @Override
    public void loadLibrary(String libraryName) {
        System.loadLibrary(libraryName);
    }

    @Override
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public void loadLibraryPath(String libraryPath) {
        System.load(libraryPath);
    }

    @Override
    public String mapLibraryName(String libraryName) {
        // Names already in lib*.so form pass through unchanged; "foo" becomes "libfoo.so" through
        // System.mapLibraryName.
        if (libraryName.startsWith("lib") && libraryName.endsWith(".so")) {
            return libraryName;
        }
        return System.mapLibraryName(libraryName);
    }

    @Override
    public String[] getSupportedAbis() {
        // SUPPORTED_ABIS is used when it has entries; otherwise the older CPU_ABI is used, plus
        // CPU_ABI2 when it is set.
        if (Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS;
        }

        if (StringUtils.isEmpty(Build.CPU_ABI2)) {
            return new String[]{Build.CPU_ABI};
        } else {
            return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
    }

    @Override
    public String getLibraryBaseName(String mappedLibraryName) {
        // Strips three characters from each end, which assumes the lib*.so form: "libfoo.so" gives
        // "foo".
        return mappedLibraryName.substring(3, mappedLibraryName.length() - 3);
    }
}
