/*
 * Holds final references to a screen's three buttons, an image, a progress bar and a title, which
 * a subclass passes in once so callers skip view lookups.
 */
package cn.evdarex.apexbit.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class V2ActivityEcardBinding extends ViewDataBinding {
  @NonNull public final Button baseRightImgBtn;
  @NonNull public final Button btnSync;
  @NonNull public final Button ibBack;
  @NonNull public final ImageView ivCard;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final TextView tvTitle;

  /**
   * The parameter order differs from the id table's slot order, so a subclass must pass each view
   * into its matching parameter.
   */
  protected V2ActivityEcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button baseRightImgBtn, Button btnSync, Button ibBack, ImageView ivCard, ProgressBar progressBar,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseRightImgBtn = baseRightImgBtn;
    this.btnSync = btnSync;
    this.ibBack = ibBack;
    this.ivCard = ivCard;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
  }
}
