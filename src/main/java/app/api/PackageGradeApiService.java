/*
 * Reads the first-recharge package grades in one call, returned as a plain List of
 * FirstReConfigEntity rather than a paged ListEntity.
 */
package app.api;

import cn.calrorix.hh.base.net.model.FirstReConfigEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoint for the first-recharge package grades.
 */
public interface PackageGradeApiService {

    @GET("api-app/v1/packageGrade/getPackageGradeList")
    Observable<ResultEntity<List<FirstReConfigEntity>>> getPackageGradeList();
}
