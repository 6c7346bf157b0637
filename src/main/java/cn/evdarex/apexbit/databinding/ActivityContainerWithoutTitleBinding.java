/*
 * Base type for a layout binding that exposes no views or variables and only forwards construction
 * to ViewDataBinding.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityContainerWithoutTitleBinding extends ViewDataBinding {
  protected ActivityContainerWithoutTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
