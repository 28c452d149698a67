package cn.calrorix.hh.mt.audio;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The personal live room, room type 302: gifts in it go to the host seat. Its seats are those of
 * the voice room; the room type read from the room decides what the seats and the gift panel show.
 */
@Route(path = "/personRoom/PersonalRoomActivity", name = "个人房")
public class PersonalRoomActivity extends AudioRoomActivity {
}
