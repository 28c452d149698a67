/*
 * Uploads one picture as a multipart request. The part passed in carries its own name and file
 * body, and the String payload is the stored picture's address.
 */
package app.api;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoint that stores a picture and answers its address.
 */
public interface UploadApi {

    @Multipart
    @POST("api-common/v1/data/uploadImage")
    Observable<ResultEntity<String>> uploadImage(@Part MultipartBody.Part file);
}
