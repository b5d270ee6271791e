/*
 * Gives process-wide access to the gift_balance store. A lazily created singleton owns one
 * GiftBalanceDao, which is backed by a new GiftBalanceDbHelper. The class annotations describe the
 * same table, columns and unique giftId as the helper's constructor. A column change therefore has
 * to be made in the annotations, the helper and GiftBalance together.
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

@AnnotationTable(tableName = "gift_balance", columns = {
        @AnnotationColumn(name = "giftId", type = " TEXT ",
                variableType = VariableType.STRING, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "giftNum", type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.INT, variableModifier = VariableModifier.PRIVATE),
        @AnnotationColumn(name = "version", type = " INTEGER DEFAULT 0 ",
                variableType = VariableType.LONG, variableModifier = VariableModifier.PRIVATE)},
        unique = @AnnotationTableConstraintUnique(columns = "giftId"))
@AnnotationDatabase(dbVersion = 1, dbName = "GiftBanlance.db")
@AnnotationDBClassNamePrefix(prefixName = "GiftBalance")
public class GiftBalanceDatabase extends BaseDatabase<GiftBalance, GiftBalanceDao> {

    // volatile so that the double-checked locking in getInstance hands other threads only a fully
    // constructed instance.
    private volatile static GiftBalanceDatabase instance = null;

    // The first null check skips locking once the instance exists; the second, under the class
    // lock, stops two threads that both saw null from creating two instances.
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

    // Created when the singleton is constructed, so the first getInstance call reads
    // AppContext.getContext() at that moment; later calls reuse this dao.
    private GiftBalanceDao dao = new GiftBalanceDao(new GiftBalanceDbHelper(), AppContext.getContext());

    public GiftBalanceDao getDao() {
        return dao;
    }

    // Private so that getInstance is the only way to obtain the object.
    private GiftBalanceDatabase() {
    }
}
