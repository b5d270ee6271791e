/*
 * A contact record mapped to one database row, made of userId, contact version, phone number, its
 * MD5 and contact id. It converts to and from ContentValues and is built from a cursor using the
 * column positions from the DAO schema. toContentValues leaves out fields still at their unset
 * defaults, which lets ContactDao update only what was set. Equality depends on phoneNumberMd5
 * alone.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.DbRecord;

public class ContactEntity implements DbRecord {

    /**
     * Column names used by ContactDao's selections and by the schema column lookups.
     */
    public static final String USER_ID_NAME = "userId";
    public static final String CONTACT_VERSION_NAME = "contactVersion";
    public static final String PHONE_NUMBER_NAME = "phoneNumber";
    public static final String PHONE_NUMBER_MD5_NAME = "phoneNumberMd5";
    public static final String CONTACT_ID_NAME = "contactId";

    /**
     * The default acts as an unset marker: while userId equals it, toContentValues leaves the
     * column out.
     */
    protected long userId = -2147389650L;             // 手机联系人所对应的userId
    /**
     * NULL_TEXT defaults are compared by reference in toContentValues, so only the exact default
     * instance counts as unset; an equal string set from elsewhere is still written.
     */
    protected String contactVersion = NULL_TEXT;      // 联系人版本号
    protected String phoneNumber = NULL_TEXT;         // 手机号码
    protected String phoneNumberMd5 = NULL_TEXT;      // 手机号的MD5
    protected String contactId = NULL_TEXT;

    public ContactEntity() {
    }

    public ContactEntity(ContentValues values) {
        applyValues(values);
    }

    /**
     * Reads each column at the index the DAO schema gives rather than through
     * cursor.getColumnIndex, so the cursor is expected to carry the table's full column layout.
     */
    public ContactEntity(Cursor c) {
        userId = c.getLong(ContactDbUtils.getColumnIndex(USER_ID_NAME));
        contactVersion = c.getString(ContactDbUtils.getColumnIndex(CONTACT_VERSION_NAME));
        phoneNumber = c.getString(ContactDbUtils.getColumnIndex(PHONE_NUMBER_NAME));
        phoneNumberMd5 = c.getString(ContactDbUtils.getColumnIndex(PHONE_NUMBER_MD5_NAME));
        contactId = c.getString(ContactDbUtils.getColumnIndex(CONTACT_ID_NAME));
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

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Example: a new entity with only phoneNumberMd5 set yields values holding just that one
        // key.
        if (userId != -2147389650L) {
            values.put(USER_ID_NAME, userId);
        }
        if (contactVersion != NULL_TEXT) {
            values.put(CONTACT_VERSION_NAME, contactVersion);
        }
        if (phoneNumber != NULL_TEXT) {
            values.put(PHONE_NUMBER_NAME, phoneNumber);
        }
        if (phoneNumberMd5 != NULL_TEXT) {
            values.put(PHONE_NUMBER_MD5_NAME, phoneNumberMd5);
        }
        if (contactId != NULL_TEXT) {
            values.put(CONTACT_ID_NAME, contactId);
        }
        return values;
    }

    @Override
    public void applyValues(ContentValues values) {
        // Only keys present in values are applied; a null values argument leaves all fields as
        // they are.
        if (values != null) {
            if (values.containsKey(USER_ID_NAME)) {
                userId = values.getAsLong(USER_ID_NAME);
            }
            if (values.containsKey(CONTACT_VERSION_NAME)) {
                contactVersion = values.getAsString(CONTACT_VERSION_NAME);
            }
            if (values.containsKey(PHONE_NUMBER_NAME)) {
                phoneNumber = values.getAsString(PHONE_NUMBER_NAME);
            }
            if (values.containsKey(PHONE_NUMBER_MD5_NAME)) {
                phoneNumberMd5 = values.getAsString(PHONE_NUMBER_MD5_NAME);
            }
            if (values.containsKey(CONTACT_ID_NAME)) {
                contactId = values.getAsString(CONTACT_ID_NAME);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContactEntity entity = (ContactEntity) o;

        // Identity rests on phoneNumberMd5 alone, so two entities with different phone numbers but
        // the same MD5 are equal.
        return phoneNumberMd5.equals(entity.phoneNumberMd5);
    }

    @Override
    public int hashCode() {
        // Built from phoneNumberMd5 only, in line with equals.
        return 527 + (phoneNumberMd5.hashCode() ^ phoneNumberMd5.hashCode() >>> 32);
    }
}
