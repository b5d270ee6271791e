/*
 * Wraps a single IjkMediaPlayer behind IVideoProxyPlayer, keeping its own mState and turning
 * player callbacks into numeric processMsg codes for one optional listener. setDataSource moves to
 * PREPARING and starts asynchronous preparation. A startPlay or preSeekTo that arrives before
 * preparation finishes is held in mPrepardEventCallBackList or mPreSeekTo, and onPrepared replays
 * it. The first instance built sets up the shared media cache and player library, guarded by a
 * static flag. reload releases the player and builds a new one from the saved Uri, headers and
 * Surface.
 */
package com.kwai.sogame.combus.videoplayer.impl;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.kwai.cache.AwesomeCache;
import com.kwai.cache.AwesomeCacheInitConfig;
import com.kwai.cache.CacheSessionListener;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.combus.videoplayer.IVideoProxyPlayer;
import com.kwai.sogame.combus.videoplayer.listener.IVideoProxyPlayerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayerInitConfig;

/**
 * 基于ijkplayer的视频播放器，
 */
public class IjkVideoProxyPlayer implements IVideoProxyPlayer {
    private static final String TAG = "IjkVideoProxyPlayer";

    /**
     * These are this wrapper's own states, not the listener codes. setDataSource sets PREPARING,
     * onPrepared sets PREPARED, runnableWhenPrepard sets PLAYING, pausePlay sets PAUSED,
     * onCompletion sets COMPLETED, onError sets ERROR, and stopPlay goes back to IDLE.
     */
    private static final int PLAYER_IDLE = 0;
    private static final int PLAYER_PREPARING = 1;
    private static final int PLAYER_PREPARED = 2;
    private static final int PLAYER_PLAYING = 3;
    private static final int PLAYER_PAUSED = 4;
    private static final int PLAYER_COMPLETED = 5;
    private static final int PLAYER_ERROR = -1;

    /**
     * Can be null, and every callback checks it before sending a message.
     */
    IVideoProxyPlayerListener mIVideoProxyPlayerListener;
    Uri mPlayUri;
    IjkMediaPlayer mIjkMediaPlayer;
    /**
     * Read only by createPlayer to choose the MediaCodec options. It starts false and nothing
     * shown here changes it.
     */
    private boolean mHWDecode = false;

    /**
     * Static, so it is shared by all instances. It is set before the global init calls so that
     * later constructors skip them.
     */
    private static boolean sInit;
    private Map<String, String> mHeaders;
    private Context mContext;
    /**
     * A copy-on-write list, so a runnable can remove itself while onPrepared is iterating over it;
     * the loop walks a snapshot.
     */
    List<Runnable> mPrepardEventCallBackList = new CopyOnWriteArrayList<>();
    int mState = PLAYER_IDLE;

    //准备好后回调
    Runnable runnableWhenPrepard = new Runnable() {
        @Override
        public void run() {
            if (mState != PLAYER_PLAYING) {
                mState = PLAYER_PLAYING;
                mIjkMediaPlayer.start();
                if (mIVideoProxyPlayerListener != null) {
                    mIVideoProxyPlayerListener.processMsg(2, null);
                }
            }
            mPrepardEventCallBackList.remove(this);
        }
    };

    /**
     * 60 × 1024 × 1024 = 62,914,560 bytes, the size limit handed to the shared cache.
     */
    private static final long CACHE_MAX_SIZE_IN_BYTE = 60L * 1024 * 1024;

    /**
     * 构建播放器。
     * 调用该方法来初始化IMediaPlayer。
     */
    public IjkVideoProxyPlayer(Context context) {
        this.mContext = context;
        // Only the first instance in the process reaches this block; each instance still builds
        // its own player below.
        if (!sInit) {
            sInit = true;
            String cachePath = BizUtils.getVideoPlayerCacheSdcardDir().getAbsolutePath();

            //全局初始化
            AwesomeCacheInitConfig.init(GlobalData.app(), cachePath, CACHE_MAX_SIZE_IN_BYTE);
            AwesomeCache.globalEnableCache(true);

            IjkMediaPlayerInitConfig.init(context);
        }
        mIjkMediaPlayer = createPlayer();
    }


