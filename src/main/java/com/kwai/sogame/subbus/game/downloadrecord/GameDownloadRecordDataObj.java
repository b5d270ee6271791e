/*
 * Holds one download record row and converts it to and from a Cursor and ContentValues for the
 * DAO. Most fields start at a sentinel value or at INVALID_STRING so that toContentValues leaves
 * them out until they are set. That lets the object serve as a partial update without overwriting
 * columns it never touched. equals and hashCode use only the logical key fields, so two rows for
 * the same game or engine version compare equal whatever their status.
 */
package com.kwai.sogame.subbus.game.downloadrecord;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.ContentValuesable;
import com.kwai.chat.components.utils.StringUtils;

/**
 * @description game download record data obj
 */
public class GameDownloadRecordDataObj implements ContentValuesable {
    private long downloadId = 0;                    // download id
    /**
     * download type {@link GameDownloadRecordTypeEnum}
     */
    private int downloadType = 0;
    /**
     * engine type
     */
    private int engineType = 0;
    /**
     * game id
     */
    private String gameId = "0";
    /**
     * game download url
     */
    private String url = INVALID_STRING;
    /**
     * game engine version
     */
    private String version = "0";
    /**
     * download status
     */
    private int downloadStatus = 1;
    /**
     * Set when the object is constructed. The Cursor constructor overwrites it, and so does the
     * ContentValues constructor when the key is present.
     */
    private long createTime = System.currentTimeMillis();
    /**
     * set once the download succeeds
     */
    private long completedTime = -2147389650L;
    /**
     * download detail reason
     */
    private int detailReason = -2147389650;
    /**
     * url and md5 start as INVALID_STRING and are compared by reference in toContentValues.
     */
    private String md5 = INVALID_STRING;

    public GameDownloadRecordDataObj() {
    }

    public GameDownloadRecordDataObj(ContentValues values) {
        // Field initializers run first; only the keys present in values then overwrite them.
        updateByContentValues(values);
    }

