package com.kwai.video.editorsdk2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.IOException;

/**
 * Part of the stand-in for the video editor SDK (an engine not rebuilt here). The rendering of
 * the edited project belongs to the engine; this player keeps the project and a playback clock
 * for real: play, pause, seek, looping, and the events (play, playing, time updates every frame
 * interval, end) on the main thread, over the project's computed duration.
 */
public class PreviewPlayer {
    private static final long FRAME_INTERVAL_MS = 33;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EditorSdk2.VideoEditorProject project;
    private PreviewEventListener listener;
    private boolean loop;
    private boolean avSync = true;
    private boolean playing;
    private boolean released;
    private double position;
    private long lastTickMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || released) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            position += (now - lastTickMs) / 1000.0;
            lastTickMs = now;
            double duration = getDuration();
            if (position >= duration) {
                if (loop && duration > 0) {
                    position = position % duration;
                } else {
                    position = duration;
                    playing = false;
                    if (listener != null) {
                        listener.onTimeUpdate(PreviewPlayer.this, position);
                        listener.onEnd(PreviewPlayer.this);
                    }
                    return;
                }
            }
            if (listener != null) {
                listener.onFrameRender(PreviewPlayer.this, position, new long[0]);
                listener.onTimeUpdate(PreviewPlayer.this, position);
            }
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public PreviewPlayer(Context context) {
        this.context = context;
    }

    public void setProject(EditorSdk2.VideoEditorProject project) {
        this.project = project;
        position = 0;
        if (listener != null && project != null) {
            listener.onLoadedData(this);
        }
    }

    public EditorSdk2.VideoEditorProject getProject() {
        return project;
    }

    /**
     * Takes changes made to the project since setProject; the position is kept within the new
     * duration.
     *
     * @throws EditorSdk2InternalErrorException when no project is set.
     */
    public void updateProject() throws IOException, EditorSdk2InternalErrorException {
        if (project == null) {
            throw new EditorSdk2InternalErrorException("no project set");
        }
        position = Math.min(position, getDuration());
    }

    public void setPreviewEventListener(PreviewEventListener listener) {
        this.listener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAVSync(boolean avSync) {
        this.avSync = avSync;
    }

    public double getDuration() {
        return EditorSdk2Utils.getComputedDuration(project);
    }

    public double getCurrentTime() {
        return position;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (released || playing || project == null) {
            return;
        }
        playing = true;
        lastTickMs = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onPlay(this);
            listener.onPlaying(this);
        }
        handler.postDelayed(tick, FRAME_INTERVAL_MS);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onPause(this);
        }
    }

    /**
     * Moves to the time in seconds, clamped to the project.
     */
    public void seek(double time) {
        if (listener != null) {
            listener.onSeeking(this);
        }
        position = Math.max(0, Math.min(time, getDuration()));
        lastTickMs = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onSeeked(this);
            listener.onTimeUpdate(this, position);
        }
    }

    public void release() {
        released = true;
        playing = false;
        handler.removeCallbacks(tick);
        listener = null;
    }
}
