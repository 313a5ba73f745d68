package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.pelvavik.fusionsdk.ads.CommonListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiAdLoaderTest {

    /**
     * The loader as the host program that loads the plug-in extends it: it keeps what is ready.
     */
    static final class HostLoader extends MultiAdLoader<AdItem, CommonListener, ScoredAd> {
        AdItem winner;
        List<ScoredAd> ready;

        HostLoader(int count) {
            super(RuntimeEnvironment.getApplication(), count, null, 1);
        }

        @Override
        public void onAdsReady(AdItem ad, List<ScoredAd> adDatas) {
            winner = ad;
            ready = adDatas;
        }
    }

    private static AdItem shown(HostLoader loader, int index, double floor, ScoredAd result) {
        AdItem item = new AdItem();
        item.source = 2;
        item.price = floor;
        item.results.add(result);
        item.setStatus(AdItem.STATUS_LOADED, 0);
        item.begin();
        loader.items.put(index, item);
        return item;
    }

    @Test
    public void biddingPicksTheHighestScoreAtTheSecondPrice() {
        HostLoader loader = new HostLoader(1);
        loader.complete = true;
        loader.itemCount = 3;
        ScoredAd best = new ScoredAd(300, 300);
        ScoredAd runnerUp = new ScoredAd(200, 200);
        ScoredAd underFloor = new ScoredAd(100, 40);
        AdItem first = shown(loader, 0, 80, best);
        shown(loader, 1, 60, runnerUp);
        shown(loader, 2, 50, underFloor);

        loader.advance();

        assertSame(first, loader.winner);
        assertEquals(1, loader.ready.size());
        assertSame(best, loader.ready.get(0));
        assertEquals(200, best.secondPrice, 0);
        assertEquals(50, underFloor.lossPrice);

        loader.applyPriceRule(0.5);
        assertEquals(250, best.winPrice);
    }

    @Test
    public void aRoundWithNothingLoadedStartsAnother() {
        HostLoader loader = new HostLoader(1);
        loader.complete = true;
        loader.itemCount = 1;
        AdItem pending = new AdItem();
        pending.source = 2;
        loader.items.put(0, pending);

        loader.advance();

        assertNull(loader.winner);
        assertEquals(1, loader.retryCount);
        assertEquals(0, loader.items.size());
        assertEquals(AdItem.STATUS_FAILED, pending.status);
    }
}
