/*
 * Forwards a short-array buffer of external music PCM, with its caller-supplied timestamp, to the
 * group's audio PCM observable when run.
 */
package com.velbeno.plugin.magicemoji.filter;

class ExternalMusicShortBufferRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final short[] mAudioBuffer;
    final int mAudioBufferFormat;
    final int mChannel;
    final int mSampleCount;
    final int mSampleRate;
    final long mTimestamp;

    ExternalMusicShortBufferRunnable(FaceFilterGroupImpl group, short[] buffer, int sampleCount, int bufferFormat, int channel, int sampleRate, long timestamp) {
        this.mGroup = group;
        this.mAudioBuffer = buffer;
        this.mSampleCount = sampleCount;
        this.mAudioBufferFormat = bufferFormat;
        this.mChannel = channel;
        this.mSampleRate = sampleRate;
        this.mTimestamp = timestamp;
    }

    @Override
    public void run() {
        // Forwarding happens only when beat control and external music PCM are both enabled and
        // the observable is non-null; the null check comes before the call, so a missing
        // observable skips the buffer rather than throwing.
        if (mGroup.mAudioBeatControlEnabled && mGroup.mAudioPCMObservable != null && mGroup.mExternalMusicPcmEnabled) {
            mGroup.mAudioPCMObservable.notifyOnAudioPCMBufferReceived(this.mAudioBuffer, this.mSampleCount, this.mAudioBufferFormat, this.mChannel, this.mSampleRate, this.mTimestamp);
        }
    }
}
