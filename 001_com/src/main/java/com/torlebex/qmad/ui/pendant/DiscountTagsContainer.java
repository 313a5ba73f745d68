/*
 * Lays out comma-separated discount tags in one horizontal row, adding only as many
 * DiscountTagView children as fit the container's laid-out width. setData clears the row and posts
 * a TagRenderTask, so measuring happens on a later pass of the message queue, when getWidth may be
 * known. The task holds the container weakly and is removed if setData runs again before it
 * executes. applyDarkMode recolours whichever tags have already been added.
 */
package com.torlebex.qmad.ui.pendant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.lang.ref.WeakReference;

public class DiscountTagsContainer extends LinearLayout {
    public static final String SEPARATOR = ","; // 定义分割符
    /**
     * Serves only as the AT_MOST bound when measuring each new tag. The fit test itself compares
     * against the container's laid-out width.
     */
    public int containerWidth = 0; // 屏幕宽度，用作标签测量的上限
    /**
     * 6dp in pixels, used both as the start margin of every tag after the first and in the running
     * width sum.
     */
    public int tagSpacing = 0;
    /**
     * The task posted by the last setData; a later call removes it before it runs.
     */
    public TagRenderTask pendingTask = null;

    public DiscountTagsContainer(Context context) {
        this(context, null);
    }

    public DiscountTagsContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountTagsContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    public final void initDimensions() {
        // 初始化测量宽度、标签间距和方向
        containerWidth = KMScreenUtil.getRealScreenWidth(getContext());
        tagSpacing = KMScreenUtil.dpToPx(getContext(), 6F);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 切换标签配色
     *
     * @param isDarkModel 是否使用深色样式
     */
    public void applyDarkMode(boolean isDarkModel) {
        int tagCount = getChildCount();
        for (int i = 0; i < tagCount; i++) {
            View tagView = getChildAt(i);
            if (tagView instanceof DiscountTagView) {
                ((DiscountTagView) tagView).applyColorStyle(isDarkModel);
            }
        }
    }

    /**
     * 设置标签
     *
     * @param text 被逗号分隔的标签（格式：tag1,tag2,tag3）
     */
    public void setData(String text) {
        // Clearing children and cancelling the old task before the empty check means empty text
        // leaves the row empty. It also stops an earlier task from adding stale tags later.
        removeAllViews(); // 清空已有标签
        removeCallbacks(pendingTask);
        if (TextUtil.isEmpty(text)) { // 标签为空时不进行设置
            return;
        }
        pendingTask = new TagRenderTask(this, text);
        // Deferred because getWidth is 0 until the container has been laid out. If the task still
        // finds width 0, it adds nothing and is not retried.
        post(pendingTask); // 异步绘制
    }

    /**
     * 逐个测量并添加标签，超出容器宽度后停止
     */
    public static class TagRenderTask implements Runnable {
        public WeakReference<DiscountTagsContainer> containerRef = null;
        public String tagsText = null;

        public TagRenderTask(DiscountTagsContainer view, String text) {
            this.containerRef = new WeakReference<>(view);
            this.tagsText = text;
        }

        @Override
        public void run() {
            if (TextUtil.isEmpty(tagsText)) {
                return;
            }
            if (containerRef == null || containerRef.get() == null) {
                return;
            }
            DiscountTagsContainer view = containerRef.get();
            if (view != null) {
                if (view.getWidth() != 0) {
                    int contentWidth = 0; // 已添加标签的总宽度
                    int maxWidth = view.getWidth();
                    // String.split drops trailing empty pieces, so "a,b," yields two tags. "a,,b"
                    // yields an empty middle piece; its tag keeps no text, yet it is still
                    // measured and added showing only padding and background.
                    String[] tags = tagsText.split(SEPARATOR); // 拆分出的各个标签
                    for (int i = 0; i < tags.length; i++) {
                        DiscountTagView item = new DiscountTagView(view.getContext());
                        item.setData(tags[i]);
                        // Both dimensions are bounded by the screen width, so a single tag is
                        // never measured wider than the screen.
                        item.measure(
                                View.MeasureSpec.makeMeasureSpec(view.containerWidth, View.MeasureSpec.AT_MOST),
                                View.MeasureSpec.makeMeasureSpec(view.containerWidth, View.MeasureSpec.AT_MOST)
                        ); // 先测量，否则 item 的宽高都为 0
                        int perWidth = item.getMeasuredWidth();

                        // Example with a container width of 300, tags 120 wide and spacing 12. The
                        // first tag gives 120. The second gives 120+120+12=252 and is added. The
                        // third gives 372, which is over 300, so the loop stops and every later
                        // tag is skipped even if it is shorter.
                        if (i > 0) { // 如果当前标签不是容器中的首个标签，需要把间距也计入宽度
                            contentWidth = contentWidth + perWidth + view.tagSpacing;
                            if (contentWidth > view.getWidth()) { // 如果当前标签内容宽度已经大于容器宽，那么此时就不进行添加标签了
                                break;
                            } else {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                // This margin is what the perWidth + tagSpacing sum accounts for,
                                // so the two must change together.
                                layoutParams.setMarginStart(view.tagSpacing);  // 手动增加 margin
                                item.setLayoutParams(layoutParams);
                                view.addView(item); // 添加标签
                            }
                        } else if (i == 0) { // 添加容器中的首个标签
                            contentWidth = contentWidth + perWidth;
                            // A first tag wider than the container stops everything, so the row
                            // stays empty.
                            if (contentWidth > maxWidth) { // 如果已经大于最大宽度了，那么就不进行添加了
                                break;
                            }
                            view.addView(item); // 直接添加标签
                        }
                    }
                }
            }
        }
    }
}
