/*
 * Bottom control panel shown during auto reading. It lets the user change the auto speed level,
 * switch the auto-read type between 0 (left-right) and 1 (up-down), quit auto reading, or add the
 * book to the shelf. createControlPanel inflates the layout once per activity and wires the views.
 * show_ slides the panel in and restores type selection and drag bar position from preferences.
 * hide_ slides it out, hides the window after a delay, and starts auto reading if show picked the
 * type itself. Speed changes from taps, long presses and the drag bar all write
 * AUTO_READER_SPEED_MODE and call fbReader.setAutoSpeed.
 */
package org.geometerplus.android.fbreader.popup;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderConstants;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.KMLongPressLinearLayout;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.widget.DragProgressBar;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.TextUtil;

import org.geometerplus.android.fbreader.FBReader;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.PreferenceManager;
import unnamed.ReaderHeaderBase;
import unnamed.ReaderSettingsManager;
import unnamed.ClickEventTracker;
import unnamed.ResourceManager;
import unnamed.KeyValueStore;

/**
 * Implementing the long-press listener lets the two speed buttons report each repeat step through
 * longPress and the release through longPressEnd.
 */
public class AutoReadPopup extends ButtonsPopupPanel
        implements KMLongPressLinearLayout.LongPressListener {

    public TextView mAddBookToBookshelf;
    public KMLongPressLinearLayout btnFontSmall;
    public TextView mSizeTv;
    public KMLongPressLinearLayout btnFontLarge;
    public LinearLayout quit_voice_line;
    public ConstraintLayout ll_type_layout;
    private TextView switchToLeftRight;
    private TextView switchToUpDown;
    /**
     * Speed level shown in mSizeTv and passed to fbReader.setAutoSpeed; the tap and long-press
     * handlers clamp it to 1..25, and the drag bar sets it to index plus one.
     */
    private int mLineSpaceSize;
    /**
     * Type read from preferences in show(): 0 selects the left-right switch, 1 the up-down switch,
     * and any other value, such as the default -1, means no type is stored yet.
     */
    private int currentAutoReadType = 1;
    /**
     * Set by show() only when no type was stored, so that hide_() starts auto reading with the
     * type show() chose; a manual type choice or a quit clears it first.
     */
    private boolean isAutoSelect = false;
    private ImageView newTag;
    private DragProgressBar dragBar;
    /**
     * One preferences store is used by every handler here; its keys AUTO_READER_SPEED_MODE,
     * AUTO_READ_TYPE and AUTO_SCROLL_READ_NEW_TAG keep speed, type and the new-tag flag between
     * showings.
     */
    private KeyValueStore mCacheManager;
    public static final String ID = "control_reader_auto_scroll";
    public AutoReadPopup(FBReader fbReader) {
        super(fbReader);
        mCacheManager = PreferenceManager.getInstance().getPreferences(ReaderApplicationLike.getContext());
        setOnHideRemove(false);
    }

    /**
     * Binds the inflated views and gives the drag bar its steps from the triangle_time_value
     * array, so that drag positions map to array indexes; it must run before initClick and
     * initData, which use these fields.
     */
    private void findView(View view) {
        ll_type_layout = view.findViewById(R.id.ll_type_layout);
        btnFontSmall = view.findViewById(R.id.btn_font_small);
        mSizeTv = view.findViewById(R.id.tv_size);
        btnFontLarge = view.findViewById(R.id.btn_font_large);
        quit_voice_line = view.findViewById(R.id.quit_voice_line);
        mAddBookToBookshelf = view.findViewById(R.id.add_to_bookshelf);
        switchToLeftRight = view.findViewById(R.id.tv_switch_left_right);
        switchToUpDown = view.findViewById(R.id.tv_switch_up_down);
        newTag = view.findViewById(R.id.auto_scroll_new_tag);
        dragBar = view.findViewById(R.id.drag_bar);
        final int[] speedArray = fbReader.getResources().getIntArray(R.array.triangle_time_value);
        dragBar.setSourceValues(speedArray);
        dragBar.setDragBarListener(new DragProgressBar.DragBarListener() {
            @Override
            public void onDragUp(int value) {
                int speedMode = dragBar.getIndexByProgress(value);//将进度映射为速度档位
                // An index outside the array, such as a negative one, is ignored and speed is left
                // unchanged. Index 0 is speed level 1, the level the buttons use and store.
                if(speedMode>=0 && speedMode<speedArray.length) {
                    mLineSpaceSize = speedMode + 1;
                    mSizeTv.setText(mLineSpaceSize + "");
                    fbReader.setAutoSpeed(mLineSpaceSize);
                    mCacheManager.putInt("AUTO_READER_SPEED_MODE", mLineSpaceSize);
                }
            }
        });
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
        // Any touch on the empty area closes the popup, but the touch is not consumed because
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
                // short toast confirms the add.
                mAddBookToBookshelf.setVisibility(View.GONE);
                closePopup();
                fbReader.addBookToShelf();
                KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), "已经加入书架");
            }
        });
        switchToLeftRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come too close together are dropped, so one tap cannot switch the type
                // twice.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Tapping the type that is already selected does nothing; otherwise the manual
                // choice replaces any automatic one, so hide_() will not start auto reading again.
                if (!switchToLeftRight.isSelected()) {
                    isAutoSelect = false;
                    fbReader.switchAutoReadType(0);
                    setLeftRightSelected();
                    fbReader.hideActivatePopup();
                }
            }
        });
        switchToUpDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (!switchToUpDown.isSelected()) {
                    isAutoSelect = false;
                    // Storing a non-empty value marks up-down as tried, which stops show() from
                    // displaying the new tag again.
                    mCacheManager.putString("AUTO_SCROLL_READ_NEW_TAG", "1");
                    fbReader.switchAutoReadType(1);
                    setUpDownSelected();
                    fbReader.hideActivatePopup();
                }
            }
        });
    }

    /**
     * Loads the stored speed level into the label, defaulting to 11, and makes this popup the
     * long-press listener of both speed buttons.
     */
    private void initData() {
        mLineSpaceSize = mCacheManager.getInt("AUTO_READER_SPEED_MODE", 11);
        mSizeTv.setText(mLineSpaceSize + "");
        btnFontLarge.setLongPressListener(this);
        btnFontSmall.setLongPressListener(this);
    }

    /**
     * Selection state and text color change together so the chosen switch stands out;
     * setUpDownSelected mirrors this, and setNoneSelected clears both and uses a fixed gray.
     */
    private void setLeftRightSelected() {
        switchToLeftRight.setSelected(true);
        switchToLeftRight.setTextColor(ResourceManager.getInstance().getColor(R.color.reader_typeface_pop_auto_scroll_switch_selected_text_color));
        switchToUpDown.setSelected(false);
        switchToUpDown.setTextColor(ResourceManager.getInstance().getColor(R.color.reader_typeface_pop_auto_scroll_switch_text_color));
    }

    private void setNoneSelected() {
        switchToLeftRight.setSelected(false);
        switchToLeftRight.setTextColor(fbReader.getResources().getColor(R.color.color_cccccc));
        switchToUpDown.setSelected(false);
        switchToUpDown.setTextColor(fbReader.getResources().getColor(R.color.color_cccccc));
    }

    private void setUpDownSelected() {
        switchToUpDown.setSelected(true);
        switchToUpDown.setTextColor(ResourceManager.getInstance().getColor(R.color.reader_typeface_pop_auto_scroll_switch_selected_text_color));
        switchToLeftRight.setSelected(false);
        switchToLeftRight.setTextColor(ResourceManager.getInstance().getColor(R.color.reader_typeface_pop_auto_scroll_switch_text_color));
    }

    /**
     * Runs on every showing. It slides the panel in and shows the add-to-shelf button only for
     * books not on the shelf. Then it restores the type switch, the new tag and the drag bar from
     * preferences.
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
        currentAutoReadType = mCacheManager.getInt("AUTO_READ_TYPE", -1);
        int speedMode = mCacheManager.getInt("AUTO_READER_SPEED_MODE", -1);
        newTag.setVisibility(View.GONE);
        isAutoSelect = false;
        if (currentAutoReadType == 0) {
            setLeftRightSelected();
        } else if (1 == currentAutoReadType) {
            setUpDownSelected();
        } else {
            isAutoSelect = true;
            // With no speed stored either, the type follows the current page animation and the
            // speed becomes 11, so the drag bar goes to index 10.
            if (speedMode == -1) {
                if (ReaderHeaderBase.isUpDownAnimation()) {
                    mCacheManager.putInt("AUTO_READ_TYPE", 1);
                    setUpDownSelected();
                } else {
                    mCacheManager.putInt("AUTO_READ_TYPE", 0);
                    setLeftRightSelected();
                }
                speedMode = 11;
                mCacheManager.putInt("AUTO_READER_SPEED_MODE", speedMode);
            } else {
                // With a speed stored, left-right is chosen and the stored level is lowered by
                // one, floored at 0, and saved; for example, a stored 12 becomes 11 and the drag
                // bar goes to index 10.
                mCacheManager.putInt("AUTO_READ_TYPE", 0);
                setLeftRightSelected();
                speedMode = speedMode - 1;
                if (speedMode < 0) {
                    speedMode = 0;
                }
                mCacheManager.putInt("AUTO_READER_SPEED_MODE", speedMode);
            }
            String autoReaderAnimationNewTag = mCacheManager.getString("AUTO_SCROLL_READ_NEW_TAG", "");//为空说明用户还未切换过上下滚动模式
            // The tag appears only when the reader settings allow it and the up-down switch has
            // never been tapped, because that tap stores a non-empty value.
            if (ReaderSettingsManager.getInstance().getReaderSettings().isShowNewTag() && TextUtil.isEmpty(autoReaderAnimationNewTag)) {
                newTag.setVisibility(View.VISIBLE);
            }
        }
        // The stored speed level 1..25 is drag bar index 0..24.
        dragBar.setCurrentProgress(dragBar.getProgressByIndex(Math.max(0, speedMode - 1)));
    }

    /**
     * The extra handler objects are ignored, so both overloads build the same panel.
     */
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
        final View contentView = activity.getLayoutInflater().inflate(R.layout.reader_book_auto_scroll, myWindow, false);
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
        // The base class shows the popup first, and then this panel refreshes its views from
        // preferences.
        super.show_(handlerObj);
        show();
        isShowing = true;
    }

    /**
     * Starts the slide-out animations at once but hides the window only after
     * ReaderConstants.Anim.HIDE_DELAY, which gives the animations time to play.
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
        // The flag is cleared before auto reading starts, so a second hide does not start it
        // again.
        if (isAutoSelect) {
            isAutoSelect = false;
            fbReader.startReaderAuto();
        }
    }


    @Override
    public String getId() {
        return ID;
    }

    /**
     * Called on each repeat step while a speed button is held; only the field and the label change
     * here, and the level is applied and saved once in longPressEnd.
     */
    @Override
    public void longPress(View view) {
        int id = view.getId();
        //加
        if (id == R.id.btn_font_large) {
            mLineSpaceSize = mLineSpaceSize + 1;

            // Holding at the limits keeps the level in range; for example, 25 plus one is clamped
            // back to 25.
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
        if (getReaderApp() == null || fbReader == null) {
            return;
        }
        int id = view.getId();

        //加速
        if (id == R.id.btn_font_large) {
            mLineSpaceSize = mLineSpaceSize + 1;

            // Above 25 the level is clamped and a toast reports top speed; for example, 25 plus
            // one stays 25 and the drag bar stays at index 24.
            if (mLineSpaceSize > 25) {
                mLineSpaceSize = 25;
                KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), "达到最大速度");
            } else if (mLineSpaceSize < 1) {
                mLineSpaceSize = 1;
            }
            this.mSizeTv.setText(mLineSpaceSize + "");
            // Moving the drag bar to index level minus one keeps it in step with the label.
            dragBar.setCurrentProgress(dragBar.getProgressByIndex(mLineSpaceSize - 1));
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
            dragBar.setCurrentProgress(dragBar.getProgressByIndex(mLineSpaceSize - 1));
            fbReader.setAutoSpeed(mLineSpaceSize);
            mCacheManager.putInt("AUTO_READER_SPEED_MODE", mLineSpaceSize);
        //结束自动阅读
        } else if (id == R.id.quit_voice || id == R.id.quit_voice_line) {
            // Clearing isAutoSelect first means that hiding the popup after a quit does not
            // restart auto reading.
            isAutoSelect = false;
            fbReader.stopReaderAuto(true);
            fbReader.hideActivatePopup();
            ClickEventTracker.trackEvent("reader_autoread_quit_click");
        }
    }
}
