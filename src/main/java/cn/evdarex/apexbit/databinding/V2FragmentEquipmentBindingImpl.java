/*
 * Binding for the equipment layout. A static table gives four view ids the slots 1 to 4, and
 * mapBindings fills a five-entry array from the inflated root. The constructor hands those slots
 * to the base fields and then schedules a rebind that only clears the dirty flags.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cn.evdarex.apexbit.R;

public class V2FragmentEquipmentBindingImpl extends V2FragmentEquipmentBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // The ids take slots 1 to 4, so the array passed to mapBindings needs 5 entries.
    sViewsWithIds.put(R.id.tv_connect_watch, 1);
    sViewsWithIds.put(R.id.tv_device_setting, 2);
    sViewsWithIds.put(R.id.tv_frequent_contacts, 3);
    sViewsWithIds.put(R.id.tv_ecard, 4);
  }

  private long mDirtyFlags = -1L;

  public V2FragmentEquipmentBindingImpl(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
  }

  private V2FragmentEquipmentBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // The slots are reordered to the base parameter order: ecard sits in slot 4 and frequent
    // contacts in slot 3, so bindings[4] is passed before bindings[3].
    super(component, root, 0,
        (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The layout has no variables, so a rebind has nothing to compute beyond resetting mDirtyFlags.
   */
  @Override public void invalidateAll() { mDirtyFlags = 1L; requestRebind(); }
  @Override public boolean hasPendingBindings() { return mDirtyFlags != 0; }
  @Override public boolean setVariable(int variableId, Object variable) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() { mDirtyFlags = 0; }
}
