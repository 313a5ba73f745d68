/*
 * Variant of the pager tab that shows an icon instead of text. The inherited constructor calls
 * initView, whose content building reaches this class's initTitleView and puts a fixed-size
 * ImageView where the text title would be; scaleDelta is then fixed at 0.21. Because titleView is
 * never created here, the base class's text-size and scale logic is skipped, and the overrides
 * below scale the image and set its icon instead.
 */
package com.torlebex.qmbook.tab;

import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmbook.store.model.entity.TabEntity;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

/**
 * @Description:图片类型的主Tab
 */
public class QmImagePagerTab extends QmPagerTab {

    /**
     * Created during the base constructor by initTitleView. bindTabEntity and the selection
     * callbacks assume it exists.
     */
    public ImageView titleImage;

    public QmImagePagerTab(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // Set after super.initView so it is in place once construction ends. bindTabEntity does
        // not overwrite it, because titleView stays null in this class.
        scaleDelta = 0.21f;
    }

    @Override
    public void bindTabEntity(TabEntity entity) {
        super.bindTabEntity(entity);
        // Picks the white icon when the entity's isWhiteColor flag is set, otherwise the normal
        // one, replacing the placeholder drawable set in initTitleView.
        titleImage.setImageResource(tabEntity.isWhiteColor ? tabEntity.getWhiteIcon() : tabEntity.getNormalIcon());
    }

    @Override
    public void initTitleView(Context context, ConstraintLayout constraintLayout) {
        int defaultLeftRight = KMScreenUtil.getDimensPx(context, R.dimen.dp_5);
        ConstraintLayout.LayoutParams contentLP = new ConstraintLayout.LayoutParams(KMScreenUtil.getDimensPx(context, R.dimen.dp_43), KMScreenUtil.getDimensPx(context, R.dimen.dp_23));
        contentLP.setMarginStart(defaultLeftRight);
        contentLP.setMarginEnd(defaultLeftRight);
        contentLP.topMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_1);
        contentLP.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        contentLP.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        contentLP.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        contentLP.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

        titleImage = new ImageView(context);
        // Reuses the title_tv id, so the red point in createContentView anchors its circle
        // constraint to this image.
        titleImage.setId(R.id.title_tv);
        titleImage.setBackgroundResource(R.color.transparent);
        titleImage.setClickable(false);
        // FIT_XY stretches the drawable to the fixed box built from the dp_43 by dp_23 dimensions,
        // whatever its aspect ratio.
        titleImage.setScaleType(ImageView.ScaleType.FIT_XY);
        titleImage.setImageResource(R.drawable.book_img_story_tab_unselected);
        constraintLayout.addView(titleImage, contentLP);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        titleImage.setImageResource(tabEntity.isWhiteColor ? tabEntity.getWhiteIcon() : tabEntity.getNormalIcon());
        titleImage.setAlpha(1f);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        titleImage.setImageResource(tabEntity.isWhiteColor ? tabEntity.getWhiteIcon() : tabEntity.getNormalIcon());
        titleImage.setAlpha(1f);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from 1 at enterPercent 0 to 1.21 at 1, so the selected icon is drawn larger than
        // its resting size.
        float scale = scaleDelta * enterPercent + 1;
        titleImage.setScaleX(scale);
        titleImage.setScaleY(scale);
        titleImage.setAlpha(1f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: 1.21 at leavePercent 0 down to 1 at 1, e.g. 1.105 halfway.
        float scale = scaleDelta + 1 - scaleDelta * leavePercent;
        titleImage.setScaleX(scale);
        titleImage.setScaleY(scale);
        titleImage.setAlpha(1f);
    }


}
