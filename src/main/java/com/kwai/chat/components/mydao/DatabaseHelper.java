package com.kwai.chat.components.mydao;




import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.mylogger.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {
    // 存放在那个数据库里面的
    private DbSchema schema;

    public DatabaseHelper(DbSchema schema, Context ctx) {
        // Database name and version come from the schema. A version change triggers onUpgrade or
        // onDowngrade.
        super(ctx, schema.getName(), null, schema.getVersion());
        this.schema = schema;
        Asserts.requireTrue(this.schema != null, "DatabaseHelper is null");
    }

    /**
     * Bit 1 marks create, 2 upgrade and 4 downgrade. Each callback runs at most once per helper
     * instance.
     */
    private volatile byte migrationFlags = 0;

    @Override
    public void onCreate(SQLiteDatabase db) {
        int position = -1;
        if (LogSwitch.isTraceEnabled()) {
            position = Logger.beginTrace(" db onCreate " + schema.getClass().getName());
        }
        synchronized (this) {
            if ((migrationFlags & 1) != 1) {
                try {
                    // Every statement runs through executeSafely, which swallows its own errors.
                    // One failing table therefore neither stops nor rolls back the rest, and the
                    // transaction is still marked successful.
                    db.beginTransaction();
                    if (schema.getTables() != null) {
                        int count = schema.getTables().size();
                        for (int i = 0; i < count; i++) {
                            Table table = schema.getTables().get(i);
                            if (table != null) {
                                SqlHelper.executeSafely(db, table.getCreateTableSql());
                                if (table.getIndexes() != null) {
                                    int indexCount = table.getIndexes().size();
                                    for (int k = 0; k < indexCount; k++) {
                                        SqlHelper.executeSafely(db, table.getCreateIndexSql(table.getIndexes().get(k)));
                                    }
                                }
                            }
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (SQLException e) {
                    if (LogSwitch.isErrorEnabled()) {
                        Logger.exception(e);
                    }
                } finally {
                    db.endTransaction();
                }
                // The flag is set even after a caught exception, so creation is not retried on
                // this instance.
                migrationFlags |= 1;
            }
        }

        if (LogSwitch.isTraceEnabled()) {
            Logger.endTrace(position);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int position = -1;
        if (LogSwitch.isTraceEnabled()) {
            position = Logger.beginTrace(" db onUpgrade " + schema.getClass().getName());
        }
        synchronized (this) {
            if ((migrationFlags & 2) != 2) {
                try {
                    // An SQLException is logged and rethrown. Any exception leaves bit 2 unset, so
                    // a later call retries the upgrade.
                    schema.onUpgrade(db, oldVersion, newVersion);
                } catch (SQLException e) {
                    if (LogSwitch.isErrorEnabled()) {
                        Logger.exception(e);
                    }
                    throw e;
                }
                migrationFlags |= 2;
            }
        }
        if (LogSwitch.isTraceEnabled()) {
            Logger.endTrace(position);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int position = -1;
        if (LogSwitch.isTraceEnabled()) {
            position = Logger.beginTrace(" db onDowngrade " + schema.getClass().getName());
        }
        synchronized (this) {
            if ((migrationFlags & 4) != 4) {
                try {
                    // Same rules as onUpgrade, using bit 4.
                    schema.onDowngrade(db, oldVersion, newVersion);
                } catch (SQLException e) {
                    if (LogSwitch.isErrorEnabled()) {
                        Logger.exception(e);
                    }
                    throw e;
                }
                migrationFlags |= 4;
            }
        }
        if (LogSwitch.isTraceEnabled()) {
            Logger.endTrace(position);
        }
    }

    /**
     * 将数据库中所有的表删掉
     */
    public void dropAllTables() {
        int position = -1;
        if (LogSwitch.isTraceEnabled()) {
            position = Logger.beginTrace(" dropAllTables " + schema.getClass().getName());
        }
        SQLiteDatabase db = null;
        try {
            // The write lock is taken before opening, which keeps out threads holding readLock.
            // The finally block always releases it.
            schema.writeLock();
            db = getWritableDatabase();
            db.beginTransaction();
            for (Table table : schema.getTables()) {
                if (table != null) {
                    // Plain execSQL is used here: the first failure skips
                    // setTransactionSuccessful, so all drops are rolled back together. Dropping a
                    // table also drops its indexes, which is why index drops use IF EXISTS.
                    db.execSQL(table.getDropTableSql());
                    if (table.getIndexes() != null) {
                        int indexCount = table.getIndexes().size();
                        for (int k = 0; k < indexCount; k++) {
                            String indexSql = table.getDropIndexSql(table.getIndexes().get(k));
                            if (indexSql != null) {
                                db.execSQL(indexSql);
                            }
                        }
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            if (LogSwitch.isErrorEnabled()) {
                Logger.exception(e);
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            schema.writeUnlock();
        }
        if (LogSwitch.isTraceEnabled()) {
            Logger.endTrace(position);
        }
    }
}
