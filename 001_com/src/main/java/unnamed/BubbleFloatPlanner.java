/*
 * Plans up to five rising-bubble animations in two vertical regions of the screen. Call
 * setLimitRegion first: it stores the region bounds, the bubble views and the Context. The
 * constructor picks five random icons for the bubbles. buildInfos, reached through create, places
 * each bubble, keeps only those that fit inside their region, and returns an empty list when fewer
 * than three fit. The remaining bubbles get icons, URLs and views by their position in the list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.widget.ImageView;

import com.dalsavel.mobad.core.AdContextManager;
import com.torlebex.qmutil.TextUtil;
import com.dalsavel.mobad.util.animate.BubbleFloatHolder;
import com.dalsavel.mobad.util.animate.BubbleFloatInfo;
import com.torlebex.qmad.R;
import com.dalsavel.mobad.util.KMAdLogCat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Bubbles one to three go in the upper region and bubbles four and five in the lower one.
 */
public class BubbleFloatPlanner extends BubbleFloatHolder {

    /**
     * Views assigned by list position in buildInfos, so the list needs at least as many entries as
     * bubbles kept.
     */
    public List<ImageView> bubbleViews;

    /**
     * Icon resource ids not yet handed out; pickIcon removes each one it returns, so no icon is
     * repeated.
     */
    public List<Integer> iconPool;

    /**
     * One randomly chosen icon per bubble slot, used only when isSelf is false.
     */
    public int[] iconResIds;

    /**
     * upHeight and downHeight are set in setLimitRegion as bottom minus top of each region, and
     * they scale the percentage offsets.
     */
    public int upHeight;

    public int downHeight;

    public int upTop;

    public int upBottom;

    public int downTop;

    public int downBottom;

    /**
     * Taken from the first bubble view; used to get the screen height, which is where each bubble
     * starts.
     */
    public Context context;

    // 是否是自己
    public boolean isSelf ;

