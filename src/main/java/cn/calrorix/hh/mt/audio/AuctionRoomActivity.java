package cn.calrorix.hh.mt.audio;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The auction room, room type 301: gifts in it go to the host seat. Its seats are those of the
 * voice room; the room type read from the room decides what the seats and the gift panel show.
 */
@Route(path = "/auctionRoom/AuctionRoomActivity", name = "拍卖房")
public class AuctionRoomActivity extends AudioRoomActivity {
}
