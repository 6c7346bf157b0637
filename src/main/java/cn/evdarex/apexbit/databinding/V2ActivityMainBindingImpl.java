/*
 * Maps the layout's TabLayout by its resource id into slot 1 and hands it to the abstract base.
 * There are no variables, so each bind pass only clears the dirty flag.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import cn.evdarex.apexbit.R;

import com.google.android.material.tabs.TabLayout;

public class V2ActivityMainBindingImpl extends V2ActivityMainBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Slot 1 must match the bindings[1] cast in the private constructor, because slot 0 is the
    // root.
    sViewsWithIds.put(R.id.tabs, 1);
  }

  private long mDirtyFlags = -1L;

  public V2ActivityMainBindingImpl(DataBindingComponent component, View root) {
    // Two slots hold the root and the tabs view. If the layout lacks that id, bindings[1] stays
    // null despite @NonNull, and a view of another type throws ClassCastException at the cast.
    this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
  }

  private V2ActivityMainBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0, (TabLayout) bindings[1]);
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
