package com.kwai.kanas.e;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.db.greendao.LogDaoMaster;
import com.kwai.kanas.db.greendao.LogDaoSession;
import com.kwai.kanas.db.greendao.LogRecord;
import com.kwai.kanas.db.greendao.LogRecordDao;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * The Kanas log queue in SQLite (greenDAO): each log is stored serialized with an upload state
 * (0 waiting, 1 uploading). A log that failed MAX_FAILURES times is dropped.
 */
public class DatabaseHelper implements LogDatabase {
    static final int MAX_FAILURES = 10;
    static final int STATUS_WAITING = 0;
    static final int STATUS_UPLOADING = 1;

    private final LogRecordDao dao;

    public DatabaseHelper(Context context, String name) {
        LogDaoMaster.OpenHelper helper = new LogDaoMaster.OpenHelper(context, name) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                LogDaoMaster.dropAllTables(db, true);
                onCreate(db);
            }
        };
        LogDaoSession session = new LogDaoMaster(helper.getWritableDb()).createSession();
        dao = session.getLogRecordDao();
    }

    @Override
    public synchronized long insertLog(ClientLog.LogRecord log, int urgent) {
        try {
            LogRecord record = new LogRecord(null, MessageNano.toByteArray(log), null, 0, STATUS_WAITING);
            return dao.insert(record);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized ClientLog.LogRecord[] queryLogs(int count) {
        List<LogRecord> records = dao.queryBuilder()
                .where(LogRecordDao.Properties.UploadStat.notEq(STATUS_UPLOADING))
                .orderAsc(LogRecordDao.Properties.Id)
                .limit(count)
                .list();
        List<ClientLog.LogRecord> logs = new ArrayList<>(records.size());
        for (LogRecord record : records) {
            try {
                ClientLog.LogRecord log = ClientLog.LogRecord.parseFrom(record.getContent());
                log.id = record.getId();
                logs.add(log);
            } catch (InvalidProtocolBufferNanoException e) {
                dao.deleteByKey(record.getId());
            }
        }
        return logs.toArray(new ClientLog.LogRecord[0]);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized void updateStatus(ClientLog.LogRecord[] logs, int status) {
        for (ClientLog.LogRecord log : logs) {
            LogRecord record = (LogRecord) dao.load(log.id);
            if (record != null) {
                record.setUploadStat(status);
                dao.update(record);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized void deleteLogs(ClientLog.LogRecord[] logs) {
        for (ClientLog.LogRecord log : logs) {
            dao.deleteByKey(log.id);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized void resetStatus(long id) {
        LogRecord record = (LogRecord) dao.load(id);
        if (record == null) {
            return;
        }
        int failures = record.getUploadFailedCount() == null ? 0 : record.getUploadFailedCount();
        failures++;
        if (failures >= MAX_FAILURES) {
            dao.deleteByKey(id);
            return;
        }
        if (record.getFirstUploadFailedTime() == null) {
            record.setFirstUploadFailedTime(System.currentTimeMillis());
        }
        record.setUploadFailedCount(failures);
        record.setUploadStat(STATUS_WAITING);
        dao.update(record);
    }

    /** Sets every log back to waiting (after a crash mid-upload). */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized void flush() {
        List<LogRecord> uploading = dao.queryBuilder()
                .where(LogRecordDao.Properties.UploadStat.eq(STATUS_UPLOADING)).list();
        for (LogRecord record : uploading) {
            record.setUploadStat(STATUS_WAITING);
            dao.update(record);
        }
    }

    public synchronized long count() {
        return dao.count();
    }
}
