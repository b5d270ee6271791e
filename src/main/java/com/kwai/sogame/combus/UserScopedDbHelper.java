/*
 * Names a subclass's database by prefixing the signed-in user's id to its suffix, so each user
 * gets a separate file unless useUserDb is false.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.components.mydao.db.BaseDatabaseHelper;
import com.kwai.sogame.combus.account.AccountManager;

public abstract class UserScopedDbHelper extends BaseDatabaseHelper {

    protected boolean useUserDb = true;

    @Override
    public final String getDatabaseName() {
        if (useUserDb) {
            long userId = AccountManager.getInstance().getUserId();
            // E.g. user 42 with suffix "game.db" gives "42game.db"; an id of 0 or below throws.
            if (userId <= 0) {
                throw new IllegalArgumentException("WTF! start access db but userId == 0!");
            }
            return userId + getDbNameSuffix();
        } else {
            return getDbNameSuffix();
        }
    }

    public abstract String getDbNameSuffix();
}
