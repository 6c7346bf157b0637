/*
 * Serves one SQLite database to other components. The text after a fixed URI prefix carries the
 * table name, or for queries a whole SQL statement. insert picks plain insert or replace by which
 * prefix the URI bears, while query, update and delete strip the insert prefix.
 */
package cn.ralravik.data.sql.db_content_provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import cn.evdarex.apexbit.R;
import cn.ralravik.App;
import cn.ralravik.util.L;
import cn.ralravik.util.SystemUtil;

public class SqlContentProvider extends ContentProvider {

    //这个uil规范必须是content开头   然后：后是配置在manifest的provider标签中android:authorities=""属性中的一样！
    public static final String uil = "content://"+App.getInstance().getResources().getString(R.string.sql_content_provider_name)+"/insert";
    /**
     * Its path differs from uil, so a replace URI never contains the insert prefix and falls
     * through to the replace branch of insert.
     */
    public static final String uil_replace = "content://"+App.getInstance().getResources().getString(R.string.sql_content_provider_name)+"/replace";
    private SqlDB sqlDB ;
    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        sqlDB = new SqlDB(getContext());
        database = sqlDB.getReadableDatabase();
        L.e("zwk_db", "SqlContentProvider onCreate  " + SystemUtil.getCurProcessName(getContext()));
        return false;
    }

    @Override
    public Cursor query(Uri uri , String[] args, String selection, String[] selectionArgs, String sortOrder) {
        String sql = uri.toString().replace(uil,"");
        return database.rawQuery(sql,args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int bulkInsert(Uri uri , ContentValues[] values) {
        // The base class inserts one row at a time. Locking and one transaction commit them
        // together; if any insert throws, endTransaction runs without the success mark and the
        // whole batch rolls back.
        synchronized (this){
            try{
                database.beginTransaction();
                int count = super.bulkInsert(uri,values);
                database.setTransactionSuccessful();
                return count;
            }finally {
                database.endTransaction();
            }
        }
    }

    @Override
    public Uri insert(Uri uri , ContentValues values) {
        if(uri.toString().contains(uil)) {
            String tableName = uri.toString().replace(uil, "");
            // Appends the new row id to the same prefix, so the caller can read the id from the
            // tail of the returned URI.
            return Uri.parse(uil + database.insert(tableName, null, values));
        }else{
            String tableName = uri.toString().replace(uil_replace, "");
            return Uri.parse(uil_replace + database.replace(tableName, null, values));
        }
    }

    @Override
    public int delete(Uri uri , String where, String[] whereArgs) {
        String tableName = uri.toString().replace(uil,"");
        return database.delete(tableName,where,whereArgs);
    }

    @Override
    public int update(Uri uri , ContentValues values, String where, String[] whereArgs) {
        String tableName = uri.toString().replace(uil,"");
        return database.update(tableName,values,where,whereArgs);
    }
}
