/*
 * Creates the fr_index binding. Sixteen ids map to slots 1 to 16, and mapBindings walks the
 * ConstraintLayout root into a seventeen-slot array. The constructor casts each slot to its
 * field's type, with custom widget types cast like platform ones. After clearing the root tag and
 * registering itself on the root, the binding tracks a single dirty bit. invalidateAll sets that
 * bit and asks for a rebind, and executeBindings, having nothing to bind, resets it.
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
public class FrIndexBindingImpl extends FrIndexBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 0 is reserved for the root, so topLayout takes slot 1 and rvRoom takes the last slot,
    // 16.
    sViewsWithIds.put(R.id.topLayout, 1);
    sViewsWithIds.put(R.id.tvSearch, 2);
    sViewsWithIds.put(R.id.ivSearch, 3);
    sViewsWithIds.put(R.id.tvFirstRecharge, 4);
    sViewsWithIds.put(R.id.ivRank, 5);
    sViewsWithIds.put(R.id.refreshLayout, 6);
    sViewsWithIds.put(R.id.indexTopLine, 7);
    sViewsWithIds.put(R.id.indexNavigationBar, 8);
    sViewsWithIds.put(R.id.banner, 9);
    sViewsWithIds.put(R.id.indexFlash, 10);
    sViewsWithIds.put(R.id.tvRecommendTitle, 11);
    sViewsWithIds.put(R.id.rvRecommendRoom, 12);
    sViewsWithIds.put(R.id.rvVoiceRoom, 13);
    sViewsWithIds.put(R.id.tvHotTitle, 14);
    sViewsWithIds.put(R.id.rvHotRoom, 15);
    sViewsWithIds.put(R.id.rvRoom, 16);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FrIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 covers the root and the sixteen ids; each slot number in the table must stay below it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  public FrIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A cast throws ClassCastException if the layout's view at a slot has another type; for
    // example, slot 9 must be a ConvenientBanner.
    super(bindingComponent, root, 0
        , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[9]
        , (com.privobex.chat.weight.IndexFlashView) bindings[10]
        , (com.privobex.chat.weight.IndexNavigationBar) bindings[8]
        , (com.privobex.chat.weight.IndexTopLineView) bindings[7]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs: 0x1 is the only bit, so nothing else can be lost.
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
    // Returns true for any variable id without storing it.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Cleared under the lock invalidateAll uses; a later invalidateAll sets the bit again and
    // requests another pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
