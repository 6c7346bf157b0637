/*
 * Maps eleven views of the layout by resource id into fixed slots of the array that mapBindings
 * returns, then passes them, reordered, to the abstract base constructor. The layout has no
 * variables or observed fields, so a bind pass only clears mDirtyFlags.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cn.evdarex.apexbit.R;

import com.google.android.material.appbar.AppBarLayout;

public class V2ActivityPressureBindingImpl extends V2ActivityPressureBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Each put pairs a view id with its slot. Slot 0 is the root, so numbering starts at 1 and
    // must agree with the casts in the private constructor.
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.fl_rootview, 2);
    sViewsWithIds.put(R.id.root_view, 3);
    sViewsWithIds.put(R.id.iv_back, 4);
    sViewsWithIds.put(R.id.tv_title, 5);
    sViewsWithIds.put(R.id.iv_pre_day, 6);
    sViewsWithIds.put(R.id.tv_time_title, 7);
    sViewsWithIds.put(R.id.iv_anext_day, 8);
    sViewsWithIds.put(R.id.top_recycleview, 9);
    sViewsWithIds.put(R.id.sport_record_recy_view, 10);
    sViewsWithIds.put(R.id.iv_nodata, 11);
  }

  private long mDirtyFlags = -1L;

  public V2ActivityPressureBindingImpl(DataBindingComponent component, View root) {
    // 12 slots: the root at 0 plus slots 1 to 11 from sViewsWithIds.
    this(component, root, mapBindings(component, root, 12, sIncludes, sViewsWithIds));
  }

  private V2ActivityPressureBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // Reorders slots into the base parameter order. For example, iv_anext_day sits in slot 8 yet
    // is the third argument, so bindings[8] becomes ivAnextDay. A missing id leaves a null field,
    // and a view of the wrong type throws ClassCastException.
    super(component, root, 0,
        (AppBarLayout) bindings[1], (FrameLayout) bindings[2], (TextView) bindings[8], (TextView) bindings[4],
        (ImageView) bindings[11], (TextView) bindings[6], (LinearLayout) bindings[3], (RecyclerView) bindings[10],
        (RecyclerView) bindings[9], (TextView) bindings[7], (TextView) bindings[5]);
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
