package com.kwai.chat.components.mydao;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

/**
 * The configuration of one annotated database (@AnnotationDatabase/@AnnotationTable on the
 * subclass): how it upgrades, its file name, and how one record is matched in its table. T is
 * the record type, D the dao that reads and writes it.
 */
public abstract class DatabaseConfig<T extends DbRecord, D extends BaseDao<T>> {

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public abstract String getDatabaseName();

    /** The where clause and its arguments that find the given record's row. */
    public abstract Pair<String, String[]> getSelectionAndArgs(T record);
}
