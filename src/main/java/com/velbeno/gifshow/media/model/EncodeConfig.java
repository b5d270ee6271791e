package com.velbeno.gifshow.media.model;

/**
 * Encoder settings handed to the native muxer with a new file; 0 or null leaves a setting at the
 * encoder's default.
 */
public class EncodeConfig {
    private int mWidth;
    private int mHeight;
    private int mDelay;
    private int mVideoQmin;
    private int mVideoBitrate;
    private String mX264Params;
    private int mGopSize;
    private int mMeRange;

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getDelay() {
        return mDelay;
    }

    public int getVideoQmin() {
        return mVideoQmin;
    }

    public void setVideoQmin(int videoQmin) {
        mVideoQmin = videoQmin;
    }

    public int getVideoBitrate() {
        return mVideoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        mVideoBitrate = videoBitrate;
    }

    public String getX264Params() {
        return mX264Params;
    }

    public void setX264Params(String x264Params) {
        mX264Params = x264Params;
    }

    public int getGopSize() {
        return mGopSize;
    }

    public void setGopSize(int gopSize) {
        mGopSize = gopSize;
    }

    public int getMeRange() {
        return mMeRange;
    }

    public void setMeRange(int meRange) {
        mMeRange = meRange;
    }
}
