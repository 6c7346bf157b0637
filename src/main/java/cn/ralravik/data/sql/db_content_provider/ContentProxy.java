package cn.ralravik.data.sql.db_content_provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.ralravik.App;

/**
 * SQL through SqlContentProvider: the statement or table name follows SqlContentProvider.uil.
 */
public class ContentProxy {

    private static ContentResolver resolver() {
        return App.getInstance().getContentResolver();
    }

    private static Uri uri(String tail) {
        return Uri.parse(SqlContentProvider.uil + tail);
    }

    /** The provider runs sql as a raw query with args as its selection arguments. */
    public static Cursor query(String sql, String[] args) {
        return resolver().query(uri(sql), args, null, null, null);
    }

    /** Row id, -1 on failure. */
    public static long insert(String table, ContentValues values) {
        Uri result = resolver().insert(uri(table), values);
        return result == null ? -1 : Long.parseLong(result.toString().replace(SqlContentProvider.uil, ""));
    }

    public static int update(String table, ContentValues values, String where, String[] args) {
        return resolver().update(uri(table), values, where, args);
    }

    public static int delete(String table, String where, String[] args) {
        return resolver().delete(uri(table), where, args);
    }
}
