/*
 * Reads and writes one contact table through the generic CommonDaoImpl base, using
 * ContactDatabaseHelper for its schema and its read and write locks. The phone number md5 is the
 * row key: it is the logical primary key, and it is the WHERE criterion for single-row delete,
 * update and the user-id batch update. The custom methods each take the helper's read or write
 * lock first, and release it in a finally block so that a failure cannot leave it held. Rows
 * become ContactDataObj through the cursor and ContentValues constructors.
 */
package com.kwai.sogame.combus.relation.localcontact.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mydao.CommonDaoImpl;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人信息dao类
 */
public class ContactDao extends CommonDaoImpl<ContactDataObj> {

    /**
     * Each criteria string has one placeholder, so callers pass exactly one selection argument.
     */
    public static final String CRITERIA_MD5 = ContactDatabaseHelper.COLUMN_PHONE_NUMBER_MD5 + "" + " =? ";
    public static final String CRITERIA_PHONE = ContactDatabaseHelper.COLUMN_PHONE_NUMBER + "" + " =? ";

    private static volatile ContactDao sInstance;

    /**
     * Double-checked locking on a volatile field means at most one DAO, and so one helper, is
     * built even if several threads call this at once.
     */
    public static ContactDao getInstance() {
        if (sInstance == null) {
            synchronized (ContactDao.class) {
                if (sInstance == null) {
                    sInstance = new ContactDao();
                }
            }
        }
        return sInstance;
    }

    private ContactDao() {
        super(new ContactDatabaseHelper(), GlobalData.app());
    }

    /**
     * 重写该方法，返回表的逻辑主键
     */
    @Override
    protected List<String> getLogicalPrimaryKeyColunmName() {
        List<String> pks = new ArrayList<>();
        pks.add(ContactDatabaseHelper.COLUMN_PHONE_NUMBER_MD5);
        return pks;
    }

    /**
     * 从{@link Cursor}中获取数据对象
     **/
    @Override
    protected ContactDataObj getDataObject(Cursor cursor) {
        return new ContactDataObj(cursor);
    }
    /**
     * 从{@link ContentValues}中获取数据对象
     **/
    @Override
    protected ContactDataObj getDataObject(ContentValues contentValues){
        return new ContactDataObj(contentValues);
    }

    @Override
    public boolean insert(ContactDataObj obj) {
        return insert(obj, false);
    }

    @Override
    public int delete(ContactDataObj obj) {
        // A null object deletes nothing and returns 0 rather than running a delete with an empty
        // argument.
        if (obj != null) {
            return delete(CRITERIA_MD5,
                    new String[]{String.valueOf(obj.getPhoneNumberMd5())}, false);
        }
        return 0;
    }

    @Override
    public int update(ContactDataObj obj) {
        if (obj != null) {
            // toContentValues leaves out fields that were never set, so this update only
            // overwrites the columns the object actually carries.
            return update(obj.toContentValues(), CRITERIA_MD5,
                    new String[]{String.valueOf(obj.getPhoneNumberMd5())});
        }
        return 0;
    }

    public ContactDataObj getContact(String phoneNumberMd5) {
        // String.valueOf turns a null argument into the text "null", so a null md5 never matches a
        // row whose column is NULL.
        List<ContactDataObj> list = queryList(CRITERIA_MD5,
                new String[]{String.valueOf(phoneNumberMd5)}, null, null, null, null);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public ContactDataObj getContactByPhone(String phoneNumber) {
        List<ContactDataObj> list = queryList(CRITERIA_PHONE,
                new String[]{String.valueOf(phoneNumber)}, null, null, null, null);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取所有通讯录列表
     */
    public Map<String, ContactDataObj> getAllContactDataMap() {
        Cursor cursor = null;
        Map<String, ContactDataObj> list = null;
        try {
            // The lock is taken inside the try so that the finally block always pairs it with
            // tryUnlockRead.
            getDatabaseHelper().tryLockRead();
            // The full projection is needed because ContactDataObj reads each column by the
            // helper's index.
            cursor = queryCursor(getDatabaseHelper().getFirstTableProperty().getFullProjection(), "_id!=" + 0,
                    null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                list = new HashMap<>();
                do {
                    ContactDataObj obj = getDataObject(cursor);
                    // Rows are keyed by md5, so if two rows share an md5, the later one replaces
                    // the earlier one in the map.
                    list.put(obj.getPhoneNumberMd5(), obj);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            // Any failure is logged and swallowed, so the caller sees either null or the entries
            // gathered before the error.
            MyLog.e(e.getMessage());
        } finally {
            CloseUtils.closeQuietly(cursor);
            getDatabaseHelper().tryUnlockRead();
        }
        // This returns null, not an empty map, when the table has no rows.
        return list;
    }

    /**
     * Writes only the userId column of each listed contact, found by its md5, and returns the
     * total number of rows changed. For example, a list of 3 where one md5 has no row returns 2.
     */
    public int updateUserId(List<ContactDataObj> list) {
        int count = 0;
        // A null or empty list returns 0 without taking the write lock or opening a transaction.
        if (list != null && !list.isEmpty()) {
            getDatabaseHelper().tryLockWrite();
            getWritableDatabase().beginTransaction();
            try {
                String tablename = getDatabaseHelper().getFirstTableProperty().getTableName();
                for (ContactDataObj item : list) {
                    ContentValues value = new ContentValues();
                    value.put(ContactDatabaseHelper.COLUMN_USER_ID, item.getUserId());
                    count += getWritableDatabase().update(tablename, value, CRITERIA_MD5,
                            new String[]{item.getPhoneNumberMd5()});
                }
                // If any update throws, this line is skipped and endTransaction rolls back every
                // update in the batch.
                getWritableDatabase().setTransactionSuccessful();
            } finally {
                // The transaction is ended before the write lock is released, so no other writer
                // can run while the batch is still open.
                getWritableDatabase().endTransaction();
                getDatabaseHelper().tryUnlockWrite();
            }
        }

        return count;
    }

    public long friendCount() {
        getDatabaseHelper().tryLockRead();
        try {
            // Runs a COUNT over the table with the filter userId>0, without building any objects.
            return DatabaseUtils.queryNumEntries(getReadableDatabase(),
                    getDatabaseHelper().getFirstTableProperty().getTableName(),
                    ContactDatabaseHelper.COLUMN_USER_ID + ">0");
        } finally {
            getDatabaseHelper().tryUnlockRead();
        }
    }

    public void cleanup() {
        // Closes the database through the base class; later calls depend on the base class
        // reopening it.
        closeDB();
    }
}
