/*
 * Holds one sample of live-playback counters and current values decoded from an Android Bundle.
 * LiveRealtimeQosReporter keeps one instance as its per-report baseline and subtracts it from each
 * fresh sample. fromBundle returns null for a null Bundle and otherwise defaults every absent key
 * to 0.
 */
package app.core;

import android.os.Bundle;

public class RealtimeStats {
    /**
     * errorCode, the cache durations, CPU, memory and device type are reported as they stand. The
     * other counters are turned into per-report increments by LiveRealtimeQosReporter.
     */
    public int errorCode;
    public long durVideoCache;
    public long durAudioCache;
    public long durDrop;
    public long bufferTime;
    public int bufferEmptyCnt;
    public long readSize;
    public int videoDecErrorCnt;
    public int readVideoFrameCnt;
    public int decodeVideoFrameCnt;
    public int renderedVideoFrameCnt;
    public int processCpu;
    public int processMemory;
    public int sourceDeviceType; // 源视频设备类型

    private static final String KEY_PROCESS_MEMORY = "processMemory";
    private static final String KEY_SOURCE_DEVICE_TYPE = "sourceDeviceType";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_DUR_VIDEO_CACHE = "durVideoCache";
    private static final String KEY_DUR_AUDIO_CACHE = "durAudioCache";
    private static final String KEY_DUR_DROP = "durDrop";
    private static final String KEY_BUFFER_TIME = "bufferTime";
    private static final String KEY_BUFFER_EMPTY_CNT = "bufferEmptyCnt";
    private static final String KEY_READ_SIZE = "readSize";
    private static final String KEY_VIDEO_DEC_ERROR_CNT = "videoDecErrorCnt";
    /**
     * Keys are case-sensitive, and this one starts with a capital R, so the producer must use
     * exactly this spelling.
     */
    private static final String KEY_READ_VIDEO_FRAME_CNT = "ReadVideoFrameCnt";
    private static final String KEY_DECODE_VIDEO_FRAME_CNT = "decodeVideoFrameCnt";
    private static final String KEY_RENDERED_VIDEO_FRAME_CNT = "renderedVideoFrameCnt";
    private static final String KEY_PROCESS_CPU = "processCpu";

    public static RealtimeStats fromBundle(Bundle data) {
        if (data == null) {
            return null;
        }

        RealtimeStats v = new RealtimeStats();
        v.errorCode = data.getInt(KEY_ERROR_CODE, 0);
        v.durVideoCache = data.getLong(KEY_DUR_VIDEO_CACHE, 0);
        v.durAudioCache = data.getLong(KEY_DUR_AUDIO_CACHE, 0);
        v.durDrop = data.getLong(KEY_DUR_DROP, 0);
        v.bufferTime = data.getLong(KEY_BUFFER_TIME, 0);
        v.bufferEmptyCnt = data.getInt(KEY_BUFFER_EMPTY_CNT, 0);
        // Integer division by 1024, so 5000 becomes 4 and anything under 1024 becomes 0; the
        // reporter publishes its increase as kbytes_received.
        v.readSize = data.getLong(KEY_READ_SIZE, 0) / 1024;
        v.videoDecErrorCnt = data.getInt(KEY_VIDEO_DEC_ERROR_CNT, 0);
        v.readVideoFrameCnt = data.getInt(KEY_READ_VIDEO_FRAME_CNT, 0);
        v.decodeVideoFrameCnt = data.getInt(KEY_DECODE_VIDEO_FRAME_CNT, 0);
        v.renderedVideoFrameCnt = data.getInt(KEY_RENDERED_VIDEO_FRAME_CNT, 0);
        v.processCpu = data.getInt(KEY_PROCESS_CPU, 0);
        v.processMemory = data.getInt(KEY_PROCESS_MEMORY, 0);
        v.sourceDeviceType = data.getInt(KEY_SOURCE_DEVICE_TYPE, 0);

        return v;
    }
}
