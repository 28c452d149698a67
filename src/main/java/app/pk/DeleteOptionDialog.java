/*
 * Option sheet for one feed item, holding the controller, feed id and list position fixed when it
 * opens. Option one deletes: official accounts delete at once through ActivityManager and
 * DeleteCallback, and others first see a confirm prompt. Option two only closes the sheet.
 */
package app.pk;

import android.content.Context;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.ActivityManager;
import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;

import com.csh.chat.app.R;

public class DeleteOptionDialog extends TakeOptionDialog {

    public final LineFeedController feedController;
    public final String feedId;
    /**
     * Adapter index captured when the sheet opens; both delete paths remove this index.
     */
    public final int position;

    public DeleteOptionDialog(LineFeedController feedController, Context context, String activityId, int position) {
        super(context);
        this.feedController = feedController;
        this.feedId = activityId;
        this.position = position;
    }

    @Override
    public void optionOne() {
        dismiss();
        if (GreenDaoManager.getInstance().getUserDao().getIsOfficial() == 1) {
            ActivityManager.getInstance(mContext).deleteFeed(feedId, new DeleteCallback(this));
        } else {
            DialogHelper.showConfirmDialog(mContext, ResourceUtils.getString(R.string.delete_this_activity), new DeleteConfirmListener(this));
        }
    }

    @Override
    public void optionTwo() {
        dismiss();
    }

}
