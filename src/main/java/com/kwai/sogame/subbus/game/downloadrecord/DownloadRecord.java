/*
 * Maps one row of the download_record table to and from Android's ContentValues and Cursor, for
 * the DAO in this package. A record is built empty, from ContentValues through fromContentValues,
 * or from a Cursor whose column positions are looked up through
 * DownloadRecordHelper.getColumnIndex and so through the DownloadRecordDao singleton.
 * toContentValues writes the fields back and leaves out those still holding their skip markers.
 * equals and hashCode use only the four fields the DAO lists as unique columns.
 */
package com.kwai.sogame.subbus.game.downloadrecord;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.MyRecord;

public class DownloadRecord implements MyRecord {

    private long downloadId = 0L;

    private String version = "0";

    private int downloadType = 0;

    private int engineType = 0;//@GameEngineTypeEnum.GET

    private String gameId = "0";

    private String url = AppDownloadConstants.DEFAULT_STRING;

    private int downloadStatus = 1;

    private long createTime = System.currentTimeMillis();

    /**
     * completedTime starts at -2147389650, the value toContentValues leaves out, so a fresh
     * record's insert does not carry this column.
     */
    private long completedTime = -2147389650L;

    /**
     * detailReason is read from a Cursor or ContentValues, but toContentValues never puts it;
     * DownloadRecordHelper.updateStatus writes that column.
     */
    private int detailReason = -2147389650;

    private String md5 = AppDownloadConstants.DEFAULT_STRING;


    public DownloadRecord() {
    }

    public DownloadRecord(ContentValues values) {
        fromContentValues(values);
    }

    public DownloadRecord(Cursor cursor) {
        // Positions come from the DAO's columnIndex, not from cursor.getColumnIndex, so the
        // cursor's columns have to sit where the DAO expects them.
        downloadId = cursor.getLong(DownloadRecordHelper.getColumnIndex("downloadId"));
        downloadType = cursor.getInt(DownloadRecordHelper.getColumnIndex("downloadType"));
        engineType = cursor.getInt(DownloadRecordHelper.getColumnIndex("engineType"));
        gameId = cursor.getString(DownloadRecordHelper.getColumnIndex("gameId"));
        url = cursor.getString(DownloadRecordHelper.getColumnIndex("url"));
        version = cursor.getString(DownloadRecordHelper.getColumnIndex("version"));
        downloadStatus = cursor.getInt(DownloadRecordHelper.getColumnIndex("downloadStatus"));
        createTime = cursor.getLong(DownloadRecordHelper.getColumnIndex("createTime"));
        completedTime = cursor.getLong(DownloadRecordHelper.getColumnIndex("completedTime"));
        detailReason = cursor.getInt(DownloadRecordHelper.getColumnIndex("detailReason"));
        md5 = cursor.getString(DownloadRecordHelper.getColumnIndex("md5"));
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public int getEngineType() {
        return engineType;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        // A field equal to -2147389650 is left out. downloadId starts at 0, not at that value, so
        // a new record writes downloadId 0 unless it is set first.
        if (downloadId != -2147389650L) {
            values.put("downloadId", downloadId);
        }

        // version and gameId are always written, as the lookups and the reads take them.
        values.put("version", version);
        values.put("downloadType", downloadType);
        values.put("engineType", engineType);
        values.put("gameId", gameId);


        // url and md5 are left out only while the field refers to the
        // AppDownloadConstants.DEFAULT_STRING object itself; != compares references, so an equal
        // string read from a Cursor is still written.
        if (url != AppDownloadConstants.DEFAULT_STRING) {
            values.put("url", url);
        }

        if (downloadStatus != -2147389650) {
            values.put("downloadStatus", downloadStatus);
        }

        if (createTime != -2147389650L) {
            values.put("createTime", createTime);
        }

        if (completedTime != -2147389650L) {
            values.put("completedTime", completedTime);
        }

        if (md5 != AppDownloadConstants.DEFAULT_STRING) {
            values.put("md5", md5);
        }

        return values;
    }

    @Override
    public void fromContentValues(ContentValues values) {
        // A null argument leaves every field unchanged, and a missing key keeps that field's
        // current value, so partial values layer over the defaults.
        if (values == null) {
            return;
        }

        if (values.containsKey("downloadId")) {
            // getAsLong and getAsInteger return boxed values that are unboxed here, so a key
            // present with a null value throws NullPointerException.
            downloadId = values.getAsLong("downloadId");
        }

        if (values.containsKey("downloadType")) {
            downloadType = values.getAsInteger("downloadType");
        }

        if (values.containsKey("engineType")) {
            engineType = values.getAsInteger("engineType");
        }

        if (values.containsKey("gameId")) {
            gameId = values.getAsString("gameId");
        }

        if (values.containsKey("url")) {
            url = values.getAsString("url");
        }

        if (values.containsKey("version")) {
            version = values.getAsString("version");
        }

        if (values.containsKey("downloadStatus")) {
            downloadStatus = values.getAsInteger("downloadStatus");
        }

        if (values.containsKey("createTime")) {
            createTime = values.getAsLong("createTime");
        }

        if (values.containsKey("completedTime")) {
            completedTime = values.getAsLong("completedTime");
        }

        if (values.containsKey("md5")) {
            md5 = values.getAsString("md5");
        }

    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DownloadRecord record = (DownloadRecord) o;

        // Only downloadType, engineType, gameId and version count, so records that differ in
        // downloadId, url or status still compare equal.
        if (downloadType != record.downloadType
                || engineType != record.engineType) {
            return false;
        }

        // When this record has both strings, String.equals on each decides the result, and a null
        // on the other side gives false.
        if (gameId != null && version != null) {
            if (!gameId.equals(record.gameId) || !version.equals(record.version)) {
                return false;
            } else {
                return true;
            }
        }

        // Both null matches only another record with both null; if exactly one of this record's
        // two strings is null, the result is false for any other instance.
        if (gameId == null && version == null) {
            return !(record.gameId != null || record.version != null);

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals and skips a null string. Example: downloadType 0,
        // engineType 1 and both strings null give 17*31+0 = 527, then 527*31+1 = 16338.
        int result = 17;
        result = 31 * result + downloadType;
        result = 31 * result + engineType;
        if (gameId != null) {
            result = 31 * result + gameId.hashCode();
        }
        if (version != null) {
            result = 31 * result + version.hashCode();
        }

        return result;
    }

    // The download manager reads and writes the record under these names as well.
    public int getType() {
        return downloadType;
    }

    public void setType(int type) {
        this.downloadType = type;
    }

    public int getStatus() {
        return downloadStatus;
    }

    /**
     * This is createTime: the construction time for a new record, or the stored value for a record
     * read from a Cursor.
     */
    public long getStartTime() {
        return createTime;
    }

    public String getDownloadUrl() {
        return url;
    }

    public void setDownloadUrl(String url) {
        this.url = url;
    }
}
