/*
 * Runs the weather feature through the app, with GPS reporting (30, 120) and a connected watch.
 * Tapping the home tab's weather area, confirming the permission tips dialog and granting both
 * requested permissions leads to a weather frame for the watch. That frame is compared byte for
 * byte with one rebuilt from the expected days. The home tab must then show 13°C with the icon for
 * code 20.
 */
package cn.dradanor.utils.weatherhelper;

import static cn.evdarex.apexbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.TextView;

import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.entity.k6.K6_SendWeatherStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SendWeatherStruct.K6WeatherInfoItem;

import cn.dradanor.view.activity.V2MainActivity;
import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.host.WatchStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Test
    public void weatherForThePhonesLocationGoesToTheWatchAndTheHomeTab() throws Exception {
        WatchStandIn watch = connected("1.0.0", 90);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30);
        here.setLongitude(120);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        V2MainActivity main = mainScreen();

        main.findViewById(R.id.ll_weather).performClick();
        confirmDialog(R.string.permissionTips_weather);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The two zeros are PERMISSION_GRANTED for the two permissions the screen asked for.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});

        waitUntil(() -> !watch.received(K6_DataType.DATA_TYPE_WEATHER).isEmpty());
        CEDevData frame = watch.received(K6_DataType.DATA_TYPE_WEATHER).get(0);
        // The frame's leading little-endian int is its time; reusing it means the rebuilt frame
        // can differ only in the day entries.
        int time = ByteBuffer.wrap(frame.getData()).order(ByteOrder.LITTLE_ENDIAN).getInt();
        // the server's three days at (30, 120): snow 401, 402, fog 501 as the app's codes; the watch takes them as they are
        K6_SendWeatherStruct days = new K6_SendWeatherStruct(time, new ArrayList<>(Arrays.asList(
                new K6WeatherInfoItem(20, 8, 16, 0), new K6WeatherInfoItem(21, 9, 17, 0), new K6WeatherInfoItem(22, 10, 18, 0))));
        assertArrayEquals(days.toCEDevData().getData(), frame.getData());

        TextView temperature = main.findViewById(R.id.tv_weather);
        // The temperature text is waited for because it changes only after the weather arrives.
        waitUntil(() -> "13°C".equals(temperature.getText().toString()));
        ImageView icon = main.findViewById(R.id.iv_weather);
        // R.mipmap.weather20 matches the first day's app code, 20.
        assertEquals(R.mipmap.weather20, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
