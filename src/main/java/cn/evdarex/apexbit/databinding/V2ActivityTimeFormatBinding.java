/*
 * Abstract binding for a layout with no view fields; construction only passes its arguments to
 * ViewDataBinding.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class V2ActivityTimeFormatBinding extends ViewDataBinding {
  protected V2ActivityTimeFormatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
