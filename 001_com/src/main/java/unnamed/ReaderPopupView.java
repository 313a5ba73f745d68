package unnamed;

/**
 * A tip the reader may show over its page (such as "you got a ticket"): it takes its data, says
 * whether it should show now, and fits below the reader's top bar.
 */
public interface ReaderPopupView {
    void setData(String jsonData);

    boolean checkShow();

    void fitTopHeight(boolean hideTopView, int size);
}
