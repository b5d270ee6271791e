/*
 * Provides the single access point to the gift store: getInstance lazily creates one GiftDatabase
 * whose GiftDao is backed by a new GiftDbHelper. The annotations restate the gift table that
 * GiftDbHelper builds: fourteen columns, a unique giftId, database version 2 and the file name
 * Gift.db. A schema change therefore has to be made together in the annotations, the helper's
 * constructor and columnIndex, Gift's fields and conversions, and the helper's upgradeDatabase.
 */
package com.kwai.sogame.subbus.gift.store;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mydao.BaseDatabase;
import com.kwai.chat.components.mydao.annotation.AnnotationColumn;
import com.kwai.chat.components.mydao.annotation.AnnotationDBClassNamePrefix;
import com.kwai.chat.components.mydao.annotation.AnnotationDatabase;
import com.kwai.chat.components.mydao.annotation.AnnotationTable;
import com.kwai.chat.components.mydao.annotation.AnnotationTableConstraintUnique;
import com.kwai.chat.components.mydao.annotation.VariableModifier;
import com.kwai.chat.components.mydao.annotation.VariableType;

/**
 * Integer columns default to 0 in the table. Text columns have no default and stay null when an
 * insert leaves them out, which happens whenever the matching Gift field is unset.
 */
@AnnotationTable(tableName = "gift", columns = {
        @AnnotationColumn(name = "giftId", type = " TEXT ",
                variableType = VariableType.STRING, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "giftName", type = " TEXT ",
                variableType = VariableType.STRING, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "iconUrl", type = " TEXT ",
                variableType = VariableType.STRING, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "coin", type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.LONG, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "type", type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.INT, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "duration", type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.INT, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "animUrl", type = " TEXT ",
                variableType = VariableType.STRING, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "cornerMark", type = " TEXT ",
                variableType = VariableType.STRING, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "continuity", type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.INT, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "status", type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.INT, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "sendSupportMinVersion", type = " TEXT ",
                variableType = VariableType.STRING, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "highWebpResource", type = " TEXT ",
                variableType = VariableType.STRING, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "normalWebpResource", type = " TEXT ",
                variableType = VariableType.STRING, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "position", type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.INT, variableModifier = VariableModifier.PRIVATE)
},
        unique = @AnnotationTableConstraintUnique(columns = "giftId")
)
@AnnotationDatabase(dbVersion = 2, dbName = "Gift.db")
@AnnotationDBClassNamePrefix(prefixName = "Gift")
public class GiftDatabase extends BaseDatabase<Gift, GiftDao> {

    // volatile so that double-checked locking in getInstance never hands another thread a partly
    // built object.
    private volatile static GiftDatabase instance = null;

    // The first check avoids locking once the instance exists; the second, under the class lock,
    // stops two threads that both saw null from creating two instances.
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

    // Built as part of the singleton, so the first getInstance call creates the helper and reads
    // AppContext.getContext(); later calls reuse this dao.
    private GiftDao dao = new GiftDao(new GiftDbHelper(), AppContext.getContext());

    public GiftDao getDao() {
        return dao;
    }

    private GiftDatabase() {
    }
}
