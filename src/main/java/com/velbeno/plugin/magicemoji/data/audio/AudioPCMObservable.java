/*
 * Buffers PCM audio chunks from a recorder and releases them to registered observers at the pace
 * their timestamps set against the wall clock. Producers call updateForEncode or
 * notifyOnAudioPCMBufferReceived, which copy the samples into a PCMUnit and enqueue it without
 * taking any lock. A separate caller invokes update repeatedly; it drains the units that are due
 * and hands each one to every observer while holding the lock on mObservers.
 */
package com.velbeno.plugin.magicemoji.data.audio;

import com.velbeno.plugin.magicemoji.data.DataObservable;
import com.velbeno.plugin.magicemoji.util.AudioUtils;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioPCMObservable extends DataObservable<IAudioPCMObserver> {
    /**
     * One copied chunk: the byte overload fills only bytes and the short overload fills only
     * shorts, so the other array stays null.
     */
    public static class PCMUnit {
        public byte[] bytes;
        public short[] shorts;
        public int samplingRate;
        public double magnitude;
        public long timestamp;
    }

    private Queue<PCMUnit> mUnits;
    private long mLastUnitTimestamp;
    private long mLastTime;

    public AudioPCMObservable() {
        // Holds at most 100 pending units; once it is full, offer returns false and the newest
        // chunk is dropped.
        mUnits = new LinkedBlockingQueue<>(100);
        mLastTime = System.currentTimeMillis();
    }

    public void update() {
        long curTime = System.currentTimeMillis();
        long delta = curTime - mLastTime;
        long curUnitTime = mLastUnitTimestamp;
        if (!mUnits.isEmpty()) {
            synchronized (mObservers) {
                while (!mUnits.isEmpty()) {
                    PCMUnit unit = mUnits.peek();
                    // Dispatch every unit that falls within the time elapsed since the last update
                    if (unit != null && unit.timestamp - curUnitTime < delta) {
                        mUnits.remove();
                        mLastUnitTimestamp = unit.timestamp;
                        mLastTime = curTime;
                        for (IAudioPCMObserver observer : mObservers) {
                            observer.onAudioPCMBufferReceived(unit);
                        }
                    } else if (unit != null) {
                        // The waiting unit pulls mLastTime back by its gap to the last sent unit,
                        // 5040 - (1060 - 1035) = 5015, so any later call after 5040 gives a delta
                        // above 25 and sends it.
                        mLastTime -= unit.timestamp - mLastUnitTimestamp;
                        break;
                    }
                }
            }
        }
    }

    public void notifyWillReceivePCMBuffer(boolean willReceive) {
        synchronized (mObservers) {
            for (IAudioPCMObserver observer : mObservers) {
                observer.setWillReceivePCMBuffer(willReceive);
            }
        }
    }

    public void notifyOnAudioPCMBufferReceived(byte[] buffer, int size, int bit_per_sample, int channels, int samplingRate, long timestamp) {
        PCMUnit unit = new PCMUnit();
        unit.bytes = new byte[size];
        System.arraycopy(buffer, 0, unit.bytes, 0, size);
        unit.samplingRate = samplingRate;
        unit.magnitude = AudioUtils.getDecibel(buffer, size);
        unit.timestamp = timestamp;
        mUnits.offer(unit);
    }

    public void notifyOnAudioPCMBufferReceived(short[] buffer, int size, int bit_per_sample, int channels, int samplingRate, long timestamp) {
        PCMUnit unit = new PCMUnit();
        unit.shorts = new short[size];
        System.arraycopy(buffer, 0, unit.shorts, 0, size);
        unit.samplingRate = samplingRate;
        unit.magnitude = AudioUtils.getDecibel(buffer, size);
        unit.timestamp = timestamp;
        mUnits.offer(unit);
    }

    /**
     * A buffer from the recorder: numberOfFrames frames of channelCount samples of bytesPerSample
     * bytes each, stamped now.
     */
    public void updateForEncode(byte[] buffer, int channelCount, int bytesPerSample, int numberOfFrames, int sampleRate) {
        // Example: 1024 frames × 2 channels × 2 bytes gives 4096 bytes, capped at the array's
        // length.
        int size = Math.min(buffer.length, numberOfFrames * channelCount * bytesPerSample);
        notifyOnAudioPCMBufferReceived(buffer, size, bytesPerSample * 8, channelCount, sampleRate,
                System.currentTimeMillis());
    }

    /**
     * Short-sample variant: numberOfFrames frames of channelCount samples.
     */
    public void updateForEncode(short[] buffer, int channelCount, int bytesPerSample, int numberOfFrames, int sampleRate) {
        // Counts shorts, so bytesPerSample only sets the reported bit depth; for example, 2
        // becomes 16.
        int size = Math.min(buffer.length, numberOfFrames * channelCount);
        notifyOnAudioPCMBufferReceived(buffer, size, bytesPerSample * 8, channelCount, sampleRate,
                System.currentTimeMillis());
    }
}
