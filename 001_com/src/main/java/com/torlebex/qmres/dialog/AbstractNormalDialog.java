/*
 * Builds a two-button alert dialog from one fixed layout. createDialogView inflates the layout,
 * and bindView looks up the title, content, button and divider views and wires their clicks.
 * initView fills them from the subclass's getTitle, getContent and getBottomBtnNames, then calls
 * the initData hook. setContent and setBottomBtnName use the view fields without null checks, so
 * they must run after bindView. Left and right taps go to one OnClickListener, which can be
 * replaced at any time because the click handlers read the field only when a tap happens.
 */
package com.torlebex.qmres.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmres.R;

public abstract class AbstractNormalDialog<T> extends AbstractCustomDialog<T> {
    /**
     * Root of the inflated layout, set by createDialogView and passed to bindView.
     */
    public View mDialogView;

    public LinearLayout mLinearLayout;
    public View mLLBackground;
    public TextView mTVTitle;  //标题
    public TextView mTVContent;  //提示信息
    public TextView mTVLeft;  //“取消”
    public TextView mTVRight;  //“确定/下载”
    public View mVerticalLine;
    private OnClickListener mOnClickListener;


    public AbstractNormalDialog(Activity context) {
        super(context);
    }

    public void initData() {

    }

    /**
     * 绑定View
     */
    public void bindView(View mDialogView) {
        // Any exception during lookup leaves the remaining fields null; initOnClickListener still
        // runs and skips the null views.
        try {
            mLinearLayout = mDialogView.findViewById(R.id.common_ui_dialog_ll);

            mLLBackground = mDialogView.findViewById(R.id.ll_dialog_normal_view_bg);
            mTVTitle = mDialogView.findViewById(R.id.common_ui_dialog_title_tv);
            mTVContent = mDialogView.findViewById(R.id.common_ui_dialog_content_tv);
            mTVLeft = mDialogView.findViewById(R.id.common_ui_dialog_btn_tv_left);
            mTVRight = mDialogView.findViewById(R.id.common_ui_dialog_btn_tv_right);
            mVerticalLine = mDialogView.findViewById(R.id.common_ui_dialog_vertical_line);
        } catch (Exception ignored) {

        }

        initOnClickListener();
    }

    @Override
    public void initView() {
        super.initView();
        // Texts are applied first and initData runs last, so a subclass can adjust the filled
        // views in that hook.
        setTitle(getTitle());
        setContent(getContent());
        setBottomBtnName(getBottomBtnNames());
        initData();
    }

    @Override
    public View createDialogView(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's root layout parameters are not applied at
        // this point.
        mDialogView = inflater.inflate(R.layout.km_ui_dialog_normal_view, null);
        bindView(mDialogView);
        return mDialogView;
    }


    public void initOnClickListener() {
        if (mLLBackground != null) {
            // Setting any listener makes the view clickable, and that is what consumes the tap.
            mLLBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //拦截背景点击，不做处理
                }
            });
        }

        if (mTVLeft != null) {
            mTVLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps on the button do nothing, and the dialog is not
                    // dismissed here.
                    if (mOnClickListener != null) {
                        mOnClickListener.onLeftClick(view);
                    }
                }
            });
        }

        if (mTVRight != null) {
            mTVRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onRightClick(view);
                    }
                }
            });
        }
    }

    @Override
    public View setAnimatedView(View decorView) {
        // Looked up by id in the window's decor view; returns null if no view there has that id.
        return decorView.findViewById(R.id.qmres_dialog_limit_layout);
    }

    public void setBottomBtnName(String[] listName) {
        // An empty array leaves both buttons with the layout's own text.
        if (listName.length <= 0) {
            return;
        }

        // Example: {"OK"} puts the text on the left button, recolours it and gives it the
        // bottom-shape background, and hides the divider and the right button. With two or more
        // names, only the first two are used, and visibility is not restored.
        if (listName.length == 1) {
            //只有一个按钮

            mTVLeft.setText(listName[0]);
            mTVLeft.setTextColor(mContext.getResources().getColor(R.color.km_ui_app_color_primary));
            mVerticalLine.setVisibility(View.GONE);
            mTVRight.setVisibility(View.GONE);
            mTVLeft.setBackground(mContext.getResources().getDrawable(R.drawable.km_ui_dialog_shape_bottom_selector));
        } else {
            mTVLeft.setText(listName[0]);
            mTVRight.setText(listName[1]);
        }
    }

    public void setContent(String content) {
        mTVContent.setText(content);
    }

    public void setContent(CharSequence content) {
        mTVContent.setText(content);
    }

    public void setTitle(String title) {
        if (mTVTitle == null) {
            return;
        }

        mTVTitle.setText(title);

        // Only the exact empty string hides the title; a null title shows empty text but stays
        // visible.
        if ("".equals(title)) {
            mTVTitle.setVisibility(View.GONE);
        } else {
            mTVTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback for the two bottom buttons; each method receives the TextView that was tapped.
     */
    public interface OnClickListener {

        void onLeftClick(View view);

        void onRightClick(View view);

    }

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }


    /**
     * 获取弹窗底部提示按钮名字
     */
    public abstract String[] getBottomBtnNames();

    /**
     * 获取弹窗内容
     */
    public abstract String getContent();

    /**
     * 获取弹窗标题
     */
    public abstract String getTitle();
}
