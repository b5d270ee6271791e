/*
 * Gives one process-wide access point to the gift table, with one row per gift id holding its
 * name, coin value, icon and animation URLs, resources, status and position. The annotations
 * declare that table, unique on giftId, at database version 2. The constants supply selection and
 * ordering strings for queries. The first getInstance call builds the sole GiftDao from a new
 * GiftDatabaseHelper and GlobalData's application context. onUpgrade adds newer columns to older
 * files and then has GiftManager reset its gift version.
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
import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.sogame.subbus.gift.GiftManager;

/**
 * 礼物列表
 */
@AnnotationTable(columns = {
        @AnnotationColumn(name = "giftId", variableModifier = VariableModifier.PRIVATE, type = " TEXT ",
                variableType = VariableType.STRING),
        @AnnotationColumn(name = "giftName", variableModifier = VariableModifier.PRIVATE, type = " TEXT ",
                variableType = VariableType.STRING),
        @AnnotationColumn(name = "iconUrl", variableModifier = VariableModifier.PRIVATE, type = " TEXT ",
                variableType = VariableType.STRING),
        @AnnotationColumn(name = "coin", variableModifier = VariableModifier.PRIVATE, type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.LONG),
        @AnnotationColumn(name = "type", variableModifier = VariableModifier.PRIVATE, type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.INT),
        @AnnotationColumn(name = "duration", variableModifier = VariableModifier.PRIVATE, type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.INT),
        @AnnotationColumn(name = "animUrl", variableModifier = VariableModifier.PRIVATE, type = " TEXT ",
                variableType = VariableType.STRING),
        @AnnotationColumn(name = "cornerMark", variableModifier = VariableModifier.PRIVATE, type = " TEXT ",
                variableType = VariableType.STRING),
        @AnnotationColumn(name = "continuity", variableModifier = VariableModifier.PRIVATE, type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.INT),
        @AnnotationColumn(name = "status", variableModifier = VariableModifier.PRIVATE, type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.INT),
        @AnnotationColumn(name = "sendSupportMinVersion", variableModifier = VariableModifier.PRIVATE, type = " TEXT ",
                variableType = VariableType.STRING),

        @AnnotationColumn(name = "highWebpResource", variableModifier = VariableModifier.PRIVATE, type = " TEXT ",
                variableType = VariableType.STRING),
        @AnnotationColumn(name = "normalWebpResource", variableModifier = VariableModifier.PRIVATE, type = " TEXT ",
                variableType = VariableType.STRING),

        @AnnotationColumn(name = "position", variableModifier = VariableModifier.PRIVATE, type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.INT)}
        , tableName = "gift", unique = @AnnotationTableConstraintUnique(columns = {"giftId"}))
@AnnotationDatabase(dbName = "Gift.db", dbVersion = 2)
@AnnotationDBClassNamePrefix(prefixName = "Gift")
public class GiftDB {

    // One-placeholder selection bound to a gift id by getSelectionAndArgs and GiftDao; the table
    // is declared unique on giftId, so at most one row matches.
    public static final String CRITERIA_GIFT_ID = "giftId = ?";
    // Bare column name rather than a selection, for use where a column name alone is expected.
    public static final String CRITERIA_COLUMN_GIFTID = "giftId";
    // Column name usable as an ORDER BY term, sorting by the position column.
    public static final String CRITERIA_ORDER = "position";
    // One-placeholder selection on the status column; the caller supplies the status value to
    // match.
    public static final String CRITERIA_STATUS_ONSHELF = "status = ?";

    // Volatile so that a thread which reads it outside the lock sees a fully built instance;
    // getInstance uses double-checked locking around it.
    private static volatile GiftDB sInstance;
    private GiftDao mDao;

    public static GiftDB getInstance() {
        if (sInstance == null) {
            synchronized (GiftDB.class) {
                if (sInstance == null) {
                    sInstance = new GiftDB();
                }
            }
        }
        return sInstance;
    }

    private GiftDB() {
        mDao = new GiftDao(new GiftDatabaseHelper(), GlobalData.app());
    }

    public GiftDao getDao() {
        return mDao;
    }


    @AnnotationUseThisMethod(methodName = "onUpgrade")
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A file at version 1 or below gets three text columns, added one by one through
        // DBUtils.safeAddColumn, and GiftManager resets the gift version only after that. A file
        // already at version 2 skips all of it. For oldVersion 1 and newVersion 2 the branch runs
        // once.
        if (oldVersion <= 1) {
            DBUtils.safeAddColumn(db, "gift", "sendSupportMinVersion", " TEXT ");
            DBUtils.safeAddColumn(db, "gift", "highWebpResource", " TEXT ");
            DBUtils.safeAddColumn(db, "gift", "normalWebpResource", " TEXT ");

            //处理下版本升级的事情
            GiftManager.getInstance().resetGiftVersion();
        }

    }

    @AnnotationUseThisMethod(methodName = "getSelectionAndArgs")
    public Pair<String, String[]> getSelectionAndArgs(GiftDataObj data) {
        // data must not be null; for gift id g7 this gives (giftId = ?, [g7]).
        return new Pair<String, String[]>(CRITERIA_GIFT_ID, new String[]{data.getGiftId()});
    }

}
