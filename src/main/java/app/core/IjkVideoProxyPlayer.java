/*
 * Wraps an ijk media player behind VideoPlayer, adding an int state and holding start and seek
 * until preparation finishes. setDataSource sets state 1 and starts asynchronous preparation. The
 * prepared listener then sets 2, runs any queued pendingStart and applies a stored seek position.
 * Player callbacks become listener.onEvent codes; errors and first render are also sent to
 * Statistics.trackEvent. A static flag makes the first constructor initialise the disk cache and
 * native SDK. restart() builds a fresh player for the saved URI, headers and surface.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.kwai.cache.AwesomeCache;
import com.kwai.cache.AwesomeCacheInitConfig;
import com.kwai.cache.CacheSessionListener;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayerInitConfig;

/**
 * 类 IjkVideoProxyPlayer：基于 ijk 的 Video 播放器
 */
public class IjkVideoProxyPlayer implements VideoPlayer {

    private static final String TAG = "IjkVideoProxyPlayer";
    /**
     * 本地视频缓存上限
     */
    private static final long CACHE_SIZE_BYTES = 60L * 1024 * 1024;

    private Context context;
    private IjkMediaPlayer player;
    private Surface surface;
    private boolean useMediaCodec = false;
    /**
     * dataUri and headers are kept so restart() can replay setDataSource on a new player.
     */
    private Uri dataUri;
    private VideoPlayerListener listener;
    private Map<String, String> headers;

    public IjkVideoProxyPlayer(Context context) {
        this.context = context;
        // The first instance to get here sets the static flag and does the one-time setup. That
        // setup is the video cache in the player directory, capped at CACHE_SIZE_BYTES, followed
        // by the native SDK.
        if (!cacheInitialized) {
            cacheInitialized = true;
            final String cacheDir = AppUtils.getVideoPlayerDir().getAbsolutePath();
            AwesomeCacheInitConfig.init(AppContext.getContext(), cacheDir, CACHE_SIZE_BYTES);
            AwesomeCache.globalEnableCache(true);
            // Init IjkMediaPlayer Native SDKs。
            IjkMediaPlayerInitConfig.init(context);
        }
        player = createPlayer();

    }
    /**
     * The copy-on-write list lets onPrepared iterate over the actions while pendingStart removes
     * itself during that same loop. The iterator works on a snapshot, so no
     * ConcurrentModificationException is thrown.
     */
    private List<Runnable> pendingActions = new CopyOnWriteArrayList<>();
    /**
     * Values by where they are set: 0 after construction or stop, 1 after setDataSource, 2
     * prepared, 3 started, 4 paused, 5 completed, -1 error. isReady accepts 2 through 5.
     */
    private int state = 0;

    static private boolean cacheInitialized;

    /**
     * -1 means no pending seek. seekTo stores a position here outside states 2 to 5, and
     * onPrepared applies it and resets it.
     */
    private long pendingSeekMs = -1;

    @Override
    public void setDataSource(Uri uri, Map<String, String> headers) {
        if (uri == null && !AppUtils.isWebUri(uri)) {
            Logger.e(TAG+" setDataSource cancel,playUrl is : " + uri);
            return;
        }
        // Stored before the try, so restart() can reuse them even when preparation fails.
        dataUri = uri;
        this.headers = headers;
        try {
            // The state becomes 1 before the calls below. If any of them throws, the error listener
            // reports it and sets -1.
            state = 1;
            // The header-taking overload is used only on API levels above 14; the other branch
            // drops the headers.
            if (Build.VERSION.SDK_INT > 14) {
                player.setDataSource(context, uri, this.headers);
            } else {
                player.setDataSource(context, uri);
            }
            player.setScreenOnWhilePlaying(true);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Note: 放在 setDataSource()后面
            player.prepareAsync();
        } catch (Exception ex) {
            Logger.logException(TAG, ex);
            // Exceptions go through the same errorListener path as player errors, with what 1 and
            // extra -1004. Listeners therefore receive event 5 and state ends at -1.
            errorListener.onError(player, 1, -1004);
        }
    }

    @Override
    public void start() {
        if (dataUri == null) {
            Logger.e(TAG+" startPlay cancel: playurl:" + dataUri);
            return;
        }

        // In states 2 to 5 pendingStart runs at once. It sets state 3 and starts the player unless
        // the state is already 3.
        if (isReady()) {
            pendingStart.run();
            return;
        }
        // state = 1 意味着 setDataSource 后已经开始 prepareAsync 加载但是尚未结束的状态，等 prepared 后再启动播放
        if (state == 1 && !pendingActions.contains(pendingStart)) {
            pendingActions.add(pendingStart);
        }
        // This logs whenever the ready path was not taken, including just after a start was
        // queued.
        Logger.e(TAG+" startPlay cancel is not in playbackstate :" + state);
    }

