/*
 * Holds a handle to a native move effect and forwards configuration and drawing to it. Point
 * stores a start and end coordinate, and lists of points are flattened into float arrays for the
 * native side. render() turns an absolute playback time into an accumulated effect time, rescaling
 * it when the native frame duration changes, then updates the native time and draws into a
 * texture. After release() or a failed creation, the setters do nothing, getFrameTime() returns -1
 * and render() returns false.
 */
package org.wysaid.nativePort;

import java.util.List;
import java.util.Locale;

public final class CGEMoveEffectWrapper {
    /**
     * Native handle; 0 means creation failed or release() has run.
     */
    private long mSelf;
    /**
     * Also starts as true when creation returned 0, so the setters treat a failed creation like a
     * released effect.
     */
    private boolean isRelease;

    /**
     * Effect time accumulated across render() calls, in ms.
     */
    private long mCacheCurrentTime;
    /**
     * Frame duration seen at the last render, used to detect a change.
     */
    private long mCacheFrameTime;
    /**
     * The time argument of the previous render() call; starts at 0, so the first call adds its
     * whole time value.
     */
    private long mCacheLastRunTime;

    /**
     * A start (fx, fy) and end (tx, ty) coordinate pair in integer units.
     */
    public static class Point {
        private int fx;
        private int fy;
        private int tx;
        private int ty;

        public Point() {
        }

        public Point(int fx, int fy, int tx, int ty) {
            this.fx = fx;
            this.fy = fy;
            this.tx = tx;
            this.ty = ty;
        }

        public void setStartCoordinate(int x, int y) {
            fx = x;
            fy = y;
        }

        public void setEndCoordinate(int x, int y) {
            tx = x;
            ty = y;
        }

        @Override
        public boolean equals(Object object) {
            // All four coordinates must match.
            if (!(object instanceof Point)) return false;
            Point f = (Point) object;
            return f.tx == tx
                    && f.ty == ty
                    && f.fx == fx
                    && f.fy == fy;
        }

        @Override
        public String toString() {
            return String.format(Locale.CHINA, "(%d, %d)->(%d, %d)", fx, fy, tx, ty);
        }

        /**
         * 起点与(x, y)之间的直线距离
         *
         * @param x
         * @param y
         * @return 起点到(x, y)的距离
         */
        public int distance(int x, int y) {
            // The result is truncated: from (0,0), the point (3,4) gives 5, but (1,1) gives 1
            // rather than 1.41.
            return (int) Math.sqrt(Math.pow(fx - x, 2) + Math.pow(fy - y, 2));
        }
    }

    public CGEMoveEffectWrapper() {
        mSelf = nativeCreateMoveEffect();
        isRelease = mSelf == 0;
        initCacheFrameTime();
    }

    private void initCacheFrameTime() {
        if (!isActive()) {
            return;
        }
        // Seeds the cache so the first render() does not treat the frame duration as changed.
        mCacheFrameTime = nativeGetOneFrameTime(mSelf);
    }

    public void setFrameTime(long frameTime) {//ms
        // Zero or negative durations are ignored.
        if (frameTime <= 0) {
            return;
        }
        if (isRelease) {
            return;
        }
        nativeSetOneFrameTime(mSelf, frameTime);
    }

    public void setFrameTime(double second) {
        // Seconds are truncated to ms: 0.0333 gives 33, and anything under 0.001 gives 0, which
        // the overload above ignores.
        setFrameTime((long) (1000.0 * second));
    }

    public boolean isActive() {
        return mSelf != 0;
    }

    public long getFrameTime() {
        if (isRelease) {
            // -1 marks a released effect; the native value is returned otherwise.
            return -1;
        }
        return nativeGetOneFrameTime(mSelf);
    }


    public void setMeshEnable(boolean state) {
        if (isRelease) {
            return;
        }
        nativeMeshEnable(mSelf, state);
    }

    /**
     * 将数值限制在0到1之间
     *
     * @param f 输入值
     */
    private float trim(float f) {
        // Clamps to [0, 1]: 1.5 becomes 1 and -0.2 becomes 0.
        return Math.min(Math.max(0f, f), 1f);
    }

    public void setMeshColor(float r, float g, float b, float a) {
        if (isRelease) {
            return;
        }
        nativeMeshColor(mSelf, trim(r), trim(g), trim(b), trim(a));
    }

    public void setEmptyPoints() {
        if (isRelease) {
            return;
        }
        if (!isActive()) {
            return;
        }
        nativeSetEmptyPoint(mSelf);
    }

    public void setBorderWidth(float borderWidth) {
        if (isRelease) {
            return;
        }
        if (!isActive()) {
            return;
        }
        nativeSetBorder(mSelf, borderWidth);
    }

