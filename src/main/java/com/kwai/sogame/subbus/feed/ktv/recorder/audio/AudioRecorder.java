/*
 * Records mono 16-bit PCM from the microphone into a multi-segment audio file. start opens the
 * AudioRecord on a separate thread, and a long-lived reader thread polls the shared audioRecord
 * and segmentBuilder fields. Each chunk it reads can pass through a frame processor before being
 * appended. The volatile discarding flag gates writing: pause sets it and records the segment's
 * frame count, and resume clears it. finish flushes the builder, releases everything and returns
 * the file, and resetOutput swaps in a fresh output file.
 */
package com.kwai.sogame.subbus.feed.ktv.recorder.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.annotation.WorkerThread;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.feed.ktv.recorder.KtvRecordContext;
import com.kwai.sogame.subbus.feed.ktv.recorder.RecordFiles;
import com.kwai.sogame.subbus.feed.ktv.recorder.processor.AudioFrameProcessor;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;
import com.velbeno.gifshow.media.builder.MultiSegmentAudioBuilder;
import com.velbeno.gifshow.media.util.MediaUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioRecorder {

    private static final int[] SOURCE_CANDIDATES = {
        MediaRecorder.AudioSource.MIC
    };

    /**
     * Tried in order; the first source whose AudioRecord reaches the initialized state is used.
     */
    private static final int[] RECORD_SOURCE_CANDIDATES = {
        MediaRecorder.AudioSource.CAMCORDER, MediaRecorder.AudioSource.MIC
    };

    private KtvRecordContext context;
    private ReaderThread reader;
    private AudioRecord audioRecord;
    private boolean started;
    private File outputFile;
    /**
     * Grows by one entry on each pause, holding the builder's frame count at that boundary.
     */
    private List<Integer> segmentFrames = new ArrayList<>();
    private MultiSegmentAudioBuilder segmentBuilder;
    /**
     * Volatile because the reader thread checks it for every chunk while other threads toggle it.
     */
    private volatile boolean discarding;
    public boolean paused;
    private boolean hasData;
    private AudioFrameProcessor frameProcessor;
    /**
     * Runs once after the first successful read and is then cleared; release drops it.
     */
    private Runnable pendingCallback;

    public AudioRecorder(KtvRecordContext context) {
        this.context = context;
    }

    public synchronized void start(Runnable runnable) {
        if (runnable != null) {
            // Wrapped so the caller's runnable is posted to the main handler instead of running on
            // the reader thread.
            pendingCallback = new RecorderCallbackPoster(this, runnable);
        }
        // Opening the recorder can take time, so it happens on a new thread rather than on the
        // caller's.
        Thread thread = new Thread(new RecorderStarter(this));
        thread.start();
    }

    /**
     * Opens the microphone at once, its frames thrown away until startRecord; the callback runs
     * after the first read.
     */
    public synchronized void setRecordCallback(Runnable runnable) {
        // Set before starting, so the reader drops captured audio until startRecord clears the
        // flag.
        discarding = true;
        start(runnable);
    }

    public void startRecord() {
        resume();
    }

    /**
     * Marks a segment boundary; frames are thrown away until the next startRecord.
     */
    public void stopRecord() {
        pause();
    }

    @WorkerThread
    final synchronized void initAudioRecord() {
        try {
            // A repeated start after a successful one returns without doing anything.
            if (started && audioRecord != null) {
                // already started
                return;
            }
            long start = System.currentTimeMillis();
            // The reader thread is created once; it sleeps in 50 ms steps until audioRecord is
            // assigned.
            if (reader == null) {
                reader = new ReaderThread();
                reader.start();
            }

            if (audioRecord != null) {
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    return;
                }
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    return;
                }
                release();
            }

            // The file and builder are made before recording begins, so the reader has somewhere
            // to write.
            createOutputFile();
            audioRecord = createAudioRecord();
            if (audioRecord != null) {
                audioRecord.startRecording();
                started = true;
                paused = false;
                Logger.info("ktv_log",
                        "init AudioRecord finish, cost " + KtvHelper.elapsedMillis(start) + "ms");
            } else {
                Logger.info("ktv_log", "init AudioRecord fail");
            }
        } catch (Throwable e) {
            Logger.error("ktv_log", "init AudioRecord fail", e);
        }
    }

    /**
     * On failure both fields are null; the reader then sleeps and drops chunks instead of writing
     * them.
     */
    private synchronized void createOutputFile() {
        try {
            outputFile = RecordFiles.createRecordFile();
            segmentBuilder = new MultiSegmentAudioBuilder(outputFile);
            Logger.info("ktv_log", "song recorder output: " + outputFile.getAbsolutePath());
        } catch (Exception e) {
            outputFile = null;
            segmentBuilder = null;
            Logger.error("ktv_log", e);
        }
    }

    public synchronized void resetOutput() {
        MultiSegmentAudioBuilder builder = segmentBuilder;
        if (builder != null) {
            // The old builder is cancelled on a short-task pool, so the cancel runs outside this
            // lock.
            ThreadPools.executeShort(new SegmentCanceller(this, builder));
        }
        createOutputFile();
    }

    public synchronized void pause() {
        // The boundary is recorded before discarding starts, so the count matches what has been
        // written.
        rememberSegment();
        discarding = true;
        paused = true;
    }

    public synchronized void resume() {
        discarding = false;
    }

    @WorkerThread
    public synchronized File finish() {
        try {
            resume();
            if (segmentBuilder != null) {
                segmentBuilder.finish();
            }
            release();
            // Null is returned when there is no output file, when it does not exist on disk, or
            // when any step throws.
            return outputFile != null && outputFile.exists() ? outputFile : null;
        } catch (Throwable tr) {
            Logger.debug("ktv_log", "finish fail" + tr);
            return null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    /**
     * Each resource is stopped in its own try block, so a failure in one does not stop the others
     * from being released.
     */
    public synchronized void release() {
        pendingCallback = null;
        hasData = false;
        paused = false;
        try {
            started = false;
            if (audioRecord != null) {
                audioRecord.stop();
                releaseAudioRecord(audioRecord);
                audioRecord = null;
            }
        } catch (Throwable e) {
            Logger.debug("ktv_log", "fail to stop audio record " + e);
        }
        try {
            if (reader != null) {
                // The flag ends the reader's loop, and the interrupt is also sent to the thread.
                reader.requestStop();
                reader.interrupt();
                reader = null;
            }
        } catch (Throwable e) {
            Logger.debug("ktv_log", "fail to stop audio record " + e);
        }
        try {
            if (segmentBuilder != null) {
                segmentBuilder.cancel();
                segmentBuilder = null;
            }
        } catch (Throwable e) {
            Logger.debug("ktv_log", "fail to stop audio record " + e);
        }
    }

    private void rememberSegment() {
        // The first call always stores 0 because the list is empty; for example, pauses after 0
        // and 1200 frames give [0, 1200].
        int frames = segmentFrames.isEmpty() || segmentBuilder == null ? 0 : segmentBuilder.getAudioFrameCount();
        segmentFrames.add(frames);
        Logger.debug("ktv_log", "rememberSegment " + frames);
    }

    public void setFrameProcessor(AudioFrameProcessor processor) {
        frameProcessor = processor;
    }

    private AudioRecord createAudioRecord() {
        // A record that fails to construct or to initialize is released before the next source is
        // tried; null means none worked.
        for (int source : RECORD_SOURCE_CANDIDATES) {
            AudioRecord object = newAudioRecord(source);
            if (object != null && object.getState() == AudioRecord.STATE_INITIALIZED) {
                return object;
            }
            releaseAudioRecord(object);
        }
        return null;
    }

    private AudioRecord newAudioRecord(int source) {
        try {
            // The smallest buffer the platform accepts for 44100 Hz mono 16-bit capture is used as
            // the buffer size.
            int min = AudioRecord.getMinBufferSize(
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
            return new AudioRecord(source, 44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                min);
        } catch (Exception e) {
            Logger.warn("ktv_log", "AudioRecord " + e);
            return null;
        }
    }

    private void releaseAudioRecord(AudioRecord object) {
        try {
            if (object != null) {
                object.release();
            }
        } catch (Exception e) {
            Logger.debug("ktv_log", "fail to release audio record " + e);
        }
    }

    private class ReaderThread extends Thread {

        private volatile boolean stopRequested;

        ReaderThread() {
            super("ktv_audio_recorder");
            // Priority is MAX_PRIORITY - 2, which is 8, so reads are scheduled ahead of normal
            // threads.
            setPriority(Thread.MAX_PRIORITY - 2);
        }

        void requestStop() {
            stopRequested = true;
        }

        @Override
        public void run() {
            try {
                // The empty buffer means the format is not known yet; it is sized and filled in
                // from the first record seen.
                byte[] buffer = new byte[0];
                int sampleRate = -1, sampleFormat = 0, channelLayout = 0;
                while (!stopRequested) {
                    // A local copy is taken because release can set the field to null while this
                    // loop runs.
                    AudioRecord object = audioRecord;
                    if (object == null) {
                        KtvHelper.sleepQuietly(50);
                        continue;
                    }
                    if (buffer.length == 0) {
                        sampleRate = object.getSampleRate();
                        int channelConfig = object.getChannelConfiguration();
                        int format = object.getAudioFormat();
                        buffer = new byte[882];
                        channelLayout = MediaUtility.channelLayoutToFfmpeg(channelConfig);
                        sampleFormat = MediaUtility.sampleFormatToFfmpeg(format);
                    }
                    // read
                    int size = object.read(buffer, 0, buffer.length);
                    // Only reads with a positive byte count are used; error codes and empty reads
                    // are skipped.
                    if (size > 0 && size != AudioRecord.ERROR_INVALID_OPERATION
                        && size != AudioRecord.ERROR_BAD_VALUE) {
                        // The callback fires before the discarding check, so it runs even while
                        // audio is being dropped.
                        if (pendingCallback != null) {
                            pendingCallback.run();
                            pendingCallback = null;
                        }
                        if (discarding) {
                            continue;
                        }
                        if (!hasData) {
                            hasData = true;
                        }
                        byte[] result = buffer;
                        AudioFrameProcessor processor = frameProcessor;
                        if (processor != null) {
                            result = processor.process(buffer, size, sampleFormat, channelLayout, sampleRate);
                            // A null from the processor drops this chunk.
                            if (result == null) {
                                continue;
                            }
                        }
                        if (result != null && result.length != 0) {
                            MultiSegmentAudioBuilder builder = segmentBuilder;
                            // Without a builder, for example after a failed file creation, the
                            // chunk is dropped and the loop waits 50 ms.
                            if (builder == null) {
                                KtvHelper.sleepQuietly(50);
                                continue;
                            }
                            // The read buffer holds only size fresh bytes; a processor's own array is taken whole.
                            builder.addAudio(result, result == buffer ? size : result.length, sampleFormat, channelLayout, sampleRate);
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.error("ktv_log", "AudioRecordThread fail " + e);
            }
        }

    }

}
