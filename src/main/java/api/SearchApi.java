/*
 * Searches users by key, one page at a time. pageIndex and pageSize go as query parameters, and
 * the rows come back as SearchEntity.
 */
package api;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SearchEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoint for the user search.
 */
public interface SearchApi {

    @GET("api-app/v1/search/search")
    Observable<ResultEntity<ListEntity<SearchEntity>>> search(@Query("key") String key, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
}
