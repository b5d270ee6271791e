/*
 * Maps one user's profile between a ProfileDetail held in memory and the profile table's rows, in
 * both directions. Rows come in through a Cursor or a ContentValues and go out through
 * toContentValues, which the mydao layer uses for writes. Plain fields map straight to columns,
 * while region, user title and geo location are stored as JSON text through MyGson. Column
 * positions for cursor reads come from the ProfileDao singleton's database helper, so that DAO
 * must be set up before a row is read. Equality, hashing and cloning all centre on the wrapped
 * ProfileDetail, and identity is the user id alone.
 */
package com.kwai.sogame.combus.relation.profile.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.ContentValuesable;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileDetail;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.UserTitle;

public class ProfileDataObj implements ContentValuesable, Cloneable {

    /**
     * Every constructor leaves this non-null: it starts as an empty ProfileDetail, and only a
     * non-null argument replaces it, so the getters and toContentValues never need a null check.
     */
    protected ProfileDetail profileDetail = new ProfileDetail();

    public ProfileDataObj() {
    }

    /**
     * Starts from an empty ProfileDetail and copies in only the keys present in values; a null
     * values gives an empty profile.
     */
    public ProfileDataObj(ContentValues values) {
        this.updateByContentValues(values);
    }

    /**
     * Reads one full row into the fresh ProfileDetail, column by column. Indexes come from the
     * helper's table layout, not from cursor.getColumnIndex, so the cursor must expose columns in
     * that layout's order.
     */
    public ProfileDataObj(Cursor cursor) {
        profileDetail.setUserId(cursor.getLong(getColumnIndex(ProfileDatabaseHelper.COLUMN_USER_ID)));
        profileDetail.setNickName(cursor
                .getString(getColumnIndex(ProfileDatabaseHelper.COLUMN_NICK_NAME)));
        profileDetail.setIcon(cursor.getString(getColumnIndex(ProfileDatabaseHelper.COLUMN_ICON)));
        profileDetail.setRemark(cursor.getString(getColumnIndex(ProfileDatabaseHelper.COLUMN_REMARK)));
        profileDetail.setGender(cursor.getInt(getColumnIndex(ProfileDatabaseHelper.COLUMN_GENDER)));
        profileDetail.setBirthday(cursor.getInt(getColumnIndex(ProfileDatabaseHelper.COLUMN_BIRTHDAY)));
        profileDetail.setSignature(cursor
                .getString(getColumnIndex(ProfileDatabaseHelper.COLUMN_SIGNATURE)));
        profileDetail.setPhoneNumber(cursor
                .getString(getColumnIndex(ProfileDatabaseHelper.COLUMN_PHONE_NUMBER)));

        // JSON columns are parsed only when non-empty; a null or empty string leaves region at
        // whatever a new ProfileDetail holds. The same rule applies to geo location and user title
        // below.
        String region = cursor.getString(getColumnIndex(ProfileDatabaseHelper.COLUMN_REGION));
        if (!TextUtils.isEmpty(region)) {
            profileDetail.setRegion(MyGson.fromJson(region, Region2.class));
        }
        profileDetail.setAddress(cursor.getString(getColumnIndex(ProfileDatabaseHelper.COLUMN_ADDRESS)));
        profileDetail.setAccountType(cursor
                .getInt(getColumnIndex(ProfileDatabaseHelper.COLUMN_ACCOUNT_TYPE)));
        String geoLocationRegion = cursor.getString(getColumnIndex(ProfileDatabaseHelper.COLUMN_GEO_LOCATION));
        if (!TextUtils.isEmpty(geoLocationRegion)) {
            profileDetail.setGeoLocation(MyGson.fromJson(geoLocationRegion, GeoLocation.class));
        }
        String title = cursor.getString(getColumnIndex(ProfileDatabaseHelper.COLUMN_USER_TITLE));
        if (!TextUtils.isEmpty(title)) {
            profileDetail.setUserTitle(MyGson.fromJson(title, UserTitle.class));
        }
        profileDetail.setBackground(cursor.getString(getColumnIndex(ProfileDatabaseHelper.COLUMN_BACKGROUND)));
        profileDetail.setUpdateTime(cursor.getLong(getColumnIndex(ProfileDatabaseHelper.COLUMN_UPDATE_TIME)));
        profileDetail.setMedalImg(cursor.getString(getColumnIndex(ProfileDatabaseHelper.COLUMN_MEDAL_IMG)));
        profileDetail.setAvatarFrame(cursor.getString(
                getColumnIndex(ProfileDatabaseHelper.COLUMN_AVATAR_FRAME)));
        profileDetail.setUserLevel(cursor.getInt(getColumnIndex(ProfileDatabaseHelper.COLUMN_USER_LEVEL)));
    }

