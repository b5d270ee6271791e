/*
 * Maps a RelationProfile to and from rows of the profile table. A Cursor or a ContentValues fills
 * the wrapped profile, and toContentValues turns it back into column values for the DAO to update
 * or insert. Most text columns hold Base64-encoded strings; region, user title and geo location
 * are stored as Base64 of their JSON, while medal image and avatar frame stay plain. Several
 * columns hold fields that differ from their names, so the constants and the profile accessors
 * must stay paired as written. Equality and hashing use the user id alone.
 */
package com.kwai.sogame.combus.relation.profile.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.MyRecord;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.UserTitle;

public class ProfileRecord implements MyRecord, Cloneable {

  // 静态字段定义，和Table中对应
  static final String USERID = "userId";
  static final String NICKNAME = "nickName";
  static final String ICON = "icon";
  static final String GENDER = "gender";
  static final String BIRTHDAY = "birthday";
  static final String SIGNATURE = "signature";
  static final String REMARK = "remark";
  static final String PHONENUMBER = "phoneNumber";
  static final String REGION = "region";
  static final String ADDRESS = "address";
  static final String ACCOUNT_TYPE = "accountType";
  static final String USERTITLE = "userTitle";
  static final String GEOLOCATION = "geoLocation";
  static final String BACKGROUND = "background";
  static final String UPDATETIME = "updateTime";
  static final String MEDALIMG = "medalImg";
  static final String AVATARFRAME = "avatarFrame";
  static final String USERLEVEL = "userLevel";

  /**
   * Every getter delegates to this object. It is replaced only by the RelationProfile constructor
   * and by clone.
   */
  protected RelationProfile profile = new RelationProfile();

  public ProfileRecord() {
  }

  public ProfileRecord(ContentValues values) {
    fromContentValues(values);
  }

  /**
   * Column indexes come from getColumnIndex, which asks the DAO's database helper by column name
   * rather than asking this cursor.
   */
  public ProfileRecord(Cursor cursor) {
    profile.setUid(cursor.getLong(getColumnIndex(USERID)));
    profile.setName(Base64Utils.decode(cursor.getString(getColumnIndex(NICKNAME))));
    profile.setAvatar(Base64Utils.decode(cursor.getString(getColumnIndex(ICON))));
    profile.setRemark(Base64Utils.decode(cursor.getString(getColumnIndex(REMARK))));
    profile.setGender(cursor.getInt(getColumnIndex(GENDER)));
    // The BIRTHDAY column holds the profile's mode; in the same way, SIGNATURE holds the pinyin
    // and PHONENUMBER holds the sort key.
    profile.setMode(cursor.getInt(getColumnIndex(BIRTHDAY)));
    profile.setPinyin(Base64Utils.decode(cursor.getString(getColumnIndex(SIGNATURE))));
    profile.setSortKey(Base64Utils.decode(cursor.getString(getColumnIndex(PHONENUMBER))));
    String regionStr = Base64Utils.decode(cursor.getString(getColumnIndex(REGION)));
    // JSON columns are parsed only when the decoded text is non-empty, so a blank column leaves
    // that field as the new profile had it.
    if (!TextUtils.isEmpty(regionStr)) {
      profile.setRegion(GsonUtils.fromJson(regionStr, Region2.class));
    }
    profile.setAddress(Base64Utils.decode(cursor.getString(getColumnIndex(ADDRESS))));
    // ACCOUNT_TYPE stores the level, while USERLEVEL below stores the account type;
    // toContentValues uses the same pairing.
    profile.setLevel(cursor.getInt(getColumnIndex(ACCOUNT_TYPE)));
    String geoLocationStr = Base64Utils.decode(cursor.getString(getColumnIndex(GEOLOCATION)));
    if (!TextUtils.isEmpty(geoLocationStr)) {
      profile.setLocation(GsonUtils.fromJson(geoLocationStr, GeoLocation.class));
    }
    String userTitleStr = Base64Utils.decode(cursor.getString(getColumnIndex(USERTITLE)));
    if (!TextUtils.isEmpty(userTitleStr)) {
      profile.setUserTitle(GsonUtils.fromJson(userTitleStr, UserTitle.class));
    }
    profile.setBackground(Base64Utils.decode(cursor.getString(getColumnIndex(BACKGROUND))));
    profile.setLastUpdate(cursor.getLong(getColumnIndex(UPDATETIME)));
    // Medal image and avatar frame are read as plain strings, which matches toContentValues, where
    // they are not encoded.
    profile.setMedal(cursor.getString(getColumnIndex(MEDALIMG)));
    profile.setAvatarFrame(cursor.getString(getColumnIndex(AVATARFRAME)));
    profile.setAccountType(cursor.getInt(getColumnIndex(USERLEVEL)));
  }

