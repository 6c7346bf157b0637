/*
 * Binding base exposing the weather row, its icon, and the weather and pressure texts of the home
 * layout. The fields are fixed once the constructor has run.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class V2FragmentHomeBinding extends ViewDataBinding {
  @NonNull public final ImageView ivWeather;
  @NonNull public final LinearLayout llWeather;
  @NonNull public final TextView tvPressure;
  @NonNull public final TextView tvWeather;

  /**
   * The parameters are ordered icon, row, pressure, weather; a subclass must pass its views in
   * exactly this order.
   */
  protected V2FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivWeather, LinearLayout llWeather, TextView tvPressure, TextView tvWeather) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivWeather = ivWeather;
    this.llWeather = llWeather;
    this.tvPressure = tvPressure;
    this.tvWeather = tvWeather;
  }
}
