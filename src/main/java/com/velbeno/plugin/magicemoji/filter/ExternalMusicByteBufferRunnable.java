/*
 * Forwards one byte buffer of external music PCM, with the caller's timestamp, to the group's
 * audio PCM observable when run.
 */
package com.velbeno.plugin.magicemoji.filter;

class ExternalMusicByteBufferRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final byte[] mAudioBuffer;
    final int mAudioBufferFormat;
    final int mChannel;
    final int mSampleCount;
    final int mSampleRate;
    final long mTimestamp;

    ExternalMusicByteBufferRunnable(FaceFilterGroupImpl group, byte[] buffer, int sampleCount, int bufferFormat, int channel, int sampleRate, long timestamp) {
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
        // All three must hold: beat control enabled, an observable present, and external music PCM
        // enabled; if any fails the buffer is dropped. The flags are read when the task runs, not
        // when it was created.
        if (mGroup.mAudioBeatControlEnabled && mGroup.mAudioPCMObservable != null && mGroup.mExternalMusicPcmEnabled) {
            mGroup.mAudioPCMObservable.notifyOnAudioPCMBufferReceived(this.mAudioBuffer, this.mSampleCount, this.mAudioBufferFormat, this.mChannel, this.mSampleRate, this.mTimestamp);
        }
    }
}
