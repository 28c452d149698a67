/*
 * Binds SystemMsg rows: a minute-precision timestamp, an optional image, title and body, and a
 * "look" action row with its divider. Each part is hidden when its source value is empty, and the
 * body's top padding depends on whether a title is shown.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.msg.SystemMsg;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.utils.XDateUtils;
import x.lib.utils.XLog;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMsg, BaseViewHolder> {

    public SystemMessageAdapter(@Nullable List<SystemMsg> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SystemMsg item) {
        // The timestamp is treated as milliseconds and formatted down to the minute.
        holder.setText(R.id.item_msg_time, XDateUtils.formatMillisToDate(item.getTimestamp(),"yyyy-MM-dd HH:mm"));
        if(!TextUtils.isEmpty(item.getImage())){
            XLog.v("Sys","图片地址"+item.getImage());
            ImageLoader.loadImage(item.getImage(),(ImageView) holder.getView(R.id.item_msg_icon));
        }

        holder.setText(R.id.item_msg_title,item.getTitle());
        holder.setText(R.id.item_msg_content,item.getBody());

        View content = holder.getView(R.id.item_msg_content);
        // With no title, the body gets 10dp of top padding; with a title, top padding is 0 so the
        // body sits directly under it. Side padding is 16dp and bottom padding is 10dp in both
        // cases.
        if(TextUtils.isEmpty(item.getTitle())){
            content.setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(),16),AutoSizeUtils.dp2px(BaseApp.getInstance(),10),AutoSizeUtils.dp2px(BaseApp.getInstance(),16),AutoSizeUtils.dp2px(BaseApp.getInstance(),10));
        }else {
            content.setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(),16),0,AutoSizeUtils.dp2px(BaseApp.getInstance(),16),AutoSizeUtils.dp2px(BaseApp.getInstance(),10));
        }


        holder.setGone(R.id.item_msg_icon,TextUtils.isEmpty(item.getImage()));
        holder.setGone(R.id.item_msg_title,TextUtils.isEmpty(item.getTitle()));
        holder.setGone(R.id.item_msg_content,TextUtils.isEmpty(item.getBody()));

        // An actionType of 0 hides both the look button and its divider line.
        holder.setGone(R.id.item_msg_look,item.getActionType() == 0);
        holder.setGone(R.id.item_msg_look_line,item.getActionType() == 0);


    }

}
