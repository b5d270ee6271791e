/*
 * Declares the schema of the Monitor.db SQLite database through the DbSchema base. It has one
 * table, monitor_data, whose fifteen columns carry the names MonitorRecord writes; the numeric
 * columns default to 0 and the rest are TEXT.
 */
package app.core;

import com.kwai.chat.components.mydao.Table;

import com.kwai.chat.components.mydao.DbSchema;

import android.database.sqlite.SQLiteDatabase;

class MonitorDatabase2 extends DbSchema {
    private static final String DB_NAME = "Monitor.db";
    private static final String TABLE_NAME = "monitor_data";
    private static final int DB_VERSION = 1;
    /**
     * MonitorRecord spells these column names as literals, so renaming one here also means
     * changing it there.
     */
    public static final String USER_ID = "userId";
    public static final String APP_VERSION = "appVersion";
    public static final String SYS_VERSION = "sysVersion";
    public static final String LINK_VERSION = "linkVersion";
    public static final String CLIENT_IP = "clientIp";
    public static final String SERVER_IP = "serverIp";
    public static final String SERVER_PORT = "serverPort";
    public static final String COMMAND = "command";
    public static final String ERROR_CODE = "errorCode";
    public static final String COST = "cost";
    public static final String SEQ_ID = "seqId";
    public static final String APN_TYPE = "apnType";
    public static final String APN_NAME = "apnName";
    public static final String TIME_STAMP = "timeStamp";
    public static final String EXTEND = "extend";

    public MonitorDatabase2() {
        Table monitorTable = new Table(TABLE_NAME);
        // Each type string is a SQL column-definition fragment, and the integer columns get
        // DEFAULT 0 so a row inserted without them reads back 0.
        monitorTable.addColumn(USER_ID, " INTEGER DEFAULT 0 ");
        monitorTable.addColumn(APP_VERSION, " TEXT ");
        monitorTable.addColumn(SYS_VERSION, " TEXT ");
        monitorTable.addColumn(LINK_VERSION, " TEXT ");
        monitorTable.addColumn(CLIENT_IP, " TEXT ");
        monitorTable.addColumn(SERVER_IP, " TEXT ");
        monitorTable.addColumn(SERVER_PORT, " INTEGER DEFAULT 0 ");
        monitorTable.addColumn(COMMAND, " TEXT ");
        monitorTable.addColumn(ERROR_CODE, " INTEGER DEFAULT 0 ");
        monitorTable.addColumn(COST, " INTEGER DEFAULT 0 ");
        monitorTable.addColumn(SEQ_ID, " INTEGER DEFAULT 0 ");
        monitorTable.addColumn(APN_TYPE, " INTEGER DEFAULT 0 ");
        monitorTable.addColumn(APN_NAME, " TEXT ");
        monitorTable.addColumn(TIME_STAMP, " INTEGER DEFAULT 0 ");
        monitorTable.addColumn(EXTEND, " TEXT ");
        addTable(monitorTable);
    }

    @Override
    public String getName() {
        return DB_NAME;
    }

    @Override
    public int getVersion() {
        // Returns the same value as DB_VERSION, and since onUpgrade is empty, a higher version
        // number would bring no schema change.
        return 1;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int version) {
    }
}
