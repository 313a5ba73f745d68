package unnamed;

/**
 * Represents a function with eight arguments.
 *
 * @param <T1> the first value type
 * @param <T2> the second value type
 * @param <T3> the third value type
 * @param <T4> the fourth value type
 * @param <T5> the fifth value type
 * @param <T6> the sixth value type
 * @param <T7> the seventh value type
 * @param <T8> the eighth value type
 * @param <R> the result value type
 */
public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> extends kotlin.Function<R> {
    /**
     * Calls the function with the given parameters.
     *
     * @param t1 value 1
     * @param t2 value 2
     * @param t3 value 3
     * @param t4 value 4
     * @param t5 value 5
     * @param t6 value 6
     * @param t7 value 7
     * @param t8 value 8
     * @return the result
     */
    R call(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8);
}
