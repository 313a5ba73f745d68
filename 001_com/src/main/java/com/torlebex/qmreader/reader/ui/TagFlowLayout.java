/*
 * Builds a wrapping row of tappable tag chips for a book cover and colors them for the reader
 * theme. init fills in the context and pixel sizes that createTagView reads, and each constructor
 * calls it right after super. setTags rebuilds every child from a list, optionally putting an
 * original-work chip first. It then has applyTheme recolor the TextView children with the mode
 * stored in themeMode. Tapping a chip opens its jump URL, building a tag-list route when none is
 * set, and sends click statistics.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.model.entity.TagInfoEntity;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.GsonProvider;
import unnamed.ClickEventTracker;
import unnamed.ReaderThemeManager;

/**
 * 功   能：封面标签流式布局
 */
public class TagFlowLayout extends BaseFlowLayout {

    /**
     * 2dp in pixels, used as each chip's start and end margin and as the gap between the
     * original-work icon and the text.
     */
    public int marginSmall;
    public int paddingSmall;
    public int iconSize;
    public Context context;
    /**
     * Mode last passed to applyTheme; setTags reapplies it to newly built chips.
     */
    public int themeMode;

    /**
     * ====================== 公共构造函数 ======================
     # 1 来源     在java代码中直接初始化
     # 2 说明     适合在代码中直接通过 new 关键字创建对象的场景
     *            直接传入Context参数进行初始化
     */
    public TagFlowLayout(Context context) {
        super(context);

        init(context);
    }

