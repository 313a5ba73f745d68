/*
 * Keeps the newest RewardCoinConfig for each coin position, both in memory and in the preference
 * store. On creation it loads the saved map, then registers for word-link ad config updates. Each
 * update turns the first position item of every word-link policy into a RewardCoinConfig and
 * merges it by timestamp. After merging, the whole map is written back as JSON. Callers can also
 * merge configs directly, or reset amounts to static defaults based on leave times.
 */
package com.torlebex.qmad.entity;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.dalsavel.mobad.util.KMAdLogCat;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import unnamed.CoinPosition;
import unnamed.ConfigUpdateListener;
import unnamed.AdConfigManager;
import unnamed.GsonProvider;
import unnamed.PreferenceUtil;
import unnamed.AdPosition;
import unnamed.KeyValueStore;

/**
 * Receives the word-link ad config and merges it into the coin map.
 */
public class RewardCoinConfigManager implements ConfigUpdateListener<AdEntity> {

    private static final String TAG = "RewardCoinConfigManager";
    private static final String KEY_REWARD_COIN_CONFIG = "reward_coin_config";
    /**
     * May be null; every read and write of the store checks for that first.
     */
    private final KeyValueStore adMMKVCache;
    /**
     * Keyed by CoinPosition.getKey(), and replaced as a whole when the saved JSON is loaded.
     */
    private HashMap<String, RewardCoinConfig> rewardCoinConfigMap;
    private static final Object LOCK = new Object();
    private static volatile RewardCoinConfigManager sInstance;


    /**
     * Double-checked locking on a volatile field, so only one instance is built and all threads
     * see it fully constructed.
     */
    public static RewardCoinConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new RewardCoinConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The map must be loaded before registering, so that update merges compare against the saved
     * timestamps.
     */
    private RewardCoinConfigManager() {
        adMMKVCache = PreferenceUtil.getPreferenceStore();
        initRewardCoinConfig();
        AdConfigManager.getInstance().addConfigUpdateListener(AdPosition.OPERATE_WORD_LINK, this);
    }

    /**
     * Starts with an empty map, so a missing, blank or malformed saved string leaves the map empty
     * rather than unset.
     */
    private void initRewardCoinConfig() {
        rewardCoinConfigMap = new HashMap<>();
        if (adMMKVCache != null) {
            String configStr = adMMKVCache.getString(KEY_REWARD_COIN_CONFIG, "");
            if (!TextUtils.isEmpty(configStr)) {

                try {
                    Type type = new TypeToken<HashMap<String, RewardCoinConfig>>() {
                    }.getType();
                    rewardCoinConfigMap = GsonProvider.getInstance().getGson().fromJson(configStr, type);
                } catch (JsonSyntaxException e) {
                    KMAdLogCat.e(TAG, "init reward coin config error");
                }

            }
        }
    }

    /**
     * Returns false only for UNKNOWN or null input; otherwise returns true even when the stored
     * config is kept. A stored entry that is null is replaced outright. Example: stored timestamp
     * 100 with amount "50", incoming timestamp 200 with amount "0": the incoming config takes "50"
     * and the stored provide flag, then replaces the stored one.
     */
    private boolean saveNewestRewardCoinConfigToCache(CoinPosition position, RewardCoinConfig tempCoinConfig) {
        if (position == CoinPosition.UNKNOWN || tempCoinConfig == null) {
            return false;
        }
        if (rewardCoinConfigMap.containsKey(position.getKey())) {

            RewardCoinConfig config = rewardCoinConfigMap.get(position.getKey());
            // Only a strictly newer timestamp replaces the stored entry; an equal or older one is
            // ignored.
            if (config == null || config.getTimestamp() < tempCoinConfig.getTimestamp()) {
                if (config != null) {
                    try {
                        // A non-numeric or null amount throws NumberFormatException here or on the
                        // second check.
                        if (Integer.parseInt(tempCoinConfig.getCoinAmount()) <= 0) {
                            tempCoinConfig.setCoinAmount(config.getCoinAmount());
                            tempCoinConfig.setCoinProvide(config.getCoinProvide());
                        }
                        if (Integer.parseInt(tempCoinConfig.getCoinAmountSecond()) <= 0) {
                            tempCoinConfig.setCoinAmountSecond(config.getCoinAmountSecond());
                            tempCoinConfig.setCoinProvideSecond(config.getCoinProvideSecond());
                        }
                    } catch (NumberFormatException e) {
                        KMAdLogCat.e(TAG, "parse coin amount error");
                        // On a parse failure, the stored config is kept and put back in place of
                        // the incoming one.
                        tempCoinConfig = config;
                    }
                }
                rewardCoinConfigMap.put(position.getKey(), tempCoinConfig);
            }
        } else {
            rewardCoinConfigMap.put(position.getKey(), tempCoinConfig);
        }
        return true;
    }

    /**
     * Serializes the whole map under one key, so each save overwrites every position.
     */
    private void saveRewardCoinConfig() {
        if (adMMKVCache != null) {
            adMMKVCache.putString(KEY_REWARD_COIN_CONFIG, GsonProvider.getInstance().getGson().toJson(rewardCoinConfigMap));
        }
    }