    public GameDownloadRecordDataObj(Cursor data) {
        // Reads every column, taking each position from GameDownloadRecordBiz.getColumnIndex, so
        // the indices follow the database helper's mapping rather than the cursor's own column
        // names.
        downloadId = data.getLong(GameDownloadRecordBiz
                .getColumnIndex(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_ID));
        downloadType = data.getInt(GameDownloadRecordBiz
                .getColumnIndex(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_TYPE));
        engineType = data.getInt(GameDownloadRecordBiz
                .getColumnIndex(GameDownloadRecordDatabaseHelper.COLUMN_ENGINE_TYPE));
        gameId = data.getString(GameDownloadRecordBiz
                .getColumnIndex(GameDownloadRecordDatabaseHelper.COLUMN_GAME_ID));
        url = data.getString(GameDownloadRecordBiz
                .getColumnIndex(GameDownloadRecordDatabaseHelper.COLUMN_URL));
        version = data.getString(GameDownloadRecordBiz
                .getColumnIndex(GameDownloadRecordDatabaseHelper.COLUMN_VERSION));
        downloadStatus = data.getInt(GameDownloadRecordBiz
                .getColumnIndex(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_STATUS));
        createTime = data.getLong(GameDownloadRecordBiz
                .getColumnIndex(GameDownloadRecordDatabaseHelper.COLUMN_CREATE_TIME));
        completedTime = data.getLong(GameDownloadRecordBiz
                .getColumnIndex(GameDownloadRecordDatabaseHelper.COLUMN_COMPLETED_TIME));
        detailReason = data.getInt(GameDownloadRecordBiz
                .getColumnIndex(GameDownloadRecordDatabaseHelper.COLUMN_DETAIL_REASON));
        md5 = data.getString(GameDownloadRecordBiz
                .getColumnIndex(GameDownloadRecordDatabaseHelper.COLUMN_MD5));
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

    public String getUrl() {
        return url;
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

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCompletedTime() {
        return completedTime;
    }

    public void setCompletedTime(long completedTime) {
        this.completedTime = completedTime;
    }

    public int getDetailReason() {
        return detailReason;
    }

    public void setDetailReason(int detailReason) {
        this.detailReason = detailReason;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // downloadId defaults to 0, not the sentinel, so it is written unless it has been set to
        // the sentinel.
        if (downloadId != -2147389650L) {
            contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_ID, downloadId);
        }
        // version and gameId are always written, with null turned into a non-null string, because
        // they belong to the key the DAO criteria match on.
        contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_VERSION, StringUtils.getStringNotNull(version));

        contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_TYPE, downloadType);
        contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_ENGINE_TYPE, engineType);
        contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_GAME_ID, StringUtils.getStringNotNull(gameId));

        // The comparison is by identity, so only the untouched default is skipped; a url set to
        // null or to any other string is written.
        if (url != INVALID_STRING) {
            contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_URL, url);
        }

        // downloadStatus defaults to 1, so a fresh object writes 1, the same value as the column
        // default.
        if (downloadStatus != -2147389650) {
            contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_STATUS, downloadStatus);
        }
        if (createTime != -2147389650L) {
            contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_CREATE_TIME, createTime);
        }
        if (completedTime != -2147389650L) {
            contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_COMPLETED_TIME, completedTime);
        }
        if (detailReason != -2147389650) {
            contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_DETAIL_REASON, detailReason);
        }
        if (md5 != INVALID_STRING) {
            contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_MD5, md5);
        }

        return contentValues;
    }

    @Override
    public void updateByContentValues(ContentValues contentValues) {
        // A null argument leaves the object unchanged. Each field is replaced only when its key is
        // present, so a partial set merges into the current state.
        if (contentValues != null) {
            if (contentValues.containsKey(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_ID)) {
                downloadId = contentValues.getAsLong(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_ID);
            }
            if (contentValues.containsKey(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_TYPE)) {
                downloadType = contentValues.getAsInteger(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_TYPE);
            }
            if (contentValues.containsKey(GameDownloadRecordDatabaseHelper.COLUMN_ENGINE_TYPE)) {
                engineType = contentValues.getAsInteger(GameDownloadRecordDatabaseHelper.COLUMN_ENGINE_TYPE);
            }

            if (contentValues.containsKey(GameDownloadRecordDatabaseHelper.COLUMN_GAME_ID)) {
                gameId = contentValues.getAsString(GameDownloadRecordDatabaseHelper.COLUMN_GAME_ID);
            }

            if (contentValues.containsKey(GameDownloadRecordDatabaseHelper.COLUMN_URL)) {
                url = contentValues.getAsString(GameDownloadRecordDatabaseHelper.COLUMN_URL);
            }

            if (contentValues.containsKey(GameDownloadRecordDatabaseHelper.COLUMN_VERSION)) {
                version = contentValues.getAsString(GameDownloadRecordDatabaseHelper.COLUMN_VERSION);
            }

            if (contentValues.containsKey(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_STATUS)) {
                downloadStatus =
                        contentValues.getAsInteger(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_STATUS);
            }

            if (contentValues.containsKey(
                    GameDownloadRecordDatabaseHelper.COLUMN_CREATE_TIME)) {
                createTime = contentValues.getAsLong(
                        GameDownloadRecordDatabaseHelper.COLUMN_CREATE_TIME);
            }
            if (contentValues.containsKey(GameDownloadRecordDatabaseHelper.COLUMN_COMPLETED_TIME)) {
                completedTime =
                        contentValues.getAsLong(GameDownloadRecordDatabaseHelper.COLUMN_COMPLETED_TIME);
            }
            if (contentValues.containsKey(GameDownloadRecordDatabaseHelper.COLUMN_DETAIL_REASON)) {
                detailReason =
                        contentValues.getAsInteger(GameDownloadRecordDatabaseHelper.COLUMN_DETAIL_REASON);
            }

            if (contentValues.containsKey(GameDownloadRecordDatabaseHelper.COLUMN_MD5)) {
                md5 = contentValues.getAsString(GameDownloadRecordDatabaseHelper.COLUMN_MD5);
            }

        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GameDownloadRecordDataObj that = (GameDownloadRecordDataObj) o;

        // Only download type, engine type, game id and version take part, so records that differ
        // in download id, status or times still compare equal.
        if (downloadType != that.downloadType) return false;
        if (engineType != that.engineType) return false;
        // When this object's gameId and version are both non-null they are compared with equals.
        // Otherwise the objects are equal only if all four strings on both sides are null.
        if (gameId != null && version != null) {
            return gameId.equals(that.gameId) && version.equals(that.version);
        } else {
            return !(gameId != null || version != null || that.gameId != null || that.version != null);
        }

    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, skipping null strings, so equal objects produce
        // equal hashes.
        int result = 17;
        result = 31 * result + downloadType;
        result = 31 * result + engineType;
        // 游戏ID
        if (gameId != null) {
            result = 31 * result + (gameId != null ? gameId.hashCode() : 0);
        }
        // 游戏版本号
        if (version != null) {
            result = 31 * result + version.hashCode();
        }
        return result;
    }
}
