/*
 * A floating toolbar shown after a long-press text selection, with copy, underline, share,
 * correct, comment, dictionary and voice actions and an inline dictionary panel. showAt detaches
 * the toolbar, adds it to the given parent centred horizontally at a Y offset, and sets the arrow
 * and the voice entry. removeFromParent restores the dictionary button and hides the panel before
 * detaching. Action taps are filtered for fast double clicks and, except for copy, by the
 * standard-mode dialog, then passed to the SelectionListener set with setOnClick. The comment
 * switch and the local-book state together decide which of the share, correct and comment entries
 * are visible.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlebex.newreader.selection.ui.ScrollTextView;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ui.selection.QMReaderSelectionView;

import com.dalsavel.mobad.util.FastClickUtil;

/**
 * 长按阅读文本选中后的结果
 */
public class SelectionView extends FrameLayout implements View.OnClickListener {
    public ImageView upArrow;
    public ImageView downArrow;
    public TextView copyText;
    public TextView markUnderLineText;
    public TextView shareText;
    public TextView correctText;
    public TextView commentText;
    public TextView dictText;
    public TextView voiceText;
    public QMReaderSelectionView selectionView;
    public View dictLayout;
    public TextView dictWord;
    public TextView dictError;
    public ScrollTextView dictDefinition;
    public TextView dictSource;
    public View maskView;
    //评论开关
    public boolean commentSwitchOpen = false;
    //是否显示朗读入口
    public boolean voiceVisible = true;
    /**
     * Passed unchanged to onMarkUnderline when the underline entry is tapped.
     */
    public boolean markUnderLine;

    public SelectionView(Context context) {
        super(context);
        initView(context);
    }

