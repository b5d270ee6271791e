/*
 * Holds a snapshot of playback and download figures copied from an Android Bundle, with each
 * missing key read as 0. fromBundle is the only way the shown code fills it, and the fields are
 * public and mutable.
 */
package app.core;

import android.os.Bundle;

public class PlayerStats {
    public int bandwidthEstimateKbps;
    public int bitratePlaying;
    public int bitrateDownloading;
    public int bufferedGops;

    public int curGopDurationMs;

    public long curGopReadStartTime;
    public long curGopFirstDataTime;
    public long curGopStartTime;

    public long bufferTime;
    public int bandwidthDownload;

    /**
     * These key strings must match the ones written by whatever fills the bundle. The GOP duration
     * key is currentGopDurationMs, not the field's name.
     */
    private static final String KEY_BUFFERED_GOPS = "bufferedGops";
    private static final String KEY_BITRATE_DOWNLOADING = "bitrateDownloading";
    private static final String KEY_BITRATE_PLAYING = "bitratePlaying";
    private static final String KEY_BANDWIDTH_ESTIMATE = "bandwidthEstimate";
    private static final String KEY_CUR_GOP_START_TIME = "curGopStartTime";
    private static final String KEY_CUR_GOP_FIRST_DATA_TIME = "curGopFirstDataTime";
    private static final String KEY_CUR_GOP_READ_START_TIME = "curGopReadStartTime";
    private static final String KEY_CUR_GOP_DURATION_MS = "currentGopDurationMs";
    private static final String KEY_BUFFER_TIME = "bufferTime";
    private static final String KEY_BANDWIDTH_DOWNLOAD = "bandwidthDownload";


    public static PlayerStats fromBundle(Bundle extras) {
        // A null bundle yields null rather than an all-zero object, so callers must check.
        if (extras == null) {
            return null;
        }
        PlayerStats stats = new PlayerStats();

        stats.bandwidthDownload = extras.getInt(KEY_BANDWIDTH_DOWNLOAD, 0);
        stats.bufferTime = extras.getLong(KEY_BUFFER_TIME, 0);
        // The raw bandwidth value is integer-divided by 1024: 2,048,000 becomes 2000, and anything
        // below 1024 becomes 0.
        stats.bandwidthEstimateKbps = extras.getInt(KEY_BANDWIDTH_ESTIMATE, 0) / 1024;
        stats.bitratePlaying = extras.getInt(KEY_BITRATE_PLAYING, 0);
        stats.bitrateDownloading = extras.getInt(KEY_BITRATE_DOWNLOADING, 0);
        stats.bufferedGops = extras.getInt(KEY_BUFFERED_GOPS, 0);

        stats.curGopDurationMs = extras.getInt(KEY_CUR_GOP_DURATION_MS, 0);
        stats.curGopReadStartTime = extras.getLong(KEY_CUR_GOP_READ_START_TIME, 0);
        stats.curGopFirstDataTime = extras.getLong(KEY_CUR_GOP_FIRST_DATA_TIME, 0);
        stats.curGopStartTime = extras.getLong(KEY_CUR_GOP_START_TIME, 0);
        return stats;
    }
}
