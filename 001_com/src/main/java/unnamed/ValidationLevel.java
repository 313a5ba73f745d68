package unnamed;

/**
 * 校验级别
 */
public enum ValidationLevel {
    /**
     * 忽略
     */
    IGNORE,
    /**
     * 警告
     */
    WARN,
    /**
     * 严格处理
     */
    @Deprecated
    STRICT
}
