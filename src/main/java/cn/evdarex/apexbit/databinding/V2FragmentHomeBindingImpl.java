/*
 * Binding for the home layout. A static table gives the weather row, icon, weather text and
 * pressure text slots 1 to 4. mapBindings fills a five-entry array, and the constructor passes
 * those slots to the base fields in parameter order. The rebind it then schedules only clears the
 * dirty flags.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cn.evdarex.apexbit.R;

public class V2FragmentHomeBindingImpl extends V2FragmentHomeBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Slots 1 to 4 are used, which is why mapBindings is asked for 5 entries.
    sViewsWithIds.put(R.id.ll_weather, 1);
    sViewsWithIds.put(R.id.iv_weather, 2);
    sViewsWithIds.put(R.id.tv_weather, 3);
    sViewsWithIds.put(R.id.tv_pressure, 4);
  }

  private long mDirtyFlags = -1L;

  public V2FragmentHomeBindingImpl(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
  }

  private V2FragmentHomeBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // This matches the base order icon, row, pressure, weather. The icon is slot 2, the row slot
    // 1, pressure slot 4 and weather slot 3, so the arguments read 2, 1, 4, 3.
    super(component, root, 0,
        (ImageView) bindings[2], (LinearLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[3]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override public void invalidateAll() { mDirtyFlags = 1L; requestRebind(); }
  @Override public boolean hasPendingBindings() { return mDirtyFlags != 0; }
  @Override public boolean setVariable(int variableId, Object variable) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  /**
   * There are no variables or expressions, so binding only marks the state clean.
   */
  @Override protected void executeBindings() { mDirtyFlags = 0; }
}
