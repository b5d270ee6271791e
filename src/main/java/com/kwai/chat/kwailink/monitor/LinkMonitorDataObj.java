package com.kwai.chat.kwailink.monitor;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.kwai.chat.components.mydao.ContentValuesable;

/**
 * One stored monitor record of the link: who sent which command to which server, with what
 * result and how long it took. Rows wait in the monitor table until they are reported.
 */
class LinkMonitorDataObj implements ContentValuesable {

    private long id = -1;
    private long userId;
    private String appVersion;
    private String sysVersion;
    private String linkVersion;
    private String clientIp;
    private String serverIp;
    private int serverPort;
    private String command;
    private int errorCode;
    private int cost;
    private long seqId;
    private int apnType;
    private String apnName;
    private long timeStamp;

    LinkMonitorDataObj() {
    }

    LinkMonitorDataObj(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        userId = cursor.getLong(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_USERID));
        appVersion = cursor.getString(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_APPVERSION));
        sysVersion = cursor.getString(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_SYSVERSION));
        linkVersion = cursor.getString(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_LINKVERSION));
        clientIp = cursor.getString(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_CLIENTIP));
        serverIp = cursor.getString(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_SERVERIP));
        serverPort = cursor.getInt(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_SERVERPORT));
        command = cursor.getString(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_COMMAND));
        errorCode = cursor.getInt(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_ERRORCODE));
        cost = cursor.getInt(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_COST));
        seqId = cursor.getLong(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_SEQID));
        apnType = cursor.getInt(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_APNTYPE));
        apnName = cursor.getString(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_APNNAME));
        timeStamp = cursor.getLong(cursor.getColumnIndex(LinkMonitorDatabaseHelper.COLUMN_TIMESTAMP));
    }

    LinkMonitorDataObj(ContentValues values) {
        updateByContentValues(values);
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getLinkVersion() {
        return linkVersion;
    }

    public void setLinkVersion(String linkVersion) {
        this.linkVersion = linkVersion;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public int getApnType() {
        return apnType;
    }

    public void setApnType(int apnType) {
        this.apnType = apnType;
    }

    public String getApnName() {
        return apnName;
    }

    public void setApnName(String apnName) {
        this.apnName = apnName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(LinkMonitorDatabaseHelper.COLUMN_USERID, userId);
        values.put(LinkMonitorDatabaseHelper.COLUMN_APPVERSION, appVersion);
        values.put(LinkMonitorDatabaseHelper.COLUMN_SYSVERSION, sysVersion);
        values.put(LinkMonitorDatabaseHelper.COLUMN_LINKVERSION, linkVersion);
        values.put(LinkMonitorDatabaseHelper.COLUMN_CLIENTIP, clientIp);
        values.put(LinkMonitorDatabaseHelper.COLUMN_SERVERIP, serverIp);
        values.put(LinkMonitorDatabaseHelper.COLUMN_SERVERPORT, serverPort);
        values.put(LinkMonitorDatabaseHelper.COLUMN_COMMAND, command);
        values.put(LinkMonitorDatabaseHelper.COLUMN_ERRORCODE, errorCode);
        values.put(LinkMonitorDatabaseHelper.COLUMN_COST, cost);
        values.put(LinkMonitorDatabaseHelper.COLUMN_SEQID, seqId);
        values.put(LinkMonitorDatabaseHelper.COLUMN_APNTYPE, apnType);
        values.put(LinkMonitorDatabaseHelper.COLUMN_APNNAME, apnName);
        values.put(LinkMonitorDatabaseHelper.COLUMN_TIMESTAMP, timeStamp);
        return values;
    }

    @Override
    public void updateByContentValues(ContentValues values) {
        if (values == null) {
            return;
        }
        if (values.containsKey(BaseColumns._ID)) {
            id = values.getAsLong(BaseColumns._ID);
        }
        if (values.getAsLong(LinkMonitorDatabaseHelper.COLUMN_USERID) != null) {
            userId = values.getAsLong(LinkMonitorDatabaseHelper.COLUMN_USERID);
        }
        if (values.containsKey(LinkMonitorDatabaseHelper.COLUMN_APPVERSION)) {
            appVersion = values.getAsString(LinkMonitorDatabaseHelper.COLUMN_APPVERSION);
        }
        if (values.containsKey(LinkMonitorDatabaseHelper.COLUMN_SYSVERSION)) {
            sysVersion = values.getAsString(LinkMonitorDatabaseHelper.COLUMN_SYSVERSION);
        }
        if (values.containsKey(LinkMonitorDatabaseHelper.COLUMN_LINKVERSION)) {
            linkVersion = values.getAsString(LinkMonitorDatabaseHelper.COLUMN_LINKVERSION);
        }
        if (values.containsKey(LinkMonitorDatabaseHelper.COLUMN_CLIENTIP)) {
            clientIp = values.getAsString(LinkMonitorDatabaseHelper.COLUMN_CLIENTIP);
        }
        if (values.containsKey(LinkMonitorDatabaseHelper.COLUMN_SERVERIP)) {
            serverIp = values.getAsString(LinkMonitorDatabaseHelper.COLUMN_SERVERIP);
        }
        if (values.getAsInteger(LinkMonitorDatabaseHelper.COLUMN_SERVERPORT) != null) {
            serverPort = values.getAsInteger(LinkMonitorDatabaseHelper.COLUMN_SERVERPORT);
        }
        if (values.containsKey(LinkMonitorDatabaseHelper.COLUMN_COMMAND)) {
            command = values.getAsString(LinkMonitorDatabaseHelper.COLUMN_COMMAND);
        }
        if (values.getAsInteger(LinkMonitorDatabaseHelper.COLUMN_ERRORCODE) != null) {
            errorCode = values.getAsInteger(LinkMonitorDatabaseHelper.COLUMN_ERRORCODE);
        }
        if (values.getAsInteger(LinkMonitorDatabaseHelper.COLUMN_COST) != null) {
            cost = values.getAsInteger(LinkMonitorDatabaseHelper.COLUMN_COST);
        }
        if (values.getAsLong(LinkMonitorDatabaseHelper.COLUMN_SEQID) != null) {
            seqId = values.getAsLong(LinkMonitorDatabaseHelper.COLUMN_SEQID);
        }
        if (values.getAsInteger(LinkMonitorDatabaseHelper.COLUMN_APNTYPE) != null) {
            apnType = values.getAsInteger(LinkMonitorDatabaseHelper.COLUMN_APNTYPE);
        }
        if (values.containsKey(LinkMonitorDatabaseHelper.COLUMN_APNNAME)) {
            apnName = values.getAsString(LinkMonitorDatabaseHelper.COLUMN_APNNAME);
        }
        if (values.getAsLong(LinkMonitorDatabaseHelper.COLUMN_TIMESTAMP) != null) {
            timeStamp = values.getAsLong(LinkMonitorDatabaseHelper.COLUMN_TIMESTAMP);
        }
    }
}
