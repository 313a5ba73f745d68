package cn.zenbedex.android.collect;

import cn.zenbedex.android.bind.connection.ReportListener;
import cn.zenbedex.android.bind.connection.Reporter;

/**
 * Info事件监听器适配器
 */

final class InfoListenerAdapter implements ReportListener {

    // 拥有收集源（数据集）容器
    private ProbeCollector probeCollector = null;

    /**
     * 构造器
     * @param collector 外部类持有体
     */
    public InfoListenerAdapter(ProbeCollector collector) {
        probeCollector = collector;
    }

    /**
     * 报告元件接收一组信息后
     */
    @Override
    public final void onReport(Reporter reporter) {
         // Every report goes to the static register together with the collector fixed at
         // construction.
         ProbeCollector.runTask(this.probeCollector, reporter);
    }
}