    private IMediaPlayer.OnCompletionListener mOnCompletionListener =
            new IMediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(IMediaPlayer mp) {
                    // Reported to the listener as code 3. A later startPlay counts COMPLETED as a
                    // playback state, so it calls start again.
                    mState = PLAYER_COMPLETED;
                    if (mIVideoProxyPlayerListener != null) {
                        mIVideoProxyPlayerListener.processMsg(3, null);
                    }
                }
            };

    /**
     * The order matters here. The state becomes PREPARED first, so the queued runnable sees a
     * state other than PLAYING and starts playback. A pending seek is applied only after the
     * queued runnables run.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {

        public void onPrepared(IMediaPlayer mp) {
            mState = PLAYER_PREPARED;
            if (mIVideoProxyPlayerListener != null) {
                mIVideoProxyPlayerListener.processMsg(1, null);
            }
            if (mPrepardEventCallBackList != null && mPrepardEventCallBackList.size() > 0) {
                for (Runnable runnable : mPrepardEventCallBackList) {
                    runnable.run();
                }
            }

            // -1 means no seek is pending. A stored 0 still counts, because the test is >= 0. The
            // value is reset so the seek is applied only once.
            if (mPreSeekTo >= 0) {
                mIjkMediaPlayer.seekTo(mPreSeekTo);
                mPreSeekTo = -1;
            }
        }
    };

    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {

        public boolean onInfo(IMediaPlayer mp, int what, int arg2) {
            // The MEDIA_EVENT_PLAY statistic sits inside this check, so it is recorded only while
            // a listener is set. Render start maps to 10, buffering start to 11 and buffering end
            // to 12. Other info codes are ignored.
            if (mIVideoProxyPlayerListener != null) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        if (mPlayUri != null) {
                            Map<String, String> statisticsMap = new HashMap<>();
                            statisticsMap.put("type", "0");
                            statisticsMap.put("url", mPlayUri.toString());
                            Statistics.onEvent("MEDIA_EVENT_PLAY", statisticsMap);
                        }

                        mIVideoProxyPlayerListener.processMsg(10, null);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mIVideoProxyPlayerListener.processMsg(11, null);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        mIVideoProxyPlayerListener.processMsg(12, null);
                        break;
                }
            }
            return false;
        }
    };

    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // The error_code field joins the two ints with a space. For example, what = 100 and
            // extra = -5 give "100 -5".
            if (mPlayUri != null) {
                Map<String, String> statisticsMap = new HashMap<>();
                statisticsMap.put("type", "1");
                statisticsMap.put("url", mPlayUri.toString());
                statisticsMap.put("error_code", what + " " + extra);
                Statistics.onEvent("MEDIA_EVENT_PLAY", statisticsMap);
            }

            mState = PLAYER_ERROR;
            if (mIVideoProxyPlayerListener != null) {
                Bundle bundle = new Bundle();
                // The listener gets code 5 with a two-item list [what, extra] stored under
                // PLAYER_ON_ERROR_KEY.
                ArrayList<Integer> al = new ArrayList<>(2);
                al.add(what);
                al.add(extra);
                bundle.putIntegerArrayList("PLAYER_ON_ERROR_KEY", al);
                mIVideoProxyPlayerListener.processMsg(5, bundle);
            }

            MyLog.e("IjkVideoProxyPlayer mOnErrorListener error:" + what + "  " + extra);
            return true;
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
            // Only i and i1 go into the list under PLAYER_ON_SIZE_CHANGED_KEY, sent with code 6.
            // i2 and i3 are dropped.
            if (mIVideoProxyPlayerListener != null) {
                Bundle bundle = new Bundle();
                ArrayList<Integer> al = new ArrayList<>();
                al.add(i);
                al.add(i1);
                bundle.putIntegerArrayList("PLAYER_ON_SIZE_CHANGED_KEY", al);
                mIVideoProxyPlayerListener.processMsg(6, bundle);
            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            if (mIVideoProxyPlayerListener != null) {
                // Code 7 fires for both immediate seeks and seeks deferred through mPreSeekTo.
                mIVideoProxyPlayerListener.processMsg(7, null);
            }
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            // Only code 8 is sent, with a null bundle, so the listener does not receive the
            // percentage i.
            if (mIVideoProxyPlayerListener != null) {
                // i: 缓冲进度百分比，在0到100之间
                mIVideoProxyPlayerListener.processMsg(8, null);
            }
        }
    };

    /**
     * 设置视频文件路径，可以是本地路径也可以是线上地址。
     *
     * @param playUri 播放地址或路径。
     * @param headers 设置头信息
     */
    @Override
    public void setDataSource(Uri playUri, Map<String, String> headers) {
        // A rejected Uri only logs. The state, the earlier Uri and the headers are left unchanged.
        if (playUri == null || !BizUtils.checkPlayUrl(playUri)) {
            MyLog.e("IjkVideoProxyPlayer setDataSource cancel,playUrl is : " + playUri);
            return;
        }
        this.mPlayUri = playUri;
        this.mHeaders = headers;

        try {
            // The state is set before any player call. This lets a startPlay made during
            // preparation be queued, and it stays PREPARING if the call below throws before the
            // error handler runs.
            mState = PLAYER_PREPARING;
            // Headers are passed only above API 14. On older devices they are stored for reload
            // but not sent.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mIjkMediaPlayer.setDataSource(mContext, mPlayUri, mHeaders);
            } else {
                mIjkMediaPlayer.setDataSource(mContext, mPlayUri);
            }
            mIjkMediaPlayer.setScreenOnWhilePlaying(true);
            mIjkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mIjkMediaPlayer.prepareAsync();
        } catch (Throwable e) {
            MyLog.e(TAG, e.getMessage());
            mOnErrorListener.onError(mIjkMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void startPlay() {
        // Needs an earlier successful setDataSource. Without one there is nothing to start or
        // queue.
        if (mPlayUri == null) {
            MyLog.e("IjkVideoProxyPlayer startPlay cancel: playurl" + ":" + mPlayUri);
            return;
        }
        if (isInPlaybackState()) {
            runnableWhenPrepard.run();
        } else {
            // The contains check keeps repeated calls during preparation from queuing the runnable
            // twice. In IDLE or ERROR nothing is queued and the call only logs. The log line is
            // also written after a successful queue.
            if (mState == PLAYER_PREPARING && !mPrepardEventCallBackList.contains(runnableWhenPrepard)) {
                mPrepardEventCallBackList.add(runnableWhenPrepard);
            }
            MyLog.e("IjkVideoProxyPlayer startPlay cancel is not in playbackstate :" + mState);
        }
    }

    @Override
    public void stopPlay() {
        // After release this player object is finished. A later reload builds a new one, and
        // mPlayUri is kept so that reload can work.
        mIjkMediaPlayer.stop();
        mIjkMediaPlayer.reset();
        mIjkMediaPlayer.release();
        mState = PLAYER_IDLE;
    }

    private Surface mSurface;

    /**
     * 设置播放显示的Surface。
     *
     * @param surface surface
     */
    @Override
    public void setSurface(Surface surface) {
        mIjkMediaPlayer.setSurface(surface);
        // Kept so that reload can attach the same Surface to the replacement player.
        mSurface = surface;
    }

    @Override
    public void release() {
        this.stopPlay();
        // Clears mSurface after stopping, so a reload that follows attaches a null Surface.
        IjkMediaPlayer.native_profileEnd();
        mSurface = null;
    }

    @Override
    public void pausePlay() {
        mIjkMediaPlayer.pause();
        // Sets PAUSED whatever the earlier state was. startPlay treats PAUSED as a playback state
        // and resumes through runnableWhenPrepard.
        mState = PLAYER_PAUSED;
    }

    /**
     * Holds only the latest deferred seek in milliseconds, or -1 when none is pending.
     */
    long mPreSeekTo = -1;

    //播放器状态为准备好时执行，否则待准备好后执行
    @Override
    public void preSeekTo(long msec) {
        // Seeks at once in PREPARED, PLAYING, PAUSED or COMPLETED. Otherwise the value is stored.
        // For example, preSeekTo(5000) while PREPARING makes onPrepared seek to 5000 after
        // starting any queued playback. A value stored in IDLE or ERROR waits for the next
        // onPrepared.
        if (mState == PLAYER_PREPARED || mState == PLAYER_PLAYING || mState == PLAYER_PAUSED || mState == PLAYER_COMPLETED) {
            mIjkMediaPlayer.seekTo(msec);
        } else {
            mPreSeekTo = msec;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mIjkMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mIjkMediaPlayer.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mIjkMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(boolean loop) {
        mIjkMediaPlayer.setLooping(loop);
    }

    @Override
    public int getVideoWidth() {
        return mIjkMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mIjkMediaPlayer.getVideoHeight();
    }

    @Override
    public void reload() {
        // Without a saved Uri this does nothing. Otherwise the steps run in a fixed order: release
        // the old player, build a new one with the same listeners, reattach the Surface, start
        // preparing, and then call startPlay. Because the state is PREPARING at that point,
        // startPlay queues the start for onPrepared.
        if (mPlayUri != null) {
            stopPlay();
            mIjkMediaPlayer = createPlayer();
            mIjkMediaPlayer.setSurface(mSurface);
            setDataSource(mPlayUri, mHeaders);
            startPlay();
        }
    }

    @Override
    public void setIVideoProxyPlayerListener(IVideoProxyPlayerListener IVideoProxyPlayerListener) {
        this.mIVideoProxyPlayerListener = IVideoProxyPlayerListener;
    }

    /**
     * 判断当前播放状态是否是准备好了的状态
     */
    private boolean isInPlaybackState() {
        // True for PREPARED, PLAYING, PAUSED and COMPLETED.
        return (mIjkMediaPlayer != null &&
                mState != PLAYER_ERROR &&
                mState != PLAYER_IDLE &&
                mState != PLAYER_PREPARING);
    }

    /**
     * 创建mediaplayer.
     */
    private IjkMediaPlayer createPlayer() {
        // Each new player gets caching enabled and a cache session listener whose methods are all
        // empty.
        IjkMediaPlayer mediaPlayer = new IjkMediaPlayer.Builder(mContext.getApplicationContext())
                .setPreLoadDurationMs(1, 3000)
                .enableCache(true)
                .setCacheSessionListener(new CacheSessionListener() {
                    @Override
                    public void onSessionStart(String url, long offset, long totalSize, long duration) {

                    }

                    @Override
                    public void onDownloadStarted(long sessionId, String url, String cacheKey, String originFilePath, int type, long offset) {

                    }

                    @Override
                    public void onDownloadProgress(long downloadedBytes, long totalBytes) {

                    }

                    @Override
                    public void onDownloadStopped(int code, long downloadedBytes, long totalBytes, String url, int errorCode, String errorMsg, String ip, String host, String range) {

                    }

                    @Override
                    public void onDownloadPaused() {

                    }

                    @Override
                    public void onDownloadResumed() {

                    }

                    @Override
                    public void onSessionClosed(int code, long bytesServed, long bytesDownloaded, long writeCacheTimeMs, String url, boolean fromCache) {

                    }
                })
                .build();

        // This is a static call on the player class, so it is repeated each time a player is
        // built.
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);

        // When mHWDecode is set, MediaCodec decoding is enabled and its auto-rotate is turned off.
        // Otherwise MediaCodec is turned off.
        if (mHWDecode) {
            // 开启硬解码
            mediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "mediacodec-auto-rotate", 0);
        } else {
            // 关闭硬解码
            mediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        }

        mediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

        // Turned off, so preparation does not start playback by itself. Playback starts only
        // through runnableWhenPrepard.
        mediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        mediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

        // Both buffers are 64 × 1024 = 65,536 bytes.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        // 设置收包buffer大小
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "recv_buffer_size", 64 * 1024); // 64k
        // 设置发包buffer大小
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "send_buffer_size", 64 * 1024); // 64k

        // The user-agent is a fixed prefix followed by the library version from
        // IjkMediaPlayer.getVersion().
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "user-agent", String.format("kwaiplayer/a/sw/%s",
                        IjkMediaPlayer.getVersion()));

        // The same listener fields are attached to every player this method builds, so a player
        // rebuilt by reload reports into the same state and listener.
        mediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mediaPlayer.setOnInfoListener(mOnInfoListener);
        mediaPlayer.setOnErrorListener(mOnErrorListener);
        mediaPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);
        mediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);

        return mediaPlayer;
    }
}
