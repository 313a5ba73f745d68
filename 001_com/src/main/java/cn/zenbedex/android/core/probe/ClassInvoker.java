package cn.zenbedex.android.core.probe;

/**
 * Singleton holding one byte buffer and a load state of 0 default, 1 prepare or 2 ready. State and
 * data have separate locks, so a thread reading one never waits on the other.
 */
public class ClassInvoker {
    private final Object loadDataStateLock = new Object();
    private final Object loadDataLock = new Object();
    private volatile int loadDataState;
    private byte[] loadData;
    private static volatile ClassInvoker classInvoker;

    //私有唯一构造函数，以便外部无法创建对象
    private ClassInvoker() {
    }

    //获取唯一实例
    public static ClassInvoker getInstance() {
        // The volatile field lets this unlocked check skip locking once the instance exists,
        // without seeing a partly built object.
        if (classInvoker == null) {
            synchronized (ClassInvoker.class) {
                if (classInvoker == null) {
                    classInvoker = new ClassInvoker();
                }
            }
        }
        return classInvoker;
    }


    //默认的加载状态
    public static final int LOAD_DATA_STATE_DEFAULT = 0;
    //待加载状态
    public static final int LOAD_DATA_STATE_PREPARE_LOAD = 1;
    //可加载状态
    public static final int LOAD_DATA_STATE_READY_FOR_LOAD = 2;

    public final void setState(int loadDataState) {
        synchronized (loadDataStateLock) {
            this.loadDataState = loadDataState;
        }
    }

    public final void setData(byte[] data) {
        synchronized (loadDataLock) {
            this.loadData = data;
        }
    }

    //尝试进阶为可加载状态
    public final boolean tryAdvance(int caller, int area) {
        // The check and the move to ready happen under one lock, so only one caller gets true per
        // prepare.
        synchronized (loadDataStateLock) {
            boolean isPreparedLoad = loadDataState == LOAD_DATA_STATE_PREPARE_LOAD;
            if (isPreparedLoad) {
                loadDataState = LOAD_DATA_STATE_READY_FOR_LOAD;
            }
            return isPreparedLoad;
        }
    }

    public final byte[] getData() {
        synchronized (loadDataLock) {
            return loadData;
        }
    }

    public final boolean isIdle() {
        synchronized (loadDataStateLock) {
            return loadDataState == LOAD_DATA_STATE_DEFAULT;
        }
    }

    public final boolean isReady() {
        synchronized (loadDataStateLock) {
            return loadDataState == LOAD_DATA_STATE_READY_FOR_LOAD;
        }
    }

    //清空数据并恢复为默认状态
    public final void reset() {
        // The locks are taken one after the other, not together, so a reader may briefly see null
        // data while the state is still not default.
        synchronized (loadDataLock) {
            loadData = null;
        }
        synchronized (loadDataStateLock) {
            loadDataState = LOAD_DATA_STATE_DEFAULT;
        }
    }
}
