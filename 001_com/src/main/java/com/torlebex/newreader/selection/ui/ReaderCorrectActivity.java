/*
 * Shows a correction dialog over the reader. inject copies the book, selected content,
 * neighbouring content and paragraph index from the launching Intent into public fields that the
 * getters expose. initDialog registers BookCorrectDialog and initData shows it. The page slides in
 * from the bottom, hides the system bars, has no title bar and closes on click.
 */
package com.torlebex.newreader.selection.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.base.BaseQMReaderActivity;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.devices.KMSystemBarUtil;

import unnamed.BookCorrectDialog;

/**
 * 阅读器书籍纠错页面
 */
public class ReaderCorrectActivity extends BaseQMReaderActivity implements View.OnClickListener {

    /**
     * 书籍信息
     */
    public KMBook correctBook;
    /**
     * 正文内容
     */
    public String correctContent;
    /**
     * 段落信息
     */
    public String adjoinContent;
    /**
     * 段落信息
     */
    public int paragraphIndex = -1;

    /**
     * The transition is set after super.finish so the close uses the 300 ms bottom slide-out.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_no_animation, R.anim.slide_bottom_out_300);
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    /**
     * Left empty: everything needed arrives through the Intent.
     */
    @Override
    public void onLoadData() {

    }

    @Override
    public void initData() {
        super.initData();
        mDialogHelper.showDialog(BookCorrectDialog.class);

    }

    @Override
    public void initDialog(KMDialogHelper dialogHelper) {
        super.initDialog(dialogHelper);
        dialogHelper.addDialog(BookCorrectDialog.class);

    }

    /**
     * With a null Intent the fields keep their defaults, and missing string extras read as null.
     */
    @Override
    public void inject() {
        Intent intent = getIntent();
        if (null != intent) {
            correctBook = (KMBook) intent.getSerializableExtra("INTENT_CORRECT_BOOK");
            correctContent = intent.getStringExtra("INTENT_CORRECT_CONTENT");
            adjoinContent = intent.getStringExtra("INTENT_CORRECT_ADJOIN_CONTENT");
            paragraphIndex = intent.getIntExtra("INTENT_CORRECT_PARA_INDEX", -1);
        }
    }


    /**
     * Sets the slide-in-from-bottom enter animation and hides the system bars right after
     * creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_bottom_in_260, R.anim.slide_no_animation);
        KMSystemBarUtil.hideSystemUI(getWindow(), this);

    }

    /**
     * Inflated without a parent, so the root's layout parameters are not resolved against a
     * container.
     */
    @Override
    public View createSuccessView() {
        return LayoutInflater.from(this).inflate(R.layout.reader_correct_layout, null);
    }

    @Override
    public String getTitleBarName() {
        return null;
    }

    @Override
    public boolean isActivityTitleBarEnable() {
        return false;
    }


    public KMBook getCorrectBook() {
        return correctBook;
    }


    public String getAdjoinContent() {
        return adjoinContent;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public String getCorrectContent() {
        return correctContent;
    }

    /**
     * Every view wired to this listener closes the page.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

}
