/*
 * Stores contact rows in a local database keyed by phone-number MD5, through a lazily created
 * singleton DAO. BulkDao's generic insert, update, delete and record-building hooks are routed to
 * the typed ContactEntity methods here, and getKeyColumns names phoneNumberMd5 as the key. The
 * bulk reads and writes that go to the raw database take the schema's read or write lock first and
 * release it in a finally block, and userId updates run in one transaction. Updates and deletes
 * match rows by phoneNumberMd5; lookups match by either phoneNumber or its MD5.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.BaseColumns;

import com.kwai.chat.components.mydao.BulkDao;
import com.kwai.chat.components.mydao.DbRecord;
import com.kwai.chat.components.utils.IoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactDao extends BulkDao {

    /**
     * Each selection has one positional placeholder, so callers pass a one-element argument array.
     */
    public static final String PHONE_WHERE = ContactEntity.PHONE_NUMBER_NAME + " =? ";
    public static final String PHONE_MD5_WHERE = ContactEntity.PHONE_NUMBER_MD5_NAME + " =? ";

    @Override
    public int updateRecord(DbRecord record) {
        // The cast is unchecked, so a record of any other DbRecord type throws ClassCastException.
        return this.updateContact((ContactEntity) record);
    }

    @Override
    public int deleteRecord(DbRecord record) {
        // Routed to countByPhone, which removes the rows sharing this record's phoneNumberMd5.
        return this.countByPhone((ContactEntity) record);
    }

    @Override
    public boolean insertRecord(DbRecord record) {
        return this.saveContact((ContactEntity) record);
    }

    @Override
    protected DbRecord newRecord(ContentValues contentValues) {
        return fromValues(contentValues);
    }

    @Override
    protected DbRecord newRecord(Cursor cursor) {
        return fromCursor(cursor);
    }

    /**
     * volatile, so under double-checked locking a thread that sees a non-null reference also sees
     * a fully constructed DAO.
     */
    private static volatile ContactDao instance = null;

    public static ContactDao getInstance() {
        if (null == instance) {
            synchronized (ContactDao.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from each creating a DAO.
                if (null == instance) {
                    instance = new ContactDao();
                }
            }
        }
        return instance;
    }

    private ContactDao() {
        // Binds the DAO to the contact database definition and the application context.
        super(new ContactDatabase(), AppContext.getContext());
    }

    @Override
    protected List<String> getKeyColumns() {
        List<String> keys = new ArrayList<>();
        // Declares phoneNumberMd5 as the only key column reported to BulkDao.
        keys.add(ContactEntity.PHONE_NUMBER_MD5_NAME);
        return keys;
    }

    protected ContactEntity fromCursor(Cursor cursor) {
        return new ContactEntity(cursor);
    }

    protected ContactEntity fromValues(ContentValues values) {
        return new ContactEntity(values);
    }


    public boolean saveContact(ContactEntity c) {
        return this.insert(c, false);
    }


    /**
     * Deletes every row whose phoneNumberMd5 equals the contact's and returns deleteWhere's count;
     * a null contact deletes nothing and returns 0. String.valueOf turns a null MD5 into the text
     * "null", which is then bound as the match value.
     */
    public int countByPhone(ContactEntity contact) {
        if (contact == null) {
            return 0;
        }
        String[] args = new String[]{String.valueOf(contact.getPhoneNumberMd5())};
        return this.deleteWhere(PHONE_MD5_WHERE, args, false);
    }

    /**
     * Updates rows matched by MD5 with only the fields toContentValues includes, so columns whose
     * fields are still at their unset defaults keep their stored values; a null contact returns 0.
     */
    public int updateContact(ContactEntity contact) {
        if (contact == null) {
            return 0;
        }
        ContentValues values = contact.toContentValues();
        String[] args = new String[]{String.valueOf(contact.getPhoneNumberMd5())};
        return this.updateWhere(values, PHONE_MD5_WHERE, args);
    }

    /**
     * Find Contact by phoneMd5
     */
    public ContactEntity findByPhoneMd5(String phoneMd5) {
        // Takes the first match when several rows share the MD5, and returns null when there is
        // none.
        List<ContactEntity> contacts = queryList(PHONE_MD5_WHERE, new String[]{String.valueOf(phoneMd5)}, null, null, null, null);
        if (contacts != null && contacts.size() > 0) {
            return contacts.get(0);
        }
        return null;
    }

    /**
     * Find Contact by phoneNumber
     */
    public ContactEntity findByPhoneNumber(String phoneNumber) {
        // Same first-match rule as findByPhoneMd5, matched on the plain phone number column
        // instead.
        List<ContactEntity> contacts = queryList(PHONE_WHERE, new String[]{String.valueOf(phoneNumber)}, null, null, null, null);
        if (contacts != null && contacts.size() > 0) {
            return contacts.get(0);
        }
        return null;
    }

    /**
     * make all mapping between phoneMd5 and ContactEntity
     */
    public Map<String, ContactEntity> queryAllMapped() {
        Map<String, ContactEntity> contactPhoneMap = null;
        Cursor cursor = null;
        try {
            // The read lock is held until the finally block, which closes the cursor before
            // unlocking.
            getSchema().readLock();
            // _ID != 0 selects every row with a non-zero id from the schema's first table.
            cursor = query(getSchema().getFirstTable().getTableName(), BaseColumns._ID + "!=0",
                    null, null, null, null, null);
            // With no rows the method returns null, not an empty map.
            if (cursor != null && cursor.moveToFirst()) {
                contactPhoneMap = new HashMap<>();
                do {
                    ContactEntity contact = fromCursor(cursor);
                    // Rows sharing an MD5 collapse to one entry, and the row read later replaces
                    // the earlier one.
                    contactPhoneMap.put(contact.getPhoneNumberMd5(), contact);
                } while (cursor.moveToNext());
            }
        } finally {
            IoUtils.close(cursor);
            getSchema().readUnlock();
        }
        return contactPhoneMap;
    }

    /**
     * update the userId of ContactEntity which matched with phoneMd5 in list
     */
    public int updateUserIds(List<ContactEntity> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return 0;
        }
        int n = 0;
        // The write lock is taken before the transaction begins and released after it ends.
        getSchema().writeLock();
        getWritableDb().beginTransaction();
        try {
            String tbName = getSchema().getFirstTable().getTableName();
            for (ContactEntity contact : contacts) {
                // Only the userId column is written; other columns of the matched rows stay
                // unchanged.
                ContentValues values = new ContentValues();
                values.put(ContactEntity.USER_ID_NAME, contact.getUserId());
                String[] args = new String[]{contact.getPhoneNumberMd5()};
                // Sums the affected rows. Example: for three contacts where two MD5s each match
                // one row and one matches none, the result is 2.
                n += getWritableDb().update(tbName, values, PHONE_MD5_WHERE, args);
            }
            // Without this call, endTransaction rolls back every update made in the loop, as
            // happens when an update throws.
            getWritableDb().setTransactionSuccessful();
        } finally {
            getWritableDb().endTransaction();
            getSchema().writeUnlock();
        }
        return n;
    }

    public long countUsers() {
        long res;
        getSchema().readLock();
        try {
            // Counts only rows whose userId is greater than zero.
            res = DatabaseUtils.queryNumEntries(getDatabase(), getSchema().getFirstTable().getTableName(), ContactEntity.USER_ID_NAME + ">0");
        } finally {
            getSchema().readUnlock();
        }
        return res;
    }

    public void releaseDb() {
        // Closes the DAO's database through BulkDao.close.
        close();
    }


}
