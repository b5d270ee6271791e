package com.velbeno.gifshow.media.buffer;

import android.graphics.Bitmap;
import android.util.Log;

import com.velbeno.gifshow.media.builder.VideoBuffer;
import com.velbeno.gifshow.media.util.MediaUtility;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * {@link VideoBuffer}的实现类{@code NativeBuffer}
 * 用来对缓存视频进行操作，并包含了一个本地方法
 */
public class NativeBuffer implements VideoBuffer {
    static {
        // Loads the same native library as MediaDecoder. The natives below require it.
        System.loadLibrary("videoprocessor");
    }

    // 用于存储底层代码生成的Buffer
    protected File mCacheFile;
    /**
     * 0 means there is no native handle. Every native call is guarded on a non-zero value.
     */
    protected int mId;
    protected int mPixelFormat;
    protected int mWidth;
    protected int mHeight;
    /**
     * The largest count seen before a trim. When it exceeds the current count, getCacheFile writes
     * a trimmed copy and close removes the original file.
     */
    private int mRecordMaxCnt;
    /**
     * Set by addBuffer and addBitmap. Cleared in getCacheFile after a flush, so the returned file
     * includes all added frames.
     */
    private boolean mWaitFlush;
    private File mTrimFile;

    /**
     * 创建VideoBuffer，将VideoBuffer缓存到{@link VideoBufferUtils#LOCAL_CACHE_DIR}中
     * 的bfr文件中
     *
     * @param pixelFormat 像素格式类型
     * @param width       缓存视频宽度
     * @param height      缓存视频高度
     * @param count       缓存视频帧数
     * @throws IOException 操作IO流异常
     */
    public NativeBuffer(int pixelFormat, int width, int height, int count) throws IOException {
        // The mkdirs result is ignored. createNewFile throws IOException if the directory is still
        // missing.
        File dir = new File(VideoBufferUtils.LOCAL_CACHE_DIR);
        dir.mkdirs();
        //  创建本地目录
        mCacheFile = new File(dir, "native-" + new Random().nextLong() + ".bfr");
        // The file is deleted and recreated so native code starts from an empty file. The path is
        // passed only if the file exists; otherwise create receives null.
        mCacheFile.delete();
        //  先删除
        mCacheFile.createNewFile();
        //  再创建
        mId = create(pixelFormat,
                width, height, count, mCacheFile != null &&
                        mCacheFile.exists() ? mCacheFile.getAbsolutePath() : null);
        // If create returns 0, the object still exists, but every accessor and operation returns
        // its default.
        mPixelFormat = pixelFormat;
        mWidth = width;
        mHeight = height;
    }

    /**
     * NativeBuffer没有New segment操作，默认不实现
     */
    @Override
    public void newSegment() throws IOException {
    }

    /**
     * @return 对NativeBuffer没有特定对象进行segment操作
     */
    @Override
    public Object getSegmentFlag() {
        return null;
    }

    /**
     * 打开一个指定文件路径并生成VideoBuffer
     *
     * @param path 需要打开的路径
     * @throws IOException 操作IO流异常
     */
    public NativeBuffer(String path) throws IOException {
        // open reports failure by throwing. If it returns 0, the format and size stay 0.
        mId = open(path);
        mCacheFile = new File(path);
        mPixelFormat = mId == 0 ? 0 : getPixelFormat(mId);
        mWidth = mId == 0 ? 0 : getWidth(mId);
        mHeight = mId == 0 ? 0 : getHeight(mId);
    }

    /**
     * 获取当前指针的指向
     *
     * @return 当前指针指向
     */
    @Override
    public int getId() {
        return mId;
    }

    /**
     * 返回当前视频缓存的像素格式
     *
     * @return 返回当前视频缓存的像素格式
     */
    @Override
    @MediaUtility.FfmpegPixelFormat
    public int getPixelFormat() {
        return mPixelFormat;
    }

    /**
     * 返回当前生成的VideoBuffer的宽度
     *
     * @return 返回VideoBuffer的宽度
     */
    @Override
    public int getWidth() {
        return mWidth;
    }

    /**
     * 返回当前生成的VideoBuffer的高度
     *
     * @return 返回VideoBuffer的高度
     */
    @Override
    public int getHeight() {
        return mHeight;
    }

