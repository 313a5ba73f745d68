package com.torlebex.qmuser.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmsdk.base.repository.KMStateLiveData;
import com.torlebex.qmuser.model.entity.MergeAccountDataEntity;
import com.torlebex.qmuser.model.response.BindResponse;

import io.reactivex.functions.Consumer;
import unnamed.AppContextHolder;
import unnamed.LoginRequestBuilder;
import unnamed.PhoneVerifyUtils;
import unnamed.R;

/**
 * Binds a new number in place of the current one (/api/v1/bind/do-bind-account). When the new
 * number belongs to another account, getMergeAccountData gets what the merge dialog shows, and
 * mergeAccount confirms the merge (/api/v1/bind/bind-account-confirm).
 */
public class RebindPhoneViewModel extends PhoneViewModel {
    private final KMStateLiveData<Boolean> rebindState = new KMStateLiveData<>();
    private final MutableLiveData<MergeAccountDataEntity> mergeAccountData = new MutableLiveData<>();
    private final KMStateLiveData<String> mergeAccountLiveData = new KMStateLiveData<>();

    /**
     * @param oriPhone  the number bound now
     * @param oriVerify the code that verified it
     */
    public void rebindPhone(final String phone, String code, final String bindType, String type, String oriPhone, final String oriVerify) {
        buildRequest(phone, code, new RequestCallback() {
            @Override
            public void onRequest(LoginRequestBuilder builder) {
                builder.put("bind_type", bindType);
                builder.put("type", type);
                builder.put("ori_phone", oriPhone);
                builder.put("ori_verify", oriVerify);
                mViewModelManager.apply(api().doBindAccount(builder)).subscribe(new Consumer<BindResponse>() {
                    @Override
                    public void accept(BindResponse response) {
                        BindResponse.Data data = response.getData();
                        if (data == null) {
                            showError(response);
                            rebindState.setError(false);
                        } else if ("1".equals(data.getStatus())) {
                            PhoneVerifyUtils.savePhone(phone);
                            getToastLiveData().setSuccess(data.getTitle());
                            rebindState.setSuccess(true);
                        } else {
                            MergeAccountDataEntity entity = new MergeAccountDataEntity(data.getWarning_info(), data.getCountdown());
                            entity.setType(data.getType());
                            entity.setBind_type(bindType);
                            entity.setBind_code(data.getBind_code());
                            entity.setBind_uid(data.getBind_uid());
                            rebindState.setSuccess(false);
                            mergeAccountData.setValue(entity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        networkError().accept(throwable);
                        rebindState.setError(false);
                    }
                });
            }
        });
    }

    public void mergeAccount(String type, String bindType, String bindCode, String bindUid, String oneClickBindToken) {
        LoginRequestBuilder builder = new LoginRequestBuilder();
        builder.put("type", type);
        builder.put("bind_type", bindType);
        builder.put("bind_code", bindCode);
        builder.put("bind_uid", bindUid);
        builder.put("op_token", oneClickBindToken);
        mViewModelManager.apply(api().bindAccount(builder)).subscribe(new Consumer<BindResponse>() {
            @Override
            public void accept(BindResponse response) {
                if (response.getData() != null && "1".equals(response.getData().getStatus())) {
                    mergeAccountLiveData.setSuccess(response.getData().getTitle());
                } else {
                    mergeAccountLiveData.setError(response.getData() != null ? response.getData().getTitle()
                            : response.getErrors() == null ? "" : response.getErrors().getTitle());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                mergeAccountLiveData.setError(AppContextHolder.getContext().getString(R.string.net_request_error_retry));
            }
        });
    }

    public KMStateLiveData<Boolean> getRebindState() {
        return rebindState;
    }

    public MutableLiveData<MergeAccountDataEntity> getMergeAccountData() {
        return mergeAccountData;
    }

    public KMStateLiveData<String> getMergeAccountLiveData() {
        return mergeAccountLiveData;
    }
}
