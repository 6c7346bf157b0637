/*
 * Connects YDGPSTestActivity to its layout: it assigns the detail TextView and the Switch fields
 * and routes the switch's checked-change events to onGpsSwitchCheckChangeed. unbind undoes this,
 * clearing the fields and detaching the listener, and may be called only once.
 */
package cn.ralravik.debug.GPSTest;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evdarex.apexbit.R;

public class YDGPSTestActivity_ViewBinding implements Unbinder {
    private YDGPSTestActivity target;

    private View view2131297324;

    /**
     * Looks views up in the activity's decor view, so the activity's content view must already be
     * set.
     */
    public YDGPSTestActivity_ViewBinding(YDGPSTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public YDGPSTestActivity_ViewBinding(final YDGPSTestActivity target, View source) {
        this.target = target;

        View view;
        target.mGpsDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_gps_detail, "field 'mGpsDetailTv'", TextView.class);
        // A missing view or a view of the wrong type makes these lookups throw at once, naming the
        // field in the message.
        view = Utils.findRequiredView(source, R.id.sw_gps, "field 'mGpsSw' and method 'onGpsSwitchCheckChangeed'");
        target.mGpsSw = Utils.castView(view, R.id.sw_gps, "field 'mGpsSw'", Switch.class);
        // The switch is kept so unbind can later remove the listener installed on it.
        view2131297324 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onGpsSwitchCheckChangeed(p0, p1);
            }
        });
    }

    @Override
    public void unbind() {
        YDGPSTestActivity target = this.target;
        // A second unbind finds target already null and throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGpsDetailTv = null;
        target.mGpsSw = null;

        ((CompoundButton) view2131297324).setOnCheckedChangeListener(null);
        view2131297324 = null;
    }
}
