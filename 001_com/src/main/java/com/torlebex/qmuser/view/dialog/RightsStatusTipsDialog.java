/*
 * Shows a one-button notice about avatar and nickname rights, with the title and body chosen by a
 * type string. setArguments stores the type and an optional URL and records the show event right
 * away for three of the types. initData later builds the body from these fields. For the two
 * quota-used-up types, the body ends in a colored, underlined "details" phrase, and tapping the
 * body opens the URL through BindPhoneManager. AVATAR_SUBMIT_REVIEW gets plain text.
 * FORBID_CHANGE_AVATAR hides the body and drops the title's side padding. Only the left button
 * does anything: it dismisses the dialog.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;
import unnamed.BindPhoneManager;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;

public class RightsStatusTipsDialog extends AbstractNormalDialog {
    /**
     * Set by setArguments; it drives getTitle and the branches of initData and of the content
     * click handler.
     */
    private String type;
    /**
     * Link opened when the content is tapped; setArguments(type) stores "", so the tap then does
     * nothing.
     */
    private String url;

    public RightsStatusTipsDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        if ("NICKNAME_RIGHT_OVER".equals(type)) {
            return "您今年的修改昵称机会已用完";
        }else if ("AVATAR_RIGHT_OVER".equals(type)) {
            return "您今年的自定义头像机会已用完";
        }else if ("AVATAR_SUBMIT_REVIEW".equals(type)) {
            return "头像已提交审核";
        }
        // Fallback title for FORBID_CHANGE_AVATAR and any other type.
        return "提示";
    }

    @Override
    public String getContent() {
        return "";
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{"知道了"};
    }

    @Override
    public void initData() {
        mTVContent.setVisibility(View.VISIBLE);
        // Default 16dp side padding; the FORBID_CHANGE_AVATAR branch later resets it to 0.
        mTVTitle.setPadding(KMScreenUtil.getDimensPx(mContext,R.dimen.dp_16), mTVTitle.getPaddingTop(), KMScreenUtil.getDimensPx(mContext,R.dimen.dp_16), mTVTitle.getPaddingBottom());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start;
        int end;
        if ("NICKNAME_RIGHT_OVER".equals(type) || "AVATAR_RIGHT_OVER".equals(type)) {
            builder.append("NICKNAME_RIGHT_OVER".equals(type)?"用户等级提升后，每年可获得更多的修改昵称机会，":"用户等级提升后，每年可获得更多的自定义头像机会，");
            // start is the length of the lead sentence and end adds the 7-character link phrase,
            // so both spans cover exactly that trailing phrase.
            start = builder.length();
            builder.append("查看详细规则>");
            end = builder.length();
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.standard_font_fca000)),start,end,Spanned.SPAN_INCLUSIVE_INCLUSIVE );
            builder.setSpan(new UnderlineSpan(),start,end,Spanned.SPAN_INCLUSIVE_INCLUSIVE );

            mTVContent.setText(builder);
            // The listener is on the whole content view, so a tap anywhere on the text follows the
            // link, not only on the styled phrase.
            mTVContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A rapid repeat tap or an empty URL does nothing, and no click event is
                    // recorded.
                    if (!FastClickUtil.isFastDoubleClick() && TextUtil.isNotEmpty(url)) {
                        BindPhoneManager.getInstance().handUri(mContext,url);
                        // The else branch covers AVATAR_RIGHT_OVER, since this listener is only
                        // attached for the two quota types.
                        if ("NICKNAME_RIGHT_OVER".equals(type)) {
                            ClickEventTracker.trackEvent("nickname_nochance_levelrights_click");
                        }else {
                            ClickEventTracker.trackEvent("head_nochance_levelrights_click");
                        }
                    }
                }
            });


        }else if ("AVATAR_SUBMIT_REVIEW".equals(type)) {
            builder.append("头像审核通过后才能展示，审核结果将发送到“我的-消息”中，请注意查收。");
            mTVContent.setText(builder);
        }else if("FORBID_CHANGE_AVATAR".equals(type)) {
            // This type records no show event in setArguments and leaves only the title visible.
            mTVContent.setText("");
            mTVContent.setVisibility(View.GONE);
            mTVTitle.setPadding(0, mTVTitle.getPaddingTop(), 0, mTVTitle.getPaddingBottom());
        }
        // Only one button name is supplied, and only the left callback is handled.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                dismissDialog();
            }

            @Override
            public void onRightClick(View view) {
                
            }
        });
        mTVLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
    public void setArguments(String type) {
        // Delegates with an empty URL, so the details link is inert.
        setArguments(type,"");
    }

    /**
     * Must be called before initData reads type and url; the show event is recorded here rather
     * than when the dialog appears.
     */
    public void setArguments(String type,String url) {
        this.type  = type;
        this.url  = url;

        if ("NICKNAME_RIGHT_OVER".equals(type)) {
            ClickEventTracker.trackEvent("nickname_nochance_#_show");
        }else if ("AVATAR_RIGHT_OVER".equals(type)) {
            ClickEventTracker.trackEvent("head_nochance_#_show");
        }else if ("AVATAR_SUBMIT_REVIEW".equals(type)) {
            ClickEventTracker.trackEvent("head_submitreview_#_show");
        }
    }

}
