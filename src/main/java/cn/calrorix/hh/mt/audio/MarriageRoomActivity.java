package cn.calrorix.hh.mt.audio;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The wedding room, room type 303. Its seats are those of the voice room; the room type read from
 * the room decides what the seats and the gift panel show.
 */
@Route(path = "/marriageRoom/MarriageRoomActivity", name = "婚礼房")
public class MarriageRoomActivity extends AudioRoomActivity {
}
