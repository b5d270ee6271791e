/*
 * Holds one snapshot of playback statistics decoded from an Android Bundle. fromBundle returns
 * null for a null Bundle. Otherwise it reads each field under a fixed string key and falls back to
 * "" for strings, 0 for ints and longs, 0.0f for frame rates and false for the live-manifest flag
 * when a key is absent. All fields are public and mutable, and nothing checks their ranges or
 * units.
 */
package app.core;

import android.os.Bundle;

/**
 * 媒体流信息类
 *
 * */
public class PlaybackStats {
    /**
     * Free-form strings read with "" as the default, so fromBundle never leaves them null even
     * when the Bundle lacks these keys.
     */
    public String comment;
    public String videoDecoder;
    public String audioDecoder;

    // 视频编码相关信息
    public String vencDynamic;
    /**
     * Encoder init descriptions; like the other strings they come out empty rather than null when
     * missing.
     */
    public String vencInit;
    public String aencInit;

    // 主机相关信息
    public String hostInfo;
    public String host;

    public int audioBufferTimeLength;                   ///< 音频未播放的缓冲时长
    public int videoBufferTimeLength;                   ///< 视频未播放的缓冲时长
    /**
     * Delay values are read as int with 0 when absent, so a real zero cannot be told apart from a
     * missing key.
     */
    public int audioDelay;
    public int videoDelayRecv;
    public int videoDelayBefDec;
    public int videoDelayAftDec;
    public int videoDelayRender;

    public int droppedDurationBefFirstScreen;           ///< 首屏前丢弃的数据包时长
    public int droppedDurationTotal;                    ///< 总的丢弃的数据包时长

    public int audioBufferByteLength;                   ///< 音频未渲染的缓冲长度，单位为bytes
    public int videoBufferByteLength;                   ///< 视频未渲染的缓冲长度，单位为bytes
    public long audioTotalDataSize;                     ///< 本次播放读取的音频数据总量
    public long videoTotalDataSize;                     ///< 本次播放读取的视频数据总量
    public long totalDataSize;                          ///< 本次播放读取的数据总量

    /**
     * 是否是直播Manifest流
     * */
    public boolean isLiveManifest;

    /**
     * KFLV直播下载的速度
     * */
    public int kflvDownloadSpeed;

    /**
     * KFLV直播当前的播放码率
     * */
    public int kflvPlayingBitrate;

    /**
     * 首屏耗时信息.
     *
     * */
    public long firstScreenTimeDnsAnalyze;      ///< 域名解析
    /**
     * The remaining first-screen timings follow the same rule: long, and 0 when the Bundle omits
     * the key, so an unfinished phase and a missing value both read as 0.
     */
    public long firstScreenTimeHttpConnect;
    public long firstScreenTimePktReceive;
    public long firstScreenTimeTotal;
    public long firstScreenTimeWaitForPlay;
    public long firstScreenTimeInputOpen;
    public long firstScreenTimeStreamFind;
    public long firstScreenTimeCodecOpen;
    public long firstScreenTimePreDecode;
    public long firstScreenTimeDecode;
    public long firstScreenTimeRender;
    public long firstFrameReceived;


    public int blockCnt;                        ///< 播放过程中发生的卡顿次数
    public long blockDuration;                  ///< 播放过程中卡顿的累计时长

    // 视频帧率统计信息
    public float videoReadFramesPerSecond;
    /**
     * The frame rates are the only float fields and default to 0.0f.
     */
    public float videoDecodeFramesPerSecond;
    public float videoDisplayFramesPerSecond;

    /**
     * 源视频设备类型
     */
    public int sourceDeviceType;

    /**
     * The empty constructor leaves every string null and every number zero; fromBundle replaces
     * the strings with "".
     */
    public PlaybackStats() {
    }

