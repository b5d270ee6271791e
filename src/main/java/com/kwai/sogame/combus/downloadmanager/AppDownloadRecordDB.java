/*
 * Declares the download_record table schema through annotations and exposes a single process-wide
 * instance that owns the DAO. getDao creates that DAO lazily with double-checked locking on a
 * volatile field. clear closes the DAO and drops it, so the next getDao builds a new one.
 * getDatabaseName derives the file name from the user id prefix. The CRITERIA strings are shared
 * WHERE fragments used both by the Biz helpers and by the record-matching key returned from
 * getSelectionAndArgs.
 */
package com.kwai.sogame.combus.downloadmanager;

import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mydao.DBAutoGenerator;
import com.kwai.chat.components.mydao.annotation.AnnotationColumn;
import com.kwai.chat.components.mydao.annotation.AnnotationDBClassNamePrefix;
import com.kwai.chat.components.mydao.annotation.AnnotationDao;
import com.kwai.chat.components.mydao.annotation.AnnotationDatabase;
import com.kwai.chat.components.mydao.annotation.AnnotationTable;
import com.kwai.chat.components.mydao.annotation.AnnotationTableConstraintUnique;
import com.kwai.chat.components.mydao.annotation.AnnotationUseThisMethod;
import com.kwai.chat.components.mydao.annotation.VariableModifier;
import com.kwai.chat.components.mydao.annotation.VariableType;
import com.kwai.chat.components.mylogger.MyAssert;

/**
 * Ten columns are declared. An insert that omits downloadStatus gets 1, and numeric columns
 * otherwise default to 0. The unique constraint lists no columns, so the table itself does not
 * reject records that repeat the same type, version and paths.
 */
@AnnotationDBClassNamePrefix(prefixName = "AppDownloadRecord")
@AnnotationDatabase(dbName = "AppDownloadRecord.db", dbVersion = 1)
@AnnotationTable(tableName = "download_record",
        columns = { @AnnotationColumn(name = "downloadId",
                type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.LONG),
                @AnnotationColumn(name = "downloadType",
                        type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.INT),
                @AnnotationColumn(name = "url",
                        type = " TEXT ", variableModifier = VariableModifier.PRIVATE),
                @AnnotationColumn(name = "version",
                        type = " TEXT ", variableModifier = VariableModifier.PRIVATE),
                @AnnotationColumn(name = "downloadingPath",
                        type = " TEXT ", variableModifier = VariableModifier.PRIVATE),
                @AnnotationColumn(name = "completedPath",
                        type = " TEXT ", variableModifier = VariableModifier.PRIVATE),
                @AnnotationColumn(name = "downloadStatus",
                        type = " INTEGER DEFAULT 1", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.INT),
                @AnnotationColumn(name = "createdTime",
                        type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.LONG),
                @AnnotationColumn(name = "completedTime",
                        type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.LONG),
                @AnnotationColumn(name = "detailReason",
                        type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.INT),},
        dao = @AnnotationDao,
        unique = @AnnotationTableConstraintUnique(columns = {})
)
public class AppDownloadRecordDB extends DBAutoGenerator<AppDownloadRecordDataObj,AppDownloadRecordDao> {

    /**
     * 下载中本地路径
     */
    public static final String CRITERIA_DOWNLOADING_LOCAL_PATH = " downloadingPath =? ";

    /**
     * 下载Id
     */
    public static final String CRITERIA_DOWNLOAD_ID = " downloadId =? ";

    /**
     * 下载任务类型、版本号、下载中路径、下载完成路径
     */
    public static final String CRITERIA_DOWNLOAD_TYPE_AND_VERSION_AND_DOWNLOADING_PATH_AND_COMPLETED_PATH =
            "downloadType =? AND version = ? AND downloadingPath = ? AND completedPath = ?";


    // Created eagerly when the class loads; every caller shares this instance and therefore its
    // single DAO.
    private static final AppDownloadRecordDB sInstance = new AppDownloadRecordDB();
    // volatile so that a thread seeing a non-null mDao outside the lock also sees a fully
    // constructed DAO.
    private volatile AppDownloadRecordDao mDao;

    public static final AppDownloadRecordDB getInstance() {
        return sInstance;
    }

    @Override
    @AnnotationUseThisMethod(methodName = "getSelectionAndArgs")
    public Pair<String, String[]> getSelectionAndArgs(AppDownloadRecordDataObj dataObject) {
        // Matches a record by type, version, downloading path and completed path, the same four
        // fields the Biz four-field lookup uses; downloadId and _id are not part of this key.
        return new Pair<String, String[]>(CRITERIA_DOWNLOAD_TYPE_AND_VERSION_AND_DOWNLOADING_PATH_AND_COMPLETED_PATH,
                new String[]{String.valueOf(dataObject.getDownloadType()), dataObject.getVersion(),
                        dataObject.getDownloadingPath(), dataObject.getCompletedPath()});
    }


    @Override
    @AnnotationUseThisMethod(methodName = "getDatabaseName")
    public String getDatabaseName() {
        // With a positive prefix, for example 42, the name becomes "42AppDownloadRecord.db",
        // keeping each user's records in a separate file; with a prefix of zero or less, the
        // shared name is used.
        if (UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() > 0) {
            if (UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() <= 0) {
                MyAssert.forceAssert(false, "WTF! start access db but getUserIdPrefix() <= 0!");
            }
            return UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() + "AppDownloadRecord.db";
        } else {
            return "AppDownloadRecord.db";
        }
    }

    public void clear() {
        // Locks the same monitor as getDao, so a clear cannot interleave with DAO creation; after
        // it returns, the next getDao call constructs a new DAO and helper.
        synchronized (this) {
            if (mDao != null) {
                mDao.closeDB();
                mDao = null;
            }
        }
    }

    public AppDownloadRecordDao getDao() {
        // The first check avoids locking once the DAO exists; the second, done under the lock,
        // stops two threads that both saw null from each creating a DAO.
        if (mDao == null) {
            synchronized (this) {
                if (mDao == null) {
                    mDao = new AppDownloadRecordDao(new AppDownloadRecordDatabaseHelper(), GlobalData.app());
                }
            }
        }
        return mDao;
    }

    // Does nothing; with dbVersion 1 no migration steps are defined.
    @Override
    @AnnotationUseThisMethod(methodName = "onUpgrade")
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
