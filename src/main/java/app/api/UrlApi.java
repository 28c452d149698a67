/*
 * Generic GET and form POST calls to any relative path, returning the raw response body as a
 * String.
 */
package app.api;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface UrlApi {
    /**
     * encoded = true leaves slashes in path unescaped, so one value can span several path
     * segments.
     */
    @GET("{path}")
    Observable<String> getByPath(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("{path}")
    Observable<String> postByPath(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, Object> params);
}
