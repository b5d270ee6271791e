/*
 * Mutable user record holding an id, a display name, an avatar bitmap and an int gender code, for
 * which the constants define unknown as 0, male as 1 and female as 2.
 */
package com.velbeno.gifshow.magicemoji.model;

import android.graphics.Bitmap;

public class UserInfo {
  public static final int GENDER_UNKNOWN = 0;
  public static final int GENDER_MALE = 1;
  public static final int GENDER_FEMALE = 2;

  public String id;
  public CharSequence name;
  public Bitmap avatar;
  public int gender;

  public UserInfo(String id, CharSequence name, Bitmap avatar, int gender) {
    this.id = id;
    this.name = name;
    this.avatar = avatar;
    this.gender = gender;
  }
}
