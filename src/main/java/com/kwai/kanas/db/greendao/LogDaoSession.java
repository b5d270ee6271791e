package com.kwai.kanas.db.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of the Kanas log database: hands out the LogRecordDao.
 */
public class LogDaoSession extends AbstractDaoSession {
    private final DaoConfig logRecordDaoConfig;
    private final LogRecordDao logRecordDao;

    public LogDaoSession(Database db, IdentityScopeType type,
                         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        logRecordDaoConfig = daoConfigMap.get(LogRecordDao.class).clone();
        logRecordDaoConfig.initIdentityScope(type);
        logRecordDao = new LogRecordDao(logRecordDaoConfig, this);
        registerDao(LogRecord.class, logRecordDao);
    }

    public void clear() {
        logRecordDaoConfig.clearIdentityScope();
    }

    public LogRecordDao getLogRecordDao() {
        return logRecordDao;
    }
}
