/*
 * Saves stress readings through PressureDao and reads them back through ContentProxy. It checks
 * that the Pressure table exists, lists one user's readings over a time range, finds each user's
 * latest reading, and deletes a reading.
 */
package cn.ralravik.data.sql.dao;

import static org.junit.Assert.*;

import cn.ralravik.data.sql.db_content_provider.ContentProxy;
import cn.ralravik.data.sql.entity.Pressure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void stressReadingsAreSavedUpdatedReadAndDeletedThroughTheProvider() {
        // Looking the table up in sqlite_master shows that the Pressure table exists on first use.
        assertTrue(ContentProxy.query("select name from sqlite_master where type = 'table' and name = ?", new String[]{"Pressure"}).moveToNext());
        assertTrue(PressureDao.save(pressure("watch", 100, 30)));
        assertTrue(PressureDao.save(pressure("watch", 300, 40)));
        // A second save for watch at time 100.
        assertTrue(PressureDao.save(pressure("watch", 100, 55)));
        assertTrue(PressureDao.save(pressure("other", 200, 60)));

        List<Pressure> day = new PressureDao().getDataList("watch", "100", "300", "");
        // The range from 100 to 300 for watch gives two rows, and the first has 55, the value of
        // the last save at time 100. The reading for other is left out.
        assertEquals(2, day.size());
        assertEquals(55, day.get(0).getPressure());
        assertEquals(300, PressureDao.getPressureLatest("watch").getTime());
        // The stored reading at 300 has value 40, but this delete with value 0 still removes one
        // row, so the value plays no part in the match.
        assertEquals(1, PressureDao.delete(pressure("watch", 300, 0)));
        assertEquals(100, PressureDao.getPressureLatest("watch").getTime());
        // Deleting a watch reading leaves other's latest reading as it was.
        assertEquals(60, PressureDao.getPressureLatest("other").getPressure());
    }

    private static Pressure pressure(String userId, long time, int value) {
        Pressure pressure = new Pressure();
        pressure.setUserId(userId);
        pressure.setTime(time);
        pressure.setPressure(value);
        return pressure;
    }
}
