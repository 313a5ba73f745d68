package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * What HttpClientManager.executeRequest sends: headers, form parameters, or a JSON body (which
 * wins over the form parameters when it is not empty).
 */
public class RequestParams {
    public final ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
    public String jsonBody;

    public ConcurrentHashMap<String, String> getHeaders() {
        return headers;
    }

    public ConcurrentHashMap<String, String> getParams() {
        return params;
    }
}