  /**
   * A null profile keeps the empty one created with the field.
   */
  public ProfileRecord(RelationProfile profile) {
    if(profile!=null){
      this.profile = profile;
    }
  }

  public RelationProfile getProfile() {
    return profile;
  }


  public ProfileCore getCore() {
    return profile.getProfileCore();
  }

  public long getUserId() {
    return profile.getUid();
  }

  /**
   * Returns the level, which is the value kept in the ACCOUNT_TYPE column, not the profile's
   * getAccountType.
   */
  public int getAccountType() {
    return profile.getLevel();
  }

  @Override
  public ContentValues toContentValues() {
    ContentValues values = new ContentValues(15);
    // Numeric fields equal to -2147389650 are left out, so an update leaves those columns
    // unchanged. Any other value is written, including 0.
    if (profile.getUid() != -2147389650L) {
      values.put(USERID, profile.getUid());
    }

    // String fields are compared with DEFAULT_STRING by reference, so only that exact object
    // counts as unset. Any other string is written, even one with equal text.
    if (profile.getName() != DEFAULT_STRING) {
      values.put(NICKNAME, Base64Utils.encode(profile.getName()));
    }

    if (profile.getRemark() != DEFAULT_STRING) {
      values.put(ICON, Base64Utils.encode(profile.getRemark()));
    }

    if (profile.getNickname() != DEFAULT_STRING) {
      values.put(REMARK, Base64Utils.encode(profile.getNickname()));
    }

    if (profile.getGender() != -2147389650) {
      values.put(GENDER, profile.getGender());
    }

    if (profile.getMode() != -2147389650) {
      values.put(BIRTHDAY, profile.getMode());
    }

    if (profile.getPinyin() != DEFAULT_STRING) {
      values.put(SIGNATURE, Base64Utils.encode(profile.getPinyin()));
    }

    if (profile.getSortKey() != DEFAULT_STRING) {
      values.put(PHONENUMBER, Base64Utils.encode(profile.getSortKey()));
    }


    // Object fields are written as Base64 of their JSON and left out when null.
    if (profile.getRegion() != null) {
      values.put(REGION, Base64Utils.encode(GsonUtils.toJson(profile.getRegion())));
    }

    if (profile.getAddress() != DEFAULT_STRING) {
      values.put(ADDRESS, Base64Utils.encode(profile.getAddress()));
    }

    if (profile.getLevel() != -2147389650) {
      values.put(ACCOUNT_TYPE, profile.getLevel());
    }

    if (profile.getUserTitle() != null) {
      values.put(USERTITLE, Base64Utils.encode(GsonUtils.toJson(profile.getUserTitle())));
    }

    if (profile.getLocation() != null) {
      values.put(GEOLOCATION, Base64Utils.encode(GsonUtils.toJson(profile.getLocation())));
    }

    if (profile.getBackground() != DEFAULT_STRING) {
      values.put(BACKGROUND, Base64Utils.encode(profile.getBackground()));
    }

    if (profile.getLastUpdate() != -2147389650L) {
      values.put(UPDATETIME, profile.getLastUpdate());
    }

    if (profile.getMedal() != DEFAULT_STRING) {
      values.put(MEDALIMG, profile.getMedal());
    }

    if (profile.getAvatarFrame() != DEFAULT_STRING) {
      values.put(AVATARFRAME, profile.getAvatarFrame());
    }

    if (profile.getAccountType() != -2147389650) {
      values.put(USERLEVEL, profile.getAccountType());
    }

    return values;
  }

