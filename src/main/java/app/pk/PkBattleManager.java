/*
 * Runs the PK battle flow of a voice room, from opening the start dialogs to sending the start,
 * match, cancel and finish requests through RoomApi. The constructor fetches the PK duration
 * configuration at once, and the dialogs later turn it into pkDuration for whichever mode the user
 * picks. Each dialog's click listener calls back into this manager, which sends a request and on
 * success either dismisses every dialog or opens the match status dialog. The fields pkDuration,
 * roomMatch and the dialog references are shared state: one step sets them and later steps read
 * them.
 */
package app.pk;

import android.content.Context;
import android.text.TextUtils;

import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PkTimeEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.fragment.PkRecordFragment;
import cn.calrorix.hh.mt.widget.dialog.PkInterRoomStatusDialog;
import cn.calrorix.hh.mt.widget.dialog.PkStartDialog;
import cn.calrorix.hh.mt.widget.dialog.PkStartInRoomDialog;
import cn.calrorix.hh.mt.widget.dialog.PkStartInSpanDialog;

import com.csh.chat.app.R;

import java.util.List;

import app.api.RequestHelper;
import app.api.RoomApi;
import app.api.RetrofitClient;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XLog;

/**
 * @Title: PkBattleManager
 * @Description: 语音房PK入口处理
 */

public class PkBattleManager {
    /**
     * Cast to BaseActivity wherever a fragment-based dialog is shown, so it must be an instance of
     * it or those calls throw ClassCastException.
     */
    public Context context;
    public PkStartDialog startDialog;
    public PkRecordFragment recordFragment;
    public PkStartInRoomDialog startInRoomDialog;
    public PkStartInSpanDialog startInSpanDialog;
    public PkInterRoomStatusDialog interRoomStatusDialog;
    public RoomInfo roomInfo;
    /**
     * Stays null until loadPkTimes gets a successful response; entries are picked by their type
     * string.
     */
    public List<PkTimeEntity> pkTimes;
    /**
     * True when the user chose a specific room and false for a random match; it decides whether
     * cancelling or closing the status dialog dismisses it outright or calls cancelMatch.
     */
    public boolean roomMatch;

    /**
     * Milliseconds derived from a config duration in minutes, for example 5 becomes 60 * 5 * 1000
     * = 300000. It is 0 until set and is sent with every start and match request.
     */
    public long pkDuration=0;

    public PkBattleManager(Context context, RoomInfo roomInfo) {
        this.context = context;
        this.roomInfo = roomInfo;
        // The request is asynchronous, so a dialog opened straight after construction may find
        // pkTimes still null and keep pkDuration at its current value.
        loadPkTimes();
    }

    public final void showRecordFragment(int type) {

        recordFragment = PkRecordFragment.newInstance(roomInfo.getRoomId(), type);
        recordFragment.show(((BaseActivity) context).getSupportFragmentManager(), "pk-record");
    }

    /**
     * A non-empty matchRoomId switches the dialog to its stop view with the given id. Start
     * restarts a match with no target room and the same matchId, and close asks for confirmation
     * before stopping.
     */
    public void showInterRoomDialog(String matchRoomId, String id, String matchId) {
        interRoomStatusDialog = new PkInterRoomStatusDialog(context);
        interRoomStatusDialog.setRoomInfo(roomInfo.getRoomName(), roomInfo.getRoomCover());
        if (!TextUtils.isEmpty(matchRoomId)) {
            interRoomStatusDialog.setStopView(matchRoomId, id);
        }
        interRoomStatusDialog.setOnClickListener(new PkInterRoomStatusDialog.OnClickListener() {
            @Override
            public void onCancelBattle() {
                // For a random match the dialog stays open while the cancel request is sent; only
                // a room match dismisses it here.
                if (roomMatch) {
                    interRoomStatusDialog.dismiss();
                }
                cancelBattleRequest(roomInfo.getRoomId());
            }

            @Override
            public void onStartBattle() {
                interRoomStatusDialog.dismiss();
                startMatch(roomInfo.getRoomId(), null, matchId);
            }

            @Override
            public void onClose() {
                handleClose();
            }
        });
        interRoomStatusDialog.show();
    }

    public void closeInterRoomDialog() {
        if (interRoomStatusDialog != null && interRoomStatusDialog.isShowing()) {
            if (roomMatch) {
                interRoomStatusDialog.dismiss();
            } else {
                interRoomStatusDialog.cancelMatch();
            }
        }
    }

