package unnamed;

/**
 * What a link handler opened from a web page reports back to the page.
 */
public class WebJsBridge {

    public interface JsControlListener {
        /**
         * @param code 0 success
         * @param url  a link the page runs next
         */
        void sendResult(int code, String url);
    }
}