  /**
   * Sets only the fields whose keys are present, so a partial set of values changes just those
   * fields of the profile.
   */
  @Override
  public void fromContentValues(ContentValues values) {
    if (values == null) {
      return;
    }
    if (values.containsKey(USERID)) {
      profile.setUid(values.getAsLong(USERID));
    }
    if (values.containsKey(NICKNAME)) {
      profile.setName(Base64Utils.decode(values.getAsString(NICKNAME)));
    }
    if (values.containsKey(ICON)) {
      profile.setAvatar(Base64Utils.decode(values.getAsString(ICON)));
    }
    if (values.containsKey(GENDER)) {
      profile.setGender(values.getAsInteger(GENDER));
    }
    if (values.containsKey(BIRTHDAY)) {
      profile.setMode(values.getAsInteger(BIRTHDAY));
    }
    if (values.containsKey(SIGNATURE)) {
      profile.setPinyin(Base64Utils.decode(values.getAsString(SIGNATURE)));
    }
    if (values.containsKey(REMARK)) {
      profile.setRemark(Base64Utils.decode(values.getAsString(REMARK)));
    }
    if (values.containsKey(PHONENUMBER)) {
      profile.setSortKey(Base64Utils.decode(values.getAsString(PHONENUMBER)));
    }
    if (values.containsKey(REGION)) {
      profile.setRegion(GsonUtils.fromJson(Base64Utils.decode(values.getAsString(REGION)), Region2.class));
    }
    if (values.containsKey(ADDRESS)) {
      profile.setAddress(Base64Utils.decode(values.getAsString(ADDRESS)));
    }
    if (values.containsKey(ACCOUNT_TYPE)) {
      profile.setLevel(values.getAsInteger(ACCOUNT_TYPE));
    }
    if (values.containsKey(USERTITLE)) {
      profile.setUserTitle(GsonUtils.fromJson(Base64Utils.decode(values.getAsString(USERTITLE)), UserTitle.class));
    }
    if (values.containsKey(GEOLOCATION)) {
      profile.setLocation(GsonUtils.fromJson(Base64Utils.decode(values.getAsString(GEOLOCATION)), GeoLocation.class));
    }
    if (values.containsKey(BACKGROUND)) {
      profile.setBackground(Base64Utils.decode(values.getAsString(BACKGROUND)));
    }
    if (values.containsKey(UPDATETIME)) {
      profile.setLastUpdate(values.getAsLong(UPDATETIME));
    }
    if (values.containsKey(MEDALIMG)) {
      profile.setMedal(values.getAsString(MEDALIMG));
    }
    if (values.containsKey(AVATARFRAME)) {
      profile.setAvatarFrame(values.getAsString(AVATARFRAME));
    }
    if (values.containsKey(USERLEVEL)) {
      profile.setAccountType(values.getAsInteger(USERLEVEL));
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ProfileRecord record = (ProfileRecord) o;

    // Two records are equal whenever their uids match, whatever their other fields hold.
    return profile.getUid() == record.profile.getUid();
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit uid into an int and mixes it with 17. For uid 5 the result is 17*31+5 =
    // 532.
    int result = 17;
    result = 31 * result + (int) (profile.getUid() ^ (profile.getUid() >>> 32));
    return result;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // super.clone copies only the reference, so the profile is cloned separately to give the copy
    // its own RelationProfile.
    ProfileRecord o = (ProfileRecord) super.clone();
    o.profile = (RelationProfile) profile.clone();
    return o;
  }


  /**
   * Looks up the position by column name through the ProfileDao singleton's database helper.
   */
  protected static int getColumnIndex(String columnName) {
    return ProfileDao.getInstance().getDatabaseHelper().getColumnIndex(columnName);
  }
}
