/*
 * Singleton data access for the contact_data table, whose primary key for BaseDao is
 * phoneNumberMd5. BaseDao handles general saving and querying, and rows become ContactRecord
 * objects through parseCursor or parseValues. The hand-written reads and the batch user-id update
 * take the helper's read or write lock and release it in finally, so an exception does not leave a
 * lock held. cleanup closes the database when the singleton framework cleans up the instance.
 */
package com.kwai.sogame.subbus.relation.localcontact.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.chat.components.mysingleton.annotation.MySingletonAutoCleanup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@MySingleton
public class ContactDao extends BaseDao<ContactRecord> {

    public static class ContactTable {
        public static final String COLUMN_USERID = "userId";
        public static final String COLUMN_CONTACTVERSION = "contactVersion";
        public static final String COLUMN_PHONENUMBER = "phoneNumber";
        public static final String COLUMN_PHONENUMBERMD5 = "phoneNumberMd5";
        public static final String COLUMN_CONTACTID = "contactId";
    }

    /**
     * The constructor is private, so instances come from SingletonManager, as ContactStore uses
     * it.
     */
    private ContactDao() {
        super(new ContactDbHelper(), AppContext.getContext());
    }

    /**
     * Only phoneNumberMd5 identifies a row, which is the same field ContactRecord.equals compares.
     */
    @Override
    protected List<String> getPrimaryKeyColumns() {
        List<String> primaryKeyFields = new ArrayList<String>();
        primaryKeyFields.add(ContactTable.COLUMN_PHONENUMBERMD5);
        return primaryKeyFields;
    }

    @Override
    protected ContactRecord parseCursor(Cursor cursor) {
        return new ContactRecord(cursor);
    }

    @Override
    protected ContactRecord parseValues(ContentValues values) {
        return new ContactRecord(values);
    }

    @Override
    public boolean save(ContactRecord vo) {
        return super.save(vo, false);
    }

    /**
     * A null record deletes nothing and returns 0. Otherwise it returns the count from deleting
     * the rows that carry this record's hash.
     */
    public int deleteContact(ContactRecord vo) {
        if (vo != null) {
            return delete(ContactTable.COLUMN_PHONENUMBERMD5 + " =? ", new String[]{String.valueOf(vo.getPhoneNumberMd5())}, false);
        }
        return 0;
    }

    /**
     * Returns the first matching row, or null when the query gives null or no rows.
     */
    public ContactRecord findByPhoneMd5(String phoneNumberMd5) {
        List<ContactRecord> list = super.query(ContactTable.COLUMN_PHONENUMBERMD5 + " =? ", new String[]{String.valueOf(phoneNumberMd5)}, null, null, null, null);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same lookup by the plain phone number, which the helper also indexes.
     */
    public ContactRecord findByPhone(String phoneNumber) {
        List<ContactRecord> list = super.query(ContactTable.COLUMN_PHONENUMBER + " =? ", new String[]{String.valueOf(phoneNumber)}, null, null, null, null);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns null rather than an empty map when no row matches, so callers must check for null.
     * Each row is keyed by its hash, so a later row with the same hash replaces an earlier one.
     * The cursor is closed and the read lock released in finally.
     */
    public Map<String, ContactRecord> getAllByPhoneMd5() {
        Cursor cursor = null;
        Map<String, ContactRecord> map = null;
        try {
            getDbHelper().acquireReadLock();
            cursor = queryCursor(getDbHelper().getTable().getAllColumns(), "_id!=0", null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                map = new HashMap<>();
                do {
                    ContactRecord contact = parseCursor(cursor);
                    map.put(contact.getPhoneNumberMd5(), contact);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            getDbHelper().releaseReadLock();
        }
        return map;
    }

    /**
     * Writes only the userId column of each record, matched by hash, inside one transaction under
     * the write lock. It returns the total number of rows changed; for example, three records that
     * match 1, 1 and 0 rows give 2. A null or empty list returns 0 without locking. If any update
     * throws, setTransactionSuccessful is skipped and endTransaction rolls back every update.
     */
    public int updateUserIds(List<ContactRecord> list) {
        int count = 0;
        if (list != null && !list.isEmpty()) {
            getDbHelper().acquireWriteLock();
            getWritableDb().beginTransaction();
            try {
                String tableName = getDbHelper().getTable().getTableName();
                for (ContactRecord vo : list) {
                    ContentValues values = new ContentValues();
                    values.put(ContactTable.COLUMN_USERID, vo.getUserId());
                    count += getWritableDb().update(tableName, values, ContactTable.COLUMN_PHONENUMBERMD5 + " =? ", new String[]{vo.getPhoneNumberMd5()});
                }
                getWritableDb().setTransactionSuccessful();
            } finally {
                getWritableDb().endTransaction();
                getDbHelper().releaseWriteLock();
            }
        }
        return count;
    }

    /**
     * Counts only the rows whose userId is above 0, the column default.
     */
    public long countWithUserId() {
        getDbHelper().acquireReadLock();
        long num = 0;
        try {
            num = DatabaseUtils.queryNumEntries(getReadableDb(), getDbHelper().getTable().getTableName(), ContactTable.COLUMN_USERID + ">0");
        } finally {
            getDbHelper().releaseReadLock();
        }
        return num;
    }

    /**
     * Closes the database when the singleton framework cleans up this instance.
     */
    @MySingletonAutoCleanup
    public void cleanup() {
        closeDb();
    }
}
