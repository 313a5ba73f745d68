/*
 * Combines the bookstore search bar with a sign-in entry. The search part is a TitleBarSearchView,
 * and banner data, playing state, the fragment and the click listener are handed straight to it.
 * The sign-in part switches its label between signed and unsigned from the user state and opens
 * the task center on tap. setSignInData shows or hides the entry, and setSignInStyle switches its
 * icon and text colour. init must run first, since it looks up every child these setters use.
 */
package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.detail.view.widget.LinearLayoutForPress;
import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmbook.store.view.BookStoreFragment;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;
import unnamed.RouterManager;
import unnamed.UserManager2;

/**
 * 搜索框及签到入口的View
 */
public class SearchSignInView extends ConstraintLayout {

    public TitleBarSearchView searchView;
    public LinearLayoutForPress signInLayout;
    public KMImageView signInImage;
    public TextView signInText;
    /**
     * Pixel size for the sign-in icon, used by setSignInStyle for both icon variants.
     */
    public int iconSize;

    public SearchSignInView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SearchSignInView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchSignInView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Passes data through to the search bar and does nothing if the layout has no search view.
     */
    public void setHotSearchData(List<SearchHotResponse.SearchDisposeEntity> searchData, boolean isPlaying) {
        if (searchView != null) {
            searchView.updateBanner(searchData, isPlaying);
        }
    }

    public final void updateSignInText() {
        if (null != signInText) {
            // Reads the signed-in state each time it is called, so callers must call it again
            // after the state changes.
            signInText.setText(getResources().getString(UserManager2.getInstance().isSignedIn()? R.string.signed_in: R.string.bookshelf_sign_in));
        }
    }

    public final void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_sign_in_view, this);
        searchView = findViewById(R.id.tb_search_view);
        signInText = findViewById(R.id.sign_in_tv);
        // Skips the user-state lookup when the view is rendered in the layout editor.
        if (!isInEditMode()) {
            updateSignInText();
        }
        signInLayout = findViewById(R.id.sign_in_layout);
        signInLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are dropped, so the task center opens once per burst.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                ClickEventTracker.sendClickEvent("bs_tab_signin_click");
                // The context is cast to BaseProjectActivity, so this view must be inflated
                // directly with such an activity as its context.
                RouterManager.getInstance().openUri((BaseProjectActivity) getContext(), "freereader://taskcenter?type=signin");
                // Logged-in and tourist users each get a second event; a user who is neither gets
                // only the general click event.
                if (UserManager2.getInstance().isLoggedIn()) {
                    ClickEventTracker.sendClickEvent("bs_loggedin_signin_click");
                } else if (UserManager2.getInstance().isTourist()) {
                    ClickEventTracker.sendClickEvent("bs_tourist_signin_click");
                }
            }
        });
        // Sets the alpha the entry shows while it is pressed.
        signInLayout.setPressAlpha(0.7f);
        signInImage = findViewById(R.id.sign_in_img);
        iconSize = KMScreenUtil.getDimensPx(context, R.dimen.dp_24);

    }

    public void setBannerPlaying(boolean playing) {
        if (searchView != null) {
            searchView.setBannerPlaying(playing);
        }
    }

    public void setFragment(BookStoreFragment fragment) {
        if (searchView != null) {
            searchView.setFragment(fragment);
        }
    }

    public void setListener(TitleBarSearchView.SearchClickListener listener) {
        if (null != searchView) {
            searchView.setListener(listener);
        }
    }

    /**
     * Visibility follows the flag, and the label is refreshed even when the entry is hidden.
     */
    public void setSignInData(boolean isOpenNetProfit) {
        if (null != signInLayout) {
            signInLayout.setVisibility(isOpenNetProfit ? VISIBLE : GONE);
        }
        updateSignInText();
    }

    public void setSignInStyle(boolean isWhite) {
        // Nothing changes unless both the icon and the text were found. A true value gives the red
        // icon with white text, and false gives the default icon with dark text.
        if (signInImage != null && signInText != null) {
            if (isWhite) {
                signInImage.setImageResource(R.drawable.app_bar_icon_sign_in_default_red, iconSize, iconSize);
                signInText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                signInImage.setImageResource(R.drawable.app_bar_icon_sign_in_default, iconSize, iconSize);
                signInText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            }
        }
    }
}
