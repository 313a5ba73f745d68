package cn.zenbedex.android.deviceinfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import cn.zenbedex.android.security.CoreUtils;
import cn.zenbedex.android.core.info.SystemInfoReader;
import cn.zenbedex.android.core.info.registry.HandlerRegistry;
import cn.zenbedex.android.base.util.FileUtils2;
import cn.zenbedex.android.base.util.PermissionUtils;
import cn.zenbedex.android.base.util.SettingsProbe;
import cn.zenbedex.android.base.util.StringUtils;
import cn.zenbedex.android.shell.common.HelperJNI;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class DeviceEnvInfo {
    private static final Map networkCache = new HashMap();

    /**
     * Returns 1 only when the loader is a BaseDexClassLoader and the name read from the first
     * entry of its reflected element array contains the marker. Later entries are never checked.
     * Any reflection failure, including a missing field or method, yields 0.
     */
    private static int scanLoaderForMarker(ClassLoader loader, String marker) {
        if(loader == null) {
            return 0;
        } else if(!(loader instanceof BaseDexClassLoader)) {
            return 0;
        } else {
            try {
                // Every member is resolved by reflection on each call, so a failed lookup only
                // ends this scan and is not cached.
                Class listClass = Class.forName(decodeString("25171f080d10574f181815031a5178330f3a23070e36370815", 94));
                Method nameMethod = Class.forName(decodeString("251f170005185f4710101d0b1259703b07322b0f063e3f001d4a7b331312121100", 86)).getMethod(decodeString("357c5b40617c606e", 43), new Class[0]);
                Field arrayField = listClass.getDeclaredField(decodeString("25031f3f2b0b0a0a091805", 78));
                arrayField.setAccessible(true);
                Field listField = BaseDexClassLoader.class.getDeclaredField(decodeString("311a1e172f2e110c", 71));
                listField.setAccessible(true);
                Object entries = arrayField.get(listField.get(loader));
                if(Array.getLength(entries) > 0) {
                    String entryName = (String)nameMethod.invoke(Array.get(entries, 0), new Object[0]);
                    if(entryName != null && entryName.contains(marker)) {
                        return 1;
                    }
                }
            } catch (Throwable e) {
                ;
            }

            return 0;
        }
    }

    /**
     * Only the first signature is hashed. Any failure, such as a null PackageInfo or no
     * signatures, returns an empty string.
     */
    public static String getSignatureHash(Context context) {
        String packageName = context.getPackageName();
        String signature = "";

        try {
            PackageInfo packageInfo = (PackageInfo)SettingsProbe.invokeE(SettingsProbe.GROUP_E[1], new PackageInfoProvider(context, packageName));
            // The false flag selects a different native mode from the true flag used for file
            // names and the APK head.
            signature = (String)HelperJNI.P₣P₱₣₱₱P₱P(20, new Object[]{packageInfo.signatures[0].toByteArray(), Boolean.valueOf(false)});
        } catch (Throwable e) {
            ;
        }

        return signature;
    }

    /**
     * On API 21+ with the permission, this collects the DNS servers of every network whose type
     * matches the active network's type. If there is no active network, the result is empty.
     * Without that permission, older APIs take the Wi-Fi path instead.
     */
    public static String getDnsServers(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        StringBuilder dnsBuilder = new StringBuilder();
        boolean wifiActive = false;
        NetworkInfo activeNetwork;
        int index;
        if(PermissionUtils.isSdkAtLeast(21) && PermissionUtils.hasPermission(context, decodeString("204a4f535843480f1b50525a415f455f4344052a474543534549544e54465d585c514942505054", 9))) {
            activeNetwork = (NetworkInfo)SettingsProbe.invokeD(SettingsProbe.GROUP_D[0], new ActiveNetworkHandler(connectivityManager));
            if(activeNetwork != null) {
                Network[] allNetworks = connectivityManager.getAllNetworks();
                int length = allNetworks.length;

                for(index = 0; index < length; ++index) {
                    Network network = allNetworks[index];
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    // Comparing by type rather than by network lets several networks of the active
                    // type all add their servers.
                    if(networkInfo != null && networkInfo.getType() == activeNetwork.getType()) {
                        LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                        Iterator dnsIterator = linkProperties.getDnsServers().iterator();

                        while(dnsIterator.hasNext()) {
                            InetAddress inetAddress = (InetAddress)dnsIterator.next();
                            // The separator goes between entries only, so there is no leading or
                            // trailing separator.
                            if(dnsBuilder.length() > 0) {
                                dnsBuilder.append(decodeString("6d", 70));
                            }

                            dnsBuilder.append(inetAddress.getHostAddress());
                        }
                    }
                }
            }
        } else {
            if(PermissionUtils.hasPermission(context, decodeString("204f4a565d464d0a1e55575f445a405a4641002f42404656404c485e4f4f564c47555551", 12))) {
                // Without the Wi-Fi state permission, wifiActive stays false and the two fixed
                // fallback values are used.
                wifiActive = ((Boolean)SettingsProbe.invokeA(SettingsProbe.GROUP_A[2], new WifiStateHandler(wifiManager))).booleanValue();
            }

            if(wifiActive) {
                DhcpInfo dhcpInfo = (DhcpInfo)SettingsProbe.invokeA(SettingsProbe.GROUP_A[1], new WifiDhcpInfoHandler(wifiManager));
                // dns1 and dns2 are both always appended, even when DHCP leaves one of them as 0.
                dnsBuilder.append(StringUtils.intToIp(dhcpInfo.dns1));
                dnsBuilder.append(decodeString("6d", 108));
                dnsBuilder.append(StringUtils.intToIp(dhcpInfo.dns2));
            } else {
                dnsBuilder.append(CoreUtils.queryHelper(decodeString("2f342e657535227d", 115)));
                dnsBuilder.append(decodeString("6d", 55));
                dnsBuilder.append(CoreUtils.queryHelper(decodeString("2f061c574707104c", 65)));
            }
        }

        return dnsBuilder.toString();
    }

    /**
     * Turns lowercase hex into bytes, XORs the first byte with 65, then chains each later byte
     * with the previous decoded byte and the key 76 ^ seed. For example, seed 94 gives key 18. Any
     * exception is printed and returns an empty string.
     */
    private static String decodeString(String hexString, int seed) {
        try {
            // An odd trailing hex character is ignored by the integer division.
            byte[] bytes = new byte[hexString.length() / 2];
            int length = bytes.length;

            for(int i = 0; i < length; ++i) {
                bytes[i] = (byte)("0123456789abcdef".indexOf(hexString.toCharArray()[i << 1]) << 4 | "0123456789abcdef".indexOf(hexString.toCharArray()[(i << 1) + 1]));
            }

            byte key = (byte)(76 ^ seed);
            bytes[0] ^= 65;
            byte previous = bytes[0];

            // 每个字节与前一个已解码字节及密钥异或
            for(int i = 1; i < length; ++i) {
                previous = (byte)(previous ^ bytes[i] ^ key);
                bytes[i] = previous;
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only IPv4 addresses contribute. Each prefix string is followed by the separator, and the
     * last separator is trimmed.
     */
    @TargetApi(9)
    private static String formatInterfaceAddresses(NetworkInterface nif) {
        StringBuilder ifaceAddrBuilder = new StringBuilder();
        Iterator interfaceAddressIterator = nif.getInterfaceAddresses().iterator();

        while(interfaceAddressIterator.hasNext()) {
            InterfaceAddress interfaceAddress = (InterfaceAddress)interfaceAddressIterator.next();
            String hostAddress = interfaceAddress.getAddress().getHostAddress();
            if(StringUtils.matchesPattern(hostAddress)) {
                ifaceAddrBuilder.append(StringUtils.prefixToNetmask(interfaceAddress.getNetworkPrefixLength()));
                ifaceAddrBuilder.append(decodeString("6d", 86));
            }
        }

        if(ifaceAddrBuilder.length() > 1) {
            return ifaceAddrBuilder.substring(0, ifaceAddrBuilder.length() - 1);
        } else {
            return ifaceAddrBuilder.toString();
        }
    }

    /**
     * The static cache map itself is returned, so callers see and share later updates. If the key
     * is already present, there is no rescan until clearNetworkInterfaceInfo runs. Without the
     * permission, the cache is returned unchanged.
     */
    public static Map getNetworkInterfaceInfo(Context context, String key) {
        if(networkCache.containsKey(key)) {
            return networkCache;
        } else if(!PermissionUtils.hasPermission(context, decodeString("2035302c273c3770642f2d253e203a203c3b7a5d3d202b2d26312b", 118))) {
            return networkCache;
        } else {
            ArrayList interfaceNames = new ArrayList();

            try {
                StringBuilder valueBuilder = new StringBuilder();
                Pattern namePattern = Pattern.compile(decodeString("1f341f052b75030a7a6811", 82));
                String fallback = "";
                String interfaceValue = "";
                Iterator interfaceIterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

                while(true) {
                    String interfaceName;
                    NetworkInterface networkInterface;
                    do {
                        if(!interfaceIterator.hasNext()) {
                            // Drops the trailing separator. If nothing was collected, the empty
                            // fallback is used.
                            StringBuilder joinedValues = new StringBuilder(!StringUtils.isBlank(valueBuilder.toString())?valueBuilder.substring(0, valueBuilder.length() - 1):fallback);
                            networkCache.put(decodeString("26697c7f524867", 50), joinedValues.toString());
                            String namesText = interfaceNames.toString();
                            // Strips the brackets from List.toString, so a list [a, b] becomes "a,
                            // b".
                            networkCache.put(decodeString("200805", 73), namesText.substring(1, namesText.length() - 1));
                            return networkCache;
                        }

                        networkInterface = (NetworkInterface)interfaceIterator.next();
                        interfaceName = networkInterface.getName();
                        // Every interface name is recorded, including empty ones that skip the
                        // per-interface checks below.
                        interfaceNames.add(interfaceName);
                        Object nativeResult = HelperJNI.P₣P₱₣₱₱P₱P(64, new Object[]{interfaceName});
                        if(nativeResult != null) {
                            interfaceValue = (String)nativeResult;
                            // Values with this prefix are left out of the joined value, but they
                            // are still stored under the per-interface keys below.
                            if(!interfaceValue.startsWith(decodeString("70797f63", 54))) {
                                valueBuilder.append(interfaceValue);
                                valueBuilder.append(decodeString("6d", 5));
                            }
                        }
                    } while(TextUtils.isEmpty(interfaceName));

                    if(decodeString("31595919", 21).equals(interfaceName)) {
                        networkCache.put(decodeString("317474341b4678666c", 56), formatInterfaceAddresses(networkInterface));
                        networkCache.put(decodeString("31484808", 4), interfaceValue);
                    }

                    // Interfaces matching the pattern are recorded only while the checked key is
                    // absent from the cache.
                    if(!networkCache.containsKey(decodeString("35677d", 42)) && namePattern.matcher(interfaceName).find()) {
                        networkCache.put(decodeString("35253f151628363c", 104), formatInterfaceAddresses(networkInterface));
                        networkCache.put(decodeString("350f15", 66), interfaceValue);
                    }
                }
            } catch (SocketException e) {
                // A socket failure returns whatever entries were already cached.
                return networkCache;
            }
        }
    }

    public static void clearNetworkInterfaceInfo() {
        networkCache.clear();
    }

    /**
     * If the directory is missing or unreadable, the plain empty string is returned without
     * hashing. A directory with no matches still hashes an empty byte array.
     */
    public static String collectFileNames() {
        StringBuilder nameBuilder = new StringBuilder();
        File directory = new File(decodeString("6e1046464b5d440e05454d564b10", 0));
        String extension = decodeString("6f550f1d", 67);
        String[] names = directory.list();

        if(names == null) {
            return nameBuilder.toString();
        }

        for(String name : names) {
            if(name != null && name.endsWith(extension)) {
                if(nameBuilder.length() > 0) {
                    nameBuilder.append(decodeString("6d", 44));
                }
                // Cuts 4 characters, matching the four-byte extension checked above.
                nameBuilder.append(name.substring(0, name.length() - 4));
            }
        }

        return (String)HelperJNI.P₣P₱₣₱₱P₱P(20, new Object[]{nameBuilder.toString().getBytes(), Boolean.valueOf(true)});
    }


    /**
     * Checks only the system class loader and its direct parent.
     */
    public static int detectHookLoader() {
        String expectedClass = decodeString("195c6b68627552446f7977763f307f67", 56);
        ClassLoader currentLoader = ClassLoader.getSystemClassLoader();
        if(scanLoaderForMarker(currentLoader, expectedClass) == 1) {
            return 1;
        } else {
            return scanLoaderForMarker(currentLoader.getParent(), expectedClass) == 1?1:0;
        }
    }


    public static String getAppVersionTag(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = (PackageInfo)SettingsProbe.invokeE(SettingsProbe.GROUP_E[0], new PackageInfoHandler(context, packageName));
            String versionName = packageInfo.versionName;
            // A null versionName is appended as "null". Any exception returns null.
            return packageName + decodeString("6b6a", 42) + versionName;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Throws and catches its own exception only to capture the current call stack, then sets one
     * bit per recognised frame.
     */
    public static int getStackFlags() {
        int flags = 0;
        try {
            throw new Exception(decodeString("252c3c3c2b3a79652a2d29", 97));
        } catch (Exception ex) {
            StackTraceElement[] stackTrace = ex.getStackTrace();
            int count = 0;
            StackTraceElement[] elements = stackTrace;
            int length = stackTrace.length;

            for(int index = 0; index < length; ++index) {
                StackTraceElement element = elements[index];
                if(decodeString("2543091e5f4f561a0d4d48545f444f08144a5d5e544308346a5d5e54436472594f4140", 14).equals(element.getClassName()) && decodeString("2c797d72", 57).equals(element.getMethodName())) {
                    flags |= 2;
                }

                if(decodeString("255e140342524b07105055494259521509574043495e1529774043495e796f44525c5d", 19).equals(element.getClassName()) && decodeString("295157525051757f585c5659717049445f53", 20).equals(element.getMethodName())) {
                    flags |= 4;
                }

                if(decodeString("22313f7e7232372b203b30777a3a272c2a2132307f7c2160491e2335262c111a3a20", 113).equals(element.getClassName())) {
                    ++count;
                    // Bit 512 is set once the class appears a second time. A single frame is not
                    // enough.
                    if(count == 2) {
                        flags |= 512;
                    }
                }

                if(decodeString("2257591806494f5c40591e065d4c4a5c5d484e4a1038452c4d", 23).equals(element.getClassName()) && decodeString("280817160b010e", 67).equals(element.getMethodName())) {
                    flags |= 1024;
                }
            }

            return flags;
        }
    }

    /**
     * Hashes the first 256 bytes of the APK. A file shorter than 256 bytes is hashed with the
     * unread tail of the buffer left at zero. For example, a 100-byte file gives 100 data bytes
     * plus 156 zeros.
     */
    public static String getApkHeadHash(Context context) {
        System.currentTimeMillis();
        String apkPath = context.getPackageResourcePath();
        FileInputStream fileInputStream = null;
        String hashResult = "";

        try {
            byte[] buffer = new byte[256];
            fileInputStream = new FileInputStream(apkPath);
            int available = fileInputStream.available();
            int readSize = available >= 256?256:available;
            int bytesRead = fileInputStream.read(buffer, 0, readSize);
            // A short read returns an empty string rather than hashing a partial buffer.
            if(readSize != bytesRead) {
                try {
                    fileInputStream.close();
                } catch (Throwable ignored) {
                    ;
                }
                return hashResult;
            }

            hashResult = (String)HelperJNI.P₣P₱₣₱₱P₱P(20, new Object[]{buffer, Boolean.valueOf(true)});
            fileInputStream.close();
        } catch (Throwable e) {
            if(fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Throwable ignored) {
                    ;
                }
            }
            return "";
        }

        try {
            fileInputStream.close();
        } catch (Throwable ignored) {
            ;
        }

        return hashResult;
    }

    /**
     * Any exception returns the bits gathered so far.
     */
    public static int getSuspiciousFlags() {
        int flags = 0;
        try {
            Set<String> fileNameSet = new HashSet<String>();
            Iterator<String> fileIter = FileUtils2.readProcessLines().iterator();

            if(fileIter == null) {
                return flags;
            }

            decodeString("6f4100", 80);
            decodeString("6f713e26", 121);
            decodeString("39263132382f283e35232d2c", 98);
            decodeString("2d4947564453505a4d77725f4a161150", 0);
            decodeString("22616f2e307f796a766f28306b7a7c6a6b7e787c", 33);
            decodeString("350c111312182f2b151f170301", 85);
            decodeString("61", 92);

            // 收集后缀匹配的文件名（去掉分隔符前的路径部分）
            while(fileIter.hasNext()) {
                String filePath = fileIter.next();
                if(!TextUtils.isEmpty(filePath) && (filePath.endsWith(decodeString("6f5f1e", 78)) || filePath.endsWith(decodeString("6f531c04", 91)))) {
                    int lastSeparator = filePath.lastIndexOf(decodeString("61", 66));
                    String baseName = filePath.substring(lastSeparator + 1);
                    fileNameSet.add(baseName);
                }
            }

            Iterator<String> nameIterator = fileNameSet.iterator();

            while(nameIterator.hasNext()) {
                String base = nameIterator.next();
                String lower = base.toLowerCase();
                // This check matches case-insensitively. The two checks that follow are
                // case-sensitive.
                if(lower.contains(decodeString("391205060c1b1c0a01171918", 86)) || lower.contains(decodeString("2d616f7e6c7b7872655f5a77623e3978", 40))) {
                    flags |= 8;
                }

                if(base.contains(decodeString("2227296876393f2c30296e762d3c3a2c2d383e3a", 103))) {
                    flags |= 2048;
                }

                if(base.contains(decodeString("35627f7d7c7641457b71796d6f", 59))) {
                    flags |= 32;
                }
            }
        } catch (Exception e) {
            ;
        }

        return flags;
    }

    /**
     * Each bit is set only when the lookup returns a package whose name equals the expected one. A
     * failure keeps the bits already set.
     */
    public static int getPackageFlags(Context context) {
        decodeString("25511b0c4d5d44081f5f5a464d565d1a06584f4c46511a17574d57455d505947", 28);
        decodeString("22494706185751425e4700184352544243565054", 9);
        PackageManager pm = context.getPackageManager();
        int flags = 0;

        try {
            SystemInfoReader reader = (SystemInfoReader) HandlerRegistry.lookup(decodeString("22773a20617b73796b613a3575706c677c7730246b7872707c78737f607d7d27b61a5b897a7a7a7a7a7ac81a499bc81a5b3b1a5b3b1a49291a49291a5b89c81a499b7ac81a5b3b1a49947566", 54));
            if(reader != null) {
                PackageInfo info = reader.getPackageInfo(pm, decodeString("25317b6c2d3d24687f3f3a262d363d7a66382f2c26317a77372d37253d303927", 124));
                if(info != null && decodeString("254d0710514158140343465a514a41061a4453505a4d060b4b514b59414c455b", 0).equals(info.packageName)) {
                    flags = 1;
                }

                PackageInfo info2 = reader.getPackageInfo(pm, decodeString("22505e1f014e485b475e19015a4b4d5b5a4f494d", 16));
                if(info2 != null && decodeString("22020c4d531c1a09150c4b5308191f09081d1b1f", 66).equals(info2.packageName)) {
                    flags |= 256;
                }
            }
        } catch (Throwable e) {
            ;
        }

        return flags;
    }

    /**
     * Keeps at most two parts. Equal parts collapse to one, and different parts are rejoined with
     * the separator. A null native result throws and gives an empty string.
     */
    public static String getPropertyValue() {
        String result = "";

        try {
            String rawProp = (String)HelperJNI.P₣P₱₣₱₱P₱P(22, null);
            // String.split treats the separator as a regular expression, and trailing empty parts
            // are dropped.
            String[] parts = rawProp.split(decodeString("6d", 61));
            if(parts.length == 1) {
                result = parts[0];
            }

            if(parts.length >= 2) {
                if(parts[0].equals(parts[1])) {
                    result = parts[0];
                } else {
                    result = parts[0] + decodeString("6d", 37) + parts[1];
                }
            }
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    public static int getIntegerProperty() {
        Integer prop = (Integer)HelperJNI.P₣P₱₣₱₱P₱P(31, new Object[]{Integer.valueOf(2333)});
        // A null native result maps to 0.
        return prop == null?0:prop.intValue();
    }
}
