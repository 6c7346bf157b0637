/*
 * Shows a debug screen with a GPS switch and a detail text, binding both views with ButterKnife
 * once the layout is set. A change of the switch resets isDiyColse on every change, but it clears
 * the detail text only when the user actually pressed the switch.
 */
package cn.ralravik.debug.GPSTest;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import cn.evdarex.apexbit.R;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;

public class YDGPSTestActivity extends BaseTitleBlueActivity {

    @BindView(R.id.tv_gps_detail)
    TextView mGpsDetailTv;
    @BindView(R.id.sw_gps)
    Switch mGpsSw;
    boolean isDiyColse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ydgpstest);
        setTitle(getString(R.string.CE_GPSSetting));
        // Binding must follow setContentView, because the binding looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);


    }

    @OnCheckedChanged(R.id.sw_gps)
    public void onGpsSwitchCheckChangeed(CompoundButton button, boolean isOn) {
        Log.e("qob", "onGpsSwitchCheckChangeed " + isOn);
        isDiyColse = false;
        // isPressed is false when the state is changed with setChecked in code, so only real taps
        // get past this check; the isDiyColse reset above runs in both cases.
        if (!button.isPressed()) {
            return;
        }
        mGpsDetailTv.setText("");
    }

    @Override
    public void OnDataReceived(Message msg) {
        super.OnDataReceived(msg);
    }
}
