/*
 * Searches rooms by searchKey, one page at a time. The rows come back as RoomPageEntity inside a
 * ListEntity, wrapped in a ResultEntity Observable.
 */
package api;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoint for the room search.
 */
public interface SearchService {

    @GET("api-app/v1/search/searchRoomList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> searchRoomList(@Query("searchKey") String searchKey, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
}
