package unnamed;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlebex.qmuser.closead.model.entity.CloseAdInfoEntity;
import com.torlebex.qmuser.model.entity.OneClickLoginEntity;

import java.util.List;

/**
 * Texts of the user pages with parts that look different: consent lines whose agreement titles
 * open their pages, names with a tag behind them.
 */
public class SpanTextBuilder {

    /**
     * prefix followed by each agreement title, in color, opening its page on a tap (and reporting
     * trackEvent when it is not empty).
     */
    public static CharSequence buildProtocolSpan(String prefix, List<OneClickLoginEntity.OneClickProtocol> protocols,
                                                 final String trackEvent, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix == null ? "" : prefix);
        if (protocols == null) {
            return builder;
        }
        for (OneClickLoginEntity.OneClickProtocol protocol : protocols) {
            appendLink(builder, protocol.getTitle(), protocol.getUrl(), trackEvent, color);
        }
        return builder;
    }

    /**
     * The VIP consent line: prefix, then the VIP agreement (and the auto-renew agreement when it
     * is chosen) as links.
     */
    public static CharSequence buildPrivacyContent(int color, CloseAdInfoEntity entity, String prefix, boolean autoPay) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix == null ? "" : prefix);
        CloseAdInfoEntity.ProtocolEntity protocol = entity == null ? null : entity.getProtocol();
        if (protocol == null) {
            return builder;
        }
        appendLink(builder, "会员服务协议》", protocol.getVip(), "", color);
        if (autoPay) {
            builder.append("《");
            appendLink(builder, "自动续费服务协议》", protocol.getAutoPay(), "", color);
        }
        return builder;
    }

    /**
     * name, then " 作者" in the accent color for an author of this app.
     */
    public static void setNameWithTag(TextView view, CharSequence name, boolean isAuthor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(name == null ? "" : name);
        if (isAuthor) {
            int start = builder.length();
            builder.append(" 作者");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7700")), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(builder);
    }

    /**
     * nickname, then the review notice in grey while the nickname is under review.
     */
    public static void setNicknameText(TextView view, String nickname, String reviewTips) {
        SpannableStringBuilder builder = new SpannableStringBuilder(nickname == null ? "" : nickname);
        if (PhoneVerifyUtils.isNicknameReviewing() && !TextUtils.isEmpty(reviewTips)) {
            int start = builder.length();
            builder.append(reviewTips);
            builder.setSpan(new ForegroundColorSpan(Color.GRAY), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(builder);
    }

    private static void appendLink(SpannableStringBuilder builder, String title, final String url,
                                   final String trackEvent, final int color) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        int start = builder.length();
        builder.append(title);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BookNavigator.openWebPage(widget.getContext(), url);
                if (!TextUtils.isEmpty(trackEvent)) {
                    ClickEventTracker.trackEvent(trackEvent);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
