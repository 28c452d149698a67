/*
 * Lets the user search families by a typed key and pick one from a list. getFamilyList sends the
 * key with page 1 to FamilyService, copies each SkillFamilyDetailEntity in the reply into a
 * FamilyEntity and hands the list to FamilyAdapter. The OK button, the Enter/Search key, the close
 * button and pull-to-refresh all route into getFamilyList. A tapped row is either returned to the
 * caller as the result (when started with FAMILY_IS_SKILL true) or opened in FamilyActivity with
 * FAMILY_IS_APPLY set. onCreate must bind views, then run init, initViews and initClicks in that
 * order.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.FamilyEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SkillFamilyDetailEntity;
import cn.calrorix.hh.mt.adapter.FamilyAdapter;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.api.FamilyService;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.utils.XOnClickListener;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

public class FamilySignActivity extends BaseActivity implements View.OnKeyListener, OnItemClickListener {
    @BindView(R.id.family_sign_title)
    TextView mSignTitle;
    @BindView(R.id.family_sign_edit)
    EditText mEditText;
    @BindView(R.id.family_sign_ok)
    TextView mTvOk;
    @BindView(R.id.family_sign_close)
    ImageView mClose;
    @BindView(R.id.family_sign_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_family_recommendation)
    TextView mTvRecommen;
    @BindView(R.id.me_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    private FamilyAdapter mFamilyAdapter;
    private XToolBar mToolBar;
    /**
     * Read from the FAMILY_IS_SKILL extra in init; it decides both how FamilyAdapter is built and
     * whether an item tap returns a result or opens FamilyActivity.
     */
    private boolean mIsSelect;

    @Override
    public void init() {
        // Must be read here, before initViews, which passes it to the FamilyAdapter constructor.
        mIsSelect = getIntent().getBooleanExtra("FAMILY_IS_SKILL", false);
        // The first load uses whatever the box holds; with an empty key the recommendation label
        // is shown.
        getFamilyList(getSearchKey(), 1);
    }

    @Override
    public void initClicks() {
        super.initClicks();
       // Refresh reloads page 1 with the current text and ends the refresh animation at once,
       // without waiting for the reply.
       mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getFamilyList(getSearchKey(), 1);
            mSmartRefreshLayout.finishRefresh();
        });
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.family_sign_toolbar);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        // Starts with no data; rows arrive later through setNewData or addData in getFamilyList.
        mFamilyAdapter = new FamilyAdapter(null, mIsSelect);
        mRecyclerView.setAdapter(mFamilyAdapter);
        mFamilyAdapter.setOnItemClickListener(this);
        // The adapter shows this view whenever a reply leaves it with no rows.
        mFamilyAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live).setEmptyImage(R.drawable.ic_empty).setEmptyText(getString(R.string.empty_search)).getView());
        mEditText.setOnKeyListener(this);
        // Kept invisible until a successful reply in getFamilyList makes it visible.
        mRecyclerView.setVisibility(View.INVISIBLE);
        mToolBar.setTitle(getString(R.string.title_peipei_family_sign));
        mSignTitle.setText(getString(R.string.family_apply));
        mEditText.setHint(getString(R.string.family_apply_input_id));
        // Every call in this screen requests page 1, so load-more is turned off.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    private String getSearchKey() {
        return mEditText.getText().toString();
    }

    @OnClick({R.id.family_sign_ok})
    public void onViewClicked() {
        // Taps that come too quickly after the previous one are dropped, and an empty box does
        // nothing here, unlike the close button, which reloads with an empty key.
        if (XOnClickListener.isFastDoubleClick()) return;
        if (TextUtils.isEmpty(getSearchKey())) return;
        getFamilyList(getSearchKey(), 1);
    }

    @OnClick(R.id.family_sign_close)
    public void onCloseClick() {
        // With the box already empty there is nothing to clear; otherwise the list reloads with an
        // empty key, which brings back the recommendation label, and the OK button takes the close
        // button's place.
        if (TextUtils.isEmpty(mEditText.getText())) return;
        mEditText.setText("");
        getFamilyList(getSearchKey(), 1);
        mTvOk.setVisibility(View.VISIBLE);
        mClose.setVisibility(View.GONE);
    }

    /**
     * Every caller passes page 1, so each reply replaces the adapter data through setNewData. The
     * recommendation label is set before the request goes out and shows only for an empty key: ""
     * shows it, while "123" hides it.
     */
    private void getFamilyList(String key, int page) {
        mTvRecommen.setVisibility(TextUtils.isEmpty(key) ? View.VISIBLE : View.GONE);
        RequestHelper.request(mContext, RetrofitClient.createService(FamilyService.class).getFamilyList(key, page))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<SkillFamilyDetailEntity>>>() {

                    @Override
                    public void onNext(ResultEntity<ListEntity<SkillFamilyDetailEntity>> entity) {
                        // On success the OK button gives way to the close button so the search can
                        // be cleared; on failure the server message is toasted and the list keeps
                        // its old rows.
                        if (entity.isSuccess()) {
                            mTvOk.setVisibility(View.GONE);
                            mClose.setVisibility(View.VISIBLE);
                            List<FamilyEntity> agentList = new ArrayList<>();
                            // Each family is copied field by field into a FamilyEntity, with id,
                            // name, number, logo and intro mapped onto the agent fields, because
                            // onItemClick casts rows back to FamilyEntity.
                            for (SkillFamilyDetailEntity family : entity.getData().getList()) {
                                FamilyEntity agent = new FamilyEntity();
                                agent.setAgentId(family.getFamilyId());
                                agent.setAgentName(family.getFamilyName());
                                agent.setAgentNo(family.getFamilyNo());
                                agent.setAgentLogo(family.getFamilyLogo());
                                agent.setAgentIntro(family.getFamilyIntro());
                                agentList.add(agent);
                            }
                            if (page == 1) mFamilyAdapter.setNewData(agentList);
                            else mFamilyAdapter.addData(agentList);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else XToast.showToast(entity.getMsg());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_sign);
        ButterKnife.bind(this);
        init();
        initViews();
        initClicks();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This runs in both branches: any FamilyActivity tracked by the app manager is finished
        // before a result is returned or a fresh FamilyActivity is started.
        XAppManager.getAppManager().finishActivity(FamilyActivity.class);
        // The adapter holds the FamilyEntity objects built in getFamilyList, so this cast matches
        // them.
        FamilyEntity entity = (FamilyEntity) adapter.getItem(position);
        if (mIsSelect) {
            Intent intent = new Intent();
            intent.putExtra("FAMILY", entity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(mContext, FamilyActivity.class);
            // The family id travels in the agent id field set during the copy in getFamilyList.
            intent.putExtra("AGENT_ID", entity.getAgentId());
            intent.putExtra("FAMILY_IS_APPLY", true);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of Search or Enter searches, and it is consumed even when the box is
        // empty; key-down and every other key return false so the EditText handles them normally.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    //处理事件
                    if (!TextUtils.isEmpty(getSearchKey())) {
                        getFamilyList(getSearchKey(), 1);
                    }
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}
