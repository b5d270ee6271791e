/*
 * Represents one row of the friend request table and converts it to and from a Cursor and
 * ContentValues for the DAO. Each field starts at a sentinel: a fixed number for numeric fields
 * and DbRecord.NULL_TEXT for text. toContentValues writes only fields that have moved off their
 * sentinel, so a partly filled record writes only the columns it sets. applyValues overwrites only
 * the keys present, and equality and hashing depend on userId alone.
 */
package com.kwai.sogame.subbus.relation.friendrquest.db;

import com.kwai.chat.components.mydao.Column;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.DbRecord;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestHelper;

import app.core.FriendRequestDbHelper;

public class FriendRequestRecord implements DbRecord {


    /**
     * The numeric sentinel is the same value that toContentValues compares against; a field set to
     * exactly this value is treated as unset and not written.
     */
    protected long userId = -2147389650L;
    /**
     * Text sentinels are compared by reference with !=, so only the NULL_TEXT instance itself
     * counts as unset; another string with the same content is written.
     */
    protected String message = DbRecord.NULL_TEXT;
    protected String phone = DbRecord.NULL_TEXT;
    protected int channel = -2147389650;
    protected int status = -2147389650;
    protected long seqId = -2147389650L;
    protected long discussionId = -2147389650L;
    protected String phoneMd5 = DbRecord.NULL_TEXT;
    protected String contactName = DbRecord.NULL_TEXT;
    protected int gender = -2147389650;
    protected String thirdPartyName = DbRecord.NULL_TEXT;

    /**
     * Leaves every field at its sentinel, so toContentValues returns empty values until setters
     * are called.
     */
    public FriendRequestRecord() {
    }

    /**
     * A null cv leaves every field unset, because applyValues ignores it.
     */
    public FriendRequestRecord(ContentValues cv) {
        applyValues(cv);
    }

