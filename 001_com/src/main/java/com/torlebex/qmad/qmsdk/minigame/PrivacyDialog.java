/*
 * Builds the privacy consent dialog shown by MiniGameCenterActivity.checkPrivacy. createDialogView
 * inflates a shared up/down layout, and bindViews fills in the title, message and buttons. In the
 * message, the first 《…》 span is bold, underlined and clickable; it opens the privacy URL from the
 * configured provider, or shows a toast when none is available. Both buttons dismiss the dialog
 * before reporting agree or disagree to the callback, which may be null.
 */
package com.torlebex.qmad.qmsdk.minigame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlebex.qmad.R;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.DialogLimitFrameLayout;
import com.torlebex.qmres.dialog.KMScrollTextView;
import com.torlebex.qmres.span.CustomMovementMethod;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AdConfig3;
import unnamed.AdPrivacyProvider;
import unnamed.BrowserUtil;
import unnamed.PrivacyInfo;

/**
 * 小游戏隐私弹窗
 *
 */
public class PrivacyDialog extends AbstractCustomDialog {

    // 监听事件
    public final PrivacyDialogCallback listener;

    public PrivacyDialog(Activity activity, PrivacyDialogCallback listener) {
        super(activity);
        // The listener may be null; both button handlers check it before calling.
        this.listener = listener;
    }

    /**
     * 隐私弹窗回调
     */
    public interface PrivacyDialogCallback {

        /**
         * 取消监听
         */
        void onDisagree();

        /**
         * 同意监听
         */
        void onAgree();
    }

    /**
     * 生成隐私弹窗文案
     *
     * @return 弹窗文案
     */
    public final CharSequence buildPrivacyText() {
        String privacyText = mContext.getString(R.string.mini_game_privacy_tips_content);
        // 书名号内的协议名称设为可点击链接
        int startPosition = privacyText.indexOf("《");
        int endPosition = privacyText.indexOf("》") + 1;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(privacyText);
        spannableString.setSpan(new UnderlineSpan(), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // All three spans cover the same range, so the clickable text is also the bold, underlined
        // text.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AdPrivacyProvider privacyProvider = AdConfig3.getPrivacyProvider();
                String privacyUrl = null;
                // A missing provider, missing info or empty URL all end in the toast branch
                // instead of opening a browser.
                if (privacyProvider != null) {
                    PrivacyInfo info = privacyProvider.getPrivacyInfo();
                    if (info != null) {
                        privacyUrl = info.getPrivacyUrl(mContext);
                    }
                }

                if (TextUtils.isEmpty(privacyUrl)) {
                    KMADToast.setToastStrShort(mContext,
                            mContext.getString(R.string.mini_game_privacy_tips_empty_privacy_url_notice));
                } else {
                    BrowserUtil.openUrl(mContext, privacyUrl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super keeps the underline but skips ClickableSpan's
                // default link coloring.
                ds.setUnderlineText(true);
            }
        }, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 绑定弹窗
     *
     * @param view 绑定的布局
     */
    public final void bindViews(View view) {
        DialogLimitFrameLayout limitParent = view.findViewById(R.id.dialog_limit_fl);
        // The max height is 0.75 of the smaller of screen height and dp_500, but never below the
        // minimum. For example, with dp_500 at 1500px and a 2400px screen, the max is 1125px.
        int minHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_118);
        limitParent.setMinimumHeight(minHeight);
        limitParent.setMaxHeight(Math.max(minHeight,  // 最大高度不要比最小高度低
                (int) (Math.min(KMScreenUtil.getRealScreenHeight(mContext),
                        mContext.getResources()
                                .getDimensionPixelOffset(R.dimen.dp_500)) * 0.75f)));

        TextView titleTextView = view.findViewById(R.id.title_tv);
        titleTextView.setText(R.string.mini_game_privacy_tips_title);

        KMScrollTextView messageTextView = view.findViewById(R.id.km_ui_content_tv);
        messageTextView.setHighlightColor(Color.RED);
        messageTextView.setText(buildPrivacyText());
        // Setting a movement method is what lets the TextView pass touches to the ClickableSpan
        // built in buildPrivacyText.
        messageTextView.setMovementMethod(CustomMovementMethod.getInstance());

        KMMainButton submitBtn = view.findViewById(R.id.submit);
        submitBtn.setText(R.string.mini_game_privacy_tips_agree);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before onAgree runs, and that callback then persists consent
                // through MiniGameManager.
                dismissDialog();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });

        TextView cancelTv = view.findViewById(R.id.cancel);
        cancelTv.setText(R.string.mini_game_privacy_tips_disagree);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before onDisagree runs, and MiniGameCenterActivity finishes in
                // response.
                dismissDialog();
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });
    }

    @Override
    public View createDialogView(Activity context) {
        // The view is inflated with no parent, and bindViews expects every id it looks up to exist
        // in this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.km_ui_dialog_updown_layout, null);
        bindViews(view);
        return view;
    }
}
