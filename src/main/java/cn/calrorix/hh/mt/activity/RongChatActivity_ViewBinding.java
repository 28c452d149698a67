/*
 * Connects RongChatActivity's three bound fields to the chat_frame, chat_skill_banner and
 * chat_animation views, found under the window's decor view unless another root is given. A
 * missing view or one of the wrong type throws during lookup.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.animation.AnimationView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.csh.chat.app.R;

public class RongChatActivity_ViewBinding implements Unbinder {
    private RongChatActivity target;

    @UiThread
    public RongChatActivity_ViewBinding(RongChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RongChatActivity_ViewBinding(RongChatActivity target, View source) {
        this.target = target;

        target.mFrameView = Utils.findRequiredView(source, R.id.chat_frame, "field 'mFrameView'");
        target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.chat_skill_banner, "field 'mConvenientBanner'", ConvenientBanner.class);
        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.chat_animation, "field 'mAnimationView'", AnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RongChatActivity target = this.target;
        // Clearing target first makes any second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameView = null;
        target.mConvenientBanner = null;
        target.mAnimationView = null;
    }
}
