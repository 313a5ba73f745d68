/*
 * generateUuid returns whatever uuidSupplier.getOrCreate yields; the supplier's create method
 * makes a random UUID string.
 */
package unnamed;

import java.util.UUID;

public class UuidUtil {

    public static LazyValue<String> uuidSupplier = new LazyValue<String>() {
        @Override
        public String create(Object... args) {
            return UUID.randomUUID().toString();
        }
    };

    public static String generateUuid() {
        return uuidSupplier.getOrCreate();
    }

}
