/*
 * Exposes eleven views of one layout as final fields, each assigned once in the constructor, so
 * callers can read them from the binding without findViewById.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class V2ActivityPressureBinding extends ViewDataBinding {
  @NonNull public final AppBarLayout appBar;
  @NonNull public final FrameLayout flRootview;
  @NonNull public final TextView ivAnextDay;
  @NonNull public final TextView ivBack;
  /**
   * An ImageView, unlike the neighbouring iv-prefixed fields ivBack, ivPreDay and ivAnextDay,
   * which are TextViews.
   */
  @NonNull public final ImageView ivNodata;
  @NonNull public final TextView ivPreDay;
  /**
   * A LinearLayout field that is separate from the binding's root view, which ViewDataBinding
   * exposes through getRoot.
   */
  @NonNull public final LinearLayout rootView;
  @NonNull public final RecyclerView sportRecordRecyView;
  @NonNull public final RecyclerView topRecycleview;
  @NonNull public final TextView tvTimeTitle;
  @NonNull public final TextView tvTitle;

  /**
   * Parameters follow the field order here, not the slot order the subclass uses. Each argument
   * must therefore be matched by name and type, not by position.
   */
  protected V2ActivityPressureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout flRootview, TextView ivAnextDay, TextView ivBack, ImageView ivNodata,
      TextView ivPreDay, LinearLayout rootView, RecyclerView sportRecordRecyView, RecyclerView topRecycleview,
      TextView tvTimeTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.flRootview = flRootview;
    this.ivAnextDay = ivAnextDay;
    this.ivBack = ivBack;
    this.ivNodata = ivNodata;
    this.ivPreDay = ivPreDay;
    this.rootView = rootView;
    this.sportRecordRecyView = sportRecordRecyView;
    this.topRecycleview = topRecycleview;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTitle = tvTitle;
  }
}
