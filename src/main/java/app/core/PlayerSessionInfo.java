/*
 * Carries session-level player information decoded from an Android Bundle. It covers decoder
 * descriptions, error and state, server address, the first-screen timing breakdown, configuration
 * text, preload state and cache settings. fromBundle returns null for a null Bundle. Strings
 * default to "", while numbers are read with the one-argument getInt and getLong, which give 0 for
 * a missing key. Three booleans arrive as ints and count as true only when the value is exactly 1.
 */
package app.core;

import android.os.Bundle;

public class PlayerSessionInfo {

    public String metaComment;
    public String metaVideoDecoderInfo;          ///< 视频解码器信息
    public String metaAudioDecoderInfo;          ///< 音频解码器信息

    /**
     * lastError and every other numeric field default to 0 when absent, so 0 cannot be told apart
     * from a missing key.
     */
    public int lastError;
    public String currentState;
    public String serverIp;
    public String host;


    // 首屏耗时 - meta info
    public long costDnsAnalyze;      ///< 域名解析
    public long costHttpConnect;     ///< 连接服务器
    public long costFirstHttpData;   ///< 服务器返回数据的耗时

    /**
     * The total is stored as delivered; this class does not compute it from the parts above.
     */
    public long totalCostFirstScreen; ///< 首屏总耗时

    // 播放端首屏耗时 - 分阶段统计信息
    public long stepCostOpenInput;                  ///< 打开Input 
    /**
     * The step costs are longs defaulting to 0, like the connection costs above.
     */
    public long stepCostFindStreamInfo;             ///< Find Stream Info
    public long stepCostOpenDecoder;                ///< 打开解码器
    public long stepCostPreFirstFrameDecode;        ///< 第1个视频关键帧解码前的耗时
    public long stepCostAfterFirstFrameDecode;      ///< 第1个视频关键帧解码后的耗时
    public long stepCostFirstFrameRender;           ///< 渲染到第1个关键帧

    // Player配置信息
    public String playerConfigInfo;

    // 播放器状态信息
    public String aoutInfoString;

    // 播放器预加载信息
    public boolean usePreLoad;                  ///< 是否使用了预加载
    public boolean preLoadFinish;               ///< 预加载是否完成


    // Player Cache相关的信息
    public boolean cacheEnabled;                    ///< 是否启用了Cache功能
    public String cacheDataSourceType;              ///< CacheDataSource的类型
    public String cacheUpstreamType;                ///< CacheUpstream的类型
    public String bufferedDatasourceType;           ///< BufferedDataSourceTarget类型
    public int bufferedDataSourceSizeKb;            ///< BufferedDataSourceTarget的大小
    public int bufferedDataSourceSeekThresholdKb;   ///< 向前Seek的阈值
    public String cacheCurrentReadingUri;           ///< 用户正在读取的URL信息 
    public long cacheTotalBytes;                    ///< 缓存文件的总大小(bytes)
    public long cacheDownloadedBytes;               ///< 已经下载的数据大小
    public int cacheReopenCntBySeek;                ///< 由于向前seek而导致reopen的次数

    /**
     * Keys match the field names exactly and are case-sensitive, so the Bundle's producer must use
     * the same spelling.
     */
    private static final String KEY_META_COMMENT = "metaComment";
    private static final String KEY_META_VIDEO_DECODER_INFO = "metaVideoDecoderInfo";
    private static final String KEY_META_AUDIO_DECODER_INFO = "metaAudioDecoderInfo";
    private static final String KEY_LAST_ERROR = "lastError";
    private static final String KEY_CURRENT_STATE = "currentState";
    private static final String KEY_SERVER_IP = "serverIp";
    private static final String KEY_HOST = "host";


    private static final String KEY_COST_DNS_ANALYZE = "costDnsAnalyze";
    private static final String KEY_COST_HTTP_CONNECT = "costHttpConnect";
    private static final String KEY_COST_FIRST_HTTP_DATA = "costFirstHttpData";
    private static final String KEY_TOTAL_COST_FIRST_SCREEN = "totalCostFirstScreen";
    private static final String KEY_STEP_COST_OPEN_INPUT = "stepCostOpenInput";
    private static final String KEY_STEP_COST_FIND_STREAM_INFO = "stepCostFindStreamInfo";
    private static final String KEY_STEP_COST_OPEN_DECODER = "stepCostOpenDecoder";
    private static final String KEY_STEP_COST_PRE_FIRST_FRAME_DECODE = "stepCostPreFirstFrameDecode";
    private static final String KEY_STEP_COST_AFTER_FIRST_FRAME_DECODE = "stepCostAfterFirstFrameDecode";
    private static final String KEY_STEP_COST_FIRST_FRAME_RENDER = "stepCostFirstFrameRender";

