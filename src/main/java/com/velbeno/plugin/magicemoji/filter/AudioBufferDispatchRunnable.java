/*
 * Captures one audio buffer with its sample count, format, channel and sample rate, and on run
 * hands it to each AudioTriggerFilter among the group's running filters.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.filter.AudioTriggerFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class AudioBufferDispatchRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final byte[] mAudioBuffer;
    final int mAudioBufferFormat;
    final int mChannel;
    final int mSampleCount;
    final int mSampleRate;

    /**
     * Stores the array reference, not a copy, so the caller must not reuse the buffer before run
     * executes.
     */
    AudioBufferDispatchRunnable(FaceFilterGroupImpl group, byte[] buffer, int sampleCount, int bufferFormat, int channel, int sampleRate) {
        this.mGroup = group;
        this.mAudioBuffer = buffer;
        this.mSampleCount = sampleCount;
        this.mAudioBufferFormat = bufferFormat;
        this.mChannel = channel;
        this.mSampleRate = sampleRate;
    }

    @Override
    public void run() {
        // Uses getRunningFilters() rather than mFilters, so only filters it returns receive the
        // audio.
        for (GPUImageFilter filter : mGroup.getRunningFilters()) {
            if (filter instanceof AudioTriggerFilter) {
                ((AudioTriggerFilter) filter).onAudioBufferReceived(this.mAudioBuffer, this.mSampleCount, this.mAudioBufferFormat, this.mChannel, this.mSampleRate);
            }
        }
    }
}
