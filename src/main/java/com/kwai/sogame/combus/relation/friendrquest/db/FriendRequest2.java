/*
 * One row of the friend_request table as a record for the mydao layer. It can be built empty, from
 * ContentValues, or from a cursor positioned on a row. It turns back into ContentValues holding
 * only the fields that were set. Equality and hashing rest on userId alone, matching the table's
 * unique key.
 */
package com.kwai.sogame.combus.relation.friendrquest.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.MyRecord;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestHelper;

public class FriendRequest2 implements MyRecord {
    // -2147389650 and DEFAULT_STRING mark fields that were never set
    protected long userId = -2147389650L;
    /**
     * String fields are tested against DEFAULT_STRING by reference. Only that very constant counts
     * as unset, and any other string, even one with equal text, is written.
     */
    protected String message = DEFAULT_STRING;
    protected String phone = DEFAULT_STRING;
    protected int channel = -2147389650;
    protected int status = -2147389650;
    protected long seqId = -2147389650L;
    protected long discussionId = -2147389650L;
    protected String phoneMd5 = DEFAULT_STRING;
    protected String contactName = DEFAULT_STRING;
    protected int gender = -2147389650;
    protected String thirdPartyName = DEFAULT_STRING;

    /**
     * Every field starts at its sentinel, so toContentValues returns an empty set until setters
     * are used.
     */
    public FriendRequest2() {

    }

    public FriendRequest2(ContentValues cv) {
        setContentValues(cv);
    }

    /**
     * Reads all eleven columns from the cursor's current row. Positions come from
     * FriendRequestHelper.getColumnIndex, so the cursor's columns must be laid out the way that
     * method expects.
     */
    public FriendRequest2(Cursor cursor) {
        userId = cursor.getLong(
                FriendRequestHelper.getColumnIndex("userId"));
        message = cursor.getString(
                FriendRequestHelper.getColumnIndex("message"));
        phone = cursor.getString(
                FriendRequestHelper.getColumnIndex("phone"));
        channel = cursor.getInt(
                FriendRequestHelper.getColumnIndex("channel"));
        status = cursor.getInt(
                FriendRequestHelper.getColumnIndex("status"));
        seqId = cursor.getLong(
                FriendRequestHelper.getColumnIndex("seqId"));
        discussionId = cursor.getLong(
                FriendRequestHelper.getColumnIndex("discussionId"));
        phoneMd5 = cursor.getString(
                FriendRequestHelper.getColumnIndex("phoneMd5"));
        contactName = cursor.getString(
                FriendRequestHelper.getColumnIndex("contactName"));
        gender = cursor.getInt(
                FriendRequestHelper.getColumnIndex("gender"));
        thirdPartyName = cursor.getString(
                FriendRequestHelper.getColumnIndex("thirdPartyName"));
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

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // A field that really holds the sentinel number is treated as unset and left out.
        if (userId != -2147389650L) {
            cv.put("userId", userId);
        }
        if (message != DEFAULT_STRING) {
            cv.put("message", message);
        }
        if (phone != DEFAULT_STRING) {
            cv.put("phone", phone);
        }
        if (channel != -2147389650) {
            cv.put("channel", channel);
        }
        if (status != -2147389650) {
            cv.put("status", status);
        }
        if (seqId != -2147389650L) {
            cv.put("seqId", seqId);
        }
        if (discussionId != -2147389650L) {
            cv.put("discussionId", discussionId);
        }
        if (phoneMd5 != DEFAULT_STRING) {
            cv.put("phoneMd5", phoneMd5);
        }
        if (contactName != DEFAULT_STRING) {
            cv.put("contactName", contactName);
        }
        if (gender != -2147389650) {
            cv.put("gender", gender);
        }
        if (thirdPartyName != DEFAULT_STRING) {
            cv.put("thirdPartyName", thirdPartyName);
        }
        return cv;
    }

    @Override
    public void setContentValues(ContentValues cv) {
        if (cv != null) {
            if (cv.containsKey("userId")) {
                // A numeric key that is present but holds null makes the unboxing throw
                // NullPointerException, so callers must not put nulls for userId, channel, status,
                // seqId, discussionId or gender.
                userId = cv.getAsLong("userId");
            }
            if (cv.containsKey("message")) {
                message = cv.getAsString("message");
            }
            if (cv.containsKey("phone")) {
                phone = cv.getAsString("phone");
            }
            if (cv.containsKey("channel")) {
                channel = cv.getAsInteger("channel");
            }
            if (cv.containsKey("status")) {
                status = cv.getAsInteger("status");
            }
            if (cv.containsKey("seqId")) {
                seqId = cv.getAsLong("seqId");
            }
            if (cv.containsKey("discussionId")) {
                discussionId = cv.getAsLong("discussionId");
            }
            if (cv.containsKey("phoneMd5")) {
                phoneMd5 = cv.getAsString("phoneMd5");
            }
            if (cv.containsKey("contactName")) {
                contactName = cv.getAsString("contactName");
            }
            if (cv.containsKey("gender")) {
                gender = cv.getAsInteger("gender");
            }
            if (cv.containsKey("thirdPartyName")) {
                thirdPartyName = cv.getAsString("thirdPartyName");
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FriendRequest2 that = (FriendRequest2) o;
        return userId == that.userId;
    }

    @Override
    public int hashCode() {
        // Seeds with 17 and folds the 64-bit userId into 32 bits by xor-ing its high and low
        // halves. For example, userId 1 gives 31*17+1 = 528. It agrees with equals because both
        // use userId alone.
        int result = 17;
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        return result;
    }
}
