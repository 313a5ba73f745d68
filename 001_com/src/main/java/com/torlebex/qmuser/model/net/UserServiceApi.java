/*
 * Declares the Retrofit endpoints for accounts, login, profile edits, follows, tasks and payments,
 * each returning an RxJava Observable. Every call is routed by a KM_BASE_URL header whose value is
 * main, cm or gw. gw calls mostly wrap their data in BaseGenericResponse, while main calls mostly
 * return their own response types. Most write calls send a LoginRequestBuilder as the @Body. The
 * account-cancellation calls instead pass a HashMap through @QueryMap, so each map entry becomes a
 * query parameter. The my-center request sends "Cache-Control: no-store" so its response is not
 * kept in the HTTP cache. Payment flows pair a pre-pay call with a matching success call.
 */
package com.torlebex.qmuser.model.net;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmuser.bookreward.model.entity.RewardInfoEntity;
import com.torlebex.qmuser.bookreward.model.entity.RewardRankEntity;
import com.torlebex.qmuser.closead.model.entity.CloseAdInfoEntity;
import com.torlebex.qmuser.closead.model.entity.SingleBookNoAdEntity;
import com.torlebex.qmuser.closead.model.entity.SingleBookPaySuccessEntity;
import com.torlebex.qmuser.closead.model.entity.SingleBookPrePayEntity;
import com.torlebex.qmuser.model.entity.AvatarSaveResultBean;
import com.torlebex.qmuser.model.entity.AvatarsListEntity;
import com.torlebex.qmuser.model.entity.FriendResponse;
import com.torlebex.qmuser.model.entity.MsgNoticeSystemListResponse;
import com.torlebex.qmuser.model.entity.PaySuccessEntity;
import com.torlebex.qmuser.model.entity.PrePayResultEntity;
import com.torlebex.qmuser.model.entity.UserPageCommentResponse;
import com.torlebex.qmuser.model.entity.VipPayResultEntity;
import com.torlebex.qmuser.model.entity.VipPrePayEntity;
import com.torlebex.qmuser.model.entity.YoungModelResponse;
import com.torlebex.qmuser.model.entity.mine_v2.MineResponseV2;
import com.torlebex.qmuser.model.response.AllowModifyCountResponse;
import com.torlebex.qmuser.model.response.BindResponse;
import com.torlebex.qmuser.model.response.CaptchaResponse;
import com.torlebex.qmuser.model.response.CheckNicknameResponse;
import com.torlebex.qmuser.model.response.ClearTouristDataResponse;
import com.torlebex.qmuser.model.response.FollowDataResponse;
import com.torlebex.qmuser.model.response.LogoutAccountResponse;
import com.torlebex.qmuser.model.response.LogoutResultResponse;
import com.torlebex.qmuser.model.response.ModifyNicknameResponse;
import com.torlebex.qmuser.model.response.ModifyUserInfoResponse;
import com.torlebex.qmuser.model.response.OneClickFollowDataResponse;
import com.torlebex.qmuser.model.response.RenounceLogoutResponse;
import com.torlebex.qmuser.model.response.SendCaptchaResponse;
import com.torlebex.qmuser.model.response.UserInfoResponse;
import com.torlebex.qmuser.model.response.UserPageResponse;
import com.torlebex.qmuser.model.response.WechatLoginStateResponse;
import com.torlebex.qmuser.redpacketfloat.model.response.RedPacketDurationResponse;
import com.torlebex.qmuser.tasklist.model.entity.TaskListResponse;
import com.torlebex.qmuser.tasklist.model.entity.TaskRewardResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import unnamed.LoginRequestBuilder;

/**
 * 用户相关的服务器接口
 */

public interface UserServiceApi {


    /**
     * Clears tourist data through a GET, with the kind of data chosen by the type query value.
     */
    @GET("/api/v1/tourist/clear-data")
    @Headers("KM_BASE_URL:main")
    Observable<ClearTouristDataResponse> clearTouristData(@Query("type") String type);

    /**
     * POST with no body or parameters. It returns its own response type rather than a
     * BaseGenericResponse wrapper.
     */
    @POST("/api/v1/login/get-we-chat-state")
    @Headers("KM_BASE_URL:main")
    Observable<WechatLoginStateResponse> getWechatState();

