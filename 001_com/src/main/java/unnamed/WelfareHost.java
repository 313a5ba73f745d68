/*
 * Declares what a host must provide: coin-change info for an event, a stat parameter for a
 * red-point response, picture selection for an activity with a maximum count, and a chapter coin
 * manager.
 */
package unnamed;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmservice.app.redpont.entity.RedPointResponse;

public interface WelfareHost {
    void getWelfCoinChangeInfo(String event);

    String getWelfareBubbleStatParam(RedPointResponse entity);

    void selectPic(BaseProjectActivity activity, int maxCount);

    BsChapterCoinManager getBsChapterCoinManager(BaseProjectActivity activity);
}
