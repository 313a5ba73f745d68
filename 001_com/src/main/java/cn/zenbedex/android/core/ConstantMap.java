package cn.zenbedex.android.core;

import java.util.HashMap;

final class ConstantMap extends HashMap {

    public ConstantMap(SdkEntry fp) {
        // All entries are decoded once, here. A failed decode yields "", so those keys collide and
        // the later put wins.
        put(decode("7a677b7f78326e7b326d2521607a72786a603b3b706a", 74),
                decode("7a677b7f78326e7b366c69706e2c21607a72786a603b3b706a", 74));
        put(decode("7a332f2b2c663a2f63226c643971603e36323f656f243e", 30),
                decode("7a4f5357501a46531e44415846040948525a50424813135842", 98));

        put(decode("7a170b0f08421e0b421d0f1a1d0c5151100a02081a104b4b001a", 58),
                decode("7a7c6064632975602d77726b75373a7b616963717b20206b71", 81));
        put(decode("7a3d2125226834217d3520377f7b3a202822303a61612a30", 16),
                decode("7a3c2024236935206d37322b352a34697a3b212923313b60602b31", 17));
        put(decode("7a6f7377703a66732f673938652d3c626a6e6339337862", 66),
                decode("7a6d7175723864713c66637a647b65382b6a707872606a31317a60", 64));
        put(decode("7a786460672d71643e6271723a3e7f656d67757f24246f75", 85),
                decode("7a504c484f05594c015b5e4759404a1116574d454f5d570c0c475d", 125));
        put(decode("7a392521266c30257f237b6e337b6a343c38356f652e34", 20),
                decode("7a6c7074733965703d67627b657c762d2a6b717973616b30307b61", 65));
        put(decode("7a322e2a2d673b2e673a3d29387074352f272d3f356e6e253f", 31),
                decode("7a504c484f05594c015b5e475953585f4c0316574d454f5d570c0c475d", 125));
        put(decode("7a293531367c20357e347d7e236b7a242c28257f753e24", 4),
                decode("7a5b4743440e52470a50554c5258535447081d5c464e44565c07074c56", 118));
        put(decode("7a071b1f18520e1b5d16190d4541001a12180a005b5b100a", 42),
                decode("7a667a7e79336f7a376d68716f6a7770753520617b73796b613a3a716b", 75));
    }

    // Decodes an obfuscated hex string using the given seed.
    private static String decode(String hex, int seed) {
        try {
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int src = i << 1;
                // Two lowercase hex characters make one byte, e.g. "ab" gives 0xab. Any other
                // character makes indexOf return -1, which corrupts the byte. A trailing odd
                // character is ignored.
                bytes[i] = (byte) ((("0123456789abcdef").indexOf(chars[src]) << 4) | ("0123456789abcdef").indexOf(chars[src + 1]));
            }
            // Only the low byte of seed ^ 0x31 is kept; for example, seed 74 gives key 0x7b.
            byte key = (byte) (seed ^ 0x31);
            // An empty hex string throws here, and the catch returns "".
            bytes[0] = (byte) (bytes[0] ^ 0x12);
            byte x = bytes[0];
            // Each byte depends on the previously decoded byte, so decoding must run in order from
            // index 0.
            for (int i = 1; i < len; i++) {
                byte y = bytes[i];
                bytes[i] = (byte) (x ^ y ^ key);
                x = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
