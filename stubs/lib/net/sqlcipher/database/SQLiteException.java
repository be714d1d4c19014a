// Stand-in for SQLCipher (net.zetetic:android-database-sqlcipher, native): its SQLiteException.
package net.sqlcipher.database;

public class SQLiteException extends android.database.SQLException {
    public SQLiteException(String error, Throwable cause) {
        super(error, cause);
    }
}
