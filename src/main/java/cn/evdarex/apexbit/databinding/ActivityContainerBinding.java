/*
 * Holds final references to a layout's frame and two text views, so callers reach them without
 * looking them up.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityContainerBinding extends ViewDataBinding {
  @NonNull public final FrameLayout container;
  @NonNull public final TextView ivBack;
  @NonNull public final TextView tvTitle;

  /**
   * The constructor stores each view exactly as passed; since the fields are final, they cannot
   * point elsewhere later.
   */
  protected ActivityContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TextView ivBack, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }
}
