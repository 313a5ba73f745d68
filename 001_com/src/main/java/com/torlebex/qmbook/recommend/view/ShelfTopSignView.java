/*
 * Shows the bookshelf sign-in banner: a title assembled from server text segments with one segment
 * highlighted, a red dot, and a button whose text, weight, background and colour follow a status
 * code. bindSignResponse is the entry point: it makes the view visible, installs a debounced click
 * handler that hides the red dot and forwards to the listener given by setListener, builds the
 * title with buildSignTitle and styles the button. trackSignClick is separate and reports click
 * events by status and login state. The highlight typeface span is built once and cached in a
 * field.
 */
package com.torlebex.qmbook.recommend.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlebex.qmbook.recommend.model.entity.BookShelfSignResponse;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.lang.reflect.Field;

import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.FontHolder;
import unnamed.R;
import unnamed.UserManager2;

public class ShelfTopSignView extends RelativeLayout {

    /**
     * Status codes compared with the response status; "5" is treated exactly like "1" in the
     * button, the tracking and the red highlight rule, except that it gets bold instead of red.
     */
    public static final String STATUS_SIGN_IN = "1"; //未签到
    public static final String STATUS_AWARD_COIN = "2";// 领取金币
    public static final String STATUS_WELFARE = "3";//福利
    public static final String STATUS_SUPPLEMENT = "4";// 补签
    public static final String STATUS_SIGN_IN_ALT = "5";
    /**
     * 4sp converted to pixels in initViews; used as extra line spacing only when the title shows
     * the error text.
     */
    public int lineSpacingPx;
    public TextView signButton;
    public TextView titleText;
    public View redPoint;
    public ShelfTopSignView.ClickListener clickListener;
    /**
     * Lazily created by getTypeFaceSpan and then reused for every title built by this view.
     */
    public MetricAffectingSpan typefaceSpan;

    public ShelfTopSignView(Context context) {
        super(context);
        initViews(context);
    }

    public ShelfTopSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Creates a TypefaceSpan with no family name, then writes FontHolder.typeface into its private
     * mTypeface field by reflection; if the shared typeface is null or reflection throws, a bold
     * StyleSpan is cached instead.
     */
    private MetricAffectingSpan getTypeFaceSpan() {
        if (typefaceSpan == null) {
            typefaceSpan = new TypefaceSpan((String) null);
            if (FontHolder.typeface != null) {
                try {
                    Field typefaceField = typefaceSpan.getClass().getDeclaredField("mTypeface");
                    typefaceField.setAccessible(true);
                    typefaceField.set(typefaceSpan, FontHolder.typeface);
                    KMAdLogCat.d("反射设置字体成功");
                } catch (Exception e) {
                    KMAdLogCat.d("反射设置字体失败");
                    typefaceSpan = new StyleSpan(Typeface.BOLD);
                }
            } else {
                typefaceSpan = new StyleSpan(Typeface.BOLD);
            }
        }
        return typefaceSpan;
    }

