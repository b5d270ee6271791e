/*
 * Gives one process-wide access point to a per-user table of gift balances, with one row per gift
 * id holding a count and a version. The class annotations declare the same gift_balance table that
 * GiftBalanceDatabaseHelper builds by hand. The methods tagged with AnnotationUseThisMethod mirror
 * the helper's naming, row selection and upgrade. The first getInstance call builds the sole
 * GiftBalanceDao from a new helper and GlobalData's application context, so that context must
 * exist by then.
 */
package com.kwai.sogame.subbus.gift.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mydao.annotation.AnnotationColumn;
import com.kwai.chat.components.mydao.annotation.AnnotationDBClassNamePrefix;
import com.kwai.chat.components.mydao.annotation.AnnotationDatabase;
import com.kwai.chat.components.mydao.annotation.AnnotationTable;
import com.kwai.chat.components.mydao.annotation.AnnotationTableConstraintUnique;
import com.kwai.chat.components.mydao.annotation.AnnotationUseThisMethod;
import com.kwai.chat.components.mydao.annotation.VariableModifier;
import com.kwai.chat.components.mydao.annotation.VariableType;
import com.kwai.chat.components.mylogger.MyAssert;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;

/**
 * 用户礼物余额
 */
@AnnotationTable(columns = {
        @AnnotationColumn(name = GiftBalanceDatabaseHelper.COLUMN_GIFTID, variableModifier = VariableModifier.PRIVATE,
                type = " TEXT ",
                variableType = VariableType.STRING),
        @AnnotationColumn(name = GiftBalanceDatabaseHelper.COLUMN_GIFTNUM, variableModifier = VariableModifier.PRIVATE,
                type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.INT),
        @AnnotationColumn(name = GiftBalanceDatabaseHelper.COLUMN_VERSION, variableModifier = VariableModifier.PRIVATE,
                type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.LONG)}
        , tableName = "gift_balance",
        unique = @AnnotationTableConstraintUnique(columns = {GiftBalanceDatabaseHelper.COLUMN_GIFTID}))
@AnnotationDatabase(dbName = "GiftBanlance.db", dbVersion = 1)
@AnnotationDBClassNamePrefix(prefixName = "GiftBalance")
public class GiftBalanceDB {

    // Selection with a single placeholder, bound to a gift id here and in GiftBalanceDao; giftId
    // is unique, so it matches at most one row.
    public static final String CRITERIA_GIFT_ID = GiftBalanceDatabaseHelper.COLUMN_GIFTID + " = ?";

    // Volatile so that a thread which sees a non-null value outside the lock also sees the fully
    // built instance and its DAO.
    private static volatile GiftBalanceDB sInstance;
    private GiftBalanceDao mDao;

    public static GiftBalanceDB getInstance() {
        // The first check skips the lock once the instance is built; the second check inside the
        // lock keeps two racing first calls from building two instances.
        if (sInstance == null) {
            synchronized (GiftBalanceDB.class) {
                if (sInstance == null) {
                    sInstance = new GiftBalanceDB();
                }
            }
        }
        return sInstance;
    }

    private GiftBalanceDB() {
        mDao = new GiftBalanceDao(new GiftBalanceDatabaseHelper(), GlobalData.app());
    }

    public GiftBalanceDao getDao() {
        return mDao;
    }

    @AnnotationUseThisMethod(methodName = "getDatabaseName")
    public String getDatabaseName() {
        // The name is the user id prefix followed by GiftBalance.db, so each user gets a separate
        // file: prefix 12345 gives 12345GiftBalance.db. A prefix at or below zero is first flagged
        // through MyAssert.forceAssert.
        if (UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() <= 0) {
            MyAssert.forceAssert(false, "WTF! start access db but getUserId() <= 0!");
        }
        return UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() + "GiftBalance.db";
    }

    @AnnotationUseThisMethod(methodName = "getSelectionAndArgs")
    public Pair<String, String[]> getSelectionAndArgs(GiftBalanceDataObj data) {
        // data must not be null; for gift id g7 this gives (giftId = ?, [g7]).
        return new Pair<String, String[]>(CRITERIA_GIFT_ID,
                new String[]{data.getGiftId()});
    }

    @AnnotationUseThisMethod(methodName = "onUpgrade")
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
