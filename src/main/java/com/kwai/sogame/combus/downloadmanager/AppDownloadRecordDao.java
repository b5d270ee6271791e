/*
 * Converts download_record rows and ContentValues into AppDownloadRecordDataObj and adds
 * object-level update and delete. These locate rows by download type, version, downloading path
 * and completed path rather than by _id or downloadId. Query, insert and clause-based
 * update/delete come from the base class and are what the Biz helpers call.
 */
package com.kwai.sogame.combus.downloadmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.kwai.chat.components.mydao.CommonDependentTableConstraintDaoImpl;

public class AppDownloadRecordDao extends CommonDependentTableConstraintDaoImpl<AppDownloadRecordDataObj> {

    public AppDownloadRecordDao(AppDownloadRecordDatabaseHelper helper, Context context) {
        super(helper, context);
    }

    @Override
    public AppDownloadRecordDataObj getDataObject(Cursor cursor) {
        AppDownloadRecordDataObj dataObject = new AppDownloadRecordDataObj(cursor);
        return dataObject;
    }

    @Override
    public AppDownloadRecordDataObj getDataObject(ContentValues values) {
        AppDownloadRecordDataObj dataObject = new AppDownloadRecordDataObj(values);
        return dataObject;
    }

    @Override
    public int update(AppDownloadRecordDataObj dataObject) {
        // The key covers only those four fields, so every row sharing them is updated together,
        // not just one.
        Pair<String, String[]> selectionAndArgs = getSelectionAndArgs(dataObject);
        if (dataObject == null || selectionAndArgs == null) {
            return 0;
        }
        // Only fields that toContentValues includes are written, so fields never set on the object
        // keep their stored values.
        return update(dataObject.toContentValues(), selectionAndArgs.first,selectionAndArgs.second);
    }

    @Override
    public int delete(AppDownloadRecordDataObj dataObject) {
        Pair<String, String[]> selectionAndArgs = getSelectionAndArgs(dataObject);
        if (dataObject == null || selectionAndArgs == null) {
            return 0;
        }
        // Removes every row matching the four fields, which may be more than one record.
        return delete(selectionAndArgs.first, selectionAndArgs.second);
    }

    /**
     * 按下载任务类型、版本号、下载中路径、下载完成路径定位记录。
     *
     * @param dataObject DataObject
     * @return Selection SQL WHERE 语句，以及 Selection Arguments
     */
    public Pair<String, String[]> getSelectionAndArgs(AppDownloadRecordDataObj dataObject) {
        return new Pair<String, String[]>(
                AppDownloadRecordDB.CRITERIA_DOWNLOAD_TYPE_AND_VERSION_AND_DOWNLOADING_PATH_AND_COMPLETED_PATH,
                new String[]{String.valueOf(dataObject.getDownloadType()), dataObject.getVersion(),
                        dataObject.getDownloadingPath(), dataObject.getCompletedPath()});
    }

}
