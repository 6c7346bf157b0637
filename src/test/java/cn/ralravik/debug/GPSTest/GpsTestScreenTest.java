/*
 * Opens YDGPSTestActivity from the tv_gps_test entry on YDDevSettingActivity. It checks that
 * changing the GPS switch clears the detail text only while the switch is pressed.
 */
package cn.ralravik.debug.GPSTest;

import static cn.evdarex.apexbit.TestSupport.open;
import static org.junit.Assert.assertEquals;

import android.widget.Switch;
import android.widget.TextView;

import cn.evdarex.apexbit.R;
import cn.ralravik.activity.device.YDDevSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GpsTestScreenTest {

    @Test
    public void switchClearsTheDetailOnlyWhenPressed() {
        Robolectric.buildActivity(YDDevSettingActivity.class).setup().get().findViewById(R.id.tv_gps_test).performClick();
        // open() asserts that the activity started by the click is YDGPSTestActivity, then creates
        // and resumes it.
        YDGPSTestActivity screen = open(YDGPSTestActivity.class);
        TextView detail = screen.findViewById(R.id.tv_gps_detail);
        Switch gps = screen.findViewById(R.id.sw_gps);
        detail.setText("3D fix");
        // A change made without the switch being pressed leaves the text as it is.
        gps.setChecked(true);
        assertEquals("3D fix", detail.getText().toString());
        // Marking the switch pressed stands for a user's touch, and the change that follows clears
        // the text.
        gps.setPressed(true);
        gps.setChecked(false);
        assertEquals("", detail.getText().toString());
    }
}
