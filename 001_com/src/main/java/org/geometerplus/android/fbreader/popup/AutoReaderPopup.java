/*
 * Bottom control panel for auto reading with speed buttons, a quit control and an add-to-shelf
 * button; it has no type switch and no drag bar. createControlPanel inflates reader_book_auto once
 * per activity and wires the views. show_ slides the panel in, and hide_ slides it out and hides
 * the window after a delay. Taps move the speed level one step at a time, while long presses step
 * the label and apply the level only on release. Each applied change is written to
 * AUTO_READER_SPEED_MODE and passed to fbReader.setAutoSpeed.
 */
package org.geometerplus.android.fbreader.popup;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderConstants;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.KMLongPressLinearLayout;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.KMADToast;

import org.geometerplus.android.fbreader.FBReader;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.PreferenceManager;
import unnamed.ClickEventTracker;
import unnamed.KeyValueStore;

/**
 * Implementing the long-press listener lets held speed buttons report each step through longPress
 * and the release through longPressEnd.
 */
public class AutoReaderPopup extends ButtonsPopupPanel implements KMLongPressLinearLayout.LongPressListener {

    public TextView mAddBookToBookshelf;
    public KMLongPressLinearLayout btnFontSmall;
    public TextView mSizeTv;
    public KMLongPressLinearLayout btnFontLarge;
    public LinearLayout quit_voice_line;
    public ConstraintLayout ll_type_layout;
    /**
     * Speed level shown in mSizeTv and passed to fbReader.setAutoSpeed; every handler that changes
     * it clamps it to 1..25.
     */
    private int mLineSpaceSize;
    /**
     * Preferences store used to load and save the speed level under AUTO_READER_SPEED_MODE.
     */
    private KeyValueStore mCacheManager;
    public static final String ID = "control_reader_auto";
    private static final String TAG = "AutoReaderPopup";
    public AutoReaderPopup(FBReader fbReader) {
        super(fbReader);
        mCacheManager = PreferenceManager.getInstance().getPreferences(ReaderApplicationLike.getContext());
        setOnHideRemove(false);
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void removeWindow() {
        super.removeWindow();
    }

    /**
     * Binds the inflated views; this must run before initClick and initData, which use these
     * fields.
     */
    private void findView(View view) {
        ll_type_layout = view.findViewById(R.id.ll_type_layout);
        btnFontSmall = view.findViewById(R.id.btn_font_small);
        mSizeTv = view.findViewById(R.id.tv_size);
        btnFontLarge = view.findViewById(R.id.btn_font_large);
        quit_voice_line = view.findViewById(R.id.quit_voice_line);
        mAddBookToBookshelf = view.findViewById(R.id.add_to_bookshelf);
    }

    /**
     * One shared listener sends both speed buttons and both quit views to onClickFontSize, which
     * tells them apart by view id.
     */
    private void initClick(View view) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickFontSize(view);
            }
        };
        btnFontSmall.setOnClickListener(clickListener);
        btnFontLarge.setOnClickListener(clickListener);
        quit_voice_line.setOnClickListener(clickListener);
        view.findViewById(R.id.quit_voice).setOnClickListener(clickListener);
        // A touch on the empty area closes the popup without consuming the touch, since
        // onClickEmptyArea returns false.
        view.findViewById(R.id.read_menu_empty_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onClickEmptyArea(v, event);
            }
        });
        mAddBookToBookshelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the home service returns true, the handler stops here and leaves the button
                // and the shelf unchanged.
                if (BridgeManager.getHomeService().getStateAndShowStandardModeDialog(fbReader)) {
                    return;
                }
                // The button is hidden and the popup closed before the book is added, and then a
                // toast confirms the add.
                mAddBookToBookshelf.setVisibility(View.GONE);
                closePopup();
                fbReader.addBookToShelf();
                KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), "已经加入书架");
            }
        });
    }

    /**
     * Loads the stored speed level, defaulting to 12 here, and makes this popup the long-press
     * listener of both speed buttons.
     */
    private void initData() {
        mLineSpaceSize = mCacheManager.getInt("AUTO_READER_SPEED_MODE", 12);
        mSizeTv.setText(mLineSpaceSize + "");
        btnFontLarge.setLongPressListener(this);
        btnFontSmall.setLongPressListener(this);
    }

    /**
     * Slides the panel in and shows the add-to-shelf button only when the book is not already on
     * the shelf.
     */
    private void show() {
        Animation animationIn;
        animationIn = AnimationUtils.loadAnimation(fbReader, R.anim.slide_bottom_in_300);
        ll_type_layout.startAnimation(animationIn);
        // The button is made visible first because an earlier add may have left it GONE.
        mAddBookToBookshelf.setVisibility(View.VISIBLE);
        if (fbReader!=null && fbReader.checkBookInBookShelf()) {
            mAddBookToBookshelf.setVisibility(View.GONE);
        } else {
            animationIn = AnimationUtils.loadAnimation(fbReader, R.anim.add_book_to_bookshelf_in);
            mAddBookToBookshelf.startAnimation(animationIn);
        }
    }


    @Override
    public void createControlPanel(final FBReader activity, final RelativeLayout root, Object... handlerObj) {
        createControlPanel(activity, root);
    }

    @Override
    public void createControlPanel(final FBReader activity, final RelativeLayout root) {
        // The panel is built once per activity; a repeat call for the same activity keeps the
        // existing window, views and listeners.
        if (myWindow != null && activity == myWindow.getActivity()) {
            return;
        }
        myWindow = new CustomPopupWindow(activity, root, CustomPopupWindow.Location.BottomTopMenu);
        final View contentView = activity.getLayoutInflater().inflate(R.layout.reader_book_auto, myWindow, false);
        myWindow.addView(contentView);
        //找View
        findView(contentView);
        //绑定点击事件
        initClick(contentView);
        //绑定数据
        initData();
    }

    @Override
    public void show_(Object... handlerObj) {
        // The base class shows the popup first, and then the panel runs its own slide-in.
        super.show_(handlerObj);
        show();
        isShowing = true;
    }

    /**
     * Starts the slide-out animations at once but hides the window only after
     * ReaderConstants.Anim.HIDE_DELAY, so the animations can play.
     */
    @Override
    public void hide_() {
        if (fbReader != null) {
            Animation animationOut = AnimationUtils.loadAnimation(fbReader, R.anim.push_bottom_out);
            if (ll_type_layout != null) {
                ll_type_layout.startAnimation(animationOut);
            }

            animationOut = AnimationUtils.loadAnimation(fbReader, R.anim.add_book_to_bookshelf_out);
            if (mAddBookToBookshelf != null) {
                mAddBookToBookshelf.startAnimation(animationOut);
            }
        }
        //延迟隐藏弹窗
        ReaderApplicationLike.getMainThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (myWindow != null) {
                    myWindow.hide();
                }
            }
        }, ReaderConstants.Anim.HIDE_DELAY);
        isShowing = false;
    }


    @Override
    public String getId() {
        return ID;
    }

    /**
     * Called on each repeat step while a button is held; only the field and the label change, and
     * the level is applied and saved once in longPressEnd.
     */
    @Override
    public void longPress(View view) {
        int id = view.getId();
        //加
        if (id == R.id.btn_font_large) {
            mLineSpaceSize = mLineSpaceSize + 1;

            // The level stays within 1..25; for example, 1 minus one is clamped back to 1.
            if (mLineSpaceSize > 25) {
                mLineSpaceSize = 25;
            } else if (mLineSpaceSize < 1) {
                mLineSpaceSize = 1;
            }
            this.mSizeTv.setText(mLineSpaceSize + "");

        //减
        } else if (id == R.id.btn_font_small) {
            mLineSpaceSize = mLineSpaceSize - 1;

            if (mLineSpaceSize > 25) {
                mLineSpaceSize = 25;
            } else if (mLineSpaceSize < 1) {
                mLineSpaceSize = 1;
            }
            this.mSizeTv.setText(mLineSpaceSize + "");
        }
    }

    @Override
    public void longPressEnd() {
        KMAdLogCat.d("20201109 end " + mLineSpaceSize);
        mCacheManager.putInt("AUTO_READER_SPEED_MODE", mLineSpaceSize);
        fbReader.setAutoSpeed(mLineSpaceSize);
    }

    public boolean onClickEmptyArea(View view, MotionEvent motionEvent) {
        if (fbReader != null) {
            fbReader.hideActivatePopup();
        }
        return false;
    }

    /**
     * Handles taps on the speed buttons and the quit views, and does nothing unless both the
     * reader app and the activity are present.
     */
    public void onClickFontSize(View view) {
        FastClickUtil.isFastDoubleClick();
        if (getReaderApp() == null || fbReader == null) {
            return;
        }
        int id = view.getId();

        //加速
        if (id == R.id.btn_font_large) {
            mLineSpaceSize = mLineSpaceSize + 1;

            // Above 25 the level is clamped and a toast reports top speed; for example, a tap at
            // 25 leaves it at 25.
            if (mLineSpaceSize > 25) {
                mLineSpaceSize = 25;
                KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), "达到最大速度");
            } else if (mLineSpaceSize < 1) {
                mLineSpaceSize = 1;
            }
            this.mSizeTv.setText(mLineSpaceSize + "");
            fbReader.setAutoSpeed(mLineSpaceSize);
            mCacheManager.putInt("AUTO_READER_SPEED_MODE", mLineSpaceSize);

        //减速
        } else if (id == R.id.btn_font_small) {
            mLineSpaceSize = mLineSpaceSize - 1;

            if (mLineSpaceSize > 25) {
                mLineSpaceSize = 25;
            } else if (mLineSpaceSize < 1) {
                mLineSpaceSize = 1;
                KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), "达到最小速度");
            }
            this.mSizeTv.setText(mLineSpaceSize + "");
            fbReader.setAutoSpeed(mLineSpaceSize);
            mCacheManager.putInt("AUTO_READER_SPEED_MODE", mLineSpaceSize);
        //结束自动阅读
        } else if (id == R.id.quit_voice || id == R.id.quit_voice_line) {
            // Stops auto reading and closes the popup, then records the quit click.
            fbReader.stopReaderAuto(true);
            fbReader.hideActivatePopup();
            ClickEventTracker.trackEvent("reader_autoread_quit_click");
        }
    }
}
