/*
 * Builds database names from a process-wide user id prefix plus a part name supplied by the
 * subclass. setUserIdPrefix must be called before any prefixed helper asks for its name. For
 * example, id 12345 and part "msg.db" give "12345msg.db"; with the flag false, only "msg.db" is
 * returned.
 */
package com.kwai.sogame.combus.base;

import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mylogger.MyAssert;

/**
 * 以userId为前缀的数据库。
 */

public abstract class UserIdAsDBNamePrefixDatabaseHelper extends DatabaseHelper {

    /**
     * -1 means no user id has been set yet.
     */
    private static long sUserIdPrefix = -1;

    public static void setUserIdPrefix(long userId) {
        sUserIdPrefix = userId;
    }

    public static long getUserIdPrefix() {
        return sUserIdPrefix;
    }

    // 是否用sUserIdPrefix作为库名前缀,默认用sUserIdPrefix
    protected boolean mUseIdAsDBNamePrefix = true;

    public UserIdAsDBNamePrefixDatabaseHelper() {
    }

    public UserIdAsDBNamePrefixDatabaseHelper(boolean useIdAsDBNamePrefix) {
        mUseIdAsDBNamePrefix = useIdAsDBNamePrefix;
    }

    @Override
    public final String getDatabaseName() {
        if (mUseIdAsDBNamePrefix) {
            // An id of 0 or below triggers forceAssert. If that call returns, the name is still
            // built, so -1 gives "-1msg.db".
            if (sUserIdPrefix <= 0) {
                MyAssert.forceAssert(false, "WTF! start access db but sUserIdPrefix <= 0!");
            }
            return sUserIdPrefix + getPartDatabaseName();
        } else {
            return getPartDatabaseName();//子类只需要实现这个方法就好
        }
    }

    public abstract String getPartDatabaseName();
}
