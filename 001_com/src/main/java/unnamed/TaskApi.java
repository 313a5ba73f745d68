/*
 * A Retrofit endpoint that posts a task-finish request to the gateway base URL chosen by the "gw"
 * header, sending the builder as the request body.
 */
package unnamed;

import com.torlebex.qmad.qmsdk.model.AdBaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

@ApiDomain("cfg")
public interface TaskApi {
    @Headers("KM_BASE_URL:gw")
    @POST("/welf/app/v1/task/finish-task")
    Observable<AdBaseResponse> finishTask(@Body LoginRequestBuilder loginRequestBuilder);
}
