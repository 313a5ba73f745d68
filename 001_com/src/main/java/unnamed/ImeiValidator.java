/*
 * Checks whether a device id string looks usable: it must be non-empty, not a placeholder value,
 * and not one character repeated, such as "000000000000000".
 */
package unnamed;

public class ImeiValidator {
    public ImeiValidator() {
    }

    public static boolean isValidImei(String imei) {
        return imei != null && imei.length() != 0 && !isPlaceholderImei(imei) && !isRepeatedChars(imei);
    }

    public static boolean isPlaceholderImei(String imei) {
        return imei != null && imei.length() != 0 && (imei.equals("") || imei.equals("012345678912345"));
    }

    public static boolean isRepeatedChars(String imei) {
        try {
            if (imei != null && imei.length() != 0) {
                char first = imei.charAt(0);

                // Compares each later character with the first one. "1111" returns true, and
                // "1121" returns false at index 2; a one-character string counts as repeated, so
                // it fails isValidImei.
                for(int i = 1; i < imei.length(); ++i) {
                    if (first != imei.charAt(i)) {
                        return false;
                    }
                }

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
