/*
 * Maps eighteen views of the layout by resource id into slots 1 to 18 of the array from
 * mapBindings, then passes them in the abstract base's parameter order. There are no variables or
 * observed fields, so a bind pass only clears mDirtyFlags.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cn.dradanor.view.RadarView;
import cn.evdarex.apexbit.R;

public class V2FragmentConnectBtBindingImpl extends V2FragmentConnectBtBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Slot numbers must agree with the casts in the private constructor, and slot 0 is reserved
    // for the root.
    sViewsWithIds.put(R.id.scan_layout, 1);
    sViewsWithIds.put(R.id.radar_view, 2);
    sViewsWithIds.put(R.id.center_icon, 3);
    // Each numbered device group takes three consecutive slots: group 1 uses 4 to 6, group 2 uses
    // 7 to 9, and so on up to group 4 at 13 to 15.
    sViewsWithIds.put(R.id.device_icon_1, 4);
    sViewsWithIds.put(R.id.device_name_1, 5);
    sViewsWithIds.put(R.id.device_address_1, 6);
    sViewsWithIds.put(R.id.device_icon_2, 7);
    sViewsWithIds.put(R.id.device_name_2, 8);
    sViewsWithIds.put(R.id.device_address_2, 9);
    sViewsWithIds.put(R.id.device_icon_3, 10);
    sViewsWithIds.put(R.id.device_name_3, 11);
    sViewsWithIds.put(R.id.device_address_3, 12);
    sViewsWithIds.put(R.id.device_icon_4, 13);
    sViewsWithIds.put(R.id.device_name_4, 14);
    sViewsWithIds.put(R.id.device_address_4, 15);
    sViewsWithIds.put(R.id.state_description, 16);
    sViewsWithIds.put(R.id.pair_layout, 17);
    sViewsWithIds.put(R.id.cancel_button, 18);
  }

  private long mDirtyFlags = -1L;

  public V2FragmentConnectBtBindingImpl(DataBindingComponent component, View root) {
    // 19 slots: the root plus the eighteen mapped views.
    this(component, root, mapBindings(component, root, 19, sIncludes, sViewsWithIds));
  }

  private V2FragmentConnectBtBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // Reorders slots into parameter order. For example, cancel_button sits in slot 18 yet is the
    // first argument, and scan_layout in slot 1 is the seventeenth. A missing id leaves a null
    // field, and a view of another type throws ClassCastException.
    super(component, root, 0,
        (Button) bindings[18], (ImageView) bindings[3], (TextView) bindings[6], (TextView) bindings[9],
        (TextView) bindings[12], (TextView) bindings[15], (ImageView) bindings[4], (ImageView) bindings[7],
        (ImageView) bindings[10], (ImageView) bindings[13], (TextView) bindings[5], (TextView) bindings[8],
        (TextView) bindings[11], (TextView) bindings[14], (LinearLayout) bindings[17], (RadarView) bindings[2],
        (FrameLayout) bindings[1], (TextView) bindings[16]);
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
