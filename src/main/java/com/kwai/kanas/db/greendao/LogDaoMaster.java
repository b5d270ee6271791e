/*
 * Entry point for the greenDAO log database at schema version 2. It registers LogRecordDao so each
 * session it creates can reach the log table, and its OpenHelper builds that table when a database
 * file is first created. Construct a master over an open database, then call newSession or
 * createSession to get a LogDaoSession that shares the master's registered DAO configuration.
 */
package com.kwai.kanas.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class LogDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the helper and the master; raising it makes the open helper run the
     * subclass's onUpgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        LogRecordDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        LogRecordDao.dropTable(db, ifExists);
    }

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} when the database is created.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version "
                    + SCHEMA_VERSION);
            // ifNotExists is false because onCreate only runs for a fresh database file, where the
            // table cannot exist yet.
            createAllTables(db, false);
        }
    }

    public LogDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public LogDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration must happen here in the constructor, because createSession hands
        // daoConfigMap to each new session and an unregistered DAO would be missing there.
        registerDaoClass((Class) LogRecordDao.class);
    }

    public LogDaoSession createSession() {
        return new LogDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public LogDaoSession createSession(IdentityScopeType type) {
        return new LogDaoSession(db, type, daoConfigMap);
    }

}
