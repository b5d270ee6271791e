/*
 * Handles SQLite access to the contact table through BaseDao, with the schema from
 * ContactDbHelper. One shared instance serves the process, and every row maps to a ContactRecord.
 * phoneNumberMd5 is the declared unique column and the key for lookup, delete, user-id update and
 * the in-memory map. The multi-row methods take the helper's read or write lock around their
 * database work.
 */
package com.kwai.sogame.combus.relation.localcontact.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.components.mydao.MyRecord;
import com.kwai.chat.components.utils.IoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactDao extends BaseDao {

    /**
     * Double-checked locking, which is sound only because instance is volatile, so a second thread
     * cannot see a half-built DAO.
     */
    public static ContactDao getInstance() {
        if(instance == null) {
            synchronized (ContactDao.class) {
                if(instance == null) {
                    instance = new ContactDao();
                }
            }
        }
        return instance;
    }

    private static volatile ContactDao instance;


    private ContactDao() {
        super(new ContactDbHelper(), AppContext.getContext());
    }


    /**
     * Tells BaseDao that phoneNumberMd5 identifies a row.
     */
    @Override
    protected List<String> getUniqueColumns() {
        List<String> list = new ArrayList<>();
        list.add("phoneNumberMd5");
        return list;
    }

    @Override
    public boolean saveRecord(MyRecord record) {
        return saveContact((ContactRecord) record);
    }

    @Override
    protected ContactRecord recordFromCursor(Cursor cursor) {
        return fromCursor(cursor);
    }

    @Override
    protected ContactRecord recordFromContentValues(ContentValues values) {
        return fromContentValues(values);
    }

    protected ContactRecord fromCursor(Cursor cursor) {
        return new ContactRecord(cursor);
    }

    protected ContactRecord fromContentValues(ContentValues values) {
        return new ContactRecord(values);
    }

    public boolean saveContact(ContactRecord contactRecord) {
        return super.insert(contactRecord, false);
    }

    /**
     * A null record returns 0 without touching the database.
     */
    public int deleteByMd5(ContactRecord contactRecord) {
        if (contactRecord != null) {
            return delete("phoneNumberMd5 =? ", new String[]{String.valueOf(contactRecord.getPhoneNumberMd5())}, false);
        }
        return 0;
    }

    /**
     * When several rows share the hash, only the first returned row is used. Returns null when
     * there is no match.
     */
    public ContactRecord findByMd5(String phoneNumberMd5) {
        List<ContactRecord> records = query("phoneNumberMd5 =? ", new String[]{String.valueOf(phoneNumberMd5)},
                null, null, null, null);
        if(records != null && records.size()>0) {
            return records.get(0);
        }
        return null;
    }

    public ContactRecord findByPhoneNumber(String phoneNumber) {
        List<ContactRecord> records = query("phoneNumber =? ", new String[]{String.valueOf(phoneNumber)},
                null, null, null, null);
        if(records != null && records.size()>0) {
            return records.get(0);
        }
        return null;
    }

    /**
     * Maps every row with a nonzero _id by its phoneNumberMd5, and a later row with the same hash
     * replaces an earlier one. Returns null, not an empty map, when there are no rows or when an
     * error is logged. The cursor is closed and the read lock released in every case.
     */
    public Map<String, ContactRecord> getContactMap() {
        Map<String, ContactRecord> result = null;
        Cursor cursor = null;
        try {
            getDbHelper().readLock();
            cursor = query(getDbHelper().getFirstTable().getColumns(),"_id!=0",
                    null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                result = new HashMap<>();
                do {
                    ContactRecord record = fromCursor(cursor);
                    result.put(record.getPhoneNumberMd5(), record);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            Logger.e(e.getMessage());
        } finally {
            IoUtils.closeQuietly(cursor);
            getDbHelper().readUnlock();
        }
        return result;
    }

    /**
     * Applies all updates in one transaction under the write lock and returns the total rows
     * changed. A record with no matching hash adds 0. If any update throws, the transaction ends
     * without being marked successful and the exception propagates.
     */
    public int updateUserIds(List<ContactRecord> contactRecords) {
        int n = 0;
        if(contactRecords == null || contactRecords.isEmpty()) {
            return n;
        }
        getDbHelper().writeLock();
        getWritableDb().beginTransaction();
        try {
            String tableName = getTableName();
            for (ContactRecord contactRecord : contactRecords) {
                ContentValues values = new ContentValues();
                values.put("userId", contactRecord.getUserId());

                String whereClause = "phoneNumberMd5 =? ";
                String[] whereArgs = new String[] {contactRecord.getPhoneNumberMd5()};
                n += getWritableDb().update(tableName, values, whereClause, whereArgs);
            }
            getWritableDb().setTransactionSuccessful();
        } finally {
            getWritableDb().endTransaction();
            getDbHelper().writeUnlock();
        }
        return n;
    }

    /**
     * Rows inserted without a userId keep the column default of 0, so only contacts given a
     * positive id by a sync are counted.
     */
    public long countFriends() {
        getDbHelper().readLock();
        try {
            return DatabaseUtils.queryNumEntries(getDatabase(), getTableName(), "userId>0");
        } finally {
            getDbHelper().readUnlock();
        }
    }

}
