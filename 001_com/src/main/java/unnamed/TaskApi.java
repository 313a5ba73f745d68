package unnamed;

import com.torlebex.qmad.qmsdk.model.AdBaseResponse;

import io.reactivex.Observable;

@ApiDomain("cfg")
public interface TaskApi {
    /**
     * Posts task completion on the gw base URL with the built request as body.
     */
    @RequestHeader("KM_BASE_URL:gw")
    @HttpPost("/welf/app/v1/task/finish-task")
    Observable<AdBaseResponse> finishTask(@Body LoginRequestBuilder loginRequestBuilder);
}
