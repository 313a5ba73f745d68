/*
 * A search title bar that inflates an edit field, a hint overlay, a delete button and back and
 * search buttons, and forwards their events to a SearchTitleBarListener. setOnClickListener stores
 * that listener by casting the callback. A text watcher shows or hides the hint overlay, compares
 * the trimmed text with previousText to report whether it grew, and skips one callback when
 * setEditorText asks it to. Hints are set from a string or a resource, and a type code is stored
 * in the edit field's tag, which getHintType reads back. init supplies the padding values that
 * setDeleteVisible applies.
 */
package com.torlebex.qmbook.search.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.HashMap;

import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.StatusBarHelper;

/**
 * 搜索标题栏组件
 */

public class SearchTitleBar extends KMBaseTitleBar {
    public EditText editText;
    public Button deleteButton;
    public View rootView;
    /**
     * Trimmed text from the last change, used only for the length comparison; it is reset to ""
     * when the field empties.
     */
    public String previousText = "";
    public TextView hintView;
    /**
     * One-shot flag: the next text change that happens while a listener is set clears it and does
     * not forward. With no listener set, the flag stays set.
     */
    public boolean ignoreTextChange = false;
    public int smallEndPadding;
    public View statusBarView;

    public int startPadding;
    public int deleteEndPadding;

    /**
     * 默认 hint 类型
     */
    public static final String HINT_TYPE_FIRST = "1";

    /**
     * hint 类型
     */
    public static final String HINT_TYPE_SECOND = "2";


    /**
     * hint 类型
     */
    public static final String HINT_TYPE_THIRD = "3";

    public SearchTitleBar(Context context) {
        super(context);
        // Runs after super so the padding values are filled for setDeleteVisible.
        init(context);
    }

    public SearchTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    public EditText getEditText() {
        return editText;
    }

    public void clearEditor() {
        this.editText.setText("");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Casts the view's context to Activity, so the bar must be created with an Activity
        // context.
        StatusBarHelper.setStatusBarColor((Activity) getContext(), statusBarView, ((Activity) getContext()).getResources().getColor(R.color.km_ui_title_bar_background_brand));
    }

