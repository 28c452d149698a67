/*
 * Callbacks a chat list row uses to report message taps, tapped users and welcomes.
 */
package app.chat;

import cn.calrorix.hh.base.net.model.ChatEntity;

public interface ChatActionListener {

    void onMsgClick(ChatEntity chat);

    void onUser(String userId, int userRole, int isNovice, boolean active);

    void onWelcomeUser(int userRole, String userId, String userName);
}
