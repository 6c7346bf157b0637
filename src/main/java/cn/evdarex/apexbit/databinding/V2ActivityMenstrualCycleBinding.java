/*
 * Abstract binding for one layout; it declares no fields and only forwards its constructor
 * arguments to ViewDataBinding.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class V2ActivityMenstrualCycleBinding extends ViewDataBinding {
  protected V2ActivityMenstrualCycleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
