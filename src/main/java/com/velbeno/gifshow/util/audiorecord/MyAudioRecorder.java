/*
 * Records audio as a list of segment files, then joins them into one output file. Each start()
 * opens a RecordingSession with its own file builder and AudioTimer; when that timer's thread
 * ends, onFinish closes the builder, appends an AudioSegment and counts down the session latch.
 * Until then start() and deleteSegment() are refused, and finishRecording() and discardRecording()
 * wait on the latch on a background executor before composing or deleting. Callbacks from
 * background paths are posted to the main-thread handler, while the public methods call them on
 * the caller's thread.
 */
package com.velbeno.gifshow.util.audiorecord;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velbeno.gifshow.media.audio.AudioRecorderWorker;
import com.velbeno.gifshow.media.audio.SoundBuilder;
import com.velbeno.gifshow.media.builder.FileBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <b>MyAudioRecorder</b> records audio by segments. User
 * can start/pause to generate segments. Segments can be deleted.
 * Composing concatenates all segments to one audio file.
 * <p>
 * <b>MyAudioRecorder</b> provides method {@link #getPlayer()} to play
 * the segments. A callback will be notified when audio plays.
 */

public class MyAudioRecorder {

    public enum Status {
        /**
         * INIT goes to START by start(); START goes to PAUSE by pause() or a failed start; PAUSE
         * or INIT goes to STOP by finishRecording(); discardRecording() sets STOP from any other
         * state.
         */
        INIT, START, PAUSE, STOP
    }

    public interface RecorderCallback {
        void onStatusChanged(Status s);

        void onSegmentSelected(int index, long duration);

        void onSegmentRemoved(int remainSegments);

        void onRecordProgress(int index, long position, long total);

        void onSegmentProgress(int index, long position, long total);

        void onTotalChanged(int segments, long duration);

        void onComposeFinished(File file, long duration);
    }

    private RecorderCallback callback;
    // output dir
    private String outputDir;
    // segment prefix
    private String filePrefix;

    // callbacks work in main thread.
    private Handler handler = new Handler(Looper.getMainLooper());
    // non ui tasks go to async thread
    private Executor executor = Executors.newFixedThreadPool(2);

    /**
     * -1 means no cap; otherwise each new session's timer limit is the remaining budget
     * maxDuration - totalDuration.
     */
    private long maxDuration = -1;
    private long totalDuration;
    private long maxBytes = 2 * 1024 * 1024;/* 2M */

    /**
     * One worker shared by every session; it is closed only in releaseResources.
     */
    private AudioRecorderWorker audioWorker = new AudioRecorderWorker();

    /**
     * Set to the last segment by the first deleteSegment() call and consumed by the second.
     */
    private AudioSegment selectedSegment;
    private List<AudioSegment> segments = new ArrayList<>();

    private RecordingSession session;
    private AudioPlayer player = new AudioPlayer(new SegmentProvider());

    private Status status = Status.INIT;

    public MyAudioRecorder() {
    }

    public MyAudioRecorder setMaxDuration(long duration) {
        this.maxDuration = duration;
        return this;
    }


    /**
     * Immediately replays the current status and, when a segment exists, reports the first one as
     * index 1 with its duration as both position and total, matching setExistingFile.
     */
    public MyAudioRecorder setCallback(RecorderCallback callback) {
        this.callback = callback;
        if (callback != null) {
            callback.onStatusChanged(status);
            if (segments.size() > 0) {
                callback.onRecordProgress(1, segments.get(0).duration, segments.get(0).duration);
            }
        }

        return this;
    }

    public MyAudioRecorder setOutput(String outputDir, String filePrefix) {
        this.outputDir = outputDir;
        this.filePrefix = filePrefix;
        return this;
    }

    /**
     * load exist file as a prepare segment.
     */
    public MyAudioRecorder setExistingFile(File file, long duration) {
        // Allowed only before anything was recorded or loaded, otherwise it throws. The loaded
        // file then counts as the first segment, so releaseResources deletes it, or
        // composeSegments renames it into the output when it is the only segment.
        if (file == null) return this;

        if (segments.size() > 0) {
            throw new IllegalStateException("only one exist file valid");
        }

        segments.add(new AudioSegment(file, duration));

        totalDuration = duration;

        if (callback != null) {
            callback.onRecordProgress(1, duration, duration);
        }

        return this;
    }

    public AudioPlayer getPlayer() {
        return player;
    }

    /**
     * start recording a new segment
     */
    public void start() {
        // Refused while recording, and also while the previous session's segment has not yet been
        // finalized.
        if (status == Status.START || segmentPending()) return;

        // stop player
        player.stop();
        clearSelection();

        // create new segment
        File newFile = new File(outputDir, filePrefix + "_" + (segments.size() + 1));
        try {
            // The RecordingTimer is constructed here, so its limit uses totalDuration as of this
            // moment. session is replaced only after recording and the timer have started; on
            // IOException the status falls back to PAUSE and the old session stays.
            RecordingSession newSession = new RecordingSession();
            newSession.file = newFile;
            newSession.builder = new SoundBuilder(newFile, null);
            audioWorker.startRecording(newSession.builder);
            newSession.timer.start();
            session = newSession;

            status = Status.START;
        } catch (IOException ex) {
            status = Status.PAUSE;// failed
        }

        if (callback != null) {
            callback.onStatusChanged(status);
        }
    }

    /**
     * pause recording
     */
    public void pause() {
        // Status changes before the worker stops. Stopping the timer ends its thread, which leads
        // to onFinish and finishSegment; the timer's onStop calls pause() again, and that call
        // returns at once because status is no longer START.
        if (status != Status.START) return;

        // set status immediately, make ui responsive
        status = Status.PAUSE;
        try {
            audioWorker.stopRecording();
        } catch (Exception e) {
            //ignore
        }
        session.timer.stop();

        if (callback != null) {
            callback.onStatusChanged(status);
        }
    }

    /**
     * generate a new segment
     */
    private void finishSegment() {
        // update current segment
        try {
            // Runs on the timer thread. If finishing the builder throws, no segment is added, but
            // the latch below is still counted down so no waiter blocks forever.
            session.builder.finish();
            segments.add(new AudioSegment(
                    new File(outputDir, filePrefix + "_" + (segments.size() + 1)),
                    session.timer.position));
            totalDuration += session.timer.position;

            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRecordProgress(segments.size(), session.timer.position, totalDuration);
                    }
                });
            }
        } catch (Exception e) {
            //ignore
        }
        // Keeps STOP when finishRecording or discardRecording already set it.
        if (status != Status.STOP) status = Status.PAUSE;
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStatusChanged(status);
                }
            });
        }
        // Counted down last, after the list and totalDuration are updated, so a thread woken in
        // awaitSegment sees the new segment.
        session.added.countDown();
    }

    public void deleteSegment() {
        // Only while paused or before recording, and not while a segment is still being finalized.
        if ((status != Status.PAUSE && status != Status.INIT) || segmentPending()) return;

        if (segments.size() == 0) return;

        AudioSegment toDelete = segments.get(segments.size() - 1);

        // first call selects the last segment, second call deletes it
        if (toDelete != selectedSegment) {
            selectedSegment = toDelete;
            if (callback != null) {
                callback.onSegmentSelected(segments.size() - 1, toDelete.duration);
            }
            return;
        }

        // For example, with three segments the first call reports onSegmentSelected(2, d); the
        // second reports onSegmentRemoved(3), the count before removal, then deletes the file and
        // reports onTotalChanged(2, total - d).
        selectedSegment = null;
        if (callback != null) {
            callback.onSegmentRemoved(segments.size());
        }

        segments.remove(toDelete);
        toDelete.file.delete();
        totalDuration -= toDelete.duration;
        if (callback != null) {
            callback.onTotalChanged(segments.size(), totalDuration);
        }
    }

    /**
     * segments.size() - 1 is the index of the selected segment, which is always the last one.
     */
    public void clearSelection() {
        if (selectedSegment != null) {
            selectedSegment = null;
            if (callback != null) {
                callback.onSegmentRemoved(segments.size() - 1);
            }
        }
    }

    public void finishRecording() {
        // A running recording must be paused first; the worker is stopped again, and joining
        // happens on the executor once the last session's latch is released.
        if (status != Status.PAUSE && status != Status.INIT) return;

        status = Status.STOP;

        audioWorker.stopRecording();

        // The session is captured now; its latch may already be at zero, in which case
        // awaitSegment returns at once.
        final RecordingSession last = session;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                awaitSegment(last);
                composeSegments();
            }
        });
    }

    public void discardRecording() {
        if (status == Status.STOP) return;

        // pause() stops the timer when recording, so the pending segment gets finalized before its
        // files are deleted.
        pause();
        status = Status.STOP;

        audioWorker.stopRecording();

        final RecordingSession last = session;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                awaitSegment(last);
                releaseResources();
            }
        });
    }

    public boolean isRecording() {
        return status == Status.START;
    }

    /**
     * Runs on the executor. The output is named by the prefix alone. One segment is renamed rather
     * than copied; several are appended in order with their recorded durations summed. With no
     * segments the else branch runs and reports an output of duration 0. An IOException is only
     * logged, and no onComposeFinished follows. Resources are released on every path.
     */
    private void composeSegments() {
        final File outputFile = new File(outputDir, filePrefix);

        if (segments.size() == 1) {
            AudioSegment first = segments.get(0);
            // After the rename, the segment still points at its old path, so releaseResources does
            // not delete the output.
            first.file.renameTo(outputFile);
            final long duration = first.duration;
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComposeFinished(outputFile, duration);
                    }
                });
            }
        } else {
            try {
                prepareFile(outputFile);
                SoundBuilder builder = new SoundBuilder(outputFile, null);
                long duration = 0;
                for (AudioSegment segment : segments) {
                    builder.addFile(segment.file, 0, segment.duration);
                    duration += segment.duration;
                }
                builder.finish();
                final long total = duration;
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComposeFinished(outputFile, total);
                        }
                    });
                }

            } catch (IOException e) {
                Log.d("Sogame compose", e.getMessage());
            }
        }

        releaseResources();
    }

    /**
     * Creates missing parent directories and removes a stale output; when none existed, an empty
     * file is created instead.
     */
    private void prepareFile(File outputFile) throws IOException {
        if (!outputFile.getParentFile().exists())
            outputFile.getParentFile().mkdirs();
        if (outputFile.exists()) {
            outputFile.delete();
        } else {
            outputFile.createNewFile();
        }
    }

    /**
     * Deletes every segment file, closes the worker and releases the player, then shuts down the
     * executor, so this recorder cannot run background work afterwards.
     */
    private void releaseResources() {
        // release resources
        // release: audioWorker, player
        for (AudioSegment segment : segments) {
            segment.file.delete();
        }

        try {
            audioWorker.close();
            player.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((ExecutorService) executor).shutdown();
    }

    /**
     * True from a successful start() until that session's onFinish has counted down its latch.
     */
    private boolean segmentPending() {
        return session != null && session.added.getCount() > 0;
    }

    /**
     * On interruption the flag is restored for the caller and work continues without the segment
     * being confirmed.
     */
    private void awaitSegment(RecordingSession s) {
        if (s == null) return;
        try {
            s.added.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

//---------------------------------------------------------------------------------

    private static class AudioSegment {
        File file;
        long duration;

        AudioSegment(File file, long duration) {
            this.file = file;
            this.duration = duration;
        }
    }

    /**
     * One per start(): the builder writes the segment, and the latch is released once it is
     * appended.
     */
    private class RecordingSession {
        FileBuilder builder;
        File file;
        RecordingTimer timer = new RecordingTimer();
        CountDownLatch added = new CountDownLatch(1);
    }

    /**
     * Its limit is computed at construction: maxDuration 60000 with 45000 already recorded gives
     * 15000, and an exhausted budget gives 0. When the limit is hit, AudioTimer.stop() fires
     * onStop, which pauses the recorder.
     */
    private class RecordingTimer implements AudioTimer.TimerListener {
        AudioTimer timer;
        long position = 0;

        RecordingTimer() {
            timer = new AudioTimer(handler, this);
            timer.setLimit(maxDuration >= 0 ? Math.max(0, maxDuration - totalDuration) : -1);
        }

        void start() {
            timer.start();
        }

        void stop() {
            timer.stop();
        }

        /**
         * Runs on the main handler; segments.size() is the 0-based index of the segment in
         * progress, because that segment is not in the list yet.
         */
        @Override
        public void onTick(long elapsed) {
            position = elapsed;
            if (callback != null) {
                callback.onSegmentProgress(segments.size(), position, totalDuration + position);
            }
        }

        @Override
        public void onStop() {
            pause();
        }

        /**
         * Runs on the timer thread after its loop ends; the final elapsed time becomes the segment
         * duration.
         */
        @Override
        public void onFinish() {
            position = timer.getElapsed();
            finishSegment();
        }
    }


    /**
     * Walks the recorded segments in order for the player; reset() rewinds it to the first
     * segment.
     */
    private class SegmentProvider implements AudioPlayer.FileProvider {
        int index = 0;

        @Override
        public File nextFile() {
            if (index < 0 || index >= segments.size()) {
                return null;
            }
            return segments.get(index++).file;
        }

        @Override
        public void reset() {
            index = 0;
        }

    }

}
