/*
 * Supplies the request headers and the encoded qm-params value that HeaderInterceptor attaches.
 * Static lists of origins, full URLs and path suffixes decide where each one applies. Header
 * values and parameters are read fresh from InitHelper, AdContextManager and the network state on
 * every call; only the system user agent is kept in an instance field.
 */
package com.dalsavel.mobad.net;

import android.os.Build;
import android.text.TextUtils;

import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.core.InitHelper;
import com.dalsavel.mobad.util.NetworkUtils;
import com.dalsavel.video.videoplayer.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HeaderProvider implements IHeaderProvider {

    public HeaderProvider() {
    }

    private static HashMap<String, String> domainMap = new HashMap<>();
    /**
     * Full request URLs, matched by exact string equality in noParams.
     */
    private static List<String> noParamtersDomain = new ArrayList<>();
    /**
     * checkHeaderDomain returns true for the origins in this list, so these are the hosts that do
     * receive the common headers.
     */
    private static List<String> noHeadersDomain = new ArrayList<>();
    /**
     * Path suffixes whose requests get a populated qm-params value.
     */
    private static List<String> secretQmParamPath = new ArrayList<>();
    private static String DOMAIN = "km-domain-sp";

    static {
        noParamtersDomain.add("https://splash.adserver-two.example/v2/get-splash/index");
        noParamtersDomain.add("https://splash.adserver-two.example/v2/splash-report/index");
        noParamtersDomain.add("https://track.adserver-two.example/api/ad/union/sdk/v1/data");

        noHeadersDomain.add("https://api.gateway-host.example");
        noHeadersDomain.add("https://api.adserver-one.example");
        noHeadersDomain.add("https://track.adserver-one.example");
        noHeadersDomain.add("https://track.adserver-two.example");
        noHeadersDomain.add("https://api.adserver-two.example");
        noHeadersDomain.add("https://splash.adserver-two.example");

        secretQmParamPath.add("/v3/get-splash/index");
    }

    private String uaAgent;

    /**
     * Reads the http.agent system property and keeps it. While the stored value is null or empty,
     * the property is read again on each call.
     */
    private String getUaAgent() {
        if (TextUtils.isEmpty(uaAgent)) {
            uaAgent = System.getProperty("http.agent");
        }
        return uaAgent;
    }

    /**
     * Uses a suffix match against the whole URL string, so a URL that carries a query string, such
     * as .../v3/get-splash/index?a=1, does not match.
     */
    private boolean isSecretQmParamsPath(String url) {
        if (TextUtils.isEmpty(url)) return false;

        if (secretQmParamPath == null || secretQmParamPath.size() < 1) return false;

        for (String qmParamPath : secretQmParamPath) {
            if (url.endsWith(qmParamPath)) {
                return true;
            }
        }
        return false;

    }

    @Override
    public boolean checkHeaderDomain(String host) {
        if (noHeadersDomain == null || noHeadersDomain.size() < 1) return false;

        if (noHeadersDomain.contains(host)) return true;

        return false;
    }

    /**
     * Returns true if any value in domainMap contains the host as a substring.
     */
    public boolean containDomain(String host) {

        for (Map.Entry<String, String> entry : domainMap.entrySet()) {

            if (entry.getValue().contains(host)) return true;
        }

        return false;
    }

    /**
     * For matching paths the map is filled with device, app and network details, and the two
     * optional version entries are copied only when their keys are present. Other paths pass an
     * empty map to the encoder. getExtraParams is used without a null check, so it must return a
     * map.
     */
    @Override
    public String getQmParams(String path) {
        HashMap<String, String> params = new HashMap<>();
        if (isSecretQmParamsPath(path)) {

            params.put("sdk_ver_code", CommonUtil.getVersionCode());
            params.put("carrier", CommonUtil.getNetworkOperatorName(AdContextManager.getContext()));
            params.put("ua", InitHelper.getInstance().getWebviewUseAgent());
            params.put("http_ua", getUaAgent());
            params.put("rom_ver", CommonUtil.getSysVersion());
            params.put("boot_mark", InitHelper.getInstance().getBootMark());
            params.put("update_mark", InitHelper.getInstance().getUpdateMark());
            params.put("app_version", InitHelper.getInstance().getApp_ver());
            params.put("ipv4", InitHelper.getInstance().getIpv4());
            params.put("av", String.valueOf(Build.VERSION.SDK_INT));
            params.put("user_activate_day", InitHelper.getInstance().getUserActivateDay());
            params.put("opensdk_ver", InitHelper.getInstance().getOpenSdkVer());

            Map<String, String> extraParams = InitHelper.getInstance().getExtraParams();

            if (extraParams.containsKey("HMS_CORE_VERSION")) {
                params.put("hms_core_version", extraParams.get("HMS_CORE_VERSION"));
            }
            if (extraParams.containsKey("APP_STORE_VERSION")) {
                params.put("app_store_version", extraParams.get("APP_STORE_VERSION"));
            }
        }
        return CommonUtil.encryptParamters(params);
    }

    @Override
    public HashMap<String, String> header() {
        // An initial capacity of 21 holds the at most nine entries added below without resizing.
        HashMap<String, String> headers = new HashMap<>(21);

        Map<String, String> extraParams = InitHelper.getInstance().getExtraParams();

        if (extraParams.containsKey("CHANNEL_ID")) {
            headers.put("channel", extraParams.get("CHANNEL_ID"));
        }

        // The package name and the network type are each sent twice, once under a hyphenated key
        // and once under an underscored key.
        headers.put("application-id", AdContextManager.getContext().getPackageName());
        headers.put("net-env", String.valueOf(NetworkUtils.getNetworkType().getValue()));
        headers.put("platform", "android");
        headers.put("app-version", InitHelper.getInstance().getApp_ver());
        headers.put("gender", InitHelper.getInstance().getGender());
        headers.put("package_name", AdContextManager.getContext().getPackageName());
        headers.put("os", "1");
        headers.put("net_env", NetworkUtils.getNetworkType().getValue() + "");
        return headers;
    }

    /**
     * Delegates to noParams, so only exact matches in noParamtersDomain return true.
     */
    @Override
    public boolean addUrlParamter(String url) {
        return noParams(url);
    }

    public boolean noParams(String host) {

        if (noParamtersDomain == null || noParamtersDomain.size() < 1) return false;

        if (noParamtersDomain.contains(host)) return true;

        return false;

    }

    /**
     * Accepts every URL.
     */
    @Override
    public boolean checkDomain(String host) {
        return true;
    }
}
