/*
 * Row object for the local friend-request table, converting between its fields, ContentValues and
 * a Cursor. Every field starts at a sentinel, -2147389650 for numbers and INVALID_STRING for text,
 * meaning "not set". toContentValues writes only the fields that differ from their sentinel, so a
 * partly filled object produces a partial update. updateByContentValues works the other way,
 * overwriting only the fields whose column key is present. Equality and hashing use userId alone.
 */
package com.kwai.sogame.combus.relation.friendrquest.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.ContentValuesable;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestBiz;

public class FriendRequestDataObj implements ContentValuesable {
    /**
     * This numeric sentinel is shared by every int and long field, and toContentValues compares
     * against the same literal, so changing it means changing every check there too.
     */
    protected int status = -2147389650; //请求本身的状态
    protected long seqId = -2147389650L; //请求的ID，由Server分配
    protected long userId = -2147389650L;
    /**
     * Text fields are tested against this sentinel with != (reference identity), so only the
     * INVALID_STRING object itself counts as unset; any other string, even with equal characters,
     * is written.
     */
    protected String message = INVALID_STRING;//附加消息
    protected int from = -2147389650;//请求的来源：看server请求的值
    protected String phone = INVALID_STRING;
    protected long discussionId = -2147389650L;//也许是讨论组邀请导致的请求
    protected String phoneMd5 = INVALID_STRING;//手机号码经过MD5加密后的字符串
    protected String contactName = INVALID_STRING;//联系人名称
    protected int gender = -2147389650;
    protected String thirdPartyName = INVALID_STRING;

    public FriendRequestDataObj() {

    }

    /**
     * Starts from the sentinels and takes only the columns present in values; a null values leaves
     * every field unset.
     */
    public FriendRequestDataObj(ContentValues values) {
        updateByContentValues(values);
    }

    /**
     * The cursor must already be on a row, and its column positions must match what
     * FriendRequestBiz.getColumnIndex returns. All eleven fields are overwritten, so none stays at
     * its sentinel and a later toContentValues writes every column; a NULL text column arrives as
     * null, not INVALID_STRING.
     */
    public FriendRequestDataObj(Cursor cursor) {
        userId = cursor.getLong(FriendRequestBiz.getColumnIndex(FriendRequestDatabaseHelper.COLUMN_USER_ID));
        message = cursor.getString(FriendRequestBiz.getColumnIndex(FriendRequestDatabaseHelper.COLUMN_MESSAGE));
        phone = cursor.getString(FriendRequestBiz.getColumnIndex(FriendRequestDatabaseHelper.COLUMN_PHONE));
        from = cursor.getInt(FriendRequestBiz.getColumnIndex(FriendRequestDatabaseHelper.COLUMN_FROM));
        status = cursor.getInt(FriendRequestBiz.getColumnIndex(FriendRequestDatabaseHelper.COLUMN_STATUS));
        seqId = cursor.getLong(FriendRequestBiz.getColumnIndex(FriendRequestDatabaseHelper.COLUMN_SEQ_ID));
        discussionId = cursor.getLong(FriendRequestBiz.getColumnIndex(FriendRequestDatabaseHelper.COLUMN_DISCUSSION_ID));
        phoneMd5 = cursor.getString(FriendRequestBiz.getColumnIndex(FriendRequestDatabaseHelper.COLUMN_PHONE_MD5));
        contactName = cursor.getString(FriendRequestBiz.getColumnIndex(FriendRequestDatabaseHelper.COLUMN_CONTACT_NAME));
        gender = cursor.getInt(FriendRequestBiz.getColumnIndex(FriendRequestDatabaseHelper.COLUMN_GENDER));
        thirdPartyName = cursor.getString(FriendRequestBiz.getColumnIndex(FriendRequestDatabaseHelper.COLUMN_THIRD_PARTY_NAME));
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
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

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (userId != -2147389650L) {
            values.put(FriendRequestDatabaseHelper.COLUMN_USER_ID, userId);
        }
        if (message != INVALID_STRING) {
            values.put(FriendRequestDatabaseHelper.COLUMN_MESSAGE, message);
        }
        if (phone != INVALID_STRING) {
            values.put(FriendRequestDatabaseHelper.COLUMN_PHONE, phone);
        }
        if (from != -2147389650) {
            values.put(FriendRequestDatabaseHelper.COLUMN_FROM, from);
        }
        if (status != -2147389650) {
            values.put(FriendRequestDatabaseHelper.COLUMN_STATUS, status);
        }
        if (seqId != -2147389650L) {
            values.put(FriendRequestDatabaseHelper.COLUMN_SEQ_ID, seqId);
        }
        if (discussionId != -2147389650L) {
            values.put(FriendRequestDatabaseHelper.COLUMN_DISCUSSION_ID, discussionId);
        }
        if (phoneMd5 != INVALID_STRING) {
            values.put(FriendRequestDatabaseHelper.COLUMN_PHONE_MD5, phoneMd5);
        }
        if (contactName != INVALID_STRING) {
            values.put(FriendRequestDatabaseHelper.COLUMN_CONTACT_NAME, contactName);
        }
        if (gender != -2147389650) {
            values.put(FriendRequestDatabaseHelper.COLUMN_GENDER, gender);
        }
        if (thirdPartyName != INVALID_STRING) {
            values.put(FriendRequestDatabaseHelper.COLUMN_THIRD_PARTY_NAME, thirdPartyName);
        }
        return values;
    }