    public void setSize(int width, int height) {
        // Sizes below 1 in either dimension are ignored.
        if (width < 1 || height < 1) {
            return;
        }
        if (isRelease) {
            return;
        }
        nativeSetSize(mSelf, width, height);
    }

    /**
     * @param list ex:list.add(new Point(0,0,10,10));
     *             注意此参数下不会进行归一化
     */
    public void setMovePoint(List<Point> list) {
        if (list == null || list.size() < 1) {
            return;
        }
        // Four floats per point, in the order fx, fy, tx, ty; two points give an array of 8.
        float[] coordinate = new float[list.size() * 4];
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            Point point = list.get(i);
            coordinate[index++] = point.fx;
            coordinate[index++] = point.fy;
            coordinate[index++] = point.tx;
            coordinate[index++] = point.ty;
        }
        // The array is built before this check, so a released effect still walks the list but
        // passes nothing on.
        if (isRelease) {
            return;
        }
        nativeSetMovePointNotNormalization(mSelf, coordinate);
    }

    /**
     * @param list ex:list.add(new Point(0,0,10,10));
     *             使用此方法会对array内数值进行归一化操作
     */
    public void setMovePointNormalizing(List<Point> list) {
        if (list == null || list.size() < 1) {
            return;
        }
        float[] coordinate = new float[list.size() * 4];
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            Point point = list.get(i);
            coordinate[index++] = point.fx;
            coordinate[index++] = point.fy;
            coordinate[index++] = point.tx;
            coordinate[index++] = point.ty;
        }
        if (isRelease) {
            return;
        }
        nativeSetMovePoint(mSelf, coordinate);
    }

    public void release() {
        // A second call returns here, so the native release runs only once.
        if (isRelease) {
            return;
        }
        nativeRelease(mSelf);
        mSelf = 0;
        isRelease = true;
    }

    public void setDebugLog(boolean enable) {
        if (mSelf == 0) {
            return;
        }
        nativeSetDebugLog(mSelf, enable);
    }

    /**
     * @param time   long 以ms为单位的绝对播放时间，与帧率无关
     * @param width  int
     * @param height int
     * @param target 纹理id
     */
    public boolean render(long time, int width, int height, int target) {
        // isActive() also catches a failed creation.
        if (isRelease || !isActive()) {
            return false;
        }
        long curFrameTime = nativeGetOneFrameTime(mSelf);
        // A time that goes back, for example after a seek from 1000 to 400, gives dt 0, so the
        // accumulated time never decreases; it advances again from the new time on the next call.
        long dt = time - mCacheLastRunTime;
        if (dt <= 0) {
            dt = 0;
        }
        if (mCacheFrameTime != curFrameTime) {//帧时长改变时按比例换算当前时间
            // Keeps only the position within the current frame and scales it to the new duration:
            // cached 250 with old 100 and new 200 gives 250 % 100 = 50, 50 / 100 = 0.5, and 0.5 ×
            // 200 = 100.
            mCacheCurrentTime = (long) (mCacheCurrentTime % mCacheFrameTime / (1.0f * mCacheFrameTime) * curFrameTime);//此处除以1.0f是为了防止因为long的原因造成结果为0！
        }
        // Recorded after the rescale, so the next dt is measured from this call.
        mCacheLastRunTime = time;
        mCacheCurrentTime += dt;
        mCacheFrameTime = curFrameTime;
        // The native time is not pushed for zero or negative times, but the frame is still drawn
        // with the last time set.
        if (time > 0) {//时间非正时不更新
            nativeUpdateTime(mSelf, mCacheCurrentTime);
        }
        return nativeRender(mSelf, width, height, target);
    }

    /**
     * @param time   double 以秒为单位的绝对播放时间，与帧率无关
     * @param width  int
     * @param height int
     * @param target 纹理id
     */
    public boolean render(double time, int width, int height, int target) {
        // Seconds become ms by truncation, as in setFrameTime(double).
        return render((long) (time * 1000.0), width, height, target);
    }

    private native long nativeCreateMoveEffect();

    private native boolean nativeRender(long self, int width, int height, int target);

    private native void nativeRelease(long self);

    private native void nativeUpdateTime(long self, long time);

    private native void nativeSetSize(long self, int width, int height);

    private native void nativeMeshColor(long self, float r, float g, float b, float a);

    private native void nativeMeshEnable(long self, boolean enable);

    private native void nativeSetEmptyPoint(long self);

    private native void nativeSetMovePoint(long self, float[] array);

    private native void nativeSetOneFrameTime(long self, long time);

    private native void nativeSetDebugLog(long self, boolean enable);

    private native void nativeSetMovePointNotNormalization(long self, float[] array);

    private native void nativeSetBorder(long self, float width);

    private native long nativeGetOneFrameTime(long self);
}
