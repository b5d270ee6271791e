/*
 * Keeps one lazily created instance per process that owns the GiftBalanceDao, built from a new
 * GiftBalanceSchema and the application context. The annotations describe the same gift_balance
 * table that GiftBalanceSchema builds by hand: giftId, giftNum and version columns, unique on
 * giftId. The database file name is scoped to the current user by prefixing the user id, so a
 * positive user id is expected before the name is requested.
 */
package app.core;

import com.kwai.chat.components.mydao.UserScopedDbName;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.kwai.chat.components.mydao.BaseDatabase;
import com.kwai.chat.components.mydao.annotation.AnnotationColumn;
import com.kwai.chat.components.mydao.annotation.AnnotationDBClassNamePrefix;
import com.kwai.chat.components.mydao.annotation.AnnotationDatabase;
import com.kwai.chat.components.mydao.annotation.AnnotationTable;
import com.kwai.chat.components.mydao.annotation.AnnotationTableConstraintUnique;
import com.kwai.chat.components.mydao.annotation.AnnotationUseThisMethod;
import com.kwai.chat.components.mydao.annotation.VariableModifier;
import com.kwai.chat.components.mydao.annotation.VariableType;
import com.kwai.chat.components.mylogger.Asserts;

@AnnotationDBClassNamePrefix(prefixName = "GiftBalance")
@AnnotationDatabase(dbName = "GiftBanlance.db", dbVersion = 1)
@AnnotationTable(tableName = "gift_balance", columns = {
        @AnnotationColumn(name = GiftBalanceSchema.COLUMN_GIFT_ID, type = " TEXT ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.STRING),
        @AnnotationColumn(name = GiftBalanceSchema.COLUMN_GIFT_NUM, type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.INT),
        @AnnotationColumn(name = GiftBalanceSchema.COLUMN_VERSION, type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.LONG)},
        unique = @AnnotationTableConstraintUnique(columns = GiftBalanceSchema.COLUMN_GIFT_ID))
public class GiftBalanceDatabase extends BaseDatabase<GiftBalanceEntity, GiftBalanceDao> {
    // volatile so that the double-checked lock in getInstance publishes a fully constructed
    // instance to other threads.
    private static volatile GiftBalanceDatabase instance;
    private GiftBalanceDao dao;

    // Shared with GiftBalanceDao; the single placeholder is filled with the entity's gift id.
    public static final String SELECTION_BY_GIFT_ID = GiftBalanceSchema.COLUMN_GIFT_ID + " = ?";

    // The unlocked first check avoids taking the lock once the instance exists; the second check
    // inside the lock stops two threads that both saw null from each creating an instance.
    public static GiftBalanceDatabase getInstance() {
        if (instance == null) {
            synchronized (GiftBalanceDatabase.class) {
                if (instance == null) {
                    instance = new GiftBalanceDatabase();
                }
            }
        }
        return instance;
    }

    // Runs at most once per process, so the DAO and its schema are created once and reused by
    // every caller of getDao.
    private GiftBalanceDatabase() {
        dao = new GiftBalanceDao(new GiftBalanceSchema(), AppContext.getContext());
    }

    public GiftBalanceDao getDao() {
        return dao;
    }

    @AnnotationUseThisMethod(methodName = "getDatabaseName")
    @Override
    public String getDatabaseName() {
        // A user id of 0 or below is passed to the assert as a failed condition; if that call
        // returns, the name is still built from the bad id, giving for example "0GiftBalance.db".
        if (UserScopedDbName.getUserId() <= 0) {
            Asserts.requireTrue(false, "WTF! start access db but getUserId() <= 0!");
        }
        // For user id 12345 this yields "12345GiftBalance.db", so each user gets a separate file;
        // GiftBalanceSchema.getName builds the same string.
        return UserScopedDbName.getUserId() + "GiftBalance.db";
    }

    @AnnotationUseThisMethod(methodName = "onUpgrade")
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @AnnotationUseThisMethod(methodName = "getSelectionAndArgs")
    @Override
    public Pair<String, String[]> getSelectionAndArgs(GiftBalanceEntity data) {
        // Same selection and argument as GiftBalanceDao.selectionAndArgs, matching a row by gift
        // id only.
        return new Pair<String, String[]>(SELECTION_BY_GIFT_ID, new String[]{data.getGiftId()});
    }
}
