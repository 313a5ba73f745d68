/*
 * Holds string constants that decode produces at class load. decode turns a hex-encoded input into
 * bytes, reverses a chained XOR using a per-constant key, and builds a String. constantX is the
 * one derived constant: it appends constantW, which works because constantW is declared, and so
 * initialized, earlier.
 */
package unnamed;

/**
 * 字符串解密功能
 */
public class EncodedStrings {

    /**
     * 加密后的信息常量
     */
    public static final String constantA = decode("", 0x75);
    public static final String constantB = decode("", 0x66);
    public static final String constantC = decode("", 0x5B);
    public static final String constantD = decode("", 0x58);
    public static final String constantE = decode("", 0x58);
    public static final String constantF = decode("", 0x54);
    public static final String constantG = decode("", 0x51);
    public static final String constantH = decode("", 0x16);
    public static final String constantI = decode("", 0x69);
    public static final String constantJ = decode("", 0x64);
    public static final String constantK = decode("", 0x79);
    public static final String constantL = decode("", 0x7F);
    public static final String constantM = decode("", 0x3B);
    public static final String constantN = decode("", 0x22);
    public static final String constantO = decode("", 0x73);
    public static final String constantP = decode("", 0x47);
    public static final String constantQ = decode("", 0x36);
    public static final String constantR = decode("", 0x4D);
    public static final String constantS = decode("", 0x10);
    public static final String constantT = decode("", 0x7F);
    public static final String constantU = decode("", 0x33);
    public static final String constantV = decode("", 0x35);
    public static final String constantW = decode("", 0x1D);
    public static final String constantX = decode("", 0x5F) + EncodedStrings.constantW;
    public static final String constantY = decode("", 0x11);
    public static final String constantZ = decode("", 0x68);
    public static final String constantUpperA = decode("", 0x6C);

    /**
     * Any exception during decoding is printed and caught, so a failed constant does not abort
     * static initialization.
     */
    public static String decode(String bh, int key) {
        try {
            String hexString = "";
            int j = bh.length() / 2;
            char[] chars = bh.toCharArray();
            byte[] bytes = new byte[j];
            int length = bytes.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else {
                    // Each pair of characters becomes one byte, with the high nibble taken from
                    // the first character's position in the lookup string and the low nibble from
                    // the second's. An odd trailing character is ignored because the length is
                    // halved.
                    bytes[i] = (byte) ((hexString.indexOf(chars[i * 2]) << 4) | hexString.indexOf(chars[i * 2 + 1]));
                    i++;
                }
            }

            // The mask is 0x5f XOR key; for example, key 0x75 gives 0x2A.
            byte l = (byte) (0x5f ^ key);
            byte b = bytes[0];
            bytes[0] = (byte) (1 ^ b);

            // Each later byte is XORed with the mask and with the byte before it. For the second
            // byte that is the already-changed first byte. After that it is the previous byte as
            // it was before being changed, because b is refreshed from the saved b1.
            for (i = 1, b = bytes[0]; i < bytes.length; i++) {
                byte b1 = bytes[i];
                bytes[i] = (byte) (b ^ bytes[i] ^ l);
                b = b1;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
