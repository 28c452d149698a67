/*
 * Creates the ac_wallet binding from an inflated root view. Nineteen view ids are mapped to slots
 * 1 to 19, and mapBindings fills a twenty-slot array by walking the root. The constructor casts
 * each slot into the matching base field, then clears the root tag and registers the binding on
 * the root. A dirty bit guarded by this object's lock tracks whether a rebind is pending; because
 * the layout binds no values, executeBindings only resets that bit.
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
public class AcWalletBindingImpl extends AcWalletBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 0 is the root, so numbering starts at 1 and runs to 19, one below the array size passed
    // to mapBindings.
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.refreshLayout, 2);
    sViewsWithIds.put(R.id.tvCoin, 3);
    sViewsWithIds.put(R.id.tvRecharge, 4);
    sViewsWithIds.put(R.id.tvDetail1, 5);
    sViewsWithIds.put(R.id.tvTransfer, 6);
    sViewsWithIds.put(R.id.tvStarChen, 7);
    sViewsWithIds.put(R.id.tvExchange, 8);
    sViewsWithIds.put(R.id.tvWithout, 9);
    sViewsWithIds.put(R.id.tvDetail2, 10);
    sViewsWithIds.put(R.id.tvGoldBalance, 11);
    sViewsWithIds.put(R.id.tvExchangeCoin, 12);
    sViewsWithIds.put(R.id.tvDetail3, 13);
    sViewsWithIds.put(R.id.tvGameCoin, 14);
    sViewsWithIds.put(R.id.tvExchange5, 15);
    sViewsWithIds.put(R.id.tvDetail5, 16);
    sViewsWithIds.put(R.id.ivBg4, 17);
    sViewsWithIds.put(R.id.ivBankLogo, 18);
    sViewsWithIds.put(R.id.tvCardNo, 19);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public AcWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 is the slot count: the root plus the nineteen mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  public AcWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the base constructor's alphabetical order, so ivBankLogo takes bindings[18] and
    // tvCardNo takes bindings[19]. A cast throws ClassCastException at construction if a layout
    // view's type does not match.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[17]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[9]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing loses nothing, since 0x1 is the only bit this binding uses.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // No included layouts exist, so only this binding's own flag decides the answer.
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id and stores nothing.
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
