/*
 * Shows an ad-source badge, with the partner's label and logo on a background chosen by ad
 * position. bindLogo delegates to bindPartner with an empty channel. bindPartner maps a partner
 * code to a label and logo when program ads are allowed; otherwise it uses a generic label.
 * applyLogo picks the background, then hides the badge when there is nothing to show or the
 * position has no background.
 */
package com.torlebex.qmad.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmad.R;
import com.torlebex.qmutil.TextUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AdPosition;
import unnamed.AdUtil;

/**
 * 广告角标view,提供合作商的logo
 */
public class AdLogoView extends FrameLayout {
    public TextView labelView;
    public ImageView iconView;
    public final Context context;

    /**
     * applyLogo checks only MODE_2; any other value takes the default branch.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogoMode {
        int MODE_1 = 1;
        int MODE_2 = 2;
    }

    public AdLogoView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AdLogoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AdLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public final void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.ad_logo_view,this,true);
        labelView = view.findViewById(R.id.logo_text);
        iconView = view.findViewById(R.id.logo_icon);
    }

    /**
     * 绑定广告角标
     *
     * @param partner 合作商来源
     * @param position 广告位置
     * @param logoMode logo样式
     */
    public void bindLogo(int partner, AdPosition position, int logoMode) {
        // An empty channel means an unknown partner ends up with no label and no logo, which hides
        // the badge.
        this.bindPartner("", partner, position, logoMode);
    }

    /**
     * 绑定合作商信息
     *
     * @param partner 合作商来源
     * @param logoMode logo样式
     * @param channel 广告渠道,未匹配到合作商时作为标识文字
     */
    public void bindPartner(String channel, int partner, AdPosition adPosition, int logoMode) {
        String label;
        int logo = 0;
        boolean isProgramAdAllowed = AdUtil.isProgramAdAllowed();
        // When program ads are not allowed, the partner is ignored: the generic label shows with
        // no logo.
        if (isProgramAdAllowed) {
            switch (partner) {
                case 1: //穿山甲
                    label = "穿山甲广告";
                    logo = R.drawable.ad_label_toutiao;
                    break;
                case 2: //优量汇
                    label = "优量汇广告";
                    logo = R.drawable.ad_label_tencent;
                    break;
                case 4: //KS
                    label = "快手广告";
                    logo = R.drawable.ad_label_kuaishou;
                    break;
                case 3: //BAIDU
                    label = "百青藤广告";
                    logo = R.drawable.ad_label_baidu;
                    break;
                case 50: //JD
                    label = "京准通广告";
                    logo = R.drawable.ad_label_jingdong;
                    break;
                case 58: //QUMENG
                    label = "趣盟广告";
                    logo = R.drawable.ad_label_qumeng;
                    break;
                case 55: //FENGLAN
                    label = "枫岚广告";
                    logo = R.drawable.ad_label_fenglan;
                    break;
                case 62: //Z广告
                    label = "Z广告";
                    logo = R.drawable.ad_label_zhongguan;
                    break;
                case 63: //HW,鲸鸿动能
                    label = "鲸鸿动能广告";
                    logo = R.drawable.ad_label_hw;
                    break;
                case 61: //HUICHUAN 汇川
                    label = "汇川广告";
                    logo = R.drawable.ad_label_huichuan;
                    break;
                // An unknown code shows the channel text with no icon; for example, partner 99
                // with channel "xyz" shows just "xyz".
                default:
                    label = channel;
                    break;
            }
        } else {
            label = "广告";
        }
        this.applyLogo(label, logo, adPosition, logoMode);
    }

    public final void applyLogo(String label, int logo, AdPosition adPosition, int logoMode) {
        Drawable drawable = null;
        // Switching on a null adPosition throws a NullPointerException.
        switch (adPosition) {
            case SPLASH_AD: //启动页
                drawable = ContextCompat.getDrawable(context, R.drawable.ad_open_source_bg);
                break;
            case BOOK_BOTTOM_AD:
                // MODE_2 uses a right-side background and keeps the label. Any other mode blanks
                // the label, so partner 1 in mode 1 shows only its icon.
                if (logoMode == LogoMode.MODE_2) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ad_source_bg_right);
                } else {
                    //阅读器底部横幅广告不显示标识文字
                    drawable = ContextCompat.getDrawable(context, R.drawable.ad_source_bg_left_radius);
                    label = "";
                }
                break;
            case BOOK_IN_CHAPTER_AD: //章节内
            case BOOK_SCROLL_AD: //滑动容器穿插广告
            case BOOK_STOP_AD:
            case BOOK_LISTENER_TOP_AD:
                drawable = ContextCompat.getDrawable(context, R.drawable.ad_source_bg_left);
                break;
            // Positions not listed leave drawable null, which hides the badge below.
            default:
                break;
        }

        // For example, BOOK_BOTTOM_AD in mode 1 with an unknown partner blanks the label and has
        // logo 0, so it is hidden here.
        if (TextUtil.isEmpty(label) && logo == 0) {
            setVisibility(GONE);
            return;
        }

        if (drawable == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setBackground(drawable);
        labelView.setText(label);
        // Setting null when there is no logo keeps a reused view from showing a previous partner's
        // icon.
        if (logo != 0) {
            iconView.setImageDrawable(ContextCompat.getDrawable(context, logo));
        } else {
            iconView.setImageDrawable(null);
        }
    }

}
