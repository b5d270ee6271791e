/*
 * Periodically samples the player's live adaptive-streaming state into a JSON report and hands it
 * to a listener. start creates a Timer that wakes every intervalMs, but a report is built only
 * once the time since the previous report reaches the player's live adaptive tick duration. stop
 * cancels the timer and emits one final report for the partial window. buildLiveReport reads the
 * player while holding a lock shared with the caller. When extended reporting is on, it keeps a
 * GOP counter across reports to estimate how long the current GOP has waited for its first data.
 */
package app.core;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveAdaptiveQosReporter {

    private static final boolean DEBUG = false;

    private long startTime = 0;

    /**
     * Receives each non-null report; set by start and used both from the timer thread and from
     * stop.
     */
    IjkMediaPlayer.OnLiveAdaptiveQosStatListener listener;

    private long intervalMs;

    private Timer timer;
    private TimerTask timerTask;

    private long lastTickTime = 0;
    private long tickStartTime = 0;
    private long playStartTime = 0;

    private IjkMediaPlayer player;
    /**
     * Monitor supplied by the owner of the player; buildLiveReport holds it for the whole read, so
     * the player is not read while other code holding the same lock runs.
     */
    private Object lock;

    /**
     * Guards start and stop, so a second start, or a stop without a start, returns at once; stop
     * clears it, so a later start creates a fresh Timer.
     */
    private boolean running;

    private long gopDuration ; // GOP的时长
    private boolean extendedEnabled; // 是否扩展

    /**
     * Number of consecutive reports that found the current GOP still without first data; it drives
     * the estimated cur_gop_first_data_time and survives between reports.
     */
    private int gopCount;
    /**
     * Holds the curGopStartTime seen in the previous extended report, used to tell whether the GOP
     * changed since then.
     */
    private long lastGopFirstDataTime;

    public LiveAdaptiveQosReporter(long interval, IjkMediaPlayer player, Object syncLock) {
        this.intervalMs = interval;
        this.player = player;
        this.lock = syncLock;

        running = false;
        gopCount = 0;
        lastGopFirstDataTime = 0;
    }

    public void setPlayStartTime(long startTime) {
        playStartTime = startTime;
    }

    public void setExtendedEnabled(boolean enabled) {
        extendedEnabled = enabled;
    }

    public void setGopDuration(long duration) {
        gopDuration = duration;
    }

    public void start(IjkMediaPlayer.OnLiveAdaptiveQosStatListener listener) {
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
                // 判断是不是到汇报时间
                long tickDurationFromLast = now - lastTickTime;
                // The Timer period only sets how often this check runs. Example: intervalMs 500
                // and a tick duration of 2000 give checks at 500, 1000, 1500 and 2000 ms, and only
                // the last one reports, passing 2000.
                if (tickDurationFromLast >= player.getLiveAdaptiveTickDuration()) {
                    reportStat(tickDurationFromLast);
                    lastTickTime = now;
                }
            }
        };

        // Fixed-delay schedule: the first run comes after intervalMs, then intervalMs after each
        // run. The task runs on the Timer's own thread, while stop reports on the caller's thread.
        timer.schedule(timerTask, intervalMs, intervalMs);
        startTime = System.currentTimeMillis();
        lastTickTime = startTime;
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

        long now = System.currentTimeMillis();
        // Flushes the window since the last report even if it is shorter than the tick duration.
        // Because running is already false, a second stop does not report again.
        reportStat(now - lastTickTime);
        lastTickTime = now;
    }

    public void reportStat(long tickDurationFromLast) {
        // For an invalid player nothing is built or sent, and tickStartTime keeps its old value.
        if (!player.isMediaPlayerValid()) {
            return;
        }

        JSONObject stat = buildLiveReport(tickDurationFromLast);
        if (listener != null && stat != null) {
            listener.onLiveAdaptiveQosStat(player, stat);
        }

        // The next report's tick_start is the time this one was delivered.
        tickStartTime = System.currentTimeMillis();
    }

    public JSONObject buildLiveReport(long tickDuration) {
        synchronized (lock) {
            // Returns null, which reportStat treats as nothing to send, until the adaptive QoS
            // timer has started or while there is no realtime info.
            if (!player.getAdaptiveQosTimerStarted()) return null;

            PlayerStats v = player.getAppLiveAdaptiveRealtimeInfo();
            if (v == null) return null;
            JSONObject stat = new JSONObject();
            try {
                stat.put("play_url", player.getKflvVideoPlayingUrl());
                stat.put("play_start_time", playStartTime);
                stat.put("tick_start", tickStartTime);
                stat.put("stream_id", player.getStreamId());
                stat.put("server_ip", player.getServerAddress());
                stat.put("bandwidth_download", v.bandwidthDownload);

                stat.put("buffer_length", v.bufferTime);

                if (extendedEnabled) {
                    stat.put("bandwidth_estimate", v.bandwidthEstimateKbps);
                    stat.put("bitrate_playing", v.bitratePlaying);
                    stat.put("bitrate_downloading", v.bitrateDownloading);

                    stat.put("buffered_gops", v.bufferedGops);
                    stat.put("current_gop_duration", v.curGopDurationMs);
                    long curGopStartTime = v.curGopStartTime;
                    long curGopFirstDataTime = v.curGopFirstDataTime;
                    long curGopReadStartTime = v.curGopReadStartTime;

                    // The counter restarts when the current GOP has no read start yet, or when its
                    // start time differs from the one seen in the previous report, meaning a new
                    // GOP began.
                    if (curGopReadStartTime == 0) {
                        gopCount = 0;
                    } else if (lastGopFirstDataTime != curGopStartTime) {
                        gopCount = 0;
                    }

                    // No first data yet: report gopCount * gopDuration and count this report.
                    // Example: a gopDuration of 2000 with the same GOP across three reports gives
                    // 0, 2000, 4000.
                    if (curGopFirstDataTime == 0) {
                        long cur_gop_first_data_time = gopCount * (long) gopDuration; // 尚无首个数据时按GOP数估算
                        stat.put("cur_gop_first_data_time", cur_gop_first_data_time);
                        gopCount++;
                    } else {
                        // First data has arrived: report the measured wait and restart the
                        // counter. Example: read start 10000 and first data 10350 give 350.
                        long cur_gop_first_data_time = curGopFirstDataTime - curGopReadStartTime;
                        stat.put("cur_gop_first_data_time", cur_gop_first_data_time);
                        gopCount = 0;
                    }

                    lastGopFirstDataTime = curGopStartTime;
                }

            } catch (JSONException e) {
                // On a JSON error the exception is printed and the object built so far is still
                // returned.
                e.printStackTrace();
            }

            return stat;
        }
    }

}
