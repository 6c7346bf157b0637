/*
 * Fills PressureDao with four readings today and one yesterday for the paired address, opens
 * V2PressureActivity and pages through the days. shown() packs the title, the min and max values
 * with their times, the detail row count and the first row's time into one string, which is
 * compared for each day.
 */
package cn.dradanor.view.activity;

import static cn.evdarex.apexbit.TestSupport.idle;
import static cn.evdarex.apexbit.TestSupport.prefs;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evdarex.apexbit.R;
import cn.ralravik.data.sql.dao.PressureDao;
import cn.ralravik.data.sql.entity.Pressure;
import cn.ralravik.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class V2PressureActivityTest {
    private V2PressureActivity screen;

    private static long at(int daysAgo, int hour) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, -daysAgo);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        // Seconds are left as they are, but the screen shows only hours and minutes.
        return time.getTimeInMillis() / 1000;
    }

    private static void save(long time, int value) {
        Pressure pressure = new Pressure();
        pressure.setUserId(prefs().getBlueAddress());
        pressure.setTime(time);
        pressure.setPressure(value);
        PressureDao.save(pressure);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Title, min value and time, max value and time, detail rows, first detail row's time. */
    private String shown() {
        RecyclerView details = screen.findViewById(R.id.sport_record_recy_view);
        int rows = details.getAdapter().getItemCount();
        // With no rows, first is empty, which leaves a trailing space after the count.
        String first = rows == 0 ? "" : ((TextView) details.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_time)).getText().toString();
        return String.join(" ", text(R.id.tv_time_title), text(R.id.tv_min_value), text(R.id.tv_min_time),
                text(R.id.tv_max_value), text(R.id.tv_max_time), String.valueOf(rows), first);
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            screen.findViewById(id).performClick();
            idle();
        }
    }

    @Test
    public void dayMinMaxListsAndPaging() {
        save(at(0, 8), 30);
        save(at(0, 9), 60);
        save(at(0, 10), 30);
        save(at(0, 11), 60);
        save(at(1, 12), 45);
        screen = Robolectric.buildActivity(V2PressureActivity.class).setup().get();
        idle();
        String today = TimeUtil.areaDateFormat(System.currentTimeMillis());
        // Ties go to the earliest reading: 30 at 08:00 and 10:00 gives 08:00, and 60 at 09:00 and
        // 11:00 gives 09:00. The list is newest first, so its first row is 11:00.
        assertEquals(today + " 30 08:00 60 09:00 4 11:00", shown());
        click(R.id.iv_pre_day, 1);
        assertEquals(TimeUtil.areaDateFormat(at(1, 12) * 1000) + " 45 12:00 45 12:00 1 12:00", shown());
        click(R.id.iv_pre_day, 1);
        // A day with no readings shows -- with 00:00 and an empty list.
        assertEquals(TimeUtil.areaDateFormat(at(2, 12) * 1000) + " -- 00:00 -- 00:00 0 ", shown());
        // Three taps from two days ago would pass today, yet today is shown, so the next-day
        // button stops at today.
        click(R.id.iv_anext_day, 3);
        assertEquals(today + " 30 08:00 60 09:00 4 11:00", shown());
    }
}