    @Override
    public void onInit(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.search_title_bar_search, this);
        previousText = "";
        statusBarView = rootView.findViewById(R.id.tb_status_bar);
        editText = rootView.findViewById(R.id.search_text);
        hintView = rootView.findViewById(R.id.search_text_hint);
        deleteButton = rootView.findViewById(R.id.search_del_btn);
        int densityDPI = context.getResources().getDisplayMetrics().densityDpi;
        // Screens at or below DENSITY_HIGH (240 dpi) get the search_hint2 resource and denser
        // screens get search_hint, both tagged as the first hint type.
        setHintResource((densityDPI <= DisplayMetrics.DENSITY_HIGH ? true : false) ? R.string.search_hint2 : R.string.search_hint, HINT_TYPE_FIRST);
        //编辑框右侧删除按钮
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing is left to the listener; the bar does not empty the field itself. The
                // clear-input container below does the same.
                if (actionListener != null) {
                    actionListener.onClear();
                }
            }
        });
        //编辑框右侧删除按钮
        rootView.findViewById(R.id.ll_search_titlebar_clear_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onClear();
                }
            }
        });
        //搜索框点击事件
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onEditorClick();
                }
            }
        });
        //返回按钮
        rootView.findViewById(R.id.tb_navi_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        //搜索按钮
        rootView.findViewById(R.id.search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes -1 as the position argument of the base right-click handler.
                onRightClick(v, -1);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //lengthIncrease：文字长度比上次增加时为 true
                String editorText = getEditorText();
                boolean lengthIncrease = false;
                if (!TextUtils.isEmpty(editorText)) {
                    //当输入框有内容时
                    lengthIncrease = editorText.length() > previousText.length();
                    previousText = editorText;
                    hintView.setVisibility(GONE);
                } else {
                    //文字清空，显示提示文字
                    hintView.setVisibility(VISIBLE);
                    previousText = "";
                }
                if (actionListener != null) {
                    if (!ignoreTextChange) {
                        // The listener gets the raw, untrimmed Editable, while lengthIncrease is
                        // based on the trimmed text.
                        actionListener.onTextChanged2(lengthIncrease, editText.getText());
                    } else {
                        ignoreTextChange = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionListener != null) {
                    // The keyboard search action reports true and consumes the event. Any other
                    // action reports false and returns false, so default handling continues. With
                    // no listener set, nothing is reported.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        actionListener.onSearch(true);
                        return true;
                    }
                    actionListener.onSearch(false);
                }
                return false;
            }
        });
    }

    @Override
    public void setIsRemind(boolean isRemind) {

    }

    @Override
    public void setTitleBarName(String titleBarName) {

    }

    public void moveCursorToEnd() {
        String editorText = getEditorText();
        // A field holding only whitespace trims to empty, so the cursor is left where it is.
        if (!TextUtils.isEmpty(editorText)) {
            // The cursor goes to the end of the full text, including any trailing spaces.
            setEditorSelection(editText.getText().length());
        }
    }


    /**
     * 设置搜索框提示文字
     *
     * @param hint     hint文字
     * @param hintType 当前hint文字来源
     */
    public void setHintText(String hint, String hintType) {
        // An empty hint is ignored, so the previous hint and type stay.
        if (editText == null || TextUtil.isEmpty(hint)) {
            return;
        }
        //同步提示文字并上报曝光
        if (hintView != null) {
            // Each call with a valid hint sends one exposure event, but only when the hint overlay
            // exists.
            setShowStatics(hint);
            hintView.setText(hint);
        }
        // The tag records where the hint came from; getHintType reads it back.
        editText.setTag(hintType);
        editText.setHint(hint);
    }

    /**
     * 上报默认搜索词曝光
     *
     * @param hint
     */
    public void setShowStatics(String hint) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("textsection", hint);
        ClickEventTracker.sendClickEventWithParams("search_default_#_show", map);
    }


    public SearchTitleBarListener actionListener;

    /**
     * Returns the trimmed hint, or "" when there is no field or no hint.
     */
    public String getEditorHint() {
        if (editText == null) {
            return "";
        }
        CharSequence hint = editText.getHint();
        if (TextUtils.isEmpty(hint)) {
            return "";
        }
        return hint.toString().trim();
    }


    @Override
    public void setOnClickListener(KMBaseTitleBar.OnClickListener callback) {
        super.setOnClickListener(callback);
        // The callback must implement SearchTitleBarListener, or this cast throws
        // ClassCastException.
        actionListener = (SearchTitleBarListener) callback;
    }

    public String getEditorText() {
        // Returns the trimmed text, so trailing spaces are not counted by callers such as the text
        // watcher.
        if (TextUtils.isEmpty(editText.getText())) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    public interface SearchTitleBarListener extends KMBaseTitleBar.OnClickListener {
        /**
         * onTextChanged
         *
         * @param lengthIncreased 文字长度比上次增加时为true
         */
        void onTextChanged2(boolean lengthIncreased, CharSequence text);

        void onEditorClick();

        /**
         * 编辑框动作回调
         *
         * @param searchType true：键盘搜索按钮 false：其他编辑动作
         */
        void onSearch(boolean searchType);

        void onClear();
    }

    public void setDeleteVisible(int visible) {
        deleteButton.setVisibility(visible);
        // VISIBLE gives a 36 dp end padding so the text clears the delete button, and GONE gives 2
        // dp. INVISIBLE changes visibility only and keeps the current padding. The start padding
        // is 8 dp in both cases.
        if (visible == View.VISIBLE) {
            editText.setPadding(startPadding, 0, deleteEndPadding, 0);
            hintView.setPadding(startPadding, 0, deleteEndPadding, 0);
        } else if (visible == View.GONE) {
            editText.setPadding(startPadding, 0, smallEndPadding, 0);
            hintView.setPadding(startPadding, 0, smallEndPadding, 0);
        }
    }

    @NonNull
    public String getHintType() {
        if (editText == null) {
            return HINT_TYPE_FIRST;
        }
        // Any tag that is not a String falls back to the first hint type.
        Object hintType = editText.getTag();
        if (hintType instanceof String) {
            return (String) hintType;
        }
        return HINT_TYPE_FIRST;
    }


    /**
     * Unlike setHintText, this still updates the hint overlay when the edit field is null, and it
     * sends no exposure event.
     */
    public void setHintResource(@StringRes int text, String hintType) {
        if (hintView != null) {
            hintView.setText(text);
        }
        if (editText == null) {
            return;
        }

        editText.setTag(hintType);
        editText.setHint(text);
    }

    /**
     * 初始化padding数据
     *
     * @param context 上下文
     */
    public final void init(Context context) {
        smallEndPadding = KMScreenUtil.dpToPx(context, 2.0f);
        startPadding = KMScreenUtil.dpToPx(context, 8.0f);
        deleteEndPadding = KMScreenUtil.dpToPx(context, 36.0F);
    }

    /**
     * 设置文本选中位置
     *
     * @param selection 选中位置
     */
    public void setEditorSelection(int selection) {
        editText.setSelection(selection);
    }

    /**
     * 设置编辑框内容
     *
     * @param text            text
     * @param ignoreTextWatch 是否改变editText时，忽略TextChange回调
     */
    public void setEditorText(String text, boolean ignoreTextWatch) {
        // The flag is set before setText so that the watcher, called during setText, sees it and
        // skips this one change.
        ignoreTextChange = ignoreTextWatch;
        editText.setText(text);
    }
}
