/*
 * upgraded() writes an old database file at a chosen version with chosen statements. It then opens
 * that file through SqlDB, using a context whose getDatabasePath always returns the file, and
 * SqlDB brings it up to version 15. From version 6, an existing DevSport row keeps its values and
 * gets a null devId, six tables gain devId, and later tables such as GpsStepInfoPoint and Pressure
 * appear. From version 12, the three stress-related tables end up with reserveFloat_3.
 */
package cn.ralravik.data.sql.db_content_provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqlDBTest {

    /** SqlDB opening, on a file of its own, a database left at that version with those statements. */
    private static SQLiteDatabase upgraded(int version, String... statements) {
        Context app = RuntimeEnvironment.getApplication();
        // Each version gets a file of its own, so the two tests never share a database.
        File file = app.getDatabasePath("v" + version + ".db");
        // The databases directory may not exist yet, and openOrCreateDatabase does not create it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String sql : statements) {
            old.execSQL(sql);
        }
        // The stored version is the one SqlDB sees as the old version and upgrades from.
        old.setVersion(version);
        old.close();
        // Whatever database name SqlDB asks for, it gets this prepared file.
        SQLiteDatabase db = new SqlDB(new ContextWrapper(app) {
            @Override
            public File getDatabasePath(String name) {
                return file;
            }
        }).getWritableDatabase();
        assertEquals(15, db.getVersion());
        return db;
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        // limit 0 returns no rows but still gives the column names; try-with-resources closes the
        // cursor.
        try (Cursor cursor = db.rawQuery("select * from " + table + " limit 0", null)) {
            return Arrays.asList(cursor.getColumnNames());
        }
    }

    @Test
    public void fromVersion6KeepsSportAndAddsLaterTables() {
        // These tables get only a userId column. SleepSourceData is created but is not among the
        // tables checked for devId.
        String[] version6 = {"DevDaySport", "DevMixSport", "SleepData", "SleepSourceData", "GpsPoint", "HeartData", "HeartDayData"};
        String[] statements = new String[version6.length + 2];
        for (int i = 0; i < version6.length; i++) {
            statements[i] = "CREATE TABLE " + version6[i] + "(userId TEXT)";
        }
        // DevSport gets its full schema with a composite primary key and one row, so the upgrade
        // has data it must keep.
        statements[version6.length] = "CREATE TABLE DevSport(startSecs INTEGER, userId TEXT, walkSteps INTEGER, distance INTEGER,"
                + " duration INTEGER, calories INTEGER, devTime INTEGER, uploadTime INTEGER, PRIMARY KEY (startSecs,userId))";
        statements[version6.length + 1] = "INSERT INTO DevSport VALUES (1700000000, 'u', 1234, 800, 600, 50, 1700000100, 0)";
        SQLiteDatabase db = upgraded(6, statements);
        try (Cursor sport = db.rawQuery("select walkSteps, devId from DevSport", null)) {
            assertTrue(sport.moveToNext());
            assertEquals(1234, sport.getInt(0));
            // The row written before the upgrade has no devId value.
            assertTrue(sport.isNull(1));
        }
        for (String table : new String[]{"DevDaySport", "DevMixSport", "SleepData", "GpsPoint", "HeartData", "HeartDayData"}) {
            assertTrue(table, columns(db, table).contains("devId"));
        }
        assertTrue(columns(db, "GpsStepInfoPoint").contains("stride"));
        assertTrue(columns(db, "Pressure").containsAll(List.of("userId", "time", "pressure")));
    }

    @Test
    public void fromVersion12AddsStressTables() {
        // Nothing is created at version 12, so the upgrade itself must create these tables with
        // reserveFloat_3.
        SQLiteDatabase db = upgraded(12);
        for (String table : new String[]{"BloodPressure", "BloodOxygen", "Pressure"}) {
            assertTrue(table, columns(db, table).contains("reserveFloat_3"));
        }
    }
}