    /**
     * 将图像缓存到文件中，获取当前VideoBuffer
     *
     * @param listener 回调
     * @return 返回当前VideoBuffer
     */
    @Override
    public VideoBuffer flush(FlushProgressListener listener) {
        // The listener is called outside the lock and only after a successful native flush, with
        // the count as both progress and total. The method always returns this.
        boolean flushed = false;
        synchronized (this) {
            if (mId != 0) {
                try {
                    flush(mId);
                    flushed = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (listener != null && flushed) {
            listener.onFlushProgressUpdate(this, getCount(), getCount());
        }
        return this;
    }

    /**
     * 提供缓存中图像的数目
     *
     * @return 缓存中图像的数目
     */
    @Override
    public synchronized int getCount() {
        if (mId != 0) {
            int cnt = getCount(mId);
            // A negative native count is logged and reported as 0.
            if (cnt < 0) {
                Log.d("Sogame", "ks://error ,  BufferCountError, name, NativeBuffer");
                cnt = 0;
            }
            return cnt;
        }
        return 0;
    }

    /**
     * 对当前VideoBuffer中缓存进行裁剪，去除其中的部分图片
     *
     * @param count 裁剪后的数目
     * @return 裁剪是否执行成功
     */
    @Override
    public synchronized boolean trim(int count) {
        // The count is recorded before trimming so that a later comparison can tell trimming
        // happened. For example, 100 frames trimmed to 60 leaves mRecordMaxCnt 100 against a count
        // of 60.
        mRecordMaxCnt = Math.max(getCount(), mRecordMaxCnt);
        if (mId != 0)
            return trim(mId, count);
        return false;
    }

    /**
     * 向文件中添加图像的buffer
     *
     * @param buffer      原图像buffer
     * @param itemIndex   图像所在缓存中的结构
     * @param pixelFormat 图像的像素格式
     * @param width       图像的宽度
     * @param height      图像的高度
     * @param itemSpan    图像buffer的长度
     * @param autoFlush   是否自动调用flush操作
     * @param delay       用于最终导致videoBuffer输出速度
     * @return 是否添加成功
     */
    @Override
    public synchronized boolean addBuffer(byte[] buffer, int itemIndex,
                                          @MediaUtility.FfmpegPixelFormat int pixelFormat,
                                          int width, int height, int itemSpan, boolean autoFlush, int delay, Object segmentFlag) {
        if (mId != 0) {
            mWaitFlush = true;
            return addBuffer(mId, buffer, itemIndex, pixelFormat, width, height, itemSpan, autoFlush, delay);
        }
        return false;
    }

    /**
     * 主要用于向VideoBuffer增加Bitmap对象
     *
     * @param bitmap    原图像Bitmap
     * @param delay     用于最终导致videoBuffer输出速度
     * @param autoFlush 是否自动调用flush操作
     * @return 是否添加成功
     */
    @Override
    public synchronized boolean addBitmap(Bitmap bitmap, int delay, boolean autoFlush) {
        if (mId != 0) {
            mWaitFlush = true;
            return addBitmap(mId, bitmap, delay, autoFlush);
        }
        return false;
    }

    /**
     * 从VideoBuffer获取对应结构的图像的Buffer
     *
     * @param itemIndex         需要获取的图像索引
     * @param frame             获取的Buffer
     * @param frameOffset       Buffer的offset
     * @param frameSpan         Buffer的span
     * @param wantedFrameWidth  希望的Buffer的像素宽度
     * @param wantedFrameHeight 希望的Buffer的像素高度
     * @return 是否获取成功
     */
    public synchronized boolean getBuffer(int itemIndex, byte[] frame, int frameOffset,
                                          int frameSpan, int wantedFrameWidth, int wantedFrameHeight) {
        if (mId != 0)
            return getBuffer(mId, itemIndex, frame, frameOffset,
                    frameSpan, wantedFrameWidth, wantedFrameHeight);
        return false;
    }

    /**
     * 获取对应结构的Bitmap
     *
     * @param itemIndex 需要获取的图像索引
     * @param bitmap    具体获取到的Bitmap
     * @return 是否获取成功
     */
    @Override
    public synchronized boolean getBitmap(int itemIndex, Bitmap bitmap) {
        if (mId != 0) {
            return getBitmap(mId, itemIndex, bitmap);
        }
        return false;
    }

    /**
     * 返回缓存的File
     *
     * @return 返回当前的缓存File
     */
    @Override
    public synchronized File getCacheFile() {
        // Pending additions are flushed first so the file on disk matches the buffer. If that flush
        // fails, null is returned and the flush is tried again on the next call.
        if (mWaitFlush && mId != 0) {
            try {
                flush(mId);
                mWaitFlush = false;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        if (mId != 0 && mRecordMaxCnt > getCount()) {
            // One trim file is reused across calls and deleted before each rewrite. If save fails,
            // it is removed and the untrimmed mCacheFile is returned.
            if (mTrimFile == null) {
                mTrimFile = new File(VideoBufferUtils.LOCAL_CACHE_DIR, "native-" +
                        new Random().nextLong() + ".bfr");
            } else {
                mTrimFile.delete();
            }
            try {
                save(mId, mTrimFile.getAbsolutePath());
                return mTrimFile;
            } catch (IOException e) {
                e.printStackTrace();
                if (mTrimFile != null) {
                    mTrimFile.delete();
                    mTrimFile = null;
                }
            }
        }
        return mCacheFile;
    }

    /**
     * 释放当前资源
     */
    @Override
    public synchronized void release() {
        // close runs first so the native handle is gone before the files are deleted.
        close();
        mCacheFile.delete();
        if (mTrimFile != null) {
            mTrimFile.delete();
        }
    }

    /**
     * 关闭当前VideoBuffer对应的指针
     */
    @Override
    public synchronized void close() {
        if (mId != 0) {
            //  如果之前记录的最大数目大于现在VideoBuffer中的数目（已被裁剪）
            if (mRecordMaxCnt > getCount() && mTrimFile != null && mTrimFile.exists()) {
                mCacheFile.delete();
            }

            // mId is reset in finally, so a throwing release still marks the buffer closed and
            // makes close idempotent.
            try {
                release(mId);
            } finally {
                mId = 0;
            }
        }
    }

    /**
     * 垃圾回收
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    /**
     *
     * 底层创建VideoBuffer的方法
     *
     * @param pixelForm  图像的像素格式
     * @param width      VideoBuffer的宽度
     * @param height     VideoBuffer的高度
     * @param capability 图像结构的数目
     * @param cachePath  缓存路径的文件名
     * @return 返回处理后的指针指向
     */
    private static native int create(int pixelForm, int width, int height,
                                     int capability, String cachePath);

    /**
     * 底层刷新方法
     *
     * @param id 需要刷新的指针指向
     */
    private static native void flush(int id) throws IOException;

    /**
     * 底层收集图像Buffer的方法
     *
     * @param id                 当前指针的指向
     * @param indexNo            首先获取到的图像所在结构
     * @param frame              获取的Buffer
     * @param frameOffset        Buffer的offset
     * @param frameSpan          Buffer的span
     * @param wantedFrameWidth   希望的Buffer的像素宽度
     * @param wantedFrameHeight  希望的Buffer的像素高度
     * @return 是否获取成功
     */
    private static native boolean getBuffer(int id, int indexNo, byte[] frame, int frameOffset,
                                            int frameSpan, int wantedFrameWidth, int wantedFrameHeight);

    private static native boolean getBitmap(int id, int i, Bitmap bitmap);

    private static native boolean addBitmap(int id, Bitmap bitmap, int i, boolean b);

    private static native boolean addBuffer(int id, byte[] buffer, int itemIndex,
                                            int pixelFormat, int width, int height, int itemSpan, boolean autoFlush, int delay);

    /**
     * 底层统计图像数目方法
     *
     * @param id 当前指针的指向
     * @return 返回图像的数目
     */
    private static native int getCount(int id);

    private static native int getPixelFormat(int id);

    private static native int getWidth(int id);

    private static native int getHeight(int id);

    private static native boolean trim(int id, int count);

    /**
     * 底层打开文件方法
     *
     * @param path 需要打开的路径
     * @return 打开的指针
     */
    private static native int open(String path) throws IOException;

    private static native int getItemSize(int id);

    private static native void save(int id, String path) throws IOException;

    /**
     * 底层关闭方法
     *
     * @param id 需要关闭的指针
     */
    private static native void release(int id);
}
