/*
 * Binds a layout that has no id-mapped views. mapBindings runs with a one-slot array and no id
 * table, the root is tagged with this binding, and a rebind is requested. Since there are no
 * variables or observed fields, each rebind only resets the dirty flag.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityContainerWithoutTitleBindingImpl extends ActivityContainerWithoutTitleBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  /**
   * Starts with every bit set, then the constructor's invalidateAll sets it to 1 until
   * executeBindings clears it to 0.
   */
  private long mDirtyFlags = -1L;

  public ActivityContainerWithoutTitleBindingImpl(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 1, sIncludes, sViewsWithIds));
  }

  private ActivityContainerWithoutTitleBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override public void invalidateAll() { mDirtyFlags = 1L; requestRebind(); }
  @Override public boolean hasPendingBindings() { return mDirtyFlags != 0; }
  @Override public boolean setVariable(int variableId, Object variable) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() { mDirtyFlags = 0; }
}
