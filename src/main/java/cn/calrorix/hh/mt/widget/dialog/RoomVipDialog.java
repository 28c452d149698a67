/*
 * Dialog whose close button only dismisses it. Its open button dismisses it and starts
 * WebViewActivity, passing the VIP address from AppStateHolder under the url extra.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import cn.calrorix.hh.mt.activity.WebViewActivity;

import com.csh.chat.app.R;

import config.AppStateHolder;

/**
 * Offered on tapping the empty VIP seat of a love room (layout dialog_room_vip): the open button
 * leads to the VIP page.
 */
public class RoomVipDialog extends Dialog {

    public RoomVipDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_room_vip);
        findViewById(R.id.room_vip_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.room_vip_open).setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(context, WebViewActivity.class);
            // The address is read at tap time, so a change to urlVip after construction is still
            // picked up.
            intent.putExtra("url", AppStateHolder.UrlConfig.urlVip);
            context.startActivity(intent);
        });
    }
}
