/*
 * Runs a two-tab reading-record screen (browse records first, bookshelf records second) whose
 * pages come from a ReadingRecordFragmentAdapter inside a FastViewPager with a sliding tab strip.
 * The activity and the adapter share an edit-mode state: adapter callbacks enter edit mode and
 * change the selection count, and the title-bar right button and the back path toggle it through
 * setEditMode. While editing, paging and tab clicks are locked, the left title button is hidden
 * and a bottom menu slides in with delete, add and select-all actions. The activity counts the
 * selection itself in selectedCount, and updateEditMenuText redraws the menu labels and colours
 * from it after every change.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmreader.base.BaseQMReaderActivity;
import com.torlebex.qmreader.bookshelf.ui.adapter.ReadingRecordFragmentAdapter;
import com.torlebex.qmreader.bookshelf.ui.widget.ReadingRecordTitleBar;
import com.torlebex.qmres.fastviewpager.FastViewPager;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.slidingview.KMViewPagerSlidingTabStrip;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.dalsavel.mobad.util.KMADToast;

import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.ReadingRecordDeleteDialog;
import unnamed.UserManager2;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(host = "reader", path = "/reading-record")
public class ReadingRecordActivity extends BaseQMReaderActivity implements ReadingRecordDeleteDialog.OnDeleteListener {
    public FastViewPager viewPager;
    public KMViewPagerSlidingTabStrip navigationTab;

    /**
     * Created in initView with two fragments; most handlers check it for null because they can run
     * before initView.
     */
    public ReadingRecordFragmentAdapter adapter;

    public LinearLayout editMenu;
    public TextView deleteText;
    public TextView moveText;
    public TextView cancelSelectText;

    public ReadingRecordTitleBar titleBar;

    /**
     * Measured height of the bottom edit menu, recomputed on every showEditMenu call and used as
     * the off-screen slide distance.
     */
    public int editMenuHeight = 0;

    /**
     * Number of selected items as tracked by this activity; adapter callbacks increment, decrement
     * or reset it, and it is never read back from the adapter.
     */
    public int selectedCount = 0;

    //是否处于编辑模式
    public boolean inEditMode = false;

    /**
     * Stored by initDialog; the delete button and setExitSwichLayout both use it, so initDialog
     * must run before either can be used.
     */
    public KMDialogHelper dialogHelper;

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.reading_record_activity, null);
        // findView must run before initView, because initView sets the adapter on viewPager and
        // attaches navigationTab, and both are looked up here.
        findView(view);
        initView();
        return view;
    }

    @Override
    public void onConfirm(int recordType) {
        // Called by the delete dialog, which registers this activity as its listener in the delete
        // button handler; deletion of the selected items is left to the adapter.
        if (adapter != null) {
            adapter.deleteSelect();
        }
    }

    public final void findView(View rootView) {
        viewPager = rootView.findViewById(R.id.vp_record_viewpager);
        navigationTab = rootView.findViewById(R.id.vp_record_navigation);
        editMenu = rootView.findViewById(R.id.bookshelf_group_fragment_edit_menu);
        deleteText = rootView.findViewById(R.id.bookshelf_group_fragment_del);
        moveText = rootView.findViewById(R.id.bookshelf_group_fragment_move);
        cancelSelectText = rootView.findViewById(R.id.bookshelf_group_fragment_cancel_sec);
        cancelSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between select-all and unselect-all. If every item is already counted as
                // selected (for example 5 of 5), it clears the selection; otherwise it selects
                // everything and sets the count to the item count.
                if (adapter != null) {
                    if (adapter.getItemCount() == selectedCount) {
                        adapter.unSelectAll();
                        selectedCount = 0;
                        ClickEventTracker.trackEvent(String.format("%s_manage_cancelselect_click", adapter.getRecordType()));
                    } else {
                        adapter.selectAll();
                        selectedCount = adapter.getItemCount();
                        ClickEventTracker.trackEvent(String.format("%s_manage_selectall_click", adapter.getRecordType()));
                    }
                    updateEditMenuText();
                }
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a toast is shown instead of the dialog. The click event
                // is tracked in both cases.
                if (selectedCount <= 0) {
                    KMADToast.setToastIntShort(ReadingRecordActivity.this, R.string.user_reading_record_no_choose2);
                } else {
                    String title = getString(R.string.user_reading_record_browse_delete_title);
                    // Position 1 is the bookshelf tab added second in initView, so it gets its own
                    // dialog title; every other position uses the browse title.
                    if (adapter != null && adapter.getCurrentPosition() == 1) {
                        title = getString(R.string.user_reading_record_bookshelf_delete_title);
                    }
                    // The dialog is shown first and then fetched back from the helper so the
                    // listener and title can be set on that instance; a null result skips the
                    // setup.
                    dialogHelper.addAndShowDialog(ReadingRecordDeleteDialog.class);
                    ReadingRecordDeleteDialog deleteDialog = (ReadingRecordDeleteDialog)
                            dialogHelper.getDialog(ReadingRecordDeleteDialog.class);
                    if (deleteDialog != null) {
                        deleteDialog.setOnDeleteListener(ReadingRecordActivity.this);
                        deleteDialog.setTitle(title);
                    }
                }
                if (adapter != null) {
                    ClickEventTracker.trackEvent(String.format("%s_manage_delete_click", adapter.getRecordType()));
                }
            }
        });

        moveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCount <= 0) {
                    KMADToast.setToastIntShort(ReadingRecordActivity.this, R.string.user_reading_record_no_choose2);
                } else {
                    if (adapter != null) {
                        // The adapter handles adding the selected items; the activity only checks
                        // that the count is positive.
                        adapter.addSelect();
                    }
                }
                if (adapter != null) {
                    ClickEventTracker.trackEvent(String.format("%s_manage_#_join", adapter.getRecordType()));
                }
            }
        });
    }

    @Override
    public void initDialog(KMDialogHelper dialogHelper) {
        super.initDialog(dialogHelper);
        this.dialogHelper = dialogHelper;

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The right button starts hidden; onUnselectAll and onPageSelected show it when the
        // adapter reports the current page as able to enter edit mode.
        titleBar.setRightText(R.string.user_reading_record_manager);
        titleBar.setRightVisibility(View.GONE);
        titleBar.setOnClickListener(new KMBaseTitleBar.OnClickListener() {
            @Override
            public void onLeftClick(View v) {
                if (v.getId() == R.id.tb_left_button) {
                    // The left button goes through the same path as back, so it also closes a
                    // dialog or leaves edit mode before exiting.
                    setExitSwichLayout();
                }
            }

            @Override
            public void onRightClick(View v, int resId) {
                if (adapter != null) {
                    if (inEditMode) {
                        ClickEventTracker.trackEvent(String.format("%s_manage_complete_click", adapter.getRecordType()));
                    } else {
                        ClickEventTracker.trackEvent(String.format("%s_manage_#_click", adapter.getRecordType()));
                    }
                    // If the current page cannot enter edit mode, a toast is shown and the mode
                    // does not change. Passing inEditMode to setEditMode toggles it: true leaves
                    // edit mode, false enters it.
                    if (!adapter.isCurrentInEditMode()) {
                        KMADToast.setToastIntShort(ReadingRecordActivity.this, R.string.user_reading_record_empty2);
                    } else {
                        setEditMode(inEditMode);
                    }
                }
            }
        });
    }

    public final void initView() {
        adapter = new ReadingRecordFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(BrowseRecordFragment.newInstance(), getString(R.string.user_reading_browse_title));
        adapter.addFragment(BookshelfRecordFragment.newInstance(), getString(R.string.user_reading_bookshelf_title));
        viewPager.setAdapter(adapter);
        navigationTab.setViewPager(viewPager);

        adapter.registerEditListener(new ReadingRecordFragmentAdapter.EditStateListener() {
            @Override
            public void onSelectAll() {
                if (adapter != null) {
                    inEditMode = true;
                    selectedCount = 1;

                    viewPager.setScrollLeftRight(false);
                    navigationTab.setScrollbleOrClick(false);
                    adapter.setInEditMode(true);
                    titleBar.setRightText(R.string.bookshelf_menu_done);
                    adapter.setInEditMode(true);

                    titleBar.setLeftVisibility(View.GONE);
                    showEditMenu(true);
                    updateEditMenuText();
                    ClickEventTracker.trackEvent(String.format("%s_#_#_longpress", adapter.getRecordType()));
                }
            }

            @Override
            public void onDelete() {
                if (adapter != null) {
                    // If the current page can no longer enter edit mode, the screen leaves edit
                    // mode (setEditMode(true)) and hides the right button. Otherwise it stays in
                    // edit mode and only clears the count.
                    if (!adapter.isCurrentInEditMode()) {
                        setEditMode(true);
                        titleBar.setRightVisibility(View.GONE);
                    } else {
                        selectedCount = 0;
                        updateEditMenuText();
                    }
                }
            }

            @Override
            public void onEditStateChanged(boolean allSelected) {
                if (allSelected) {
                    selectedCount++;
                    if (adapter != null) {
                        ClickEventTracker.trackEvent(String.format("%s_manage_select_click", adapter.getRecordType()));
                    }
                } else {
                    selectedCount--;
                }
                updateEditMenuText();
            }

            @Override
            public void onUnselectAll() {
                if (adapter != null) {
                    // The manager label is restored and shown only when not already editing, so
                    // the "done" label stays in place during edit mode.
                    if (adapter.isCurrentInEditMode()) {
                        if (!inEditMode) {
                            titleBar.setRightText(R.string.user_reading_record_manager);
                            titleBar.setRightVisibility(View.VISIBLE);
                        }
                    } else {
                        titleBar.setRightVisibility(View.GONE);
                    }
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Passes true on every page except the first.
                setCloseSlidingPane(position != 0);
                if (adapter != null) {
                    // The adapter's current position has to be updated before isCurrentInEditMode
                    // is asked, because that answer depends on the page just selected.
                    adapter.setCurrentPosition(position);
                    if (adapter.isCurrentInEditMode()) {
                        titleBar.setRightText(R.string.user_reading_record_manager);
                        titleBar.setRightVisibility(View.VISIBLE);
                    } else {
                        titleBar.setRightVisibility(View.GONE);
                    }
                    if (position == 0) {
                        ClickEventTracker.trackEvent("browsinghistory_#_#_open");
                    } else {
                        // On the bookshelf side, the open event is split by login state.
                        if (UserManager2.getInstance().isLoggedIn()) {
                            ClickEventTracker.trackEvent(String.format("%s_loggedin_#_open", adapter.getRecordType()));
                        } else {
                            ClickEventTracker.trackEvent(String.format("%s_loggedout_#_open", adapter.getRecordType()));
                        }
                    }
                }
            }
        });

        // onPageSelected does not fire for the initial page 0, so its open event is sent here.
        ClickEventTracker.trackEvent("browsinghistory_#_#_open");
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(2);
    }

    @Override
    public KMBaseTitleBar createTitleBar() {
        // The title bar built here is kept in titleBar, which initTitleBar and the edit-mode code
        // rely on; they fail if this has not run first.
        titleBar = new ReadingRecordTitleBar(this);
        return titleBar;
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.user_reading_record_title);
    }

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public void inject() {

    }


    @Override
    public void setExitSwichLayout() {
        // Back handling is done in layers: first close the top dialog, then leave edit mode, and
        // only then fall back to the default exit.
        if (dialogHelper != null && dialogHelper.isDialogShow()) {
            dialogHelper.dismissLastShowDialog();
            return;
        }
        if (adapter != null && inEditMode) {
            // inEditMode is true here, so setEditMode(true) leaves edit mode.
            setEditMode(inEditMode);
        } else {
            super.setExitSwichLayout();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Clearing the saved fragment state before super.onCreate stops the fragment manager
            // from restoring old fragments, so the adapter's freshly created fragments from
            // initView are the ones shown.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
    }

    public final void setEditMode(boolean enable) {
        // The flag reads the reverse of its name: true leaves edit mode (unlocks paging and tabs,
        // shows the manager label and left button, hides the menu), and false enters it. Both
        // branches reset the count to 0.
        if (enable) {
            inEditMode = false;

            viewPager.setScrollLeftRight(true);
            navigationTab.setScrollbleOrClick(true);
            titleBar.setRightText(R.string.user_reading_record_manager);
            adapter.setInEditMode(false);

            titleBar.setLeftVisibility(View.VISIBLE);
            showEditMenu(false);

        } else {
            inEditMode = true;

            viewPager.setScrollLeftRight(false);
            navigationTab.setScrollbleOrClick(false);
            titleBar.setRightText(R.string.bookshelf_menu_done);
            adapter.setInEditMode(true);

            titleBar.setLeftVisibility(View.GONE);
            showEditMenu(true);
        }
        selectedCount = 0;
        updateEditMenuText();
    }

    public void showEditMenu(final boolean enable) {
        // Measuring with UNSPECIFIED specs gives the menu's natural height even while it is GONE,
        // which it needs in order to start off-screen.
        editMenu.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        editMenuHeight = editMenu.getMeasuredHeight();

        if (enable) {
            // The early returns keep a repeated show or hide from restarting the 200 ms slide.
            if (editMenu.getVisibility() == View.VISIBLE) {
                return;
            }
            editMenu.setVisibility(View.VISIBLE);
            // Showing starts the menu shifted down by its own height and slides it up to 0.
            editMenu.setTranslationY(editMenuHeight);
            editMenu.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(200)
                    .start();
        } else {
            if (editMenu.getVisibility() == View.GONE) {
                return;
            }
            editMenu.setTranslationY(0);
            editMenu.animate()
                    .translationY(editMenuHeight)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            editMenu.setVisibility(View.GONE);
                        }
                    })
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    public final void updateEditMenuText() {
        // The counts go into format strings, so both labels always show the current selectedCount.
        deleteText.setText(getString(R.string.user_reading_record_delete, selectedCount));
        moveText.setText(getString(R.string.user_reading_record_add, selectedCount));
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            // The select-all label becomes "cancel select all" only when the count exactly equals
            // the adapter's item count; for example, 3 selected out of 3 switches it.
            if (selectedCount == itemCount) {
                cancelSelectText.setText(getString(R.string.user_reading_record_cancel_select_all));
            } else {
                cancelSelectText.setText(getString(R.string.user_reading_record_select_all));
            }
        }
        // A count of zero dims both delete and add; any positive count gives them active colours.
        if (selectedCount == 0) {
            deleteText.setTextColor(getResources().getColor(R.color.edit_select_no_data_color));
            moveText.setTextColor(getResources().getColor(R.color.edit_select_select_no_data_color));
        } else {
            deleteText.setTextColor(getResources().getColor(R.color.color_222222));
            moveText.setTextColor(getResources().getColor(R.color.edit_select_select_color));
        }
    }

}
