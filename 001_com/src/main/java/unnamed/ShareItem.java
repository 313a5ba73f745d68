package unnamed;

import android.content.Context;

/**
 * One button of a share row: its type (0 WeChat, 1 moments, 3 QQ, 4 QZone, 5 copy link, 6 system
 * share, 7 save to album) and the label shown.
 */
public class ShareItem {
    private final int shareType;
    private final String name;

    public ShareItem(Context context, int shareType) {
        this.shareType = shareType;
        this.name = nameOf(shareType);
    }

    public int getShareType() {
        return shareType;
    }

    public String getName() {
        return name;
    }

    private static String nameOf(int shareType) {
        switch (shareType) {
            case 0:
                return "微信";
            case 1:
                return "朋友圈";
            case 3:
                return "QQ";
            case 4:
                return "QQ空间";
            case 5:
                return "复制链接";
            case 6:
                return "更多";
            case 7:
                return "保存到相册";
            default:
                return "";
        }
    }
}
