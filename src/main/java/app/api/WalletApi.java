/*
 * Declares wallet calls: balance and auth-info reads, bank card binding, withdrawal, transfer and
 * coin history. History reads page in two ways: getTransferOtherHis and getUserCoinHisList take a
 * lastId cursor, while getWithdrawHisList takes a pageIndex. walletType, isIncome and yearMonth
 * narrow the summary and history reads. applyStatus is a boxed Integer, so passing null removes it
 * from the query. Amounts differ in type: applyWithdrawByPink takes a long, while transferCurrency
 * takes a String fromAmount.
 */
package app.api;

import cn.calrorix.hh.base.net.model.AuthInfoEntity;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.BankListEntity;
import cn.calrorix.hh.base.net.model.CoinRecordEntity;
import cn.calrorix.hh.base.net.model.CoinSumEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.QueryCardEntity;
import cn.calrorix.hh.base.net.model.TransferModel;
import cn.calrorix.hh.base.net.model.WalletEntity;
import cn.calrorix.hh.base.net.model.WithdrawEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Each method returns a cold Observable: nothing is sent until it is subscribed, and each new
 * subscription issues a new request.
 */
public interface WalletApi {
    /**
     * Both image values go as form fields in the POST body. The reply is a bare ResultEntity, so
     * only its status can be read.
     */
    @FormUrlEncoded
    @POST("api-app/v1/wallet/addId")
    Observable<ResultEntity> uploadIdCard(@Field("faceImg") String faceImg, @Field("nationImg") String nationImg);

    //提现  粉币提现
    @POST("api-app/v1/wallet/applyWithdrawByPink")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> applyWithdrawByPink(@Field("amount") long amount, @Field("cardId") String cardId);
    //获取提现认证信息
    @GET("api-app/v1/wallet/getWithdrawalAuthInfo")
    Observable<ResultEntity<AuthInfoEntity>> getWithdrawalAuthInfo();

    //获取粉币提现列表
    @GET("api-app/v1/wallet/getWithdrawPinkList")
    Observable<ResultEntity<List<Long>>> getWithdrawPinkList();

    // 转账
    @POST("api-app/v1/wallet/transferCurrency")
    @FormUrlEncoded
    Observable<ResultEntity<Integer>> transferCurrency(@Field("targetUserId") String targetUserId,@Field("fromAmount") String fromAmount,@Field("secondaryPwd") String secondaryPwd);

    //获取认证信息
    @GET("api-app/v1/wallet/getAuthInfo")
    Observable<ResultEntity<AuthInfoEntity>> getAuthInfo();

    //验证是否可以转
    @GET("api-app/v1/wallet/verifyTransfer")
    Observable<ResultEntity<Integer>> verifyTransfer();

    // 解绑银行卡
    @POST("api-app/v1/wallet/unBindCard")
    @FormUrlEncoded
    Observable<ResultEntity>  unBindCard(@Field("cardId") String cardId);

    //确认绑定银行卡(不返回对象)
    @POST("api-app/v1/wallet/verifyConfirm")
    @FormUrlEncoded
    Observable<ResultEntity> verifyConfirm(@Field("cardNo") String cardNo,@Field("mobile") String mobile);

    //获取钱包信息
    @GET("api-app/v1/wallet/getUserWallet")
    Observable<ResultEntity<WalletEntity>> getUserWallet();

    // 转账记录
    @GET("api-app/v1/wallet/getTransferOtherHis")
    Observable<ResultEntity<List<TransferModel>>> getTransferOtherHis(@Query("pageSize") int pageSize, @Query("lastId") String lastId);

    //查询银行卡列表
    @GET("api-app/v1/wallet/getBankcardList")
    Observable<ResultEntity<BankListEntity>> getBankcardList();

    //查询收支汇总
    @GET("api-app/v1/wallet/getUserCoinHisSum")
    Observable<ResultEntity<CoinSumEntity>> getUserCoinHisSum(@Query("yearMonth") String yearMonth, @Query("isIncome") int isIncome, @Query("walletType") int walletType);

    // 提现记录
    @GET("api-app/v1/wallet/getWithdrawHisList")
    Observable<ResultEntity<ListEntity<WithdrawEntity>>> getWithdrawHisList(@Query("pageIndex") int pageIndex, @Query("yearMonth") String yearMonth, @Query("applyStatus") Integer applyStatus, @Query("walletType") int walletType);

    /**
     * Here cardNo travels as a URL query parameter, whereas verifyConfirm sends cardNo in a form
     * body alongside the mobile number.
     */
    @GET("api-app/v1/wallet/queryCard")
    Observable<ResultEntity<QueryCardEntity>> queryCard(@Query("cardNo") String cardNo);

    //获取消费记录 or 收益记录
    @GET("api-app/v1/wallet/getUserCoinHisList")
    Observable<ResultEntity<ListEntity<CoinRecordEntity>>> getUserCoinHisList(@Query("lastId") String lastId, @Query("yearMonth") String yearMonth, @Query("isIncome") int isIncome, @Query("walletType") int walletType);


}
