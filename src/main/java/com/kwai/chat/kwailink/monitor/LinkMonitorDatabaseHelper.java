package com.kwai.chat.kwailink.monitor;

import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mydao.property.TableProperty;

/**
 * The database of the link's monitor records: one table, one row a record.
 */
class LinkMonitorDatabaseHelper extends DatabaseHelper {

    private static final String DATABASE_NAME = "KwaiLinkMonitor.db";

    private static final int DATABASE_VERSION = 1;

    static final String TABLE_NAME = "link_monitor";

    static final String COLUMN_USERID = "userId";
    static final String COLUMN_APPVERSION = "appVersion";
    static final String COLUMN_SYSVERSION = "sysVersion";
    static final String COLUMN_LINKVERSION = "linkVersion";
    static final String COLUMN_CLIENTIP = "clientIp";
    static final String COLUMN_SERVERIP = "serverIp";
    static final String COLUMN_SERVERPORT = "serverPort";
    static final String COLUMN_COMMAND = "command";
    static final String COLUMN_ERRORCODE = "errorCode";
    static final String COLUMN_COST = "cost";
    static final String COLUMN_SEQID = "seqId";
    static final String COLUMN_APNTYPE = "apnType";
    static final String COLUMN_APNNAME = "apnName";
    static final String COLUMN_TIMESTAMP = "timeStamp";

    LinkMonitorDatabaseHelper() {
        TableProperty table = new TableProperty(TABLE_NAME);
        table.addColumnProperty(COLUMN_USERID, " INTEGER DEFAULT 0 ");
        table.addColumnProperty(COLUMN_APPVERSION, " TEXT ");
        table.addColumnProperty(COLUMN_SYSVERSION, " TEXT ");
        table.addColumnProperty(COLUMN_LINKVERSION, " TEXT ");
        table.addColumnProperty(COLUMN_CLIENTIP, " TEXT ");
        table.addColumnProperty(COLUMN_SERVERIP, " TEXT ");
        table.addColumnProperty(COLUMN_SERVERPORT, " INTEGER DEFAULT 0 ");
        table.addColumnProperty(COLUMN_COMMAND, " TEXT ");
        table.addColumnProperty(COLUMN_ERRORCODE, " INTEGER DEFAULT 0 ");
        table.addColumnProperty(COLUMN_COST, " INTEGER DEFAULT 0 ");
        table.addColumnProperty(COLUMN_SEQID, " INTEGER DEFAULT 0 ");
        table.addColumnProperty(COLUMN_APNTYPE, " INTEGER DEFAULT 0 ");
        table.addColumnProperty(COLUMN_APNNAME, " TEXT ");
        table.addColumnProperty(COLUMN_TIMESTAMP, " INTEGER DEFAULT 0 ");
        addTableProperty(table);
    }

    @Override
    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }
}
