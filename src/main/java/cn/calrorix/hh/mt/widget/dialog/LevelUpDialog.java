/*
 * Fills the whole dialog once, in the constructor, from the level-up message. The message must not
 * be null because its getters are called directly. The button only closes the dialog.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.msg.ActivityMedalLevelUpMsg;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.csh.chat.app.R;

/**
 * Congratulates the user on a medal level-up (layout dialog_level_up): the medal's image, name
 * and new level.
 */
public class LevelUpDialog extends Dialog {

    public LevelUpDialog(Context context, ActivityMedalLevelUpMsg msg) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_level_up);
        ImageView icon = findViewById(R.id.level_up_icon);
        TextView content = findViewById(R.id.level_up_content);
        ImageLoader.loadImage(msg.getMedalImage(), icon);
        // Built in code from the medal name and level. For example, name X at level 3 gives
        // 恭喜你的「X」升到 Lv.3.
        content.setText("恭喜你的「" + msg.getMedalName() + "」升到 Lv." + msg.getLevel());
        findViewById(R.id.level_up_ok).setOnClickListener(v -> dismiss());
    }
}
