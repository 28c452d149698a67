/*
 * Requests the signed-in user's profile, wallet, search, family, transfer and sign-in data from
 * the server and either publishes each answer to an observer or acts on it directly. Every request
 * follows one path: a Retrofit service from RetrofitClient, wrapped by RequestHelper.request with
 * the held context, then a subscriber whose callbacks write to a lazily created MutableLiveData.
 * Some answers are also written into the single user record held by GreenDaoManager, and that
 * record is saved again through updateUser. Others open an activity or a dialog at once, so the
 * context must be able to start activities and show dialogs.
 */
package com.privobex.chat.vm

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Base64

import androidx.lifecycle.MutableLiveData

import cn.calrorix.hh.base.dao.GreenDaoManager
import cn.calrorix.hh.base.manager.DialogHelper
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.AuthInfoEntity
import cn.calrorix.hh.base.net.model.BingAccountInfo
import cn.calrorix.hh.base.net.model.CodeEntity
import cn.calrorix.hh.base.net.model.ListEntity
import cn.calrorix.hh.base.net.model.LiveSettingEntity
import cn.calrorix.hh.base.net.model.NobilityPrivilegeData
import cn.calrorix.hh.base.net.model.PhoneEntity
import cn.calrorix.hh.base.net.model.SearchEntity
import cn.calrorix.hh.base.net.model.SignInEntity
import cn.calrorix.hh.base.net.model.SkillFamilyEntity
import cn.calrorix.hh.base.net.model.TransferModel
import cn.calrorix.hh.base.net.model.UserEntity
import cn.calrorix.hh.base.net.model.WalletEntity
import cn.calrorix.hh.base.net.model.WalletTypeEnum
import cn.calrorix.hh.base.utils.ResourceUtils
import cn.calrorix.hh.mt.activity.BindPhoneActivity
import cn.calrorix.hh.mt.activity.FamilyActivity
import cn.calrorix.hh.mt.activity.FamilySignActivity
import cn.calrorix.hh.mt.activity.PersonalRoomSettingActivity
import cn.calrorix.hh.mt.widget.dialog.SignInDialog

import com.alibaba.android.arouter.launcher.ARouter
import com.csh.chat.app.R

import app.api.FamilyService
import api.GameApi
import app.api.NobilityApi
import app.api.RequestHelper
import app.api.RetrofitClient
import app.api.RoomApi
import api.SearchApi
import app.api.SignApi
import app.api.UserApi
import app.api.UserAuthService
import app.api.WalletApi

import x.lib.retrofit.ApiCallback
import x.lib.retrofit.HttpOnNextListener
import x.lib.retrofit.ProgressApiSubscriber
import x.lib.retrofit.ProgressSubscriber
import x.lib.retrofit.ResultEntity
import x.lib.toast.XToast

/**
 * The context is used for requests, starting activities, building dialogs and the sign-in dialog;
 * every LiveData here is assigned with value, which LiveData allows only on the main thread, so
 * all callbacks must arrive there.
 */
class MeViewModel(val context: Context) {

    /**
     * Observers see State.Loading(false) before each outcome. A successful reply with no data
     * leaves only that Loading value, and a failed reply shows a toast and posts no Success or
     * Error.
     */
    val profileData : MutableLiveData<State<UserEntity>> by lazy { MutableLiveData<State<UserEntity>>() }

    val searchData : MutableLiveData<State<List<SearchEntity>>> by lazy { MutableLiveData<State<List<SearchEntity>>>() }


