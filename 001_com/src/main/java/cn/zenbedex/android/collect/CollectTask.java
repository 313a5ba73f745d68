package cn.zenbedex.android.collect;

import cn.zenbedex.android.bind.connection.Reporter;

/**
 * 采集器工作任务
 */

final class CollectTask implements Runnable {

    // 拥有它的采集器
    private ProbeCollector probeCollector = null;
    // 上报对象
    private Reporter reporter = null;
    
    
    public CollectTask(ProbeCollector collector, Reporter reporter) {
        this.probeCollector = collector;
        this.reporter = reporter;
    }
    
    @Override
    public final void run() {
        
        // Each run sends one snapshot of the collector. A null reporter makes run throw a
        // NullPointerException.
        // 发送快照
        this.reporter.bind(ProbeCollector.getExecutor(this.probeCollector));
    }
}
