/*
 * Asks for a second confirmation before the avatar or nickname is changed, with one of three
 * layouts chosen by a type string. The caller must call a setArguments overload before initData
 * runs, because initData reads type, tipsContent and nickname to build the title. Each known type
 * records its own show event and builds its title in a SpannableStringBuilder, while the base
 * getTitle and getContent return empty strings. After the branch, the content view always receives
 * tipsContent in a fixed red color, even when the recommended-avatar layout has hidden it.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.ClickEventTracker;

/**
 * 修改昵称和自定义头像时二次确认提示语句
 */
public class RightsModifyConfirmDialog extends AbstractNormalDialog {
    /**
     * Text for the content view; it stays null if only setArguments(type) was ever called.
     */
    private String tipsContent;
    /**
     * Picks the layout in initData; null or an unknown value matches no branch, but the content
     * text and color are still set.
     */
    private String type;
    /**
     * Read only by the MODIFY_NICKNAME branch, which inserts it in place of the '#' marker.
     */
    private String nickname;

    public RightsModifyConfirmDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getContent() {
        return "";
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{"再想想","确定"};
    }

    @Override
    public void initData() {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if ("MODIFY_CUSTOM_AVATAR".equals(type)) {
            ClickEventTracker.trackEvent("head_avatarconfirm_#_show");
            builder.append("确定更换头像吗？");

            mTVTitle.setVisibility(View.VISIBLE);
            mTVTitle.setText(builder);
            // Only the horizontal padding becomes 16dp; the top and bottom padding are kept as
            // they were.
            mTVTitle.setPadding(KMScreenUtil.getDimensPx(mContext,R.dimen.dp_16), mTVTitle.getPaddingTop(), KMScreenUtil.getDimensPx(mContext,R.dimen.dp_16), mTVTitle.getPaddingBottom());

            mTVContent.setVisibility(View.VISIBLE);
        }else if ("MODIFY_TO_RECOMMEND_AVATAR".equals(type)) {
            ClickEventTracker.trackEvent("head_recommendconfirm_#_show");
            builder.append("您当前头像为自定义头像，确定要更换为推荐的固定头像吗？");

            mTVTitle.setVisibility(View.VISIBLE);
            mTVTitle.setText(builder);
            // This layout hides the content view, so the title also takes 16dp bottom padding to
            // keep space below it.
            mTVTitle.setPadding(KMScreenUtil.getDimensPx(mContext,R.dimen.dp_16), mTVTitle.getPaddingTop(), KMScreenUtil.getDimensPx(mContext,R.dimen.dp_16), KMScreenUtil.getDimensPx(mContext,R.dimen.dp_16));

            mTVContent.setVisibility(View.GONE);
        }else if ("MODIFY_NICKNAME".equals(type)) {
            ClickEventTracker.trackEvent("nickname_confirm_#_show");
            String tips = mContext.getString(R.string.modify_nickname_sure_tips);
            // The nickname tip resource must contain '#', and only the first one is replaced. For
            // example, with tips "A#B" and nickname "Tom", symbolPosition is 1 and the builder
            // becomes "A" and then "ATom". The bold span covers 1 to 4, which is "Tom". Because
            // the span is INCLUSIVE_EXCLUSIVE, the "B" appended at its end is not bold, giving
            // "ATomB".
            int symbolPosition = tips.indexOf("#");
            builder.append(tips.substring(0,symbolPosition));
            builder.append(nickname);
            builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),symbolPosition,builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(tips.substring(symbolPosition+1));


            mTVTitle.setVisibility(View.VISIBLE);
            mTVTitle.setText(builder);
            mTVTitle.setPadding(KMScreenUtil.getDimensPx(mContext,R.dimen.dp_16), mTVTitle.getPaddingTop(), KMScreenUtil.getDimensPx(mContext,R.dimen.dp_16), mTVTitle.getPaddingBottom());

            mTVContent.setVisibility(View.VISIBLE);
        }

        // Runs for every type, after the branch has set the visibility.
        mTVContent.setText(tipsContent);
        // The color is resolved from the application context held by AppContextHolder rather than
        // from mContext.
        mTVContent.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_ff4a26));


    }

    /**
     * Each overload overwrites only the fields it takes, so values from an earlier call remain for
     * the others.
     */
    public void setArguments(String type) {
        this.type  = type;
    }

    public void setArguments(String type, String tipsContent) {
        this.type  = type;
        this.tipsContent  = tipsContent;
    }

    public void setArguments(String type, String tipsContent, String nickname) {
        this.type  = type;
        this.tipsContent  = tipsContent;
        this.nickname = nickname;
    }

}