    /**
     * A non-null detail is kept by reference, not copied, so later changes through either holder
     * show in both; null keeps the empty default.
     */
    public ProfileDataObj(ProfileDetail profileDetail) {
        if (profileDetail != null) {
            this.profileDetail = profileDetail;
        }
    }

    public ProfileDetail getProfileDetail() {
        return profileDetail;
    }

    /**
     * Read-only delegates to the wrapped detail; they return whatever ProfileDetail holds, without
     * copying.
     */
    public ProfileCore getProfileCore() {
        return profileDetail.getProfileCore();
    }

    public long getUserId() {
        return profileDetail.getUserId();
    }

    public int getAccountType() {
        return profileDetail.getAccountType();
    }

    public UserTitle getUserTitle() {
        return profileDetail.getUserTitle();
    }

    /**
     * Builds a partial row: a field is written only when it differs from its marker value. This
     * lets a half-filled ProfileDetail update just the columns it knows and leave the rest of the
     * stored row unchanged.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues(15);
        // Numeric fields equal to -2147389650 are left out. For example, a detail whose gender was
        // never set to anything else produces no gender key.
        if (profileDetail.getUserId() != -2147389650L) {
            values.put(ProfileDatabaseHelper.COLUMN_USER_ID, profileDetail.getUserId());
        }
        // String fields are skipped when they are INVALID_STRING. A null that gets through is
        // stored as returned by StringUtils.getStringNotNull rather than as SQL NULL.
        if (profileDetail.getNickName() != INVALID_STRING) {
            values.put(ProfileDatabaseHelper.COLUMN_NICK_NAME, StringUtils.getStringNotNull(profileDetail.getNickName()));
        }
        if (profileDetail.getIcon() != INVALID_STRING) {
            values.put(ProfileDatabaseHelper.COLUMN_ICON, StringUtils.getStringNotNull(profileDetail.getIcon()));
        }
        if (profileDetail.getRemark() != INVALID_STRING) {
            values.put(ProfileDatabaseHelper.COLUMN_REMARK, StringUtils.getStringNotNull(profileDetail.getRemark()));
        }
        if (profileDetail.getGender() != -2147389650) {
            values.put(ProfileDatabaseHelper.COLUMN_GENDER, profileDetail.getGender());
        }
        if (profileDetail.getBirthday() != -2147389650) {
            values.put(ProfileDatabaseHelper.COLUMN_BIRTHDAY, profileDetail.getBirthday());
        }
        if (profileDetail.getSignature() != INVALID_STRING) {
            values.put(ProfileDatabaseHelper.COLUMN_SIGNATURE, StringUtils.getStringNotNull(profileDetail.getSignature()));
        }
        if (profileDetail.getPhoneNumber() != INVALID_STRING) {
            values.put(ProfileDatabaseHelper.COLUMN_PHONE_NUMBER, StringUtils.getStringNotNull(profileDetail.getPhoneNumber()));
        }
        // Object fields are written as JSON only when non-null, matching the non-empty check used
        // when reading them back.
        if (profileDetail.getRegion() != null) {
            values.put(ProfileDatabaseHelper.COLUMN_REGION, StringUtils.getStringNotNull(MyGson
                    .toJson(profileDetail.getRegion())));
        }
        if (profileDetail.getAddress() != INVALID_STRING) {
            values.put(ProfileDatabaseHelper.COLUMN_ADDRESS, StringUtils.getStringNotNull(profileDetail.getAddress()));
        }
        if (profileDetail.getAccountType() != -2147389650) {
            values.put(ProfileDatabaseHelper.COLUMN_ACCOUNT_TYPE, profileDetail.getAccountType());
        }
        if (profileDetail.getUserTitle() != null) {
            values.put(ProfileDatabaseHelper.COLUMN_USER_TITLE, StringUtils.getStringNotNull(MyGson
                    .toJson(profileDetail.getUserTitle())));
        }

        if (profileDetail.getGeoLocation() != null) {
            values.put(ProfileDatabaseHelper.COLUMN_GEO_LOCATION, StringUtils.getStringNotNull(MyGson
                    .toJson(profileDetail.getGeoLocation())));
        }
        if (profileDetail.getBackground() != INVALID_STRING) {
            values.put(ProfileDatabaseHelper.COLUMN_BACKGROUND, StringUtils.getStringNotNull(profileDetail.getBackground()));
        }
        if (profileDetail.getUpdateTime() != -2147389650L) {
            values.put(ProfileDatabaseHelper.COLUMN_UPDATE_TIME, profileDetail.getUpdateTime());
        }
        if (profileDetail.getMedalImg() != INVALID_STRING) {
            // Medal image and avatar frame go in without StringUtils.getStringNotNull, so the
            // value reaches ContentValues exactly as the getter returns it.
            values.put(ProfileDatabaseHelper.COLUMN_MEDAL_IMG, profileDetail.getMedalImg());
        }
        if (profileDetail.getAvatarFrame() != INVALID_STRING) {
            values.put(ProfileDatabaseHelper.COLUMN_AVATAR_FRAME, profileDetail.getAvatarFrame());
        }
        if (profileDetail.getUserLevel() != -2147389650) {
            values.put(ProfileDatabaseHelper.COLUMN_USER_LEVEL, profileDetail.getUserLevel());
        }
        return values;
    }

    @Override
    public void updateByContentValues(ContentValues contentValues) {
        if (contentValues != null) {
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_USER_ID)) {
                profileDetail.setUserId(contentValues.getAsLong(ProfileDatabaseHelper.COLUMN_USER_ID));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_NICK_NAME)) {
                profileDetail.setNickName(contentValues.getAsString(ProfileDatabaseHelper.COLUMN_NICK_NAME));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_ICON)) {
                profileDetail.setIcon(contentValues.getAsString(ProfileDatabaseHelper.COLUMN_ICON));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_GENDER)) {
                profileDetail.setGender(contentValues.getAsInteger(ProfileDatabaseHelper.COLUMN_GENDER));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_BIRTHDAY)) {
                profileDetail.setBirthday(contentValues.getAsInteger(ProfileDatabaseHelper.COLUMN_BIRTHDAY));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_SIGNATURE)) {
                profileDetail.setSignature(contentValues.getAsString(ProfileDatabaseHelper.COLUMN_SIGNATURE));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_REMARK)) {
                profileDetail.setRemark(contentValues.getAsString(ProfileDatabaseHelper.COLUMN_REMARK));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_PHONE_NUMBER)) {
                profileDetail.setPhoneNumber(contentValues.getAsString(ProfileDatabaseHelper.COLUMN_PHONE_NUMBER));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_REGION)) {
                // Here the stored string goes to MyGson.fromJson as it is; the cursor constructor
                // skips that call for an empty string.
                profileDetail.setRegion(MyGson.fromJson(contentValues.getAsString(ProfileDatabaseHelper.COLUMN_REGION), Region2.class));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_ADDRESS)) {
                profileDetail.setAddress(contentValues.getAsString(ProfileDatabaseHelper.COLUMN_ADDRESS));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_ACCOUNT_TYPE)) {
                profileDetail.setAccountType(contentValues.getAsInteger(ProfileDatabaseHelper.COLUMN_ACCOUNT_TYPE));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_USER_TITLE)) {
                profileDetail.setUserTitle(MyGson.fromJson(contentValues.getAsString(ProfileDatabaseHelper.COLUMN_USER_TITLE), UserTitle.class));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_GEO_LOCATION)) {
                profileDetail.setGeoLocation(MyGson.fromJson(contentValues.getAsString(ProfileDatabaseHelper.COLUMN_GEO_LOCATION), GeoLocation.class));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_BACKGROUND)) {
                profileDetail.setBackground(contentValues.getAsString(ProfileDatabaseHelper.COLUMN_BACKGROUND));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_UPDATE_TIME)) {
                profileDetail.setUpdateTime(contentValues.getAsLong(ProfileDatabaseHelper.COLUMN_UPDATE_TIME));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_MEDAL_IMG)) {
                profileDetail.setMedalImg(contentValues.getAsString(ProfileDatabaseHelper.COLUMN_MEDAL_IMG));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_AVATAR_FRAME)) {
                profileDetail.setAvatarFrame(contentValues.getAsString(ProfileDatabaseHelper.COLUMN_AVATAR_FRAME));
            }
            if (contentValues.containsKey(ProfileDatabaseHelper.COLUMN_USER_LEVEL)) {
                profileDetail.setUserLevel(contentValues.getAsInteger(ProfileDatabaseHelper.COLUMN_USER_LEVEL));
            }
        }
    }

    /**
     * Two objects are equal when they have the same runtime class and user id, even if every other
     * profile field differs. Subclasses never equal a plain ProfileDataObj.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ProfileDataObj profileDataObj = (ProfileDataObj) object;
        if (profileDetail.getUserId() != profileDataObj.profileDetail.getUserId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the user id, which keeps it consistent with equals. For userId 5: 5 ^ (5 >>>
        // 32) is 5, so the result is 31 * 17 + 5 = 532.
        int result = 17;
        result = 31 * result + (int) (profileDetail.getUserId() ^ (profileDetail.getUserId() >>> 32));
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the reference to profileDetail, so the next line puts in a clone
        // of the detail. Without it, the copy and the original would share and change the same
        // ProfileDetail.
        ProfileDataObj copy = (ProfileDataObj) super.clone();
        copy.profileDetail = (ProfileDetail) this.profileDetail.clone();
        return copy;
    }

    protected static int getColumnIndex(String columnName) {
        // Uses the helper held by the ProfileDao singleton, so the cursor constructor depends on
        // that DAO already being available.
        return ProfileDao.getInstance().getDatabaseHelper().getColumnIndex(columnName);
    }

}
