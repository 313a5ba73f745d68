package unnamed;

import android.content.Context;

import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.torlebex.qmad.qmsdk.model.AdEntity;

/**
 * Makes the request source of one flow entry of a position.
 */
public class AdFlowFactory {

    public static AdDataSource create(AdEntity adEntity, AdDataConfig config, Context context) {
        return new AdDataSource(adEntity, config, context);
    }
}