    @Override
    public void stop() {
        // After stop, state 0 makes isReady false and start() no longer queues. The released
        // player object stays in the field until restart() replaces it.
        player.stop();
        player.reset();
        player.release();
        state = 0;
    }

    @Override
    public void setSurface(Surface sur) {
        player.setSurface(sur);
        // The surface is kept so restart() can attach it to the replacement player.
        surface = sur;
    }

    @Override
    public void release() {
        stop();
        // After stop, also ends native profiling and drops the surface reference.
        IjkMediaPlayer.native_profileEnd();
        surface = null;
    }

    @Override
    public void pause() {
        // Acts only in states 2 to 5. During preparation (state 1) it does nothing, and a queued
        // start still fires on prepare.
        if (isReady()) {
            player.pause();
            state = 4;
        }
    }

    @Override
    public void seekTo(long ms) {
        // Seeks pass straight through in states 2 to 5. In 0, 1 or -1 the newest position replaces
        // any earlier one, and only onPrepared applies it.
        if (state == 2 || state == 3 || state == 4 || state == 5) {
            player.seekTo(ms);
        } else {
            pendingSeekMs = ms;
        }

    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    @Override
    public void setLooping(boolean isLooping) {
        player.setLooping(isLooping);
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public void restart() {
        // Needs a prior setDataSource. It releases the old player, builds and configures a new
        // one, reattaches the saved surface, and prepares the saved URI. The following start()
        // sees state 1 and queues pendingStart.
        if (dataUri != null) {
            stop();
            player = createPlayer();
            player.setSurface(surface);
            setDataSource(dataUri, headers);
            start();
        }
    }
    @Override
    public void setListener(VideoPlayerListener l) {
        listener = l;
    }

    private boolean isReady() {
        return player != null && state != -1 && state != 0 && state != 1;
    }

    /**
     * Called from the constructor and from restart(). Each call registers this instance's listener
     * fields on the new player.
     */
    private IjkMediaPlayer createPlayer() {

        IjkMediaPlayer media = new IjkMediaPlayer.Builder(context.getApplicationContext())
                .setPreLoadDurationMs(1, 3000)
                .enableCache(true)
                .setCacheSessionListener(
                        new CacheSessionListener() {
                            @Override
                            public void onSessionStart(String url, long sessionId, long contentLength, long availableLength) {
                            }

                            @Override
                            public void onDownloadStarted(long startPosition, String url, String host, String ip, int responseCode, long costMs) {
                            }

                            @Override
                            public void onDownloadProgress(long downloadedSize, long contentLength) {
                            }

                            @Override
                            public void onDownloadPaused() {
                            }

                            @Override
                            public void onDownloadResumed() {
                            }

                            @Override
                            public void onDownloadStopped(int stopReason, long downloadedSize, long totalSize, String url,
                                    int errorCode, String errorMsg, String ip, String host, String range) {
                            }

                            @Override
                            public void onSessionClosed(int errorCode, long networkCost, long totalCost, long downloadedSize, String extraInfo, boolean isDownloadComplete) {
                            }
                        })
                .build();

        final int silentLogLevel = 8;
        // Calls a static native setter, so every player creation applies this level to the native
        // layer again.
        IjkMediaPlayer.native_setLogLevel(silentLogLevel);
        if (useMediaCodec) {
            media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
        } else {
            media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        }

        media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                IjkMediaPlayer.SDL_FCC_RV32);
        // With 0 the player does not start itself once prepared. Playback begins only through
        // pendingStart, which keeps state 3 in step with the player.
        media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared",
                0);

        /*   媒体资源由 preparedAsycn 开始打开，这里阻止 start */

        media.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

        media.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48); // 48 -> AVDISCARD_ALL

