/*
 * Shows a comment-rules dialog whose inflated views all send clicks to onClick, where only the
 * got-it button and the rule link act. Showing logs an open event, stores a shown flag and makes
 * the root visible; dismissing calls onBeforeDismiss first, only while mIsShow is set, then hides
 * the root. Got-it dismisses through the host activity's dialog helper and the link opens a
 * configured URL, and both are skipped on fast double clicks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.FastClickUtil;

/**
 * 评论规则弹框
 */

public class CommentRuleDialog extends AbstractCustomDialog implements View.OnClickListener {

    public View rootView;
    public TextView ruleLinkView;
    public View backgroundView;
    public TextView gotItView;
    public String source;
    public String bookId;
    public DismissListener dismissListener;
    public KeyValueStore spCache;

    /**
     * Subclasses must supply onBeforeDismiss; onDismiss has an empty default and is not called
     * anywhere in this class.
     */
    public abstract static class DismissListener {
        public abstract void onBeforeDismiss();

        public void onDismiss(@NonNull CommentRuleDialog dialog) {

        }
    }


    public CommentRuleDialog(Activity context) {
        super(context);
    }

    @Override
    public View setAnimatedView(View dialogView) {
        return dialogView.findViewById(R.id.qmres_dialog_limit_layout);

    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
    /**
     * 弹出弹窗
     */
    @Override
    public void showDialog() {
        super.showDialog();

        // rootView stays null until createDialogView runs; until then the event, the flag and the
        // visibility change are all skipped.
        if (this.rootView != null) {
            ClickEventTracker.sendClickEvent("everypages_standard_#_open");
            getSpCache().putBoolean("COMMENT_RULE_SHOWN", true);
            this.rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createDialogView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params are not resolved against a parent.
        rootView = inflater.inflate(R.layout.comment_rule_dialog_layout, null);
        ruleLinkView = rootView.findViewById(R.id.rule_link);
        gotItView = rootView.findViewById(R.id.got_it);
        backgroundView = rootView.findViewById(R.id.view_dialog_dg);
        TextView tipsTv = rootView.findViewById(R.id.tips_tv);
        TextPaint textPaint = ruleLinkView.getPaint();
        // setFlags replaces every paint flag with underline alone rather than adding underline to
        // the existing flags.
        textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tipsTv.setText(activity.getString(R.string.comment_rule_tips));
        ruleLinkView.setOnClickListener(this);

        // These views share the listener, but onClick ignores their ids, so their clicks are
        // consumed with no action; a background tap does not dismiss.
        tipsTv.setOnClickListener(this);
        gotItView.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        rootView.findViewById(R.id.title_tv).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void dismissDialog() {
        if (mIsShow && dismissListener != null) {
            dismissListener.onBeforeDismiss();
        }
        super.dismissDialog();
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public KeyValueStore getSpCache() {
        // Fetched once from PreferenceManager with mContext and reused afterwards.
        if (spCache == null) {
            spCache = PreferenceManager.getInstance().getPreferences(mContext);
        }
        return spCache;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.got_it) {
            cancel();
        } else if (id == R.id.rule_link) {
            openRuleLink();
        }
    }

    public void openRuleLink() {
        String url = AppConfigManager.getInstance().getQmStandard(AppContextHolder.getContext());
        // Skips an empty configured URL and any click inside the fast-double-click window.
        if (!TextUtils.isEmpty(url) && !FastClickUtil.isFastDoubleClick()) {
            CommentNavigator.openUrl(mContext, url, true);
        }
    }

    public void cancel() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }

        // With a context that is not a BaseProjectActivity, the tap neither sends the event nor
        // dismisses the dialog.
        if (mContext instanceof BaseProjectActivity) {
            ClickEventTracker.sendClickEvent("everypages_standard_gotit_click");
            ((BaseProjectActivity) mContext).getDialogHelper().dismissDialogByType(CommentRuleDialog.class);
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * source and bookId are only stored; this class never reads them.
     */
    public void setBookId(@NonNull String bookId) {
        this.bookId = bookId;

    }

    public void setBackgroundColor(@ColorRes int color) {
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(ContextCompat.getColor(mContext, color));
        }
    }
}
