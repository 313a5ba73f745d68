/*
 * Sends data reports through RPC proxies built for one URL and blocks until a result appears. The
 * shared instance is built by the first getInstance call. Its constructor points an RPC
 * configuration at the URL and asks the RPC client for two interface proxies. report starts a
 * ReportRunnable on a new thread and polls the static lastResult, while isSuccess asks the report
 * proxy for a JSON reply and reads its success flag.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient implements ReportService {
    public static ReportClient instance = null;
    public com.alipay.android.phone.mrpc.core.w rpcClient = null;
    public com.alipay.tscenter.biz.rpc.a.a_2 reportRpc = null;
    public com.alipay.tscenter.biz.rpc.report.general.a_2 generalRpc = null;

    public static DataReportResult lastResult = null;

    /**
     * Only the first call's context and URL are used; later calls return the same instance
     * whatever URL they pass.
     */
    public static synchronized ReportClient getInstance(Context context, String url) {
        if (instance == null) {
            instance = new ReportClient(context, url);
        }
        return instance;
    }

    public ReportClient(Context context, String mUrl) {
        super();
        com.alipay.android.phone.mrpc.core.aa rpcServiceConfig = new com.alipay.android.phone.mrpc.core.aa();
        rpcServiceConfig.a(mUrl);

        rpcClient = new com.alipay.android.phone.mrpc.core.h(context);
        reportRpc = rpcClient.a(com.alipay.tscenter.biz.rpc.a.a_2.class, rpcServiceConfig);
        generalRpc = rpcClient.a(com.alipay.tscenter.biz.rpc.report.general.a_2.class, rpcServiceConfig);
    }

    public static com.alipay.tscenter.biz.rpc.report.general.a_2 getGeneralRpc(ReportClient client) {
        return client.generalRpc;
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    public static DataReportResult setLastResult(DataReportResult result) {
        lastResult = result;
        return result;
    }

    /**
     * 同步上报
     *
     * @param request 上传请求参数
     */
    @Override
    public DataReportResult report(final DataReportRequest request) throws InterruptedException {
        if (request == null) {
            return null;
        }
        if (generalRpc != null) {
            // Cleared before the worker starts so that a result left over from an earlier report
            // is not returned as this one.
            lastResult = null;
            Thread thread = new Thread(new ReportRunnable(this, request));
            thread.start();
            // Polling budget in milliseconds: i steps from 300000 down to 0 by 50, so there are at
            // most 6001 sleeps of 50 ms, about five minutes, after which lastResult is returned
            // even if it is still null.
            int i = 300000;
            while (lastResult == null && i >= 0) {
                Thread.sleep(50);
                i -= 50;
            }
        }
        return lastResult;
    }

    @Override
    public boolean isSuccess(String result) throws JSONException {
        if (StringUtils.isEmpty(result)) {
            return false;
        }
        boolean suc = false;
        if (reportRpc != null) {
            String reportResult = null;
            // Any failure in validation or in the RPC call is swallowed and leaves reportResult
            // null, which makes the method return false; a reply that is not valid JSON still
            // throws JSONException.
            try {
                StringUtils.validate(result);
                reportResult = reportRpc.a();
            } catch (Throwable e) {
            }
            if (!StringUtils.isEmpty(reportResult)) {
                JSONObject reportJson = new JSONObject(reportResult);
                suc = (Boolean) reportJson.get("success");
            }
        }
        return suc;
    }
}
