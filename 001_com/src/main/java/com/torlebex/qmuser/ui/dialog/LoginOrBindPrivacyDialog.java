/*
 * Builds the agreement prompt shown before one-tap login, one-tap binding or phone login. The
 * dialog has "disagree" and "agree" buttons and a body made of tappable agreement titles, drawn in
 * orange with no underline. getContent returns an empty string, so the body stays blank until the
 * caller invokes setShowStyleAndOperate. That method stores the style and operator data, then
 * renders the body through getShowContent. getShowContent picks the lead sentence and the links
 * from showStyle. Each link helper builds its own spanned fragment, and the fragment's click
 * handler opens a web page through BookNavigator.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.span.CustomMovementMethod;
import com.torlebex.qmutil.TextUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AppConfigManager;
import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;

/**
 * 登录，绑定时隐私政策相关弹窗
 */
public class LoginOrBindPrivacyDialog extends AbstractNormalDialog {

    /**
     * 一键登录弹窗
     */
    public static final int PRIVACY_ONE_LOGIN_SHOW = 0;
    /**
     * 一键绑定弹窗
     */
    public static final int PRIVACY_ONE_BIND_SHOW = 1;
    /**
     * 手机号登录弹窗
     */
    public static final int PRIVACY_PHONE_LOGIN_SHOW = 2;

    /**
     * Holds one of the PRIVACY_*_SHOW values and is read only by getShowContent, so it must be set
     * before the body is built. The default of 0 selects the one-tap login layout.
     */
    private int showStyle;

    /**
     * Inserted after the opening bracket of the operator agreement title, and its text picks the
     * title's ending. It is never null, because the setter maps null to an empty string.
     */
    private String operatorType = "";
    /**
     * Page opened by the operator agreement link. When it is empty, tapping that link does
     * nothing.
     */
    private String operatorUrl = "";

    /**
     * Marks int parameters meant to take a PRIVACY_*_SHOW constant. SOURCE retention keeps the
     * annotation out of the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PRIVACY_SHOW_STYLE {
    }

    public LoginOrBindPrivacyDialog(Activity context) {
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
        return new String[]{"不同意", "同意"};
    }

    @Override
    public void initData() {
        // A multiplier of 1.2 with no extra pixels gives wrapped agreement titles a little more
        // room between lines.
        mTVContent.setLineSpacing(0f, 1.2f);
    }

    /**
     * 儿童个人信息保护规则
     *
     * @return 内容文本
     */
    private SpannableStringBuilder getChildPrivacy() {
        // Each link helper uses a fresh builder, so its span covers only its own title. Here
        // before is 0, and the span runs from 0 to the appended length.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int before = ssb.length();
        ssb.append("《儿童个人信息保护规则》");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Ignores a tap that follows the previous one too quickly, so one tap opens one
                // page.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The URL is fetched when the link is tapped rather than when the text is built,
                // so it reflects the configuration at the time of the tap.
                BookNavigator.openWebPage(widget.getContext(), AppConfigManager.getInstance().getChildPrivacyUrl(mContext));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link color and underline, and the next two lines
                // override both.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.standard_font_fca000));
            }
        }, before, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 运营商隐私
     *
     * @return 内容文本
     */
    private SpannableStringBuilder getOperatorPrivacy() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The title is built from three parts: the opening, operatorType, and an ending chosen by
        // the first substring check that matches. If no check matches, no ending is added and the
        // span covers only the opening and operatorType.
        int before = ssb.length();
        ssb.append("《中国");
        ssb.append(operatorType);
        if (operatorType.contains("联通")) {
            ssb.append("认证服务协议》");
        } else if (operatorType.contains("电信")) {
            ssb.append("天翼账号服务条款》");
        } else if (operatorType.contains("移动")) {
            ssb.append("认证服务条款》");
        }

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // An empty operatorUrl, including the default one from the one-argument setter,
                // makes this tap a no-op.
                if (TextUtil.isNotEmpty(operatorUrl)) {
                    BookNavigator.openWebPage(widget.getContext(), operatorUrl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.standard_font_fca000));
            }
        }, before, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private SpannableStringBuilder getSelfPrivacy() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int before = ssb.length();
        ssb.append("《隐私政策》");

        // Links the app's own privacy policy. The URL comes from AppConfigManager at tap time, as
        // in the other helpers.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                BookNavigator.openWebPage(widget.getContext(), AppConfigManager.getInstance().getPrivacyPolicyUrl(mContext));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.standard_font_fca000));
            }
        }, before, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }


    private SpannableStringBuilder getShowContent() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Example: PRIVACY_ONE_BIND_SHOW gives the binding lead plus only the operator link.
        // PRIVACY_PHONE_LOGIN_SHOW gives the login lead plus four links and no operator link.
        // PRIVACY_ONE_LOGIN_SHOW gives the login lead plus all five links. Any other value gives
        // the login lead with no links.
        if (showStyle == PRIVACY_ONE_BIND_SHOW) {
            ssb.append("一键绑定前请您先阅读并同意");
        } else {
            ssb.append("登录前请您先阅读并同意");
        }
        if (showStyle == PRIVACY_ONE_LOGIN_SHOW || showStyle == PRIVACY_ONE_BIND_SHOW) {
            // Appending a spanned fragment carries its span over at the new offset, so each title
            // stays clickable in place.
            ssb.append(getOperatorPrivacy());
        }

        if (showStyle == PRIVACY_ONE_LOGIN_SHOW || showStyle == PRIVACY_PHONE_LOGIN_SHOW) {
            // The order of these calls is the order in which the four titles appear.
            ssb.append(getUserPrivacy());

            ssb.append(getSelfPrivacy());

            ssb.append(getChildPrivacy());

            ssb.append(getYoungPolicy());
        }
        return ssb;
    }

    private SpannableStringBuilder getUserPrivacy() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int before = ssb.length();
        ssb.append("《用户协议》");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                BookNavigator.openWebPage(widget.getContext(), AppConfigManager.getInstance().getUserAgreementUrl(mContext));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.standard_font_fca000));
            }
        }, before, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private SpannableStringBuilder getYoungPolicy() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int before = ssb.length();
        ssb.append("《青少年文明公约》");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                String youngPolicy = AppConfigManager.getInstance().getYoungPolicyUrl(mContext);
                // If no URL is configured, the tap does nothing.
                if (TextUtil.isEmpty(youngPolicy)) {
                    return;
                }
                BookNavigator.openWebPage(widget.getContext(), youngPolicy);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.standard_font_fca000));
            }
        }, before, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 设置样式
     */
    public void setShowStyleAndOperate(@PRIVACY_SHOW_STYLE int showStyle) {
        // Passes empty operator data, so any operator link that is shown gets a title with no
        // ending and a link that does nothing.
        setShowStyleAndOperate(showStyle, "", "");
    }

    /**
     * Writes mTVContent, so it must run after the dialog view is bound. Calling it again rebuilds
     * the whole body from scratch.
     */
    public void setShowStyleAndOperate(@PRIVACY_SHOW_STYLE int showStyle, String operateType, String operatorUrl) {
        this.showStyle = showStyle;
        this.operatorType = operateType == null ? "" : operateType;
        this.operatorUrl = operatorUrl == null ? "" : operatorUrl;

        mTVContent.setText(getShowContent());
        // Without a movement method, the TextView would not route taps to the ClickableSpan
        // objects.
        mTVContent.setMovementMethod(CustomMovementMethod.getInstance());
        // Sets the tint drawn behind a link while it is pressed.
        mTVContent.setHighlightColor(ContextCompat.getColor(mContext, R.color.standard_bg_f5f5f5));
    }
}
