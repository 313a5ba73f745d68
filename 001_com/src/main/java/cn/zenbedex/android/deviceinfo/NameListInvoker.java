package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.base.util.FileUtils2;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Writes the names given at construction as a list through FileUtils2.
 */
final class NameListInvoker implements InvokeHandler {

    private String[] names;

    public NameListInvoker(String[] names) {
        this.names = names;
    }

    // Hex string, each byte XOR-chained with the previous one and a key derived from i
    private static String decode(String str, int i) {
        try {
            String str2 = new String("0123456789abcdef");
            int length = str.length() / 2;
            char[] toCharArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 << 1;
                bArr[i2] =
                        (byte) (str2.indexOf(toCharArray[i3]) << 4 | str2.indexOf(toCharArray[i3 + 1]));
            }
            // Only the low 8 bits of i survive the cast. For example, i = 109 gives 109 ^ 85 = 56.
            byte b = (byte) (i ^ 85);
            bArr[0] = (byte) (bArr[0] ^ 4);
            byte b2 = bArr[0];
            for (int i3 = 1; i3 < length; i3++) {
                bArr[i3] = (byte) (bArr[i3] ^ b2 ^ b);
                b2 = bArr[i3];
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final Object invoke() {
        ArrayList<String> nameList = new ArrayList<>();
        // Copies the array into a fresh list. A null names array throws here.
        Collections.addAll(nameList, names);
        return FileUtils2.writeList(decode("2b673a253474742b3d243f3031", 109), nameList, decode("3e", 82));
    }
}
