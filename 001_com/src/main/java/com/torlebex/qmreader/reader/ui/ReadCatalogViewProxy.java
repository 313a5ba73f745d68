/*
 * Shows a slide-out drawer over the FBReader activity with two tabs, the book's catalog and its
 * bookmarks. show() reads the book details from an Intent, resolves the theme colors, inflates the
 * drawer layout into a new XSlideView attached to the root view, and after a fixed delay runs
 * initViews and applyBackgrounds before opening the drawer. CatalogPagerAdapter supplies the two
 * tab fragments, and a tap on a tab button restyles the buttons through selectTab and moves the
 * pager. When the drawer closes, closeListener removes the fragments, clears the view references
 * and resets the initializing flag so show() can run again. release() sets destroyed, after which
 * show() and any pending delayed setup do nothing.
 */
package com.torlebex.qmreader.reader.ui;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.ReaderConstants;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmres.imageview.KMImageView;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

import unnamed.CatalogFragmentFactory;
import unnamed.LayoutMetrics;
import unnamed.ReaderSettingsManager;
import unnamed.ClickEventTracker;
import unnamed.ReaderThemeManager;

/**
 * 阅读器目录视图代理类
 * 负责阅读器目录界面的显示和交互管理
 */
public class ReadCatalogViewProxy implements View.OnClickListener {
	// ============================================== 常量定义 ===============================================
	public static final String TAG = "ReadCatalogViewProxy";
	public static final boolean DEBUG = true;
	
	// ============================================== 成员变量 ===============================================
	
	// 核心引用
	public FBReader reader;
	/**
	 * Intent from the latest show() call, or null after close or release. getItem reads the
	 * bookmark tab's extras from it, so it must be non-null by the time the pager builds that tab.
	 */
	public Intent catalogIntent;
	/**
	 * Inflated drawer content. It is null before the first show() and after close or release. The
	 * delayed setup in show() checks it so that it skips a drawer already torn down.
	 */
	public View catalogView;
	/**
	 * Looked up once in the constructor. Each new XSlideView is attached to this view.
	 */
	public ViewGroup rootView;
	/**
	 * Set only by release(). Once true, show() returns at once and the pending setup task in
	 * show() skips its work.
	 */
	public boolean destroyed = false;
	
	// 视图组件
	public ConstraintLayout contentLayout;
	/**
	 * Like the other view fields, assigned only in initViews, so these are null until the delayed
	 * setup in show() has run.
	 */
	public LinearLayout catalogLayout;
	public LinearLayout tabBackground;
	public View screenBangView;
	public View landscapeMarginView;
	public View dividerLine;
	public TextView catalogButton;
	public TextView bookmarkButton;
	public TextView titleView;
	public TextView authorView;
	public KMImageView coverImage;
	public ImageView bookIcon;
	public CatalogViewPager viewPager;
	/**
	 * A new adapter is built on each show(). It is set to null after its fragments are destroyed,
	 * on close or release.
	 */
	public CatalogPagerAdapter pagerAdapter;
	public XSlideView slideView;
	
	// 书籍信息
	public String bookName = "目录";
	/**
	 * Updated only when bookType is not "1", so a type "1" book keeps the previous book's author
	 * and cover. initViews does not show those two fields for type "1".
	 */
	public String bookAuthor = "";
	public String bookCover = "";
	/**
	 * The value "1" switches the UI to a built-in cover with no author, and title taps do not open
	 * a detail page.
	 */
	public String bookType = "";
	public String bookId = "";
	/**
	 * 0 selects the catalog tab and 1 the bookmark tab. It comes from the "catalog_tab_loc" extra,
	 * default 0.
	 */
	public int initialTab;
	/**
	 * Re-entry guard. show() sets it, and only closeListener clears it, so a second show() is
	 * ignored while a drawer is pending or open.
	 */
	public boolean initializing = false;
	/**
	 * Height in pixels of the top spacer for a screen cutout. It is set through setBangHeight, and
	 * a value of 0 or less hides the spacer.
	 */
	public int bangHeight;
	