    /**
     * initIcons runs here, so the ten-icon pool is created and five icons are drawn from it before
     * any region is set.
     */
    public BubbleFloatPlanner(List<String> iconUrlList) {
        super(iconUrlList);
        iconPool = new ArrayList<>();
        iconResIds = new int[5];
        initIcons();
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    /**
     * Each bubble gets a start point at the screen height and an end point at its computed top,
     * both with the same x. Example with upTop=100, upHeight=1000, an 8dp size of 24px and an 80dp
     * size of 240px: oneTop = 100 + 0 + 24 = 124 and oneBottom = 124 + 240 + 24 = 388, so bubble
     * one is kept if upBottom is at least 388.
     */
    public final List<BubbleFloatInfo> buildInfos() {
        int oneTop = upTop + getY(0);
        int oneBottom = oneTop + dimen80() + dimen8();
        int twoTop = upTop + getY(8);
        int twoBottom = twoTop + dimen90() + dimen8();
        int threeTop = upTop + getY(31);
        int threeBottom = threeTop + dimen60() + dimen8();


        // These lower offsets are percentages of the lower region's height plus 8dp, added to
        // downTop.
        int fourTop = downTop + downHeightPercent(15) + dimen8();
        int fourBottom = fourTop + dimen80() + dimen8();
        int fiveTop = downTop + downHeightPercent(9) + dimen8();
        int fiveBottom = fiveTop + dimen68() + dimen8();


        // All positions are computed before this height check, but none are used when the upper
        // region has no height.
        List<BubbleFloatInfo> list = new ArrayList<>();
        if(upHeight <= 0){
            return list;
        }
        // A bubble is added only when its bottom, including the extra 8dp, lies within its
        // region's bottom; otherwise it is skipped and the later bubbles shift down in list
        // position.
        if (oneBottom <= upBottom) {
            // Staggered emit durations and delays make the bubbles rise one after another.
            BubbleFloatInfo info = new BubbleFloatInfo(new Point(getX(7), getScreenHeight(context)), new Point(getX(7), oneTop))
                    .emitDuration(750)
                    .delayTime(0)
                    .defaultIcon(isSelf ? R.drawable.ad_bubble_icon_one : iconResIds[0])
                    .outSize(dimen80())
                    .innerSize(dimen64());
            list.add(info);
        }
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d("zjw", "oneTop=" + oneTop + ",upTop=" + upTop + ",oneBottom=" + oneBottom + ",upBottom=" + upBottom);
        }
        if (twoBottom <= upBottom) {
            BubbleFloatInfo info = new BubbleFloatInfo(new Point(getX(66), getScreenHeight(context)), new Point(getX(66), twoTop))
                    .emitDuration(500)
                    .delayTime(160)
                    .defaultIcon(isSelf ? R.drawable.ad_bubble_icon_two : iconResIds[1])
                    .outSize(dimen90())
                    .innerSize(dimen72());
            list.add(info);
        }
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d("zjw", "twoTop=" + twoTop + ",upTop=" + upTop + ",twoBottom=" + twoBottom + ",upBottom=" + upBottom);
        }
        if (threeBottom <= upBottom) {
            BubbleFloatInfo info = new BubbleFloatInfo(new Point(getX(39), getScreenHeight(context)), new Point(getX(39), threeTop))
                    .emitDuration(430)
                    .delayTime(320)
                    .defaultIcon(isSelf ? R.drawable.ad_bubble_icon_three : iconResIds[2])
                    .outSize(dimen60())
                    .innerSize(dimen48());
            list.add(info);
        }
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d("zjw", "threeTop=" + threeTop + ",upTop=" + upTop + ",threeBottom=" + threeBottom + ",upBottom=" + upBottom);
        }

        if (fourBottom <= downBottom) {
            BubbleFloatInfo info = new BubbleFloatInfo(new Point(getX(5), getScreenHeight(context)), new Point(getX(5), fourTop))
                    .emitDuration(430)
                    .delayTime(320)
                    .defaultIcon(isSelf ? R.drawable.ad_bubble_icon_four : iconResIds[3])
                    .outSize(dimen80())
                    .innerSize(dimen64());
            list.add(info);
        }
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d("zjw", "fourTop=" + fourTop + ",downTop=" + downTop + ",fourBottom=" + fourBottom + ",downBottom=" + downBottom);
        }

        if (fiveBottom <= downBottom) {
            BubbleFloatInfo info = new BubbleFloatInfo(new Point(getX(40), getScreenHeight(context)), new Point(getX(40), fiveTop))
                    .emitDuration(430)
                    .delayTime(400)
                    .defaultIcon(isSelf ? R.drawable.ad_bubble_icon_five : iconResIds[4])
                    .outSize(dimen68())
                    .innerSize(dimen54());
            list.add(info);
        }
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d("zjw", "fiveTop=" + fiveTop + ",downTop=" + downTop + ",fiveBottom=" + fiveBottom + ",downBottom=" + downBottom);
        }
        // Fewer than three fitting bubbles means none are shown at all.
        if (list.size() < 3) {
            list.clear();
        } else {
            // Icon URL and bubble view are indexed by list position, not by slot. If bubble one
            // was dropped, bubble two takes URL 0 and view 0.
            for (int i = 0; i < list.size(); i++) {
                BubbleFloatInfo info = list.get(i);
                // With no URL list, each bubble shows its local default icon resource instead of
                // loading one.
                if(TextUtil.isEmpty(iconUrlList)){
                    info.useLocalRes(true);
                } else {
                    info.url(iconUrlList.get(i));
                }
                // The inherited isNight flag selects the night or day bubble background.
                info.floatDuration(10000)
                        .threshold(dimen8())
                        .setBubbleRes(isNight ? R.drawable.ad_bubble_pack_night : R.drawable.ad_bubble_pack)
                        .setBubbleView(bubbleViews.get(i));
            }
        }
        return list;
    }

    /**
     * Draws without replacement using a fresh Random each call. Once the pool is empty, it falls
     * back to bubble icon five.
     */
    public final int pickIcon() {
        int pool = iconPool.size();
        if (pool > 0) {
            Random random = new Random();
            int which = random.nextInt(pool);
            return iconPool.remove(which);
        }
        return R.drawable.ad_bubble_icon_five;
    }

    /**
     * Ten icons go into the pool and only five are drawn, so the fallback in pickIcon is never
     * reached during initialisation.
     */
    public final void initIcons() {
        Collections.addAll(iconPool, R.drawable.ad_bubble_icon_union_bags, R.drawable.ad_bubble_icon_union_flower,
                R.drawable.ad_bubble_icon_union_computer, R.drawable.ad_bubble_icon_union_game, R.drawable.ad_bubble_icon_union_lipstick,
                R.drawable.ad_bubble_icon_union_phone, R.drawable.ad_bubble_icon_union_watch, R.drawable.ad_bubble_icon_union_wrap,
                R.drawable.ad_bubble_icon_union_one, R.drawable.ad_bubble_icon_union_two);
        for (int i = 0; i < iconResIds.length; i++) {
            iconResIds[i] = pickIcon();
        }
    }


    /**
     * Must run before buildInfos. If the view list is empty, context keeps its previous value,
     * which is null on a new instance.
     */
    @Override
    public void setLimitRegion(int upTopY, int upBottomY, int downTopY, int downBottomY, List<ImageView> views) {
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d("zjw", "upTop=" + upTopY +
                    ",upBottom=" + upBottomY +
                    ",bottomTop=" + downTopY +
                    ",bottom=" + downBottomY);
        }
        downBottom = downBottomY;
        downTop = downTopY;
        upBottom = upBottomY;
        upTop = upTopY;
        bubbleViews = views;
        upHeight = upBottomY - upTopY;
        downHeight = downBottomY - downTopY;
        if (views.size() > 0) {
            context = bubbleViews.get(0).getContext();
        }
    }

    /**
     * Each of these reads the pixel size of a dimension resource through AdContextManager's
     * Context on every call; nothing is cached.
     */
    public final int dimen48() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_48);
    }

    public final int dimen54() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_54);
    }

    public final int dimen64() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_64);
    }

    public final int dimen60() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_60);
    }

    public final int dimen68() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_68);
    }

    public final int dimen72() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_72);
    }

    public final int dimen80() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_80);
    }

    public final int dimen90() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_90);
    }

    public final int dimen8() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
    }

    /**
     * Integer arithmetic truncates: with a height of 333, 31 percent gives 10323 / 100 = 103.
     */
    public final int upHeightPercent(int precent) {
        return upHeight * precent / 100;
    }

    public final int downHeightPercent(int precent) {
        return downHeight * precent / 100;
    }

    /**
     * @param precent 上部区域高度百分比
     * @return 相对于上部区域顶部的偏移
     */
    @Override
    public int getY(int precent) {
        // 上部
        return upHeightPercent(precent) + dimen8();
    }

    @Override
    public int getX(int precent) {
        return super.getX(precent);
    }

    /**
     * Entry point overridden from BubbleFloatHolder; it returns a newly built list on each call.
     */
    @Override
    public List<BubbleFloatInfo> create() {
        return buildInfos();
    }
}
