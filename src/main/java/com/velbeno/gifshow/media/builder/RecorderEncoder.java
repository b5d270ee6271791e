/*
 * Encodes one recorded segment into its own MP4 in the local cache directory, using an MP4Builder
 * with a fixed encoder configuration. mWriteAble makes finish and cancel take effect at most once,
 * and makes addBuffer refuse frames after either one.
 */
package com.velbeno.gifshow.media.builder;

import com.velbeno.gifshow.media.buffer.VideoBufferUtils;
import com.velbeno.gifshow.media.model.EncodeConfig;
import com.velbeno.gifshow.media.util.MediaUtility;

import java.io.File;
import java.io.IOException;

class RecorderEncoder {
    private File mFile;
    private MP4Builder mBuilder;
    private boolean mWriteAble = true;
    /**
     * Running sum of the offsetPrice values of accepted frames, reported by getCount.
     */
    private int mCnt;
    protected int mHeight;
    protected int mWidth;


    public RecorderEncoder(int width, int height, int delay) throws IOException {
        mWidth = width;
        mHeight = height;

        mFile = new File(VideoBufferUtils.LOCAL_CACHE_DIR, "record-" + System.currentTimeMillis() + ".mp4");
        mBuilder = new MP4Builder(mFile, null, mWidth, mHeight, delay, getEncodeConfig());
    }

    public void finish() throws IOException {
        if (!mWriteAble) {
            return;
        }
        mWriteAble = false;
        mBuilder.finish();
    }

    void cancel() {
        if (!mWriteAble) {
            return;
        }
        mWriteAble = false;
        mBuilder.cancel();
    }

    public int getCount() {
        return mCnt;
    }

    public boolean addBuffer(byte[] buffer, int offset, @MediaUtility.FfmpegPixelFormat int pixelFormat, int width, int height, int bufferSize, boolean mirror, int offsetPrice) {
        if (!mWriteAble) {
            return false;
        }
        // The count grows before the write, whatever the builder returns.
        mCnt += offsetPrice;

        mBuilder.addVideo(buffer, offset, pixelFormat, width, height, bufferSize, mirror, offsetPrice, null);
        return true;
    }

    public File getCacheFile() {
        return mFile;
    }

    /**
     * Fixed settings applied to each segment: quality floor, bitrate, GOP size, motion search
     * range and an x264 option string handed over unchanged.
     */
    private EncodeConfig getEncodeConfig() {
        EncodeConfig config = new EncodeConfig();
        config.setVideoQmin(0);
        config.setVideoBitrate(2400000);
        config.setX264Params("deblock=0,0:cabac=0:mixed-refs=0:rc-lookahead=0:trellis=0:qpmin=0:qpmax=51:keyint=0:bitrate=30000:vbv_maxrate=30000:vbv_bufsize=30000:threads=6");
        config.setGopSize(0);
        config.setMeRange(4);
        return config;
    }
}
