/*
 * Callback with a preparation hook and a completion call that carries an integer result code.
 */
package unnamed;

public interface CompletionListener extends BaseListener {
    void onComplete(int code);

    void prepare();
}