        // 单位为 Byte
        media.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "recv_buffer_size",
                64 * 1024);
        media.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "send_buffer_size",
                64 * 1024);

        media.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user-agent", String.format("kwaiplayer/a/sw/%s", IjkMediaPlayer.getVersion()));

        // Field initialisers run before the constructor body, so these listener fields and
        // pendingStart are already set when the constructor calls createPlayer.
        media.setOnCompletionListener(completionListener);
        media.setOnPreparedListener(preparedListener);
        media.setOnInfoListener(infoListener);
        media.setOnErrorListener(errorListener);
        media.setOnVideoSizeChangedListener(videoSizeListener);
        media.setOnSeekCompleteListener(seekCompleteListener);
        media.setOnBufferingUpdateListener(bufferingListener);

        return media;
    }

    /**
     * One shared instance whose identity drives the contains check in start(). It removes itself
     * from pendingActions whether or not it started the player.
     */
    Runnable pendingStart = new Runnable() {
        @Override
        public void run() {
            if (state != 3) {
                state = 3;
                player.start();
                if (listener != null) {
                    listener.onEvent(2, null);
                }
            }
            pendingActions.remove(this);
        }
    };


    private IMediaPlayer.OnCompletionListener completionListener =
            new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    // State 5 still counts as ready, so a later start() restarts playback straight
                    // through pendingStart.
                    state = 5;
                    if (listener != null) {
                        listener.onEvent(3, null);
                    }
                }
            };

    private IMediaPlayer.OnPreparedListener preparedListener =
            new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    // The state changes to 2 before the queued actions run, so pendingStart sees a
                    // ready player. Event 1 reaches the listener before the start and the pending
                    // seek are applied.
                    state = 2;
                    if (listener != null) {
                        listener.onEvent(1, null);
                    }
                    if (pendingActions != null && pendingActions.size() > 0) {
                        for (Runnable runnable : pendingActions) {
                            runnable.run();
                        }
                    }
                    if (pendingSeekMs >= 0) {
                        player.seekTo(pendingSeekMs);
                        pendingSeekMs = -1;
                    }
                }
            };

    private IMediaPlayer.OnInfoListener infoListener =
            new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                    if (listener != null) {
                        switch (what) {
                            // 开始缓冲
                            case 701:
                                listener.onEvent(11, null);
                                break;
                            // 缓冲结束
                            case 702:
                                listener.onEvent(12, null);
                                break;
                            // 开始渲染视频
                            case 3:
                                // Render start is recorded with type "0" and the URL before event
                                // 10 is sent.
                                if (dataUri != null) {
                                    HashMap<String, String> playStatistics = new HashMap<>();
                                    playStatistics.put("type", "0");
                                    playStatistics.put("url", dataUri.toString());
                                    Statistics.trackEvent("MEDIA_EVENT_PLAY", playStatistics);
                                }
                                listener.onEvent(10, null);
                                break;
                        }
                    }
                    return false;
                }
            };

    private IMediaPlayer.OnErrorListener errorListener =
            new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    if (dataUri != null) {
                        HashMap<String, String> playStatistics = new HashMap<>();
                        playStatistics.put("type", "1");
                        playStatistics.put("url", dataUri.toString());
                        playStatistics.put("error_code", what + " " + extra);
                        Statistics.trackEvent("MEDIA_EVENT_PLAY", playStatistics);
                    }
                    // State -1 blocks pause, start and seeks through to the player until
                    // setDataSource or restart() prepares again.
                    state = -1;
                    if (listener != null) {
                        Bundle data = new Bundle();
                        // The Bundle carries [what, extra] under PLAYER_ON_ERROR_KEY.
                        ArrayList<Integer> errorCodes = new ArrayList<>(2);
                        errorCodes.add(what);
                        errorCodes.add(extra);
                        data.putIntegerArrayList("PLAYER_ON_ERROR_KEY", errorCodes);
                        listener.onEvent(5, data);
                    }
                    Logger.e(TAG + " mOnErrorListener error:"+ what +"  "+extra);
                    return true;
                }
            };

    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener =
            new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                               int sarNum, int sarDen) {
                    if (listener != null) {
                        Bundle data = new Bundle();
                        // Only width and height are forwarded; the sample aspect ratio values are
                        // not.
                        ArrayList<Integer> videoSize = new ArrayList<>();
                        videoSize.add(width);
                        videoSize.add(height);
                        data.putIntegerArrayList("PLAYER_ON_SIZE_CHANGED_KEY", videoSize);
                        listener.onEvent(6, data);
                    }
                }
            };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener =
            new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                    if (listener != null) {
                        listener.onEvent(7, null);
                    }
                }
            };

    private IMediaPlayer.OnBufferingUpdateListener bufferingListener =
            new IMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
                    if (listener != null) {
                        // The percent is not forwarded; event 8 carries no data.
                        listener.onEvent(8, null);
                    }
                }
            };
}
