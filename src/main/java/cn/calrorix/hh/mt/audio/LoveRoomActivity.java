package cn.calrorix.hh.mt.audio;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The blind-date (love) room, room type 101: the voice room with the VIP seat shown. Its seats are
 * those of the voice room; the room type read from the room decides what the seats and the gift
 * panel show.
 */
@Route(path = "/loveRoom/LoveRoomActivity", name = "相亲房")
public class LoveRoomActivity extends AudioRoomActivity {
}