	// 主题相关
	public int themeIndex;
	public int backgroundColor;
	public int primaryTextColor;
	public int regularSecondColor;
	public int undoneColor;
	public int freeUnselectColor;
	public int freeSelectColor;
	public int tabBgColor;
	public int headColor;
	public int tabUnselectColor;
	public int spaceLineColor;
	public int bottomSpaceLineColor;
	public int bookmarkIconRes;
	public int signIconRes;
	/**
	 * Every theme branch sets this equal to undoneColor.
	 */
	public int fallbackColor;
	/**
	 * Static, so all instances share it, and the values outlive a released proxy. It stays all
	 * zeros until applyThemeColors first runs. Indexes 7 and 9 hold drawable resource IDs, not
	 * colors.
	 */
	public static int[] catalogColors = new int[11];
	
	// ============================================== 构造函数 ===============================================
	
	/**
	 * 构造函数
	 *
	 * @param reader FBReader实例
	 */
	public ReadCatalogViewProxy(FBReader reader) {
		this.reader = reader;
		// Needs the activity's content view to be set already, because the lookup of
		// R.id.root_view otherwise yields null and the drawer would have nothing to attach to.
		findRootView();
	}
	
	/**
	 * 初始化UI视图组件
	 */
	public final void initViews() {
		// 获取UI组件引用
		contentLayout = catalogView.findViewById(R.id.content_layout);
		catalogLayout = catalogView.findViewById(R.id.catalog_layout);
		catalogButton = catalogView.findViewById(R.id.btn_catalog);
		bookmarkButton = catalogView.findViewById(R.id.btn_bookmark);
		viewPager = catalogView.findViewById(R.id.view_pager);
		tabBackground = catalogView.findViewById(R.id.tab_bg);
		titleView = catalogView.findViewById(R.id.title_catalog);
		screenBangView = catalogView.findViewById(R.id.catalog_screen_bang);
		landscapeMarginView = catalogView.findViewById(R.id.landscape_left_margin);
		authorView = catalogView.findViewById(R.id.book_author);
		coverImage = catalogView.findViewById(R.id.book_item_image);
		bookIcon = catalogView.findViewById(R.id.book_icon);
		dividerLine = catalogView.findViewById(R.id.divide_line);
		
		// 设置显示状态
		contentLayout.setVisibility(View.VISIBLE);
		// A clickable content area consumes touches, so taps on empty drawer space do not fall
		// through to the views underneath.
		contentLayout.setClickable(true);
		
		// 设置Tab点击监听
		catalogButton.setOnClickListener(this);
		bookmarkButton.setOnClickListener(this);
		catalogView.findViewById(R.id.title_click_proxy).setOnClickListener(this);
		
		// 初始化ViewPager和适配器
		pagerAdapter = new CatalogPagerAdapter(reader.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new PageChangeListener());
		
		// 设置初始tab和内容
		selectTab(initialTab);
		viewPager.setCurrentItem(initialTab);
		titleView.setText(bookName);
		titleView.setTextColor(primaryTextColor);
		
		// For type "1" books the else branch shows the built-in cover and hides the author and
		// icon.
		if (!"1".equals(bookType)) {
			// 设置书籍作者信息
			if (bookAuthor != null) {
				authorView.setText(bookAuthor);
				authorView.setTextColor(tabUnselectColor);
			}
			
			// 设置书籍封面
			if (!TextUtils.isEmpty(bookCover)) {
				coverImage.setImageURI(bookCover);
			}
			
			// 设置书籍图标颜色
			bookIcon.setColorFilter(undoneColor);
			bookIcon.setVisibility(View.VISIBLE);
		} else {
			// 原生书籍特殊处理
			coverImage.setImageResource(R.drawable.bookshelf_native_book);
			bookIcon.setVisibility(View.GONE);
			authorView.setVisibility(View.GONE);
		}
		
		// 适配刘海屏等特殊屏幕
		updateScreenInsets();
	}
	
