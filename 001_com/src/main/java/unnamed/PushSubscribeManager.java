/*
 * Manages the push-notification subscription for numeric sources by querying and setting status
 * through ActiveSubscribeViewModel. When system notifications are off, it prompts the user with a
 * dialog that leads to the notification settings. Sources 1 and 2 both map to the same source id,
 * and any other source has none. Results come back as Observables of whether the source is
 * reported open. Several paths of handleSubscribe return null or send requests without returning
 * them, so callers must handle a null Observable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.push.ActiveSubscribeResponse;
import com.torlebex.qmuser.ui.dialog.PushOpenDialog;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PushSubscribeManager {
    /**
     * Repository used for every status request; the dialog callback reaches it through
     * getRepository.
     */
    public final ActiveSubscribeViewModel repository;

    public PushSubscribeManager() {
        repository = new ActiveSubscribeViewModel();
    }

    /**
     * 查询状态
     */
    public Observable<Boolean> queryOpenStatus(int source) {
        final String sourceId = getSourceId(source);
        // Short-circuits to false without a request when the source maps to no id or notifications
        // are disabled; for example, source 3 gives "" and emits false.
        if (TextUtil.isEmpty(sourceId) || !NetworkUtil.isNotificationEnabled(AppContextHolder.getContext())) {
            return Observable.just(false);
        } else {
            return repository.querySubscribeStatus(sourceId).compose(RxSchedulers.applySchedulers()).map(new Function<BaseGenericResponse<ActiveSubscribeResponse>, Boolean>() {
                @Override
                public Boolean apply(BaseGenericResponse<ActiveSubscribeResponse> response) throws Exception {
                    // True only if a response with data reports this source id open; a null
                    // response or null data counts as closed.
                    return response != null && response.getData() != null && response.getData().isOpen(sourceId);
                }
            });
        }
    }

    /**
     *
     * @param isSettingOpen 打开通知设置后是否提交订阅
     */
    public final void showPushOpenDialog(boolean isSettingOpen, String sourceId) {
        Activity activity = AppManager.getInstance().getCurrentActivity();
        // The dialog is shown only over a BaseProjectActivity, whose dialog helper owns it; any
        // other current activity gets no dialog.
        if (activity instanceof BaseProjectActivity) {
            KMDialogHelper dialogHelper = ((BaseProjectActivity) activity).getDialogHelper();
            dialogHelper.addAndShowDialog(PushOpenDialog.class);
            PushOpenDialog pushOpenDialog = (PushOpenDialog) dialogHelper.getDialog(PushOpenDialog.class);
            // If the helper yields no dialog, the content and click handling are left unset.
            if (pushOpenDialog == null) {
                return;
            }
            pushOpenDialog.setContent(AppContextHolder.getContext().getString(R.string.open_book_update_subscribe_content));
            pushOpenDialog.setOnClickListener(new AbstractNormalDialog.OnClickListener() {
                @Override
                public void onLeftClick(View v) {
                    // Declining shows a failure toast and closes the dialog; no request is made.
                    KMADToast.setToastStrShort(v.getContext(), v.getContext().getString(R.string.push_permission_open_fail));
                    dialogHelper.dismissDialogByType(PushOpenDialog.class);
                }

                @Override
                public void onRightClick(View v) {
                    dialogHelper.dismissDialogByType(PushOpenDialog.class);
                    // When isSettingOpen is true, the subscription is submitted with its response
                    // ignored before the settings screen opens; the settings screen opens in both
                    // cases.
                    if (isSettingOpen) {
                        getRepository(PushSubscribeManager.this).setSubscribeStatus(sourceId, true).compose(RxSchedulers.applySchedulers()).subscribe(new GlobalErrorObserver<BaseGenericResponse<ActiveSubscribeResponse>>() {
                            @Override
                            public void doOnNext(BaseGenericResponse<ActiveSubscribeResponse> activeSubscribeResponseBaseGenericResponse) {
                            }
                        });
                    }
                    NetworkUtil.openNotificationSettings(activity);
                }
            });
        }
    }

    /**
     * 处理订阅
     */
    public Observable<Boolean> handleSubscribe(int source, boolean on) {
        final String sourceId = getSourceId(source);
        Context context = AppContextHolder.getContext();
        // Source 2 handles only turning on; turning source 2 off falls through to return null.
        if (2 == source && on) {
            /**
             * 当前已订阅
             */
            if (UserStorage.getUserMmkvStore().getBoolean("KEY_READER_BOOK_UPDATE_SUBSCRIBE", false)) {
                return null;
            }
            // The flag is set before the request or the dialog, so it stays set even if the user
            // declines or the request fails.
            UserStorage.getUserMmkvStore().putBoolean("KEY_READER_BOOK_UPDATE_SUBSCRIBE", true);
            if (NetworkUtil.isNotificationEnabled(context)) {
                // With notifications enabled, the request is sent directly and a toast confirms
                // when the server reports the source open; the method still returns null.
                repository.setSubscribeStatus(sourceId, true).compose(RxSchedulers.applySchedulers()).subscribe(new GlobalErrorObserver<BaseGenericResponse<ActiveSubscribeResponse>>() {
                    @Override
                    public void doOnNext(BaseGenericResponse<ActiveSubscribeResponse> response) {
                        if (response != null && response.getData() != null
                                && response.getData().isOpen(sourceId)) {
                            KMADToast.setToastStrShort(context, context.getString(R.string.open_book_update_subscribe));
                        }
                    }
                });
            } else {
                // Without notifications, the dialog submits the subscription only if the user goes
                // on to the settings screen.
                showPushOpenDialog(true, sourceId);
            }
        } else if (1 == source) {
            if (on) {
                if (NetworkUtil.isNotificationEnabled(context)) {
                    // For source 1 with notifications on, the returned Observable emits whether
                    // the server reports the source open.
                    return repository.setSubscribeStatus(sourceId, on).compose(RxSchedulers.applySchedulers()).map(new Function<BaseGenericResponse<ActiveSubscribeResponse>, Boolean>() {
                        @Override
                        public Boolean apply(BaseGenericResponse<ActiveSubscribeResponse> response) throws Exception {
                            return response != null && response.getData() != null
                                    && response.getData().isOpen(sourceId);
                        }
                    });
                } else {
                    // With notifications off, source 1 still sends the subscribe request with its
                    // result ignored. It then shows the dialog without a source id and emits
                    // false.
                    repository.setSubscribeStatus(sourceId, true).compose(RxSchedulers.applySchedulers()).subscribe(new GlobalErrorObserver<BaseGenericResponse<ActiveSubscribeResponse>>() {
                        @Override
                        public void doOnNext(BaseGenericResponse<ActiveSubscribeResponse> activeSubscribeResponseBaseGenericResponse) {
                        }
                    });
                    showPushOpenDialog(false, null);
                    return Observable.just(false);
                }
            } else {
                // Turning source 1 off emits false only when the response data reports the source
                // closed. A null response, null data or a still-open source all emit true.
                return repository.setSubscribeStatus(sourceId, on).compose(RxSchedulers.applySchedulers()).map(new Function<BaseGenericResponse<ActiveSubscribeResponse>, Boolean>() {
                    @Override
                    public Boolean apply(BaseGenericResponse<ActiveSubscribeResponse> response) throws Exception {
                        return response == null || response.getData() == null
                                || response.getData().isOpen(sourceId);
                    }
                });
            }
        }
        return null;
    }

    /**
     * 获取 sourceId
     */
    public final String getSourceId(int source) {
        String sourceId = "";
        // For example, source 1 or 2 gives SOURCE_TWO, while 0 or 3 gives the empty string.
        if (source == 1 || source == 2) {
            sourceId = SubscribeSource.SOURCE_TWO;
        }
        return sourceId;
    }

    public static ActiveSubscribeViewModel getRepository(PushSubscribeManager pushSubscribeManager) {
        return pushSubscribeManager.repository;
    }

    /**
     * Source-retained id constants; getSourceId returns only SOURCE_TWO or an empty string.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubscribeSource{
        String SOURCE_NONE = "";

        String SOURCE_ONE = "1";

        String SOURCE_TWO = "2";
    }
}
