/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (net.zetetic:android-database-sqlcipher), whose
 * native library cannot load on the JVM. It is the platform's android.database.Cursor over a real,
 * unencrypted SQLite database (android.database.sqlite); see the README's "Stand-ins".
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
