package com.kwai.chat.components.mydao;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.kwai.chat.components.mydao.annotation.AnnotationDatabase;

/**
 * A database declared with the mydao annotations (AnnotationDatabase, AnnotationTable, ...): the
 * subclass names how a row is found again and how the file is upgraded; its dao does the reading
 * and writing.
 *
 * @param <E> the row type
 * @param <D> the dao type
 */
public abstract class BaseDatabase<E, D> {

    /** The file name that the class's AnnotationDatabase gives; a subclass may name it otherwise. */
    public String getDatabaseName() {
        AnnotationDatabase db = getClass().getAnnotation(AnnotationDatabase.class);
        return db != null ? db.dbName() : null;
    }

    /** The version that the class's AnnotationDatabase gives (1 by default). */
    public int getDatabaseVersion() {
        AnnotationDatabase db = getClass().getAnnotation(AnnotationDatabase.class);
        return db != null ? db.dbVersion() : 1;
    }

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /** The where clause and its arguments that find this row. */
    public abstract Pair<String, String[]> getSelectionAndArgs(E data);
}
