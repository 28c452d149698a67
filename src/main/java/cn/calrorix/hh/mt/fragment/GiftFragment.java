/*
 * Shows one page of the room gift panel as a 4-column grid. For TYPE_PACK, init reads the pack
 * gifts from MedalManager; any other type shows the list given to newInstance. If checkedGiftId
 * matches a shown gift, init preselects it. Taps go through select, which checks exactly one gift
 * and tells the listener. The panel calls refreshGifts, clearGifts and resetSelection to keep the
 * page in step with sends and with selections on other pages.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.mt.adapter.GiftGridAdapter;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the room gift panel: a 4-column grid of gifts. Type TYPE_PACK shows the user's
 * pack (MedalManager's pack gifts, read again on refreshGifts); any other type shows the list it
 * was built with. A tap selects one gift and reports it to the panel.
 */
public class GiftFragment extends BaseFragment {
    /**
     * The pack page is the only type that reloads its gifts from MedalManager.
     */
    public static final int TYPE_PACK = 3;

    private RecyclerView mRecyclerView;
    private IncludeEmpty mEmpty;
    private GiftGridAdapter mAdapter;
    private OnGiftSelectListener mListener;
    private int mType;
    /**
     * Kept only in this field, not in the arguments. When the field is null, setGifts shows an
     * empty page.
     */
    private List<GiftEntity> mGifts;

    public interface OnGiftSelectListener {
        void onGiftSelect(GiftEntity gift);
    }

    /**
     * @param displayMode passed to GiftGridAdapter (3 shows naming and room score)
     * @param position    the page index in the panel
     * @param checkedGiftId a gift to select when the page opens, may be null
     */
    public static GiftFragment newInstance(List<GiftEntity> gifts, int type, int displayMode, int position, String checkedGiftId) {
        GiftFragment fragment = new GiftFragment();
        fragment.mGifts = gifts;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("displayMode", displayMode);
        args.putString("checkedGiftId", checkedGiftId);
        fragment.setArguments(args);
        return fragment;
    }

    public GiftFragment setOnGiftSelectListener(OnGiftSelectListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        initClicks();
        init();
    }

    @Override
    public void initViews() {
        // Read here, before init and refreshGifts, which both branch on the type.
        mType = getArguments().getInt("type");
        mEmpty = new IncludeEmpty(mView, R.id.gift_tab_empty).setEmptyImage(R.drawable.ic_empty)
                .setEmptyText(getString(R.string.empty));
        mRecyclerView = mView.findViewById(R.id.gift_tab_pager);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new GiftGridAdapter(null, false, getArguments().getInt("displayMode"));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initClicks() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> select(mAdapter.getItem(position)));
    }

    @Override
    public void init() {
        setGifts(mType == TYPE_PACK ? MedalManager.getInstance().getPackGifts() : mGifts);
        String checkedGiftId = getArguments().getString("checkedGiftId");
        // Only the first gift whose id matches is selected. Because this goes through select, the
        // listener also hears about the preselection.
        if (!TextUtils.isEmpty(checkedGiftId)) {
            for (GiftEntity gift : mAdapter.getData()) {
                if (TextUtils.equals(gift.getGiftId(), checkedGiftId)) {
                    select(gift);
                    break;
                }
            }
        }
    }

    private void setGifts(List<GiftEntity> gifts) {
        // The adapter gets its own copy of the list, so rows it adds or removes never change
        // MedalManager's list or mGifts. The GiftEntity objects are still shared, including their
        // checked flags.
        mAdapter.setNewInstance(gifts == null ? new ArrayList<>() : new ArrayList<>(gifts));
        // The empty view follows the copy, so both a null list and an empty list show it.
        mEmpty.getView().setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void select(GiftEntity gift) {
        for (GiftEntity item : mAdapter.getData()) {
            // Matches by reference, so exactly the tapped object is checked and every other gift
            // on this page is unchecked.
            item.set_checked(item == gift);
        }
        mAdapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onGiftSelect(gift);
        }
    }

    /**
     * Shows the page's gifts again: the pack page re-reads the pack, whose counts change with
     * each send; other pages redraw.
     */
    public void refreshGifts() {
        // Before the view exists there is no adapter, and the call does nothing.
        if (mAdapter == null) {
            return;
        }
        if (mType == TYPE_PACK) {
            setGifts(MedalManager.getInstance().getPackGifts());
        } else {
            // Non-pack pages keep their list and only redraw, for example to show changed checked
            // flags.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the page, as after sending the whole pack.
     */
    public void clearGifts() {
        if (mAdapter != null) {
            // Passing null gives an empty copy, so the grid empties and the empty view shows.
            setGifts(null);
        }
    }

    /**
     * Clears the highlight, when the selection moved to another page.
     */
    public void resetSelection() {
        if (mAdapter == null) {
            return;
        }
        // Unchecks every gift without calling the listener, so the panel keeps the selection it
        // moved elsewhere.
        for (GiftEntity item : mAdapter.getData()) {
            item.set_checked(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
