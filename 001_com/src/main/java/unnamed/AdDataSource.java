package unnamed;

import android.app.Activity;
import android.content.Context;

import com.torlebex.qmad.qmsdk.model.AdConstant;
import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.torlebex.qmad.qmsdk.model.AdEntity;

/**
 * One flow entry of a reader position with the request settings the loader gives it (safe width,
 * height, timeout, CSJ order coin, budget tag); toSlot() makes the request slot from them.
 */
public class AdDataSource {
    private final AdEntity adEntity;
    private final AdDataConfig config;
    private final Context context;
    private int safeWidth;
    private int height;
    private int timeoutMillis;
    private String decryptCoin;
    private String ecBudgetTag;
    private boolean enabled;

    public AdDataSource(AdEntity adEntity, AdDataConfig config, Context context) {
        this.adEntity = adEntity;
        this.config = config;
        this.context = context;
    }

    /**
     * Draw (full-page video) ads take their height from the width.
     */
    public boolean isDynamicSize() {
        return AdConstant.FormatMode.DRAW.equals(config.getFormat());
    }

    public String getPlatformCode() {
        return config.getFormat();
    }

    public void setSafeWidth(int safeWidth) {
        this.safeWidth = safeWidth;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setDecryptCoin(String decryptCoin) {
        this.decryptCoin = decryptCoin;
    }

    public void setEcBudgetTag(String ecBudgetTag) {
        this.ecBudgetTag = ecBudgetTag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AdDataConfig getConfig() {
        return config;
    }

    public AdSlot toSlot() {
        AdSlot slot = AdSlotFactory.createSlot(adEntity, config, context instanceof Activity ? (Activity) context : null);
        if (safeWidth > 0) {
            slot.setWidth(safeWidth);
        }
        if (height != 0) {
            slot.setHeight(height);
        }
        if (timeoutMillis > 0) {
            slot.setTimeout(timeoutMillis);
        }
        if (decryptCoin != null) {
            slot.setCsjSlotOption(new CsjSlotOption(decryptCoin));
        }
        if (ecBudgetTag != null) {
            slot.putExtra("ecbudget_tag", ecBudgetTag);
        }
        return slot;
    }
}
