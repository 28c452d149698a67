/*
 * Declares the calls a room screen makes on its presenter. The interface holds no logic, so each
 * behaviour lies with the implementing class.
 */
package room.presenter;

import cn.calrorix.hh.base.net.model.UserEntity;

import x.lib.base.mvp.BasePresenter;

/**
 * What a room presenter offers its screen (RoomPresenter2 implements it): room chat and audio,
 * user cards, follows, reports, wallet and gift-bag sync.
 */
public interface RoomPresenterContract extends BasePresenter {

    void loadGiftBag();

    void sendTextMessage(String text);

    void setRoomId(String roomId);

    void joinChannel(String channelName, String token);

    void setMuted(boolean muted);

    void loadUserInfo(String userId, boolean isUpdate);

    void followUser(String userId);

    void unfollowUser(String userId);

    void reportUser(String userId);

    void submitReport(String userId, String reason);

    void stopChat();

    void queryRoomStatus(String roomId);

    void onDestroy();

    void syncWalletBalance();

    void loadVoiceChatDetail(String userId);

    /**
     * The only member that answers with a value; every other call returns nothing.
     */
    UserEntity getUserInfo();
}
