/*
 * Declares the download_record table through annotations and hands out one shared
 * DownloadRecordOperator for it. getDao creates that operator lazily from a new
 * DownloadRecordTable and the application context, and closeDao closes and drops it, so the next
 * getDao opens a fresh one. Both methods lock on this singleton. Rows are matched on four columns
 * together: type, version, downloading path and completed path. The database file name carries the
 * user id prefix when that prefix is positive.
 */
package com.kwai.sogame.combus.downloadmanager;

import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.kwai.chat.components.mydao.DatabaseConfig;
import com.kwai.chat.components.mydao.annotation.AnnotationColumn;
import com.kwai.chat.components.mydao.annotation.AnnotationDBClassNamePrefix;
import com.kwai.chat.components.mydao.annotation.AnnotationDao;
import com.kwai.chat.components.mydao.annotation.AnnotationDatabase;
import com.kwai.chat.components.mydao.annotation.AnnotationTable;
import com.kwai.chat.components.mydao.annotation.AnnotationTableConstraintUnique;
import com.kwai.chat.components.mydao.annotation.AnnotationUseThisMethod;
import com.kwai.chat.components.mydao.annotation.VariableModifier;
import com.kwai.chat.components.mydao.annotation.VariableType;
import com.kwai.chat.components.mylogger.Asserts;

import com.kwai.chat.components.clogic.base.AppContext;

/**
 * The column names, SQL types and defaults here must stay in step with the addColumn calls in
 * DownloadRecordTable. The unique constraint lists no columns, so the table has no uniqueness rule
 * of its own.
 */
@AnnotationTable(columns = {@AnnotationColumn(name = DownloadRecordTable.COLUMN_DOWNLOAD_ID, type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.LONG),
        @AnnotationColumn(name = DownloadRecordTable.COLUMN_DOWNLOAD_TYPE, type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.INT),
        @AnnotationColumn(name = DownloadRecordTable.COLUMN_URL, type = " TEXT ", variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = DownloadRecordTable.COLUMN_VERSION, type = " TEXT ", variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = DownloadRecordTable.COLUMN_DOWNLOADING_PATH, type = " TEXT ", variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = DownloadRecordTable.COLUMN_COMPLETED_PATH, type = " TEXT ", variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = DownloadRecordTable.COLUMN_DOWNLOAD_STATUS, type = " INTEGER DEFAULT 1", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.INT),
        @AnnotationColumn(name = DownloadRecordTable.COLUMN_CREATED_TIME, type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.LONG),
        @AnnotationColumn(name = DownloadRecordTable.COLUMN_COMPLETED_TIME, type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.LONG),
        @AnnotationColumn(name = DownloadRecordTable.COLUMN_DETAIL_REASON, type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.INT),
},
        tableName = "download_record",
        dao = @AnnotationDao,
        unique = @AnnotationTableConstraintUnique(columns = {}))
@AnnotationDatabase(dbName = "AppDownloadRecord.db", dbVersion = 1)
@AnnotationDBClassNamePrefix(prefixName = "AppDownloadRecord")
public class DownloadRecordDao2 extends DatabaseConfig<DownloadRecord, DownloadRecordOperator> {

    // Created eagerly when the class loads, so getInstance needs no locking.
    private static final DownloadRecordDao2 INSTANCE = new DownloadRecordDao2();

    // Volatile so that the unlocked first read in getDao sees a fully built operator. Null means
    // the operator is not yet opened or was closed.
    private volatile DownloadRecordOperator dao;

    // Placeholders are bound in this order: type, version, downloading path, completed path. A row
    // matches only when all four are equal.
    public static final String SELECTION_BY_TYPE_VERSION_PATHS = DownloadRecordTable.COLUMN_DOWNLOAD_TYPE + " =? AND "
            + DownloadRecordTable.COLUMN_VERSION + " = ? AND " + DownloadRecordTable.COLUMN_DOWNLOADING_PATH + " = ? AND " + DownloadRecordTable.COLUMN_COMPLETED_PATH + " = ?";

    // The column name is written out as a literal, so it must stay equal to
    // DownloadRecordTable.COLUMN_DOWNLOAD_ID.
    public static final String SELECTION_BY_DOWNLOAD_ID = " downloadId =? ";

    // The literal must stay equal to DownloadRecordTable.COLUMN_DOWNLOADING_PATH.
    public static final String SELECTION_BY_DOWNLOADING_PATH = " downloadingPath =? ";

    public static final DownloadRecordDao2 getInstance() {
        return INSTANCE;
    }

    // Empty because dbVersion is 1 and there is nothing to migrate. Raising the version in the
    // annotation needs migration code here.
    @AnnotationUseThisMethod(methodName = "onUpgrade")
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @AnnotationUseThisMethod(methodName = "getDatabaseName")
    @Override
    public String getDatabaseName() {
        // The file name depends on readiness, so rows written before and after AppDownloadManager
        // becomes ready live in different files. Once ready, a user id of 42 gives
        // "42AppDownloadRecord.db". This must match DownloadRecordTable.getName.
        if (UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() > 0) {
            if (UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() <= 0) {
                Asserts.requireTrue(false, "WTF! start access db but getUserIdPrefix() <= 0!");
            }
            return UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() + "AppDownloadRecord.db";
        } else {
            return "AppDownloadRecord.db";
        }
    }


    // Uses the same lock as the creation path in getDao, so a close cannot interleave with a
    // half-finished creation. Callers still holding the old operator keep a closed instance.
    public void closeDao() {
        synchronized (this) {
            if (dao != null) {
                dao.close();
                dao = null;
            }
        }
    }

    // Double-checked locking: the fast path reads the volatile field once into a local. The method
    // then returns the instance it saw, even if closeDao nulls the field right after.
    public DownloadRecordOperator getDao() {
        DownloadRecordOperator result = dao;
        if (result == null) {
            synchronized (this) {
                result = dao;
                if (result == null) {
                    // The operator is bound to the application context rather than a caller's
                    // context.
                    result = new DownloadRecordOperator(new DownloadRecordTable(), AppContext.getContext());
                    dao = result;
                }
            }
        }
        return result;
    }

    // Builds the same selection and arguments as DownloadRecordOperator.buildSelectionArgs, and
    // the two must stay identical. For example, type 3 becomes the argument "3".
    @AnnotationUseThisMethod(methodName = "getSelectionAndArgs")
    @Override
    public Pair<String, String[]> getSelectionAndArgs(DownloadRecord record) {
        return new Pair<>(SELECTION_BY_TYPE_VERSION_PATHS, new String[]{String.valueOf(record.getDownloadType()),
                record.getVersion(), record.getDownloadingPath(), record.getCompletedPath()});
    }


}