    /**
     * Bundle keys are case-sensitive, and each must match exactly the name the Bundle's producer
     * used; here every key equals its field name.
     */
    private static final String KEY_COMMENT = "comment";
    private static final String KEY_VIDEO_DECODER = "videoDecoder";
    private static final String KEY_AUDIO_DECODER = "audioDecoder";
    private static final String KEY_VENC_DYNAMIC = "vencDynamic";
    private static final String KEY_HOST_INFO = "hostInfo";
    private static final String KEY_HOST = "host";
    private static final String KEY_VENC_INIT = "vencInit";
    private static final String KEY_AENC_INIT = "aencInit";
    private static final String KEY_AUDIO_BUFFER_TIME_LENGTH = "audioBufferTimeLength";
    private static final String KEY_VIDEO_BUFFER_TIME_LENGTH = "videoBufferTimeLength";
    private static final String KEY_AUDIO_DELAY = "audioDelay";
    private static final String KEY_VIDEO_DELAY_RECV = "videoDelayRecv";
    private static final String KEY_VIDEO_DELAY_BEF_DEC = "videoDelayBefDec";
    private static final String KEY_VIDEO_DELAY_AFT_DEC = "videoDelayAftDec";
    private static final String KEY_VIDEO_DELAY_RENDER = "videoDelayRender";
    private static final String KEY_DROPPED_DURATION_BEF_FIRST_SCREEN = "droppedDurationBefFirstScreen";
    private static final String KEY_DROPPED_DURATION_TOTAL = "droppedDurationTotal";
    private static final String KEY_AUDIO_BUFFER_BYTE_LENGTH = "audioBufferByteLength";
    private static final String KEY_VIDEO_BUFFER_BYTE_LENGTH = "videoBufferByteLength";
    private static final String KEY_AUDIO_TOTAL_DATA_SIZE = "audioTotalDataSize";
    private static final String KEY_VIDEO_TOTAL_DATA_SIZE = "videoTotalDataSize";
    private static final String KEY_TOTAL_DATA_SIZE = "totalDataSize";

    /**
     * This key is read as an int and turned into a boolean, so the producer must store it as an
     * int.
     */
    private static final String KEY_IS_LIVE_MANIFEST = "isLiveManifest";
    private static final String KEY_KFLV_DOWNLOAD_SPEED = "kflvDownloadSpeed";
    private static final String KEY_KFLV_PLAYING_BITRATE = "kflvPlayingBitrate";

    private static final String KEY_FIRST_SCREEN_TIME_DNS_ANALYZE = "firstScreenTimeDnsAnalyze";
    private static final String KEY_FIRST_SCREEN_TIME_HTTP_CONNECT = "firstScreenTimeHttpConnect";
    private static final String KEY_FIRST_SCREEN_TIME_PKT_RECEIVE = "firstScreenTimePktReceive";
    private static final String KEY_FIRST_SCREEN_TIME_TOTAL = "firstScreenTimeTotal";
    private static final String KEY_FIRST_SCREEN_TIME_WAIT_FOR_PLAY = "firstScreenTimeWaitForPlay";
    private static final String KEY_FIRST_SCREEN_TIME_INPUT_OPEN = "firstScreenTimeInputOpen";
    private static final String KEY_FIRST_SCREEN_TIME_STREAM_FIND = "firstScreenTimeStreamFind";
    private static final String KEY_FIRST_SCREEN_TIME_CODEC_OPEN = "firstScreenTimeCodecOpen";
    private static final String KEY_FIRST_SCREEN_TIME_PRE_DECODE = "firstScreenTimePreDecode";
    private static final String KEY_FIRST_SCREEN_TIME_DECODE = "firstScreenTimeDecode";
    private static final String KEY_FIRST_SCREEN_TIME_RENDER = "firstScreenTimeRender";
    private static final String KEY_FIRST_FRAME_RECEIVED = "firstFrameReceived";

    private static final String KEY_BLOCK_CNT = "blockCnt";
    private static final String KEY_BLOCK_DURATION = "blockDuration";

    private static final String KEY_VIDEO_READ_FRAMES_PER_SECOND = "videoReadFramesPerSecond";
    private static final String KEY_VIDEO_DECODE_FRAMES_PER_SECOND = "videoDecodeFramesPerSecond";
    private static final String KEY_VIDEO_DISPLAY_FRAMES_PER_SECOND = "videoDisplayFramesPerSecond";

    private static final String KEY_SOURCE_DEVICE_TYPE = "sourceDeviceType";

