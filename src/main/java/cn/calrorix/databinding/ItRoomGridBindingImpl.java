/*
 * Maps eleven child ids to array slots 1 to 11, with slot 0 as the root FrameLayout. The
 * two-argument constructor uses that map to fill the array through mapBindings. The delegated
 * constructor casts each slot into the base class's fields, tags the root and requests a first
 * pass. The only state after that is mDirtyFlags, which invalidateAll and executeBindings set and
 * clear under this object's lock.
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
public class ItRoomGridBindingImpl extends ItRoomGridBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Each id's value is the index of its view in the bindings array, for example R.id.ivCover at
    // slot 1 and R.id.layoutBorder at slot 11; the indices must match the ones read in the
    // constructor below.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ivCover, 1);
    sViewsWithIds.put(R.id.ivTag, 2);
    sViewsWithIds.put(R.id.tvRoomName, 3);
    sViewsWithIds.put(R.id.tvCategory, 4);
    sViewsWithIds.put(R.id.tvHeat, 5);
    sViewsWithIds.put(R.id.avatar1, 6);
    sViewsWithIds.put(R.id.avatar2, 7);
    sViewsWithIds.put(R.id.avatar3, 8);
    sViewsWithIds.put(R.id.avatar4, 9);
    sViewsWithIds.put(R.id.avatar5, 10);
    sViewsWithIds.put(R.id.layoutBorder, 11);
  }

  @NonNull
  public final android.widget.FrameLayout mboundView0;

  public ItRoomGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Sizes the array at 12: slot 0 for the root plus 11 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  public ItRoomGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order. avatar1 is
    // bindings[6] because R.id.avatar1 maps to 6, and tvRoomName, at slot 3, is passed last.
    // Reordering either side without the other puts a view in the wrong field, or throws if the
    // types differ.
    super(bindingComponent, root, 0
        , (cn.calrorix.hh.base.weight.UserAvatarView) bindings[6]
        , (cn.calrorix.hh.base.weight.UserAvatarView) bindings[7]
        , (cn.calrorix.hh.base.weight.UserAvatarView) bindings[8]
        , (cn.calrorix.hh.base.weight.UserAvatarView) bindings[9]
        , (cn.calrorix.hh.base.weight.UserAvatarView) bindings[10]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.view.View) bindings[11]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    // Slot 0 is always the root and is not one of the eleven mapped ids.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The constructor ends with the flag at 1, overwriting the all-ones initializer value that
    // Java assigns after super() returns.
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
      // Non-zero means that invalidateAll ran after the last executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Reports true for every id but stores nothing.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables were registered (zero local fields), so this never requests a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No view values are computed here; the only effect is the flag reset, which makes
      // hasPendingBindings return false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
