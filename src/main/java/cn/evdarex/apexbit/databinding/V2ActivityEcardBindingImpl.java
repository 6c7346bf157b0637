/*
 * Builds this binding: mapBindings fills a seven-slot array from six id-tagged views, the private
 * constructor reorders those slots into the parent's fields, and a rebind is scheduled. Without
 * variables or observed fields, rebinding only clears the dirty flag.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cn.evdarex.apexbit.R;

public class V2ActivityEcardBindingImpl extends V2ActivityEcardBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Assigns slots 1 through 6 in this order; no id claims slot 0.
    sViewsWithIds.put(R.id.ib_back, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.base_right_img_btn, 3);
    sViewsWithIds.put(R.id.iv_card, 4);
    sViewsWithIds.put(R.id.progress_bar, 5);
    sViewsWithIds.put(R.id.btn_sync, 6);
  }

  private long mDirtyFlags = -1L;

  public V2ActivityEcardBindingImpl(DataBindingComponent component, View root) {
    // Size 7 covers slots 0 to 6, matching the highest slot number in sViewsWithIds.
    this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
  }

  private V2ActivityEcardBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // Reorders slots into the parent's parameter order: 3 right button, 6 sync button, 1 back
    // button, 4 image, 5 progress bar, 2 title. An index whose view type differs from its cast
    // throws ClassCastException.
    super(component, root, 0,
        (Button) bindings[3], (Button) bindings[6], (Button) bindings[1], (ImageView) bindings[4],
        (ProgressBar) bindings[5], (TextView) bindings[2]);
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
