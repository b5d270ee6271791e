/*
 * Abstract description of one SQLite database: subclasses supply its name, version and upgrade
 * steps, while this base keeps the Table list and a read-write lock that DAOs share. The first
 * table added is the default for getColumnIndex and the getTable-style accessors. The lock methods
 * near the end are aliases that route to readLock, readUnlock, writeLock or writeUnlock.
 */
package com.kwai.chat.components.mydao;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 内部数据库表定义
 */
@SuppressWarnings("unused")
public abstract class DbSchema {

    /**
     * 如果该数据不支持降级操作，需要复写
     *
     * @param db 数据库对象，需要在那里外面进行管理
     * @param oldVersion 原来的数据库版本
     * @param newVersion 即将降级到的数据库版本
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The default only logs, and only when debug logging is on; the database is left
        // unchanged.
        if (LogSwitch.isDebugEnabled()) {
            Logger.debug("try downgrade database " + getName() + " from " + oldVersion + " to " + newVersion);
        }
    }

    /**
     * 需要在这期间对整个数据库进行一次完整的升级操作
     *
     * @param db 数据库对象，需要在那里外面进行管理
     * @param oldVersion 原来的数据库版本
     * @param newVersion 即将升级到的数据库版本
     */
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * 获取数据库的名字
     *
     * @return 数据库的名字
     */
    public abstract String getName();

    /**
     * 获取数据库的当前版本号
     *
     * @return 数据库的当前版本号
     */
    public abstract int getVersion();

    // 收集的所有表的信息
    private final ArrayList<Table> tables = new ArrayList<Table>();

    /**
     * 获取所有表
     */
    public final ArrayList<Table> getTables() {
        return tables;
    }

    /**
     * 添加一张表
     */
    public final void addTable(Table table) {
        // contains uses Table.equals, so a later table with the same name is ignored and the first
        // one is kept.
        if (table != null && !tables.contains(table)) {
            tables.add(table);
        }
    }

    /**
     * 获取第一张表
     */
    public final Table getFirstTable() {
        return !tables.isEmpty() ? tables.get(0) : null;
    }

    /**
     * 通过名字获得一张表
     */
    public final Table findTable(String name) {
        if (!TextUtils.isEmpty(name)) {
            for (Table table : tables) {
                if (name.equals(table.getName())) {
                    return table;
                }
            }
        }
        return null;
    }

    /**
     * 获得某个字段的位置
     */
    public final int getColumnIndex(String columnName) {
        // Looks only in the first table, and returns -1 when no table has been added or that table
        // lacks the column.
        return getFirstTable() != null ? getFirstTable().getColumnIndex(columnName) : -1;
    }

    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock(false);

    public void readUnlock() {
        try {
            // Unlocking a read lock that the current thread does not hold throws, and the
            // exception is swallowed here, so an unmatched call does nothing.
            mLock.readLock().unlock();
        } catch (Exception e) {
            // ignored
        }
    }

    public void readLock() {
        try {
            // One existing read hold is dropped before a new one is taken, so repeated readLock
            // calls on a thread leave it with a single hold that one readUnlock releases.
            readUnlock();
            mLock.readLock().lock();
        } catch (Exception e) {
            // ignored
        }
    }

    public void writeUnlock() {
        try {
            // Checking ownership first means a thread that does not hold the write lock changes
            // nothing.
            if (mLock.isWriteLockedByCurrentThread()) {
                mLock.writeLock().unlock();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    public void writeLock() {
        try {
            // A read hold is released first because ReentrantReadWriteLock cannot upgrade a read
            // lock to a write lock; asking for the write lock while still holding a read lock
            // would block forever.
            readUnlock();
            // Skipping the lock when this thread already owns it keeps the write hold count at
            // one, so a single writeUnlock releases it.
            if (!mLock.isWriteLockedByCurrentThread()) {
                mLock.writeLock().lock();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    // the names the DAOs use

    public String getDatabaseName() {
        return getName();
    }

    public Table getTableInfo() {
        return getFirstTable();
    }

    public void lock() {
        writeLock();
    }

    public void unlock() {
        writeUnlock();
    }

    public final Table getTable() {
        return getFirstTable();
    }

    /** The first table, under the name some DAOs use. */
    public Table getSchema() {
        return getFirstTable();
    }

    public void acquire() {
        readLock();
    }

    public void release() {
        readUnlock();
    }

    public void beginWrite() {
        writeLock();
    }

    public void endWrite() {
        writeUnlock();
    }

    public void lockWrite() {
        writeLock();
    }

    public void unlockWrite() {
        writeUnlock();
    }

    public void acquireWriteLock() {
        writeLock();
    }

    public void releaseWriteLock() {
        writeUnlock();
    }

    public void beginRead() {
        readLock();
    }

    public void endRead() {
        readUnlock();
    }

    public void acquireReadLock() {
        readLock();
    }

    public void releaseReadLock() {
        readUnlock();
    }
}
