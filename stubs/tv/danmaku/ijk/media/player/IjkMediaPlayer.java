package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.kwai.cache.CacheSessionListener;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

/*
 * Stand-in for ijkplayer's IjkMediaPlayer (ijkplayer is not served by any registry): the same
 * calls, played by the platform android.media.MediaPlayer. The native options (setOption) and
 * the log/profile calls only apply to the native engine and have no effect here; the video cache
 * of the builder is not rebuilt (no cache session events are sent).
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
    /** The RV32 overlay pixel format code ('R','V','3','2'). */
    public static final int SDL_FCC_RV32 = 0x32335652;

    private static final String VERSION = "platform-mediaplayer";

    /** PCM of the played audio; the platform player hands out no PCM, so it is never called. */
    public interface OnAudioProcessPCMListener {
        void onAudioProcessPCMAvailable(IMediaPlayer mp, ByteBuffer buffer, long pts, int channelCount,
                int sample, int bytePerSample);
    }

    /** Builds a player; the preload/cache settings belong to the native cache and are kept only. */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPreLoadDurationMs(int type, long durationMs) {
            return this;
        }

        public Builder enableCache(boolean enable) {
            return this;
        }

        public Builder setCacheSessionListener(CacheSessionListener listener) {
            return this;
        }

        public IjkMediaPlayer build() {
            return new IjkMediaPlayer(context);
        }
    }

    private final MediaPlayer player = new MediaPlayer();
    private volatile boolean prepared;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public IjkMediaPlayer(Context context) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                return onErrorListener != null && onErrorListener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public static void native_setLogLevel(int level) {
        // the native engine's log level; the platform player has none
    }

    public static void native_profileEnd() {
        // the native engine's profiler; the platform player has none
    }

    public static String getVersion() {
        return VERSION;
    }

    /** Options of the native engine; the platform player has no counterpart. */
    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
    }

    public void prepare() throws IOException {
        player.prepare();
        prepared = true;
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    /** Starts once prepared; a start before that is ignored, as the native player does. */
    public void start() {
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        if (prepared) {
            player.pause();
        }
    }

    public void stop() {
        if (prepared) {
            player.stop();
        }
        prepared = false;
    }

    public void reset() {
        prepared = false;
        player.reset();
    }

    public void release() {
        prepared = false;
        player.release();
    }

    public void seekTo(long msec) {
        if (prepared) {
            player.seekTo((int) msec);
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setAudioStreamType(int streamType) {
        player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
            }
        });
    }
}