    /**
     * A null or empty userId, which is the default, asks for the signed-in user.
     */
    fun getProfile(userId: String? = null) {
        val service = RetrofitClient.createService(UserApi::class.java)
        RequestHelper.request<ResultEntity<UserEntity>>(context,service.getProfile(userId)).subscribe(
            ProgressSubscriber(object : HttpOnNextListener<ResultEntity<UserEntity>>() {
                override fun onNext(result: ResultEntity<UserEntity>) {
                    profileData.value = State.Loading(false)
                    if (result.isSuccess) {
                        result.data?.let {
                            // The profile is cached only when it belongs to the stored user. For
                            // example, getProfile() or getProfile(own id) rewrites the stored
                            // user, while getProfile("other") only publishes the result.
                            if ((userId.isNullOrEmpty() || userId == GreenDaoManager.getInstance().userDao.userId)) {
                                GreenDaoManager.getInstance().updateUser(it)
                            }
                            profileData.value = State.Success(it)
                        }
                    } else {
                        XToast.showToast(result.msg)
                    }
                }

                override fun error(e: Throwable) {
                    profileData.value = State.Error(e)
                }
            })
        )
    }

    /**
     * Results come in pages of 20, and page is passed through unchanged.
     */
    fun search(key: String,page: Int) {
        val service = RetrofitClient.createService(SearchApi::class.java)
        RequestHelper.request<ResultEntity<ListEntity<SearchEntity>>>(context,service.search(key,page,20)).subscribe(
            ProgressSubscriber(object : HttpOnNextListener<ResultEntity<ListEntity<SearchEntity>>>() {
                override fun onNext(result: ResultEntity<ListEntity<SearchEntity>>) {
                    searchData.value = State.Loading(false)
                    if (result.isSuccess) {
                        // A reply without data publishes Success(null), so observers must accept a
                        // null list.
                        searchData.value = State.Success(result.data?.list)
                    } else {
                        XToast.showToast(result.msg)
                    }
                }

                override fun error(e: Throwable) {
                    searchData.value = State.Error(e)
                }
            })
        )
    }

    /**
     * The balances are first written into the stored user record and only then published, so an
     * observer that reads the user record on Success already sees them.
     */
    val walletData by lazy { MutableLiveData<State<WalletEntity>>() }

    fun getWallet() {
        val service = RetrofitClient.createService(WalletApi::class.java)
        RequestHelper.request<ResultEntity<WalletEntity>>(context,service.userWallet).subscribe(
            ProgressSubscriber(context, object : HttpOnNextListener<ResultEntity<WalletEntity>>() {
                override fun onNext(result: ResultEntity<WalletEntity>) {
                    walletData.value = State.Loading(false)
                    if (result.isSuccess) {
                        val user = GreenDaoManager.getInstance().userDao
                        // Each wallet item is matched by its walletType against five
                        // WalletTypeEnum values, and each match sets one balance field of the
                        // stored user. An item of any other type is skipped, and an item that is
                        // absent leaves its field unchanged.
                        result.data.walletItems.forEach { items ->
                            val walletType = items.walletType
                            when {
                                walletType == WalletTypeEnum.STAR_DIAMOND.getValue() -> {
                                    user.setCoin(items.balance)
                                }
                                walletType == WalletTypeEnum.STAR_COIN.getValue() -> {
                                    user.setStarCoin(items.balance)
                                }
                                walletType == WalletTypeEnum.STAR_YUAN.getValue() -> {
                                    user.setStarYuan(items.balance)
                                }
                                walletType == WalletTypeEnum.PINK_DIAMOND_FREEZE.getValue() -> {
                                    user.setStarChen(items.balance)
                                }
                                walletType == WalletTypeEnum.GOLD_COINS_FREEZE.getValue() -> {
                                    user.setGoldBalance(items.balance)
                                }
                            }
                        }
                        // The record is saved once, after all items have been applied, rather than
                        // once per item.
                        GreenDaoManager.getInstance().updateUser(user)
                        walletData.value = State.Success(result.data)
                    } else {
                        XToast.showToast(result.msg)
                    }
                }

                override fun error(e: Throwable) {
                   walletData.value = State.Error(e)
                }
            })
        )
    }