    /**
     * ====================== 公共构造函数 ======================
     # 1 来源 在xml中声明布局时使用
     # 2 说明 适合在XML布局文件中声明布局时使用
     *        系统会调用此构造函数传入Context和AttributeSet
     */
    public TagFlowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }
    /**
     * ====================== 公共构造函数 ======================
     # 1 来源 在xml中声明布局且指定样式时使用
     # 2 说明 适合需要应用自定义样式的场景
     *        除了Context和AttributeSet，还允许传入默认样式属性
     */
    public TagFlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * 功能: 构造View
     * @return View
     */
    public final View createTagView(TagInfoEntity tagInfoEntity, int index) {
        // The text color and background set here are replaced by applyTheme, which setTags calls
        // right after building the chips.
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                KMScreenUtil.getDimensPx(context, com.torlebex.qmreader.R.dimen.dp_11));
        textView.setPadding(KMScreenUtil.getDimensPx(context, com.torlebex.qmreader.R.dimen.dp_10),
                KMScreenUtil.getDimensPx(context, com.torlebex.qmreader.R.dimen.dp_3),
                KMScreenUtil.getDimensPx(context, com.torlebex.qmreader.R.dimen.dp_10),
                KMScreenUtil.getDimensPx(context, com.torlebex.qmreader.R.dimen.dp_3));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(marginSmall);
        params.setMarginEnd(marginSmall);
        textView.setLayoutParams(params);
        textView.setTextColor(ResourcesCompat.getColor(getResources(), com.torlebex.qmreader.R.color.color_40290C, null));
        textView.setBackground(ResourcesCompat.getDrawable(getResources(), com.torlebex.qmreader.R.drawable.reader_cover_normal_tag_bg, null));

        // Original-work entries, including the one setTags creates for a url, get an icon on the
        // start side; a null drawable leaves the chip without an icon.
        if (tagInfoEntity.needOriginWork()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), com.torlebex.qmreader.R.drawable.reader_cover_tag_original, null);
            if (drawable != null) {
                // setCompoundDrawablesRelative does not size the drawable, so bounds of iconSize
                // by iconSize must be set first.
                drawable.setBounds(0, 0, iconSize, iconSize);
                textView.setCompoundDrawablesRelative(drawable, null, null, null);
                textView.setCompoundDrawablePadding(marginSmall);
            }
        }
        textView.setText(tagInfoEntity.getTitle());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps in quick succession are dropped so the target is not opened twice.
                if(FastClickUtil.isFastDoubleClick()){
                    return;
                }
                // With no jump URL, a tag-list route is built whose param is the JSON of id, title
                // and from=5. The route is stored on the entity, so later taps on this chip reuse
                // it.
                if (TextUtil.isEmpty(tagInfoEntity.getJump_url())) {
                    Map<String, String> params = new HashMap<>(HashMapUtils.getCapacity(3));
                    params.put("id", tagInfoEntity.getId());
                    params.put("title", tagInfoEntity.getTitle());
                    params.put("from", "5");
                    String string = GsonProvider.getInstance().getGson().toJson(params);
                    tagInfoEntity.setJump_url("freereader://bookstore_tag_list?param="+string);
                }
                // Runs with either the stored URL or the route just built.
                BridgeManager.getHomeService().handUri(context, tagInfoEntity.getJump_url());

                if (tagInfoEntity.needOriginWork()) {
                    ClickEventTracker.trackEvent("reader-detail_original_#_click");
                }

                // Tag is checked before section, so at most one id is added; an entity that is
                // neither still sends its stat code with an empty map.
                HashMap<String, String> paramsClick = new HashMap<>(2);
                if (tagInfoEntity.isTag()) {
                    paramsClick.put("tagid", tagInfoEntity.getId());
                } else if (tagInfoEntity.isSection()) {
                    paramsClick.put("sectionid", tagInfoEntity.getId());
                }
                ClickEventTracker.trackEvent(tagInfoEntity.getStat_code(), paramsClick);
            }
        });
        return textView;
    }

    /**
     * 功能: 初始化View
     */
    public void init(Context context) {
        this.context = context;
        marginSmall = KMScreenUtil.getDimensPx(context, com.torlebex.qmreader.R.dimen.dp_2);
        paddingSmall = KMScreenUtil.getDimensPx(context, com.torlebex.qmreader.R.dimen.dp_3);
        iconSize = KMScreenUtil.getDimensPx(context, com.torlebex.qmreader.R.dimen.dp_16);

        setLayoutManager(new CoverTagFlowLayoutManager());

        // In the layout editor preview the theme manager is skipped, so themeMode stays 0, which
        // applyTheme maps to its default colors.
        if (isInEditMode()) {
            return;
        }
        // No chips exist yet at this point, so this call only records the current theme mode for
        // later setTags calls.
        applyTheme(ReaderThemeManager.getInstance().getThemeMode());
    }

    public void setTags(List<TagInfoEntity> tags, String url) {
        // When both inputs are empty the view is hidden and the old chips are not removed;
        // otherwise every chip is rebuilt.
        if (TextUtil.isEmpty(tags) && TextUtil.isEmpty(url)) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);

        removeAllViews();

        // A non-empty url adds an original-work chip, titled from a string resource, at the front.
        // If the list already starts with an original-work entry nothing is added, so calling
        // again with the same list does not stack copies. The insert changes the passed list
        // itself.
        if (TextUtil.isNotEmpty(url)) {
            TagInfoEntity infoEntity = new TagInfoEntity();
            infoEntity.setTitle(context.getString(com.torlebex.qmreader.R.string.reader_origin_tag));
            infoEntity.setJump_url(url);
            infoEntity.setOriginWork();
            if (TextUtil.isEmpty(tags)) {
                tags = new ArrayList<>();
                tags.add(infoEntity);
            } else {
                if (!tags.get(0).needOriginWork()) {
                    tags.add(0,infoEntity);
                }
            }
        }

        // len is read after any insertion, so two tags plus a url give three chips, with the
        // original-work one first.
        for (int i = 0, len = tags.size(); i < len; i++) {
            addView(createTagView(tags.get(i), i));
        }
        applyTheme(themeMode);
    }

    /**
     * Modes -1 and 4 share the default text color but not its background; any mode not listed,
     * including 0, gets the default pair.
     */
    public void applyTheme(int mode) {
        themeMode = mode;
        int textColor;
        int bgColor;
        switch (mode) {
            case -1:
                textColor = com.torlebex.qmreader.R.color.reader_cover_40290C;
                bgColor = com.torlebex.qmreader.R.color.reader_cover_D7BD87;
                break;
            case 1:
                textColor = com.torlebex.qmreader.R.color.reader_cover_11300F;
                bgColor = com.torlebex.qmreader.R.color.reader_cover_BED6BD;
                break;
            case 2:
                textColor = com.torlebex.qmreader.R.color.reader_cover_373737;
                bgColor = com.torlebex.qmreader.R.color.reader_cover_E6E6E6;
                break;
            case 3:
                textColor = com.torlebex.qmreader.R.color.reader_cover_CFDCE6;
                bgColor = com.torlebex.qmreader.R.color.reader_cover_545454;
                break;
            case 4:
                textColor = com.torlebex.qmreader.R.color.reader_cover_40290C;
                bgColor = com.torlebex.qmreader.R.color.reader_cover_E0D4BC;
                break;
            case 5:
                textColor = com.torlebex.qmreader.R.color.reader_cover_A1948F;
                bgColor = com.torlebex.qmreader.R.color.reader_cover_584949;
                break;
            case 6:
                textColor = com.torlebex.qmreader.R.color.reader_cover_8F98A1;
                bgColor = com.torlebex.qmreader.R.color.reader_cover_3E474F;
                break;
            case 7:
                textColor = com.torlebex.qmreader.R.color.reader_cover_3B0700;
                bgColor = com.torlebex.qmreader.R.color.reader_cover_FCDBDF;
                break;
            case 8:
                textColor = com.torlebex.qmreader.R.color.reader_cover_888888;
                bgColor = com.torlebex.qmreader.R.color.reader_cover_2E2D2D;
                break;
            case 9:
                textColor = com.torlebex.qmreader.R.color.reader_cover_1C1C1C;
                bgColor = com.torlebex.qmreader.R.color.reader_cover_D9E0E8;
                break;
            default:
                textColor = com.torlebex.qmreader.R.color.reader_cover_40290C;
                bgColor = com.torlebex.qmreader.R.color.reader_cover_EDD7A8;
                break;
        }

        Resources resources = getContext().getResources();
        final int color = resources.getColor(textColor);
        // Chip text gets the theme color through withAlpha with 0.6f; the unfaded value stays in
        // color for the dark-mode icon tint.
        final int tagTextColor = ReaderUtils.withAlpha(0.6f, color);
        int tagBgColor = resources.getColor(bgColor);


        // Only TextView children are recolored, each getting the text color and a background
        // tinted with the theme background color.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                TextView tagView = (TextView) getChildAt(i);
                tagView.setTextColor(tagTextColor);
                ReaderUtils.tintBackground(getChildAt(i), tagBgColor);
                Drawable[] compoundDrawables = tagView.getCompoundDrawablesRelative();
                // Only the start drawable, where createTagView puts the original-work icon, is
                // tinted: with the unfaded theme text color in dark mode, and with black
                // otherwise.
                if (compoundDrawables.length > 0 && compoundDrawables[0] != null) {
                    int filterColor = BridgeManager.getAppUserBridge().isDarkMode() ? color :
                            resources.getColor(com.torlebex.qmreader.R.color.black);
                    ReaderUtils.tintDrawable(compoundDrawables[0], filterColor);
                }
            }
        }

    }
}
