/*
 * Binding base exposing four TextViews of the equipment layout; the subclass fills the fields once
 * from the inflated tree, and they never change afterwards.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class V2FragmentEquipmentBinding extends ViewDataBinding {
  @NonNull public final TextView tvConnectWatch;
  @NonNull public final TextView tvDeviceSetting;
  @NonNull public final TextView tvEcard;
  @NonNull public final TextView tvFrequentContacts;

  /**
   * The parameters run connect watch, device setting, ecard, frequent contacts; callers must pass
   * the views in this order, whatever slots they came from.
   */
  protected V2FragmentEquipmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvConnectWatch, TextView tvDeviceSetting, TextView tvEcard, TextView tvFrequentContacts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvConnectWatch = tvConnectWatch;
    this.tvDeviceSetting = tvDeviceSetting;
    this.tvEcard = tvEcard;
    this.tvFrequentContacts = tvFrequentContacts;
  }
}