    /**
     * Uses only the first position item. The int amounts become strings with String.valueOf, and
     * the config's save time is the timestamp. This only changes the map; the caller must persist
     * it.
     */
    private void saveWordLinkCoinConfToCache(CoinPosition coinPosition, ReaderWordLinkPosition wordLinkPositionList, long timestamp) {
        if (coinPosition == CoinPosition.UNKNOWN) {
            return;
        }
        if (wordLinkPositionList == null || wordLinkPositionList.getPositionList() == null || wordLinkPositionList.getPositionList().size() <= 0) {
            return;
        }
        WordLinkPositionItem itemChapter = wordLinkPositionList.getPositionList().get(0);
        if (itemChapter == null || itemChapter.getCoin() == null) {
            return;
        }
        saveNewestRewardCoinConfigToCache(coinPosition, new RewardCoinConfig(String.valueOf(itemChapter.getCoin().getFirstDefaultCoin()), String.valueOf(itemChapter.getCoin().getCoinAmount()), String.valueOf(itemChapter.getCoin().getCoinAmountSecond()), itemChapter.getCoin().getCoinProvide(), itemChapter.getCoin().getCoinProvideSecond(), timestamp));
    }


    /**
     * Writes to the store only when the merge accepted the input.
     */
    public void saveNewestRewardCoinConfig(CoinPosition coinPosition, RewardCoinConfig tempCoinConfig) {
        if (saveNewestRewardCoinConfigToCache(coinPosition, tempCoinConfig)) {
            saveRewardCoinConfig();
        }
    }

    /**
     * Merges first, then parses both leave times in one try block. If the first parse fails, both
     * stay -1 and nothing is reset. A value of 0 or less resets every stored config. Example: "0"
     * and "30" set each entry's first provide flag to static and its amount to firstDefaultCoin.
     * The second flag is untouched, and the map is saved because leave is exactly 0.
     */
    public void saveNewestRewardCoinConfig(CoinPosition position, RewardCoinConfig tempCoinConfig, String leaveTime, String rewardLeaveSecondTime) {
        int leave = -1;
        int rewardLeaveSecond = -1;
        boolean saveNewestResult = saveNewestRewardCoinConfigToCache(position, tempCoinConfig);
        try {

            leave = Integer.parseInt(leaveTime);
            rewardLeaveSecond = Integer.parseInt(rewardLeaveSecondTime);
            if (leave <= 0 || rewardLeaveSecond <= 0) {
                for (Map.Entry<String, RewardCoinConfig> entry : rewardCoinConfigMap.entrySet()) {
                    RewardCoinConfig config = entry.getValue();
                    if (leave <= 0) {
                        config.setCoinProvide(RewardCoinConfig.STATIC_COIN);
                        config.setCoinAmount(config.getFirstDefaultCoin());
                    }
                    if (rewardLeaveSecond <= 0) {
                        config.setCoinProvideSecond(RewardCoinConfig.STATIC_COIN);
                    }
                }
            }
        } catch (NumberFormatException e) {
            KMAdLogCat.e(TAG, "parse leave time error");
        }
        // Negative leave values change the map in memory, but on their own they do not trigger a
        // save; only an accepted merge or an exact 0 does.
        if (saveNewestResult || leave == 0 || rewardLeaveSecond == 0) {
            saveRewardCoinConfig();
        }
    }

    /**
     * Returns null when no config is stored for the position.
     */
    public RewardCoinConfig getRewardCoinConfig(CoinPosition position) {
        return rewardCoinConfigMap.get(position.getKey());
    }

    /**
     * Registers itself again on every call, before checking the input. The four word-link policies
     * map to four coin positions, and all of them share the ad config's save time. The map is
     * saved once at the end, even when no entry changed.
     */
    @Override
    public void configUpdate(AdPosition type, String key, AdEntity adConfig) {
        AdConfigManager.getInstance().addConfigUpdateListener(AdPosition.OPERATE_WORD_LINK, this);
        if (adConfig == null || adConfig.getPolicy() == null || adConfig.getPolicy().getWordLinkPolicy() == null) {
            return;
        }
        saveWordLinkCoinConfToCache(CoinPosition.INSERT_CHAPTER, adConfig.getPolicy().getWordLinkPolicy().getReaderChapter(), adConfig.getSaveTime());
        saveWordLinkCoinConfToCache(CoinPosition.CHAPTER_SCROLL, adConfig.getPolicy().getWordLinkPolicy().getReaderScroll(), adConfig.getSaveTime());
        saveWordLinkCoinConfToCache(CoinPosition.INSERT_CHAPTER_FORCE_STAY, adConfig.getPolicy().getWordLinkPolicy().getReaderForceStay(), adConfig.getSaveTime());
        saveWordLinkCoinConfToCache(CoinPosition.CHAPTER_END, adConfig.getPolicy().getWordLinkPolicy().getReaderChapterEnd(), adConfig.getSaveTime());
        saveRewardCoinConfig();
    }
}