    /**
     * Overload on the v2 path that adds tab_type. Java picks this overload or the v1 one by
     * argument count, so passing four arguments sends the request to v2.
     */
    @GET("/api/v2/comment/user-dynamic-page")
    @Headers("KM_BASE_URL:cm")
    Observable<UserPageCommentResponse> getPersonComments(@Query("user_id") String userId, @Query("tag_id") String tagId,
                                                          @Query("next_id") String nextId, @Query("tab_type") String tabType);


    /**
     * Three-argument overload hitting the v1 path. As in the v2 overload, a null next_id is left
     * out of the query.
     */
    @GET("/api/v1/comment/user-dynamic-page")
    @Headers("KM_BASE_URL:cm")
    Observable<UserPageCommentResponse> getPersonComments(@Query("user_id") String userId, @Query("tag_id") String tagId,
                                                          @Query("next_id") String nextId);

    /**
     * Gift list for one book on the gw host, keyed only by book_id.
     */
    @GET("/reward/v2/gift/list")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<RewardInfoEntity>> getRewardInfo(@Query("book_id") String bookId);

    /**
     * Same shape as getRewardInfo, but on the rank list path.
     */
    @GET("/reward/v2/rank/list")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<RewardRankEntity>> getRankList(@Query("book_id") String bookId);

    /**
     * 获取会员信息
     */
    @GET("/vip/app/v1/index")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<CloseAdInfoEntity>> getVipInfo(@Query("book_id") String bookId);


    /**
     * 校验手机号
     */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/bind/validation-phone")
    Observable<BindResponse> validatePhone(@Body LoginRequestBuilder requestAdapter);

    /**
     * 绑定账号
     */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/bind/do-bind-account")
    Observable<BindResponse> doBindAccount(@Body LoginRequestBuilder requestAdapter);

    /**
     * 确认绑定账号
     */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/bind/bind-account-confirm")
    Observable<BindResponse> bindAccount(@Body LoginRequestBuilder requestAdapter);

    /**
     * GET with no parameters that lists the system avatars. saveAvatars below submits the chosen
     * one.
     */
    @Headers("KM_BASE_URL:main")
    @GET("/api/v1/system-avatar/index")
    Observable<AvatarsListEntity> getAvatars();

    /**
     * Sends the chosen system avatar in the request body. Custom image uploads go through
     * updateAvatar instead.
     */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/system-avatar/save")
    Observable<AvatarSaveResultBean> saveAvatars(@Body LoginRequestBuilder requestAdapter);

    /**
     * 判断是否开启验证码接口
     */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/init/is-open-sm-code")
    Observable<CaptchaResponse> checkCaptchaOpen(@Body LoginRequestBuilder requestAdapter);

    /**
     * Shares ModifyUserInfoResponse with modifyGender and updateAvatar, while nickname changes
     * return ModifyNicknameResponse.
     */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/user/read-preference-report")
    Observable<ModifyUserInfoResponse> modifyReadPreference(@Body LoginRequestBuilder requestAdapter);

    /**
     * Gender update in the same body-and-response form as modifyReadPreference.
     */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/user/update-gender")
    Observable<ModifyUserInfoResponse> modifyGender(@Body LoginRequestBuilder requestAdapter);

    /**
     * Nickname changes have their own response type. checkNickname and getNicknameAllowModifyCount
     * are separate calls for the uniqueness check and the remaining-change count.
     */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/user/update-nickname")
    Observable<ModifyNicknameResponse> modifyNickname(@Body LoginRequestBuilder requestAdapter);

    /**
     * 注销用户 申请注销
     */
    @Headers("KM_BASE_URL:main")
    @GET("/api/v1/account-cancellation/apply-account-cancellation")
    Observable<LogoutResultResponse> applyLogoutAccount(@QueryMap HashMap<String, String> queryParamMap);

    /**
     * 撤销注销请求
     */
    @Headers("KM_BASE_URL:main")
    @GET("/api/v1/account-cancellation/confirm-cancel-account")
    Observable<RenounceLogoutResponse> confirmCancelLogout(@QueryMap HashMap<String, String> queryParamMap);

