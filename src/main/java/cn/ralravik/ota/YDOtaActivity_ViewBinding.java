/*
 * Connects YDOtaActivity to its layout: it assigns each bound field from the source view and
 * routes taps on the update text to onOtaUpdateClick. unbind clears all eight fields and the click
 * listener, and it may be called only once.
 */
package cn.ralravik.ota;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evdarex.apexbit.R;

public class YDOtaActivity_ViewBinding implements Unbinder {
  private YDOtaActivity target;

  private View view2131297063;

  /**
   * Uses the activity's decor view, so setContentView must already have run.
   */
  public YDOtaActivity_ViewBinding(YDOtaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YDOtaActivity_ViewBinding(final YDOtaActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once if its view is missing or has the wrong type, naming the field in
    // the message.
    target.otaCurVersionTv = Utils.findRequiredViewAsType(source, R.id.ota_cur_version, "field 'otaCurVersionTv'", TextView.class);
    target.otaUpdateLogTv = Utils.findRequiredViewAsType(source, R.id.ota_update_log, "field 'otaUpdateLogTv'", TextView.class);
    target.otaUpdateTipTv = Utils.findRequiredViewAsType(source, R.id.ota_update_tip, "field 'otaUpdateTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ota_update_tv, "field 'otaUpdateTv' and method 'onOtaUpdateClick'");
    target.otaUpdateTv = Utils.castView(view, R.id.ota_update_tv, "field 'otaUpdateTv'", TextView.class);
    // The clickable view is kept so unbind can detach its listener.
    view2131297063 = view;
    // DebouncingOnClickListener turns taps in quick succession into a single call, so
    // onOtaUpdateClick is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtaUpdateClick();
      }
    });
    target.otaProgressBar = Utils.findRequiredViewAsType(source, R.id.ota_progress_bar, "field 'otaProgressBar'", ProgressBar.class);
    target.otaProgressTv = Utils.findRequiredViewAsType(source, R.id.ota_progress_tv, "field 'otaProgressTv'", TextView.class);
    target.otaDeviceName = Utils.findRequiredViewAsType(source, R.id.ota_device_name, "field 'otaDeviceName'", TextView.class);
    // The title spacer is bound as a plain View, because it is only passed to ImmersionBar and
    // needs no cast.
    target.base_titleView_top = Utils.findRequiredView(source, R.id.base_title_view_top, "field 'base_titleView_top'");
  }

  @Override
  public void unbind() {
    YDOtaActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otaCurVersionTv = null;
    target.otaUpdateLogTv = null;
    target.otaUpdateTipTv = null;
    target.otaUpdateTv = null;
    target.otaProgressBar = null;
    target.otaProgressTv = null;
    target.otaDeviceName = null;
    target.base_titleView_top = null;

    // Detaching the listener keeps a later tap from calling into a released activity.
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
  }
}
