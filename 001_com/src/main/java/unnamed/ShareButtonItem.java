package unnamed;

/**
 * A button of the share panel: its label and share type (0 WeChat, 1 moments, 3 QQ, 4 QZone,
 * 5 copy link, 6 other apps).
 */
public class ShareButtonItem {
    public final String title;
    public final int shareType;

    public ShareButtonItem(String title, int shareType) {
        this.title = title;
        this.shareType = shareType;
    }
}
