/*
 * Binds index_navigation_bar from the root views of its merge content, which mapBindings scans
 * into a three-slot array. Slot 0 is a LinearLayout kept as mboundView0, slot 1 is the ViewFlipper
 * and slot 2 is the LinearLayout for llEntry. The constructor then tags all root views with this
 * binding and queues a rebind that only clears the dirty flag.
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
public class IndexNavigationBarBindingImpl extends IndexNavigationBarBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The slot numbers differ from the base constructor's parameter order: vfRoom is slot 1 and
    // llEntry is slot 2.
    sViewsWithIds.put(R.id.vfRoom, 1);
    sViewsWithIds.put(R.id.llEntry, 2);
  }

  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public IndexNavigationBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
    // Size 3 covers the root slot and the two ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public IndexNavigationBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // Because the base takes llEntry first, slot 2 is passed before slot 1; swapping them would
    // make both casts fail.
    super(bindingComponent, root[0], 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ViewFlipper) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
