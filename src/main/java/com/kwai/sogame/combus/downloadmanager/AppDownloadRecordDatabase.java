/*
 * Declares, through annotations, the SQLite file AppDownloadRecord.db at version 1 with one table,
 * download_record, whose ten columns match the fields of AppDownloadRecord, and hands out a lazily
 * created DAO for it. Numeric columns default to 0 except downloadStatus, which defaults to 1, so
 * a row inserted without those values gets the defaults. DownloadRecordQueries obtains this class
 * through SingletonManager and calls getDao for every query, update, insert and delete. Those
 * calls therefore use the DAO held by that instance until clear closes it.
 */
package com.kwai.sogame.combus.downloadmanager;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mydao.MyDatabaseManager;
import com.kwai.chat.components.mydao.annotation.AnnotationColumn;
import com.kwai.chat.components.mydao.annotation.AnnotationDBClassNamePrefix;
import com.kwai.chat.components.mydao.annotation.AnnotationDao;
import com.kwai.chat.components.mydao.annotation.AnnotationDatabase;
import com.kwai.chat.components.mydao.annotation.AnnotationTable;
import com.kwai.chat.components.mydao.annotation.AnnotationTableConstraintUnique;
import com.kwai.chat.components.mydao.annotation.VariableModifier;
import com.kwai.chat.components.mydao.annotation.VariableType;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.chat.components.mysingleton.annotation.MySingletonAutoCleanup;

/**
 * 下载记录表
 */
@MySingleton
@AnnotationDatabase(dbName = "AppDownloadRecord.db", dbVersion = 1)
@AnnotationTable(tableName = "download_record", unique = @AnnotationTableConstraintUnique(columns = {}),
        dao = @AnnotationDao, columns = {
        @AnnotationColumn(name = "downloadId", type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.LONG, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "downloadType", type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.INT, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "url", type = " TEXT ",
                variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "version", type = " TEXT ",
                variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "downloadingPath", type = " TEXT ",
            variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "completedPath", type = " TEXT ",
                variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "downloadStatus",
                type = " INTEGER DEFAULT 1"
                , variableType = VariableType.INT, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "createdTime", type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.LONG, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "completedTime", type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.LONG, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "detailReason",
                type = " INTEGER DEFAULT 0 ", variableType = VariableType.INT,
                variableModifier = VariableModifier.PRIVATE)})
@AnnotationDBClassNamePrefix(prefixName = "AppDownloadRecord")
public class AppDownloadRecordDatabase extends MyDatabaseManager<AppDownloadRecord,
        AppDownloadRecordDao> {

    // Created lazily by getDao and reset to null by clear.
    private AppDownloadRecordDao dao;

    // Closes the current DAO, if there is one, and drops the reference so the next getDao call
    // opens a new one; calling it when already cleared does nothing.
    @MySingletonAutoCleanup
    public void clear() {
        if (dao != null) {
            dao.close();
            // The reset is done under the same lock as getDao's null check and construction, so it
            // cannot interleave with them.
            synchronized (this) {
                dao = null;
            }
        }
    }

    // Creates the DAO on first use from a new AppDownloadRecordDatabaseHelper and the context from
    // AppContext, then returns the same instance on later calls.
    public AppDownloadRecordDao getDao() {
        // The unlocked check skips synchronization once the DAO exists; the second check under the
        // lock stops two threads that both saw null from each building a DAO.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new AppDownloadRecordDao(new AppDownloadRecordDatabaseHelper(), AppContext.getContext());
                }
            }
        }
        return dao;
    }
}