    /**
     * Returns null for a null Bundle; otherwise it returns a new object with a default for every
     * key the Bundle lacks.
     */
    public static PlaybackStats fromBundle(Bundle data) {
        if (data == null) {
            return null;
        }

        PlaybackStats v = new PlaybackStats();
        v.comment = data.getString(KEY_COMMENT, "");
        v.videoDecoder = data.getString(KEY_VIDEO_DECODER, "");
        v.audioDecoder = data.getString(KEY_AUDIO_DECODER, "");
        v.vencDynamic = data.getString(KEY_VENC_DYNAMIC, "");
        v.hostInfo = data.getString(KEY_HOST_INFO, "");
        v.host = data.getString(KEY_HOST, "");
        v.vencInit = data.getString(KEY_VENC_INIT, "");
        v.aencInit = data.getString(KEY_AENC_INIT, "");

        // Bundle.getInt and its siblings return the given default both for a missing key and for a
        // value stored under another type. So a producer writing a long under one of these keys
        // yields 0.
        v.audioBufferTimeLength = data.getInt(KEY_AUDIO_BUFFER_TIME_LENGTH, 0);
        v.videoBufferTimeLength = data.getInt(KEY_VIDEO_BUFFER_TIME_LENGTH, 0);
        v.audioDelay = data.getInt(KEY_AUDIO_DELAY, 0);
        v.videoDelayRecv = data.getInt(KEY_VIDEO_DELAY_RECV, 0);
        v.videoDelayBefDec = data.getInt(KEY_VIDEO_DELAY_BEF_DEC, 0);
        v.videoDelayAftDec = data.getInt(KEY_VIDEO_DELAY_AFT_DEC, 0);
        v.videoDelayRender = data.getInt(KEY_VIDEO_DELAY_RENDER, 0);
        v.droppedDurationBefFirstScreen = data.getInt(KEY_DROPPED_DURATION_BEF_FIRST_SCREEN, 0);
        v.droppedDurationTotal = data.getInt(KEY_DROPPED_DURATION_TOTAL, 0);

        v.audioBufferByteLength = data.getInt(KEY_AUDIO_BUFFER_BYTE_LENGTH, 0);
        v.videoBufferByteLength = data.getInt(KEY_VIDEO_BUFFER_BYTE_LENGTH, 0);
        // The data totals are read as long, unlike the int byte lengths just above, so they must
        // be stored as long to come through.
        v.audioTotalDataSize = data.getLong(KEY_AUDIO_TOTAL_DATA_SIZE, 0);
        v.videoTotalDataSize = data.getLong(KEY_VIDEO_TOTAL_DATA_SIZE, 0);
        v.totalDataSize = data.getLong(KEY_TOTAL_DATA_SIZE, 0);

        // Only the exact value 1 counts as true; 0, a missing key or any other int such as 2 gives
        // false.
        v.isLiveManifest = data.getInt(KEY_IS_LIVE_MANIFEST, 0) == 1;
        v.kflvDownloadSpeed = data.getInt(KEY_KFLV_DOWNLOAD_SPEED, 0);
        v.kflvPlayingBitrate = data.getInt(KEY_KFLV_PLAYING_BITRATE, 0);

        // All twelve first-screen values are read as long with 0 as the default.
        v.firstScreenTimeDnsAnalyze = data.getLong(KEY_FIRST_SCREEN_TIME_DNS_ANALYZE, 0);
        v.firstScreenTimeHttpConnect = data.getLong(KEY_FIRST_SCREEN_TIME_HTTP_CONNECT, 0);
        v.firstScreenTimePktReceive = data.getLong(KEY_FIRST_SCREEN_TIME_PKT_RECEIVE, 0);
        v.firstScreenTimeTotal = data.getLong(KEY_FIRST_SCREEN_TIME_TOTAL, 0);
        v.firstScreenTimeWaitForPlay = data.getLong(KEY_FIRST_SCREEN_TIME_WAIT_FOR_PLAY, 0);
        v.firstScreenTimeInputOpen = data.getLong(KEY_FIRST_SCREEN_TIME_INPUT_OPEN, 0);
        v.firstScreenTimeStreamFind = data.getLong(KEY_FIRST_SCREEN_TIME_STREAM_FIND, 0);
        v.firstScreenTimeCodecOpen = data.getLong(KEY_FIRST_SCREEN_TIME_CODEC_OPEN, 0);
        v.firstScreenTimePreDecode = data.getLong(KEY_FIRST_SCREEN_TIME_PRE_DECODE, 0);
        v.firstScreenTimeDecode = data.getLong(KEY_FIRST_SCREEN_TIME_DECODE, 0);
        v.firstScreenTimeRender = data.getLong(KEY_FIRST_SCREEN_TIME_RENDER, 0);
        v.firstFrameReceived = data.getLong(KEY_FIRST_FRAME_RECEIVED, 0);

        // The stall count is an int and its total duration a long; both default to 0.
        v.blockCnt = data.getInt(KEY_BLOCK_CNT, 0);
        v.blockDuration = data.getLong(KEY_BLOCK_DURATION, 0);

        // Frame rates are read with getFloat, so a value stored as a double comes back as 0.0f.
        v.videoReadFramesPerSecond = data.getFloat(KEY_VIDEO_READ_FRAMES_PER_SECOND, 0.0f);
        v.videoDecodeFramesPerSecond = data.getFloat(KEY_VIDEO_DECODE_FRAMES_PER_SECOND, 0.0f);
        v.videoDisplayFramesPerSecond = data.getFloat(KEY_VIDEO_DISPLAY_FRAMES_PER_SECOND, 0.0f);

        // Copied as a raw int; this class gives its values no meaning.
        v.sourceDeviceType = data.getInt(KEY_SOURCE_DEVICE_TYPE, 0);

        return v;
    }
}
