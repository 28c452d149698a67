/*
 * Starts server requests through RequestHelper, subscribes a ProgressSubscriber to each, and turns
 * the result into navigation, a dialog or a toast. conversion first asks the wallet service
 * whether the user is authenticated, then opens the exchange page or offers the auth screen. The
 * two room methods enter a room chosen either by the server or at random from the hot list. sign
 * loads today's sign-in state and shows the sign-in dialog only when the user has not signed in
 * yet. Every error handler here is empty, so transport failures end silently.
 */
package com.privobex.chat.utils

import android.content.Context
import android.content.Intent
import app.api.RequestHelper
import app.api.RetrofitClient
import app.api.RoomApi
import app.api.SignApi
import app.api.WalletApi
import cn.calrorix.hh.base.dialog.MainDialog
import cn.calrorix.hh.base.manager.DialogHelper
import cn.calrorix.hh.base.manager.RoomRouter
import cn.calrorix.hh.base.net.model.AuthInfoEntity
import cn.calrorix.hh.base.net.model.ListEntity
import cn.calrorix.hh.base.net.model.RoomPageEntity
import cn.calrorix.hh.base.net.model.SignInEntity
import cn.calrorix.hh.base.utils.ResourceUtils
import cn.calrorix.hh.mt.activity.WebViewActivity
import cn.calrorix.hh.mt.widget.dialog.SignInDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.csh.chat.app.R
import config.AppStateHolder
import x.lib.retrofit.HttpOnNextListener
import x.lib.retrofit.ProgressSubscriber
import x.lib.retrofit.ResultEntity
import x.lib.toast.XToast
import x.lib.utils.XJSONUtils
import x.lib.utils.XLog

object TaskUtil {

    /**
     * The branch runs inside the getAuthInfo callback, so nothing opens until a successful
     * response arrives. An authenticated user gets the WebViewActivity with the exchange URL and
     * title. Anyone else gets a dialog whose confirm button dismisses it and routes to the auth
     * screen.
     */
    @JvmStatic
    fun conversion(context: Context) {
        getAuthInfo(context) {
            if (it) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", AppStateHolder.UrlConfig.transDiamondUrl)
                intent.putExtra("title", ResourceUtils.getString(R.string.exchange_xingzuan))
                context.startActivity(intent)
            } else {
                DialogHelper.createDialog(
                    context,
                    ResourceUtils.getString(R.string.hint),
                    ResourceUtils.getString(R.string.skill_auth_hint),
                    ResourceUtils.getString(R.string.gotoauth),
                    { dialog: MainDialog ->
                        dialog.dismiss()
                        ARouter.getInstance().build("/auth/AuthActivity").navigation()
                    },
                    ResourceUtils.getString(R.string.cancel),
                    { dialog: MainDialog ->
                        dialog.dismiss()
                    }
                ).show()
            }
        }
    }

    /**
     * The callback fires only when the result reports success, and it receives the auth flag. A
     * failed result shows the server message instead. An error calls nothing, so the caller gets
     * no answer at all.
     */
    private fun getAuthInfo(
        context: Context,
        authListener: ((Boolean) -> Unit)? = null
    ) {
        RequestHelper.request(
            context,
            RetrofitClient.createService(WalletApi::class.java).authInfo
        ).subscribe(
            ProgressSubscriber(
                object : HttpOnNextListener<ResultEntity<AuthInfoEntity>>() {

                    override fun onNext(o: ResultEntity<AuthInfoEntity>) {
                        if (o.isSuccess) {
                            authListener?.invoke(o.data.isAuthStatus)
                        } else {
                            XToast.showToast(o.msg)
                        }
                    }

                    // Left empty, so conversion shows neither the page nor the dialog when the
                    // request fails.
                    override fun error(e: Throwable) {}
                }
            )
        )
    }


    /**
     * The server picks the auction room; its id and type are passed straight to RoomRouter.
     */
    @JvmStatic
    fun pushToAuctionRoom(context: Context) {
        RequestHelper.request(context,
            RetrofitClient.createService(RoomApi::class.java).randomAuctionRoom
        ).subscribe(ProgressSubscriber(context, object : HttpOnNextListener<ResultEntity<RoomPageEntity>>() {

                override fun onNext(o: ResultEntity<RoomPageEntity>) {
                    if (o.isSuccess) {
                        RoomRouter.enterRoom(context, o.data.roomId, o.data.roomType)
                    } else {
                        XToast.showToast(o.msg)
                    }
                }

                override fun error(e: Throwable) {}
            })
        )
    }

    /**
     * Fetches the hot room list and enters one entry chosen at random.
     */
    @JvmStatic
    fun pushToHotRoom(context: Context) {
        RequestHelper.request(
            context, RetrofitClient.createService(RoomApi::class.java).hotRoomListV2
        ).subscribe(
            ProgressSubscriber(
                object : HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                    override fun onNext(o: ResultEntity<ListEntity<RoomPageEntity>>) {
                        if (o.isSuccess) {
                            // no room to pick from
                            if (o.data.list.isEmpty()) {
                                return
                            }
                            // Math.random() is in [0, 1), so the index spans 0 to size-1. For
                            // example, with 5 rooms, 0.93 × 5 = 4.65 truncates to 4.
                            val random = (Math.random() * o.data.list.size).toInt()
                            val entity: RoomPageEntity = o.data.list[random]
                            XLog.d("random: $random, entity: ${XJSONUtils.toJson(entity)}")
                            // A room with needPass 1 is skipped with no retry and no message, so
                            // the call can end without entering any room.
                            if (entity.needPass != 1) {
                                RoomRouter.enterRoom(context, entity.roomId, entity.roomType)
                            }
                        } else {
                            XToast.showToast(o.msg)
                        }
                    }

                    override fun error(e: Throwable) {}
                }
            )
        )
    }

    /**
     * Unlike the other methods, a failed result here shows no toast. Success with null data also
     * returns quietly.
     */
    @JvmStatic
    fun sign(context: Context){
        RequestHelper.request(
            context,
            RetrofitClient.createService(SignApi::class.java).signInInfo
        ).subscribe(
            ProgressSubscriber(context, object : HttpOnNextListener<ResultEntity<SignInEntity?>>() {
                    override fun onNext(o: ResultEntity<SignInEntity?>) {
                        if (o.isSuccess) {
                            val data = o.data ?: return
                            // haveSignIn 0 means today's sign-in has not been made, so the dialog
                            // opens. Any other value shows the already-signed toast.
                            if (data.haveSignIn == 0) {
                                SignInDialog(context).show()
                            } else {
                                XToast.showToast(ResourceUtils.getString(R.string.today_have_sign))
                            }
                        }
                    }

                    override fun error(e: Throwable) {}
                },false
            )
        )
    }

}
