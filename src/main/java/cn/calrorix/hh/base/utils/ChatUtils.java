package cn.calrorix.hh.base.utils;

import cn.calrorix.hh.base.dao.GreenDaoManager;

import config.AppStateHolder;

/**
 * Private chat rules from the remote audit config.
 */
public class ChatUtils {

    /**
     * True while the audit limits are on and the signed-in user's wealth level is below the level
     * needed to speak in private chats.
     */
    public static boolean isLimited() {
        return AppStateHolder.auditSwitchStatus == 1
                && GreenDaoManager.getInstance().getUserDao().getWealthLevel() < AppStateHolder.privateSpeakLevelLimit;
    }
}
