/*
 * Declares the download-record store through annotations: a version-1 database holding the single
 * table download_record. The columns hold the engine download id, type, url, version, the
 * downloading and completed paths, status, creation and completion times and a detail reason. The
 * class keeps one eagerly built instance and lazily creates one DownloadRecordDao on the first
 * getRecordDao call, using a fresh DownloadDbHelper and the application context.
 */
package com.kwai.sogame.combus.downloadmanager;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mydao.MyDatabase;
import com.kwai.chat.components.mydao.annotation.AnnotationColumn;
import com.kwai.chat.components.mydao.annotation.AnnotationDBClassNamePrefix;
import com.kwai.chat.components.mydao.annotation.AnnotationDao;
import com.kwai.chat.components.mydao.annotation.AnnotationDatabase;
import com.kwai.chat.components.mydao.annotation.AnnotationTable;
import com.kwai.chat.components.mydao.annotation.AnnotationTableConstraintUnique;
import com.kwai.chat.components.mydao.annotation.VariableModifier;
import com.kwai.chat.components.mydao.annotation.VariableType;

/**
 * The unique constraint names no columns. Where a lookup may match several rows,
 * DownloadRecordQuery sorts by _id descending and keeps the newest. A row inserted without a
 * downloadStatus value gets the column default 1.
 */
@AnnotationDBClassNamePrefix(prefixName = "AppDownloadRecord")
@AnnotationDatabase(dbName = "AppDownloadRecord.db", dbVersion = 1)
@AnnotationTable(tableName = "download_record", dao = @AnnotationDao,
        unique = @AnnotationTableConstraintUnique(columns = {}),
        columns = {@AnnotationColumn(name = "downloadId", type =
                " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE,
                variableType = VariableType.LONG),
                @AnnotationColumn(name = "downloadType", type =
                        " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE,
                        variableType = VariableType.INT),
                @AnnotationColumn(name = "url", type =
                        " TEXT ", variableModifier = VariableModifier.PRIVATE),
                @AnnotationColumn(name = "version", type =
                        " TEXT ", variableModifier = VariableModifier.PRIVATE),

                @AnnotationColumn(name = "downloadingPath", type =
                        " TEXT ", variableModifier = VariableModifier.PRIVATE),
                @AnnotationColumn(name = "completedPath", type =
                        " TEXT ", variableModifier = VariableModifier.PRIVATE),

                @AnnotationColumn(name = "downloadStatus", type =
                        " INTEGER DEFAULT 1",
                        variableModifier = VariableModifier.PRIVATE, variableType = VariableType.INT),
                @AnnotationColumn(name = "createdTime", type =
                        " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE,
                        variableType = VariableType.LONG),
                @AnnotationColumn(name = "completedTime", type =
                        " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE,
                        variableType = VariableType.LONG),
                @AnnotationColumn(name = "detailReason", type =
                        " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE,
                        variableType = VariableType.INT),
        })
public class DownloadRecordDatabase extends MyDatabase<DownloadRecord, DownloadRecordDao> {

    // Built in the static initializer when the class loads, so getInstance needs no locking.
    private static final DownloadRecordDatabase INSTANCE;

    static{
        INSTANCE = new DownloadRecordDatabase();
    }

    public static final DownloadRecordDatabase getInstance() {
        return INSTANCE;
    }

    // It is volatile so that the double-checked locking in getRecordDao, which synchronizes on
    // this database instance, publishes a fully built DAO to other threads.
    private volatile DownloadRecordDao recordDao;

    public DownloadRecordDao getRecordDao(){
        if(recordDao == null){
            synchronized (this){
                if(recordDao == null){
                    recordDao = new DownloadRecordDao(new DownloadDbHelper(), AppContext.getContext());
                }
            }
        }
        return recordDao;
    }


}
