/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException (its native library cannot load
 * on the JVM): thrown by the stand-in SQLiteOpenHelper when android.database.sqlite fails to open the
 * real, unencrypted database file, or when the passphrase is not the one the file was written with.
 * See the README's "Stand-ins".
 */
package net.sqlcipher.database;

public class SQLiteException extends android.database.SQLException {
    public SQLiteException(String error, Throwable cause) {
        super(error, cause);
    }
}
