/*
 * Screen that only shows the GPS sport layout; BaseActivity supplies a plain AndroidViewModel and
 * the binding created by setContentView.
 */
package cn.dradanor.view.activity;

import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.databinding.V2ActivityGpsSportBinding;
import cn.dradanor.view.activity.base.BaseActivity;

public class V2GpsSportActivity extends BaseActivity<AndroidViewModel, V2ActivityGpsSportBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_gps_sport);
    }
}