	/**
	 * 更新屏幕刘海屏适配
	 */
	public final void updateScreenInsets() {
		// The top spacer is hidden in landscape or when no cutout height is stored. For example,
		// in portrait with bangHeight 80 the spacer is shown at 80 px.
		boolean isLandscape = ReaderSettingsManager.getInstance().getDisplayState().isLandscape();
		if (isLandscape || bangHeight <= 0) {
			screenBangView.setVisibility(View.GONE);
		} else {
			screenBangView.getLayoutParams().height = bangHeight;
			screenBangView.setVisibility(View.VISIBLE);
		}
		// 横屏且状态栏隐藏时显示左侧留白
		boolean statusBarHide = !((ZLAndroidLibrary)ZLibrary.Instance()).ShowStatusBarOption.getValue();
		// Example: in landscape, with the status bar option off and a left safe inset of 90 px, a
		// 90 px strip is shown at the left. In every other case the strip is hidden.
		int selfLeft = LayoutMetrics.getSafeInsets().left;
		if (isLandscape && statusBarHide) {
			landscapeMarginView.getLayoutParams().width = selfLeft;
			landscapeMarginView.setVisibility(View.VISIBLE);
			// 需要跟随主题
			landscapeMarginView.setBackgroundColor(headColor);
		} else {
			landscapeMarginView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 应用当前主题颜色
	 */
	public final void applyThemeColors() {
		// Every branch assigns the same fourteen fields: eleven resolved colors, fallbackColor,
		// and two icon resource IDs. The array copy at the end then publishes them.
		themeIndex = ReaderThemeManager.getInstance().getThemeType();
		// Colors are resolved against the application context from ReaderApplicationLike, not the
		// activity.
		Application context = ReaderApplicationLike.getContext();
		
		switch (themeIndex) {
			case -1:
				// 沙漠主题
				backgroundColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_desert);
				primaryTextColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_desert_regular);
				regularSecondColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_desert_regular_second);
				undoneColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_desert_undone);
				freeUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_desert_free_unselect);
				freeSelectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_desert_free_select);
				tabBgColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_desert_tab);
				headColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_desert_head);
				tabUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_desert_tab_unselect);
				spaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_desert_space_line);
				bottomSpaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_desert_bottom_space_line);
				// Must follow the undoneColor assignment, because it copies the value just
				// resolved.
				fallbackColor = undoneColor;
				bookmarkIconRes = R.drawable.reader_icon_directory_bookmark_desert;
				signIconRes = R.drawable.reader_icon_directory_sign_desert;
				break;
				
			case 1:
				// 绿色护眼主题
				backgroundColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_eye);
				primaryTextColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_eye_regular);
				regularSecondColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_eye_regular_second);
				undoneColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_eye_undone);
				freeUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_eye_free_unselect);
				freeSelectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_eye_free_select);
				tabBgColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_eye_tab);
				headColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_eye_head);
				tabUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_eye_tab_unselect);
				fallbackColor = undoneColor;
				spaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_eye_space_line);
				bottomSpaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_eye_bottom_space_line);
				bookmarkIconRes = R.drawable.reader_icon_directory_bookmark_green;
				signIconRes = R.drawable.reader_icon_directory_sign_green;
				break;
				
			case 2:
				// 小清新主题
				backgroundColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_fresh);
				primaryTextColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_fresh_regular);
				regularSecondColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_fresh_regular_second);
				undoneColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_fresh_undone);
				freeUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_fresh_free_unselect);
				freeSelectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_fresh_free_select);
				tabBgColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_fresh_tab);
				headColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_fresh_head);
				tabUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_fresh_tab_unselect);
				fallbackColor = undoneColor;
				spaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_fresh_space_line);
				bottomSpaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_fresh_bottom_space_line);
				bookmarkIconRes = R.drawable.reader_icon_directory_bookmark_white;
				signIconRes = R.drawable.reader_icon_directory_sign_white;
				break;
				
			case 3:
				// 夜间主题
				backgroundColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_night);
				primaryTextColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_night_regular);
				regularSecondColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_night_regular_second);
				undoneColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_night_undone);
				freeUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_night_free_unselect);
				freeSelectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_night_free_select);
				tabBgColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_night_tab);
				headColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_night_head);
				tabUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_night_tab_unselect);
				fallbackColor = undoneColor;
				spaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_night_space_line);
				bottomSpaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_night_bottom_space_line);
				bookmarkIconRes = R.drawable.reader_icon_directory_bookmark_night;
				signIconRes = R.drawable.reader_icon_directory_sign_night;
				break;
				
			case 4:
				// 黄色主题
				backgroundColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_yellow);
				primaryTextColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_yellow_regular);
				regularSecondColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_yellow_regular_second);
				undoneColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_yellow_undone);
				freeUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_yellow_free_unselect);
				freeSelectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_yellow_free_select);
				tabBgColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_yellow_tab);
				headColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_yellow_head);
				tabUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_yellow_tab_unselect);
				fallbackColor = undoneColor;
				spaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_yellow_space_line);
				bottomSpaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_yellow_bottom_space_line);
				bookmarkIconRes = R.drawable.reader_icon_directory_bookmark_yellow;
				signIconRes = R.drawable.reader_icon_directory_sign_yellow;
				break;
				
			case 5:
				// 深棕色主题
				backgroundColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_brown);
				primaryTextColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_brown_regular);
				regularSecondColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_brown_regular_second);
				undoneColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_brown_undone);
				freeUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_brown_free_unselect);
				freeSelectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_brown_free_select);
				tabBgColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_brown_tab);
				headColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_brown_head);
				tabUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_brown_tab_unselect);
				fallbackColor = undoneColor;
				spaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_brown_space_line);
				bottomSpaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_brown_bottom_space_line);
				bookmarkIconRes = R.drawable.reader_icon_directory_bookmark_brown;
				signIconRes = R.drawable.reader_icon_directory_sign_brown;
				break;
				
			case 6:
				// 蓝色主题
				backgroundColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_dark);
				primaryTextColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_dark_regular);
				regularSecondColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_dark_regular_second);
				undoneColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_dark_undone);
				freeUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_dark_free_unselect);
				freeSelectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_dark_free_select);
				tabBgColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_dark_tab);
				headColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_dark_head);
				tabUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_dark_tab_unselect);
				fallbackColor = undoneColor;
				spaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_dark_space_line);
				bottomSpaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_dark_bottom_space_line);
				bookmarkIconRes = R.drawable.reader_icon_directory_bookmark_blue;
				signIconRes = R.drawable.reader_icon_directory_sign_blue;
				break;
				
			case 7:
				// 粉色主题
				backgroundColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_pink);
				primaryTextColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_pink_regular);
				regularSecondColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_pink_regular_second);
				undoneColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_pink_undone);
				freeUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_pink_free_unselect);
				freeSelectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_pink_free_select);
				tabBgColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_pink_tab);
				headColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_pink_head);
				tabUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_pink_tab_unselect);
				fallbackColor = undoneColor;
				spaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_pink_space_line);
				bottomSpaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_pink_bottom_space_line);
				bookmarkIconRes = R.drawable.reader_icon_directory_bookmark_pink;
				signIconRes = R.drawable.reader_icon_directory_sign_pink;
				break;
				
			case 8:
				// 星空主题
				backgroundColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_star);
				primaryTextColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_star_regular);
				regularSecondColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_star_regular_second);
				undoneColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_star_undone);
				freeUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_star_free_unselect);
				freeSelectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_star_free_select);
				tabBgColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_star_tab);
				headColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_star_head);
				tabUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_star_tab_unselect);
				fallbackColor = undoneColor;
				spaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_star_space_line);
				bottomSpaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_star_bottom_space_line);
				// The star theme reuses the night theme's icons.
				bookmarkIconRes = R.drawable.reader_icon_directory_bookmark_night;
				signIconRes = R.drawable.reader_icon_directory_sign_night;
				break;
				
			case 9:
				// 雪景主题
				backgroundColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_snow);
				primaryTextColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_snow_regular);
				regularSecondColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_snow_regular_second);
				undoneColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_snow_undone);
				freeUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_snow_free_unselect);
				freeSelectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_snow_free_select);
				tabBgColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_snow_tab);
				headColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_snow_head);
				tabUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_snow_tab_unselect);
				fallbackColor = undoneColor;
				spaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_snow_space_line);
				bottomSpaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_snow_bottom_space_line);
				bookmarkIconRes = R.drawable.reader_icon_directory_bookmark_snow;
				signIconRes = R.drawable.reader_icon_directory_sign_snow;
				break;
				
			// Covers 0 and any theme value not listed above.
			default:
				// 默认使用羊皮纸主题
				backgroundColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_parchment);
				primaryTextColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_parchment_regular);
				regularSecondColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_parchment_regular_second);
				undoneColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_parchment_undone);
				freeUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_parchment_free_unselect);
				freeSelectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_parchment_free_select);
				tabBgColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_parchment_tab);
				headColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_parchment_head);
				tabUnselectColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_parchment_tab_unselect);
				spaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_parchment_space_line);
				bottomSpaceLineColor = ContextCompat.getColor(context, R.color.reader_catalog_bg_parchment_bottom_space_line);
				fallbackColor = undoneColor;
				bookmarkIconRes = R.drawable.reader_icon_directory_bookmark_parchment;
				signIconRes = R.drawable.reader_icon_directory_sign_parchment;
				break;
		}
		
		// 更新颜色数组
		catalogColors[0] = primaryTextColor;
		catalogColors[1] = undoneColor;
		catalogColors[2] = freeUnselectColor;
		catalogColors[3] = freeSelectColor;
		catalogColors[4] = tabUnselectColor;
		catalogColors[5] = fallbackColor;
		catalogColors[6] = spaceLineColor;
		catalogColors[7] = bookmarkIconRes;
		catalogColors[8] = backgroundColor;
		catalogColors[9] = signIconRes;
		catalogColors[10] = regularSecondColor;
	}
	
	/**
	 * 应用背景颜色
	 */
	public final void applyBackgrounds() {
		// Needs initViews to have run, since that method assigns these three views, and needs
		// applyThemeColors for the colors.
		contentLayout.setBackgroundColor(headColor);
		tabBackground.setBackgroundColor(tabBgColor);
		dividerLine.setBackgroundColor(bottomSpaceLineColor);
	}
	
	// ============================================== 辅助方法 ===============================================
	
	/**
	 * 隐藏目录界面
	 */
	public void hideCatalog() {
		// Does nothing when no drawer exists or it is not visible.
		if (slideView != null && slideView.getVisibility() == View.VISIBLE) {
			slideView.close();
		}
	}
	
	/**
	 * 释放资源
	 */
	public void release() {
		// 清除引用
		reader = null;
		rootView = null;
		catalogView = null;
		catalogIntent = null;
		contentLayout = null;
		
		// 销毁Fragment
		if (pagerAdapter != null) {
			// Removes the tab fragments from the activity's fragment manager before the adapter
			// reference is dropped.
			pagerAdapter.destroyFragments();
			pagerAdapter = null;
		}
		
		destroyed = true;
	}
	
	/**
	 * 显示目录界面
	 *
	 * @param intent 参数Intent
	 */
	public void show(Intent intent) {
		// A released proxy, or one whose drawer is still pending or open, ignores the call.
		if (destroyed || initializing) {
			return;
		}
		initializing = true;
		// 应用相关颜色
		applyThemeColors();
		// 创建抽屉视图
		slideView = new XSlideView(reader);
		boolean isLandscape = ReaderSettingsManager.getInstance().getDisplayState().isLandscape();
		// The value passed is 0.60 in landscape and 0.83 in portrait.
		slideView.setSlideViewPercent(isLandscape ? 0.60f : 0.83f);
		
		// 初始化视图
		catalogView = LayoutInflater.from(reader).inflate(R.layout.reader_silde_catalog, null);
		slideView.attach(rootView, catalogView);
		// closeListener tears down fragments and references when this drawer closes, which
		// re-enables show().
		slideView.setCloseListener(closeListener);
		
		catalogIntent = intent;
		// 处理Intent参数
		if (intent != null) {
			// These extras overwrite the previous values even when the extra is missing and null
			// comes back.
			bookName = intent.getStringExtra("catalog_book_name");
			bookType = intent.getStringExtra("catalog_book_type");
			bookId = intent.getStringExtra("catalog_book_id");
			// Author and cover are read only for books not of type "1", matching what initViews
			// displays.
			if (!"1".equals(bookType)) {
				bookAuthor = intent.getStringExtra("catalog_book_author");
				bookCover = intent.getStringExtra("catalog_book_cover");
			}
			initialTab = intent.getIntExtra("catalog_tab_loc", 0);
		}
		
		// 延迟初始化UI组件和适配
		final XSlideView slide = slideView;
		catalogView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Skips setup if release() ran or the drawer closed during the delay. In the close
				// case catalogView has been set to null by closeListener.
				if (!destroyed && catalogView != null) {
					// 初始化视图
					initViews();
					applyBackgrounds();
					// 显示抽屉
					slide.open();
				}
			}
		}, ReaderConstants.CATALOG_DELAY + ReaderConstants.CATALOG_EXTRA_DELAY);
	}
	
	/**
	 * 处理视图点击事件
	 *
	 * @param v 被点击的视图
	 */
	@Override
	public void onClick(View v) {
		// Three targets are handled: the two tab buttons and the title area proxy.
		int id = v.getId();
		
		if (id == R.id.btn_catalog) {
			// 点击目录Tab
			selectTab(0);
			viewPager.setCurrentItem(0);
		} else if (id == R.id.btn_bookmark) {
			// 点击书签Tab
			selectTab(1);
			viewPager.setCurrentItem(1);
		} else if (id == R.id.title_click_proxy) {
			// 点击标题区域
			// 需要弹出标准模式提示时不再继续
			if (BridgeManager.getHomeService().getStateAndShowStandardModeDialog(reader)) {
				return;
			}
			
			// Title taps for type "1" books do nothing further.
			if (!"1".equals(bookType)) {
				// 跳转到详情页
				BridgeManager.getPageRouterBridge().startDetailActivity(reader, bookId, true, "reader");
				// 统计书名点击
				ClickEventTracker.trackEvent("reader_catalog_bookname_click");
				// 关闭目录
				View currentView = catalogView;
				if (currentView != null) {
					currentView.postDelayed(new Runnable() {
						@Override
						public void run() {
							hideCatalog();
						}
					}, 300L);
				}
			}
		}
	}
	
	/**
	 * 设置选中的Tab
	 *
	 * @param tabIndex Tab索引
	 */
	public final void selectTab(int tabIndex) {
		// The selected tab gets 16 sp bold text in primaryTextColor, and the other gets 14 sp
		// normal text in tabUnselectColor. Any index other than 0 or 1 changes nothing.
		if (tabIndex == 0) {
			// 选中目录Tab
			catalogButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
			catalogButton.setTextColor(primaryTextColor);
			catalogButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			
			bookmarkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
			bookmarkButton.setTextColor(tabUnselectColor);
			bookmarkButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		} else if (tabIndex == 1) {
			// 选中书签Tab
			catalogButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
			catalogButton.setTextColor(tabUnselectColor);
			catalogButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			bookmarkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
			bookmarkButton.setTextColor(primaryTextColor);
			bookmarkButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
	}

	/**
	 * 获取目录配色数组
	 */
	public static int[] getCatalogColors() {
		// Returns the shared static array itself, so callers see later theme updates and any write
		// through it changes the shared values.
		return catalogColors;
	}

	/**
	 * 设置刘海屏高度
	 */
	public void setBangHeight(boolean hasCutout, int safeInsetTop) {
		// When hasCutout is false the stored height is 0, and updateScreenInsets then hides the
		// spacer. Otherwise the top safe inset is used as given.
		bangHeight = hasCutout ? safeInsetTop : 0;
	}
	
	/**
	 * All three callbacks are empty, so swiping the pager does not call selectTab. Button styling
	 * follows only initViews and onClick.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageSelected(int position) {
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	
	/**
	 * 目录页面适配器
	 */
	public class CatalogPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Two fixed titles. getCount returns their count, so getItem is asked only for positions 0
		 * and 1.
		 */
		public final List<String> titles = new ArrayList<>(2);
		/**
		 * Every fragment that getItem creates is appended here so destroyFragments can remove it.
		 * The list grows with each getItem call.
		 */
		public List<Fragment> fragments = new ArrayList<>();
		public FragmentManager fragmentManager;
		
		public CatalogPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fragmentManager = fm;
			this.titles.add("目录");
			this.titles.add("书签");
		}
		
		// 销毁所有Fragment
		public void destroyFragments() {
			// All fragments are removed in one transaction. It is committed at once and allowed to
			// lose state, so it can run even after the activity has saved its state.
			FragmentTransaction transaction = this.fragmentManager.beginTransaction();
			for (Fragment fragment : this.fragments) {
				transaction.remove(fragment);
			}
			transaction.commitNowAllowingStateLoss();
			this.fragments.clear();
			// The manager is dropped, so a second call would fail on it. Both callers set the
			// adapter to null right after the first call.
			this.fragmentManager = null;
		}
		
		@Override
		public Fragment getItem(int position) {
			// 根据位置创建不同的Fragment
			if (position == 0) {
				// 创建目录Fragment
				BaseReadSlideCatalogFragment catalogFragment = CatalogFragmentFactory.create(catalogIntent);
				this.fragments.add(catalogFragment);
				return catalogFragment;
			}
			if (position == 1) {
				// 创建书签Fragment
				ReadSlideBookmarkFragment bookmarkFragment = new ReadSlideBookmarkFragment();
				// The bookmark tab gets the title from bookName, plus the "catalog_book_over" and
				// "catalog_book_type" extras copied from catalogIntent.
				Bundle args = new Bundle();
				args.putString("catalog_book_name", bookName);
				args.putString("catalog_book_over", catalogIntent.getStringExtra("catalog_book_over"));
				args.putString("catalog_book_type", catalogIntent.getStringExtra("catalog_book_type"));
				bookmarkFragment.setArguments(args);
				this.fragments.add(bookmarkFragment);
				return bookmarkFragment;
			}
			// Only reached for positions other than 0 and 1, which getCount's value of 2 keeps the
			// pager from asking for.
			return null;
		}
		
		@Override
		public int getCount() {
			return this.titles.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return this.titles.get(position);
		}
	}

	public boolean isSlideOpen() {
		// Returns false when no drawer exists, for example before the first show() or after
		// closeListener has run.
		return slideView != null && slideView.isOpen();
	}
	
	// ============================================== 回调接口 ===============================================
	
	// 关闭监听
	public XSlideView.CloseListener closeListener = new XSlideView.CloseListener() {
		@Override
		public void onClose() {
			// Removes the tab fragments so the next show() builds a new adapter with fresh
			// fragments. reader and rootView are kept for that next call.
			if (pagerAdapter != null) {
				pagerAdapter.destroyFragments();
				pagerAdapter = null;
			}
			catalogView = null;
			catalogIntent = null;
			contentLayout = null;
			slideView = null;
			// Cleared last. This is the only place that re-enables show() after a drawer was
			// created.
			initializing = false;
		}
	};
	
	/**
	 * 获取Intent
	 */
	public final Intent getIntent() {
		// The Intent of the latest show(), or null before the first show or after close or
		// release.
		return catalogIntent;
	}
	
	/**
	 * 查找根布局
	 */
	public final void findRootView() {
		// Uses the activity passed to the constructor. This runs only once, so the drawer always
		// attaches to the view found at construction.
		rootView = reader.findViewById(R.id.root_view);
	}
}
