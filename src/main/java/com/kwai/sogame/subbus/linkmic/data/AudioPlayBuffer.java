package com.kwai.sogame.subbus.linkmic.data;

/**
 * A sound effect being played into the voice room: the WAV data and how many of its bytes have
 * been handed to the engine so far. Offset 0 means not started (the 44-byte WAV header is skipped
 * on the first frame).
 */
public class AudioPlayBuffer {

    private AudioFormatInfo audioSource;
    private int beginPlayBytes;
    private long createTime;

    public AudioFormatInfo getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(AudioFormatInfo audioSource) {
        this.audioSource = audioSource;
    }

    public void setAudioInfo(AudioFormatInfo audioInfo) {
        setAudioSource(audioInfo);
    }

    public int getBeginPlayBytes() {
        return beginPlayBytes;
    }

    public void setBeginPlayBytes(int beginPlayBytes) {
        this.beginPlayBytes = beginPlayBytes;
    }

    public void setOffset(int offset) {
        setBeginPlayBytes(offset);
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
