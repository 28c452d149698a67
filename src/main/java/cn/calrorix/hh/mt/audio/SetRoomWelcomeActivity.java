/*
 * Reuses the room-name editor with the welcome title: the field is still prefilled from the "name"
 * extra, and the text comes back under "WelcomeName".
 */
package cn.calrorix.hh.mt.audio;

import com.csh.chat.app.R;

/**
 * Edits the room's welcome text and answers it under "WelcomeName".
 */
public class SetRoomWelcomeActivity extends SetRoomNameActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.welcome);
    }

    @Override
    protected String getResultKey() {
        return "WelcomeName";
    }
}
