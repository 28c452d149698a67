/*
 * Passes a room id, and a password if there is one, to the host screen's room lookup, but only
 * when that host is a BaseActivity.
 */
package cn.calrorix.hh.mt.helper;

import android.app.Activity;

import cn.calrorix.hh.mt.activity.BaseActivity;

/**
 * Enters a room picked from a list (collected rooms): the room lookup, password prompt and room
 * switch of the hosting screen.
 */
public class HeadlineLoadingHelper {

    private final Activity mActivity;

    public HeadlineLoadingHelper(Activity activity) {
        mActivity = activity;
    }

    public void enterRoom(String roomId, String password) {
        // A null room id is ignored. The third argument tells getRoomInfo whether a password was
        // given; null means an unlocked room.
        if (mActivity instanceof BaseActivity && roomId != null) {
            ((BaseActivity) mActivity).getRoomInfo(roomId, password, password != null);
        }
    }
}
