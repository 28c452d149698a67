/*
 * Builds the room_msg_notice binding from a four-slot array that mapBindings fills: the root goes
 * at 0, and userIcon, tvUsername and tvContent go at 1 to 3. There are no variables or observed
 * fields, so setVariable, onFieldChange and executeBindings change no views. Only mDirtyFlags
 * records pending work, which invalidateAll sets and executeBindings clears.
 */
package cn.calrorix.hh.room.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.room.R;

public class RoomMsgNoticeBindingImpl extends RoomMsgNoticeBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Index 3 for tvContent matches bindings[3], which is passed first to the parent constructor,
    // and the 4 given to mapBindings is one more than the highest index here.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.userIcon, 1);
    sViewsWithIds.put(R.id.tvUsername, 2);
    sViewsWithIds.put(R.id.tvContent, 3);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public RoomMsgNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public RoomMsgNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (cn.calrorix.hh.base.weight.UserIconView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializer has set every bit of mDirtyFlags and replaces that with 1,
    // so hasPendingBindings returns true until executeBindings runs.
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
