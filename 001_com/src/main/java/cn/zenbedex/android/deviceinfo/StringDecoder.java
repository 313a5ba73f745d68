package cn.zenbedex.android.deviceinfo;

public final class StringDecoder {

    /**
     * Built once at class load; a failed entry becomes an empty string.
     */
    public static final String strings[] = new String[]{
            decode("64786b5e427d7b715c56606160", 11),
            decode("64617244457472737278686474584e", 18),
            decode("6432210815373b644f0b283f3727", 65),
            decode("6463705140727e6b674d4c", 16),
            decode("646c7f4c576864684642666b4c5576616979", 31),
            decode("647261574a744e46676b787d524b687f7767", 1),
            decode("642a391203392b30353100043233322e23181234", 89),
            decode("6433200b1a2032292c28150e242622242a2c0d1e3d39", 64),
            decode("645043687943514a4f4b766d47454147494f", 35),
            decode("646774425f61475a707276707e78594a696d", 20),
            decode("642635001c23252f15092d31", 85),
            decode("642c3f14053f2d3633371103273b", 95),
            decode("64796a4c5d727b5b5877796e667d7a", 10),
            decode("64091a3120070504010616100c022f2d020b2e2c0302", 122),
            decode("64687b5f476a454c636a4f4d6263", 27),
            decode("64786b4a5b6965707c4c467368796c696d49496d7b607c7b", 11)};

    // Hex-decodes the input, then undoes a chained XOR keyed by the given value.
    private static String decode(String target, int key) {
        try {
            int i;

            // Two hex digits per byte; an odd trailing character is ignored.
            int bytesLength = target.length() / 2;

            char[] chars = target.toCharArray();
            byte[] bytes = new byte[bytesLength];
            for (i = 0; i < bytesLength; i++) {
                // Only lowercase hex digits map; other characters give -1 from indexOf.
                byte high = (byte) ("0123456789abcdef".indexOf(chars[2 * i]) << 4);
                byte low = (byte) "0123456789abcdef".indexOf(chars[2 * i + 1]);
                bytes[i] = (byte) (high | low);
            }

            // Only the low byte counts, so keys equal modulo 256 decode alike; key 11 gives 0x7A.
            byte keyToByte = (byte) ((key ^ 0x71) & 0xff);
            // The first byte uses the fixed 0x3 mask, not the key.
            bytes[0] = (byte) (bytes[0] ^ 0x3);
            byte front = bytes[0];
            for (i = 1; i < bytesLength; i++) {
                // Each byte depends on the previous decoded byte, so decoding must run left to
                // right.
                bytes[i] = (byte) (front ^ bytes[i] ^ keyToByte);
                front = bytes[i];
            }

            String s = new String(bytes, "UTF-8");
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