    /**
     * 执行注销
     */
    @Headers("KM_BASE_URL:main")
    @GET("/api/v1/account-cancellation/do-cancel-account")
    Observable<RenounceLogoutResponse> doLogoutAccount(@QueryMap HashMap<String, String> queryParamMap);

    /**
     * 注销用户的配置信息
     */
    @Headers("KM_BASE_URL:main")
    @GET("/api/v1/account-cancellation/index")
    Observable<LogoutAccountResponse> getLogoutAccountConfig();

    //查询单本书vip（免广告信息）
    @GET("/book-vip/book/detail")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<SingleBookNoAdEntity>> getSingleNoAdInfo(@Query("book_id") String bookId);

    /**
     * 服务端检测未成年人模式
     */
    @Headers("KM_BASE_URL:main")
    @GET("/api/v1/teens/check")
    Observable<YoungModelResponse> teensCheck();


    /**
     * 操作未成年人模式
     */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/teens/operate")
    Observable<YoungModelResponse> teensOperate(@Body LoginRequestBuilder requestParams);

    /**
     * 登录
     */
    @POST("/api/v1/login/index")
    @Headers("KM_BASE_URL:main")
    Observable<UserInfoResponse> login(@Body LoginRequestBuilder requestAdapter);


    /**
     * 一键登录
     */
    @POST("/api/v1/login/phone-onekey-login")
    @Headers("KM_BASE_URL:main")
    Observable<UserInfoResponse> oneClickLogin(@Body LoginRequestBuilder requestAdapter);


    /**
     * 游客登录
     */
    @POST("/api/v1/login/tourist")
    @Headers("KM_BASE_URL:main")
    Observable<UserInfoResponse> loginTourist(@Body LoginRequestBuilder requestAdapter);

    /**
     * Form-encoded POST with a single field named data. The caller must serialize the whole
     * payload into that one string, and Retrofit URL-encodes it.
     */
    @FormUrlEncoded
    @POST("/api/v1/new-app")
    @Headers("KM_BASE_URL:main")
    Observable<BaseResponse> uploadDeviceApps(@Field("data") String data);

    @Multipart
    @POST("/api/v1/user/update-avatar")
    @Headers("KM_BASE_URL:main")
    Observable<ModifyUserInfoResponse> updateAvatar(
            @Part MultipartBody.Part image);

    /**
     * POST on the main host with a LoginRequestBuilder body. The response type is BaseResponse.
     */
    @POST("/api/v1/shumei/browse")
    @Headers("KM_BASE_URL:main")
    Observable<BaseResponse> uploadEvent(@Body LoginRequestBuilder requestAdapter);

    /**
     * Single-user follow on the main host. The one-click variant below goes to the cm host and
     * returns a different response type.
     */
    @POST("/api/v1/follow/do")
    @Headers("KM_BASE_URL:main")
    Observable<FollowDataResponse> followUser(@Body LoginRequestBuilder requestAdapter);

    /**
     * Routed with the cm key even though the path sits under follow like followUser, which uses
     * main.
     */
    @POST("/api/v1/follow/one-click-follow")
    @Headers("KM_BASE_URL:cm")
    Observable<OneClickFollowDataResponse> oneClickFollowUser(@Body LoginRequestBuilder requestAdapter);

    /**
     * Sends six query values. Retrofit drops any that are null, so callers can supply only the
     * paging value (next_id or page) that applies.
     */
    @GET("/api/v1/follow/friend-list")
    @Headers("KM_BASE_URL:main")
    Observable<BaseGenericResponse<FriendResponse>> getFriendList(@Query("is_self") String is_self, @Query("uid") String uid,
                                                                  @Query("author_id") String author_id,
                                                                  @Query("kind") String kind,
                                                                  @Query("next_id") String next_id,
                                                                  @Query("page") String page);

    /**
     * 用户最新头像剩余可修改次数
     */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/user/get-avatar-change")
    Observable<AllowModifyCountResponse> getAvatarAllowModifyCount();

    /**
     * 最新昵称剩余可修改次数
     */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/user/get-nickname-change")
    Observable<AllowModifyCountResponse> getNicknameAllowModifyCount();

