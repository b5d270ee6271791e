/*
 * Wraps a native video decoder handle (mId) opened from a file path. Stream facts such as size,
 * rotation, frame delay and duration are read lazily and cached, and frames are decoded one by one
 * into a Bitmap or a byte array. Every native call goes through mLock and is skipped once close
 * has set mId to 0, so later calls return defaults such as 0, -1, false or null. toBuffer runs a
 * whole conversion: it sizes a VideoBuffer from the frame size, scaled down to the size limit, and
 * from the estimated frame count, then fills it either in native code or by looping nextBitmap.
 */
package com.velbeno.gifshow.media.buffer;

import android.graphics.Bitmap;

import com.velbeno.gifshow.media.builder.OnBuildListener;
import com.velbeno.gifshow.media.builder.VideoBuffer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * 媒体视频解码器
 */
public class MediaDecoder implements Closeable {

    /**
     * 加载动态库
     */
    static {
        // Every native method declared below binds to this library, so it has to load before any
        // decoder is opened; if it is missing, UnsatisfiedLinkError is thrown when the class
        // initializes.
        System.loadLibrary("videoprocessor");
    }

    /**
     * Passed to the native toBuffer as a plain Object and forwards each progress report to the
     * OnBuildListener, returning its answer unchanged; it is only built when a listener is given,
     * so mCallback is not null.
     */
    static class ProgressChangedWrap {
        OnBuildListener mCallback;

        ProgressChangedWrap(OnBuildListener callback) {
            mCallback = callback;
        }

        boolean onProgressChanged(int progress, int total) {
            return mCallback.onProgressChanged(progress, total);
        }

    }
    /**
     * 用于同步的锁
     */
    private final Object mLock = new Object();
    /**
     * 指针 id
     */
    private int mId;
    /**
     * 像素格式类型
     */
    private int mPixelFormat = -1;
    /**
     * 视频宽度
     */
    private int mWidth;
    /**
     * 视频高度
     */
    private int mHeight;
    /**
     * 每帧延时时间
     */
    private int mDelay;
    /**
     * 视频旋转角度
     */
    private int mRotation;
    /**
     * 视频时长
     */
    private long mDuration;
    /**
     * 视频流时长
     */
    private long mVideoDuration;

    /**
     * Frame delay given to the native open call when the decoder was built.
     */
    private int mOutputDelay;
    /**
     * 视频文件
     */
    private File mFile;
    /**
     * Largest allowed side for toBuffer output; 0 or less keeps frames at the decoded size.
     */
    private int mSizeLimit;

    /**
     * 媒体视频解码器，并打开指定路径的文件
     *
     * @param file 视频文件
     * @throws IOException 打开文件失败异常
     */
    public MediaDecoder(File file, int sizeLimit, int outputDelay) throws IOException {
        //  加载文件，创建了一个指针，后续的操作都是这个文件
        mId = open(file.getAbsolutePath(), sizeLimit, outputDelay);
        mFile = file;
        mSizeLimit = sizeLimit;
        mOutputDelay = outputDelay;
    }

    /**
     * 获取缩略图Bitmap
     *
     * @param fromFile  视频文件{@link File}
     * @param boxSize   压缩时边框尺寸
     * @return          缩略图Bitmap {@link Bitmap}
     */
    public static Bitmap getThumbBitmap(File fromFile, int boxSize) {
        // Declared outside the try so that finally can close it whether decoding succeeds, returns
        // false or open throws.
        MediaDecoder mediaDecoder = null;
        try {
            mediaDecoder = new MediaDecoder(fromFile, boxSize, 0);
            Bitmap bitmap = Bitmap.createBitmap(mediaDecoder.getWidth(),
                    mediaDecoder.getHeight(), Bitmap.Config.ARGB_8888);
            // If no first frame can be decoded, the bitmap is dropped and null is returned.
            if (mediaDecoder.nextBitmap(bitmap)) {
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mediaDecoder != null) {
                mediaDecoder.close();
            }
        }
        return null;
    }

