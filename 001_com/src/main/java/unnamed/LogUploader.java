package unnamed;

import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploads one day's log file to the back end (multipart: biz, date, the file); the answer without
 * errors counts as sent. Runs on the caller's thread.
 */
public class LogUploader {

    public interface LogApi {
        @Multipart
        @POST("/api/v1/log/upload")
        @Headers("KM_BASE_URL:main")
        Observable<BaseResponse> upload(@Part("biz") RequestBody biz, @Part("date") RequestBody date,
                                        @Part MultipartBody.Part file);
    }

    public static void upload(String bizType, String[] dates, String date, File file, UploadCallback callback) {
        MediaType text = MediaType.parse("text/plain");
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        try {
            BaseResponse response = ServiceLocator.getDefault().createProxy(LogApi.class)
                    .upload(RequestBody.create(text, bizType == null ? "" : bizType), RequestBody.create(text, date), part)
                    .blockingFirst();
            if (response.getErrors() == null) {
                callback.onSuccess(date);
            } else {
                callback.onFailure(response.getErrors().getTitle());
            }
        } catch (RuntimeException e) {
            callback.onFailure(e.getMessage());
        }
    }
}
