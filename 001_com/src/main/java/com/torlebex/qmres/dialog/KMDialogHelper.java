/*
 * Keeps, for one Activity, a cache of dialog instances looked up by class name, plus an ordered
 * list of the ones shown. addDialog creates an instance by reflection only when no cached dialog
 * reports that name. showDialog dismisses any earlier shown entry with the same name, appends the
 * cached instance and shows it, so the last entry is always the newest. Back handling,
 * dismissLastShowDialog and isDialogShow read the shown list, while only removeDialog removes
 * entries from the cache. Both lists are copy-on-write, so loops that remove entries iterate over
 * a snapshot and do not throw.
 */
package com.torlebex.qmres.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmutil.TextUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KMDialogHelper {

    /**
     * Passed to the constructor of every dialog this helper creates.
     */
    private Activity context; //Activity

    /**
     * Duplicates are skipped only when a dialog's getDialogName equals the string that was passed
     * to addDialog.
     */
    private List<AbstractCustomDialog> mDialogList = new CopyOnWriteArrayList<>();

    /**
     * Kept in show order; the last element is the dialog shown most recently.
     */
    private List<AbstractCustomDialog> mShowDialogList = new CopyOnWriteArrayList<>();

    private KMDialogHelper(@NonNull Activity context) {
        this.context = context;
    }

    public static KMDialogHelper create(@NonNull Activity context) {
        return new KMDialogHelper(context);
    }


    /**
     * 创建并缓存一个Dialog
     */
    private void createDialog(@NonNull String type) {
        // The class needs a public constructor taking Activity. Any failure is logged and
        // nothing is cached, so a following showDialog returns false.
        try {
            Class<?> aClass = Class.forName(type);
            AbstractCustomDialog abstractShowDialog = (AbstractCustomDialog) aClass.getConstructor(Activity.class).newInstance(context);
            mDialogList.add(abstractShowDialog);
        } catch (Exception e) {
            Log.e("KMDialogHelper", "createDialog failed: " + type, e);
        }
    }

    /**
     * 关闭最后添加的Dialog
     */
    private void dismissLastAddDialog() {
        if (mDialogList == null || mDialogList.size() == 0) {
            return;
        }
        AbstractCustomDialog dialog = mDialogList.get(mShowDialogList.size() - 1);
        dialog.dismissDialog();
        if (mShowDialogList == null || mShowDialogList.size() == 0) {
            return;
        }
        for (AbstractCustomDialog showDialog : mShowDialogList) {
            if (dialog.getDialogName().equals(showDialog.getDialogName())) {
                showDialog.dismissDialog();
                mShowDialogList.remove(showDialog);
                break;
            }
        }
    }


    /**
     * 添加并显示一个Dialog
     */
    public boolean addAndShowDialog(@NonNull String type) {
        // Returns false when creation failed, because showDialog then finds no cached entry.
        addDialog(type);
        return showDialog(type);
    }

    /**
     * 添加并显示一个Dialog
     */
    public boolean addAndShowDialog(@NonNull Class<? extends AbstractCustomDialog> type) {
        return addAndShowDialog(type.getName());
    }

    /**
     * 添加dialog
     */
    public void addDialog(@NonNull String type) {
        // Without an Activity nothing can be constructed, so the call is ignored.
        if (context == null) {
            return;
        }
        if (mDialogList == null) {
            mDialogList = new CopyOnWriteArrayList<>();
        }
        for (AbstractCustomDialog dialog : mDialogList) {
            if (type.equals(dialog.getDialogName())) {
                return;
            }
        }
        createDialog(type);
    }


    /**
     * 添加dialog
     */
    public void addDialog(@NonNull Class<? extends AbstractCustomDialog> type) {
        addDialog(type.getName());
    }


    /**
     * 通过dialog界面标识获取对应Dialog
     */
    @Nullable
    public AbstractCustomDialog getDialog(@NonNull String type) {
        if (mDialogList == null || mDialogList.size() == 0) {
            return null;
        }
        for (AbstractCustomDialog dialog : mDialogList) {
            if (type.equals(dialog.getDialogName())) {
                return dialog;
            }
        }
        return null;
    }


    /**
     * 通过dialog界面标识获取对应Dialog
     */
    @Nullable
    public AbstractCustomDialog getDialog(@NonNull Class<? extends AbstractCustomDialog> type) {
        return getDialog(type.getName());
    }

    //----------------------------------------dialog类型管理----------------------------------------------

    /**
     * 显示Dialog
     */
    public boolean showDialog(@NonNull String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if (mDialogList == null || mDialogList.size() == 0) {
            //还没有添加过dialog
            return false;
        }
        if (mShowDialogList == null) {
            mShowDialogList = new CopyOnWriteArrayList<>();
        }

        // Example: with the shown list [A, B], showDialog(A) dismisses and removes the old A
        // entry, then appends A, giving [B, A] with A shown on top.
        for (AbstractCustomDialog dialog : mDialogList) {
            if (type.equals(dialog.getDialogName())) {
                for (AbstractCustomDialog showDialog : mShowDialogList) {
                    if (type.equals(showDialog.getDialogName())) {
                        showDialog.dismissDialog(false);
                        mShowDialogList.remove(showDialog);
                    }
                }
                mShowDialogList.add(dialog);
                mShowDialogList.get(mShowDialogList.size() - 1).showDialog();
                return true;
            }

        }
        return false;
    }

    /**
     * 显示Dialog
     */
    public boolean showDialog(@NonNull Class<? extends AbstractCustomDialog> type) {
        return showDialog(type.getName());
    }

    /**
     * 是否需要拦截返回事件
     */
    public boolean interceptOnKeyBack() {
        // Only the most recently shown dialog decides whether back is consumed; with none shown,
        // the back event is not intercepted.
        if (mShowDialogList == null || mShowDialogList.size() == 0) {
            return false;
        }
        AbstractCustomDialog dialog = getLastDialog(mShowDialogList);
        return dialog.interceptOnKeyBack();
    }

    /**
     * 释放所有Dialog
     */
    public void dismissAllDialog() {
        // Shown dialogs are dismissed and the list is cleared; then every cached dialog is
        // dismissed as well, but all stay cached for a later showDialog.
        if (mShowDialogList != null) {
            for (AbstractCustomDialog dialog : mShowDialogList) {
                dialog.dismissDialog();
            }
            mShowDialogList.clear();
        }

        if (mDialogList != null && mDialogList.size() != 0) {
            for (AbstractCustomDialog dialog : mDialogList) {
                dialog.dismissDialog();
            }
        }
    }

    /**
     * 移除Dialog
     */
    public void dismissDialogByType(@NonNull String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (mShowDialogList == null || mShowDialogList.size() == 0) {
            return;
        }
        // Only the first match is removed; showDialog keeps at most one entry per name anyway.
        for (AbstractCustomDialog dialog : mShowDialogList) {
            if (type.equals(dialog.getDialogName())) {
                dialog.dismissDialog();
                mShowDialogList.remove(dialog);
                break;
            }
        }
    }

    /**
     * 移除Dialog
     */
    public void dismissDialogByType(@NonNull Class<? extends AbstractCustomDialog> type) {
        dismissDialogByType(type.getName());
    }

    /**
     * 释放最后一次显示的dialog
     */
    public AbstractCustomDialog dismissLastShowDialog() {
        if (mShowDialogList == null || mShowDialogList.size() == 0) {
            return null;
        }
        // Returns the dismissed dialog, or null when nothing is shown.
        AbstractCustomDialog dialog = removeLastDialog(mShowDialogList);
        dialog.dismissDialog();
        return dialog;
    }

    /**
     * 移除Dialog
     */
    public void removeDialog(@NonNull Class<? extends AbstractCustomDialog> type) {
        // Removes the entry from both lists without calling dismissDialog, so a visible dialog
        // stays on screen.
        if (TextUtil.isNotEmpty(mDialogList)) {
            for (AbstractCustomDialog dialog : mDialogList) {
                if (type.getName().equals(dialog.getDialogName())) {
                    mDialogList.remove(dialog);
                    if (mShowDialogList != null && mShowDialogList.contains(dialog)) {
                        mShowDialogList.remove(dialog);
                    }
                    break;
                }
            }
        }
    }

    public boolean isDialogShow() {
        // Unlike the by-name overload, this first prunes entries whose isShow is false, such as
        // dialogs closed by other code, and then reports whether any remain.
        if (mShowDialogList == null || mShowDialogList.size() == 0) {
            return false;
        }
        //先判断dialog是不是已经被隐藏
        for (AbstractCustomDialog dialog : mShowDialogList) {
            if (!dialog.isShow()) {
                mShowDialogList.remove(dialog);
            }
        }
        return !(mShowDialogList == null || mShowDialogList.size() == 0);
    }

    /**
     * 指定Dialog是否正在显示
     */
    public boolean isDialogShow(@NonNull Class<? extends AbstractCustomDialog> type) {
        return isDialogShow(type.getName());
    }

    /**
     * 指定Dialog是否正在显示
     */
    public boolean isDialogShow(@NonNull String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if (mShowDialogList == null || mShowDialogList.size() == 0) {
            return false;
        }
        for (AbstractCustomDialog dialog : mShowDialogList) {
            if (type.equals(dialog.getDialogName())) {
                // An entry that is listed but no longer showing counts as hidden here and is left
                // in the list.
                if (dialog.isShow()) {
                    return true;
                }
            }
        }
        return false;
    }


    //---------------------------------------其他--------------------------------------------

    /**
     * 返回末尾的Dialog
     */
    private AbstractCustomDialog getLastDialog(List<AbstractCustomDialog> dialogList) {
        // Callers check for an empty list first; an empty list would throw here.
        return dialogList.get(dialogList.size() - 1);
    }

    /**
     * 移除末尾的Dialog
     */
    private AbstractCustomDialog removeLastDialog(List<AbstractCustomDialog> dialogList) {
        // Only called with mShowDialogList, so this removes and returns that list's last element.
        return mShowDialogList.remove(dialogList.size() - 1);
    }
}
