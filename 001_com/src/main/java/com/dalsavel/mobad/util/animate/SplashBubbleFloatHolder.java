/*
 * Builds the layout for the splash screen's five-bubble float animation. create() returns one
 * BubbleFloatInfo per bubble, and each rises straight up from below the screen to a fixed target
 * point with its own sizes, start delay and emit duration. Target X and Y come from the parent's
 * getX/getY with hard-coded arguments. The Y arguments grow when setFullScreen(true) is in effect,
 * so that call must come before create(). Icons are either five local drawables or the first five
 * URLs of the list given to the parent constructor.
 */
package com.dalsavel.mobad.util.animate;

import android.content.Context;
import android.graphics.Point;
import android.widget.ImageView;

import com.dalsavel.mobad.R;
import com.dalsavel.mobad.core.AdContextManager;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

//启动页-气泡群动画
public class SplashBubbleFloatHolder extends BubbleFloatHolder {

    /**
     * Used only for getScreenHeight; the dimension helpers read resources through
     * AdContextManager's context instead.
     */
    private Context context;
    /**
     * Defaults to false and is read by the oneY…fiveY helpers each time create() runs, so changing
     * it after create() does not affect the list already returned.
     */
    private boolean isFullScreen;

    public SplashBubbleFloatHolder(List<String> iconUrlList, Context context) {
        super(iconUrlList);
        this.context = context;
    }

    @Override
    public List<BubbleFloatInfo> create() {

        List<BubbleFloatInfo> infoList = new ArrayList<>();

        // Start and end share the same X, so the bubble moves vertically; the start Y is the
        // overridden screen height, dp_100 beyond the parent's value.
        BubbleFloatInfo one = new BubbleFloatInfo(new Point(oneX(), getScreenHeight(context)), new Point(oneX(), oneY()))
                .outSize(oneOutSize()).innerSize(dimen100()).delayTime(250).emitDuration(595).threshold(dimen16());

        BubbleFloatInfo two = new BubbleFloatInfo(new Point(twoX(), getScreenHeight(context)), new Point(twoX(), twoY()))
                .outSize(dimen90()).innerSize(dimen72()).delayTime(500).emitDuration(322).threshold(dimen16());

        // Bubble three starts dp_60 higher than the others (threeStartY) and has delay 0, so it is
        // the first to move.
        BubbleFloatInfo three = new BubbleFloatInfo(new Point(threeX(), threeStartY()), new Point(threeX(), threeY()))
                .outSize(dimen90()).innerSize(dimen72()).delayTime(0).emitDuration(770).threshold(dimen16());

        BubbleFloatInfo four = new BubbleFloatInfo(new Point(fourX(), getScreenHeight(context)), new Point(fourX(), fourY()))
                .outSize(dimen126()).innerSize(dimen100()).delayTime(500).emitDuration(350).threshold(dimen16());

        BubbleFloatInfo five = new BubbleFloatInfo(new Point(fiveX(), getScreenHeight(context)), new Point(fiveX(), fiveY()))
                .outSize(dimen90()).innerSize(dimen72()).delayTime(350).emitDuration(595).threshold(dimen16());

        // Remote icons need at least five URLs: a list that TextUtil does not report as non-empty,
        // or one with up to four entries, falls back to all five local drawables, so get(4) below
        // is never reached with too short a list; entries past the fifth are ignored.
        if (!TextUtil.isNotEmpty(iconUrlList) || iconUrlList.size() <= 4) {

            one.useLocalRes(true).defaultIcon(R.drawable.ad_bubble_icon_one);
            two.useLocalRes(true).defaultIcon(R.drawable.ad_bubble_icon_two);
            three.useLocalRes(true).defaultIcon(R.drawable.ad_bubble_icon_three);
            four.useLocalRes(true).defaultIcon(R.drawable.ad_bubble_icon_four);
            five.useLocalRes(true).defaultIcon(R.drawable.ad_bubble_icon_five);
        } else {
            one.url(iconUrlList.get(0));
            two.url(iconUrlList.get(1));
            three.url(iconUrlList.get(2));
            four.url(iconUrlList.get(3));
            five.url(iconUrlList.get(4));
        }

        infoList.add(one);
        infoList.add(two);
        infoList.add(three);
        infoList.add(four);
        infoList.add(five);

        return infoList;
    }

    private int dimen16() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_16);
    }

    private int dimen72() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_72);
    }

    private int dimen90() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_90);
    }

    private int dimen100() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_100);
    }

    private int dimen126() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_126);
    }

    private int oneX() {
        return getX(9);
    }

    private int oneY() {
        // Full screen adds 6 to every target Y argument: 7 becomes 13 here, and likewise 22→28,
        // 30→36, 39→45 and 48→54 in the helpers below.
        if (isFullScreen) {
            return getY(13);
        }
        return getY(7);
    }

    private int twoX() {
        return getX(54);
    }

    private int twoY() {
        if (isFullScreen) {
            return getY(28);
        }
        return getY(22);
    }

    private int threeX() {
        return getX(18);
    }

    private int threeY() {
        if (isFullScreen) {
            return getY(36);
        }
        return getY(30);
    }

    private int fourX() {
        return getX(57);
    }

    private int fourY() {
        if (isFullScreen) {
            return getY(45);
        }
        return getY(39);
    }

    private int fiveX() {
        return getX(8);
    }

    private int fiveY() {
        if (isFullScreen) {
            return getY(54);
        }
        return getY(48);
    }

    private int oneOutSize() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_124);
    }

    private int threeStartY() {
        // Goes through the overridden getScreenHeight, so the result is parent height + dp_100 −
        // dp_60, i.e. dp_40 beyond the parent's height.
        return getScreenHeight(context) - AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_60);
    }

    @Override
    public int getScreenHeight(Context context) {
        // Every start point built from this value lies dp_100 beyond the height the parent
        // reports, so bubbles begin past the bottom edge.
        return super.getScreenHeight(context) + dimen100();
    }

    @Override
    public void setLimitRegion(int scrollViewTop, int bottom, int top, int right, List<ImageView> listView) {

    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }
}
