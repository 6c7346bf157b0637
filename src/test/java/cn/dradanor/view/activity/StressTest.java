/*
 * Loads three stress readings for today into the watch, opens the pressure screen from the main
 * screen's tv_pressure, and has the watch send them. The screen must then show 75 at 12:30 as the
 * maximum and 20 at 17:30 as the minimum, list all three in both lists, and hide the no-data
 * image. PressureDao must hold the three readings with the latest first.
 */
package cn.dradanor.view.activity;

import static cn.evdarex.apexbit.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.host.WatchStandIn;
import cn.ralravik.data.sql.dao.PressureDao;
import cn.ralravik.data.sql.entity.Pressure;
import cn.ralravik.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StressTest {

    @Test
    public void readingsFromTheWatchAreSavedAndShownForToday() throws Exception {
        WatchStandIn watch = connected("1.0.0", 90);
        int[] times = {today(8), today(12), today(17)};
        watch.addStress(times[0], 40);
        watch.addStress(times[1], 75);
        watch.addStress(times[2], 20);
        mainScreen().findViewById(R.id.tv_pressure).performClick();
        V2PressureActivity screen = open(V2PressureActivity.class);
        // Before the watch sends anything, the screen shows -- for the maximum.
        assertEquals("--", text(screen, R.id.tv_max_value));

        watch.sendStress();
        waitUntil(() -> !"--".equals(text(screen, R.id.tv_max_value)));
        assertEquals("75", text(screen, R.id.tv_max_value));
        assertEquals(TimeUtil.long2String(times[1] * 1000L, "HH:mm"), text(screen, R.id.tv_max_time));
        assertEquals("20", text(screen, R.id.tv_min_value));
        assertEquals(TimeUtil.long2String(times[2] * 1000L, "HH:mm"), text(screen, R.id.tv_min_time));
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.top_recycleview)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.sport_record_recy_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_nodata).getVisibility());
        List<Pressure> saved = new PressureDao().getAllDataList(WATCH_ADDRESS);
        assertEquals(3, saved.size());
        // Index 0 is the 17:30 reading, the latest of the three.
        assertEquals(times[2], saved.get(0).getTime());
        assertEquals(20, saved.get(0).getPressure());
    }

    /** A time today whose low byte is not 0 (the watch ends its records with one whose first byte is 0). */
    private static int today(int hour) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 30);
        // Setting only the hour and minute keeps the current seconds, so the low byte varies
        // between runs.
        int time = (int) (day.getTimeInMillis() / 1000);
        // For example, a time whose low byte is 0x00 is moved one second on, to low byte 0x01.
        return (time & 0xff) == 0 ? time + 1 : time;
    }

    private static String text(V2PressureActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