    private static final String KEY_PLAYER_CONFIG_INFO = "playerConfigInfo";
    private static final String KEY_AOUT_INFO_STRING = "aoutInfoString";
    private static final String KEY_USE_PRE_LOAD = "usePreLoad";
    private static final String KEY_PRE_LOAD_FINISH = "preLoadFinish";
    private static final String KEY_CACHE_ENABLED = "cacheEnabled";
    private static final String KEY_CACHE_DATA_SOURCE_TYPE = "cacheDataSourceType";
    private static final String KEY_CACHE_UPSTREAM_TYPE = "cacheUpstreamType";
    private static final String KEY_BUFFERED_DATASOURCE_TYPE = "bufferedDatasourceType";
    private static final String KEY_BUFFERED_DATASOURCE_SIZE_KB = "bufferedDataSourceSizeKb";
    private static final String KEY_BUFFERED_DATASOURCE_SEEK_THRESHOLD_KB = "bufferedDataSourceSeekThresholdKb";
    private static final String KEY_CACHE_CURRENT_READING_URI = "cacheCurrentReadingUri";
    private static final String KEY_CACHE_TOTAL_BYTES = "cacheTotalBytes";
    private static final String KEY_CACHE_DOWNLOADED_BYTES = "cacheDownloadedBytes";
    private static final String KEY_CACHE_REOPEN_CNT_BY_SEEK = "cacheReopenCntBySeek";

    /**
     * Returns null for a null Bundle; otherwise it returns a new object with every field assigned.
     */
    public static PlayerSessionInfo fromBundle(Bundle data) {
        if (data == null) {
            return null;
        }

        PlayerSessionInfo v = new PlayerSessionInfo();

        v.metaComment = data.getString(KEY_META_COMMENT, "");
        v.metaVideoDecoderInfo = data.getString(KEY_META_VIDEO_DECODER_INFO, "");
        v.metaAudioDecoderInfo = data.getString(KEY_META_AUDIO_DECODER_INFO, "");

        // The one-argument getInt returns 0 when the key is absent or holds a value of another
        // type.
        v.lastError = data.getInt(KEY_LAST_ERROR);
        v.currentState = data.getString(KEY_CURRENT_STATE, "");
        v.serverIp = data.getString(KEY_SERVER_IP, "");
        v.host = data.getString(KEY_HOST, "");

        // 首屏相关耗时
        v.costDnsAnalyze = data.getLong(KEY_COST_DNS_ANALYZE);
        // The timing values use the one-argument getLong, so absent keys give 0L.
        v.costHttpConnect = data.getLong(KEY_COST_HTTP_CONNECT);
        v.costFirstHttpData = data.getLong(KEY_COST_FIRST_HTTP_DATA);
        v.totalCostFirstScreen = data.getLong(KEY_TOTAL_COST_FIRST_SCREEN);
        v.stepCostOpenInput = data.getLong(KEY_STEP_COST_OPEN_INPUT);
        v.stepCostFindStreamInfo = data.getLong(KEY_STEP_COST_FIND_STREAM_INFO);
        v.stepCostOpenDecoder = data.getLong(KEY_STEP_COST_OPEN_DECODER);
        v.stepCostPreFirstFrameDecode = data.getLong(KEY_STEP_COST_PRE_FIRST_FRAME_DECODE);
        v.stepCostAfterFirstFrameDecode = data.getLong(KEY_STEP_COST_AFTER_FIRST_FRAME_DECODE);
        v.stepCostFirstFrameRender = data.getLong(KEY_STEP_COST_FIRST_FRAME_RENDER);

        // 配置信息
        v.playerConfigInfo = data.getString(KEY_PLAYER_CONFIG_INFO, "");

        // 播放状态
        v.aoutInfoString = data.getString(KEY_AOUT_INFO_STRING, "");
        // Flags arrive as ints, and only 1 gives true; 0, 2 or a missing key all give false.
        v.usePreLoad = data.getInt(KEY_USE_PRE_LOAD) == 1;
        v.preLoadFinish = data.getInt(KEY_PRE_LOAD_FINISH) == 1;

        // Player Cache相关的信息
        v.cacheEnabled = data.getInt(KEY_CACHE_ENABLED) == 1;
        v.cacheDataSourceType = data.getString(KEY_CACHE_DATA_SOURCE_TYPE, "");
        v.cacheUpstreamType = data.getString(KEY_CACHE_UPSTREAM_TYPE, "");
        v.bufferedDatasourceType = data.getString(KEY_BUFFERED_DATASOURCE_TYPE, "");
        // Buffered data-source sizes in KB are ints and the cache byte totals are longs; all
        // default to 0.
        v.bufferedDataSourceSizeKb = data.getInt(KEY_BUFFERED_DATASOURCE_SIZE_KB);
        v.bufferedDataSourceSeekThresholdKb = data.getInt(KEY_BUFFERED_DATASOURCE_SEEK_THRESHOLD_KB);
        v.cacheCurrentReadingUri = data.getString(KEY_CACHE_CURRENT_READING_URI, "");
        v.cacheTotalBytes = data.getLong(KEY_CACHE_TOTAL_BYTES);
        v.cacheDownloadedBytes = data.getLong(KEY_CACHE_DOWNLOADED_BYTES);
        v.cacheReopenCntBySeek = data.getInt(KEY_CACHE_REOPEN_CNT_BY_SEEK);

        return v;
    }
}