    /**
     * Results that arrive while the status dialog is not showing are dropped.
     */
    public void onMatchResult(String imageUrl, String roomName) {
        if (interRoomStatusDialog != null && interRoomStatusDialog.isShowing()) {
            interRoomStatusDialog.matchResult(imageUrl, roomName);
        }
    }

    /**
     * The start dialog's choice routes to the in-room dialog or the cross-room dialog, and type is
     * passed through to the record list.
     */
    public void showStartDialog(int type) {
        startDialog = new PkStartDialog(type, context, new PkStartDialog.OnClickListener() {
            @Override
            public void onPkStart(boolean isRoom) {
                if (isRoom) {
                    showInRoomDialog();
                } else {
                    showSpanDialog();
                }
            }

            @Override
            public void onRecord() {
                showRecordFragment(type);
            }
        });
        startDialog.show();
    }

    /**
     * 显示活动间选择开始弹窗
     */
    public final void showSpanDialog() {
        // The first entry of the matching type wins: type "6" when the room type is 302, otherwise
        // type "5". If the config holds no matching entry, or pkTimes is still null, pkDuration
        // keeps its earlier value. For example, a type "6" entry with duration 10 in a 302 room
        // gives 600000.
        if (pkTimes != null) {
            for (PkTimeEntity item : pkTimes) {
                if (roomInfo != null && roomInfo.getRoomType() == 302 && TextUtils.equals(item.getType(), "6")) {
                    pkDuration = 60L * item.getDuration() * 1000;
                    break;
                } else if (roomInfo != null && roomInfo.getRoomType() != 302 && TextUtils.equals(item.getType(), "5")) {
                    pkDuration = 60L * item.getDuration() * 1000;
                    break;
                }
            }
        }
        // The dialog receives the room's match flag as a boolean, true only when
        // getBattleMatchEnabled() returns exactly 1.
        startInSpanDialog = new PkStartInSpanDialog(context, roomInfo.getRoomId(),
                roomInfo.getBattleMatchEnabled() == 1, roomInfo.getRoomType(), new PkStartInSpanDialog.OnClickListener() {
            @Override
            public void onRandom(String matchId) {
                // roomMatch is set before the request so that later cancel and close handling
                // knows which mode is active.
                roomMatch = false;
                startMatch(roomInfo.getRoomId(), null, matchId);
            }

            @Override
            public void onRoom(String roomId, String matchId) {
                roomMatch = true;
                startMatch(roomInfo.getRoomId(), roomId, matchId);
            }
        });
        startInSpanDialog.show(((BaseActivity) context).getSupportFragmentManager(), "pk-span");
    }

