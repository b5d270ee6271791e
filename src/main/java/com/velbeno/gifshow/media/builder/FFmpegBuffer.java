/*
 * Records video as a list of segments, each a RecorderEncoder writing its own cached MP4, and
 * joins them into one file on export. newSegment appends an encoder, and addBuffer writes frames
 * to the last one or to a segment handed out earlier by getSegmentFlag. trim and release cancel
 * encoders, while flush, close and getCacheFile finish them. getCacheFile then merges the segment
 * files through MediaUtility, and if that reports failure it rebuilds the output with MP4Builder.
 * The buffer holds no frames itself, so addBitmap and getBitmap do nothing and return false.
 */
package com.velbeno.gifshow.media.builder;

import android.graphics.Bitmap;
import android.util.Log;

import com.velbeno.gifshow.media.buffer.VideoBufferUtils;
import com.velbeno.gifshow.media.util.MediaUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FFmpegBuffer implements VideoBuffer {

    /**
     * Ordered oldest first; the last entry receives frames when addBuffer is given no segment.
     */
    private List<RecorderEncoder> mEncoders = new ArrayList<>();
    private int mWidth;
    private int mHeight;
    /**
     * Frame delay, passed unchanged to each new encoder and to the fallback MP4Builder.
     */
    private int mDelay;

    public FFmpegBuffer(int width, int height, int delay) throws IOException {
        mWidth = width;
        mHeight = height;
        mDelay = delay;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public void newSegment() throws IOException {
        RecorderEncoder encoder = new RecorderEncoder(mWidth, mHeight, mDelay);
        mEncoders.add(encoder);
    }

    @Override
    public VideoBuffer flush(FlushProgressListener listener) {
        // Errors are only logged, so one failing segment does not stop the others from being
        // finished; RecorderEncoder.finish returns at once for a segment that is already finished
        // or cancelled.
        for (final RecorderEncoder e : mEncoders) {
            try {
                e.finish();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return this;
    }

    @Override
    public int getCount() {
        int r = 0;
        // Sums each segment's running total of offsetPrice values, which is not a count of frames.
        for (final RecorderEncoder e : mEncoders) {
            r += e.getCount();
        }
        return r;
    }

    @Override
    public boolean trim(int count) {
        // Any positive count removes and cancels only the newest segment; zero or a negative count
        // cancels all of them through release. The result is true in every case.
        if (count > 0) {
            if (!mEncoders.isEmpty()) {
                RecorderEncoder e = mEncoders.remove(mEncoders.size() - 1);
                e.cancel();
            }
        } else {
            release();
        }
        return true;
    }

    @Override
    public boolean addBuffer(byte[] buffer, int offset, @MediaUtility.FfmpegPixelFormat int pixelFormat, int width, int height, int bufferSize, boolean mirror, int offsetPrice, Object segment) {
        // With a null segment, newSegment must have been called at least once, or get(-1) throws.
        // The encoder's result is not passed on, and this method returns false in every case.
        RecorderEncoder encoder = segment != null ? (RecorderEncoder) segment : mEncoders.get(mEncoders.size() - 1);
        encoder.addBuffer(buffer, offset, pixelFormat, width, height, bufferSize, mirror, offsetPrice);
        return false;
    }

    @Override
    public boolean addBitmap(Bitmap bitmap, int time, boolean square) {
        return false;
    }

    @Override
    public boolean getBitmap(int offset, Bitmap output) {
        return false;
    }

    @Override
    public File getCacheFile() {
        // Segments must be finished before their files are read. Unlike in flush, a finish failure
        // here aborts the export with null.
        for (final RecorderEncoder e : mEncoders) {
            try {
                e.finish();
            } catch (IOException e1) {
                e1.printStackTrace();
                return null;
            }
        }
        File newFile = new File(VideoBufferUtils.LOCAL_CACHE_DIR, "merge-" + System.currentTimeMillis() + ".mp4");
        String[] arr = new String[mEncoders.size()];
        for (int i = 0; i < mEncoders.size(); i++) {
            arr[i] = mEncoders.get(i).getCacheFile().getAbsolutePath();
        }
        // fall back to appending the segments one by one when merging fails
        if (MediaUtility.mergeVideos(arr, newFile.getAbsolutePath()) != 0) {
            MP4Builder builder = null;
            try {
                builder = new MP4Builder(newFile, "", mWidth, mHeight, mDelay);
                for (final String s : arr) {
                    File tmp = new File(s);
                    // Missing files and segments whose reported duration is not positive are
                    // skipped, so an empty segment adds nothing to the fallback output.
                    if (tmp.exists()) {
                        int duration = MediaUtility.getVideoDuration(s);
                        Log.v("Recorder", s + " " + duration);
                        if (duration > 0) {
                            builder.addFile(new File(s), true, false, true, 0, 0);
                        }
                    }
                }
                builder.finish();
            } catch (IOException e) {
                e.printStackTrace();
                // The half-written output is removed, and null is returned instead of a partial
                // file.
                newFile.delete();
                return null;
            }
        }
        return newFile;
    }

    @Override
    public void release() {
        for (final RecorderEncoder e : mEncoders) {
            e.cancel();
        }
        // After clearing, getSegmentFlag and addBuffer with a null segment throw until newSegment
        // is called again.
        mEncoders.clear();
    }

    @Override
    public Object getSegmentFlag() {
        // Returns the live encoder object as the segment handle. Passing it back to addBuffer
        // routes frames to that segment even after newer segments have started.
        return mEncoders.get(mEncoders.size() - 1);
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void close() {
        for (final RecorderEncoder e : mEncoders) {
            try {
                e.finish();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public int getPixelFormat() {
        return 26;
    }
}
