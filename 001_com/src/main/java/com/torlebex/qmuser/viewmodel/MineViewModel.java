package com.torlebex.qmuser.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmuser.model.entity.MineHeaderEntity;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.model.entity.mine_v2.BaseInfo;
import com.torlebex.qmuser.model.entity.mine_v2.FunctionAreaEntity;
import com.torlebex.qmuser.model.entity.mine_v2.MineDataEntityV2;
import com.torlebex.qmuser.model.entity.mine_v2.MineResponseV2;
import com.torlebex.qmuser.model.entity.mine_v2.UserAreaEntity;
import com.torlebex.qmuser.model.net.UserServiceApi;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import unnamed.ServiceLocator;

/**
 * The mine page's data: /api/v3/user/my-center, mapped to the rows of MineRecyclerAdapter: the
 * user header (type 7), one function panel per function area (type 1) and the bottom slogan
 * (type 8). Rows go to getMineData; a failure to getLoadStatusData (5; 2 when rows are shown).
 */
public class MineViewModel extends ViewModel {
    public static final int TYPE_FUNC_PANEL = 1;
    public static final int TYPE_BOTTOM = 8;
    public static final int TYPE_HEADER = 7;

    private final MutableLiveData<ArrayList<MineMapEntity>> mineData = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadStatusData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private UserServiceApi api;
    private boolean loading;

    public MutableLiveData<ArrayList<MineMapEntity>> getMineData() {
        return mineData;
    }

    public MutableLiveData<Integer> getLoadStatusData() {
        return loadStatusData;
    }

    /**
     * @param readPreference the stored reading preference ("1" boy, "2" girl)
     */
    public void loadData(String readPreference) {
        if (loading) {
            return;
        }
        loading = true;
        if (api == null) {
            api = ServiceLocator.getDefault().createProxy(UserServiceApi.class);
        }
        disposables.add(api.loadMyCenterData("0", "", "", readPreference)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MineResponseV2>() {
                    @Override
                    public void onNext(@NonNull MineResponseV2 response) {
                        loading = false;
                        ArrayList<MineMapEntity> rows = mapData(response.getData());
                        if (rows.isEmpty()) {
                            loadStatusData.setValue(KMLoadStatusView.ERROR);
                            return;
                        }
                        response.setMappedEntities(rows);
                        mineData.setValue(rows);
                        loadStatusData.setValue(KMLoadStatusView.SUCCESS);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loading = false;
                        loadStatusData.setValue(mineData.getValue() == null ? KMLoadStatusView.ERROR : KMLoadStatusView.SUCCESS);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @NonNull
    public ArrayList<MineMapEntity> mapData(MineDataEntityV2 data) {
        ArrayList<MineMapEntity> rows = new ArrayList<>();
        if (data == null) {
            return rows;
        }
        UserAreaEntity userArea = data.getUser_area();
        if (userArea != null) {
            BaseInfo baseInfo = userArea.getBase_info();
            MineHeaderEntity header = new MineHeaderEntity();
            header.setBaseInfo(baseInfo);
            header.setLogin(baseInfo == null ? "0" : baseInfo.login);
            header.setVip_show_type(baseInfo == null ? null : baseInfo.vip_show_type);
            header.setUser_follow(userArea.getGrid_info());
            header.setAssets(userArea.getGrid_info());
            header.setVipInfo(userArea.getVip_info());
            MineMapEntity headerRow = new MineMapEntity();
            headerRow.setItemType(TYPE_HEADER);
            headerRow.setUserInfo(header);
            headerRow.setNetData(true);
            rows.add(headerRow);
        }
        if (data.getFunc_area() != null) {
            for (FunctionAreaEntity area : data.getFunc_area()) {
                if (area == null || area.getList() == null || area.getList().isEmpty()) {
                    continue;
                }
                MineMapEntity row = new MineMapEntity();
                row.setItemType(TYPE_FUNC_PANEL);
                row.setType(area.getType());
                row.setFirst_title(area.getFirst_title());
                row.setStat_code(area.getStat_code());
                row.setFuncPanelList(area.getList());
                row.setNetData(true);
                rows.add(row);
            }
        }
        if (!rows.isEmpty()) {
            MineMapEntity bottom = new MineMapEntity();
            bottom.setItemType(TYPE_BOTTOM);
            rows.add(bottom);
        }
        return rows;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
