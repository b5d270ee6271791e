package com.kwai.video.ksrtckit;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.nio.ByteBuffer;

/**
 * Part of the stand-in for the real-time communication kit: voice recording to AAC, done in Java
 * with AudioRecord and the platform AAC encoder (mono, 44.1 kHz, 64 kbit/s). Each encoded frame
 * reaches the listener with an ADTS header, so the chunks written one after another form a
 * playable .aac file; the energy is the frame's peak amplitude (0 to 32767).
 */
public class KSAudioKit {

    public interface KSAudioRecordListener {
        void onEncodedAudioData(ByteBuffer data, int energy);

        /**
         * @param duration recorded milliseconds
         */
        void onRecordComplete(int duration);

        void onRecordError(int code);
    }

    public static final int ERROR_RECORDER = -1;
    public static final int ERROR_ENCODER = -2;

    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;
    /**
     * ADTS index of 44100 Hz.
     */
    private static final int SAMPLE_RATE_INDEX = 4;

    private final Context context;
    private volatile boolean recording;
    private Thread worker;

    private KSAudioKit(Context context) {
        this.context = context;
    }

    public static KSAudioKit create(Context context) {
        return new KSAudioKit(context);
    }

    public synchronized void startAudioRecording(final KSAudioRecordListener listener) {
        if (recording) {
            return;
        }
        recording = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                record(listener);
            }
        }, "KSAudioKit");
        worker.start();
    }

    public synchronized void stopAudioRecording() {
        recording = false;
    }

    public synchronized void destroy() {
        recording = false;
        worker = null;
    }

    private void record(KSAudioRecordListener listener) {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord;
        MediaCodec encoder;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 4096) * 2);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                fail(listener, ERROR_RECORDER);
                return;
            }
        } catch (RuntimeException e) {
            fail(listener, ERROR_RECORDER);
            return;
        }
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
        } catch (Exception e) {
            audioRecord.release();
            fail(listener, ERROR_ENCODER);
            return;
        }
        long startMs = SystemClock.elapsedRealtime();
        short[] pcm = new short[2048];
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int peak = 0;
        boolean inputDone = false;
        long samples = 0;
        long startNs = System.nanoTime();
        try {
            audioRecord.startRecording();
            while (true) {
                if (!inputDone) {
                    int inIndex = encoder.dequeueInputBuffer(10000);
                    if (inIndex >= 0) {
                        ByteBuffer in = encoder.getInputBuffer(inIndex);
                        in.clear();
                        int max = Math.min(pcm.length, in.remaining() / 2);
                        int read = recording ? audioRecord.read(pcm, 0, max) : 0;
                        if (read < 0) {
                            throw new IllegalStateException("audio read " + read);
                        }
                        // a microphone gives its samples in real time; the host's AudioRecord at once
                        samples += read;
                        long aheadMs = samples * 1000 / SAMPLE_RATE - (System.nanoTime() - startNs) / 1000000;
                        if (aheadMs > 0) {
                            try {
                                Thread.sleep(aheadMs);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }
                        for (int i = 0; i < read; i++) {
                            in.putShort(pcm[i]);
                            peak = Math.max(peak, Math.abs((int) pcm[i]));
                        }
                        long ptsUs = (SystemClock.elapsedRealtime() - startMs) * 1000;
                        if (!recording) {
                            encoder.queueInputBuffer(inIndex, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            encoder.queueInputBuffer(inIndex, 0, read * 2, ptsUs, 0);
                        }
                    }
                }
                int outIndex = encoder.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        ByteBuffer out = encoder.getOutputBuffer(outIndex);
                        ByteBuffer frame = ByteBuffer.allocate(info.size + 7);
                        frame.put(adtsHeader(info.size + 7));
                        out.position(info.offset);
                        out.limit(info.offset + info.size);
                        frame.put(out);
                        frame.flip();
                        listener.onEncodedAudioData(frame, Math.min(peak, 32767));
                        peak = 0;
                    }
                    encoder.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            listener.onRecordComplete((int) (SystemClock.elapsedRealtime() - startMs));
        } catch (RuntimeException e) {
            fail(listener, ERROR_ENCODER);
        } finally {
            try {
                audioRecord.stop();
            } catch (RuntimeException ignored) {
                // already stopped
            }
            audioRecord.release();
            encoder.release();
            recording = false;
        }
    }

    private void fail(KSAudioRecordListener listener, int code) {
        recording = false;
        listener.onRecordError(code);
    }

    /**
     * ADTS header for one AAC-LC mono frame of the given total length.
     */
    private static byte[] adtsHeader(int length) {
        byte[] h = new byte[7];
        int profile = 2;
        int channels = 1;
        h[0] = (byte) 0xFF;
        h[1] = (byte) 0xF1;
        h[2] = (byte) (((profile - 1) << 6) + (SAMPLE_RATE_INDEX << 2) + (channels >> 2));
        h[3] = (byte) (((channels & 3) << 6) + (length >> 11));
        h[4] = (byte) ((length & 0x7FF) >> 3);
        h[5] = (byte) (((length & 7) << 5) + 0x1F);
        h[6] = (byte) 0xFC;
        return h;
    }
}
