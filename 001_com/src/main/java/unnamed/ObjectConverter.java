package unnamed;

import java.lang.reflect.Type;

public interface ObjectConverter {
    /**
     * Determines whether this converter can process a given class or not.
     *
     * @param type: The class to process.
     */
    boolean canConvert(Class<?> type);

    /**
     * Converts json to the given type. It pairs with canConvert.
     */
    Object convertObject(Object json, Type type);
}
