package unnamed;

import java.util.UUID;

public class UuidUtil {

    /**
     * This field is public and not final. Replacing it changes what generateUuid returns.
     */
    public static ValueFactory<String> uuidSupplier = new ValueFactory<String>() {
        @Override
        public String create(Object... args) {
            return UUID.randomUUID().toString();
        }
    };

    public static String generateUuid() {
        return uuidSupplier.get();
    }

}
