/*
 * Menu dialog that offers either delete or report for a piece of user content. setData stores the
 * type and author flag and keeps showTips only for type "1". showDialog then shows the delete or
 * the report button and the tip row to match. Delete closes this menu and, through the activity's
 * KMDialogHelper, opens DeleteAuthorWordsDialog for type "5" or DeleteCommentTipDialog for the
 * other types. DeleteCommentTipDialog's confirm button calls onDelete only after login succeeds.
 * Report calls the listener and closes; any other tapped view, such as cancel or the outside area,
 * just closes.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.UserCenterUtils;

/**
 * 删除或者举报按钮的弹框
 */
public class PromptDialog extends AbstractCustomDialog implements View.OnClickListener {
    public TextView tvTips;
    public View tvTipsLine;
    public TextView delete;
    public TextView report;
    private IDialogClickListener listener;

    /**
     * Types are compared by equals against these strings; they are instance fields, not static
     * ones.
     */
    public final String TYPE_DELETE = "1";
    public final String TYPE_REPORT = "2";
    public final String TYPE_DELETE_TOPIC = "3";//帖子-话题类，删除Dialog
    public final String TYPE_DELETE_STORY = "4";//帖子-圈子类，删除Dialog
    public final String TYPE_DELETE_AUTHOR_WORDS = "5";//作者说类，删除Dialog

    /**
     * showDialog treats any value other than "2", including null, as delete mode.
     */
    private String type;//1-删除；2-举报；3-删除话题；4-删除帖子；5-删除作者说
    private boolean showTips;
    private boolean isAuthor;//是否是作者操作

    public PromptDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity context) {
        mDialogView = LayoutInflater.from(context).inflate(R.layout.qmuser_delete_report_layout, null);
        tvTips = mDialogView.findViewById(R.id.tv_tips);
        tvTipsLine = mDialogView.findViewById(R.id.tv_tips_line);
        delete = mDialogView.findViewById(R.id.tv_delete);
        report = mDialogView.findViewById(R.id.tv_report);
        delete.setOnClickListener(this);
        report.setOnClickListener(this);
        mDialogView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mDialogView.findViewById(R.id.view_outside).setOnClickListener(this);
        return mDialogView;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_delete) {
            handleDelete();
        } else if (id == R.id.tv_report) {
            if (listener != null) {
                listener.onReport();
                // With no listener set, tapping report leaves the dialog open.
                dismissDialog();
            }
        } else {
            dismissDialog();
        }
    }

    /**
     * 处理删除
     */
    private void handleDelete() {
        // The menu is closed before any tracking or confirmation, so it is gone even when no
        // confirmation can be shown.
        dismissDialog();//先隐藏
        ClickEventTracker.trackEvent(isAuthor ? "myauthorpage_more_delete_click" : "myhomepage_more_delete_click");
        Activity activity = mContext;
        // If the context is not a BaseProjectActivity or it has no dialog helper, the delete tap
        // only closes the menu and tracks the click.
        if (activity instanceof BaseProjectActivity) {
            final KMDialogHelper dialogHelper = ((BaseProjectActivity) activity).getDialogHelper();
            if (dialogHelper == null) {
                return;
            }

            // The author-words dialog is shown with no listener or text set here.
            if (TYPE_DELETE_AUTHOR_WORDS.equals(type)) {
                //删除作者说
                dialogHelper.addAndShowDialog(DeleteAuthorWordsDialog.class);
            } else {
                dialogHelper.addAndShowDialog(DeleteCommentTipDialog.class);
                // The instance is fetched after it has been shown so it can be set up; for types
                // other than "3" and "4" it keeps its own texts.
                DeleteCommentTipDialog dialog = (DeleteCommentTipDialog) dialogHelper.getDialog(DeleteCommentTipDialog.class);
                if (dialog != null) {
                    if (TYPE_DELETE_TOPIC.equals(type)) {
                        //帖子-话题类，删除Dialog
                        dialog.setDataInfo("确定要删除这个话题吗？", "删除后，该话题的帖子将不在书友圈展示");
                    } else if (TYPE_DELETE_STORY.equals(type)) {
                        //帖子-圈子类，删除Dialog
                        dialog.setDataInfo("", "确定删除帖子吗？");
                    }
                    dialog.setOnClickListener(new AbstractNormalDialog.OnClickListener() {
                        @Override
                        public void onLeftClick(View view) {
                            dialogHelper.dismissDialogByType(DeleteCommentTipDialog.class);
                        }

                        @Override
                        public void onRightClick(View view) {
                            dialogHelper.dismissDialogByType(DeleteCommentTipDialog.class);
                            ClickEventTracker.trackEvent(isAuthor ? "myauthorpage_confirm_delete_click" : "myhomepage_confirm_delete_click");
                            // requireLogin emits a Boolean and the filter passes only true, so
                            // onDelete runs only for a logged-in user. Errors go to an empty
                            // consumer and are dropped.
                            UserCenterUtils.requireLogin(mContext)
                                    .filter(new Predicate<Boolean>() {
                                        @Override
                                        public boolean test(Boolean aBoolean) throws Exception {
                                            return aBoolean;
                                        }
                                    })
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (listener != null) {
                                                listener.onDelete();
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });
                        }
                    });
                }

            }

        }
    }

    /**
     * 设置数据
     *
     * @param isAuthor 是否是作者操作
     */
    public void setData(@NonNull String type, boolean showTips, boolean isAuthor) {
        // Example: setData("3", true, false) stores showTips false, while setData("1", true,
        // false) keeps it true.
        this.type = type;
        this.isAuthor = isAuthor;
        //有删除类，才显示提示；举报不显示
        this.showTips = showTips && TYPE_DELETE.equals(type);
    }

    @Override
    public void showDialog() {
        // The views are bound in createDialogView; the tip views are null-checked in case the
        // layout lacks them.
        super.showDialog();
        if (TYPE_REPORT.equals(type)) {
            delete.setVisibility(View.GONE);
            report.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.VISIBLE);
            report.setVisibility(View.GONE);
        }

        if (showTips) {
            if (tvTips != null) {
                tvTips.setVisibility(View.VISIBLE);
            }

            if (tvTipsLine != null) {
                tvTipsLine.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvTips != null) {
                tvTips.setVisibility(View.GONE);
            }

            if (tvTipsLine != null) {
                tvTipsLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    public void setListener(IDialogClickListener listener) {
        this.listener = listener;
    }

    public interface IDialogClickListener {
        void onDelete();

        void onReport();
    }
}
