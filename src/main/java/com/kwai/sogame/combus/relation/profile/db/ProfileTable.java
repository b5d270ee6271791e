/*
 * Defines the profile database file and its single profile table, which has one column per
 * ProfileRecord constant and a unique userId. It also holds the step-by-step column additions that
 * bring older databases up to version 8.
 */
package com.kwai.sogame.combus.relation.profile.db;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.UniqueTableConstraint;
import com.kwai.chat.components.mydao.Table;
import com.kwai.chat.components.mydao.util.SqlUtils;

public class ProfileTable extends DbSchema {
  public ProfileTable() {
    Table t = new Table("profile");
    // userId defaults to 0 when a row is inserted without it.
    t.addColumn(ProfileRecord.USERID, " INTEGER DEFAULT 0 ");
    t.addColumn(ProfileRecord.NICKNAME, " TEXT ");
    t.addColumn(ProfileRecord.ICON, " TEXT ");
    t.addColumn(ProfileRecord.GENDER, " INTEGER DEFAULT 0");
    t.addColumn(ProfileRecord.BIRTHDAY, " INTEGER DEFAULT 0 ");
    t.addColumn(ProfileRecord.SIGNATURE, " TEXT ");
    t.addColumn(ProfileRecord.REMARK, " TEXT ");
    t.addColumn(ProfileRecord.PHONENUMBER, " TEXT ");
    t.addColumn(ProfileRecord.REGION, " TEXT ");
    t.addColumn(ProfileRecord.ADDRESS, " TEXT ");
    t.addColumn(ProfileRecord.ACCOUNT_TYPE, " INTEGER DEFAULT 0 ");
    t.addColumn(ProfileRecord.USERTITLE, " TEXT ");
    t.addColumn(ProfileRecord.GEOLOCATION, " TEXT ");
    t.addColumn(ProfileRecord.BACKGROUND, " TEXT ");
    t.addColumn(ProfileRecord.UPDATETIME, " INTEGER DEFAULT 0 ");
    t.addColumn(ProfileRecord.MEDALIMG, " TEXT ");
    t.addColumn(ProfileRecord.AVATARFRAME, " TEXT ");
    t.addColumn(ProfileRecord.USERLEVEL, " INTEGER DEFAULT 0 ");

    // The table also has the _id row key, so userId is kept unique rather than a second
    // primary key.
    UniqueTableConstraint key = new UniqueTableConstraint();
    key.addColumn(ProfileRecord.USERID);
    t.addConstraint(key);

    this.addTable(t);
  }

  /**
   * The checks are cumulative rather than else-if, so an old database gets every later step. From
   * version 5, for example, medalImg, avatarFrame and userLevel are added in that order.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if (oldVersion <= 1) {
      SqlUtils.addColumn(db, "profile", "accountType", " INTEGER ");
    }
    if (oldVersion <= 2) {
      SqlUtils.addColumn(db, "profile", "geoLocation", " TEXT ");
      SqlUtils.addColumn(db, "profile", "background", " TEXT ");
    }
    if (oldVersion <= 3) {
      SqlUtils.addColumn(db, "profile", "updateTime", " INTEGER ");
    }
    if (oldVersion <= 4) {
      SqlUtils.addColumn(db, "profile", "userTitle", " TEXT ");
    }
    if (oldVersion <= 5) {
      SqlUtils.addColumn(db, "profile", "medalImg", " TEXT ");
    }
    if (oldVersion <= 6) {
      SqlUtils.addColumn(db, "profile", "avatarFrame", " TEXT ");
    }
    if (oldVersion <= 7) {
      SqlUtils.addColumn(db, "profile", "userLevel", " INTEGER ");
    }
  }

  @Override
  public int getVersion() {
    // Raise this together with any new onUpgrade step; the last step handles oldVersion 7, which
    // is why the current version is 8.
    return 8;
  }

  @Override
  public String getName() {
    // Database file name; the table inside it is named profile.
    return "Profile.db";
  }
}
