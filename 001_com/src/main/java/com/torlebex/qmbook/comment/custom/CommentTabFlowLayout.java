/*
 * Renders comment tags as a wrapped row of clickable TextViews, each showing a tag name followed
 * by a shortened count. setTags rebuilds the children from a list. First, buildCountMap decides
 * across the whole list whether rating counts switch to the 万 format, and formatCount produces
 * each label's count. Selection is kept in selectedTag and selectedView, which the click handler
 * moves from one tag to another while applyTagStyle restyles both. Colors and paddings come from
 * initDimens and must be set before any tag is styled.
 */
package com.torlebex.qmbook.comment.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.comment.model.entity.TagEntity;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.OnItemClickCallback;
import unnamed.ReaderNavigator;

/**
 * 描述：评论标签
 */
public class CommentTabFlowLayout extends BaseFlowLayout {

    /**
     * The colors and paddings below stay zero until initDimens fills them, and applyTagStyle reads
     * them on every restyle.
     */
    public int selectedColor;   // 选中颜色
    public int unselectedColor; // 未选中颜色
    public int paddingStart;
    public int paddingBottom;
    public int paddingEnd;
    public int paddingTop;
    public int itemMarginEnd;

    // 记录选中的Tag
    public TagEntity selectedTag;
    /**
     * Paired with selectedTag, this is the view showing the selected entity, so a later click can
     * restyle it as unselected. Both are replaced only when a selected entity is built or a tag is
     * clicked.
     */
    public TextView selectedView;

    public CommentTabFlowLayout(Context context) {
        super(context);
    }

    public CommentTabFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentTabFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建标签对应的数量映射表，处理大于等于10000的情况
     *
     * @param flowList 标签列表
     * @return 数量映射表
     */
    public final HashMap<String, String> buildCountMap(List<TagEntity> flowList) {
        // flowList must be non-null. Names are the map keys, so when two entries share a name the
        // later entry's count wins.
        HashMap<String, String> map = new HashMap<>(HashMapUtils.getCapacity(flowList.size()));

        // 检查评分标签中是否有数量>=10000的
        boolean hasCountOver10000 = false;
        // A rating count of five or more characters, such as "12000", sets the flag for the whole
        // list, so rating tags from 100 up are also shown in 万 units.
        for (TagEntity flowItem : flowList) {
            if (!TextUtil.isEmpty(flowItem.getCount()) &&
                    isRatingLabel(flowItem.getName()) &&
                    flowItem.getCount().length() > 4) {
                hasCountOver10000 = true;
                break;
            }
        }

        // 处理所有标签
        for (TagEntity flowItem : flowList) {
            // Example: 好看 "12000", 一般 "2345" and another tag "3000" give 1.20万, 0.23万 and 3000.
            map.put(flowItem.getName(), formatCount(flowItem.getCount(), flowItem.getName(), hasCountOver10000));
        }
        return map;
    }

    /**
     * 格式化数量显示
     *
     * @param count            原始数量字符串
     * @param tagName          标签名称
     * @param hasCountOver10000 评分标签中是否有数量>=10000的标签
     * @return 格式化后的字符串
     */
    public final String formatCount(String count, String tagName, boolean hasCountOver10000) {
        // A null or empty count shows nothing after the name, because setTags skips appending an
        // empty count.
        if (TextUtil.isEmpty(count)) {
            return "";
        }

        long countLong = 0;
        try {
            // An unparsable count leaves countLong at 0, so the next check returns the raw string
            // unchanged.
            countLong = Long.parseLong(count);
        } catch (NumberFormatException e) {
            KMAdLogCat.d("NumberFormatException");
        }

        // Below 100, including negatives, the string is returned as given, so "42" stays "42".
        if (countLong < 100) {
            return count;
        }
        // 10000以内显示原数量
        if (countLong < 10000) {
            // 如果评分标签中有数量>=10000的标签，且当前标签是评分标签，则显示小数格式
            if (hasCountOver10000 && isRatingLabel(tagName)) {
                // For example, 2345 becomes 0.2345 and prints as "0.23万". Locale.CHINA keeps '.'
                // as the decimal separator.
                return String.format(Locale.CHINA, "%.2f万", countLong / 10000.0);
            }
            return count;
        }

        // 10000-1000000显示两位小数
        if (countLong < 1000000) {
            // For example, 123456 / 10000.0 = 12.3456, printed as "12.35万". From 1000000 up, the
            // fixed text "100万+" is returned instead.
            return String.format(Locale.CHINA, "%.2f万", countLong / 10000.0);
        }

        // 100w及以上显示100w+
        return "100万+";
    }

