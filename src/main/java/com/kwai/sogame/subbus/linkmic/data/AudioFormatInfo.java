package com.kwai.sogame.subbus.linkmic.data;

/**
 * PCM data of a sound read from its WAV file, with the format that the link-mic engines need to
 * mix it in: sample rate, channels, bits a sample, the source it came from and the WAV path.
 */
public class AudioFormatInfo {

    private byte[] data;
    private int sampleRate;
    private int channels;
    private int bits = 16;
    private String sourcePath;
    private String wavPath;
    private int duration;

    public byte[] getData() {
        return data;
    }

    /** The WAV bytes (header included) that the engine plays. */
    public byte[] getPcmAudioData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannelNum() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getBits() {
        return bits;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    /** The WAV file that holds the data. */
    public String getPath() {
        return wavPath;
    }

    public void setWavPath(String wavPath) {
        this.wavPath = wavPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
