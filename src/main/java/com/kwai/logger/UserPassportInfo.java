/*
 * Plain holder of a security string, a token and a user id, filled by the three-argument
 * constructor or field by field.
 */
package com.kwai.logger;

/**
 * User passport info
 */

public class UserPassportInfo {
  public String mSecurity;
  public String mToken;
  public String mUserId;

  public UserPassportInfo() {

  }

  public UserPassportInfo(String security, String token, String userId) {
    mSecurity = security;
    mToken = token;
    mUserId = userId;
  }
}
