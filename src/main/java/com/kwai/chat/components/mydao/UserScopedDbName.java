package com.kwai.chat.components.mydao;

/**
 * A database of its own for each signed-in user: the file name is the user id followed by the
 * schema's key suffix (user 12345 and "Contact.db" give "12345Contact.db"). The account code sets
 * the user id at sign-in.
 */
public abstract class UserScopedDbName extends DbSchema {

    private static volatile long userId;

    public static long getUserId() {
        return userId;
    }

    public static void setUserId(long id) {
        userId = id;
    }

    /** The part of the file name after the user id. */
    public abstract String getKeySuffix();

    @Override
    public String getName() {
        return userId + getKeySuffix();
    }

    @Override
    public int getVersion() {
        return getDbVersion();
    }

    public int getDbVersion() {
        return 1;
    }
}
