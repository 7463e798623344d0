/*
 * Subclasses put the database in place from onOpenRequested, which open() calls only while none is
 * open; close() drops the database so the next open() asks again. mapToList and mapToOne read a
 * cursor through an RxJava 1 Func1 and close it in a finally block, even when the mapper throws.
 */
package co.tallato.data.data_store.local;

import android.app.Application;
import android.content.Context;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Base of the local stores kept in an SQLCipher database: opens it on demand and maps cursors.
 * Cursors are closed once mapped; closing the store leaves cursors already read usable.
 */
public abstract class SQLCipherLocalStore {

    protected SQLiteDatabase database;
    protected Context application;

    public SQLCipherLocalStore(Context context) {
        // An Application context is kept as it is; any other context is swapped for its
        // application context, and is kept itself only when that is null.
        this.application = context instanceof Application ? context : context.getApplicationContext();
        if (this.application == null) {
            this.application = context;
        }
    }

    /**
     * A subclass must assign database in onOpenRequested, or every later open() calls it again.
     */
    protected void open() {
        if (database == null || !database.isOpen()) {
            onOpenRequested();
        }
    }

    protected void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    protected abstract void onOpenRequested();

    public abstract void deleteAll();

    protected <T> List<T> mapToList(Cursor cursor, Func1<Cursor, T> mapper) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(mapper.call(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * An empty cursor gives null; when there are several rows, only the first is mapped.
     */
    protected <T> T mapToOne(Cursor cursor, Func1<Cursor, T> mapper) {
        try {
            return cursor.moveToFirst() ? mapper.call(cursor) : null;
        } finally {
            cursor.close();
        }
    }
}
