/*
 * Runnable that submitComment hands to ThreadExecutor. It passes the trimmed text through
 * BookCommentHelper.processCommentText, then posts a SubmitPublishTask carrying the activity,
 * level and tapped view to the main handler.
 */
package com.torlebex.qmbook.comment.view.activity;

import android.view.View;

import unnamed.AppContextHolder;
import unnamed.BookCommentHelper;

public class SubmitTask implements Runnable {
    public final BookEvalActivity activity;
    public final String content;
    public final String level;
    public final View view;


    @Override public void run() {
        // The local variable shadows the field: the field keeps the raw text, and the processed
        // version is what SubmitPublishTask receives.
        String content = BookCommentHelper.processCommentText(this.content);
        AppContextHolder.getMainHandler().post(new SubmitPublishTask(this, content));
    }

    public SubmitTask(final BookEvalActivity activity, final String content, final String level, final View view) {
        this.activity = activity;
        this.content = content;
        this.level = level;
        this.view = view;
    }
}
