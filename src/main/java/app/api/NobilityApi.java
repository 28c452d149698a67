/*
 * Two overloads share the privilege endpoint, the second adding a userId query parameter, and a
 * third call reads the message aggregation. All of them return ResultEntity Observables.
 */
package app.api;

import cn.calrorix.hh.base.net.model.MsgAggregData;
import cn.calrorix.hh.base.net.model.NobilityPrivilegeData;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoints for nobility privileges and the aggregated message entries.
 */
public interface NobilityApi {

    /**
     * The privileges of the signed-in user.
     */
    @GET("api-app/v1/nobility/getNobilityPrivilege")
    Observable<ResultEntity<NobilityPrivilegeData>> getNobilityPrivilege();

    /**
     * Same path as the no-argument overload; the added userId asks for that user's privileges.
     */
    @GET("api-app/v1/nobility/getNobilityPrivilege")
    Observable<ResultEntity<NobilityPrivilegeData>> getNobilityPrivilege(@Query("userId") String userId);

    /**
     * Takes no parameters and answers one MsgAggregData.
     */
    @GET("api-app/v1/nobility/getMsgAggregation")
    Observable<ResultEntity<MsgAggregData>> getMsgAggregation();
}
