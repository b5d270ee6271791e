/*
 * Holds one contact row, meaning a user id, contact name, phone number, phone md5 and contact id,
 * and converts it to and from the database forms. A cursor row fills every field, while a
 * ContentValues map fills only the keys it holds. toContentValues writes back only the fields that
 * differ from their unset defaults, which lets a partial object update just those columns.
 * Identity in equals rests on the phone md5 alone, which is the same key the DAO uses.
 */
package com.kwai.sogame.combus.relation.localcontact.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.ContentValuesable;

/**
 * 通讯录实体类
 */

public class ContactDataObj implements ContentValuesable {

    // -2147389650L marks an unset user id
    protected long userId = -2147389650L;//好友ID
    protected String contactName = INVALID_STRING;//通讯录名称
    protected String phoneNumber = INVALID_STRING;//手机号
    protected String phoneNumberMd5 = INVALID_STRING;//经过md5的的手机号
    protected String contactId = INVALID_STRING;//通讯录Id


    public ContactDataObj() {
        super();
    }

    public ContactDataObj(ContentValues values) {
        super();
        // Fields whose keys are absent from the values keep their unset defaults.
        updateByContentValues(values);
    }

    /**
     * Columns are located through the helper's indexes rather than cursor.getColumnIndex, so the
     * cursor must have the helper's full projection in its order.
     */
    public ContactDataObj(Cursor cursor) {
        super();
        userId = cursor.getLong(ContactBiz.getColumnIndex(ContactDatabaseHelper.COLUMN_USER_ID));
        contactName = cursor.getString(ContactBiz.getColumnIndex(ContactDatabaseHelper.COLUMN_CONTACT_NAME));
        phoneNumber = cursor.getString(ContactBiz.getColumnIndex(ContactDatabaseHelper.COLUMN_PHONE_NUMBER));
        phoneNumberMd5 = cursor.getString(ContactBiz.getColumnIndex(ContactDatabaseHelper.COLUMN_PHONE_NUMBER_MD5));
        contactId = cursor.getString(ContactBiz.getColumnIndex(ContactDatabaseHelper.COLUMN_CONTACT_ID));

    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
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
        // A user id still at its marker is left out, so an insert falls back to the column default
        // of 0.
        if (userId != -2147389650L) {
            values.put(ContactDatabaseHelper.COLUMN_USER_ID, userId);
        }

        // Each string field is put only if it no longer holds INVALID_STRING, so after new
        // ContactDataObj() with only setPhoneNumberMd5 called, the result has a single key.
        if (contactName != INVALID_STRING) {
            values.put(ContactDatabaseHelper.COLUMN_CONTACT_NAME, contactName);
        }

        if (phoneNumber != INVALID_STRING) {
            values.put(ContactDatabaseHelper.COLUMN_PHONE_NUMBER, phoneNumber);
        }

        if (phoneNumberMd5 != INVALID_STRING) {
            values.put(ContactDatabaseHelper.COLUMN_PHONE_NUMBER_MD5, phoneNumberMd5);
        }

        if (contactId != INVALID_STRING) {
            values.put(ContactDatabaseHelper.COLUMN_CONTACT_ID, contactId);
        }

        return values;
    }

    @Override
    public void updateByContentValues(ContentValues values) {
        // A null map changes nothing, and each key present overwrites its field, which may also
        // copy in a null.
        if (values != null) {
            if (values.containsKey(ContactDatabaseHelper.COLUMN_USER_ID)) {
                userId = values.getAsLong(ContactDatabaseHelper.COLUMN_USER_ID);
            }

            if (values.containsKey(ContactDatabaseHelper.COLUMN_CONTACT_NAME)) {
                contactName = values.getAsString(ContactDatabaseHelper.COLUMN_CONTACT_NAME);
            }

            if (values.containsKey(ContactDatabaseHelper.COLUMN_PHONE_NUMBER)) {
                phoneNumber = values.getAsString(ContactDatabaseHelper.COLUMN_PHONE_NUMBER);
            }

            if (values.containsKey(ContactDatabaseHelper.COLUMN_PHONE_NUMBER_MD5)) {
                phoneNumberMd5 = values.getAsString(ContactDatabaseHelper.COLUMN_PHONE_NUMBER_MD5);
            }

            if (values.containsKey(ContactDatabaseHelper.COLUMN_CONTACT_ID)) {
                contactId = values.getAsString(ContactDatabaseHelper.COLUMN_CONTACT_ID);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContactDataObj that = (ContactDataObj) o;
        // Two objects are equal when their phone md5 strings are equal, whatever their names,
        // numbers or user ids.
        return phoneNumberMd5.equals(that.phoneNumberMd5);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + (int) (phoneNumberMd5.hashCode() ^ (phoneNumberMd5.hashCode() >>> 32));
        return hash;
    }
}
