package com.kwai.chat.components.mydao.event;

import android.text.TextUtils;

import java.util.List;

/**
 * Posted after rows of a table were inserted, updated or deleted, with the data objects of those
 * rows.
 */
public class DatabaseChangedEvent {

    private final String databaseName;
    private final String tableName;
    private List<?> insertChangedDataList;
    private List<?> updateChangedDataList;
    private List<?> deleteChangedDataList;

    public DatabaseChangedEvent(String databaseName, String tableName) {
        this.databaseName = databaseName;
        this.tableName = tableName;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getTableName() {
        return tableName;
    }

    public boolean isFrom(String databaseName, String tableName) {
        return TextUtils.equals(this.databaseName, databaseName) && TextUtils.equals(this.tableName, tableName);
    }

    public List<?> getInsertChangedDataList() {
        return insertChangedDataList;
    }

    public DatabaseChangedEvent setInsertChangedDataList(List<?> list) {
        this.insertChangedDataList = list;
        return this;
    }

    public List<?> getUpdateChangedDataList() {
        return updateChangedDataList;
    }

    public DatabaseChangedEvent setUpdateChangedDataList(List<?> list) {
        this.updateChangedDataList = list;
        return this;
    }

    public List<?> getDeleteChangedDataList() {
        return deleteChangedDataList;
    }

    public DatabaseChangedEvent setDeleteChangedDataList(List<?> list) {
        this.deleteChangedDataList = list;
        return this;
    }

    // the other names of the three lists

    public List<?> getInserted() {
        return insertChangedDataList;
    }

    public List<?> getUpdated() {
        return updateChangedDataList;
    }

    public List<?> getUpdatedData() {
        return updateChangedDataList;
    }

    public List<?> getDeleted() {
        return deleteChangedDataList;
    }

    public List<?> getDeletedData() {
        return deleteChangedDataList;
    }

    /** The inserted rows, else the updated ones. */
    public List<?> getChangedData() {
        return insertChangedDataList != null ? insertChangedDataList : updateChangedDataList;
    }

    public List<?> getData() {
        return getChangedData();
    }
}
