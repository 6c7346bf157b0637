/*
 * Exposes eighteen views of one layout as final fields, each set once in the constructor. They are
 * four numbered groups of deviceIcon, deviceName and deviceAddress, plus radarView, centerIcon,
 * scanLayout, pairLayout, stateDescription and cancelButton. Callers reach these views directly
 * through the binding rather than by id lookup.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.dradanor.view.RadarView;

public abstract class V2FragmentConnectBtBinding extends ViewDataBinding {
  @NonNull public final Button cancelButton;
  @NonNull public final ImageView centerIcon;
  /**
   * The numbered fields form four groups of ImageView icon, TextView name and TextView address,
   * and each suffix names one group.
   */
  @NonNull public final TextView deviceAddress1;
  @NonNull public final TextView deviceAddress2;
  @NonNull public final TextView deviceAddress3;
  @NonNull public final TextView deviceAddress4;
  @NonNull public final ImageView deviceIcon1;
  @NonNull public final ImageView deviceIcon2;
  @NonNull public final ImageView deviceIcon3;
  @NonNull public final ImageView deviceIcon4;
  @NonNull public final TextView deviceName1;
  @NonNull public final TextView deviceName2;
  @NonNull public final TextView deviceName3;
  @NonNull public final TextView deviceName4;
  @NonNull public final LinearLayout pairLayout;
  /**
   * A view type from cn.dradanor.view. The subclass cast requires the layout view with this id to
   * be a RadarView.
   */
  @NonNull public final RadarView radarView;
  @NonNull public final FrameLayout scanLayout;
  @NonNull public final TextView stateDescription;

  /**
   * Parameters are in field order, which differs from the slot order the subclass reads. Arguments
   * must therefore be matched by name and type, not by their position in the layout.
   */
  protected V2FragmentConnectBtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, ImageView centerIcon, TextView deviceAddress1, TextView deviceAddress2,
      TextView deviceAddress3, TextView deviceAddress4, ImageView deviceIcon1, ImageView deviceIcon2,
      ImageView deviceIcon3, ImageView deviceIcon4, TextView deviceName1, TextView deviceName2, TextView deviceName3,
      TextView deviceName4, LinearLayout pairLayout, RadarView radarView, FrameLayout scanLayout,
      TextView stateDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.centerIcon = centerIcon;
    this.deviceAddress1 = deviceAddress1;
    this.deviceAddress2 = deviceAddress2;
    this.deviceAddress3 = deviceAddress3;
    this.deviceAddress4 = deviceAddress4;
    this.deviceIcon1 = deviceIcon1;
    this.deviceIcon2 = deviceIcon2;
    this.deviceIcon3 = deviceIcon3;
    this.deviceIcon4 = deviceIcon4;
    this.deviceName1 = deviceName1;
    this.deviceName2 = deviceName2;
    this.deviceName3 = deviceName3;
    this.deviceName4 = deviceName4;
    this.pairLayout = pairLayout;
    this.radarView = radarView;
    this.scanLayout = scanLayout;
    this.stateDescription = stateDescription;
  }
}