    /**
     * Publishes the raw data from the reply. Only onSuccess is handled, so failures leave
     * nobleData unchanged.
     */
    val nobleData by lazy { MutableLiveData<NobilityPrivilegeData>() }
    fun getNoble(){
        val service = RetrofitClient.createService(NobilityApi::class.java)
        RequestHelper.request<ResultEntity<NobilityPrivilegeData>>(context,service.nobilityPrivilege).subscribe(
            ProgressApiSubscriber(object : ApiCallback<ResultEntity<NobilityPrivilegeData>>() {
                override fun onSuccess(data: ResultEntity<NobilityPrivilegeData>) {
                    nobleData.value = data.data
                }
            })
        )
    }

    /**
     * Holds the unread count exactly as the server sends it, as a String, with no parsing.
     */
    val intervieweeUnReadCountData by lazy { MutableLiveData<String>() }

    fun getIntervieweeUnReadCount(){
        val service = RetrofitClient.createService(UserApi::class.java)
        RequestHelper.request<ResultEntity<String>>(context,service.intervieweeUnReadMsgCount).subscribe(
            ProgressSubscriber(object : HttpOnNextListener<ResultEntity<String>>() {
                override fun onNext(result: ResultEntity<String>) {
                    if (result.isSuccess) {
                        intervieweeUnReadCountData.value = result.data
                    } else {
                        XToast.showToast(result.msg)
                    }
                }

                // Transport errors are ignored, and observers keep their last count.
                override fun error(e: Throwable) {

                }

            })
        )
    }

