// Stand-in for the closed Pangle (CSJ) ad SDK's value-set builder (the adapters import it from
// this package): builds an indexed ValueSet; the default bridge answers every call with null.
package unnamed;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class ValueSetBuilder {
    public static final ValueSet DEFAULT_VALUES = new ValueSetBuilder(0).build();

    public static final Bridge DEFAULT_BRIDGE = new Bridge() {
        @Override
        public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
            return null;
        }

        @Override
        public ValueSet values() {
            return DEFAULT_VALUES;
        }
    };

    private final SparseArray<Object> values;

    private ValueSetBuilder(int size) {
        values = new SparseArray<>(size);
    }

    public static ValueSetBuilder create(int size) {
        return new ValueSetBuilder(size);
    }

    public ValueSetBuilder put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        final SparseArray<Object> copy = values.clone();
        return new ValueSet() {
            @Override
            public <T> T objectValue(int key, Class<T> cls) {
                Object value = copy.get(key);
                return cls.isInstance(value) ? cls.cast(value) : null;
            }

            @Override
            public int intValue(int key) {
                Object value = copy.get(key);
                return value instanceof Number ? ((Number) value).intValue() : 0;
            }

            @Override
            public float floatValue(int key) {
                Object value = copy.get(key);
                return value instanceof Number ? ((Number) value).floatValue() : 0f;
            }

            @Override
            public boolean booleanValue(int key) {
                Object value = copy.get(key);
                return value instanceof Boolean && (Boolean) value;
            }
        };
    }
}
