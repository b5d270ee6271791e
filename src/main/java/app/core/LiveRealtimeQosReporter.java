/*
 * Produces the periodic live-playback QoS report. A Timer ticks every intervalMs, and each tick
 * adds the elapsed time to tickTracker. Once the time since the last report reaches the player's
 * tick duration, a JSON report is built, handed to the listener, and the tracker is reset.
 * Cumulative player counters become per-report increments by subtracting a baseline kept in
 * realtimeStats. The first report also carries the first-screen step timings, the report built by
 * stop is marked as last, and buildReport reads the player under a lock shared with its caller.
 */
package app.core;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveRealtimeQosReporter {
    private static final String KEY_TAG = "AppQosLiveRealtime";

    private static final boolean DEBUG = false;

    /**
     * Receives each non-null report; set by start and used by both the timer thread and stop.
     */
    IMediaPlayer.OnQosStatListener listener;

    private long intervalMs;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Time of the previous timer tick or stop, used to measure each slice handed to tickTracker.
     */
    private long lastTickTime = 0;
    /**
     * Time of the previous report; the gap from it decides when to report and is passed on as
     * tick_duration.
     */
    private long lastReportTime = 0;
    private long tickStartTime = 0;

    private long playStartTime = 0;
    private String playUrl;
    private String domain;
    private int retryCount = 0;

    private IjkMediaPlayer player;
    private Object lock;

    private boolean running;
    /**
     * Cleared by the first buildReport, so only one report gets first_report_flag 1 and the
     * rt_cost step timings.
     */
    private volatile boolean firstReport;    // 首次报告标志
    /**
     * Set by stop before its final report, so that report gets last_report_flag 1 and no
     * speed_chg_metric.
     */
    private volatile boolean stopped;        // 已经停止的标志
    /**
     * Pre-incremented in buildReport, so the first report carries index 1, the second 2, and so
     * on.
     */
    private long index;                      // 上报index，从0自增

    /**
     * tickTracker receives addCache for every tick slice and is reset after each report.
     * cacheInfoAppender adds its fields to every report, and speedChangeTracker supplies
     * speed_chg_metric while playing; all three are built from the same player.
     */
    private CacheDurationStats tickTracker;
    private DelayReporter cacheInfoAppender;
    private SpeedChangeStats speedChangeTracker;

    /**
     * Baseline holding the cumulative counter values published in the previous report; buildReport
     * subtracts it from the fresh values and then overwrites it.
     */
    private RealtimeStats realtimeStats;

    public LiveRealtimeQosReporter(long interval, IjkMediaPlayer player, Object syncLock) {
        this.intervalMs = interval;
        this.player = player;
        this.lock = syncLock;

        running = false;
        firstReport = true;
        stopped = false;       // 已经停止标志
        index = 0;             // 上报index，从0自增

        tickTracker = new CacheDurationStats(player);
        cacheInfoAppender = new DelayReporter(player);
        speedChangeTracker = new SpeedChangeStats(player);

        // Starts the baseline at zero, so the first report's increments equal the full cumulative
        // values.
        if (realtimeStats == null) {
            realtimeStats = new RealtimeStats();
        }
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPlayStartTime(long startTime) {
        playStartTime = startTime;
    }

    /**
     * A second start while running is ignored; the listener passed here serves every report until
     * stop.
     */
    public void start(IMediaPlayer.OnQosStatListener listener) {
        if (running) return;
        running = true;

        this.listener = listener;
        tickStartTime = System.currentTimeMillis();

        timer = new Timer();
        // 收集最新的加载数据
        timerTask = new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();

                // 累计cache
                long tickDurationFromLast = now - lastTickTime;
                // Every tick hands its slice to tickTracker, even when it does not report. With
                // intervalMs 500 and tick duration 2000, four slices of about 500 accumulate
                // before the report.
                lastTickTime = now;
                tickTracker.addCache(tickDurationFromLast);

                // 判断是不是到汇报时间，没到 则累计在cache里
                tickDurationFromLast = now - lastReportTime;
                // The duration passed to report is measured from the last report, not from the
                // last tick.
                if (tickDurationFromLast >= player.getTickDuration()) {
                    LiveRealtimeQosReporter.this.report(tickDurationFromLast);
                    lastReportTime = now;
                    // Reset after each report so the next window starts its accumulation empty.
                    tickTracker.reset();
                }
            }
        };

        // Fixed-delay schedule on the Timer's own thread, with the first run after intervalMs;
        // both baselines are set right after this, before that first run.
        timer.schedule(timerTask, intervalMs, intervalMs);
        lastTickTime = System.currentTimeMillis();
        lastReportTime = lastTickTime;
    }

    public void stop() {
        if (!running) return;
        running = false;

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Must come before the final report below so buildReport takes the last-report branch.
        stopped = true;

        // 累计cache
        long now = System.currentTimeMillis();
        // The partial slice since the last tick is added before reporting, so the final report
        // covers the time up to stop.
        long tickDurationFromLast = now - lastTickTime;
        lastTickTime = now;
        tickTracker.addCache(tickDurationFromLast);

        LiveRealtimeQosReporter.this.report(now - lastReportTime);
        lastReportTime = now;

        tickTracker.reset();
    }

    public void report(long tickDurationFromLast) {
        // For an invalid player nothing is built or sent, and tickStartTime keeps its old value.
        if (!player.isMediaPlayerValid()) {
            return;
        }

        JSONObject stat = buildReport(tickDurationFromLast);

        if (listener != null && stat != null) {
            listener.onQosStat(player, stat);
        }

        // The next report's tick_start is the delivery time of this one.
        tickStartTime = System.currentTimeMillis();
    }

    /**
     * Builds the rt_cost object from player.getStreamQosInfo(): connection-phase timings go at the
     * top level and player-side phases go under "step".
     */
    public JSONObject buildStepInfo() {
        JSONObject rootObject = new JSONObject();

        try {
            StreamQosInfo v = player.getStreamQosInfo();

            rootObject.put("first_screen", v.fstTotal);  //连接阶段耗时
            rootObject.put("dns_analyze", v.fstDnsAnalyze);  //域名解析
            rootObject.put("http_connect", v.fstHttpConnect);    //http连接
            rootObject.put("http_first_data", v.fstHttpFirstData);    //第一包耗时

            JSONObject stepObject = new JSONObject();

            stepObject.put("input_open", v.fstInputOpen);
            stepObject.put("find_stream_info", v.fstStreamFind);
            stepObject.put("dec_opened", v.fstCodecOpen);
            stepObject.put("all_prepared", v.fstAllPrepared);
            stepObject.put("wait_for_play", v.fstWaitForPlay);
            stepObject.put("fst_v_pkt_recv", v.fstVideoPktRecv);
            stepObject.put("fst_v_pkt_pre_dec", v.fstVideoPreDec);
            stepObject.put("fst_v_pkt_dec", v.fstVideoDec);
            stepObject.put("fst_v_render", v.fstVideoRender);

            rootObject.put("step", stepObject);
        } catch (JSONException e) {
            // A JSON error is printed and the partly filled object is returned.
            e.printStackTrace();
        }
        return rootObject;
    }

    public JSONObject buildReport(long tickDuration) {
        synchronized (lock) {
            // Returns null until the player's QoS timer has started, and report then sends
            // nothing.
            if (!player.getQosTimerStarted()) return null;
            RealtimeStats v = player.getAppLiveRealtimeInfo();

            JSONObject stat = new JSONObject();
            try {
                stat.put("ver", player.getVersion());
                // For live manifest streams the URL being played comes from the player; otherwise
                // the URL given to setPlayUrl is used.
                if (player.isLiveManifest()) {
                    stat.put("play_url", player.getKflvVideoPlayingUrl());
                } else {
                    stat.put("play_url", playUrl);
                }
                // A domain set through setDomain takes precedence over the player's own.
                stat.put("domain", domain != null ? domain : player.getDomain());
                stat.put("stream_id", player.getStreamId());
                stat.put("server_ip", player.getServerAddress());
                stat.put("play_start_time", playStartTime);
                stat.put("tick_start", tickStartTime);
                stat.put("tick_duration", tickDuration);
                stat.put("retry_cnt", retryCount);
                stat.put("index", ++index);

                // Each counter below is reported as its increase since the previous report, then
                // stored as the new baseline. Example: readSize 1200 then 1500 gives
                // kbytes_received 1200 in the first report and 300 in the second. A counter that
                // goes back down yields a negative value.
                stat.put("v_dec_errors", v.videoDecErrorCnt - realtimeStats.videoDecErrorCnt); //解码错误数
                realtimeStats.videoDecErrorCnt = v.videoDecErrorCnt;
                stat.put("kbytes_received", v.readSize - realtimeStats.readSize);                    //总数据接收
                realtimeStats.readSize = v.readSize;
                stat.put("block_count", v.bufferEmptyCnt - realtimeStats.bufferEmptyCnt);           //缓冲次数
                realtimeStats.bufferEmptyCnt = v.bufferEmptyCnt;
                stat.put("buffer_time", v.bufferTime - realtimeStats.bufferTime);                  //缓冲总时长
                realtimeStats.bufferTime = v.bufferTime;
                stat.put("dropped_packet_duration", v.durDrop - realtimeStats.durDrop); //丢包时长
                realtimeStats.durDrop = v.durDrop;
                stat.put("read_video_frames", v.readVideoFrameCnt - realtimeStats.readVideoFrameCnt); //读取帧数
                realtimeStats.readVideoFrameCnt = v.readVideoFrameCnt;
                stat.put("decoded_video_frames", v.decodeVideoFrameCnt - realtimeStats.decodeVideoFrameCnt);  //解码帧数
                realtimeStats.decodeVideoFrameCnt = v.decodeVideoFrameCnt;
                stat.put("rendered_video_frames", v.renderedVideoFrameCnt - realtimeStats.renderedVideoFrameCnt); //渲染帧数
                realtimeStats.renderedVideoFrameCnt = v.renderedVideoFrameCnt;
                stat.put("error_code", v.errorCode);
                stat.put("memory_size", v.processMemory); //内存占用

                // Lets cacheInfoAppender add its own fields to this report.
                cacheInfoAppender.putDelays(stat);

                // While playing, speedChangeTracker is given this report's tick duration; the
                // final report after stop leaves the key out.
                if(!stopped) { //还在播放中
                    stat.put("speed_chg_metric", speedChangeTracker.collect(tickDuration));
                    stat.put("last_report_flag", 0);
                } else {
                    stat.put("last_report_flag", 1);
                }

                // These buffer, CPU and A/V diff values are current snapshots, not increments.
                stat.put("v_buf_len", v.durVideoCache);                 //视频缓冲时长
                stat.put("a_buf_len", v.durAudioCache);                 //音频缓冲时长
                stat.put("cpu", v.processCpu);   //CPU占用
                // A/V differences are scaled by 1000 and truncated to int. Example: 0.0425 becomes
                // 42.
                stat.put("max_av_diff", (int)(player.getMaxAvDiffRealTime() * 1000.0f));   //最大音画差
                stat.put("min_av_diff", (int)(player.getMinAvDiffRealTime() * 1000.0f));   //最小音画差
                //源视频设备类型
                stat.put("source_device_type", v.sourceDeviceType);

                // The first report also fetches and carries the step timings, once.
                if (firstReport) {  //第一次上报 该字段为1
                    firstReport = false;
                    stat.put("first_report_flag", 1);//首次报告
                    JSONObject jsonObject = buildStepInfo();
                    stat.put("rt_cost", jsonObject);
                } else {
                    stat.put("first_report_flag", 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Returned even if a JSON error stopped filling it midway.
            return stat;
        }
    }

    /**
     * Zeroes the baseline so the next report's increments equal the player's full cumulative
     * values, and resets cacheInfoAppender and speedChangeTracker. index and the first-report flag
     * are left unchanged.
     */
    public void resetStats() {
        realtimeStats.errorCode = 0;
        realtimeStats.bufferTime = 0;
        realtimeStats.bufferEmptyCnt = 0;
        realtimeStats.renderedVideoFrameCnt = 0;
        realtimeStats.decodeVideoFrameCnt = 0;
        realtimeStats.readVideoFrameCnt = 0;
        realtimeStats.durDrop = 0;
        realtimeStats.readSize = 0;
        realtimeStats.videoDecErrorCnt = 0;
        realtimeStats.durAudioCache = 0;
        realtimeStats.durVideoCache = 0;

        if (cacheInfoAppender != null) {
            cacheInfoAppender.reset();
        }

        if (speedChangeTracker != null) {
            speedChangeTracker.reset();
        }
    }

}
