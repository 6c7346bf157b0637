/*
 * Device settings screen under the shared title bar. Three rows each open their own screen:
 * firmware upgrade (YDOtaActivity), FotOtaActivity, and the GPS test.
 */
package cn.ralravik.activity.device;

import android.content.Intent;
import android.os.Bundle;

import cn.evdarex.apexbit.R;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.debug.GPSTest.YDGPSTestActivity;
import cn.ralravik.ota.FotOtaActivity;
import cn.ralravik.ota.YDOtaActivity;

public class YDDevSettingActivity extends BaseTitleBlueActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_setting);
        setTitle(getString(R.string.device_settings));
        openOnClick(R.id.tv_firmware_upgrade, YDOtaActivity.class);
        openOnClick(R.id.tv_fot_ota, FotOtaActivity.class);
        openOnClick(R.id.tv_gps_test, YDGPSTestActivity.class);
    }

    /**
     * rowId must exist in activity_dev_setting, or findViewById returns null; the explicit Intent
     * starts the given class on top of this screen.
     */
    private void openOnClick(int rowId, Class<?> screen) {
        findViewById(rowId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
