/*
 * Wraps a native slideshow timeline built either from a config string or from a preset type, sized
 * by a SlideshowConfig. The config stays attached to the instance, so loadImageByIndex and
 * loadResourceByName can pass texture requests to its callback. Once created, the timeline is
 * driven with start, update or updateTo, render and clear, stopped with end, and freed with
 * release. Both factories return null instead of an instance when native creation yields 0.
 */
package org.wysaid.nativePort;

public class CGESlideshowTimeLine {

    static {
        NativeLibraryLoader.load();
    }

    /**
     * Only the ordinal of a constant reaches native code, so declaration order is the type code:
     * START_INDEX is 0, CLASSIC 1, PIANO 2, with TOTAL_NUM last. Inserting or reordering constants
     * changes which preset each name selects.
     */
    public enum SlideshowType {
        START_INDEX,
        CLASSIC,            // 经典
        PIANO,              // 钢琴曲
        SHADING,            // 遮罩
        TRANSVERSE,         // 网格横向切换
        FADEII,             // 强力渐变
        RHYTHM,             // 动感节奏
        BRISK,              // 轻松活泼
        OLD_TIMES ,         // 岁月如梭
        ONE_DAY,            // 哪知一日不相思
        MEMORY,             // 回忆篇章
        LIFE,               // 栩栩如生
        TRAVEL_HAPPY,       // 一路顺风
        SWEET_LOVE,         // 甜蜜的爱
        PHOTOGRA_PHPOSTURE, //知行合一
        MORNING,            //一日之晨
        OLD_MEMORY,         //往日回忆
        MEMORY_STYLE,       //流年似水
        JUST_DO,            //世界微笑
        WORLD,
        TOTAL_NUM
    }

    /**
     * Supplied by the caller to produce a texture either for the image at a given index or for a
     * named resource.
     */
    public interface SlideshowTextureLoadCallback {
        CGENativeLibrary.TextureResult loadImage(int index);
        CGENativeLibrary.TextureResult loadResource(String key);
    }

    /**
     * Plain holder: totalImageNum is read only by createWithType, while width and height feed both
     * factories.
     */
    public static class SlideshowConfig {
        public int totalImageNum;
        public int width;
        public int height;
        public SlideshowTextureLoadCallback loadTextureCallback;
    }

    protected long mNativeAddress;
    protected SlideshowConfig mConfig;
    protected float mTotalTime;

    /**
     * Returns null when there is no config or no callback, so callers must handle a missing
     * texture.
     */
    public CGENativeLibrary.TextureResult loadImageByIndex(int index) {
        return (mConfig != null && mConfig.loadTextureCallback != null) ? mConfig.loadTextureCallback.loadImage(index) : null;
    }

    public CGENativeLibrary.TextureResult loadResourceByName(String key) {
        return (mConfig != null && mConfig.loadTextureCallback != null) ? mConfig.loadTextureCallback.loadResource(key) : null;
    }

    public SlideshowConfig getConfig() {
        return mConfig;
    }

    /**
     * Protected so that instances come from the factories, which attach the native handle after
     * construction.
     */
    protected CGESlideshowTimeLine(SlideshowConfig config) {
        mConfig = config;
    }

    /**
     * Reads param.width and param.height, so a null param throws NullPointerException here; the
     * config string is passed through unchanged.
     */
    public static CGESlideshowTimeLine createWithConfig(String config, SlideshowConfig param) {
        CGESlideshowTimeLine ret = new CGESlideshowTimeLine(param);

        ret.mNativeAddress = ret.nativeCreateSlideshowByConfig(config, param.width, param.height);

        return ret.mNativeAddress == 0 ? null : ret;
    }

    /**
     * For PIANO with totalImageNum 5 and a 720x1280 size, native code receives type 2, count 5,
     * width 720 and height 1280.
     */
    public static CGESlideshowTimeLine createWithType(SlideshowType type, SlideshowConfig param) {

        CGESlideshowTimeLine ret = new CGESlideshowTimeLine(param);

        ret.mNativeAddress = ret.nativeCreateSlideshowByType(type.ordinal(), param.totalImageNum, param.width, param.height);

        return ret.mNativeAddress == 0 ? null : ret;
    }

    /**
     * Zeroing the handle keeps a repeated release from freeing twice.
     */
    public void release() {
        if(mNativeAddress != 0) {
            nativeRelease(mNativeAddress);
            mNativeAddress = 0;
        }
    }

    public boolean update(float dt) {
        // Returns whatever native code reports after advancing the timeline by dt.
        return nativeUpdate(mNativeAddress, dt);
    }

    public void updateTo(float time) {
        nativeUpdateTo(mNativeAddress, time);
    }

    public void start(float t) {
        nativeStart(mNativeAddress, t);
    }

    public void end() {
        nativeEnd(mNativeAddress);
    }

    public void render() {
        nativeRender(mNativeAddress);
    }

    public void clear(boolean color, boolean depth) {
        nativeClear(mNativeAddress, color, depth);
    }

    public float getTotalTime() {
        return nativeGetTotalTime(mNativeAddress);
    }

    public float getCurrentTime() {
        return nativeGetCurrentTime(mNativeAddress);
    }

    protected native long nativeCreateSlideshowByType(int type, int imageCount, int width, int height);
    protected native long nativeCreateSlideshowByConfig(String config, int width, int height);
    protected native void nativeRelease(long address);

    protected native boolean nativeUpdate(long addr, float dt);
    protected native void nativeUpdateTo(long addr, float time);

    protected native void nativeStart(long addr, float t);
    protected native void nativeEnd(long addr);

    protected native void nativeRender(long addr);
    protected native void nativeClear(long addr, boolean color, boolean depth);

    protected native float nativeGetTotalTime(long addr);
    protected native float nativeGetCurrentTime(long addr);
}
