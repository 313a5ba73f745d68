/*
 * Screen that scans and clears two cache categories, book and ad, with one row for each.
 * createSuccessView inflates the layout, binds the rows, creates the ClearCacheViewModel and
 * subscribes to two of its streams: one carries scanned sizes and the other carries clean results.
 * onLoadData starts a scan, and so does every permission grant. Each incoming CacheRubbishBean is
 * routed by its type string to its row, stored in bookCache or adCache and shown as text. Clicking
 * a row opens ClearCacheDialog with the stored bean, and confirming the dialog asks the view model
 * to clear that bean.
 */
package com.torlebex.qmuser.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.model.entity.CacheRubbishBean;
import com.torlebex.qmuser.view.dialog.ClearCacheDialog;
import com.torlebex.qmuser.viewmodel.ClearCacheViewModel;

import java.util.List;

import unnamed.NetworkUtil;
import unnamed.R;

/**
 * 清除缓存页面
 */

public class ClearCacheActivity extends BaseUserActivity implements
        NetworkUtil.PermissionCallbacks {
    /**
     * Assigned in initView. onLoadData and onPermissionsGranted both call it, so they rely on
     * createSuccessView having run first.
     */
    private ClearCacheViewModel clearCacheViewModel;

    public LinearLayout clearBookCacheItem;
    public TextView clearBookSizeTv;
    public LinearLayout clearAdCacheItem;
    public TextView clearAdSizeTv;

    /**
     * Holds the last bean received for each type, from either the size scan or a clean result. It
     * stays null until the first bean arrives, and the click handler treats null as nothing to
     * clear.
     */
    private CacheRubbishBean bookCache;
    private CacheRubbishBean adCache;


    @Override
    public String getTitleBarName() {
        return getString(R.string.setting_clear_cache);
    }

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public void inject() {
    }

    @Override
    public View createSuccessView() {
        // 加载view
        View view = LayoutInflater.from(this).inflate(R.layout.clear_cache_activity, null);
        // findView must run before initView, because dataBind writes to the text views and rows
        // that findView assigns.
        findView(view);
        initView();
        return view;
    }

    /**
     * 绑定视图
     */
    private void findView(View view) {

        clearBookSizeTv = view.findViewById(R.id.clear_book_size_tv);
        clearBookCacheItem = view.findViewById(R.id.clear_book_cache_item);
        clearAdSizeTv = view.findViewById(R.id.clear_ad_size_tv);
        clearAdCacheItem = view.findViewById(R.id.clear_ad_cache_item);

        // Both rows share onViewClicked, which branches on the clicked view's id.
        clearBookCacheItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        clearAdCacheItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    /**
     * 初始化一些视图的参数
     */
    private void initView() {
        clearCacheViewModel = new ViewModelProvider(this).get(ClearCacheViewModel.class);

        dataBind();
    }

    private void dataBind() {
        // Both rows start as scanning and disabled, so they cannot be clicked before a bean is
        // stored. Each row is re-enabled only when a bean of its own type arrives.
        clearBookSizeTv.setText("扫描中");
        clearBookCacheItem.setEnabled(false);
        clearAdSizeTv.setText("扫描中");
        clearAdCacheItem.setEnabled(false);

        /*获取清除缓存大小*/
        clearCacheViewModel.getCacheSizeData().observe(this, new Observer<CacheRubbishBean>() {
            @Override
            public void onChanged(@Nullable CacheRubbishBean cacheRubbishBean) {
                // Beans are routed by their type string, and any type other than these two is
                // ignored. A size above zero shows the hint text in the dark color. A size of zero
                // or less shows the cleared text and leaves the color unchanged.
                if ("book_cache".equals(cacheRubbishBean.getType())) {
                    bookCache = cacheRubbishBean;
                    clearBookCacheItem.setEnabled(true);
                    if (cacheRubbishBean.getSize() > 0) {
                        clearBookSizeTv.setText(cacheRubbishBean.getHintSize());
                        clearBookSizeTv.setTextColor(ContextCompat.getColor(ClearCacheActivity.this, R.color.color_222222));
                    } else {
                        clearBookSizeTv.setText(getString(R.string.setting_cleared));
                    }

                } else if ("ad_cache".equals(cacheRubbishBean.getType())) {
                    adCache = cacheRubbishBean;
                    clearAdCacheItem.setEnabled(true);
                    if (cacheRubbishBean.getSize() > 0) {
                        clearAdSizeTv.setText(cacheRubbishBean.getHintSize());
                        clearAdSizeTv.setTextColor(ContextCompat.getColor(ClearCacheActivity.this, R.color.color_222222));
                    } else {
                        clearAdSizeTv.setText(getString(R.string.setting_cleared));
                    }
                }

            }
        });
        /*获取清除缓存结果*/
        clearCacheViewModel.getCacheCleanedData().observe(this, new Observer<CacheRubbishBean>() {
            @Override
            public void onChanged(@Nullable CacheRubbishBean cacheRubbishBean) {
                // Result of a clean. A size of exactly zero shows the cleared text in the grey
                // color, and any other size shows the remaining hint size. The row is re-enabled
                // in both cases.
                if ("book_cache".equals(cacheRubbishBean.getType())) {
                    bookCache = cacheRubbishBean;
                    clearBookCacheItem.setEnabled(true);
                    if (cacheRubbishBean.getSize() == 0) {
                        clearBookSizeTv.setText(getString(R.string.setting_cleared));
                        clearBookSizeTv.setTextColor(ContextCompat.getColor(ClearCacheActivity.this, R.color.color_999999));
                    } else {
                        clearBookSizeTv.setText(cacheRubbishBean.getHintSize());
                    }
                } else if ("ad_cache".equals(cacheRubbishBean.getType())) {
                    adCache = cacheRubbishBean;
                    clearAdCacheItem.setEnabled(true);
                    if (cacheRubbishBean.getSize() == 0) {
                        clearAdSizeTv.setText(getString(R.string.setting_cleared));
                        clearAdSizeTv.setTextColor(ContextCompat.getColor(ClearCacheActivity.this, R.color.color_999999));
                    } else {
                        clearAdSizeTv.setText(cacheRubbishBean.getHintSize());
                    }


                }
            }
        });
    }

    @Override
    public void onLoadData() {
        // Starts the size scan; results arrive through the size observer registered in dataBind.
        clearCacheViewModel.loadCacheSizes();
    }

    @Override
    public boolean isActivityLoadingEnable() {
        return false;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.clear_book_cache_item) {//书籍缓存
            // There is nothing to clear when no scan result is stored yet or its size is zero or
            // less. In that case a toast is shown instead of the dialog.
            if (bookCache == null || bookCache.getSize() <= 0) {
                KMADToast.setToastStrShort(ClearCacheActivity.this, getString(R.string.setting_no_book_cache));
                return;
            }
            // Disabled while the dialog is shown, so further clicks on the row do nothing.
            // onDismiss enables it again.
            clearBookCacheItem.setEnabled(false);
            getDialogHelper().addAndShowDialog(ClearCacheDialog.class);
            // The dialog is fetched back from the helper by its class after being shown, then
            // given the bean and the callbacks.
            ClearCacheDialog clearCacheDialog = (ClearCacheDialog) getDialogHelper().getDialog(ClearCacheDialog.class);
            clearCacheDialog.setData(bookCache);
            clearCacheDialog.setOnClearClickListener(new ClearCacheDialog.OnClearClickListener() {
                @Override
                public void onClearCache() {
                    // bookCache is read when the user confirms, not when the dialog opened. The
                    // row shows the clearing text until the cleaned observer replaces it.
                    clearCacheViewModel.clearCache(bookCache);
                    clearBookSizeTv.setText(getString(R.string.setting_clearing));
                }

                @Override
                public void onDismiss() {
                    clearBookCacheItem.setEnabled(true);
                }
            });
        } else if (id == R.id.clear_ad_cache_item) {//广告缓存
            // Same guard as the book row, checked against adCache.
            if (adCache == null || adCache.getSize() <= 0) {
                KMADToast.setToastStrShort(ClearCacheActivity.this, getString(R.string.setting_no_ad_cache));
                return;
            }
            // Same flow as the book row, using adCache and the ad row's views.
            clearAdCacheItem.setEnabled(false);
            getDialogHelper().addAndShowDialog(ClearCacheDialog.class);
            ClearCacheDialog clearCacheDialog = (ClearCacheDialog) getDialogHelper().getDialog(ClearCacheDialog.class);
            clearCacheDialog.setData(adCache);
            clearCacheDialog.setOnClearClickListener(new ClearCacheDialog.OnClearClickListener() {
                @Override
                public void onClearCache() {
                    clearCacheViewModel.clearCache(adCache);
                    clearAdSizeTv.setText(getString(R.string.setting_clearing));
                }

                @Override
                public void onDismiss() {
                    clearAdCacheItem.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onPermissionsGranted(List<String> perms) {
        // A permission grant triggers a fresh size scan.
        clearCacheViewModel.loadCacheSizes();
    }

    @Override
    public void onPermissionsDenied(List<String> perms) {
        // 权限被拒绝了并且用户没有点击不再询问，这时需要对用户进行权限说明
        showRationaleDialog(perms);
    }

    @Override
    public void onPermissionsDontAskAgain(List<String> perms) {
        // 权限被拒绝了并且用户点击了不再询问，这时需要引导用户打开应用设置页面去打开权限
        showRationaleDialog(perms);
    }

    /**
     * Both denial callbacks end here. The message is built from the denied permission list and
     * shown with a button labelled with the go-to-settings string.
     */
    public void showRationaleDialog(List<String> perms) {
        String message = NetworkUtil.getPermissionTip(ClearCacheActivity.this, perms);
        NetworkUtil.showPermissionDialog(ClearCacheActivity.this, new NetworkUtil.PermissionRationaleConfig(
                2,
                message,
                getString(R.string.bookstore_go_to_set),
                true, true), 2);
    }
}
