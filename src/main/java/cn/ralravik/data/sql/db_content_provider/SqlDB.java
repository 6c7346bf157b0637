/*
 * Creates and migrates the app's SQLite database of user, sport, sleep, heart, GPS and
 * health-reading tables. A fresh install builds tables in their version-6 shape, plus a few later
 * tables, and then replays every upgrade step from version 6 onward through onUpgrade. New and
 * upgraded databases therefore go through the same migration code. onUpgrade advances one version
 * at a time, so each step can assume all earlier steps have run. Many steps use CREATE TABLE IF
 * NOT EXISTS, which makes repeating them harmless.
 */
package cn.ralravik.data.sql.db_content_provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.ralravik.App;
import cn.ralravik.util.L;
import cn.ralravik.util.SystemUtil;

public class SqlDB extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "startWist_sport.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, passing their
     * stored version as oldVersion. The loop then runs the cases from that version up to one below
     * this value.
     */
    private static final int DATABASE_VERSION = 15;
    /**
     * The schema version that the create statements in onCreate describe. onCreate passes it as
     * oldVersion, so the devId columns and rebuilt tables come from the upgrade code rather than
     * being written twice.
     */
    private static final int FIRST_DATABASE_VERSION = 6;

    public SqlDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        L.e("zwk_db", "SqlContentProvider SqlDB DATABASE_VERSION = " +DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database is first created. The tables below
        // lack the devId column, which case 6 of onUpgrade adds once onCreate reaches its end.
        L.e("zwk_db", "SqlContentProvider SqlDB onCreate = " +SystemUtil.getCurProcessName(App.getInstance()));
        //用户基础信息表
        db.execSQL("CREATE TABLE IF NOT EXISTS BaseUserInfo(" +
                "userId VARCHAR , " +
                "userName VARCHAR, " +
                "sex INTEGER," +
                "age INTEGER," +
                "height INTEGER, " +
                "weight INTEGER ," +
                "PRIMARY KEY (userId))");

        //设备设置信息表
        db.execSQL("CREATE TABLE IF NOT EXISTS DevSet(" +
                "userId TEXT, " +
                "alarmInfo TEXT , " +
                "PRIMARY KEY (userId))");

        //运动记录
        db.execSQL("CREATE TABLE IF NOT EXISTS DevSport(" +
                "startSecs INTEGER, " +
                "userId TEXT, " +
                "walkSteps INTEGER, " +
                "distance INTEGER," +
                "duration INTEGER, " +
                "calories INTEGER, " +
                "devTime INTEGER ," +
                "uploadTime INTEGER , " +
                "PRIMARY KEY (startSecs,userId))");

        //多运动记录
        db.execSQL("CREATE TABLE IF NOT EXISTS DevMixSport(" +
                "userId TEXT, " +
                "sportType INTEGER, " +
                "startTime INTEGER, " +
                "endTime INTEGER, " +
                "totalTime INTEGER, " +
                "calorie INTEGER, " +
                "count INTEGER, " +
                "distance INTEGER, " +
                "speed REAL, " +
                "avgHeart INTEGER, " +
                "maxHeart REAL, " +
                "maxSpeed REAL, " +
                "uploadTime INTEGER, " +
                "reserveInt_1 INTEGER, " +
                "reserveInt_2 INTEGER, " +
                "reserveInt_3 INTEGER, " +
                "reserveFloat_1 REAL, " +
                "reserveFloat_2 REAL, " +
                "reserveFloat_3 REAL , " +
                "PRIMARY KEY (userId,sportType,startTime))");

        //运动日统计信息
        db.execSQL("CREATE TABLE IF NOT EXISTS DevDaySport(" +
                "sportDay TEXT, " +
                "userId TEXT, " +
                "walkSteps INTEGER, " +
                "distance INTEGER," +
                "duration INTEGER, " +
                "calories INTEGER, " +
                "uploadTime INTEGER , " +
                "PRIMARY KEY (sportDay,userId))");

        //哪些数据已更新
        db.execSQL("CREATE TABLE IF NOT EXISTS DataUpdateStatus(" +
                "type INTEGER, " +
                "userId TEXT, " +
                "updateDay TEXT , " +
                "PRIMARY KEY (type,userId))");

        //睡眠数据表
        db.execSQL("CREATE TABLE IF NOT EXISTS SleepData(" +
                "sleepDay INTEGER, " +
                "userId TEXT, " +
                "startTime INTEGER, " +
                "endTime INTEGER, " +
                "sleepTime INTEGER, " +
                "deepTime INTEGER, "+
                "lightTime INTEGER, "+
                "sleepDetail TEXT, "+
                "uploadTime INTEGER , " +
                "PRIMARY KEY (sleepDay,userId))");

        //睡眠元数据表
        db.execSQL("CREATE TABLE IF NOT EXISTS SleepSourceData(" +
                "userId TEXT, " +
                "startSecs TEXT, " +
                "stepsTotalNum INTEGER, " +
                "walkTimes INTEGER, " +
                "walkOnceMaxSteps INTEGER, "+
                "slopeTotalNum INTEGER, "+
                "slopeOnceMaxNum INTEGER, "+
                "noMotionTotalNum INTEGER, "+
                "xAxisSameTotalNum INTEGER, "+
                "xAxisSameOnceMaxNum INTEGER, "+
                "xAxisSameAvgData INTEGER, "+
                "chargerFlag INTEGER, "+
                "vibrateFlag INTEGER, "+
                "devStatus INTEGER, "+
                "reserveChars INTEGER , " +
                "PRIMARY KEY (userId,startSecs))");

        //GPS运动表
        db.execSQL("CREATE TABLE IF NOT EXISTS DevGpsSport(" +
                "sportId TEXT, " +
                "userId TEXT, " +
                "sportType INTEGER, " +
                "startTime INTEGER, " +
                "endTime INTEGER, " +
                "steps INTEGER, " +
                "distance INTEGER, " +
                "calories INTEGER, " +
                "duration INTEGER, " +
                "avgSpeed INTEGER, " +
                "avgHeart INTEGER, " +
                "uploadTime INTEGER , " +
                "PRIMARY KEY (sportId))");

        //GPS点表
        db.execSQL("CREATE TABLE IF NOT EXISTS GpsPoint(" +
                "userId TEXT, " +
                "curTime INTEGER, " +
                "latitude REAL, " +
                "longitude REAL, " +
                "speed REAL, " +
                "heart INTEGER, " +
                "uploadTime INTEGER ," +
                "altitude REAL," +
                "accuracy REAL, " +
                "PRIMARY KEY (userId,curTime))");

        //心率
        db.execSQL("CREATE TABLE IF NOT EXISTS HeartData(" +
                "heartDay INTEGER, " +
                "userId TEXT, " +
                "startTime INTEGER, " +
                "heartNumber INTEGER, " +
                "sustainTime INTEGER, " +
                "uploadTime INTEGER , " +
                "type INTEGER , " +
                "PRIMARY KEY (startTime,userId,type))");

        //心率统计
        db.execSQL("CREATE TABLE IF NOT EXISTS HeartDayData(" +
                "userId TEXT, " +
                "startTime INTEGER, " +
                "type INTEGER, " +
                "avgHeart INTEGER, " +
                "maxHeart INTEGER, " +
                "minHeart INTEGER, " +
                "count INTEGER , " +
                "PRIMARY KEY (userId,startTime,type))");

        //轨迹阶段运动信息表
        try{
            // updatatO12 also creates GpsStepInfoPoint. Because of IF NOT EXISTS, that later call
            // during the replay leaves this table as it is. userId is INTEGER here, while most
            // other tables store it as TEXT.
            db.execSQL("CREATE TABLE IF NOT EXISTS GpsStepInfoPoint(" +
                    "userId INTEGER, " +
                    "time INTEGER," +
                    "type INTEGER, " +
                    "cadence REAL, " +
                    "pace REAL, " +
                    "stride REAL,"+
                    "reserveInt_1 INTEGER, "+
                    "reserveInt_2 INTEGER, "+
                    "reserveInt_3 INTEGER, "+
                    "reserveFloat_1 REAL, "+
                    "reserveFloat_2 REAL,"+
                    "reserveFloat_3 REAL, "+
                    "PRIMARY KEY (userId,time,type))");
        }catch (Exception e){
            // A failure here is only logged, so the remaining tables and the upgrade replay still
            // run.
            e.printStackTrace();
        }

        // The three health tables share one try block, so if one statement throws, the ones after
        // it are skipped. updataTo13 runs during the replay and creates any that are missing.
        try {
            Log.d("zhou", "create table BloodPressure");
            db.execSQL("CREATE TABLE IF NOT EXISTS BloodPressure(" +
                    "userId TEXT, " +
                    "time INTEGER, " +
                    "diastolicPressure INTEGER, " +
                    "systolicPressure INTEGER, " +
                    "reserveInt_1 INTEGER, " +
                    "reserveInt_2 INTEGER, " +
                    "reserveInt_3 INTEGER, " +
                    "reserveFloat_1 REAL, " +
                    "reserveFloat_2 REAL," +
                    "reserveFloat_3 REAL, " +
                    "PRIMARY KEY (userId,time))");
            db.execSQL("CREATE TABLE IF NOT EXISTS BloodOxygen(" +
                    "userId TEXT, " +
                    "time INTEGER," +
                    "ovalue INTEGER," +
                    "reserveInt_1 INTEGER, " +
                    "reserveInt_2 INTEGER, " +
                    "reserveInt_3 INTEGER, " +
                    "reserveFloat_1 REAL, " +
                    "reserveFloat_2 REAL," +
                    "reserveFloat_3 REAL, " +
                    "PRIMARY KEY (userId,time))");
            // Its (userId, time) primary key is the pair that PressureDao.save matches on to
            // choose between update and insert.
            db.execSQL("CREATE TABLE IF NOT EXISTS Pressure(" +
                    "userId TEXT, " +
                    "time INTEGER," +
                    "pressure INTEGER," +
                    "reserveInt_1 INTEGER, " +
                    "reserveInt_2 INTEGER, " +
                    "reserveInt_3 INTEGER, " +
                    "reserveFloat_1 REAL, " +
                    "reserveFloat_2 REAL," +
                    "reserveFloat_3 REAL, " +
                    "PRIMARY KEY (userId,time))");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Replays steps 6 through 14 on the new tables. Case 6 adds devId and rebuilds DevDaySport
        // and HeartDayData, case 11 finds GpsStepInfoPoint already present, and cases 12 to 14
        // find the health tables already present.
        onUpgrade(db,FIRST_DATABASE_VERSION,DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        L.e("zwk_db", "db ->" + db+"; oldVersion ->" + oldVersion+"; newVersion ->" + newVersion);
        // i is the version being upgraded from, and the loop stops before newVersion. Going from
        // 12 to 15 therefore runs cases 12, 13 and 14, one after another.
        for (int i = oldVersion; i < newVersion; i ++) {
            L.e("zwk_db", "i ->" + i);
            switch (i){
                // Adds devId columns and widens primary keys to include devId. DevDaySport and
                // HeartDayData are renamed, dropped and recreated, so their existing rows are
                // discarded. The other tables keep their rows, because ALTER TABLE ADD leaves data
                // in place.
                case 6:
                    //升级到第7版
                    db.execSQL("ALTER TABLE DevSport ADD devId TEXT");
                    //升级到第8版
                    db.execSQL("ALTER TABLE DevDaySport RENAME TO TMP1");
                    // Dropping the renamed copy frees the name before the new table is created.
                    db.execSQL("DROP TABLE TMP1");
                    db.execSQL("CREATE TABLE IF NOT EXISTS DevDaySport(" +
                            "sportDay TEXT, " +
                            "userId TEXT, " +
                            "walkSteps INTEGER, " +
                            "distance INTEGER," +
                            "duration INTEGER, " +
                            "calories INTEGER, " +
                            "uploadTime INTEGER ," +
                            "devId TEXT, " +
                            "PRIMARY KEY (sportDay,userId,devId))");
                    // ADD COLUMN appends devId as each table's last column and leaves existing
                    // rows with devId null.
                    db.execSQL("ALTER TABLE DevMixSport ADD devId TEXT");
                    db.execSQL("ALTER TABLE SleepData ADD devId TEXT");
                    db.execSQL("ALTER TABLE SleepSourceData ADD devId TEXT");
                    db.execSQL("ALTER TABLE GpsPoint ADD devId TEXT");
                    db.execSQL("ALTER TABLE HeartData ADD devId TEXT");
                    // Uses TMP2, the same temporary name updataTo8 uses. Dropping it here first
                    // lets updataTo8 rename DevSport to TMP2 without a name clash.
                    db.execSQL("ALTER TABLE HeartDayData RENAME TO TMP2");
                    db.execSQL("DROP TABLE TMP2");
                    db.execSQL("CREATE TABLE IF NOT EXISTS HeartDayData(" +
                            "userId TEXT, " +
                            "startTime INTEGER, " +
                            "type INTEGER, " +
                            "avgHeart INTEGER, " +
                            "maxHeart INTEGER, " +
                            "minHeart INTEGER, " +
                            "count INTEGER ," +
                            "devId TEXT, " +
                            "PRIMARY KEY (userId,startTime,type,devId))");
                    // Relies on the devId column added to DevSport at the start of this case, so
                    // the copy in updataTo8 finds nine columns on both sides. On the loop's next
                    // pass, case 7 runs updataTo8 again and copies the rows into an identical
                    // table.
                    updataTo8(db);
                    Log.d("sqlDB", "case 6 have been run");
                    break;
                // A database already at version 7 gets only the DevSport rebuild. This relies on
                // DevSport already having its devId column from the 6-to-7 step, so the
                // nine-column copy lines up.
                case 7:
                    //升级到第8版
                   updataTo8(db);
                   break;
                // The steps from 8 to 9, 9 to 10 and 10 to 11 call methods with empty bodies, so
                // they leave the schema unchanged.
                case 8:
                    //升级到第9版
                   updataTo9(db);
                   break;
                case 9:
                    //升级到第10版
                    updataTo10(db);
                    break;
                case 10:
                    //升级到第11版
                    updataTo11(db);
                    break;
                // Creates GpsStepInfoPoint for databases that were created before it existed.
                case 11:
                    //升级到第12版
                    updatatO12(db);
                    break;
                case 12:
                    //升级到第13版
                    updataTo13(db);
                    break;
                // Steps from 13 and 14 repeat updataTo13, and case 14 shares its body with case
                // 15. The IF NOT EXISTS statements make these repeats no-ops once the tables
                // exist.
                case 13:
                    //升级到第14版
                    updataTo13(db);
                    break;
                case 14:
                case 15:
                    //升级到第15版
                    updataTo13(db);
                    break;
                default:
                    break;
            }
        }
    }

    private void updataTo7(SQLiteDatabase db) {
    }

    /**
     * Rebuilds DevSport so that devId becomes part of its primary key. SQLite cannot change a key
     * in place, so the table is renamed, recreated, refilled and the old copy dropped.
     */
    private void updataTo8(SQLiteDatabase db) {
        L.e("updataTo8");

        db.execSQL("ALTER TABLE DevSport RENAME TO TMP2");
        db.execSQL("CREATE TABLE IF NOT EXISTS DevSport(" +
                "startSecs INTEGER, " +
                "userId TEXT, " +
                "walkSteps INTEGER, " +
                "distance INTEGER," +
                "duration INTEGER, " +
                "calories INTEGER, " +
                "devTime INTEGER ," +
                "uploadTime INTEGER ," +
                "devId TEXT, " +
                "PRIMARY KEY (startSecs,userId,devId))");
        // select * copies by column position, so TMP2 must have exactly the new table's nine
        // columns in the same order. Case 6's ADD devId puts devId last, which matches. The old
        // key (startSecs, userId) is a subset of the new one, so copied rows cannot collide.
        db.execSQL("insert into DevSport select * from TMP2");
        // Runs only after the copy has succeeded; if the insert throws, execution stops before
        // this line and TMP2 remains.
        db.execSQL("DROP TABLE TMP2");
    }

    private void updataTo9(SQLiteDatabase db) {
    }

    private void updataTo10(SQLiteDatabase db) {
    }

    private void updataTo11(SQLiteDatabase db) {
    }

    /**
     * Uses the same columns and key as onCreate, so fresh and upgraded databases end with one
     * shape for this table.
     */
    private void updatatO12(SQLiteDatabase db) {
        //轨迹阶段运动信息表
        db.execSQL("CREATE TABLE IF NOT EXISTS GpsStepInfoPoint(" +
                "userId INTEGER, " +
                "time INTEGER," +
                "type INTEGER, " +
                "cadence REAL, " +
                "pace REAL, " +
                "stride REAL,"+
                "reserveInt_1 INTEGER, "+
                "reserveInt_2 INTEGER, "+
                "reserveInt_3 INTEGER, "+
                "reserveFloat_1 REAL, "+
                "reserveFloat_2 REAL,"+
                "reserveFloat_3 REAL, "+
                "PRIMARY KEY (userId,time,type))");
    }

    /**
     * Matches the onCreate definitions of the three health-reading tables, so created and upgraded
     * databases agree. Errors are logged rather than thrown, so a failure here does not stop the
     * upgrade, and SQLiteOpenHelper still records the new version.
     */
    private void updataTo13(SQLiteDatabase db) {
        try {
            Log.d("zhou", "updataTo13 table BloodPressure");
            db.execSQL("CREATE TABLE IF NOT EXISTS BloodPressure(" +
                    "userId TEXT, " +
                    "time INTEGER, " +
                    "diastolicPressure INTEGER, " +
                    "systolicPressure INTEGER, " +
                    "reserveInt_1 INTEGER, " +
                    "reserveInt_2 INTEGER, " +
                    "reserveInt_3 INTEGER, " +
                    "reserveFloat_1 REAL, " +
                    "reserveFloat_2 REAL," +
                    "reserveFloat_3 REAL, " +
                    "PRIMARY KEY (userId,time))");
            db.execSQL("CREATE TABLE IF NOT EXISTS BloodOxygen(" +
                    "userId TEXT, " +
                    "time INTEGER," +
                    "ovalue INTEGER," +
                    "reserveInt_1 INTEGER, " +
                    "reserveInt_2 INTEGER, " +
                    "reserveInt_3 INTEGER, " +
                    "reserveFloat_1 REAL, " +
                    "reserveFloat_2 REAL," +
                    "reserveFloat_3 REAL, " +
                    "PRIMARY KEY (userId,time))");
            db.execSQL("CREATE TABLE IF NOT EXISTS Pressure(" +
                    "userId TEXT, " +
                    "time INTEGER," +
                    "pressure INTEGER," +
                    "reserveInt_1 INTEGER, " +
                    "reserveInt_2 INTEGER, " +
                    "reserveInt_3 INTEGER, " +
                    "reserveFloat_1 REAL, " +
                    "reserveFloat_2 REAL," +
                    "reserveFloat_3 REAL, " +
                    "PRIMARY KEY (userId,time))");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