    @Override
    public void updateByContentValues(ContentValues values) {
        // A null values is ignored and the object keeps its current fields.
        if (values == null) {
            return;
        }
        if (values.containsKey(FriendRequestDatabaseHelper.COLUMN_USER_ID)) {
            // getAsLong returns a boxed Long that is unboxed into the primitive field, so a
            // numeric key must not be present with a null value or this throws
            // NullPointerException.
            userId = values.getAsLong(FriendRequestDatabaseHelper.COLUMN_USER_ID);
        }
        if (values.containsKey(FriendRequestDatabaseHelper.COLUMN_MESSAGE)) {
            // String columns take null from values as they are, and toContentValues then treats
            // that null as set.
            message = values.getAsString(FriendRequestDatabaseHelper.COLUMN_MESSAGE);
        }
        if (values.containsKey(FriendRequestDatabaseHelper.COLUMN_PHONE)) {
            phone = values.getAsString(FriendRequestDatabaseHelper.COLUMN_PHONE);
        }
        if (values.containsKey(FriendRequestDatabaseHelper.COLUMN_FROM)) {
            from = values.getAsInteger(FriendRequestDatabaseHelper.COLUMN_FROM);
        }
        if (values.containsKey(FriendRequestDatabaseHelper.COLUMN_STATUS)) {
            status = values.getAsInteger(FriendRequestDatabaseHelper.COLUMN_STATUS);
        }
        if (values.containsKey(FriendRequestDatabaseHelper.COLUMN_SEQ_ID)) {
            seqId = values.getAsLong(FriendRequestDatabaseHelper.COLUMN_SEQ_ID);
        }
        if (values.containsKey(FriendRequestDatabaseHelper.COLUMN_DISCUSSION_ID)) {
            discussionId = values.getAsLong(FriendRequestDatabaseHelper.COLUMN_DISCUSSION_ID);
        }
        if (values.containsKey(FriendRequestDatabaseHelper.COLUMN_PHONE_MD5)) {
            phoneMd5 = values.getAsString(FriendRequestDatabaseHelper.COLUMN_PHONE_MD5);
        }
        if (values.containsKey(FriendRequestDatabaseHelper.COLUMN_CONTACT_NAME)) {
            contactName = values.getAsString(FriendRequestDatabaseHelper.COLUMN_CONTACT_NAME);
        }
        if (values.containsKey(FriendRequestDatabaseHelper.COLUMN_GENDER)) {
            gender = values.getAsInteger(FriendRequestDatabaseHelper.COLUMN_GENDER);
        }
        if (values.containsKey(FriendRequestDatabaseHelper.COLUMN_THIRD_PARTY_NAME)) {
            thirdPartyName = values.getAsString(FriendRequestDatabaseHelper.COLUMN_THIRD_PARTY_NAME);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FriendRequestDataObj that = (FriendRequestDataObj) o;

        // Two requests are equal whenever they share userId, whatever their seqId, status or
        // message, so collections treat them as the same request.
        return userId == that.userId;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds the 64-bit userId into 32 bits by XORing its halves, keeping hashCode consistent
        // with equals.
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        return result;
    }
}
