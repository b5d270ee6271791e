/*
 * Maps LogRecord entities to rows of the LOG_RECORD SQLite table for greenDAO. The AbstractDao
 * overrides only cast and delegate to typed helpers. Binding writes entity fields into statement
 * parameters 1 to 5, reading builds or fills an entity from cursor columns i to i+4, and attachKey
 * stores the generated row id on the entity after an insert. Every helper addresses columns by
 * position, so the order in Properties, createTable, the bind helpers and the read helpers must
 * stay the same.
 */
package com.kwai.kanas.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LogRecordDao extends AbstractDao {
    public static final String TABLENAME = "LOG_RECORD";

    public static class Properties {
        /**
         * Property ordinals 0 to 4 equal the cursor offsets from i and are one less than the bind
         * indices; id is the primary key, stored in column "_id".
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Content = new Property(1, byte[].class, "content", false, "CONTENT");
        public static final Property FirstUploadFailedTime = new Property(2, Long.class, "firstUploadFailedTime", false, "FIRST_UPLOAD_FAILED_TIME");
        public static final Property UploadFailedCount = new Property(3, Integer.class, "uploadFailedCount", false, "UPLOAD_FAILED_COUNT");
        public static final Property UploadStat = new Property(4, Integer.class, "uploadStat", false, "UPLOAD_STAT");
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public Object readKey(Cursor cursor, int i) {
        return readKeyAt(cursor, i);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    protected Object updateKeyAfterInsert(Object obj, long j) {
        return attachKey((LogRecord) obj, j);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public Object readEntity(Cursor cursor, int i) {
        return readEntityAt(cursor, i);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public void readEntity(Cursor cursor, Object obj, int i) {
        readEntityInto(cursor, (LogRecord) obj, i);
    }

    public LogRecordDao(DaoConfig daoConfig, LogDaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Passing true adds IF NOT EXISTS, so a repeated call leaves an existing table alone instead
     * of failing. CONTENT is NOT NULL, so every stored record needs a content array.
     */
    public static void createTable(Database database, boolean z) {
        database.execSQL("CREATE TABLE " + (z ? "IF NOT EXISTS " : "") + "\"LOG_RECORD\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"CONTENT\" BLOB NOT NULL ,\"FIRST_UPLOAD_FAILED_TIME\" INTEGER,\"UPLOAD_FAILED_COUNT\" INTEGER,\"UPLOAD_STAT\" INTEGER);");
    }

    /**
     * Passing true adds IF EXISTS, so dropping a missing table does not fail.
     */
    public static void dropTable(Database database, boolean z) {
        database.execSQL("DROP TABLE " + (z ? "IF EXISTS " : "") + "\"LOG_RECORD\"");
    }

    @Override // org.greenrobot.greendao.AbstractDao
    protected void bindValues(SQLiteStatement sQLiteStatement, Object obj) {
        bindEntityValues(sQLiteStatement, (LogRecord) obj);
    }

    protected final void bindEntityValues(DatabaseStatement databaseStatement, LogRecord logRecord) {
        // Clearing first makes any parameter skipped below for a null field go out as NULL, rather
        // than keeping the value left from a previous entity on a reused statement.
        databaseStatement.clearBindings();
        Long id = logRecord.getId();
        // A null id leaves parameter 1 NULL, so SQLite generates a new AUTOINCREMENT key on
        // insert.
        if (id != null) {
            databaseStatement.bindLong(1, id);
        }
        databaseStatement.bindBlob(2, logRecord.getContent());
        Long firstUploadFailedTime = logRecord.getFirstUploadFailedTime();
        if (firstUploadFailedTime != null) {
            databaseStatement.bindLong(3, firstUploadFailedTime);
        }
        Integer uploadFailedCount = logRecord.getUploadFailedCount();
        if (uploadFailedCount != null) {
            // Integer fields are widened to long because the statement binds integers only as
            // long.
            databaseStatement.bindLong(4, (long) uploadFailedCount.intValue());
        }
        Integer uploadStat = logRecord.getUploadStat();
        if (uploadStat != null) {
            databaseStatement.bindLong(5, (long) uploadStat.intValue());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android statement; both must
     * change together.
     */
    protected final void bindEntityValues(SQLiteStatement sQLiteStatement, LogRecord logRecord) {
        sQLiteStatement.clearBindings();
        Long id = logRecord.getId();
        if (id != null) {
            sQLiteStatement.bindLong(1, id);
        }
        sQLiteStatement.bindBlob(2, logRecord.getContent());
        Long firstUploadFailedTime = logRecord.getFirstUploadFailedTime();
        if (firstUploadFailedTime != null) {
            sQLiteStatement.bindLong(3, firstUploadFailedTime);
        }
        Integer uploadFailedCount = logRecord.getUploadFailedCount();
        if (uploadFailedCount != null) {
            sQLiteStatement.bindLong(4, (long) uploadFailedCount.intValue());
        }
        Integer uploadStat = logRecord.getUploadStat();
        if (uploadStat != null) {
            sQLiteStatement.bindLong(5, (long) uploadStat.intValue());
        }
    }

    @Override // org.greenrobot.greendao.AbstractDao
    protected void bindValues(DatabaseStatement databaseStatement, Object obj) {
        bindEntityValues(databaseStatement, (LogRecord) obj);
    }

    /**
     * The key sits at offset i, so the entity's columns can start anywhere in a wider row; for
     * example, with i = 3 the id is read from column 3.
     */
    public Long readKeyAt(Cursor cursor, int i) {
        int i2 = i + 0;
        if (cursor.isNull(i2)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(i2));
    }

    /**
     * Builds a new entity from columns i to i+4; content is read without a null check, matching
     * its NOT NULL column.
     */
    public LogRecord readEntityAt(Cursor cursor, int i) {
        Integer num;
        Long l;
        // num starts as the null placeholder, which is reused for every absent Integer below.
        int i2 = i + 0;
        int i3 = i + 1;
        byte[] blob = cursor.getBlob(i3);
        int i4 = i + 2;
        if (cursor.isNull(i4)) {
            num = null;
            l = null;
        } else {
            l = Long.valueOf(cursor.getLong(i4));
            num = null;
        }
        int i5 = i + 3;
        // If column i+3 is NULL, the count takes num, which is still null at this point.
        Integer valueOf = cursor.isNull(i5) ? num : Integer.valueOf(cursor.getInt(i5));
        int i6 = i + 4;
        // num becomes the stat only when column i+4 holds a value; otherwise it stays null.
        if (!cursor.isNull(i6)) {
            num = Integer.valueOf(cursor.getInt(i6));
        }
        return new LogRecord(cursor.isNull(i2) ? null : Long.valueOf(cursor.getLong(i2)), blob, l, valueOf, num);
    }

    /**
     * Overwrites every field of an existing entity, setting a field to null when its column is
     * NULL.
     */
    public void readEntityInto(Cursor cursor, LogRecord logRecord, int i) {
        int i2 = i + 0;
        Integer stat = null;
        logRecord.setId(cursor.isNull(i2) ? null : Long.valueOf(cursor.getLong(i2)));
        logRecord.setContent(cursor.getBlob(i + 1));
        int i3 = i + 2;
        logRecord.setFirstUploadFailedTime(cursor.isNull(i3) ? null : Long.valueOf(cursor.getLong(i3)));
        int i4 = i + 3;
        logRecord.setUploadFailedCount(cursor.isNull(i4) ? null : Integer.valueOf(cursor.getInt(i4)));
        int i5 = i + 4;
        if (!cursor.isNull(i5)) {
            stat = Integer.valueOf(cursor.getInt(i5));
        }
        logRecord.setUploadStat(stat);
    }

    /**
     * Runs after an insert with the new row id, so later updates and deletes of this object find
     * its row; returns the same boxed key.
     */
    protected final Long attachKey(LogRecord logRecord, long j) {
        Long valueOf = Long.valueOf(j);
        logRecord.setId(valueOf);
        return valueOf;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public Object getKey(Object obj) {
        return keyOf((LogRecord) obj);
    }

    /**
     * A null entity yields a null key instead of throwing.
     */
    public Long keyOf(LogRecord logRecord) {
        if (logRecord != null) {
            return logRecord.getId();
        }
        return null;
    }

    /**
     * Unlike keyOf, this does not check for null, so a null entity throws.
     */
    public boolean hasId(LogRecord logRecord) {
        return logRecord.getId() != null;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public boolean hasKey(Object obj) {
        return hasId((LogRecord) obj);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
