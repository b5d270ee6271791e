/*
 * Records microphone audio into a segmented file that can be paused, resumed, trimmed back,
 * cancelled or finished. startRecording opens an AudioRecord on a new thread. A long-lived
 * RecordThread polls the shared audioRecord, capturing, processor and builder fields and passes
 * each frame it reads through the optional processor into the MultiSegmentAudioBuilder. Frames are
 * written only while capturing is true, which starts false and is set only by resumeRecording and
 * finishRecording. pauseRecording stores a segment mark, removeLastSegment trims back to the
 * newest mark, and finishRecording or releaseResources tears everything down.
 */
package app.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.annotation.WorkerThread;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.subbus.feed.ktv.recorder.KtvRecordContext;
import com.kwai.sogame.subbus.feed.ktv.recorder.RecordFiles;
import com.velbeno.gifshow.media.builder.MultiSegmentAudioBuilder;
import com.velbeno.gifshow.media.util.MediaUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KtvAudioRecorder {

    /**
     * findAudioRecord tries these sources in this order and keeps the first one whose AudioRecord
     * reaches STATE_INITIALIZED.
     */
    private static final int[] SOURCE_CANDIDATES = new int[]{
            MediaRecorder.AudioSource.CAMCORDER,
            MediaRecorder.AudioSource.MIC
    };
    private static final int[] PRIMARY_SOURCES = new int[]{
            MediaRecorder.AudioSource.MIC
    };

    /**
     * Marked volatile so that RecordThread, which reads it without holding the lock, sees the
     * changes that pause and resume make under the lock.
     */
    private volatile boolean capturing;
    public boolean paused;

    /**
     * Set by startRecording and run once by RecordThread after the first successful read, then
     * cleared, so the caller learns that audio is actually arriving.
     */
    private Runnable pendingCallback;
    private RecordThread recordThread;
    private File outputFile;
    /**
     * Holds the mark of each segment in the order pauseRecording stored them; removeLastSegment
     * pops from the end.
     */
    private List<Integer> segmentFrames = new ArrayList<>();
    private MultiSegmentAudioBuilder segmentBuilder;

    private AudioRecord audioRecord;
    private boolean initialized;
    private boolean hasRecorded;

    private KtvRecordContext recordContext;
    private AudioFrameProcessor audioProcessor;

    public KtvAudioRecorder(KtvRecordContext recordContext) {
        this.recordContext = recordContext;
    }

    /**
     * Returns at once. The AudioRecord is opened on a new thread, and the callback is wrapped so
     * that it is posted to the main handler instead of running on the record thread.
     */
    public synchronized void startRecording(final Runnable callback) {
        if (callback != null) {
            this.pendingCallback = new Runnable() {
                @Override
                public void run() {
                    AppContext.getMainHandler().post(callback);
                }
            };
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                initAudioRecord();
            }
        }).start();
    }

    @WorkerThread
    private synchronized void initAudioRecord() {
        try {
            // Does nothing when a previous call already started recording.
            if (initialized && audioRecord != null) {
                return;
            }
            long start = System.currentTimeMillis();
            // The record thread is started before the AudioRecord exists; it sleeps in 50 ms steps
            // until the field is set.
            if (recordThread == null) {
                recordThread = new RecordThread();
                recordThread.start();
            }
            // An existing record in STATE_INITIALIZED also counts as ready, so only a record that
            // neither initialized nor is recording is released and rebuilt.
            if (audioRecord != null) {
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    return;
                } else if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    return;
                } else {
                    releaseResources();
                }
            }
            // A new output file and builder are made for each new AudioRecord. If creating the
            // file fails, both stay null and the record thread drops every frame.
            createOutputFile();
            audioRecord = findAudioRecord();
            if (audioRecord != null) {
                audioRecord.startRecording();
                initialized = true;
                paused = false;
                Logger.i("ktv_log", "init AudioRecord finish, cost " + KtvUtils.elapsedSince(start) + "ms");
            } else {
                Logger.i("ktv_log", "init AudioRecord fail");
            }
        } catch (Throwable t) {
            Logger.e("ktv_log", "init AudioRecord fail", t);
        }
    }

    private synchronized void createOutputFile() {
        try {
            outputFile = RecordFiles.createRecordFile();
            segmentBuilder = new MultiSegmentAudioBuilder(outputFile);
            Logger.i("ktv_log", "song recorder output: " + outputFile.getAbsolutePath());
        } catch (Exception e) {
            outputFile = null;
            segmentBuilder = null;
            Logger.e("ktv_log", e);
        }
    }

    public synchronized void cancelRecording() {
        // The old builder is captured before createOutputFile replaces the field. The background
        // cancel therefore acts on the discarded recording while new frames go to the new builder.
        final MultiSegmentAudioBuilder builder = segmentBuilder;
        if (builder != null) {
            ThreadPoolManager.executeShort(new Runnable() {
                @Override
                public void run() {
                    try {
                        builder.cancel();
                    } catch (Exception e) {
                        Logger.e("ktv_log", e);
                    }
                }
            });
        }
        // The segment marks point at frames of the old file, so they are cleared along with it.
        segmentFrames.clear();
        createOutputFile();//新录音
    }

    public synchronized void pauseRecording() {
        rememberSegment();
        capturing = false;
        paused = true;
    }

    public synchronized void resumeRecording() {
        capturing = true;
    }

    @WorkerThread
    public synchronized File finishRecording() {
        // Returns null when no output file was created, when the file does not exist, or when any
        // step throws.
        try {
            resumeRecording();
            if (segmentBuilder != null) {
                segmentBuilder.finish();
            }
            // 然后在释放资源
            releaseResources();

            return outputFile != null && outputFile.exists() ? outputFile : null;
        } catch (Throwable t) {
            Logger.d("ktv_log", "finish fail" + t);
            return null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            releaseResources();
        } finally {
            super.finalize();
        }
    }

    /**
     * Each resource is released in its own try block, so a failure with one does not skip the
     * others. The AudioRecord is stopped before the thread that reads from it is ended, and the
     * builder is dropped last.
     */
    public synchronized void releaseResources() {
        // Clearing this drops any start notification that has not fired yet.
        pendingCallback = null;
        hasRecorded = false;
        paused = false;
        try {
            initialized = false;
            if (audioRecord != null) {
                audioRecord.stop();
                releaseAudioRecord(audioRecord);
                audioRecord = null;
            }
        } catch (Throwable e) {
            Logger.d("ktv_log", "fail to stop audio record " + e);
        }
        try {
            if (recordThread != null) {
                // The stop flag ends the while loop at its next check; the interrupt is sent to
                // the thread as well.
                recordThread.requestStop();
                recordThread.interrupt();
                recordThread = null;
            }
        } catch (Throwable e) {
            Logger.d("ktv_log", "fail to stop audio record " + e);
        }
        try {
            if (segmentBuilder != null) {
                segmentBuilder.cancel();
                segmentBuilder = null;
            }
        } catch (Throwable e) {
            Logger.d("ktv_log", "fail to stop audio record " + e);
        }
    }

    // 下面是片段相关的端口

    /**
     * 删除一个片段
     */
    public void removeLastSegment() {
        if (segmentFrames.isEmpty()) {
            return;
        }
        // The newest mark is popped and the builder drops every frame from that point on. If the
        // trim fails, it is only logged, and the mark stays removed.
        int startFrame = segmentFrames.remove(segmentFrames.size() - 1);
        try {
            segmentBuilder.trimAudioFrom(startFrame);
        } catch (Exception e) {
            Logger.d("ktv_log", "removeSegment fail. " + startFrame + " " + e);
        }
    }

    /**
     * The first mark is always 0, and later marks are the builder's frame count at that moment.
     * For example, pausing at 300 frames and again at 700 stores [0, 700]. One removeLastSegment
     * then trims from 700, and a second trims from 0.
     */
    private void rememberSegment() {
        int currentStartFrame = 0;
        if (!segmentFrames.isEmpty() && segmentBuilder != null) {
            currentStartFrame = segmentBuilder.getAudioFrameCount();
        }
        segmentFrames.add(currentStartFrame);
        Logger.d("ktv_log", "rememberSegment " + currentStartFrame);
    }

    public File getOutputFile() {
        return outputFile;
    }

    public void setAudioProcessor(AudioFrameProcessor audioProcessor) {
        this.audioProcessor = audioProcessor;
    }

    /**
     * Runs until stopped and reads the outer fields again on every pass, so it picks up a new
     * AudioRecord, builder or processor without restarting.
     */
    private class RecordThread extends Thread {
        private volatile boolean stopped;

        RecordThread() {
            super("ktv_audio_recorder");
            setPriority(Thread.NORM_PRIORITY + 3);
        }

        void requestStop() {
            this.stopped = true;
        }

        @Override
        public void run() {
            try {
                // An empty buffer means the format details have not been read yet; they are taken
                // from the first non-null AudioRecord the loop sees.
                byte[] buffer = new byte[0];
                int sampleSize = 0;
                int sampleFormat = 0;
                int channelLayout = 0;
                int sampleRate = -1;
                while (!stopped) {
                    AudioRecord audioRecord = KtvAudioRecorder.this.audioRecord;
                    if (audioRecord == null) {
                        KtvUtils.sleepQuietly(50);
                        continue;
                    }
                    if (buffer.length == 0) {
                        sampleRate = audioRecord.getSampleRate();
                        int channelConfig = audioRecord.getChannelConfiguration();
                        int format = audioRecord.getAudioFormat();
                        // The buffer is 882 bytes, which in the 16-bit mono format requested in
                        // createAudioRecord holds 441 samples, or 10 ms at 44100 Hz.
                        sampleSize = 441 * 2;
                        buffer = new byte[sampleSize];
                        channelLayout = MediaUtility.channelLayoutToFfmpeg(channelConfig);
                        sampleFormat = MediaUtility.sampleFormatToFfmpeg(format);
                    }
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    // Zero and negative results are skipped, so error codes never reach the
                    // processor or the builder.
                    if (read > 0 && read != AudioRecord.ERROR_INVALID_OPERATION && read != AudioRecord.ERROR_BAD_VALUE) {
                        if (pendingCallback != null) {
                            pendingCallback.run();
                            pendingCallback = null;
                        }
                        if (!capturing) {
                            continue;
                        }
                        if (!hasRecorded) {
                            hasRecorded = true;
                        }

                        byte[] data = buffer;
                        AudioFrameProcessor processor = audioProcessor;
                        if (processor != null) {
                            // The processor gets the byte count that was read. Its own array
                            // is handed to the builder whole.
                            data = processor.processAudio(buffer, read, sampleFormat, channelLayout, sampleRate);
                            if (data == null) {
                                continue;
                            }
                        }
                        if (data == null || data.length == 0) {
                            continue;
                        }

                        MultiSegmentAudioBuilder segmentBuilder = KtvAudioRecorder.this.segmentBuilder;
                        // When there is no builder, for example after createOutputFile failed, the
                        // frame is dropped and the loop waits 50 ms.
                        if (segmentBuilder == null) {
                            KtvUtils.sleepQuietly(50);
                            continue;
                        }
                        // With no processor, data is the buffer itself and only the bytes actually
                        // read are added, for example all 882 when the read filled the buffer.
                        segmentBuilder.addAudio(data, data == buffer ? read : data.length, sampleFormat, channelLayout, sampleRate);
                    }
                }
            } catch (Throwable e) {
                Logger.e("ktv_log", "AudioRecordThread fail " + e);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // AudioRecord
    ////////////////////////////////////////////////////////////////////////////////
    private AudioRecord findAudioRecord() {
        // Each failed candidate is released before the next one is tried, and null is returned
        // when none of them initializes.
        int[] candidates = SOURCE_CANDIDATES;
        for (int i = 0; i < candidates.length; i++) {
            int source = candidates[i];
            AudioRecord audioRecord = createAudioRecord(source);
            if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                return audioRecord;
            }
            releaseAudioRecord(audioRecord);
        }
        return null;
    }

    private AudioRecord createAudioRecord(int audioSource) {
        try {
            int sampleRateInHz = 44100;
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            // Uses the platform minimum buffer size for 44100 Hz mono 16-bit audio; an exception
            // from the constructor is logged and yields null.
            int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
            return new AudioRecord(audioSource, sampleRateInHz,
                    channelConfig, audioFormat, bufferSizeInBytes);
        } catch (Exception e) {
            Logger.e("ktv_log", "AudioRecord " + e);
            return null;
        }
    }

    private void releaseAudioRecord(AudioRecord audioRecord) {
        try {
            if (audioRecord != null) {
                audioRecord.release();
            }
        } catch (Exception e) {
            Logger.d("ktv_log", "fail to release audio record " + e);
        }
    }

}
