/*
 * Forwards one captured PCM buffer to the group's audio PCM observable when run, stamping it with
 * the wall-clock time at which the task runs rather than when it was created.
 */
package com.velbeno.plugin.magicemoji.filter;

class AudioPcmNotifyRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final byte[] mAudioBuffer;
    final int mAudioBufferFormat;
    final int mChannel;
    final int mSampleCount;
    final int mSampleRate;

    AudioPcmNotifyRunnable(FaceFilterGroupImpl group, byte[] buffer, int sampleCount, int bufferFormat, int channel, int sampleRate) {
        this.mGroup = group;
        this.mAudioBuffer = buffer;
        this.mSampleCount = sampleCount;
        this.mAudioBufferFormat = bufferFormat;
        this.mChannel = channel;
        this.mSampleRate = sampleRate;
    }

    @Override
    public void run() {
        // When no observable is set, the buffer is dropped silently.
        if (mGroup.mAudioPCMObservable != null) {
            mGroup.mAudioPCMObservable.notifyOnAudioPCMBufferReceived(this.mAudioBuffer, this.mSampleCount, this.mAudioBufferFormat, this.mChannel, this.mSampleRate, System.currentTimeMillis());
        }
    }
}
