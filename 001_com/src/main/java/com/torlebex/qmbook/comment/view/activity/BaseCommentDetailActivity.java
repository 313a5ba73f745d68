package com.torlebex.qmbook.comment.view.activity;

import com.torlebex.qmbook.base.BaseBookActivity;

/**
 * Base of the comment detail pages (a comment with its replies): the comment rows act on taps only
 * inside such a page.
 */
public abstract class BaseCommentDetailActivity extends BaseBookActivity {
}
