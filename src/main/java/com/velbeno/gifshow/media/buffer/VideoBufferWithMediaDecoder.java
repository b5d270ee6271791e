/*
 * Read-only VideoBuffer that decodes frames from a video file on demand instead of storing them.
 * The frame count and the mapping from index to time both come from the decoder's video-stream
 * duration divided by its frame delay, and getBitmap seeks only when reads are not sequential.
 * Calls that write, trim or flush do nothing and report false or null. After close the decoder is
 * null, and the getters return 0, false or null.
 */
package com.velbeno.gifshow.media.buffer;

import android.graphics.Bitmap;

import com.velbeno.gifshow.media.builder.VideoBuffer;
import com.velbeno.gifshow.media.model.EncodeConfig;
import com.velbeno.gifshow.media.util.MediaUtility;

import java.io.File;
import java.io.IOException;

public class VideoBufferWithMediaDecoder implements VideoBuffer{

    MediaDecoder mDecoder;

    private File mFile;

    /**
     * Cached frame count; 0 means it has not been computed yet.
     */
    private int mCount = 0;

    public long getDuration() {
        if (mDecoder != null) {
            return mDecoder.getVideoDuration();
        }
        return 0;
    }

    public int getDelay() {
        if (mDecoder != null) {
            return mDecoder.getDelay();
        }
        return 0;
    }

    /**
     * Index of the last frame returned, -1 before any read; it tells sequential reads apart from
     * jumps.
     */
    private int mLastIndex = -1;

    public VideoBufferWithMediaDecoder(File file) throws IOException {

        if (mDecoder != null) {
            mDecoder.close();
        }
        EncodeConfig config = new EncodeConfig();
        if (config != null) {
            // The longer side from EncodeConfig becomes the decoder's size limit, and its delay
            // becomes the output delay.
            mDecoder = new MediaDecoder(file, Math.max(config.getWidth(), config.getHeight()), config.getDelay());
        }
        mFile = file;
    }

    @Override
    public Object getSegmentFlag() {
        return null;
    }

    @Override
    public void newSegment() throws IOException {
    }

    @Override
    public int getPixelFormat() {
        return mDecoder == null ? 0 : mDecoder.getPixelFormat();
    }

    @Override
    public int getWidth() {
        return mDecoder == null ? 0 : mDecoder.getWidth();
    }

    @Override
    public int getHeight() {
        return mDecoder == null ? 0 : mDecoder.getHeight();
    }

    @Override
    public int getId() {
        return mDecoder == null ? 0 : mDecoder.getId();
    }

    @Override
    public int getCount() {
        if (mCount > 0) {
            return mCount;
        }
        if (mDecoder == null || mDecoder.getDelay() == 0) return 0;
        // The division is done in floating point before Math.ceil, so 1010/40 gives 26. The
        // result is cached once positive; a zero delay gives 0.
        mCount = (int) Math.ceil((double) mDecoder.getVideoDuration() / mDecoder.getDelay());
        if (mCount < 0) {
            mCount = 0;
        }
        return mCount;
    }

    @Override
    public VideoBuffer flush(FlushProgressListener listener) {
        return null;
    }

    @Override
    public boolean trim(int itemCountLimit) {
        return false;
    }

    @Override
    public boolean addBuffer(byte[] buffer, int itemIndex,
                             @MediaUtility.FfmpegPixelFormat int pixelFormat,
                             int width, int height, int itemSpan, boolean autoFlush,
                             int saveDelay, Object segmentFlag) {
        return false;
    }

    @Override
    public boolean addBitmap(Bitmap bitmap, int saveDelay, boolean autoFlush) {
        return false;
    }

    @Override
    public boolean getBitmap(int itemIndex, Bitmap bitmap) {
        if (mDecoder == null) return false;
        // 非连续读取时先跳转到对应时间点
        if (mLastIndex + 1 != itemIndex && getCount() != 0) {
            // Maps the index to a time in proportion: with duration 1010 and 26 frames, index 13
            // seeks to 1010 * 13 / 26 = 505, using truncating long arithmetic.
            mDecoder.seekByTime(getDuration() * itemIndex / getCount());
        }
        boolean ok = mDecoder.nextBitmap(bitmap);
        if (!ok) {
            // When decoding fails, for example past the end, reading wraps to frame 0; mLastIndex
            // then becomes 0, so a following request for index 1 reads on without a seek.
            itemIndex = 0;
            mDecoder.seekByTime(0);
            ok = mDecoder.nextBitmap(bitmap);
        }
        if (ok)
            mLastIndex = itemIndex;
        return ok;
    }

    @Override
    public File getCacheFile() {
        if (mDecoder == null) return null;
        // The source video file itself serves as the cache file.
        return mFile;
    }

    @Override
    public void release() {
        close();
    }

    @Override
    public void close() {
        if (mDecoder != null) {
            mDecoder.close();
            mDecoder = null;
        }
    }
}