    /**
     * 显示房间内选择开始弹窗
     */
    public void showInRoomDialog() {
        // The in-room mode uses the first entry of type "4", with the same conversion from minutes
        // to milliseconds.
        if (pkTimes != null) {
            for (PkTimeEntity item : pkTimes) {
                if (TextUtils.equals(item.getType(), "4")) {
                    pkDuration = 60L * item.getDuration() * 1000;
                    break;
                }
            }
        }
        // The same button toggles: it finishes the in-room PK when the room reports it as open,
        // and otherwise starts one with the current pkDuration.
        startInRoomDialog = new PkStartInRoomDialog(context, roomInfo.getRoomPkIsOpen() == 1, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (roomInfo.getRoomPkIsOpen() == 1) {
                    closePk();
                } else {
                    startPkRequest();
                }
            }
        });
        XLog.v("PkDia","时间>>>>"+pkDuration);
        // Set after the lookup so the dialog shows the duration the start request will send.
        startInRoomDialog.setDuration(pkDuration);
        startInRoomDialog.show();
    }

    /**
     * 关闭开始弹窗
     */
    public void dismissAll() {
        // Each reference is checked because any of these dialogs may never have been created. The
        // fragment-based ones are dismissed allowing state loss, so this can still run after the
        // activity has saved its state.
        if(startDialog!= null){
            startDialog.dismiss();
        }
        if (startInRoomDialog != null) {
            startInRoomDialog.dismiss();
        }
        if (startInSpanDialog != null) {
            startInSpanDialog.dismissAllowingStateLoss();
        }
        if (recordFragment != null) {
            recordFragment.dismissAllowingStateLoss();
        }
        if (interRoomStatusDialog != null && interRoomStatusDialog.isShowing()) {
            interRoomStatusDialog.dismiss();
        }
    }

    /**
     * On success it stores the list and presets pkDuration only for room type 302 from the type
     * "6" entry. In other rooms pkDuration stays as it was until a dialog computes it. A failed
     * response or a network error shows its message as a toast.
     */
    public final void loadPkTimes() {
        RequestHelper.request(context, RetrofitClient.createService(RoomApi.class).getBattleRoomInConfig()).subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<PkTimeEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<PkTimeEntity>> entity) {
                if (entity.isSuccess()) {
                    pkTimes = entity.getData().getList();
                    if(pkTimes!=null&&!pkTimes.isEmpty()&&roomInfo!=null){
                        for (PkTimeEntity item:pkTimes) {
                            if(roomInfo.getRoomType() == 302&&TextUtils.equals(item.getType(),"6")){
                                pkDuration =item.getDuration()*60L*1000;
                                break;
                            }
                        }
                    }
                    XLog.v("PkDia","时间"+pkDuration);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                XToast.showToast(e.getMessage());
            }
        }, false));
    }

    /**
     * 房间内PK
     */
    public final void startPkRequest() {
        // Sends the room id, the default topic string and pkDuration; success closes every dialog,
        // and failure shows the server message.
        RequestHelper.request(context, RetrofitClient.createService(RoomApi.class).startBattleRoomIn(roomInfo.getRoomId(),ResourceUtils.getString(R.string.pk_default_topic),pkDuration)).subscribe(new ProgressSubscriber<ResultEntity>(context
                , new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    dismissAll();
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                XToast.showToast(e.getMessage());
            }
        }, false));
    }

    /**
     * 匹配跨房间
     */
    public final void startMatch(String roomId, String other, String matchId) {
        // The second argument is 1 for room type 302 and 0 otherwise, and other is the chosen
        // target room or null. On success the status dialog opens with only matchId, so its stop
        // view is not set up.
        RequestHelper.request(context, RetrofitClient.createService(RoomApi.class).startBattleRoomCross(roomId,
                roomInfo.getRoomType() == 302 ? 1 : 0, other, ResourceUtils.getString(R.string.pk_cross_default_topic),pkDuration, matchId)).subscribe(new ProgressSubscriber<ResultEntity>(context,
                new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            showInterRoomDialog(null, null, matchId);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    /**
     * 取消匹配
     */
    public final void cancelBattleRequest(String roomId) {
        // Neither the response nor an error changes any state or shows anything here.
        RequestHelper.request(context, RetrofitClient.createService(RoomApi.class).cancelBattleRoomCross(roomId)).subscribe(new ProgressSubscriber<ResultEntity>(context,
                new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {

                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * 关闭房间内PK
     */
    public final void closePk() {
        // Ends the in-room PK; success dismisses every dialog, and failure shows a toast.
        RequestHelper.request(context, RetrofitClient.createService(RoomApi.class).finishBattleRoomIn(roomInfo.getRoomId())).subscribe(new ProgressSubscriber<ResultEntity>(context
                , new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    dismissAll();
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                XToast.showToast(e.getMessage());
            }
        }, false));
    }

    /**
     * 关闭跨房PK
     */
    public final void stopPk() {
        // Ends the cross-room PK with the same success and failure handling as closePk.
        RequestHelper.request(context, RetrofitClient.createService(RoomApi.class).finishBattleRoomCross(roomInfo.getRoomId())).subscribe(new ProgressSubscriber<ResultEntity>(context
                , new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    dismissAll();
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                XToast.showToast(e.getMessage());
            }
        }, false));

    }

    /**
     * Only the confirm button stops the PK; the cancel button has no listener. The message is
     * formatted with the cross-room default topic.
     */
    public final void handleClose() {
        MainDialog dialog1 = DialogHelper.createDialog(context, ResourceUtils.getString(R.string.pk_stop_dialog_title),
                ResourceUtils.formatString(R.string.pk_stop_dialog_content,ResourceUtils.getString(R.string.pk_cross_default_topic)), ResourceUtils.getString(R.string.sure),
                new MainDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(MainDialog dialog) {
                        dialog.dismiss();
                        stopPk();
                    }
                }, ResourceUtils.getString(R.string.cancel), null);
        dialog1.setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable
                .shape_confirm_bg));
        dialog1.setCancelBtnBg(ResourceUtils.getDrawable(R.drawable
                .shape_cancel_btn_bg));
        dialog1.show();
    }
}
