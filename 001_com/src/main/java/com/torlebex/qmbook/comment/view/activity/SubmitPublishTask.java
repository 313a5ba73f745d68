/*
 * Runs on the main thread with the processed text from SubmitTask. It hides the keyboard, collects
 * the tag codes, and then either shows the discard dialog or starts the matching publish call.
 * After publishing it shows loading and makes the tapped view unclickable until the ViewModel's
 * publish state re-enables it.
 */
package com.torlebex.qmbook.comment.view.activity;

import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

public class SubmitPublishTask implements Runnable {
    public final SubmitTask submitTask;
    public final String content;

    @Override
    public void run() {
        InputKeyboardUtils.hideKeyboard(submitTask.activity.editText);
        String plotPreference = submitTask.activity.getSelectedLevelCodes();
        // Example: a bad rating "3" with tags "3,6" goes to the discard dialog when the ViewModel
        // wants the check and flags the codes. Its confirm button then submits again.
        if (submitTask.activity.viewModel.needsSensitiveCheck() && "3".equals(submitTask.level) && TextUtil.isNotEmpty(plotPreference) && submitTask.activity.viewModel.isSensitive(plotPreference)) {
            //需要过滤策略且是点踩并且选择了吐槽标签
            submitTask.activity.createDiscardDialog().showDialog();
            return;
        }
        if (submitTask.activity.isSupplyEval) {
            submitTask.activity.viewModel.publishSupplyComment(submitTask.level, plotPreference, content, submitTask.activity.bookId);
        } else {
            submitTask.activity.viewModel.publishComment(submitTask.level, plotPreference, content, submitTask.activity.bookId);
        }
        LoadingViewManager.addLoadingView(submitTask.activity);
        submitTask.view.setClickable(false);
    }

    public SubmitPublishTask(final SubmitTask submitTask, final String content) {
        this.submitTask = submitTask;
        this.content = content;
    }
}
