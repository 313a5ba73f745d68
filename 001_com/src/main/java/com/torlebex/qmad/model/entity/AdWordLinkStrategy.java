package com.torlebex.qmad.model.entity;

import android.util.Pair;

import com.torlebex.qmad.entity.AdTextLinkEntity;
import com.torlebex.qmad.entity.ReaderWordLinkPosition;
import com.torlebex.qmad.entity.TextLinkConfig;
import com.torlebex.qmad.entity.WordLinkPositionItem;
import com.torlebex.qmad.entity.WordLinkShowCountBean;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.AdPolicy;

import java.util.List;

import unnamed.AdConfig3;
import unnamed.AdPosition;
import unnamed.CoinPosition;

/**
 * Picks the text link a reader ad shows: the word-link policy's position config of the ad's place
 * (force stay for the stop ad, scroll for the scroll ad, in-chapter otherwise) decides whether a
 * link is due after the ads shown since the last one, and the position; the text is drawn from
 * the config's text links, weighted by their display percent.
 */
public class AdWordLinkStrategy {

    public AdTextLinkEntity getWordLinkType(AdEntity adEntity, String adUnitId, String slotUnitId) {
        if (adEntity == null || adEntity.getPolicy() == null || adEntity.getPolicy().getWordLinkPolicy() == null) {
            return null;
        }
        AdPolicy.WordLinkPolicy policy = adEntity.getPolicy().getWordLinkPolicy();
        int countPos;
        ReaderWordLinkPosition position;
        CoinPosition coinPosition;
        if (AdPosition.BOOK_STOP_AD.getAdUnitId().equals(adUnitId)) {
            countPos = WordLinkShowCountBean.CountPos.IN_CHAPTER_STAY;
            position = policy.getReaderForceStay();
            coinPosition = CoinPosition.INSERT_CHAPTER_FORCE_STAY;
        } else if (AdPosition.BOOK_SCROLL_AD.getAdUnitId().equals(adUnitId)) {
            countPos = WordLinkShowCountBean.CountPos.IN_CHAPTER_DOWN;
            position = policy.getReaderScroll();
            coinPosition = CoinPosition.CHAPTER_SCROLL;
        } else {
            countPos = WordLinkShowCountBean.CountPos.IN_CHAPTER;
            position = policy.getReaderChapter();
            coinPosition = CoinPosition.INSERT_CHAPTER;
        }
        if (position == null || position.getPositionList() == null || position.getPositionList().isEmpty()) {
            return null;
        }
        Pair<Integer, Boolean> count = AdConfig3.getAdManager().getWordLinkCache().getCount(countPos);
        if (!count.second && count.first < position.getDisplayInterval()) {
            return null;
        }
        TextLinkConfig textLinkConfig = pickTextLink(adEntity.getConfig().getTextConfigList());
        if (textLinkConfig == null) {
            return null;
        }
        WordLinkPositionItem item = position.getPositionList().get(0);
        AdTextLinkEntity entity = new AdTextLinkEntity();
        entity.setDesc(textLinkConfig.getTitle());
        entity.setTextLinkType(textLinkConfig.getDisplayStyle());
        entity.setTextLinkPos(item.getPosition());
        entity.setPosition_id(item.getPosition());
        entity.setCoinPosition(coinPosition);
        entity.setTriggerAdEnable(position.getTriggerAdEnable());
        entity.setFinalWordLinkSelection(textLinkConfig);
        return entity;
    }

    private TextLinkConfig pickTextLink(List<TextLinkConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return null;
        }
        int total = 0;
        for (TextLinkConfig config : configs) {
            total += Math.max(config.getDisplayPercent(), 0);
        }
        if (total <= 0) {
            return configs.get(0);
        }
        int pick = (int) (Math.random() * total);
        for (TextLinkConfig config : configs) {
            pick -= Math.max(config.getDisplayPercent(), 0);
            if (pick < 0) {
                return config;
            }
        }
        return configs.get(configs.size() - 1);
    }
}