    public SelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.reader_longclick_layout, this);
        copyText = rootView.findViewById(R.id.copy_text);
        markUnderLineText = rootView.findViewById(R.id.mark_under_line);
        shareText = rootView.findViewById(R.id.share_text);
        correctText = rootView.findViewById(R.id.correct_text);
        commentText = rootView.findViewById(R.id.comment_text);
        dictText = rootView.findViewById(R.id.dict_text);
        voiceText = rootView.findViewById(R.id.voice_text);

        copyText.setOnClickListener(this);
        markUnderLineText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        correctText.setOnClickListener(this);
        commentText.setOnClickListener(this);
        dictText.setOnClickListener(this);
        voiceText.setOnClickListener(this);

        upArrow = rootView.findViewById(R.id.up_arrow);
        downArrow = rootView.findViewById(R.id.down_arrow);
        selectionView = rootView.findViewById(R.id.selection_view);
        dictLayout = rootView.findViewById(R.id.dict_layout);
        dictWord = rootView.findViewById(R.id.dict_word);
        dictError = rootView.findViewById(R.id.dict_error);
        dictDefinition = rootView.findViewById(R.id.dict_definition);
        dictSource = rootView.findViewById(R.id.dict_source);
        maskView = rootView.findViewById(R.id.mask_view);
        // The dictionary error label is tappable too; a tap on it reports onDictionary with
        // isError true.
        dictError.setOnClickListener(this);

        dictDefinition.getMaxHeight();
        // The mask over the definition is hidden as soon as the definition scrolls.
        dictDefinition.setScrollListener(new ScrollTextView.OnScrollListener() {
            @Override
            public void onScroll(int vert, int oldVert) {
                maskView.setVisibility(GONE);
            }
        });

    }

    /**
     * 设置箭头的指向
     */
    public void setArrowDirection(boolean isUp) {
        // Exactly one arrow stays visible, and isArrowUp reads that state back.
        if (isUp) {
            upArrow.setVisibility(VISIBLE);
            downArrow.setVisibility(GONE);
        } else {
            upArrow.setVisibility(GONE);
            downArrow.setVisibility(VISIBLE);
        }

    }

    public void setCommentSwitch(boolean switchOpen, boolean isLocalState) {
        this.commentSwitchOpen = switchOpen;
        // The flag is always stored, but visibility changes only while the toolbar is visible and
        // the book is not local; setIsLocalState applies the stored flag later.
        if (getVisibility() == VISIBLE) {
            if (isLocalState) {
                //本地书籍不显示评论
            } else {
                commentText.setVisibility(switchOpen ? VISIBLE : GONE);
            }
        }
    }

    public void setVoiceVisible(boolean isShowVoice) {

    }

    public void setMarkUnderLineOrRemove(boolean isMarkUnderLine) {
        this.markUnderLine = isMarkUnderLine;
        // The flag picks the icon and label. True shows the sign icon with the 划线 label; false
        // shows the unmark icon with 取消划线.
        if (isMarkUnderLine) {
            Drawable drawable = getResources().getDrawable(R.drawable.reader_icon_longpress_sign);
            markUnderLineText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.reader_icon_longpress_unmark);
            markUnderLineText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        markUnderLineText.setText(isMarkUnderLine ? "划线" : "取消划线");
    }

    public void showAt(ViewGroup view, int y, boolean isUp, boolean isLocalState) {
        // With a non-null view this condition is always true, so every show first runs
        // removeFromParent, which also resets the dictionary styling.
        if (getParent() != view || getParent() != null) {
            removeFromParent();
        }
        // The horizontal centring rule takes effect only when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        setLayoutParams(layoutParams);
        view.addView(this);
        setArrowDirection(isUp);
        // The voice entry follows whatever voiceVisible holds at the moment of each show.
        voiceText.setVisibility(voiceVisible ? VISIBLE : GONE);
        this.setY(y);
        selectionView.refresh();
    }

    public void setOnClick(SelectionListener onClick) {
        this.listener = onClick;
    }


    public void removeFromParent() {
        //删除字典时，恢复初始样式
        Drawable drawable = getContext().getDrawable(R.drawable.reader_icon_longpress_dictionary);
        // setCompoundDrawables needs explicit bounds, so the intrinsic size is set first. The icon
        // and white text then give the dictionary button back its starting look.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDict().setCompoundDrawables(null, drawable, null, null);
        getDict().setTextColor(Color.parseColor("#FFFFFF"));
        getDictLayout().setVisibility(GONE);
        getMaskView().setVisibility(GONE);


        // When the toolbar is already detached, only the styling reset takes place.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public TextView getError() {
        return dictError;
    }

    public TextView getSource() {
        return dictSource;
    }

    public TextView getDict() {
        return dictText;
    }

    public View getMaskView() {
        return maskView;
    }

    public ScrollTextView getDefinition() {
        return dictDefinition;
    }

    public TextView getWord() {
        return dictWord;
    }

    public View getDictLayout() {
        return dictLayout;
    }

    public boolean isAttached() {
        return getParent() != null;
    }

    /**
     * An error is shown only through the error label's visibility.
     */
    public boolean hasError() {
        return getError().getVisibility() == VISIBLE;
    }

    public boolean isArrowUp() {
        return upArrow.getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastDoubleClick(v)) {
            return;
        }
        // Copy skips the standard-mode check; any other action is dropped when that check shows
        // its dialog.
        if (v.getId() != R.id.copy_text) {
            if (BridgeManager.getHomeService().getStateAndShowStandardModeDialog(getContext())) {
                return;
            }
        }
        // Taps are ignored when no listener is set. dict_text and dict_error both call
        // onDictionary and are told apart by isError.
        if (listener != null) {
            if (v.getId() == R.id.copy_text) {
                listener.onCopy(v);
            } else if (v.getId() == R.id.mark_under_line) {
                listener.onMarkUnderline(v, markUnderLine);
            } else if (v.getId() == R.id.share_text) {
                listener.onShare(v);
            } else if (v.getId() == R.id.correct_text) {
                listener.onCorrect(v);
            } else if (v.getId() == R.id.comment_text) {
                listener.onComment(v);
            } else if (v.getId() == R.id.dict_text) {
                listener.onDictionary(v, false);
            } else if (v.getId() == R.id.dict_error) {
                listener.onDictionary(v, true);
            } else if (v.getId() == R.id.voice_text) {
                listener.onVoice();
            }
        }


    }

    public interface SelectionListener {
        void onCorrect(View v);

        void onVoice();

        void onShare(View v);

        void onDictionary(View v, boolean isError);

        void onCopy(View v);

        void onComment(View v);

        void onMarkUnderline(View v, boolean markUnderLine);
    }

    /**
     * Set through setOnClick; it receives every action that passes the checks in onClick.
     */
    public SelectionListener listener;

    /**
     * Local books hide share, correct and comment. Otherwise share and correct come back, and
     * comment follows commentSwitchOpen.
     */
    public void setIsLocalState(boolean isLocalState) {
        if (isLocalState) {
            shareText.setVisibility(GONE);
            correctText.setVisibility(GONE);
            commentText.setVisibility(GONE);
        } else {
            shareText.setVisibility(VISIBLE);
            correctText.setVisibility(VISIBLE);
            commentText.setVisibility(commentSwitchOpen ? VISIBLE : GONE);
        }
    }
}