    /**
     * Reads all eleven columns from the row the cursor is on. Positions come from
     * FriendRequestHelper.getColumnIndex rather than from the cursor, so the query must return
     * columns at the positions that helper gives.
     */
    public FriendRequestRecord(Cursor cursor) {
        userId = cursor.getLong(FriendRequestHelper.getColumnIndex("userId"));
        message = cursor.getString(FriendRequestHelper.getColumnIndex("message"));
        phone = cursor.getString(FriendRequestHelper.getColumnIndex("phone"));
        channel = cursor.getInt(FriendRequestHelper.getColumnIndex("channel"));
        status = cursor.getInt(FriendRequestHelper.getColumnIndex("status"));
        seqId = cursor.getLong(FriendRequestHelper.getColumnIndex("seqId"));
        discussionId = cursor.getLong(FriendRequestHelper.getColumnIndex("discussionId"));
        phoneMd5 = cursor.getString(FriendRequestHelper.getColumnIndex("phoneMd5"));
        contactName = cursor.getString(FriendRequestHelper.getColumnIndex("contactName"));
        gender = cursor.getInt(FriendRequestHelper.getColumnIndex("gender"));
        thirdPartyName = cursor.getString(FriendRequestHelper.getColumnIndex("thirdPartyName"));
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long uid) {
        this.userId = uid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public long getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(long discussionId) {
        this.discussionId = discussionId;
    }

    public String getPhoneMd5() {
        return phoneMd5;
    }

    public void setPhoneMd5(String phoneMd5) {
        this.phoneMd5 = phoneMd5;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    /**
     * For example, a fresh record given userId 5 and status 1 yields values holding only userId 5
     * and status 1.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        if (userId != -2147389650L) {
            cv.put(FriendRequestDbHelper.COLUMN_USER_ID, userId);
        }
        if (message != DbRecord.NULL_TEXT) {
            cv.put(FriendRequestDbHelper.COLUMN_MESSAGE, message);
        }
        if (phone != DbRecord.NULL_TEXT) {
            cv.put(FriendRequestDbHelper.COLUMN_PHONE, phone);
        }
        if (channel != -2147389650) {
            cv.put(FriendRequestDbHelper.COLUMN_CHANNEL, channel);
        }
        if (status != -2147389650) {
            cv.put(FriendRequestDbHelper.COLUMN_STATUS, status);
        }
        if (seqId != -2147389650L) {
            cv.put(FriendRequestDbHelper.COLUMN_SEQ_ID, seqId);
        }
        if (discussionId != -2147389650L) {
            cv.put(FriendRequestDbHelper.COLUMN_DISCUSSION_ID, discussionId);
        }
        if (phoneMd5 != DbRecord.NULL_TEXT) {
            cv.put(FriendRequestDbHelper.COLUMN_PHONE_MD5, phoneMd5);
        }
        if (contactName != DbRecord.NULL_TEXT) {
            cv.put(FriendRequestDbHelper.COLUMN_CONTACT_NAME, contactName);
        }
        if (gender != -2147389650) {
            cv.put(FriendRequestDbHelper.COLUMN_GENDER, gender);
        }
        if (thirdPartyName != DbRecord.NULL_TEXT) {
            cv.put(FriendRequestDbHelper.COLUMN_THIRD_PARTY_NAME, thirdPartyName);
        }
        return cv;
    }

    /**
     * Only keys present in cv change a field and absent keys keep their current values, so
     * applying values to an existing record merges them. A numeric key that is present needs a
     * value ContentValues can convert, because the result is unboxed into a primitive field.
     */
    @Override
    public void applyValues(ContentValues cv) {
        if (cv != null) {
            if (cv.containsKey(FriendRequestDbHelper.COLUMN_USER_ID)) {
                userId = cv.getAsLong(FriendRequestDbHelper.COLUMN_USER_ID);
            }
            if (cv.containsKey(FriendRequestDbHelper.COLUMN_MESSAGE)) {
                message = cv.getAsString(FriendRequestDbHelper.COLUMN_MESSAGE);
            }
            if (cv.containsKey(FriendRequestDbHelper.COLUMN_PHONE)) {
                phone = cv.getAsString(FriendRequestDbHelper.COLUMN_PHONE);
            }
            if (cv.containsKey(FriendRequestDbHelper.COLUMN_CHANNEL)) {
                channel = cv.getAsInteger(FriendRequestDbHelper.COLUMN_CHANNEL);
            }
            if (cv.containsKey(FriendRequestDbHelper.COLUMN_STATUS)) {
                status = cv.getAsInteger(FriendRequestDbHelper.COLUMN_STATUS);
            }
            if (cv.containsKey(FriendRequestDbHelper.COLUMN_SEQ_ID)) {
                seqId = cv.getAsLong(FriendRequestDbHelper.COLUMN_SEQ_ID);
            }
            if (cv.containsKey(FriendRequestDbHelper.COLUMN_DISCUSSION_ID)) {
                discussionId = cv.getAsLong(FriendRequestDbHelper.COLUMN_DISCUSSION_ID);
            }
            if (cv.containsKey(FriendRequestDbHelper.COLUMN_PHONE_MD5)) {
                phoneMd5 = cv.getAsString(FriendRequestDbHelper.COLUMN_PHONE_MD5);
            }
            if (cv.containsKey(FriendRequestDbHelper.COLUMN_CONTACT_NAME)) {
                contactName = cv.getAsString(FriendRequestDbHelper.COLUMN_CONTACT_NAME);
            }
            if (cv.containsKey(FriendRequestDbHelper.COLUMN_GENDER)) {
                gender = cv.getAsInteger(FriendRequestDbHelper.COLUMN_GENDER);
            }
            if (cv.containsKey(FriendRequestDbHelper.COLUMN_THIRD_PARTY_NAME)) {
                thirdPartyName = cv.getAsString(FriendRequestDbHelper.COLUMN_THIRD_PARTY_NAME);
            }
        }
    }

    /**
     * Two records are equal when they share the same class and userId, whatever their other fields
     * hold; an instance of a subclass never equals one of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FriendRequestRecord record = (FriendRequestRecord) o;

        if (userId != record.userId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only userId, folding its high 32 bits into the low ones;
        // userId 5 gives 31 * 17 + 5 = 532.
        int result = 17;
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        return result;
    }

}