    //我的页面数据
    @GET("/api/v3/user/my-center")
    @Headers({"Cache-Control: no-store", "KM_BASE_URL:main"})
    Observable<MineResponseV2> loadMyCenterData(@Query("down") String down,
                                                @Query("act_time") String act_time,
                                                @Query("latest_read_time") String latest_read_time,
                                                @Query("read_preference") String read_preference);

    /**
     * GET with no parameters. It returns the same UserInfoResponse type as the three login calls.
     */
    @GET("/api/v1/user/get-user-info")
    @Headers("KM_BASE_URL:main")
    Observable<UserInfoResponse> getUserInfo();

    /**
     * Fetches a user's public page by uid, with an optional book_id that is left out when null.
     */
    @GET("/api/v1/user/page")
    @Headers("KM_BASE_URL:main")
    Observable<UserPageResponse> getUserPage(@Query("uid") String uid, @Query("book_id") String book_id);

    //预支付
    @POST("/reward/v1/pay/pre-pay-v2")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<PrePayResultEntity>> doPrePay(@Body LoginRequestBuilder requestAdapter);

    //支付成功
    @POST("/reward/v1/pay/success")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<PaySuccessEntity>> paySuccess(@Body LoginRequestBuilder requestAdapter);

    //发送验证码
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/login/send-code")
    Observable<SendCaptchaResponse> sendCaptcha(@Body LoginRequestBuilder requestAdapter);

    /**
     * Starts a VIP purchase; vipPaySuccess reports its completion. The auto-renewal pair is
     * dpAutoRenewal and autoPaySuccess, and both pairs share the same entity types.
     */
    @POST("/api/v2/vip/prepay")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<VipPrePayEntity>> doVipPrePay(@Body LoginRequestBuilder requestAdapter);

    //自动续费
    @POST("/api/v2/vip/trade-app-pay")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<VipPrePayEntity>> dpAutoRenewal(@Body LoginRequestBuilder requestAdapter);

    /**
     * Reports a completed one-time VIP payment and returns a VipPayResultEntity.
     */
    @POST("/api/v2/vip/payment-result")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<VipPayResultEntity>> vipPaySuccess(@Body LoginRequestBuilder requestAdapter);

    /**
     * Reports completion of the flow started by dpAutoRenewal and returns the same
     * VipPayResultEntity as vipPaySuccess.
     */
    @POST("/api/v2/vip/trade-app-pay-success")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<VipPayResultEntity>> autoPaySuccess(@Body LoginRequestBuilder requestAdapter);

    /**
     * 验证昵称唯一性
     */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/user/verify-nickname")
    Observable<BaseGenericResponse<CheckNicknameResponse>> checkNickname(@Body LoginRequestBuilder requestAdapter);

    //单本书vip-预支付
    @POST("/book-vip/pay/pre-pay")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<SingleBookPrePayEntity>> doSinglePrePay(@Body LoginRequestBuilder requestAdapter);

    //单本书vip-支付成功
    @POST("/book-vip/pay/success")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<SingleBookPaySuccessEntity>> singlePaySuccess(@Body LoginRequestBuilder requestAdapter);

    /**
     * System messages are fetched with a POST body on the main host. Comment messages in
     * ICommentApi use a GET with query parameters.
     */
    @POST("/api/v2/message/index")
    @Headers("KM_BASE_URL:main")
    Observable<MsgNoticeSystemListResponse> getSystemMessage(@Body LoginRequestBuilder requestAdapter);


    /**
     * Task list on the gw host, selected by req_type. taskReward claims the reward for a task.
     */
    @GET("/welf/app/v1/task-list")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<TaskListResponse>> getTaskList(@Query("req_type") String reqType);

    /**
     * Claims a task reward by sending the request body, and returns a TaskRewardResponse wrapped
     * in BaseGenericResponse.
     */
    @POST("/welf/app/v1/task/reward")
    @Headers("KM_BASE_URL:gw")
    Observable<BaseGenericResponse<TaskRewardResponse>> taskReward(@Body LoginRequestBuilder requestAdapter);

    /**
     * Although it goes to the gw host, this response type is not wrapped in BaseGenericResponse,
     * unlike its neighbours.
     */
    @POST("/welf/app/v1/task/red-packet")
    @Headers("KM_BASE_URL:gw")
    Observable<RedPacketDurationResponse> getRedPacketDurationSetting(@Body LoginRequestBuilder requestAdapter);

}
