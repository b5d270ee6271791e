/*
 * Row object for contact_data. Each field starts at a marker value, and toContentValues writes
 * only the fields that no longer hold it, so a partly filled record yields just those columns. A
 * record can be built from ContentValues, where only the keys present overwrite fields, or from a
 * Cursor, using column indexes that ContactStore resolves through the DAO's helper. equals
 * compares only phoneNumberMd5, the DAO's primary key.
 */
package com.kwai.sogame.subbus.relation.localcontact.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.DbRecord;

public class ContactRecord implements DbRecord {
    /** Marks a text field that was never set. */
    protected static final String DEFAULT_VALUE = NULL_TEXT;

    /**
     * This starting number is the marker for an unset userId: toContentValues leaves the column
     * out while the field still equals it.
     */
    protected long userId = -2147389650L;
    protected String contactVersion = DEFAULT_VALUE;
    protected String phoneNumber = DEFAULT_VALUE;
    protected String phoneNumberMd5 = DEFAULT_VALUE;
    protected String contactId = DEFAULT_VALUE;

    public ContactRecord() {

    }

    public ContactRecord(ContentValues values) {
        updateByContentValues(values);
    }

    /**
     * Column positions come from the DAO's table through ContactStore rather than from this
     * cursor. They are therefore correct only for a cursor laid out like that table, such as the
     * all-columns query in getAllByPhoneMd5.
     */
    public ContactRecord(Cursor cursor) {
        userId = cursor.getLong(ContactStore.getColumnIndex(ContactDao.ContactTable.COLUMN_USERID));
        contactVersion = cursor.getString(ContactStore.getColumnIndex(ContactDao.ContactTable.COLUMN_CONTACTVERSION));
        phoneNumber = cursor.getString(ContactStore.getColumnIndex(ContactDao.ContactTable.COLUMN_PHONENUMBER));
        phoneNumberMd5 = cursor.getString(ContactStore.getColumnIndex(ContactDao.ContactTable.COLUMN_PHONENUMBERMD5));
        contactId = cursor.getString(ContactStore.getColumnIndex(ContactDao.ContactTable.COLUMN_CONTACTID));
    }


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContactVersion() {
        return contactVersion;
    }

    public void setContactVersion(String contactVersion) {
        this.contactVersion = contactVersion;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumberMd5() {
        return phoneNumberMd5;
    }

    public void setPhoneNumberMd5(String phoneNumberMd5) {
        this.phoneNumberMd5 = phoneNumberMd5;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public ContentValues toContentValues() {
        // Text fields are compared by reference with DEFAULT_VALUE. For example, new
        // ContactRecord() followed by setPhoneNumber("x") gives values that hold only phoneNumber.
        ContentValues values = new ContentValues();
        if (userId != -2147389650L) {
            values.put(ContactDao.ContactTable.COLUMN_USERID, userId);
        }
        if (contactVersion != DEFAULT_VALUE) {
            values.put(ContactDao.ContactTable.COLUMN_CONTACTVERSION, contactVersion);
        }
        if (phoneNumber != DEFAULT_VALUE) {
            values.put(ContactDao.ContactTable.COLUMN_PHONENUMBER, phoneNumber);
        }
        if (phoneNumberMd5 != DEFAULT_VALUE) {
            values.put(ContactDao.ContactTable.COLUMN_PHONENUMBERMD5, phoneNumberMd5);
        }
        if (contactId != DEFAULT_VALUE) {
            values.put(ContactDao.ContactTable.COLUMN_CONTACTID, contactId);
        }
        return values;
    }

    public void updateByContentValues(ContentValues values) {
        // Null values change nothing. Otherwise only the keys present overwrite fields, so absent
        // columns keep their current or marker values.
        if (values == null) {
            return;
        }
        if (values.containsKey(ContactDao.ContactTable.COLUMN_USERID)) {
            userId = values.getAsLong(ContactDao.ContactTable.COLUMN_USERID);
        }
        if (values.containsKey(ContactDao.ContactTable.COLUMN_CONTACTVERSION)) {
            contactVersion = values.getAsString(ContactDao.ContactTable.COLUMN_CONTACTVERSION);
        }
        if (values.containsKey(ContactDao.ContactTable.COLUMN_PHONENUMBER)) {
            phoneNumber = values.getAsString(ContactDao.ContactTable.COLUMN_PHONENUMBER);
        }
        if (values.containsKey(ContactDao.ContactTable.COLUMN_PHONENUMBERMD5)) {
            phoneNumberMd5 = values.getAsString(ContactDao.ContactTable.COLUMN_PHONENUMBERMD5);
        }
        if (values.containsKey(ContactDao.ContactTable.COLUMN_CONTACTID)) {
            contactId = values.getAsString(ContactDao.ContactTable.COLUMN_CONTACTID);
        }
    }

    /**
     * Two records are equal when their phoneNumberMd5 values are equal, whatever their other
     * fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContactRecord that = (ContactRecord) o;
        return phoneNumberMd5.equals(that.phoneNumberMd5);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (phoneNumberMd5.hashCode() ^ (phoneNumberMd5.hashCode() >>> 32));
        return result;
    }

    /**
     * Merges the values the same way as updateByContentValues.
     */
    @Override
    public void applyValues(ContentValues values) {
        updateByContentValues(values);
    }
}
