/*
 * Decodes a fixed list of hex strings when the class loads, but keeps none of the results, so all
 * seven public fields end up null. Each call to decode first turns hex pairs into bytes. It then
 * XORs each byte with a key derived from the call's seed and with the byte decoded just before it.
 */
package cn.zenbedex.android.security.config;

/**
 * Hex-encoded, XOR-chained strings. They are decoded when the class loads,
 * but the decoded values are not kept: every field ends up null.
 */
public final class EncodedStrings {
    public static final String sdkAlias;
    public static final String sdkHost;
    public static final String sdkEndpoint;
    public static final String sdkPath;
    public static final String sdkName;
    public static final String sdkChannel;
    public static final String sdkFlavor;

    static {
        decode("225e0701545f43", 36);
        decode("223d646322282126377469206433", 71);
        decode("3e617d797e34687d306a6f766862696e7d3227667c747e6c663d3d766c", 23);
        decode("3e627e7a7d376b7e32733d356820316f67636e343e756f2530717468637873352739", 20);
        decode("354b450419525058435d475d4146070b575a4942404555401d1d57", 45);
        decode("3e796561662c70652968262e733b2a747c78752f256e743e2b6a6f737863682e3c22", 15);
        decode("2342510856", 41);
        decode("3e485450571d415408401e1f420a1b454d49441e145f45", 62);
        decode("3e617d797e34687d306a6f766877693427667c747e6c663d3d766c", 23);
        decode("3e564a4e49035f4a064709015c14055b53575a000a415b", 32);
        decode("3e130f0b0c461a0f440e47441951401e16121f454f041e", 101);
        decode("375d55515c060c475d", 38);
        decode("3e7c6064632975602d77726b756c663d3a7b616963717b20206b71", 10);
        decode("3e4d5155521844511c46435a44415c5b5e1e0b4a505852404a11115a40", 59);
        decode("223f2d39", 69);
        decode("3e584440470d51440d52405552431e1e5f454d47555f04044f551f0a4b4e525942490f1d03", 46);
        decode("376d68747f646f", 8);
        decode("3e796561662c70652c73617473623f3f7e646c66747e25256e74", 15);
        decode("3e6e7276713b67723b642c2869737b71636932327963", 24);
        decode("3e5f4347400a5643054e41551d1958424a40525803034852", 41);
        decode("225f454d47555f04044f55", 46);
        decode("3e534f4b4c065a4f154911045911005e56525f050f445e", 37);
        decode("795d1c19050e151e447f74044c110e1a1c161a58570a0f12", 121);
        decode("791554514d465d5610021c", 49);
        decode("22257c79242e", 95);
        decode("3e6c7074733965702a7665662e2a6b717973616b30307b61", 26);
        decode("78561c4512", 102);
        decode("376e7f41507377", 21);
        decode("62080f0f0d", 120);
        decode("02505b5c4c4044424c4c4d", 42);
        decode("3e0e1216115b07125b060115044c4809131b11030952521903", 120);
        decode("3e716d696e24786d31796c7b3337766c646e7c762d2d667c", 7);
        decode("22530a1a5e4e", 41);
        decode("3e6f7377703a66733e64617866242968727a70626833337862", 25);
        // These fields are final, so the nulls are permanent, and FeatureFlags copies these nulls
        // into its own fields.
        sdkAlias = null;
        sdkHost = null;
        sdkEndpoint = null;
        sdkPath = null;
        sdkName = null;
        sdkChannel = null;
        sdkFlavor = null;
    }

    /**
     * Expects an even-length string of lowercase hex digits. A trailing odd character is dropped
     * by the division. An empty string has no data[0], so the index error is caught and "" is
     * returned.
     */
    private static String decode(String hex, int seed) {
        try {
            byte[] data = new byte[hex.length() / 2];
            char[] chars = hex.toCharArray();
            for (int i = 0; i < data.length; i++) {
                // High digit shifted left four bits, OR the low digit, e.g. "3e" gives 3<<4 | 14 =
                // 62. An uppercase digit gives indexOf -1, which corrupts the byte without
                // throwing.
                data[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1])));
            }
            // The seed becomes the key, e.g. seed 36 gives 0x24 ^ 0x6A = 0x4E.
            byte key = (byte) (seed ^ 0x6A);
            // The first byte has no decoded predecessor, so it uses a fixed constant instead of
            // the key.
            byte prev = (byte) (0x56 ^ data[0]);
            data[0] = prev;
            // Each byte is chained on the previously decoded byte.
            for (int i = 1; i < data.length; i++) {
                byte cipher = data[i];
                // Because prev is the decoded value, a wrong input byte changes this byte and
                // every byte after it, so bytes must be processed in order from index 1.
                data[i] = (byte) (cipher ^ prev ^ key);
                prev = data[i];
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            // On any failure the result is "", never null.
            e.printStackTrace();
            return "";
        }
    }
}
