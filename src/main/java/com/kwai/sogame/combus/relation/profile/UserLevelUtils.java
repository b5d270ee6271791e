/*
 * Holds the highest level value, 999, as a shared constant.
 */
package com.kwai.sogame.combus.relation.profile;

public class UserLevelUtils {

    public static final int MAX_LEVEL = 999;
}
