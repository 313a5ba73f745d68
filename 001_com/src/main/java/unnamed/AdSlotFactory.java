package unnamed;

import android.app.Activity;

import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.torlebex.qmad.qmsdk.model.AdEntity;

/**
 * Builds the request slot of one flow entry: the partner's config from AdDataConfig and the
 * position's unit, policy ids and A/B groups from AdEntity.
 */
public class AdSlotFactory {

    public static AdSlot create(AdEntity adEntity, AdDataConfig config, Activity activity) {
        AdSlot.AdSlotBuilder builder = AdSlot.AdSlotBuilder.newBuilder()
                .setActivity(activity)
                .setAdDataConfig(config)
                .setAdUnitId(config.getAdUnitId() == null || config.getAdUnitId().isEmpty() ? adEntity.getAdUnitId() : config.getAdUnitId())
                .setPartnerCode(config.getPartnerCode())
                .setPartnerId(config.getPartnerId())
                .setTagId(config.getTagId())
                .setFormat(config.getFormat())
                .setAdFormat(config.getFormat())
                .setAccessMode(config.getAccessMode())
                .setCooperationMode(config.getCooperationMode())
                .setOrder(config.getOrder())
                .setAdRequestCount(config.getAdRequestCount())
                .setTimeout(config.getTimeout())
                .setPrice(config.getPrice())
                .setFactor(config.getFactor())
                .setFloorPrice(config.getFloorPrice())
                .setAdxCodeInfoEntities(config.getAdxCodeInfo())
                .setPolicyIds(adEntity.getPolicy_ids())
                .setAbTestGroupId(adEntity.getAbTestGroupId())
                .setCanaryGroupId(adEntity.getCanaryGroupId())
                .setMatchAb(adEntity.getMatchAb())
                .setScene(adEntity.getScene());
        return builder.build();
    }

    public static AdSlot createSlot(AdEntity adEntity, AdDataConfig config, Activity activity) {
        return create(adEntity, config, activity);
    }
}
