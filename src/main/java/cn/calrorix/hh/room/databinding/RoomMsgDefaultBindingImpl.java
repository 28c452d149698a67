/*
 * Builds the room_msg_default binding from an inflated view tree. The two-argument constructor
 * calls mapBindings to fill a six-slot array: index 0 holds the root and 1 to 5 hold the views
 * listed in sViewsWithIds. The three-argument constructor then casts each slot and hands it to the
 * parent in its parameter order. The layout binds no variables, so the dirty-flag methods only
 * track whether a rebind was requested.
 */
package cn.calrorix.hh.room.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.room.R;

public class RoomMsgDefaultBindingImpl extends RoomMsgDefaultBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    // These indexes decide which bindings slot each view lands in, and the casts in the
    // constructor read the same indexes; for example, ivEmoji goes to 5 and is passed first.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.userAvatar, 1);
    sViewsWithIds.put(R.id.tvUsername, 2);
    sViewsWithIds.put(R.id.userIcon, 3);
    sViewsWithIds.put(R.id.tvContent, 4);
    sViewsWithIds.put(R.id.ivEmoji, 5);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public RoomMsgDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 is one more than the highest index in sViewsWithIds, leaving slot 0 for the root
    // ConstraintLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public RoomMsgDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (cn.calrorix.hh.base.weight.UserAvatarView) bindings[1]
        , (cn.calrorix.hh.base.weight.UserIconView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the "layout/room_msg_default_0" tag that getDataBinder matched before setRootTag
    // stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The field initializer has already set every bit of mDirtyFlags by this point, and this call
    // replaces that with 1 and requests a rebind; executeBindings later sets it to 0, and from
    // then on hasPendingBindings returns false.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
