/*
 * Gathers signs that the app runs in an altered environment and returns them as a JSON array
 * string, or null. getEnvironmentInfo is the entry point: it stores the application context on the
 * singleton, then combines four probes. These are tagged entries from a native list matched
 * against a number read from a file, a native info string, class names found through reflection,
 * and a file-descriptor link check in the app data directory. Probes return null or an empty
 * object when they have nothing to report, and only non-empty results reach the array. All literal
 * strings are kept as hex and decoded by decrypt.
 */
package cn.zenbedex.android.base.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import cn.zenbedex.android.shell.common.HelperJNI;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EnvironmentProbe {
    private static final EnvironmentProbe INSTANCE = new EnvironmentProbe();
    private Context appContext;

    private EnvironmentProbe() {
    }

    public static EnvironmentProbe getInstance() {
        return INSTANCE;
    }

    /**
     * Uses the same scheme as elsewhere with different constants: hex pairs become bytes, the
     * first byte is XORed with 95, and each later byte is XORed with the previous decoded byte and
     * with key^123. For key 123 and input "5f41", the bytes are 0x00 then 0x41. Errors return an
     * empty string.
     */
    private static String decrypt(String input, int key) {
        try {
            char[] hexChars = input.toCharArray();
            byte[] data = new byte[hexChars.length / 2];
            for (int i = 0; i < data.length; ++i) {
                data[i] = (byte) (("0123456789abcdef".indexOf(hexChars[i * 2]) << 4) | "0123456789abcdef".indexOf(hexChars[(i * 2) + 1]));
            }
            key ^= 123;
            data[0] = (byte) (data[0] ^ 95);
            for (int i = 1; i < data.length; i++) {
                data[i] = (byte) ((data[i] ^ data[i - 1]) ^ key);
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static boolean isNumeric(String text) {
        // Null, empty, or any non-digit character returns false, so a leading sign such as '-' is
        // rejected.
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // Reads a file, extracts the number between two markers and formats it relative to 10000.
    private static String readAppUserTag() {
        String content = new String(FileUtils2.readFile(decrypt("70530e110040501a050645400819111609", 119)));
        // An empty read means there is no tag, so callers see null.
        if (content.length() == 0) {
            return null;
        }
        String startMarker = decrypt("2a1504", 114);
        int lastIndexOf = content.lastIndexOf(startMarker);
        int endIndex = content.lastIndexOf(decrypt("706a2c38", 78));
        if (lastIndexOf < 0) {
            return null;
        }
        // A missing end marker, or one at position 0, extends the slice to the end of the content.
        if (endIndex <= 0) {
            endIndex = content.length();
        }
        // The slice starts four characters past the beginning of the last start marker.
        String substring = content.substring(lastIndexOf + 4, endIndex);
        try {
            String digits = substring.replaceAll(decrypt("55", 101), "");
            if (isNumeric(digits)) {
                // Digit strings too large for int throw NumberFormatException, which is caught
                // below and returns null. For example, the digits 10057 become 57 before
                // formatting.
                int intValue = Integer.valueOf(digits);
                return String.format(Locale.US, decrypt("2a7359087277", 77), Integer.valueOf(intValue - 10000));
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Reports the runtime class names of an object obtained through reflection, its inner value and its proxy handler.
    private static JSONObject inspectClassNames() {
        Class targetClass;
        Method method;
        Class innerClass = null;
        Class handlerClass = null;
        try {
            targetClass = Class.forName(decrypt("3e3a3f232833387f6e34283077480f323c3e3c242e34", 78));
            try {
                method = targetClass.getDeclaredMethod(decrypt("383a29", 67));
            } catch (Throwable e) {
                method = null;
            }
        } catch (Throwable e) {
            targetClass = null;
            method = null;
        }
        // Without the class or its method there is nothing to inspect, so null is returned rather
        // than an empty object.
        if (targetClass == null || method == null) {
            return null;
        }
        Object instance;
        Class holderClass;
        Field declaredField;
        // The holder class and static field differ between API 26+ and older releases. The
        // argument passed to get is ignored for a static field.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                holderClass = Class.forName(decrypt("3e686d717a616a2d287667390845707a78787a6a534b6868616570", 28));
                declaredField = holderClass.getDeclaredField(decrypt("16547e4b4143434151687053535a5e4b7d665b5557554d475d", 39));
                declaredField.setAccessible(true);
                instance = declaredField.get(holderClass);
            } catch (Throwable e) {
                e.printStackTrace();
                instance = null;
            }
        } else {
            try {
                holderClass = Class.forName(decrypt("3e2a2f333823286f6a34257b4a0732383a3a382811092a2a232732190a30383a36", 94));
                declaredField = holderClass.getDeclaredField(decrypt("387e7c5e5a494445", 38));
                declaredField.setAccessible(true);
                instance = declaredField.get(holderClass);
            } catch (Exception e) {
                instance = null;
            }
        }
        if (instance == null) {
            return null;
        }
        Object value = null;
        try {
            // An invocation failure leaves value null, and then only an empty object results.
            value = method.invoke(instance, new Object[0]);
        } catch (Exception e) {
        }
        Class valueClass = value != null ? value.getClass() : null;
        Object innerValue = null;
        if (valueClass != null) {
            try {
                innerValue = valueClass.getDeclaredMethod(decrypt("3e1b38220e03081e", 114), new Class[0]).invoke(value, new Object[0]);
            } catch (Throwable e) {
            }
        }
        if (innerValue != null) {
            innerClass = innerValue.getClass();
        }
        // The handler class is recorded only when the value is a java.lang.reflect.Proxy instance.
        if (value instanceof Proxy) {
            try {
                handlerClass = Proxy.getInvocationHandler(value).getClass();
            } catch (Throwable e) {
            }
        }
        JSONObject result = new JSONObject();
        try {
            // Each class name is reported only when it differs from its decoded expected name.
            // When both match and no proxy is found, the object is empty and getEnvironmentInfo
            // leaves it out.
            if (!(valueClass == null || decrypt("3e12170b001b1057520c1d437a153f0a0002020010293112121b1f0a4b6a3a1c0a5b693f000a1c", 102).equals(valueClass.getName()))) {
                result.put(decrypt("2c1d000e0c0e161c06", 124), valueClass.getName());
            }
            if (!(innerClass == null || decrypt("3e34312d263d36717a276657103c313a2c1919262c3a", 64).equals(innerClass.getName()))) {
                result.put(decrypt("3d2428252e38", 84), innerClass.getName());
            }
            if (handlerClass != null) {
                result.put(decrypt("371d1b1e1c1d03", 111), handlerClass.getName());
            }
        } catch (Exception e) {
        }
        return result;
    }

    // Creates a file in the given directory and compares it with the target of its descriptor's link.
    @RequiresApi(26)
    private static JSONObject checkFileDescriptorLink(String dir) {
        JSONObject result = new JSONObject();
        String path = "";
        FileOutputStream outputStream = null;
        try {
            String fileName = decrypt("2b002b3b010617", 107);
            String separator = File.separator;
            path = dir + separator + fileName;
            // Opening the stream creates or truncates the file, so there is a live descriptor for
            // it.
            outputStream = new FileOutputStream(path);
            FileDescriptor fd = outputStream.getFD();
            // Reads the private int descriptor from FileDescriptor by reflection, then resolves
            // the link at the decoded path format filled with that number.
            Field declaredField = fd.getClass().getDeclaredField(decrypt("3b6c7b7d7c7674697670", 22));
            declaredField.setAccessible(true);
            int fdValue = (Integer) declaredField.get(fd);
            String linkTarget = Files.readSymbolicLink(Paths.get(String.format(Locale.US, decrypt("703e637c6d2d3d77686b2828632a6b20", 26), Integer.valueOf(fdValue)))).toString();
            // Only the last segment of the link target is compared. A mismatch is reported with
            // both the expected and the actual name.
            if (!linkTarget.substring(linkTarget.lastIndexOf(separator)).equals(separator + fileName)) {
                result.put(decrypt("3952", 43), decrypt("190e0b69791b72", 125) + separator + fileName + decrypt("7f15671b73", 98) + linkTarget.substring(linkTarget.lastIndexOf(separator)));
                return result;
            }
            // replace swaps every occurrence of the file name in the target path, including any
            // inside directory names. A readable result is reported as a flag.
            if (new File(linkTarget.replace(fileName, decrypt("7173", 8))).canRead()) {
                result.put(decrypt("3979", 0), decrypt("19535640", 42));
                return result;
            }
            // A matching name with no readable sibling means there is nothing to report.
            return null;
        } catch (Exception exception) {
            exception.printStackTrace();
            try {
                // Failures are reported through the exception message rather than null. A null
                // message leaves the object empty, and the caller then drops it.
                result.put(decrypt("39300908", 73), exception.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        } finally {
            // The file is only removed when the stream closed cleanly.
            try {
                // This cleanup runs before each return above, including the early returns inside
                // the try.
                if (outputStream != null) {
                    outputStream.close();
                }
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // Collects native entries that contain the app tag and whose derived file exists; reported only for more than one match.
    private static JSONObject findMatchingEntries() {
        JSONObject result = new JSONObject();
        // No tag from the file means there is no basis for matching, so nothing is reported.
        String appTag = readAppUserTag();
        if (appTag == null || appTag.length() == 0) {
            return null;
        }
        // A native call with code 34 and argument 0 supplies the list. It is split on the same
        // decoded delimiter that readAppUserTag strips.
        String nativeList = (String) HelperJNI.P₣P₱₣₱₱P₱P(34, new Object[]{Integer.valueOf(0)});
        if (TextUtils.isEmpty(nativeList)) {
            return null;
        }
        String[] lines = nativeList.split(decrypt("55", 101));
        if (lines == null || lines.length <= 0) {
            return null;
        }
        int matches = 0;
        for (int index = 0; index < lines.length; index++) {
            if (lines[index].contains(appTag)) {
                // Takes the text after the last occurrence of a decoded character. When that
                // character is absent or at index 0, the whole line is used.
                String substring = lines[index].substring(lines[index].lastIndexOf(decrypt("7f", 107)) > 0 ? lines[index].lastIndexOf(decrypt("7f", 107)) + 1 : 0, lines[index].length());
                File file = new File(String.format(Locale.US, decrypt("7036786868333678686833772b", 6), new Object[]{substring}));
                if (file.exists()) {
                    try {
                        result.put(decrypt("395b514c4543", 47), appTag);
                        // Keys carry the line index so entries do not overwrite each other. The
                        // tag key is rewritten with the same value on each match.
                        result.put(decrypt("3c1f19121c2a281950", 111) + index, file.getAbsolutePath());
                        result.put(decrypt("3c67616a6452506128", 23) + index + decrypt("7f0b42404c02", 60), lines[index]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The counter rises even if a put failed.
                    matches++;
                }
            }
        }
        if (matches > 1) {
            return result;
        }
        return null;
    }

    public final String getEnvironmentInfo(Context context) {
        // The context must be non-null. This line runs outside the try, so a null context throws
        // instead of returning null.
        this.appContext = context.getApplicationContext();
        try {
            JSONObject entries = findMatchingEntries();
            // A native call with code 25 and argument 1. Its string is wrapped in its own object.
            String nativeInfo = (String) HelperJNI.P₣P₱₣₱₱P₱P(25, new Object[]{Integer.valueOf(1)});
            JSONObject nativeObject = new JSONObject();
            JSONObject classInfo = inspectClassNames();
            // The descriptor check needs API 26 for java.nio.file and runs in the app's private
            // data directory.
            JSONObject fdInfo = (Build.VERSION.SDK_INT >= 26) ? checkFileDescriptorLink(this.appContext.getApplicationInfo().dataDir) : null;
            // JSONObject.put with a null value removes the key, so a null native string leaves the
            // wrapper empty.
            nativeObject.put(decrypt("3c3b3d36381f012a141a386b", 75), nativeInfo);
            // inspectClassNames can return an empty object rather than null. This check can then
            // pass and still produce an empty array, which the final return turns into null.
            if (entries == null && nativeInfo == null && classInfo == null && fdInfo == null) {
                return null;
            }
            JSONArray jsonArray = new JSONArray();
            // Parts are appended in a fixed order and only when non-empty.
            if (!(entries == null || entries.length() == 0)) {
                jsonArray.put(entries);
            }
            if (!(nativeInfo == null || nativeInfo.length() == 0)) {
                jsonArray.put(nativeObject);
            }
            if (!(classInfo == null || classInfo.length() == 0)) {
                jsonArray.put(classInfo);
            }
            if (!(fdInfo == null || fdInfo.length() == 0)) {
                jsonArray.put(fdInfo);
            }
            return jsonArray.length() == 0 ? null : jsonArray.toString();
        } catch (Exception e) {
            // Any JSON or runtime failure during assembly yields null, the same as finding
            // nothing.
            return null;
        }
    }
}
