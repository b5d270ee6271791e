/*
 * Holds one row of the monitor_data table and converts it to and from ContentValues and Cursor
 * rows for the DbRecord layer. Every column field starts at a sentinel, so toContentValues emits
 * only the columns that were set and applyValues overwrites only the keys that are present. This
 * lets a partly filled record describe a partial write. New records take their row id from
 * MonitorRecordStore.nextSeqId(), while loaded ones take it from "_id". Equality and hashing use
 * rowId alone.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.DbRecord;

class MonitorRecord implements DbRecord {
    /**
     * rowId maps to the "_id" column; it has no setter and changes only through the constructors
     * and applyValues.
     */
    protected long rowId;
    protected long userId;
    protected String appVersion;
    protected String sysVersion;
    protected String linkVersion;
    protected String clientIp;
    protected String serverIp;
    protected int serverPort;
    protected String command;
    protected int errorCode;
    protected int cost;
    protected long seqId;
    protected int apnType;
    protected String apnName;
    protected long timeStamp;
    protected String extend;

    // -2147389650 and NULL_TEXT mark a column that has not been set
    public MonitorRecord() {
        rowId = -2147389650L;
        userId = -2147389650L;
        appVersion = NULL_TEXT;
        sysVersion = NULL_TEXT;
        linkVersion = NULL_TEXT;
        clientIp = NULL_TEXT;
        serverIp = NULL_TEXT;
        serverPort = -2147389650;
        command = NULL_TEXT;
        errorCode = -2147389650;
        cost = -2147389650;
        seqId = -2147389650L;
        apnType = -2147389650;
        apnName = NULL_TEXT;
        timeStamp = -2147389650L;
        extend = NULL_TEXT;
        // This runs after the sentinels are set, so a newly built record carries an id from
        // MonitorRecordStore and writes "_id" when converted.
        rowId = MonitorRecordStore.nextSeqId();
    }

    public MonitorRecord(ContentValues values) {
        rowId = -2147389650L;
        userId = -2147389650L;
        appVersion = NULL_TEXT;
        sysVersion = NULL_TEXT;
        linkVersion = NULL_TEXT;
        clientIp = NULL_TEXT;
        serverIp = NULL_TEXT;
        serverPort = -2147389650;
        command = NULL_TEXT;
        errorCode = -2147389650;
        cost = -2147389650;
        seqId = -2147389650L;
        apnType = -2147389650;
        apnName = NULL_TEXT;
        timeStamp = -2147389650L;
        extend = NULL_TEXT;
        // Unlike the no-argument constructor, rowId stays at the sentinel unless values contains
        // "_id"; a null values argument leaves every field unset.
        applyValues(values);
    }

    public MonitorRecord(Cursor cursor) {
        rowId = -2147389650L;
        userId = -2147389650L;
        appVersion = NULL_TEXT;
        sysVersion = NULL_TEXT;
        linkVersion = NULL_TEXT;
        clientIp = NULL_TEXT;
        serverIp = NULL_TEXT;
        serverPort = -2147389650;
        command = NULL_TEXT;
        errorCode = -2147389650;
        cost = -2147389650;
        seqId = -2147389650L;
        apnType = -2147389650;
        apnName = NULL_TEXT;
        timeStamp = -2147389650L;
        extend = NULL_TEXT;
        // Each column position comes from MonitorRecordStore.countRecords for that name and goes
        // straight to the cursor getter, and every field is overwritten, sixteen columns in all
        // including "_id".
        rowId = cursor.getLong(MonitorRecordStore.countRecords("_id"));
        userId = cursor.getLong(MonitorRecordStore.countRecords("userId"));
        appVersion = cursor.getString(MonitorRecordStore.countRecords("appVersion"));
        sysVersion = cursor.getString(MonitorRecordStore.countRecords("sysVersion"));
        linkVersion = cursor.getString(MonitorRecordStore.countRecords("linkVersion"));
        clientIp = cursor.getString(MonitorRecordStore.countRecords("clientIp"));
        serverIp = cursor.getString(MonitorRecordStore.countRecords("serverIp"));
        serverPort = cursor.getInt(MonitorRecordStore.countRecords("serverPort"));
        command = cursor.getString(MonitorRecordStore.countRecords("command"));
        errorCode = cursor.getInt(MonitorRecordStore.countRecords("errorCode"));
        cost = cursor.getInt(MonitorRecordStore.countRecords("cost"));
        seqId = cursor.getLong(MonitorRecordStore.countRecords("seqId"));
        apnType = cursor.getInt(MonitorRecordStore.countRecords("apnType"));
        apnName = cursor.getString(MonitorRecordStore.countRecords("apnName"));
        timeStamp = cursor.getLong(MonitorRecordStore.countRecords("timeStamp"));
        extend = cursor.getString(MonitorRecordStore.countRecords("extend"));
    }

    public long getRowId() {
        return rowId;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Setters store the value unchecked, and setting a numeric field to the sentinel number makes
     * toContentValues leave that column out.
     */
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

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (rowId != -2147389650L) {
            values.put("_id", Long.valueOf(rowId));
        }
        if (userId != -2147389650L) {
            values.put("userId", Long.valueOf(userId));
        }
        // Text fields are tested by reference, so a string with the same content as NULL_TEXT but
        // a different object still counts as set.
        if (appVersion != NULL_TEXT) {
            values.put("appVersion", appVersion);
        }
        if (sysVersion != NULL_TEXT) {
            values.put("sysVersion", sysVersion);
        }
        if (linkVersion != NULL_TEXT) {
            values.put("linkVersion", linkVersion);
        }
        if (clientIp != NULL_TEXT) {
            values.put("clientIp", clientIp);
        }
        if (serverIp != NULL_TEXT) {
            values.put("serverIp", serverIp);
        }
        if (serverPort != -2147389650) {
            values.put("serverPort", Integer.valueOf(serverPort));
        }
        if (command != NULL_TEXT) {
            values.put("command", command);
        }
        if (errorCode != -2147389650) {
            values.put("errorCode", Integer.valueOf(errorCode));
        }
        if (cost != -2147389650) {
            values.put("cost", Integer.valueOf(cost));
        }
        if (seqId != -2147389650L) {
            values.put("seqId", Long.valueOf(seqId));
        }
        if (apnType != -2147389650) {
            values.put("apnType", Integer.valueOf(apnType));
        }
        if (apnName != NULL_TEXT) {
            values.put("apnName", apnName);
        }
        if (timeStamp != -2147389650L) {
            values.put("timeStamp", Long.valueOf(timeStamp));
        }
        if (extend != NULL_TEXT) {
            values.put("extend", extend);
        }
        return values;
    }

    @Override
    public void applyValues(ContentValues values) {
        if (values != null) {
            if (values.containsKey("_id")) {
                // A key that is present with a null value makes the unboxing call throw
                // NullPointerException.
                rowId = values.getAsLong("_id").longValue();
            }
            if (values.containsKey("userId")) {
                userId = values.getAsLong("userId").longValue();
            }
            if (values.containsKey("appVersion")) {
                appVersion = values.getAsString("appVersion");
            }
            if (values.containsKey("sysVersion")) {
                sysVersion = values.getAsString("sysVersion");
            }
            if (values.containsKey("linkVersion")) {
                linkVersion = values.getAsString("linkVersion");
            }
            if (values.containsKey("clientIp")) {
                clientIp = values.getAsString("clientIp");
            }
            if (values.containsKey("serverIp")) {
                serverIp = values.getAsString("serverIp");
            }
            if (values.containsKey("serverPort")) {
                serverPort = values.getAsInteger("serverPort").intValue();
            }
            if (values.containsKey("command")) {
                command = values.getAsString("command");
            }
            if (values.containsKey("errorCode")) {
                errorCode = values.getAsInteger("errorCode").intValue();
            }
            if (values.containsKey("cost")) {
                cost = values.getAsInteger("cost").intValue();
            }
            if (values.containsKey("seqId")) {
                seqId = values.getAsLong("seqId").longValue();
            }
            if (values.containsKey("apnType")) {
                apnType = values.getAsInteger("apnType").intValue();
            }
            if (values.containsKey("apnName")) {
                apnName = values.getAsString("apnName");
            }
            if (values.containsKey("timeStamp")) {
                timeStamp = values.getAsLong("timeStamp").longValue();
            }
            if (values.containsKey("extend")) {
                extend = values.getAsString("extend");
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o != null && getClass() == o.getClass()) {
                // Two records with the same rowId are equal even when every other column differs.
                return getRowId() == ((MonitorRecord) o).getRowId();
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit rowId into an int: rowId 5 gives 527 + (5 ^ 0) = 532. Like equals, it
        // reads only rowId.
        return (int) (527 + (rowId ^ (rowId >>> 32)));
    }
}