    /**
     * Publishes nothing and decides the next screen from passType. A value outside 1 to 5, a
     * failed request, or an error does nothing beyond the toast for a failed reply.
     */
    fun getLiveInfo() {
        val service = RetrofitClient.createService(RoomApi::class.java)
        RequestHelper.request<ResultEntity<LiveSettingEntity>>(context,service.anchor).subscribe(
            ProgressSubscriber(context, object : HttpOnNextListener<ResultEntity<LiveSettingEntity>>() {
                override fun onNext(result: ResultEntity<LiveSettingEntity>) {
                    if (result.isSuccess) {
                        // passType 1 opens the room settings; other values prompt for the missing step
                        if (result.data.passType==1){
                            context.startActivity(Intent(context, PersonalRoomSettingActivity::class.java))
                        }else if (result.data.passType==2){
                            // For passType 2, the confirm button dismisses the dialog and opens
                            // BindPhoneActivity. The cancel button has no listener.
                            DialogHelper.createDialog(context, ResourceUtils.getString(R.string.tips)
                                , ResourceUtils.getString(R.string.for_the_security_of_your_account_information_please_bind_phone), ResourceUtils.getString(R.string.go_bind), {
                                    it.dismiss()
                                    context.startActivity(Intent(context,BindPhoneActivity::class.java))
                                }, ResourceUtils.getString(R.string.cancel), null
                            ).setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.btn_login)).setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg)).show()
                        }else if (result.data.passType==3){
                            // For passType 3, the authentication screen is opened by its ARouter
                            // path, so that route must be registered in the app.
                            DialogHelper.createDialog(context, ResourceUtils.getString(R.string.tips)
                                , ResourceUtils.getString(R.string.for_the_security_of_your_account_information_please_auth), ResourceUtils.getString(R.string.gotoauth), {
                                    it.dismiss()
                                    ARouter.getInstance().build("/auth/AuthActivity").navigation()
                                }, ResourceUtils.getString(R.string.cancel), null
                            ).setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.btn_login)).setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg)).show()
                        }else if (result.data.passType==4){
                            // For passType 4, confirming chains into getFamily, which sends a
                            // second request and chooses the family screen from its reply.
                            DialogHelper.createDialog(context, ResourceUtils.getString(R.string.tips)
                                , ResourceUtils.getString(R.string.for_the_security_of_your_account_information_please_join_family), ResourceUtils.getString(R.string.goto_join), {
                                    it.dismiss()
                                    getFamily()
                                }, ResourceUtils.getString(R.string.cancel), null
                            ).setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.btn_login)).setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg)).show()
                        }else if (result.data.passType==5){
                            // For passType 5, both buttons only close the prompt, because neither
                            // has a listener.
                            DialogHelper.createDialog(context, ResourceUtils.getString(R.string.tips)
                                , ResourceUtils.getString(R.string.for_the_security_of_your_account_information_please_contact_custom), ResourceUtils.getString(R.string.ok), null, ResourceUtils.getString(R.string.cancel), null
                            ).setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.btn_auction)).setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg)).show()
                        }
                    } else {
                        XToast.showToast(result.msg)
                    }
                }

                override fun error(e: Throwable) {

                }
            })
        )
    }
    /**
     * Reached directly or from the passType 4 prompt. A failed reply or an error does nothing at
     * all, with no toast and no navigation.
     */
    fun getFamily() {
        val service = RetrofitClient.createService(FamilyService::class.java)
        RequestHelper.request<ResultEntity<SkillFamilyEntity>>(context,service.family).subscribe(
            ProgressSubscriber(context, object : HttpOnNextListener<ResultEntity<SkillFamilyEntity>>() {
                override fun onNext(result: ResultEntity<SkillFamilyEntity>) {
                    if (result.isSuccess) {
                        val mUser = GreenDaoManager.getInstance().userDao
                        // A missing reply or an empty familyId counts as having no family.
                        if (null != result.data && !TextUtils.isEmpty(result.data.familyId)) {
                            mUser.familyId = result.data.familyId
                            val intent = Intent(context, FamilyActivity::class.java)
                            // FamilyActivity receives the family id under the extra key
                            // "AGENT_ID", so the two sides must keep that key in step.
                            intent.putExtra("AGENT_ID", result.data.familyId)
                            context.startActivity(intent)
                        } else {
                            // The stored familyId is reset to an empty string, not null, so later
                            // checks of the field should test for emptiness.
                            mUser.familyId = ""
                            context.startActivity(Intent(context,FamilySignActivity::class.java))
                        }
                        // The record is saved after navigation has begun, in both branches.
                        GreenDaoManager.getInstance().updateUser(mUser)
                    }
                }

                override fun error(e: Throwable) {

                }
            })
        )
    }

    /**
     * Publishes the Int from the reply to verifyTransferData, with no State wrapper. A failed
     * reply shows a toast, and a transport error is ignored.
     */
    fun verifyTransfer(){
        val service = RetrofitClient.createService(WalletApi::class.java)
        RequestHelper.request<ResultEntity<Int>>(context,service.verifyTransfer()).subscribe(
            ProgressSubscriber(context, object : HttpOnNextListener<ResultEntity<Int>>() {
                override fun onNext(result: ResultEntity<Int>) {
                    if (result.isSuccess) {
                        verifyTransferData.value = result.data
                    } else {
                        XToast.showToast(result.msg)
                    }
                }

                override fun error(e: Throwable) {

                }
            })
        )
    }

    /**
     * Assigned only by verifyTransfer; because the property is lazy, the LiveData is created on
     * first access from either side.
     */
    val verifyTransferData by lazy { MutableLiveData<Int>() }

    val authInfoData by lazy { MutableLiveData<AuthInfoEntity>() }
    /**
     * Authentication info is requested through WalletApi and published unwrapped, and a transport
     * error leaves authInfoData unchanged.
     */
    fun getAuthInfo(){
        val service = RetrofitClient.createService(WalletApi::class.java)
        RequestHelper.request<ResultEntity<AuthInfoEntity>>(context,service.authInfo).subscribe(
            ProgressSubscriber(context, object : HttpOnNextListener<ResultEntity<AuthInfoEntity>>() {
                override fun onNext(result: ResultEntity<AuthInfoEntity>) {
                    if (result.isSuccess) {
                        authInfoData.value = result.data
                    } else {
                        XToast.showToast(result.msg)
                    }
                }

                override fun error(e: Throwable) {

                }
            })
        )
    }
    /**
     * Publishes the account info to accountData, which is declared below, so declaration order has
     * no effect here.
     */
    fun getBingAccount(){
        val service = RetrofitClient.createService(UserApi::class.java)
        RequestHelper.request<ResultEntity<BingAccountInfo>>(context,service.bingAccount).subscribe(
            ProgressSubscriber(object : HttpOnNextListener<ResultEntity<BingAccountInfo>>() {
                override fun onNext(result: ResultEntity<BingAccountInfo>) {
                    if (result.isSuccess) {
                        accountData.value = result.data
                    } else {
                        XToast.showToast(result.msg)
                    }
                }

                override fun error(e: Throwable) {

                }
            })
        )
    }

    val accountData by lazy { MutableLiveData<BingAccountInfo>() }

    val phoneData by lazy { MutableLiveData<String>() }
    /**
     * Publishes the decoded phone number, or an empty string when none is set.
     */
    fun getPhone(){
        val service = RetrofitClient.createService(UserApi::class.java)
        RequestHelper.request<ResultEntity<PhoneEntity>>(context,service.phone).subscribe(
            ProgressSubscriber(object : HttpOnNextListener<ResultEntity<PhoneEntity>>() {
                override fun onNext(result: ResultEntity<PhoneEntity>) {
                    if (result.isSuccess) {
                        // the phone number is delivered Base64-encoded; without a bound phone an
                        // empty value tells the observers so
                        phoneData.value = if (TextUtils.isEmpty(result.data?.phone)) ""
                            else String(Base64.decode(result.data.phone, Base64.DEFAULT))
                    } else {
                        XToast.showToast(result.msg)
                    }
                }

                override fun error(e: Throwable) {

                }
            })
        )
    }

    val codeData by lazy { MutableLiveData<State<String>>() }
    /**
     * The phone, codeType and countryId are forwarded as given. The other arguments of sendSmsCode
     * are fixed at false and four nulls.
     */
    fun sendSmsCode(phone: String, codeType: Int,countryId: String) {
        val service = RetrofitClient.createService(UserAuthService::class.java)
        RequestHelper.request<ResultEntity<CodeEntity>>(context,service.sendSmsCode(phone, codeType, false,countryId,null,null,null,null))
            .subscribe(
                ProgressSubscriber(object : HttpOnNextListener<ResultEntity<CodeEntity>>() {
                    override fun onNext(result: ResultEntity<CodeEntity>) {
                        codeData.value = State.Loading(false)
                        if (result.isSuccess) {
                            // On success, only the code field of the reply is published. A failed
                            // reply leaves codeData at Loading(false) and shows the server
                            // message.
                            codeData.value = State.Success(result.data.code)
                        } else {
                            XToast.showToast(result.msg)
                        }
                    }

                    override fun error(e: Throwable) {
                        codeData.value = State.Error(e)
                    }
                })
            )
    }

    val transferHisData by lazy { MutableLiveData<State<List<TransferModel>>>() }

    /**
     * Fetches at most 20 transfer records per call, and lastId is passed through unchanged,
     * including null.
     */
    fun getTransferOtherHis(lastId: String?) {
        val service = RetrofitClient.createService(WalletApi::class.java)
        RequestHelper.request<ResultEntity<List<TransferModel>>>(context,
            service.getTransferOtherHis(20,lastId)
        ).subscribe(
            ProgressSubscriber(context, object : HttpOnNextListener<ResultEntity<List<TransferModel>>>() {

                // The error override comes before onNext here, but the subscriber decides when
                // each runs; their order in the source does not matter.
                override fun error(e: Throwable) {
                    transferHisData.value = State.Error(e)
                }

                override fun onNext(result: ResultEntity<List<TransferModel>>) {
                    transferHisData.value = State.Loading(false)
                    if (result.isSuccess) {
                        transferHisData.value = State.Success(result.data)
                    } else {
                        XToast.showToast(result.msg)
                    }
                }
            })
        )
    }

    val transferCurrencyData by lazy { MutableLiveData<State<Int>>() }

    /**
     * The amount arrives as a String and is parsed only after a reply that signals success, so
     * callers should pass a whole number.
     */
    fun transferCurrency(
        targetUserId: String,
        amount: String,
        password: String
    ) {
        val service = RetrofitClient.createService(WalletApi::class.java)
        RequestHelper.request<ResultEntity<Int>>(context,
            service.transferCurrency(targetUserId, amount, password)
        ).doOnSubscribe {
            // doOnSubscribe posts Loading(true) as soon as the request is subscribed, so this
            // method must itself be called on the main thread for that setValue to be allowed.
            transferCurrencyData.value = State.Loading(true)
        }.subscribe(
            ProgressSubscriber(context, object : HttpOnNextListener<ResultEntity<Int>>() {

                override fun error(e: Throwable) {
                    transferCurrencyData.value = State.Error(e)
                }

                override fun onNext(result: ResultEntity<Int>) {
                    transferCurrencyData.value = State.Loading(false)
                    if (result.isSuccess) {
                        result.data?.let {
                            // The local balance is lowered only when the server returns exactly 1.
                            // For example, coin 500 with amount "120" gives 380. toLong throws
                            // NumberFormatException for input such as "12.5" or "", and a reply of
                            // any other value leaves the coin untouched.
                            if (it == 1 ) {
                                val user = GreenDaoManager.getInstance().userDao
                                user.coin = user.coin - amount.toLong()
                                GreenDaoManager.getInstance().updateUser(user)
                            }
                        }
                        // Success is posted even when data is null or not 1, so observers must
                        // inspect the Int to learn the outcome.
                        transferCurrencyData.value = State.Success(result.data)
                    } else {
                        // Unlike the other failed replies in this class, this one also posts an
                        // Error, carrying a generic Throwable, before the toast.
                        transferCurrencyData.value = State.Error(Throwable("error"))
                        XToast.showToast(result.msg)
                    }
                }
            })
        )
    }

    /**
     * Publishes the String returned for gameId to gameData. A failed reply shows a toast, and a
     * transport error is ignored.
     */
    fun getGameUrl(gameId: String) {
        val service = RetrofitClient.createService(GameApi::class.java)
        RequestHelper.request<ResultEntity<String>>(context,service.getGameUrl(gameId)).subscribe(
            ProgressSubscriber(context, object : HttpOnNextListener<ResultEntity<String>>() {
                override fun onNext(result: ResultEntity<String>) {
                    if (result.isSuccess) {
                        gameData.value = result.data
                    } else {
                        XToast.showToast(result.msg)
                    }
                }

                override fun error(e: Throwable) {

                }
            })
        )
    }

    val gameData  by lazy { MutableLiveData<String>() }

    /**
     * Publishes nothing and acts on the reply at once. A failed reply or a missing body does
     * nothing, with no toast.
     */
    fun getSignInConfig() {
        val service = RetrofitClient.createService(SignApi::class.java)
        RequestHelper.request<ResultEntity<SignInEntity>>(context,service.getSignInInfo()).subscribe(
            ProgressSubscriber(context, object : HttpOnNextListener<ResultEntity<SignInEntity>>() {
                override fun onNext(result: ResultEntity<SignInEntity>) {
                    if (result.isSuccess) {
                        val info = result.data
                        if (info != null) {
                            // A haveSignIn of 0 opens SignInDialog on the held context. Any other
                            // value shows the already-signed toast instead.
                            if (info.haveSignIn == 0) {
                               SignInDialog(context).show()
                            }else{
                                XToast.showToast(ResourceUtils.getString(R.string.today_have_sign))
                            }
                        }
                    }
                }

                override fun error(e: Throwable) {

                }
            },false)
        )
    }

}
