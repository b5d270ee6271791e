/*
 * Defines frame-by-frame access to a video file, with DefaultDecoder backed by
 * MediaMetadataRetriever. open() reads the frame size and duration, and seekByTime() only stores a
 * position. nextBitmap() copies the sync frame closest to that position into the caller's bitmap.
 * nextBitmap() never advances the position itself, so callers must seek before each call to move
 * through the video.
 */
package com.velbeno.plugin.magicemoji.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public interface VideoDecoder {

    void open(File fileName);


    boolean nextBitmap(Bitmap bmp);


    void seekByTime(long timeUs);


    int getWidth();


    int getHeight();


    long getDuration();


    void close();

    int getDelay();

    class DefaultDecoder implements VideoDecoder {

        MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
        private int mWidth;
        private int mHeight;
        private int mVideoDuration;
        private long mCurrentPosition;


        @Override
        public void open(File fileName) {
            mRetriever.setDataSource(fileName.getAbsolutePath());

            Bitmap bitmap = mRetriever.getFrameAtTime();
            mWidth = bitmap.getWidth();
            mHeight = bitmap.getHeight();
            bitmap.recycle();

            // The duration is in milliseconds but seekByTime takes microseconds, so a 3000 ms clip
            // ends at 3,000,000. parseInt throws if the file has no duration entry.
            mVideoDuration = Integer.parseInt(
                    mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        }

        @Override
        public boolean nextBitmap(Bitmap bmp) {

            Bitmap bitmap = mRetriever.getFrameAtTime(mCurrentPosition, MediaMetadataRetriever.OPTION_CLOSEST_SYNC).copy(Bitmap.Config.ARGB_8888, true);
            // The buffer is sized from bmp, so bmp must hold at least as many bytes as the decoded
            // frame. For example, a 720x1280 ARGB_8888 bitmap gives 2880 × 1280 = 3,686,400.
            ByteBuffer imgBuffer = ByteBuffer.allocateDirect(bmp.getRowBytes() * bmp.getHeight());
            bitmap.copyPixelsToBuffer(imgBuffer);
            ((Buffer) imgBuffer).position(0);
            bmp.copyPixelsFromBuffer(imgBuffer);
            bitmap.recycle();
            // Returns true on every call, so this method gives no end-of-stream signal.
            return true;
        }

        @Override
        public void seekByTime(long timeUs) {
            mCurrentPosition = timeUs;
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
        public long getDuration() {
            return mVideoDuration;
        }

        @Override
        public void close() {
            try {
                mRetriever.release();
            } catch (Throwable e) {
                throw rethrow(e);
            }

        }

        @Override
        public int getDelay() {
            return 50;
        }

        // 不包装地重新抛出任意异常（包括受检异常）
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast is erased at runtime, so the original throwable is thrown unchanged. The
            // RuntimeException return type only lets callers write throw rethrow(e).
            throw (T) thrown;
        }
    }
}
