// Stand-in for SQLCipher (net.zetetic:android-database-sqlcipher, native): the members the app calls, handed to Android's own SQLite.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Closeable;

/**
 * Hands each call to an Android SQLiteDatabase, so nothing is encrypted; only delete turns
 * Android's SQLiteException into SQLCipher's, so the other calls throw Android's, and
 * compileStatement returns Android's statement rather than SQLCipher's.
 */
public class SQLiteDatabase implements Closeable {
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    private static String[] strings(Object[] args) {
        if (args == null) return null;
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) out[i] = args[i] == null ? null : args[i].toString();
        return out;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public void rawExecSQL(String sql) {
        db.execSQL(sql);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, Object[] whereArgs) {
        try {
            return db.delete(table, whereClause, strings(whereArgs));
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public Cursor rawQuery(String sql, Object[] args) {
        return db.rawQuery(sql, strings(args));
    }

    public android.database.sqlite.SQLiteStatement compileStatement(String sql) {
        return db.compileStatement(sql);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    @Override
    public void close() {
        db.close();
    }
}
