package unnamed;

/**
 * Baidu-specific options of a slot: the app download confirmation policy.
 */
public class BaiduSlotOption {
    private int downloadConfirmPolicy = 1;

    public int getDownloadConfirmPolicy() {
        return downloadConfirmPolicy;
    }

    public void setDownloadConfirmPolicy(int downloadConfirmPolicy) {
        this.downloadConfirmPolicy = downloadConfirmPolicy;
    }
}
