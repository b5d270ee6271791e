/*
 * Holds permission name strings as constants in a nested permission class, so code can refer to
 * them by field instead of by literal.
 */
package com.kwai.sogame;

public final class Manifest {

  public static final class permission {
    public static final String KW_SDK_BROADCAST = "com.kwai.sogame.permission.KW_SDK_BROADCAST";
    public static final String MIPUSH_RECEIVE = "com.kwai.sogame.permission.MIPUSH_RECEIVE";
    public static final String Statistics = "com.kwai.chat.permission.Statistics";
  }
}