    public void setListener(ShelfTopSignView.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns an empty string without a context and the data-error string when the title list is
     * missing or empty.
     */
    public SpannableString buildSignTitle(Context context, final BookShelfSignResponse signResponse) {
        if (context == null) {
            return new SpannableString("");
        }
        SpannableString spannableText;
        //签到数据不正确
        if (signResponse == null || signResponse.getSign_title() == null || !TextUtil.isNotEmpty(signResponse.getSign_title().getTitle())) {
            spannableText = new SpannableString(context.getResources().getString(R.string.bookshelf_service_data_error));
        } else {
            StringBuilder titleText = new StringBuilder();
            // Concatenates the segments in order and records the character range of the segment at
            // index position; for ["ab", "c", "de"] with position 1 the range is 2 to 3.
            int position = signResponse.getSign_title().getPosition();
            int titleSize = signResponse.getSign_title().getTitle().size();
            int highlightStartIndex = -1;
            int highlightEndIndex = -1;
            for (int i = 0; i < titleSize; i++) {
                if (position == i) {
                    highlightStartIndex = titleText.length();
                }
                titleText.append(signResponse.getSign_title().getTitle().get(i));
                if (position == i) {
                    highlightEndIndex = titleText.length();
                }
            }
            spannableText = new SpannableString(titleText.toString());
            // Styling needs both a matching position and exactly three segments; any other count
            // or an out-of-range position leaves plain text.
            if (highlightStartIndex != -1 && titleSize == 3) {
                spannableText.setSpan(getTypeFaceSpan(), highlightStartIndex, highlightEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // The 14sp size span is added to the highlight for every status; only the colour
                // or bold span depends on it.
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(context.getResources()
                        .getDimensionPixelSize(R.dimen.sp_14), false);
                if (STATUS_SIGN_IN.equals(signResponse.getStatus())) {
                    spannableText.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.panda_red_ff6363)), highlightStartIndex, highlightEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (STATUS_SIGN_IN_ALT.equals(signResponse.getStatus())) {
                    spannableText.setSpan(new StyleSpan(Typeface.BOLD), highlightStartIndex, highlightEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                spannableText.setSpan(textSizeSpan, highlightStartIndex, highlightEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableText;
    }

    /**
     * Status "1" and "5" send the sign-in event plus one of logged-in, tourist or logged-out; the
     * award-coin status sends a login-state event only for logged-in or tourist users.
     */
    public void trackSignClick(final BookShelfSignResponse signResponse) {
        String strStatus = signResponse.getStatus();
        switch (strStatus) {
            case STATUS_SIGN_IN://签到
            case STATUS_SIGN_IN_ALT:
                //书架签到点击埋点
                ClickEventTracker.trackEvent("shelf_#_signin_click");
                if (UserManager2.getInstance().isLoggedIn()) {
                    ClickEventTracker.trackEvent("shelf_loggedin_signin_click");
                } else if (UserManager2.getInstance().isTourist()) {
                    ClickEventTracker.trackEvent("shelf_tourist_signin_click");
                } else {
                    ClickEventTracker.trackEvent("shelf_loggedout_signin_click");
                }
                break;
            case STATUS_AWARD_COIN: // 领取金币
                // 书架领取点击埋点
                ClickEventTracker.trackEvent("shelf_#_awardcoin_click");
                if (UserManager2.getInstance().isLoggedIn()) {
                    ClickEventTracker.trackEvent("shelf_loggedin_awardcoin_click");
                } else if (UserManager2.getInstance().isTourist()) {
                    ClickEventTracker.trackEvent("shelf_tourist_awardcoin_click");
                }
                break;
            case STATUS_WELFARE: //福利
                ClickEventTracker.trackEvent("shelf_#_welfare_click");
                break;
            case STATUS_SUPPLEMENT: //补签
                ClickEventTracker.trackEvent("shelf_#_buqian_click");
                break;
            default:
        }
    }

    /**
     * Inflating with this as the parent attaches the layout's children directly to this
     * RelativeLayout.
     */
    public final void initViews(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.shelf_top_sign_view, this);
        signButton = mView.findViewById(R.id.btn_sign_in);
        titleText = mView.findViewById(R.id.tv_sign_in_title);
        redPoint = mView.findViewById(R.id.view_sign_in_red_point);
        lineSpacingPx = KMScreenUtil.spToPx(context, 4f);
    }

    public void bindSignResponse(final BookShelfSignResponse signResponse) {
        setVisibility(View.VISIBLE);
        // Hidden on every bind; only the award-coin status turns it back on below.
        redPoint.setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat clicks are dropped by FastClickUtil, and nothing happens until a
                // listener is set.
                if (clickListener != null && !FastClickUtil.isFastDoubleClick()) {
                    redPoint.setVisibility(View.GONE);
                    clickListener.onClick();
                }
            }
        });
        CharSequence charSequence = buildSignTitle(getContext(), signResponse);
        titleText.setText(charSequence);
        // Spacing is reset to zero on the other branch because the same view can be bound again
        // with normal text.
        if (TextUtil.isNotEmpty(charSequence)
                && charSequence.toString().contains(getContext().getString(R.string.bookshelf_sign_error))) {
            titleText.setLineSpacing(lineSpacingPx, titleText.getLineSpacingMultiplier());
        } else {
            titleText.setLineSpacing(0.0f, titleText.getLineSpacingMultiplier());
        }
        //无网刷新
        if (signResponse.isNoNet()) {
            signButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            signButton.setText(getResources().getString(R.string.bookshelf_refresh));
            signButton.setBackgroundResource(R.drawable.bookshelf_login_btn_bg);
            signButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            // A null status becomes an empty string so the switch falls to the default branch.
            String strStatus = signResponse.getStatus() == null ? "" : signResponse.getStatus();
            switch (strStatus) {
                case STATUS_SIGN_IN://签到
                case STATUS_SIGN_IN_ALT:
                    // Statuses "1", "2" and "5" set the button selected with bold white text; "3"
                    // and "4" clear it and use the second background with green text.
                    signButton.setSelected(true);
                    signButton.setText(getResources().getString(R.string.bookshelf_sign_in));
                    signButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    signButton.setBackgroundResource(R.drawable.bookshelf_login_btn_bg);
                    signButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                case STATUS_AWARD_COIN: //领取金币
                    signButton.setSelected(true);
                    signButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    signButton.setText(getResources().getString(R.string.bookshelf_sign_in_add));
                    redPoint.setVisibility(View.VISIBLE);
                    signButton.setBackgroundResource(R.drawable.bookshelf_login_btn_bg);
                    signButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                case STATUS_WELFARE: //更多福利
                    signButton.setSelected(false);
                    signButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    signButton.setText(getResources().getString(R.string.bookshelf_sign_in_more));
                    signButton.setBackgroundResource(R.drawable.bookshelf_login_btn_bg2);
                    signButton.setTextColor(getResources().getColor(R.color.panda_green_00c997));
                    break;
                case STATUS_SUPPLEMENT: //补签领取
                    signButton.setSelected(false);
                    signButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    signButton.setText(getResources().getString(R.string.bookshelf_supplement_sign));
                    signButton.setBackgroundResource(R.drawable.bookshelf_login_btn_bg2);
                    signButton.setTextColor(getResources().getColor(R.color.panda_green_00c997));
                    break;
                // Unknown statuses leave the button as the previous bind left it.
                default:
            }
        }

    }


    /**
     * Set through setListener and called only from the debounced click handler in
     * bindSignResponse.
     */
    public interface ClickListener {
        void onClick();
    }
}
