/*
 * Creates the fr_me binding for a LinearLayout root. Thirty ids map to slots 1 to 30, and
 * mapBindings walks the root into a thirty-one-slot array. The constructor casts every slot into
 * the base fields in alphabetical order, so slot order and argument order differ throughout. It
 * then clears the root tag, records the binding on the root and invalidates. From then on a single
 * dirty bit, guarded by this object's lock, tracks a pending rebind that executeBindings simply
 * clears.
 */
package cn.calrorix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.csh.chat.app.R;

/**
 * A binding with no variables or observables; it only gives typed access to views, so
 * executeBindings has nothing to update.
 */
public class FrMeBindingImpl extends FrMeBinding {

  /**
   * Null because the layout includes no other layouts, so no child bindings are created or
   * checked.
   */
  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 0 belongs to the root, so refreshLayout starts at 1. A new id would need the next free
    // slot, 31, and a larger count in mapBindings.
    sViewsWithIds.put(R.id.refreshLayout, 1);
    sViewsWithIds.put(R.id.llTop, 2);
    sViewsWithIds.put(R.id.ivEdit, 3);
    sViewsWithIds.put(R.id.ivSetting, 4);
    sViewsWithIds.put(R.id.userHead, 5);
    sViewsWithIds.put(R.id.tvNickname, 6);
    sViewsWithIds.put(R.id.ivOfficial, 7);
    sViewsWithIds.put(R.id.tvID, 8);
    sViewsWithIds.put(R.id.tvSex, 9);
    sViewsWithIds.put(R.id.llTags, 10);
    sViewsWithIds.put(R.id.ivWealthLevel, 11);
    sViewsWithIds.put(R.id.tvStarLevel, 12);
    sViewsWithIds.put(R.id.ivNoble, 13);
    sViewsWithIds.put(R.id.ivMedal, 14);
    sViewsWithIds.put(R.id.ivUser, 15);
    sViewsWithIds.put(R.id.llFocus, 16);
    sViewsWithIds.put(R.id.tvFollowCount, 17);
    sViewsWithIds.put(R.id.llFans, 18);
    sViewsWithIds.put(R.id.tvFansCount, 19);
    sViewsWithIds.put(R.id.llFoot, 20);
    sViewsWithIds.put(R.id.tvVisit, 21);
    sViewsWithIds.put(R.id.llVisitor, 22);
    sViewsWithIds.put(R.id.tvInterviewee, 23);
    sViewsWithIds.put(R.id.tvUnreadVisitor, 24);
    sViewsWithIds.put(R.id.tvWallet, 25);
    sViewsWithIds.put(R.id.tvBag, 26);
    sViewsWithIds.put(R.id.tvVip, 27);
    sViewsWithIds.put(R.id.tvShop, 28);
    sViewsWithIds.put(R.id.tvNiceNo, 29);
    sViewsWithIds.put(R.id.rvMenu, 30);
  }

  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public FrMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 31 is the root plus thirty mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }
  public FrMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // As an example of the reordering, the first argument ivEdit reads bindings[3], while
    // userHead, the last argument, reads bindings[5].
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[15]
        , (cn.calrorix.hh.base.weight.GrayImageView) bindings[11]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[22]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[30]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[25]
        , (cn.calrorix.hh.base.weight.UserAvatarView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root view's tag; setRootTag then records this binding on the root so it can be
    // found from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit; assigning it replaces the all-ones value set by the field
        // initializer.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Checks only this binding's own flag, since there are no included child bindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Any variable id is reported as set, though nothing is stored.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields means no observable ever reports here.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The only work a rebind does; nothing is written to the views.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
