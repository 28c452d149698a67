package cn.calrorix.hh.mt.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;
import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.mt.activity.RongChatActivity;
import cn.calrorix.hh.mt.adapter.GiftGridAdapter;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;
import cn.calrorix.hh.mt.widget.pop.GiftNumberPop;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * The gift panel of a private chat (layout fragment_voice_chat_gift), shown in the chat screen's
 * panel: gifts or the bag, a quantity (typed ones come from the chat's input bar through
 * setNumber) and send, which gives the gift to the chat partner.
 */
public class VoiceChatDialogFragment extends Fragment {
    private String mRoomId;
    private String mTargetId;
    private GiftGridAdapter mAdapter;
    private TextView mNumber;
    private TextView mTabGift;
    private TextView mTabPack;
    private boolean mPack;
    private int mQuantity = 1;

    public static VoiceChatDialogFragment getInstance(String roomId, String targetId) {
        VoiceChatDialogFragment fragment = new VoiceChatDialogFragment();
        fragment.mRoomId = roomId;
        fragment.mTargetId = targetId;
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("targetId", targetId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mRoomId = getArguments().getString("roomId");
            mTargetId = getArguments().getString("targetId");
        }
        View view = inflater.inflate(R.layout.fragment_voice_chat_gift, container, false);
        RecyclerView list = view.findViewById(R.id.voice_gift_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new GiftGridAdapter(null, false, 1);
        mAdapter.setEmptyView(new IncludeEmpty(getContext(), R.layout.empty_live).setEmptyImage(R.drawable.ic_empty).getView());
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            List<GiftEntity> gifts = mAdapter.getData();
            for (int i = 0; i < gifts.size(); i++) {
                gifts.get(i).set_checked(i == position);
            }
            mAdapter.notifyDataSetChanged();
        });
        mNumber = view.findViewById(R.id.voice_gift_num);
        mTabGift = view.findViewById(R.id.voice_gift_tab_gift);
        mTabPack = view.findViewById(R.id.voice_gift_tab_pack);
        mTabGift.setOnClickListener(v -> showTab(false));
        mTabPack.setOnClickListener(v -> showTab(true));
        mNumber.setOnClickListener(v -> {
            GiftNumberPop pop = new GiftNumberPop(getContext(), mNumber, num -> {
                if (num == null) {
                    if (getActivity() instanceof RongChatActivity) {
                        ((RongChatActivity) getActivity()).showInputMsgDialog();
                    }
                } else {
                    setNumber(num);
                }
            });
            pop.setPack(mPack);
            pop.show();
        });
        view.findViewById(R.id.voice_gift_send).setOnClickListener(v -> send());
        view.findViewById(R.id.voice_gift_close).setOnClickListener(v -> {
            if (getActivity() instanceof RongChatActivity) {
                ((RongChatActivity) getActivity()).dismissGift();
            }
        });
        showTab(false);
        setNumber(1);
        return view;
    }

    private void showTab(boolean pack) {
        mPack = pack;
        mTabGift.setSelected(!pack);
        mTabPack.setSelected(pack);
        List<GiftEntity> gifts = pack ? MedalManager.getInstance().getPackGifts() : MedalManager.getInstance().getPersonalRoomGifts();
        if (gifts != null) {
            for (GiftEntity gift : gifts) {
                gift.set_checked(false);
            }
        }
        mAdapter.setNewInstance(gifts);
        if (!pack && mQuantity == -1) {
            setNumber(1);
        }
    }

    /**
     * -1 gives the whole bag stack of the chosen gift.
     */
    public void setNumber(int number) {
        if (number == 0) {
            return;
        }
        mQuantity = number;
        if (mNumber != null) {
            mNumber.setText("x" + (number == -1 ? "全部" : String.valueOf(number)));
        }
    }

    private void send() {
        GiftEntity selected = null;
        for (GiftEntity gift : mAdapter.getData()) {
            if (gift.is_checked()) {
                selected = gift;
            }
        }
        if (selected == null) {
            XToast.showToast("请选择礼物");
            return;
        }
        boolean all = mQuantity == -1;
        int quantity = all ? selected.getQuantity() : mQuantity;
        RequestHelper.request(getContext(), RetrofitClient.createService(RoomApi.class)
                        .sendLuckGame(mRoomId, mTargetId, selected.getGiftId(), quantity, mPack, all))
                .subscribe(new ProgressSubscriber<>(getContext(), new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BalanceEntity> result) {
                        if (result.isSuccess()) {
                            XToast.showToast("赠送成功");
                            if (mPack && getActivity() instanceof RongChatActivity) {
                                ((RongChatActivity) getActivity()).initPackageGift();
                            }
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