    /**
     * 获取像素格式类型
     *
     * @return 像素格式类型
     */
    public int getPixelFormat() {
        // -1 marks a value not yet read; checking before taking the lock lets cached reads skip
        // locking.
        if (mPixelFormat == -1) {
            synchronized (mLock) {
                if (mId != 0)
                    mPixelFormat = getPixelFormat(mId);
            }
        }
        return mPixelFormat;
    }

    public int getWidth() {
        // 0 marks a value not yet read. Width and height are filled together and swapped on a
        // quarter turn: a 1920x1080 stream with rotation 90 or 270 reports width 1080 and height
        // 1920, and whichever getter runs first caches both sides.
        if (mWidth == 0) {
            synchronized (mLock) {
                if (mId != 0) {
                    if (getRotation() % 180 == 90) {
                        mWidth = getHeight(mId);
                        mHeight = getWidth(mId);
                    } else {
                        mWidth = getWidth(mId);
                        mHeight = getHeight(mId);
                    }
                }
            }
        }
        return mWidth;
    }

    public int getHeight() {
        if (mHeight == 0) {
            synchronized (mLock) {
                if (mId != 0) {
                    if (getRotation() % 180 == 90) {
                        mWidth = getHeight(mId);
                        mHeight = getWidth(mId);
                    } else {
                        mWidth = getWidth(mId);
                        mHeight = getHeight(mId);
                    }
                }
            }
        }
        return mHeight;
    }

    public int getDelay() {
        // Delay, rotation and duration use 0 to mean not yet read, so a true value of 0 is fetched
        // from native code again on every call.
        if (mDelay == 0) {
            synchronized (mLock) {
                if (mId != 0)
                    mDelay = getDelay(mId);
            }
        }
        return mDelay;
    }

    public int getRotation() {
        if (mRotation == 0) {
            synchronized (mLock) {
                if (mId != 0)
                    mRotation = getRotation(mId);
            }
        }
        return mRotation;
    }

    public long getDuration() {
        if (mDuration == 0) {
            synchronized (mLock) {
                if (mId != 0)
                    mDuration = getDuration(mId);
            }
        }
        return mDuration;
    }

    public long getVideoDuration() {
        // This method keeps its own cache, separate from the one used by getDuration.
        if (mVideoDuration == 0) {
            synchronized (mLock) {
                if (mId != 0)
                    mVideoDuration = getVideoDuration(mId);
            }
        }
        return mVideoDuration;
    }

    /**
     * 获取当前播放的位置
     *
     * @return 返回当前播放位置
     */
    public long getPosition() {
        // Not cached, because the position moves as frames are read and seeks happen; -1 means the
        // decoder is closed.
        synchronized (mLock) {
            if (mId != 0)
                return getPosition(mId);
        }
        return -1L;
    }

    /**
     * 读取下一份Bitmap
     *
     * @param reuseBitmap 可以使用的 Bitmap 资源
     * @return 读取结果
     */
    public boolean nextBitmap(Bitmap reuseBitmap) {
        synchronized (mLock) {
            if (mId != 0)
                return nextBitmap(mId, reuseBitmap);
        }
        return false;
    }

    /**
     * 读取下一份Buffer数据
     *
     * @param buffer 可以使用的 Buffer 数据
     * @param bufferOffset 数据偏移量
     * @param pixelFormat  像素格式类型
     * @param bufferWidth  图像宽度
     * @param bufferHeight 图像高度
     * @return 读取结果
     */
    public boolean nextFrame(byte[] buffer, int bufferOffset, int pixelFormat, int bufferWidth,
                             int bufferHeight) {
        synchronized (mLock) {
            if (mId != 0)
                return nextFrame(mId, buffer, bufferOffset, pixelFormat, bufferWidth, bufferHeight);
        }
        return false;
    }

    public void seekByTime(long timeUs) {
        synchronized (mLock) {
            if (mId != 0)
                seekByTime(mId, timeUs);
        }
    }

