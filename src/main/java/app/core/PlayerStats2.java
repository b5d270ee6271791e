/*
 * Bundles string keys and public mutable fields for one set of player statistics. It has no
 * methods, so other code sets and reads every value directly. No code ties a key to a field; a
 * pairing such as AUDIO_BUFFER_BYTE with audioBufferByte exists only by name. Both keys and fields
 * fall into groups: audio and video buffer sizes and times, per-stage delays, stage timings
 * prefixed fst, cache byte counts, encoder descriptions and free-text fields.
 */
package app.core;

public class PlayerStats2 {
    public final static String DROPPED_DURATION = "dropped_duration";

    public final static String HOST_INFO = "host_info";

    public final static String VENC_INIT = "venc_init";
    public final static String AENC_INIT = "aenc_init";
    public final static String VENC_DYNAMIC = "venc_dynamic";

    public final static String COMMENT = "comment";

    public final static String CURRENT_READ_URI = "current_read_uri";

    public final static String CACHED_BYTES = "cached_bytes";
    public final static String TOTAL_BYTES = "total_bytes";

    public final static String REOPEN_COUNT_BY_SEEK = "reopen_cnt_by_seek";

    public final static String AUDIO_BUFFER_BYTE = "audio_buffer_byte";
    public final static String AUDIO_BUFFER_TIME = "audio_buffer_time";
    public final static String AUDIO_TOTAL_DATA_SIZE = "audio_total_data_size";
    public final static String VIDEO_BUFFER_BYTE = "video_buffer_byte";
    public final static String VIDEO_BUFFER_TIME = "video_buffer_time";
    public final static String VIDEO_TOTAL_DATA_SIZE = "video_total_data_size";
    public final static String TOTAL_DATA_BYTES = "total_data_bytes";

    public final static String AUDIO_DELAY = "audio_delay";
    public final static String VIDEO_DELAY_RECV = "video_delay_recv";
    public final static String VIDEO_DELAY_BEFORE_DEC = "video_delay_bef_dec";
    public final static String VIDEO_DELAY_AFTER_DEC = "video_delay_aft_dec";
    public final static String VIDEO_DELAY_RENDER = "video_delay_render";

    public final static String FST_TOTAL = "fst_total";
    public final static String FST_DNS_ANALYZE = "fst_dns_analyze";
    public final static String FST_HTTP_CONNECT = "fst_http_connect";
    public final static String FST_HTTP_FIRST_DATA = "fst_http_first_data";
    public final static String FST_INPUT_OPEN = "fst_input_open";
    public final static String FST_STREAM_FIND = "fst_stream_find";
    public final static String FST_CODEC_OPEN = "fst_codec_open";
    public final static String FST_ALL_PREPARED = "fst_all_prepared";
    public final static String FST_WAIT_FOR_PLAY = "fst_wait_for_play";
    public final static String FST_VIDEO_PKT_RECV = "fst_video_pkt_recv";
    public final static String FST_VIDEO_PRE_DEC = "fst_video_pre_dec";
    public final static String FST_VIDEO_DEC = "fst_video_dec";
    public final static String FST_VIDEO_RENDER = "fst_video_render";

    public final static String FST_DROPPED_DURATION = "fst_dropped_duration";

    /**
     * Paired with fstEndTime; both are long and have no key constant.
     */
    public long fstStartTime;

    public long fstEndTime;

    /**
     * Buffer byte counts and times are int while the cumulative data sizes are long, so only the
     * totals hold values past Integer.MAX_VALUE.
     */
    public int audioBufferByte = 0;
    public int audioBufferTime = 0;
    public long audioTotalDataSize = 0;

    public int videoBufferByte = 0;
    public int videoBufferTime = 0;
    public long videoTotalDataSize = 0;
    public long totalDataBytes = 0;

    public int audioDelay = 0;
    public int videoDelayRecv = 0;
    public int videoDelayBeforeDec = 0;
    public int videoDelayAfterDec = 0;
    public int videoDelayRender = 0;

    /**
     * Stage timings are int and start at zero until set.
     */
    public int fstTotal = 0;
    public int fstDnsAnalyze = 0;
    public int fstHttpConnect = 0;
    public int fstHttpFirstData = 0;
    public int fstInputOpen = 0;
    public int fstStreamFind = 0;
    public int fstCodecOpen = 0;
    public int fstVideoPktRecv = 0;
    public int fstVideoPreDec = 0;
    public int fstAllPrepared = 0;
    public int fstWaitForPlay = 0;

    /**
     * These four counters start at Java's default of zero.
     */
    public int cachedBytes;
    public int totalBytes;

    public int cacheHits;
    public int cacheMisses;

    /**
     * vencDynamic, comment and currentReadUri start as empty strings, while hostInfo, vencInit and
     * aencInit start null. Readers must handle null for those three.
     */
    public String vencDynamic = "";

    public String hostInfo;
    public String vencInit;
    public String aencInit;

    /**
     * Defaults to zero; this class never updates it.
     */
    public int retryCount;

    public String comment = "";
    public String currentReadUri = "";
}
