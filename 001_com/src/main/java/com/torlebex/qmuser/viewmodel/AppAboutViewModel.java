package com.torlebex.qmuser.viewmodel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.km.app.app.entity.AppUpdateEntity;
import com.km.app.app.entity.UpdateResponse;
import com.torlebex.qmservice.app.entity.AppUpdateResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import unnamed.AppConfigManager;
import unnamed.AppContextHolder;
import unnamed.KeyValueStore;
import unnamed.R;
import unnamed.ServiceLocator;

/**
 * The about page: the update check (a signed AppUpdateEntity to the update service; a newer
 * version_code than this one shows the badge and, when the user asked, opens the update), the
 * official QQ group and the policy pages.
 */
public class AppAboutViewModel extends ViewModel {
    public static final String KEY_QQ_GROUP_ID = "KEY_QQ_GROUP_ID";
    public static final String KEY_QQ_GROUP_KEY = "KEY_QQ_GROUP_KEY";

    public interface UpdateApi {
        @POST("/api/v1/app/check-update")
        @Headers("KM_BASE_URL:main")
        Observable<UpdateResponse> checkUpdate(@Body AppUpdateEntity entity);
    }

    private final MutableLiveData<Boolean> haveUpdateLiveData = new MutableLiveData<>();
    private final MutableLiveData<AppUpdateResponse> updateResponseLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> toastLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Checks quietly for the badge.
     */
    public void loadData() {
        checkUpdate(true);
    }

    /**
     * @param silent true: only the badge changes; false: a newer version opens, else a toast says
     *               this one is the newest
     */
    public void checkUpdate(final boolean silent) {
        final Context context = AppContextHolder.getContext();
        final long currentCode = versionCode(context);
        AppUpdateEntity entity = new AppUpdateEntity();
        entity.setTs(String.valueOf(System.currentTimeMillis() / 1000));
        entity.setOs_version(String.valueOf(Build.VERSION.SDK_INT));
        entity.setDevice_model(Build.MODEL);
        entity.setBrand(Build.BRAND);
        entity.setChannel(AppContextHolder.getChannel());
        entity.setPackage_name(context.getPackageName());
        entity.setVersion_code(String.valueOf(currentCode));
        entity.setCheck_update(silent ? "0" : "1");
        entity.sign();
        disposables.add(ServiceLocator.getDefault().createProxy(UpdateApi.class).checkUpdate(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UpdateResponse>() {
                    @Override
                    public void onNext(@NonNull UpdateResponse response) {
                        AppUpdateResponse update = response.getData();
                        boolean newer = update != null && parse(update.getVersion_code()) > currentCode;
                        haveUpdateLiveData.setValue(newer);
                        if (silent) {
                            return;
                        }
                        if (newer) {
                            updateResponseLiveData.setValue(update);
                        } else {
                            toastLiveData.setValue(context.getString(R.string.setting_app_newest_version));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!silent) {
                            toastLiveData.setValue(context.getString(R.string.net_request_error_retry));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private static long parse(String code) {
        try {
            return TextUtils.isEmpty(code) ? -1 : Long.parseLong(code.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @SuppressWarnings("deprecation")
    private static long versionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getQQGroupId() {
        return KeyValueStore.getInstance().getString(KEY_QQ_GROUP_ID, "");
    }

    public String getQQGroupKey() {
        return KeyValueStore.getInstance().getString(KEY_QQ_GROUP_KEY, "");
    }

    public String getPrivacyPolicyUrl() {
        return AppConfigManager.getInstance().getPrivacyPolicyUrl(AppContextHolder.getContext());
    }

    public String getUserPolicyUrl() {
        return AppConfigManager.getInstance().getUserPolicyUrl(AppContextHolder.getContext());
    }

    public MutableLiveData<Boolean> getHaveUpdateLiveData() {
        return haveUpdateLiveData;
    }

    public MutableLiveData<AppUpdateResponse> getUpdateResponseLiveData() {
        return updateResponseLiveData;
    }

    public MutableLiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
