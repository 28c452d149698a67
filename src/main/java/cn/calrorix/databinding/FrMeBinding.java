/*
 * Gives thirty views of the fr_me layout as final typed fields. Besides platform images,
 * LinearLayouts and text views, they include a GrayImageView, a UserAvatarView, a
 * SmartRefreshLayout and a RecyclerView. A subclass locates the views and passes them to the
 * single constructor, which assigns each field once; the class itself never touches the views.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.weight.GrayImageView;
import cn.calrorix.hh.base.weight.UserAvatarView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base binding for layout fr_me; each view field is non-null because the layout declares its id.
 */
public abstract class FrMeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final ImageView ivNoble;

  @NonNull
  public final ImageView ivOfficial;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivUser;

  /**
   * Declared as GrayImageView, not ImageView; FrMeBindingImpl fills it from bindings[11].
   */
  @NonNull
  public final GrayImageView ivWealthLevel;

  /**
   * Filled from bindings[18], right after tvFollowCount at slot 17.
   */
  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final LinearLayout llFocus;

  @NonNull
  public final LinearLayout llFoot;

  @NonNull
  public final LinearLayout llTags;

  /**
   * Filled from bindings[2], directly after refreshLayout in slot 1.
   */
  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llVisitor;

  /**
   * Slot 1, the first id after the root in FrMeBindingImpl's table.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Comes from bindings[30], the highest slot in the table.
   */
  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView tvBag;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvFollowCount;

  /**
   * The capitalised name tvID matches the id R.id.tvID used in FrMeBindingImpl.
   */
  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvInterviewee;

  @NonNull
  public final TextView tvNiceNo;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvStarLevel;

  @NonNull
  public final TextView tvUnreadVisitor;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvVisit;

  @NonNull
  public final TextView tvWallet;

  /**
   * The last constructor parameter, but taken from an early slot, bindings[5].
   */
  @NonNull
  public final UserAvatarView userHead;

  /**
   * Thirty views arrive in alphabetical field order, with userHead last. Fourteen TextView and six
   * ImageView parameters sit side by side, so swapping two still compiles but wires a field to the
   * wrong view. _localFieldCount is handed to ViewDataBinding unchanged; FrMeBindingImpl passes 0.
   */
  public FrMeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivEdit,
      ImageView ivMedal, ImageView ivNoble, ImageView ivOfficial, ImageView ivSetting,
      ImageView ivUser, GrayImageView ivWealthLevel, LinearLayout llFans, LinearLayout llFocus,
      LinearLayout llFoot, LinearLayout llTags, LinearLayout llTop, LinearLayout llVisitor,
      SmartRefreshLayout refreshLayout, RecyclerView rvMenu, TextView tvBag, TextView tvFansCount,
      TextView tvFollowCount, TextView tvID, TextView tvInterviewee, TextView tvNiceNo,
      TextView tvNickname, TextView tvSex, TextView tvShop, TextView tvStarLevel,
      TextView tvUnreadVisitor, TextView tvVip, TextView tvVisit, TextView tvWallet,
      UserAvatarView userHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEdit = ivEdit;
    this.ivMedal = ivMedal;
    this.ivNoble = ivNoble;
    this.ivOfficial = ivOfficial;
    this.ivSetting = ivSetting;
    this.ivUser = ivUser;
    this.ivWealthLevel = ivWealthLevel;
    this.llFans = llFans;
    this.llFocus = llFocus;
    this.llFoot = llFoot;
    this.llTags = llTags;
    this.llTop = llTop;
    this.llVisitor = llVisitor;
    this.refreshLayout = refreshLayout;
    this.rvMenu = rvMenu;
    this.tvBag = tvBag;
    this.tvFansCount = tvFansCount;
    this.tvFollowCount = tvFollowCount;
    this.tvID = tvID;
    this.tvInterviewee = tvInterviewee;
    this.tvNiceNo = tvNiceNo;
    this.tvNickname = tvNickname;
    this.tvSex = tvSex;
    this.tvShop = tvShop;
    this.tvStarLevel = tvStarLevel;
    this.tvUnreadVisitor = tvUnreadVisitor;
    this.tvVip = tvVip;
    this.tvVisit = tvVisit;
    this.tvWallet = tvWallet;
    this.userHead = userHead;
  }
}
