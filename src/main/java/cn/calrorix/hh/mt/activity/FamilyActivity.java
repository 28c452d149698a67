/*
 * Shows one family's profile and drives the current user's join, withdraw, cancel and leave
 * requests for it. init reads the family number from the launching intent, and getFamilyDetail
 * loads the profile; the family's last application record, if it has one, goes to setStatus.
 * setStatus stores status and applyType in fields and toggles the buttons and the reason text.
 * onViewClicked reads those same fields to decide which request or screen a tap leads to. Each
 * successful request reloads the detail or closes the screen, and mIsAuth, refreshed on every
 * onResume, gates the join button.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.net.model.AuthInfoEntity;
import cn.calrorix.hh.base.net.model.SkillFamilyDetailEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.dialog.SignFamilyDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.csh.chat.app.R;

import app.api.RequestHelper;
import app.api.WalletApi;
import app.api.RetrofitClient;
import app.api.FamilyService;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;
import x.lib.view.toolbar.XToolBar;

import org.greenrobot.eventbus.EventBus;

public class FamilyActivity extends BaseActivity {

    /**
     * Shows the family number (set in setFamilyInfo) even though the bound id is named as an edit
     * field.
     */
    @BindView(R.id.family_sign_edit)
    TextView mFamilyId;
    @BindView(R.id.family_avatar)
    ImageView mFamilyAvatar;
    @BindView(R.id.family_sign_title)
    TextView mFamilyTitle;
    @BindView(R.id.family_name)
    TextView mFamilyName;
    @BindView(R.id.family_info)
    TextView mFamilyInfo;
    @BindView(R.id.family_intro)
    TextView mFamilyIntro;
    @BindView(R.id.family_reason)
    TextView mFamilyReason;
    @BindView(R.id.family_bottom)
    LinearLayout mSuccessView;
    @BindView(R.id.family_commit)
    Button mCommit;
    @BindView(R.id.family_force)
    TextView mForce;
    @BindView(R.id.family_cancel)
    Button familyCancel;
    @BindView(R.id.family_leave)
    Button familyLeave;

    /**
     * Built in initViews from the layout's toolbar id; init then sets its title, so initViews must
     * run first.
     */
    private XToolBar mToolBar;
    /**
     * Family number from the "AGENT_ID" extra; it is used both to load the detail and as the
     * family id in addFamilyAudit.
     */
    private String mAgentId;
    /**
     * -1 until an application record is loaded. setStatus then stores its audit status: 0 is under
     * review, 1 gets the member layout with the leave button, 2 gets the reject-reason text.
     */
    private int status = -1;
    /**
     * -1 until loaded; 0 is the type the commit button submits and 1 the type the cancel button
     * submits.
     */
    private int applyType = -1;
    /**
     * Stays false until getAuthInfo succeeds, so a tap on commit before that response shows the
     * verification prompt.
     */
    private boolean mIsAuth;
    /**
     * When true, a family matching the user's stored family id skips setStatus; addFamilyAudit
     * clears it after a successful request.
     */
    private boolean mIsApply;
    /**
     * Kept so addFamilyAudit can attach the loaded detail to the "FAMILY" event.
     */
    private SkillFamilyDetailEntity mFamilyDetailEntity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family);
        // Must precede initViews and init, which dereference the bound views.
        ButterKnife.bind(this);
        initViews();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so coming back from the verification screen updates
        // mIsAuth before the next tap.
        getAuthInfo();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.family_toolbar);
        mFamilyReason.setVisibility(View.GONE);
        mSuccessView.setVisibility(View.GONE);
        mForce.setVisibility(View.INVISIBLE);
    }

    @Override
    public void init() {
        // No default: a missing extra leaves mAgentId null, and it is passed on as is.
        mAgentId = getIntent().getStringExtra("AGENT_ID");
        mIsApply = getIntent().getBooleanExtra("FAMILY_IS_APPLY", false);
        mFamilyTitle.setText(getString(R.string.family_apply));
        mToolBar.setTitle(getString(R.string.family));
        // Progress and errors are handled by ProgressSubscriber. A failed response only shows its
        // message, and the layout stays as initViews left it.
        getFamilyDetail(mAgentId);
    }

    /**
     * 获取家族详情
     */
    private void getFamilyDetail(String familyNo) {
        RequestHelper.request(mContext, RetrofitClient.createService(FamilyService.class).getFamilyDetail(familyNo))
                .subscribeWith(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<SkillFamilyDetailEntity>>() {

                    @Override
                    public void onNext(ResultEntity<SkillFamilyDetailEntity> entity) {
                        if (entity.isSuccess()) {
                            mFamilyDetailEntity = entity.getData();
                            setFamilyInfo(entity.getData().getFamilyLogo(), entity.getData().getFamilyName(), entity.getData().getFamilyNo(), entity.getData().getFamilyIntro(), entity.getData().getUserCount());
                            if (entity.getData().getLastApplyInfo() == null) {
                                // No request (or no longer a member, after leaving): the join button alone.
                                status = -1;
                                mFamilyReason.setVisibility(View.GONE);
                                mSuccessView.setVisibility(View.GONE);
                                mForce.setVisibility(View.INVISIBLE);
                                mCommit.setVisibility(View.VISIBLE);
                                mCommit.setText(getString(R.string.family_join));
                                return;
                            }
                            // setStatus runs unless the screen was opened with FAMILY_IS_APPLY for
                            // the family whose id matches the one stored in the local user record.
                            // In that case the profile shows but the buttons keep their previous
                            // state.
                            if (!mIsApply || !entity.getData().getFamilyId().equals(GreenDaoManager.getInstance().getUserDao().getFamilyId())) {
                                if (entity.getData().getLastApplyInfo().getAuditStatus() == 0) {
                                    // A pending record passes its applyMsg, the user's own text;
                                    // other statuses pass auditMsg, the reviewer's reply, so the
                                    // reason line shows whichever side spoke last.
                                    setStatus(entity.getData().getLastApplyInfo().getAuditStatus(), entity.getData().getLastApplyInfo().getApplyType(), entity.getData().getLastApplyInfo().getApplyMsg());
                                    XLog.v("Family", "状态>>>>>" + entity.getData().getLastApplyInfo().getApplyType() + ">>" + status);
                                    XLog.v("Family", "状态" + applyType + ">>" + status);
                                } else {
                                    setStatus(entity.getData().getLastApplyInfo().getAuditStatus(), entity.getData().getLastApplyInfo().getApplyType(), entity.getData().getLastApplyInfo().getAuditMsg());

                                }

                            }

                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));

    }

    private void setFamilyInfo(String image, String name, String id, String info, int number) {
        ImageLoader.loadImage(image, mFamilyAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        mFamilyName.setText(name);
        // The info template is filled with the family number and the member count as text, e.g. id
        // "1024" with 35 members fills both placeholders with "1024" and "35".
        mFamilyInfo.setText(String.format(getString(R.string.peipei_family_info), id, String.valueOf(number)));
        mFamilyId.setText(id);
        // Three leading spaces indent the intro's first line.
        mFamilyIntro.setText("   " + info);
    }

    /**
     * Three layouts: status 1 hides commit and shows the success row and leave button; applyType 0
     * shows the join-request layout; any other type shows the cancel-request layout. For example,
     * (2, 0, "full") shows the reject text with "full", commit reads request_again, and the
     * withdraw text is hidden.
     */
    private void setStatus(int status, int applyType, String reason) {
        this.status = status;
        this.applyType = applyType;
        // Leave is offered only to a member (status 1), regardless of applyType.
        familyLeave.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        if (status == 1) {
            mSuccessView.setVisibility(View.VISIBLE);
            mCommit.setVisibility(View.GONE);
            mFamilyReason.setVisibility(View.GONE);

        } else if (applyType == 0) {
            mSuccessView.setVisibility(View.GONE);
            mFamilyReason.setVisibility(View.VISIBLE);
            // Commit stays visible here but is styled as disabled while pending. onViewClicked
            // ignores it when status is 0.
            mCommit.setText(getString(status == 0 ? R.string.in_the_review2 : R.string.request_again));
            mForce.setVisibility(status == 0 ? View.VISIBLE : View.INVISIBLE);
            mForce.setTextColor(ContextCompat.getColor(this, status == 0 ? R.color.c_635e70 : R.color.txt_red));
            mForce.setText(getString(R.string.withdraw));
            mCommit.setBackgroundResource(status == 0 ? R.drawable.shape_cancel_btn_bg : R.drawable.btn_login);
            mCommit.setTextColor(ResourceUtils.getColorStateList(status == 0 ? R.color.txt_white_60 : R.color.bg1B1B1B));
            if (status == 2) {
                // A null reason is turned into "" so the template never shows the word "null".
                mFamilyReason.setText(String.format(getString(R.string.family_reject_reason), reason == null ? "" : reason));
            } else {
                mFamilyReason.setText(String.format(getString(R.string.family_request_reason), reason == null ? "" : reason));
            }
        } else {
            // Pending cancel request, e.g. (0, 1, null): the success row is hidden, commit reads
            // in_the_review, the reason shows with "", and the force text is visible. Any settled
            // status brings back the success row and hides commit.
            mSuccessView.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
            mCommit.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            mCommit.setText(getString(status == 0 ? R.string.in_the_review : R.string.request_again));
            mCommit.setBackgroundResource(status == 0 ? R.drawable.shape_cancel_btn_bg : R.drawable.btn_login);
            mCommit.setTextColor(ResourceUtils.getColorStateList(status == 0 ? R.color.txt_white_60 : R.color.bg1B1B1B));
            mFamilyReason.setText(String.format(getString(R.string.family_request_reason), reason == null ? "" : reason));
            mFamilyReason.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            mForce.setVisibility(status == 0 ? View.VISIBLE : View.INVISIBLE);
            familyCancel.setText(getString(R.string.in_the_review));
            familyCancel.setText(getString(status == 0 ? R.string.in_the_review : R.string.family_cancel));
            familyCancel.setBackgroundResource(status == 0 ? R.drawable.shape_cancel_btn_bg : R.drawable.btn_login);
            familyCancel.setTextColor(ResourceUtils.getColorStateList(status == 0 ? R.color.txt_white_60 : R.color.bg1B1B1B));
        }
    }

    @OnClick({R.id.family_cancel, R.id.family_commit, R.id.family_force, R.id.family_leave})
    public void onViewClicked(View view) {
        // Second guard on top of the binding's debouncing, using a shared fast-click check.
        if (XOnClickListener.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.family_cancel:
                // A pending request (status 0) blocks a new cancel request until it is settled.
                if (status == 0) {
                    return;
                }
                new SignFamilyDialog(mContext) {
                    @Override
                    public void commit(String reason) {
                        // applyType 1 is sent with the user's typed reason for the family in
                        // mAgentId.
                        addFamilyAudit(mAgentId, 1, reason);
                    }
                }.show();
                break;
            case R.id.family_commit:
                if (status == 0) {
                    return;
                }
                // Joining needs identity verification first; the dialog routes to
                // "/auth/AuthActivity", and onResume re-checks on return.
                if (!mIsAuth) {
                    DialogHelper.createDialog(mContext, getString(R.string.hint), getString(R.string.join_familey_hint), getString(R.string.gotoauth), dialog -> {
                        dialog.dismiss();
                        ARouter.getInstance().build("/auth/AuthActivity").navigation();
                    }, getString(R.string.cancel), dialog -> dialog.dismiss()).show();
                } else {
                    // A rejected join (status 2 with applyType 0) opens FamilySignActivity. Every
                    // other case, including no record (status -1) or a rejected cancel request,
                    // asks for a reason in the dialog and submits applyType 0.
                    if (status == 2 && applyType != 1) {
                        startActivity(new Intent(mContext, FamilySignActivity.class));
                    } else {
                        new SignFamilyDialog(mContext) {
                            @Override
                            public void commit(String reason) {
                                addFamilyAudit(mAgentId, 0, reason);
                            }
                        }.show();
                    }
                }
                break;
            case R.id.family_force:
                // The force text is made visible only while status is 0. A pending join withdraws
                // it; a pending cancel request asks to confirm a forced leave.
                if (status == 0 && applyType == 0) {
                    cancelApplay();
                } else {
                    DialogHelper.showTipDialog(mContext, getString(R.string.family_leave_t), getString(R.string.family_leave_i), dialog -> {
                        dialog.dismiss();
                        // 强制解约
                        forceLeave("强制解约");
                    });
                }
                break;
            case R.id.family_leave:
                DialogHelper.showTipDialog(mContext, getString(R.string.family_leave_t), getString(R.string.family_leave_i), dialog -> {
                    dialog.dismiss();
                    // 强制解约
                    forceLeave("强制解约");
                });
                break;
        }
    }


    /**
     * 加入家族申请添加
     */
    private void addFamilyAudit(String familyId, int applyType, String reason) {
        // Returns a ResultEntity without a typed body; only its success flag and message are read.
        RequestHelper.request(mContext, RetrofitClient.createService(FamilyService.class).addFamilyAudit(familyId, applyType, reason))
                .subscribeWith(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {

                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            // Here applyType is the method parameter, which shadows the field of
                            // the same name, so only a submitted join posts the "FAMILY" event
                            // carrying the loaded detail.
                            if (applyType == 0) {
                                EventBus.getDefault().post(new XEvent("FAMILY", mFamilyDetailEntity));
                            }
                            EventBus.getDefault().post(new XEvent("REFRESH_FAMILY", null));
                            // 更新签约状态，关闭签约界面
                            XAppManager.getAppManager().finishActivity(FamilySignActivity.class);
                            mIsApply = false;
                            getFamilyDetail(familyId);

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
     * 判断是否实名认证
     */
    private void getAuthInfo() {
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).getAuthInfo())
                .subscribeWith(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<AuthInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<AuthInfoEntity> entity) {
                        if (entity.isSuccess()) {
                            // Only a successful response updates the flag; a failed check keeps
                            // the previous value.
                            mIsAuth = entity.getData().isAuthStatus();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));

    }

    /**
     * 撤销家族申请
     */
    private void cancelApplay() {
        RequestHelper.request(mContext, RetrofitClient.createService(FamilyService.class).cancelApply())
                .subscribeWith(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(getString(R.string.cancel_request_seat_success));
                            // The screen closes rather than reloading the detail after a
                            // withdrawal.
                            finish();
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
     * 强制解约
     */
    private void forceLeave(String reason) {
        // Every caller passes the fixed reason "强制解约".
        RequestHelper.request(mContext, RetrofitClient.createService(FamilyService.class).forceLeave(reason))
                .subscribeWith(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {

                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            EventBus.getDefault().post(new XEvent("REFRESH_FAMILY", null));
                            XToast.showToastImage(getString(R.string.family_leave_tt), R.drawable.icon_toast_success);
                            // The detail reload and the "APPLY_AGENT" event run one second after
                            // success, off the success callback.
                            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getFamilyDetail(mAgentId);
                                    EventBus.getDefault().post(new XEvent("APPLY_AGENT", null));
                                }
                            }, 1000L);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

}
