package unnamed;

import android.app.Activity;
import android.os.Build;

import com.km.app.app.entity.AppUpdateEntity;
import com.torlebex.qmservice.app.entity.AppUpdateResponse;
import com.torlebex.qmuser.viewmodel.AppAboutViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts on an error code that the server sends for an action on the current screen: a forced update
 * (44010116) asks the update service for the new version and opens its update page.
 */
public final class ErrorActionHelper {

    /**
     * @param silent false: the service is asked as by the user (check_update "1"), so it answers
     *               with the version to install
     */
    public static Disposable handle(final Activity activity, boolean silent) {
        AppUpdateEntity entity = new AppUpdateEntity();
        entity.setTs(String.valueOf(System.currentTimeMillis() / 1000));
        entity.setOs_version(String.valueOf(Build.VERSION.SDK_INT));
        entity.setDevice_model(Build.MODEL);
        entity.setBrand(Build.BRAND);
        entity.setChannel(AppContextHolder.getChannel());
        entity.setPackage_name(activity.getPackageName());
        entity.setCheck_update(silent ? "0" : "1");
        entity.sign();
        return ServiceLocator.getDefault().createProxy(AppAboutViewModel.UpdateApi.class).checkUpdate(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    AppUpdateResponse update = response.getData();
                    BindPhoneManager.getInstance().startUpdateActivity(activity, update);
                }, Functions.ERROR_CONSUMER);
    }
}
