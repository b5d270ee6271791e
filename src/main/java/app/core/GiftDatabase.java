/*
 * Keeps one lazily created instance per process that holds the GiftDao for the gift table. That
 * table stores each gift's name, icon and animation URLs, corner mark, coin, type, duration,
 * continuity, status and position, one row per unique giftId. The annotations repeat the columns
 * that GiftSchema builds by hand. GiftSchema names this file "Gift.db" with no user prefix, unlike
 * the per-user gift balance database.
 */
package app.core;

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

@AnnotationDBClassNamePrefix(prefixName = "Gift")
@AnnotationDatabase(dbName = "Gift.db", dbVersion = 1)
@AnnotationTable(tableName = "gift", columns = {
        @AnnotationColumn(name = GiftSchema.COLUMN_GIFT_ID, type = " TEXT ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.STRING),
        @AnnotationColumn(name = GiftSchema.COLUMN_GIFT_NAME, type = " TEXT ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.STRING),
        @AnnotationColumn(name = GiftSchema.COLUMN_ICON_URL, type = " TEXT ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.STRING),
        @AnnotationColumn(name = GiftSchema.COLUMN_COIN, type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.LONG),
        @AnnotationColumn(name = GiftSchema.COLUMN_TYPE, type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.INT),
        @AnnotationColumn(name = GiftSchema.COLUMN_DURATION, type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.INT),
        @AnnotationColumn(name = GiftSchema.COLUMN_ANIM_URL, type = " TEXT ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.STRING),
        @AnnotationColumn(name = GiftSchema.COLUMN_CORNER_MARK, type = " TEXT ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.STRING),
        @AnnotationColumn(name = GiftSchema.COLUMN_CONTINUITY, type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.INT),
        @AnnotationColumn(name = GiftSchema.COLUMN_STATUS, type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.INT),
        @AnnotationColumn(name = GiftSchema.COLUMN_POSITION, type = " INTEGER DEFAULT 0 ", variableModifier = VariableModifier.PRIVATE, variableType = VariableType.INT)},
        unique = @AnnotationTableConstraintUnique(columns = GiftSchema.COLUMN_GIFT_ID))
public class GiftDatabase extends BaseDatabase<GiftEntity, GiftDao> {
    // volatile so that the double-checked lock in getInstance hands other threads a fully built
    // instance.
    private static volatile GiftDatabase instance;
    private GiftDao dao;

    // Used by GiftDao and getSelectionAndArgs; the placeholder takes the gift id.
    public static final String SELECTION_BY_GIFT_ID = GiftSchema.COLUMN_GIFT_ID + " = ?";
    // A status filter: the caller supplies the status value as the single selection argument, in
    // string form.
    public static final String SELECTION_BY_STATUS = GiftSchema.COLUMN_STATUS + " = ?";
    // These two constants alias the GiftSchema column names, so code that works with this class
    // can refer to the position and giftId columns through it.
    public static final String COLUMN_POSITION = GiftSchema.COLUMN_POSITION;
    public static final String COLUMN_GIFT_ID = GiftSchema.COLUMN_GIFT_ID;


    // The unlocked check skips the lock once the instance exists; the locked recheck stops two
    // racing threads from each creating an instance.
    public static GiftDatabase getInstance() {
        if (instance == null) {
            synchronized (GiftDatabase.class) {
                if (instance == null) {
                    instance = new GiftDatabase();
                }
            }
        }
        return instance;
    }

    // Private, so getInstance is the only way in; the DAO and its schema are created once with the
    // application context.
    private GiftDatabase() {
        dao = new GiftDao(new GiftSchema(), AppContext.getContext());
    }

    public GiftDao getDao() {
        return dao;
    }

    @AnnotationUseThisMethod(methodName = "onUpgrade")
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @AnnotationUseThisMethod(methodName = "getSelectionAndArgs")
    @Override
    public Pair<String, String[]> getSelectionAndArgs(GiftEntity data) {
        // Same selection and argument as GiftDao.selectionAndArgs, matching a row by gift id
        // alone.
        return new Pair<String, String[]>(SELECTION_BY_GIFT_ID, new String[]{data.getGiftId()});
    }

}
