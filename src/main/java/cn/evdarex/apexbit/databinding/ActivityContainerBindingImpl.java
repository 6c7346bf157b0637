/*
 * Builds the container binding in three steps: mapBindings finds the three id-tagged views in the
 * inflated tree, the private constructor passes them to the parent, and a rebind is scheduled. No
 * variables or observed fields exist, so a rebind changes no view and only clears the dirty flag.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cn.evdarex.apexbit.R;

public class ActivityContainerBindingImpl extends ActivityContainerBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Maps each view id to its slot in the bindings array. Slots 1 to 3 are used, so no id claims
    // slot 0.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.container, 3);
  }

  private long mDirtyFlags = -1L;

  public ActivityContainerBindingImpl(DataBindingComponent component, View root) {
    // The array size of 4 covers slots 0 through 3, which matches the highest slot in
    // sViewsWithIds.
    this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityContainerBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // Casts follow the id table: slot 3 is the frame, slot 1 the back view and slot 2 the title. A
    // slot whose view type differs from its cast throws ClassCastException.
    super(component, root, 0, (FrameLayout) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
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