    /**
     * 判断标签名称是否为评分标签
     *
     * @param tagName 标签名称
     * @return 是否为评分标签
     */
    public final boolean isRatingLabel(String tagName) {
        // Only exact matches count. These three names are the rating tags that formatCount and
        // buildCountMap treat specially.
        return "好看".equals(tagName) || "一般".equals(tagName) || "不好看".equals(tagName);
    }


    @Override
    public void initDimens() {
        super.initDimens();
        selectedColor = ContextCompat.getColor(getContext(), R.color.panda_green_00c997);
        unselectedColor = ContextCompat.getColor(getContext(), R.color.color_666666);
        int defaultItemMarginEnd = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_8);
        // Horizontal padding is 10dp on both sides and vertical padding is 4dp, and applyTagStyle
        // applies both to every tag.
        paddingEnd = paddingStart = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_10);
        paddingTop = paddingBottom = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_4);
        itemMarginEnd = defaultItemMarginEnd;
        // The 8dp gap after each tag is also used as the spacing between wrapped lines.
        layoutManager.setLineSpaceExtra(itemMarginEnd);
    }

    /**
     * 设置标签列表
     *
     * @param dataSourceList 标签数据
     * @param listener       标签点击监听
     * @param pageSource     页面来源
     * @param type           类型
     */
    public void setTags(final List<TagEntity> dataSourceList,
                        final OnItemClickCallback<TagEntity> listener,
                        final String pageSource, final String type) {
        // An empty list leaves the current children untouched.
        if (TextUtil.isNotEmpty(dataSourceList)) {
            // Old tags are removed first, so each call replaces the whole set.
            removeAllViews();
            HashMap<String, String> countMap = buildCountMap(dataSourceList);
            for (final TagEntity entity : dataSourceList) {
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                params.setMarginEnd(itemMarginEnd);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(entity.getName());
                // The tag whose id is "1" shows only its name, never a count.
                if (!"1".equals(entity.getId())) {
                    String entityCount = countMap.get(entity.getName());
                    if (TextUtil.isNotEmpty(entityCount)) {
                        builder.append(" ");
                        builder.append(entityCount);
                    }
                }
                // A tag that ends up with no text gets no view.
                if (TextUtil.isEmpty(builder)) {
                    continue;
                }
                TextView tvTag = new TextView(getContext());
                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_12));
                tvTag.setGravity(Gravity.CENTER);
                tvTag.setLines(1);
                tvTag.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.comment_tag_flow_child_selector));

                // If several entities arrive already selected, the last one becomes selectedTag
                // and selectedView.
                if (entity.isSelected()) {
                    selectedTag = entity;
                    selectedView = tvTag;
                }
                applyTagStyle(entity, tvTag);
                tvTag.setText(builder);
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rapid repeat taps are dropped before tracking or navigation.
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        ClickEventTracker.sendClickEvent(entity.getStat_code());
                        // Type "0" opens the tag page for this id and returns, so the selection
                        // and the listener are left alone.
                        if ("0".equals(type)) {
                            ReaderNavigator.openTagPage(
                                    v.getContext(),
                                    pageSource,
                                    type,
                                    entity.getId(),
                                    false, false
                            );
                            return;
                        }

                        // The old tag's flag is cleared before it is restyled, because
                        // applyTagStyle chooses the style from isSelected.
                        if (selectedTag != null) {
                            selectedTag.setSelected(false);
                            // 移除之前的选中状态
                            if (selectedView != null) {
                                applyTagStyle(selectedTag, selectedView);
                            }
                        }
                        // Tapping the tag that is already selected clears and then resets the same
                        // flag, so it stays selected and the listener fires again.
                        entity.setSelected(true);
                        selectedTag = entity;
                        selectedView = (TextView) v;

                        applyTagStyle(selectedTag, selectedView);
                        if (listener != null) {
                            listener.onItemClick(entity);
                        }
                    }
                });
                addView(tvTag, params);
            }
            requestLayout();
        }
    }

    /**
     * 处理标签样式
     *
     * @param flowItem 标签实体
     * @param tvTag    标签TextView
     */
    public final void applyTagStyle(TagEntity flowItem, TextView tvTag) {
        tvTag.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        if (flowItem.isSelected()) {
            tvTag.setTextColor(selectedColor);
            // setSelected moves the selector background drawable to its selected state, along with
            // the green bold text.
            tvTag.setSelected(true);
            tvTag.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvTag.setTextColor(unselectedColor);
            tvTag.setSelected(false);
            tvTag.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
