package unnamed;

/**
 * 有效期的数据结构
 */
public interface Checkable {
    /**
     * 本地数据有效
     */
    boolean isValid();

    /**
     * 是否存在记录
     */
    boolean isAvailable();
}
