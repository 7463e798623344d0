/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper (its native library cannot load
 * on the JVM): a real android.database.sqlite.SQLiteOpenHelper underneath, handing the subclass the
 * stand-in SQLiteDatabase. The file is NOT encrypted: a hash of the passphrase is kept beside it
 * (name + "-key"), and opening it with another passphrase throws SQLiteException, as the real library
 * does for a wrong key. See the README's "Stand-ins".
 */
package net.sqlcipher.database;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper helper;
    private final File file;
    private android.database.sqlite.SQLiteDatabase open;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        file = context.getDatabasePath(name);
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        try {
            checkKey(password);
            open = helper.getWritableDatabase();
            return new SQLiteDatabase(open);
        } catch (android.database.sqlite.SQLiteException | IOException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        try {
            checkKey(password);
            open = helper.getReadableDatabase();
            return new SQLiteDatabase(open);
        } catch (android.database.sqlite.SQLiteException | IOException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /** Like the real library, a database already open is handed back without a new key check. */
    private void checkKey(String password) throws IOException {
        if (open != null && open.isOpen()) return;
        File keyFile = new File(file.getPath() + "-key");
        byte[] hash = sha256(password == null ? "" : password);
        if (file.exists() && keyFile.exists() && !Arrays.equals(hash, Files.readAllBytes(keyFile.toPath()))) {
            throw new SQLiteException("file is not a database (wrong passphrase)", null);
        }
        if (!file.exists() || !keyFile.exists()) {
            file.getParentFile().mkdirs();
            Files.write(keyFile.toPath(), hash);
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void close() {
        helper.close();
    }
}
