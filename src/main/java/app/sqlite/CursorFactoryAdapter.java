/*
 * Builds cursors by passing the database, driver, edit table and query to one of two
 * FrameworkSQLiteDatabase static calls chosen by a kind code fixed at construction; the stored
 * target is cast to the type that call expects.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import kotlin.jvm.functions.Function4;

public final class CursorFactoryAdapter implements SQLiteDatabase.CursorFactory {
    public final int kind;
    public final Object target;

    public CursorFactoryAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        int i = this.kind;
        Object obj = this.target;
        // Kind 0 needs a SupportSQLiteQuery target and any other kind a Function4; a mismatched
        // target throws ClassCastException here, at cursor creation rather than at construction.
        switch (i) {
            case 0:
                return FrameworkSQLiteDatabase.a((SupportSQLiteQuery) obj, database, driver, editTable, query);
            default:
                return FrameworkSQLiteDatabase.b((Function4) obj, database, driver, editTable, query);
        }
    }
}
