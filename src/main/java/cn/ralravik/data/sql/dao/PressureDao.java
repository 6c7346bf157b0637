/*
 * Reads and writes rows of the Pressure table, each keyed by user id plus a numeric time, through
 * ContentProxy's SQL-string calls. Entities become columns through b2c and come back through c2b,
 * so every query here relies on those two matching the table's column names. The time key is
 * always passed as its decimal string; for example, 1500 becomes "1500".
 */
package cn.ralravik.data.sql.dao;

import android.content.ContentValues;
import android.database.Cursor;

import cn.ralravik.data.sql.db_content_provider.ContentProxy;
import cn.ralravik.data.sql.entity.Pressure;

import java.util.ArrayList;
import java.util.List;

public class PressureDao {

    /**
     * Upsert by the (userId, time) key: a lookup decides between update and insert, so saving the
     * same reading twice overwrites it instead of adding a row. Success means the proxy result is
     * anything other than -1.
     */
    public static boolean save(Pressure pressure) {
        long ret = -1;
        Cursor cursor = ContentProxy.query(" select * from Pressure where userId = ? and time = ?", new String[]{pressure.getUserId(),pressure.getTime()+""});
        if(cursor.moveToNext()) {
            ret = ContentProxy.update("Pressure", b2c(pressure),"userId = ? and time = ?",new String[]{pressure.getUserId(),pressure.getTime()+""});
        }else{
            ret = ContentProxy.insert("Pressure", b2c(pressure));
        }
        cursor.close();
        return ret != -1;
    }

    /**
     * Returns the first row the cursor yields for the user, with no ordering requested, or null
     * when the user has none.
     */
    public static Pressure getPressure(String userId){
        Cursor cursor = ContentProxy.query(" select * from Pressure where userId = ?",new String[]{userId});
        Pressure pressure = null;
        if(cursor.moveToNext()){
            pressure = c2b(cursor);
        }
        cursor.close();
        return pressure;
    }


    /**
     * Both bounds are inclusive against time, so a row at exactly startTime or endTime is kept.
     * Rows come back oldest first, and an empty range gives an empty list rather than null.
     */
    public List<Pressure> getDataList(String userId, String startTime,String endTime,String reserved) {
        List<Pressure> dayRecords = new ArrayList<>();
        Cursor cursor = ContentProxy.query(" select * from Pressure where userId = ? and time >= ? and time <= ? order by time ASC", new String[]{userId,startTime,endTime});
        while(cursor.moveToNext()){
            dayRecords.add(c2b(cursor));
        }
        cursor.close();
        return dayRecords;
    }

    /**
     * Returns the same rows as getDataList without time bounds, but newest first.
     */
    public List<Pressure> getAllDataList(String userId) {
        List<Pressure> dayRecords = new ArrayList<>();
        Cursor cursor = ContentProxy.query(" select * from  Pressure where userId = ?  order by time desc", new String[]{userId});
        while(cursor.moveToNext()){
            dayRecords.add(c2b(cursor));
        }
        cursor.close();
        return dayRecords;
    }

    /**
     * Sorting by time descending and keeping one row gives the newest reading, or null if the user
     * has none.
     */
    public static Pressure getPressureLatest(String userId){
        Cursor cursor = ContentProxy.query(" select * from  Pressure where userId = ? order by time desc limit 1", new String[]{userId});
        Pressure pressure = null;
        if(cursor.moveToNext()){
            pressure = c2b(cursor);
        }
        cursor.close();
        return pressure;
    }

    public static int delete(Pressure pressure){
        return ContentProxy.delete("Pressure","userId = ? and time = ?",new String[]{pressure.getUserId(),pressure.getTime()+""});
    }

    /**
     * Looks each column up by name, so the cursor must come from a select that includes all nine
     * columns. The caller still owns and closes the cursor.
     */
    public static Pressure c2b(Cursor cursor){
        Pressure record = new Pressure();
        record.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        record.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        record.setPressure(cursor.getInt(cursor.getColumnIndex("pressure")));
        record.setReserveInt_1(cursor.getInt(cursor.getColumnIndex("reserveInt_1")));
        record.setReserveInt_2(cursor.getInt(cursor.getColumnIndex("reserveInt_2")));
        record.setReserveInt_3(cursor.getInt(cursor.getColumnIndex("reserveInt_3")));
        record.setReserveFloat_1(cursor.getFloat(cursor.getColumnIndex("reserveFloat_1")));
        record.setReserveFloat_2(cursor.getFloat(cursor.getColumnIndex("reserveFloat_2")));
        record.setReserveFloat_3(cursor.getFloat(cursor.getColumnIndex("reserveFloat_3")));
        return record;
    }

    public static ContentValues b2c(Pressure record) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userId", record.getUserId());
        contentValues.put("time", record.getTime());
        contentValues.put("pressure", record.getPressure());
        contentValues.put("reserveInt_1", record.getReserveInt_1());
        contentValues.put("reserveInt_2", record.getReserveInt_2());
        contentValues.put("reserveInt_3", record.getReserveInt_3());
        contentValues.put("reserveFloat_1", record.getReserveFloat_1());
        contentValues.put("reserveFloat_2", record.getReserveFloat_2());
        contentValues.put("reserveFloat_3", record.getReserveFloat_3());
        return contentValues;
    }

}
