/*
 * Reuses the room-name editor with the rules title: the field is still prefilled from the "name"
 * extra, but the text comes back under "WfName".
 */
package cn.calrorix.hh.mt.audio;

import com.csh.chat.app.R;

/**
 * Edits the room's rules and answers them under "WfName".
 */
public class SetRoomWanFaActivity extends SetRoomNameActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.wanfa);
    }

    @Override
    protected String getResultKey() {
        return "WfName";
    }
}
