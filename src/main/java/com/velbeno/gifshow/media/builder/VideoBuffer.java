/*
 * Contract for a store of video frames recorded in segments. Frames are appended per segment,
 * counted, trimmed and flushed, then exported as a file or read back as bitmaps.
 * MP4Builder.compose consumes one by flushing it, then either composing it natively or reading its
 * frames through getBitmap.
 */
package com.velbeno.gifshow.media.builder;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.velbeno.gifshow.media.util.MediaUtility;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public interface VideoBuffer extends Closeable {

    int getWidth();

    int getHeight();

    void newSegment() throws IOException;

    VideoBuffer flush(FlushProgressListener listener);

    interface FlushProgressListener {
        boolean onFlushProgressUpdate(VideoBuffer buffer, long offset, long total);
    }

    int getCount();

    boolean trim(int count);

    boolean addBuffer(byte[] buffer, int offset, @MediaUtility.FfmpegPixelFormat int pixelFormat, int width, int height, int bufferSize, boolean mirror, int offsetPrice, Object segment);

    boolean addBitmap(Bitmap bitmap, int offsetPrice, boolean mirror);

    boolean getBitmap(int offset, Bitmap bmp);

    /**
     * Handle of the current segment, accepted as the segment argument of addBuffer.
     */
    Object getSegmentFlag();

    int getId();

    @MediaUtility.FfmpegPixelFormat
    int getPixelFormat();

    @Nullable
    File getCacheFile();

    // 释放所有资源
    void release();

    @Override
    void close();
}
