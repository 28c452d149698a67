/*
 * Connects the views of an already inflated layout to the fields of a UserActivity and sends
 * clicks on twelve of those views to its single onViewClicked handler. The constructor runs all
 * lookups against one root view and wires the click listeners as it goes. unbind reverses the
 * work, clearing the activity's view fields and then detaching those twelve listeners. The object
 * holds its activity only between construction and unbind, and unbind may run just once per
 * instance.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.base.weight.GrayImageView;
import cn.calrorix.hh.mt.widget.MViewPager;

import com.csh.chat.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import x.lib.view.image.round.CustomRoundAngleImageView;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses that null to reject a second call.
   */
  private UserActivity target;

  /**
   * Each of the view-prefixed fields keeps a view that got a click listener, so unbind can still
   * reach it after the matching activity field has been nulled.
   */
  private View viewUserBack;

  private View viewUserLoverBg;

  private View viewUserFans;

  private View viewUserFocus;

  private View viewUserCharm;

  private View viewUserRich;

  private View viewRlGoChat;

  private View viewUserChat;

  private View viewUserAddFocus;

  private View viewUserAddFeed;

  private View viewIvAddPhotoWall;

  private View viewLlGuard;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // Searches the whole window through its decor view, so the activity's content must already be
    // set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    target.mBar = Utils.findRequiredView(source, R.id.user_bar, "field 'mBar'");
    // Scratch variable reused for each clickable view: it holds the raw view for the listener and
    // the view-prefixed field while the typed cast goes to the activity field.
    View view;
    // Looks the view up once, then casts that same instance, so the field and the click target are
    // always one object.
    target.mBackIcon =Utils.castView(view = Utils.findRequiredView(source, R.id.user_back, "field 'mBackIcon' and method 'onViewClicked'"), R.id.user_back, "field 'mBackIcon'", ImageView.class);
    viewUserBack = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one already handled, so
    // rapid taps across all these views reach onViewClicked once. All of them share that single
    // handler, which must tell them apart by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked view itself, which is the only thing onViewClicked has to tell the
        // twelve sources apart.
        target.onViewClicked(v);
      }
    });
    target.mMoreIcon = Utils.findRequiredViewAsType(source, R.id.user_more, "field 'mMoreIcon'", ImageView.class);
    target.mAvatarBar = Utils.findRequiredViewAsType(source, R.id.user_avatar_bar, "field 'mAvatarBar'", ImageView.class);
    target.mNameBar = Utils.findRequiredViewAsType(source, R.id.user_user_bar, "field 'mNameBar'", TextView.class);
    target.mFrameView = Utils.findRequiredView(source, R.id.user_frame, "field 'mFrameView'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mTvName'", TextView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'mIvLevel'", GrayImageView.class);
    target.mTvStarLevel = Utils.findRequiredViewAsType(source, R.id.user_star_level, "field 'mTvStarLevel'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'mTvSex'", TextView.class);
    target.mAuthIcon = Utils.findRequiredViewAsType(source, R.id.user_auth_icon, "field 'mAuthIcon'", ImageView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.user_intro, "field 'mTvIntro'", TextView.class);
    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.user_online, "field 'mTvOnline'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mAvatar'", ImageView.class);
    // Stored as a plain View with no cast, since the activity field needs no narrower type for
    // this one.
    view = Utils.findRequiredView(source, R.id.user_lover_bg, "field 'mLoverView' and method 'onViewClicked'");
    target.mLoverView = view;
    viewUserLoverBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoverAvatar = Utils.findRequiredViewAsType(source, R.id.user_lover_avatar, "field 'mLoverAvatar'", ImageView.class);
    target.mTvNo = Utils.findRequiredViewAsType(source, R.id.user_no, "field 'mTvNo'", TextView.class);
    target.mFamily = Utils.findRequiredViewAsType(source, R.id.user_family, "field 'mFamily'", TextView.class);
    target.mNobleIcon = Utils.findRequiredViewAsType(source, R.id.user_noble_icon, "field 'mNobleIcon'", ImageView.class);
    // Same find, cast and listener sequence as the back icon. The counters for fans, focus, charm
    // and rich below each repeat it with their own id.
    target.mTvFans =Utils.castView(view = Utils.findRequiredView(source, R.id.user_fans, "field 'mTvFans' and method 'onViewClicked'"), R.id.user_fans, "field 'mTvFans'", TextView.class);
    viewUserFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFocus =Utils.castView(view = Utils.findRequiredView(source, R.id.user_focus, "field 'mTvFocus' and method 'onViewClicked'"), R.id.user_focus, "field 'mTvFocus'", TextView.class);
    viewUserFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCharm =Utils.castView(view = Utils.findRequiredView(source, R.id.user_charm, "field 'mTvCharm' and method 'onViewClicked'"), R.id.user_charm, "field 'mTvCharm'", TextView.class);
    viewUserCharm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRich =Utils.castView(view = Utils.findRequiredView(source, R.id.user_rich, "field 'mTvRich' and method 'onViewClicked'"), R.id.user_rich, "field 'mTvRich'", TextView.class);
    viewUserRich = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.user_tab, "field 'mMagicIndicator'", MagicIndicator.class);
    // Cast to the project's MViewPager, so the layout must declare that class at this id, or the
    // cast check fails.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.user_pager, "field 'mViewPager'", MViewPager.class);
    target.mControlView = Utils.findRequiredView(source, R.id.user_control, "field 'mControlView'");
    target.mTvChat = Utils.findRequiredViewAsType(source, R.id.user_chat_txt, "field 'mTvChat'", TextView.class);
    target.mTvAddFocus = Utils.findRequiredViewAsType(source, R.id.user_add_focus_txt, "field 'mTvAddFocus'", TextView.class);
    target.userChatIv = Utils.findRequiredViewAsType(source, R.id.user_chat_iv, "field 'userChatIv'", CustomRoundAngleImageView.class);
    // The chat row, userChat, userAddFocus and userAddFeed below are kept as plain Views, each
    // with its own listener.
    view = Utils.findRequiredView(source, R.id.rl_go_chat, "field 'rlGoChat' and method 'onViewClicked'");
    target.rlGoChat = view;
    viewRlGoChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userChatRoom = Utils.findRequiredViewAsType(source, R.id.user_chat_room, "field 'userChatRoom'", TextView.class);
    target.wallRecycleView = Utils.findRequiredViewAsType(source, R.id.user_photo_wall, "field 'wallRecycleView'", RecyclerView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.user_chat, "field 'userChat' and method 'onViewClicked'");
    target.userChat = view;
    viewUserChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_add_focus, "field 'userAddFocus' and method 'onViewClicked'");
    target.userAddFocus = view;
    viewUserAddFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_add_feed, "field 'userAddFeed' and method 'onViewClicked'");
    target.userAddFeed = view;
    viewUserAddFeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A ViewPager2 separate from mViewPager above, bound at its own id.
    target.mWallPager = Utils.findRequiredViewAsType(source, R.id.user_wall_pager, "field 'mWallPager'", ViewPager2.class);
    target.mIvAddPhotoWall =Utils.castView(view = Utils.findRequiredView(source, R.id.iv_add_photo_wall, "field 'mIvAddPhotoWall' and method 'onViewClicked'"), R.id.iv_add_photo_wall, "field 'mIvAddPhotoWall'", ImageView.class);
    viewIvAddPhotoWall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlAvatar = Utils.findRequiredViewAsType(source, R.id.fl_avatar, "field 'mFlAvatar'", FrameLayout.class);
    target.mRvGuard = Utils.findRequiredViewAsType(source, R.id.rv_guard, "field 'mRvGuard'", RecyclerView.class);
    // The guard container is both typed as a LinearLayout and clickable, so it goes through the
    // cast path rather than a plain lookup.
    target.mLlGuard =Utils.castView(view = Utils.findRequiredView(source, R.id.ll_guard, "field 'mLlGuard' and method 'onViewClicked'"), R.id.ll_guard, "field 'mLlGuard'", LinearLayout.class);
    viewLlGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlMedal = Utils.findRequiredViewAsType(source, R.id.ll_medal, "field 'mLlMedal'", LinearLayout.class);
    target.mFlRoomBorder = Utils.findRequiredViewAsType(source, R.id.fl_room_border, "field 'mFlRoomBorder'", FrameLayout.class);
    target.mIvMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'mIvMedal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a repeated call fails at the check above instead
    // of running twice.
    this.target = null;

    // Nulls every field the constructor assigned, in the same order, so the activity no longer
    // references these views. Code reading them after unbind sees null.
    target.mBar = null;
    target.mBackIcon = null;
    target.mMoreIcon = null;
    target.mAvatarBar = null;
    target.mNameBar = null;
    target.mFrameView = null;
    target.mAppBarLayout = null;
    target.mTvName = null;
    target.mIvLevel = null;
    target.mTvStarLevel = null;
    target.mTvSex = null;
    target.mAuthIcon = null;
    target.mTvIntro = null;
    target.mTvOnline = null;
    target.mAvatar = null;
    target.mLoverView = null;
    target.mLoverAvatar = null;
    target.mTvNo = null;
    target.mFamily = null;
    target.mNobleIcon = null;
    target.mTvFans = null;
    target.mTvFocus = null;
    target.mTvCharm = null;
    target.mTvRich = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mControlView = null;
    target.mTvChat = null;
    target.mTvAddFocus = null;
    target.userChatIv = null;
    target.rlGoChat = null;
    target.userChatRoom = null;
    target.wallRecycleView = null;
    target.collapsingToolbarLayout = null;
    target.userChat = null;
    target.userAddFocus = null;
    target.userAddFeed = null;
    target.mWallPager = null;
    target.mIvAddPhotoWall = null;
    target.mFlAvatar = null;
    target.mRvGuard = null;
    target.mLlGuard = null;
    target.mLlMedal = null;
    target.mFlRoomBorder = null;
    target.mIvMedal = null;

    // Each anonymous listener captured the final target, so removing it drops the view's path back
    // to the activity. Nulling the stored view afterwards releases this binder's own reference.
    viewUserBack.setOnClickListener(null);
    viewUserBack = null;
    viewUserLoverBg.setOnClickListener(null);
    viewUserLoverBg = null;
    viewUserFans.setOnClickListener(null);
    viewUserFans = null;
    viewUserFocus.setOnClickListener(null);
    viewUserFocus = null;
    viewUserCharm.setOnClickListener(null);
    viewUserCharm = null;
    viewUserRich.setOnClickListener(null);
    viewUserRich = null;
    viewRlGoChat.setOnClickListener(null);
    viewRlGoChat = null;
    viewUserChat.setOnClickListener(null);
    viewUserChat = null;
    viewUserAddFocus.setOnClickListener(null);
    viewUserAddFocus = null;
    viewUserAddFeed.setOnClickListener(null);
    viewUserAddFeed = null;
    viewIvAddPhotoWall.setOnClickListener(null);
    viewIvAddPhotoWall = null;
    // Last of the twelve. A new clickable binding needs a field, a listener in the constructor and
    // a matching pair of lines here.
    viewLlGuard.setOnClickListener(null);
    viewLlGuard = null;
  }
}
