package unnamed;

import com.torlebex.qmad.qmsdk.model.AdBaseResponse;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.AdPositionData;
import com.torlebex.qmad.qmsdk.model.FreeAdApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches each position's config (AdEntity) from the cfg server, keeps the newest per position
 * and tells the position's listeners when it changes.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private final Map<AdPosition, AdEntity> entities = new HashMap<>();
    private final Map<AdPosition, List<ConfigUpdateListener<AdEntity>>> listeners = new HashMap<>();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public AdConfig3.Config getConfig() {
        return AdConfig3.getInstance().getConfig();
    }

    public synchronized AdEntity getAdEntity(AdPosition position) {
        return entities.get(position);
    }

    public synchronized void addConfigUpdateListener(AdPosition position, ConfigUpdateListener<AdEntity> listener) {
        List<ConfigUpdateListener<AdEntity>> list = listeners.get(position);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(position, list);
        }
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeConfigListener(AdPosition position, ConfigUpdateListener<AdEntity> listener) {
        List<ConfigUpdateListener<AdEntity>> list = listeners.get(position);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Registers the listener and fetches the position's config for the book.
     */
    public void addConfigListener(String bookId, ConfigUpdateListener<AdEntity> listener, AdPosition position) {
        addConfigUpdateListener(position, listener);
        requestConfig(bookId, listener, position);
    }

    public void requestConfig(final String bookId, ConfigUpdateListener<AdEntity> listener, final AdPosition position) {
        addConfigUpdateListener(position, listener);
        FreeAdApi api = ApiManager.getInstance().createApi(FreeAdApi.class);
        Map<String, String> params = new HashMap<>();
        String adUnitId = position.getAdUnitId();
        Observable<AdBaseResponse<AdPositionData>> request = position.name().startsWith("OPERAT")
                ? api.getOperation(params, adUnitId, bookId == null ? "" : bookId)
                : api.getAdConfig(params, bookId == null ? "" : bookId, adUnitId, "");
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    AdEntity entity = response == null || response.getData() == null ? null : response.getData().getAdEntity(adUnitId);
                    if (entity != null) {
                        updateConfig(position, bookId, entity);
                    }
                }, throwable -> {
                });
    }

    public void updateConfig(AdPosition position, String bookId, AdEntity entity) {
        List<ConfigUpdateListener<AdEntity>> copy;
        synchronized (this) {
            if (entity != null && entity.getSaveTime() == 0) {
                entity.setSaveTime(System.currentTimeMillis());
            }
            entities.put(position, entity);
            List<ConfigUpdateListener<AdEntity>> list = listeners.get(position);
            copy = list == null ? new ArrayList<ConfigUpdateListener<AdEntity>>() : new ArrayList<>(list);
        }
        for (ConfigUpdateListener<AdEntity> listener : copy) {
            listener.configUpdate(position, bookId, entity);
        }
    }
}