    public VideoBuffer toBuffer() throws IOException {
        return toBuffer(null);
    }
    /**
     * 将视频文件转换成缓存视频，以缓存视频的形式存储
     *
     * @return 缓存视频的缓存文件 {@link VideoBuffer}
     */
    public VideoBuffer toBuffer(OnBuildListener listener) throws IOException {
        synchronized (mLock) {
            if (mId != 0) {
                int width = getWidth();
                int height = getHeight();
                // Scales so the longer side equals mSizeLimit while keeping the aspect ratio:
                // 1280x720 with a limit of 500 gives scale 0.390625 and 500x281, which
                // VideoBufferUtils.create then rounds down to the even size 500x280.
                if (mSizeLimit > 0 && Math.max(width, height) > mSizeLimit) {
                    float scale = (float) mSizeLimit / Math.max(width, height);
                    width = (int) (width * scale);
                    height = (int) (height * scale);
                }
                // Capacity is the estimated frame count, duration / delay, plus 5 spare slots,
                // e.g. 10000 / 40 + 5 = 255; when the delay is 0 this integer division throws
                // ArithmeticException.
                VideoBuffer buffer = VideoBufferUtils.create(getPixelFormat(),
                        width, height, (int) (getDuration() / getDelay() + 5));
                if (toBuffer(buffer, listener)) {
                    // On success the buffer is flushed and handed to the caller; on failure or
                    // cancellation it is closed and null is returned.
                    buffer.flush(null);
                    return buffer;
                }
                buffer.close();
            }
        }
        return null;
    }

    /**
     * 将视频文件转换成 {@link VideoBuffer}
     *
     * @param builder  {@link VideoBuffer}
     * @param listener {@link OnBuildListener}
     * @return 是否转换成功
     * @throws IOException IO流操作IOException
     */
    public boolean toBuffer(VideoBuffer builder, OnBuildListener listener)
            throws IOException {
        synchronized (mLock) {
            if (mId != 0) {
                // A NativeBuffer is filled entirely in native code from the two handles, without
                // the Java frame loop or the flush below.
                if (builder instanceof NativeBuffer) {
                    return toBuffer(mId, builder.getId(), listener != null ?
                            new ProgressChangedWrap(listener) : null);
                }
                Bitmap bitmap = Bitmap.createBitmap(builder.getWidth(), builder.getHeight(),
                        Bitmap.Config.ARGB_8888);
                // Total used for progress, e.g. 10000 / 40 = 250; reported progress is capped at
                // it because the real number of frames can exceed this estimate.
                int count = (int) (getDuration() / getDelay());
                int i = 0;
                while (nextBitmap(bitmap)) {
                    builder.addBitmap(bitmap, 0, false);
                    // i is increased before reporting, so the first frame reports 1 of count. If
                    // the listener answers true, the loop stops and false is returned without a
                    // flush.
                    if (listener != null && i++ >= 0
                            && listener.onProgressChanged(Math.min(i, count), count)) {
                        return false;
                    }
                }
                builder.flush(null);
                return true;
            }
        }
        return false;
    }

    public int getId() {
        return mId;
    }

    @Override
    public void close() {
        synchronized (mLock) {
            if (mId != 0) {
                try {
                    // finally resets mId even if the native close throws, so later calls,
                    // including a second close, do nothing.
                    close(mId);
                } finally {
                    mId = 0;
                }
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Releases the handle if the owner never called close; close does nothing when the
            // handle is already released.
            close();
        } finally {
            super.finalize();
        }
    }

    // 视频文件的打开与关闭操作
    // 在 native 中实现
    private static native int open(String path, int sizeLimit, int outputDelay) throws IOException;

    private static native void seekByTime(int id, long timestampUs);

    private static native void close(int id);

    // 各类信息获取操作
    // 在 native 中实现
    private static native int getPixelFormat(int id);

    private static native int getWidth(int id);

    private static native int getHeight(int id);

    private static native int getDelay(int id);

    private static native long getPosition(int id);

    private static native long getDuration(int id);

    private static native long getVideoDuration(int id);

    private static native int getRotation(int id);

    // 数据读取操作
    // 在 native 中执行
    private static native boolean nextBitmap(int id, Bitmap reuseBitmap);

    private static native boolean nextFrame(int id, byte[] buffer, int bufferOffset, int bufferSpan,
                                            int bufferWidth, int bufferHeight);

    // 数据格式转换操作
    // 在 native 中执行
    private static native boolean toBuffer(int decoderId, int bufferId, Object listener);

}
