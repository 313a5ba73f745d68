package org.geometerplus.android.fbreader.popup;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.ui.ReaderMenuSettingsPanel;
import com.torlebex.qmreader.share.ReaderMoreDialog;

import org.geometerplus.android.fbreader.FBReader;

import unnamed.ParaCommentSwitchController;

/**
 * The reading menu ("ShowMenuPopup"): a top bar (back, book title, the paragraph-comment switches,
 * "more") and a bottom bar (catalog, settings) over the page; settings opens the settings panel in place of the bottom
 * bar. A tap outside the bars closes it.
 */
public class MenuPopup extends PopupPanel {
    public static final String ID = "ShowMenuPopup";
    private ReaderMenuSettingsPanel settingsPanel;
    private View topBar;
    private View bottomBar;
    private TextView titleView;
    private RelativeLayout menuRoot;
    private ParaCommentSwitchController paraCommentSwitch;

    public MenuPopup(FBReader fbReader) {
        super(fbReader);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public void createControlPanel(final FBReader activity, RelativeLayout root) {
        if (myWindow != null && activity == myWindow.getActivity()) {
            return;
        }
        myWindow = new CustomPopupWindow(activity, root, CustomPopupWindow.Location.BottomTopMenu);
        View content = activity.getLayoutInflater().inflate(R.layout.reader_menu_popup, myWindow, false);
        myWindow.addView(content);
        topBar = content.findViewById(R.id.menu_top);
        menuRoot = (RelativeLayout) content;
        paraCommentSwitch = new ParaCommentSwitchController(activity);
        content.findViewById(R.id.para_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paraCommentSwitch.showParaSwitch(menuRoot);
            }
        });
        bottomBar = content.findViewById(R.id.reader_menu_bottom_bar);
        titleView = content.findViewById(R.id.reader_menu_title);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
            }
        });
        topBar.setOnClickListener(null);
        content.findViewById(R.id.reader_menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
                activity.onBackPressed();
            }
        });
        content.findViewById(R.id.reader_menu_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.getDialogHelper().addDialog(ReaderMoreDialog.class);
                ReaderMoreDialog dialog = (ReaderMoreDialog) activity.getDialogHelper().getDialog(ReaderMoreDialog.class);
                if (dialog != null) {
                    dialog.setPresenterBridge(activity.getBsReaderPresenter());
                    dialog.setData(activity.getBaseBook());
                    activity.getDialogHelper().showDialog(ReaderMoreDialog.class);
                }
            }
        });
        content.findViewById(R.id.book_directory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
                activity.openCataLog(0);
            }
        });
        content.findViewById(R.id.reader_menu_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomBar.setVisibility(View.GONE);
                getSettingsPanel().show();
            }
        });
        settingsPanel = new ReaderMenuSettingsPanel(activity);
        settingsPanel.setMenuPopRoot(root);
        settingsPanel.hideMenu();
    }

    public ReaderMenuSettingsPanel getSettingsPanel() {
        return settingsPanel;
    }

    @Override
    public void show_(Object... handlerObj) {
        super.show_(handlerObj);
        if (titleView != null && fbReader.getBaseBook() != null) {
            titleView.setText(fbReader.getBaseBook().getBookName());
        }
        bottomBar.setVisibility(View.VISIBLE);
        paraCommentSwitch.updateParaSwitchState(menuRoot, true);
        setupDayNightDisplay(false);
        isShowing = true;
    }

    @Override
    public void hide_() {
        if (settingsPanel != null && settingsPanel.isMenuVisible()) {
            settingsPanel.hideMenu();
        }
        if (paraCommentSwitch != null) {
            paraCommentSwitch.hideParaSwitch();
        }
        super.hide_();
        isShowing = false;
    }

    @Override
    public void removeWindow() {
        if (settingsPanel != null) {
            settingsPanel.release();
        }
        super.removeWindow();
    }

    /**
     * Brings the menu in line with the theme after a wallpaper (day/night) change.
     */
    public void setupDayNightDisplay(boolean refreshPanel) {
        if (refreshPanel && settingsPanel != null && settingsPanel.isMenuVisible()) {
            settingsPanel.update();
        }
    }
}
