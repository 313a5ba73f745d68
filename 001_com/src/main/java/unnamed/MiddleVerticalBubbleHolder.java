package unnamed;

import android.content.res.Resources;
import android.graphics.Point;
import android.widget.ImageView;

import com.dalsavel.mobad.R;
import com.dalsavel.mobad.util.animate.BubbleFloatHolder;
import com.dalsavel.mobad.util.animate.BubbleFloatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bubbles of the middle-vertical insert-page style: five bubbles rise from the bottom of the ad
 * region (its screen x, y, width and height) to points spread over its upper half.
 */
public class MiddleVerticalBubbleHolder extends BubbleFloatHolder {
    private int left;
    private int top;
    private int width;
    private int height;

    public MiddleVerticalBubbleHolder(List<String> iconUrlList) {
        super(iconUrlList);
    }

    @Override
    public void setLimitRegion(int left, int top, int width, int height, List<ImageView> bubbleViewList) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public List<BubbleFloatInfo> create() {
        int[] defaultIcons = {R.drawable.ad_bubble_icon_one, R.drawable.ad_bubble_icon_two, R.drawable.ad_bubble_icon_three,
                R.drawable.ad_bubble_icon_four, R.drawable.ad_bubble_icon_five};
        float density = Resources.getSystem().getDisplayMetrics().density;
        int outSize = (int) (90 * density);
        int innerSize = (int) (72 * density);
        List<BubbleFloatInfo> infoList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            int x = left + width * (2 * i + 1) / 10;
            int endY = top + height * (i % 2 == 0 ? 1 : 2) / 5;
            BubbleFloatInfo info = new BubbleFloatInfo(new Point(x, top + height), new Point(x, endY))
                    .outSize(outSize).innerSize(innerSize).delayTime(i * 120).emitDuration(600).threshold((int) (16 * density));
            if (iconUrlList == null || iconUrlList.size() <= i) {
                info.useLocalRes(true).defaultIcon(defaultIcons[i]);
            } else {
                info.url(iconUrlList.get(i));
            }
            infoList.add(info);
        }
        return infoList;
    }
}
