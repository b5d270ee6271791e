/*
 * Wraps a native particle filter behind a Java object that holds only the native handle. The
 * constructor builds the filter from an assets directory and file name. Per-frame inputs are
 * pushed into the native side before render() draws: audio and current time, face count, points
 * and attitude, pose, gesture and touch events. Every public method first checks that the handle
 * is nonzero. After release(), or if creation returned 0, commands do nothing and the two queries
 * return false.
 */
package org.wysaid.nativePort;

import android.graphics.PointF;

import java.nio.FloatBuffer;

public class CGE2DParticleFilterWrapper {
    /**
     * Handle returned by nativeCreateFilter; while it is 0, every method skips its native call.
     */
    private long mNativeAddress;

    static {
        // Runs once when the class initializes, so the native library is loaded before any
        // constructor or native method runs.
        NativeLibraryLoader.load();
    }

    public CGE2DParticleFilterWrapper(String assetsDir, String fileName) {
        // The result is not checked here; a 0 handle leaves the wrapper inert rather than
        // throwing.
        mNativeAddress = nativeCreateFilter(assetsDir, fileName);
    }

    public void release() {
        if (mNativeAddress != 0) {
            nativeReleaseFilter(mNativeAddress);
            // Zeroing the handle makes a second release() and any later call a no-op instead of
            // reaching freed native memory.
            mNativeAddress = 0;
        }
    }

    public void setCacheManager(CGECacheManagerWrapper cacheManager) {
        // A null manager is ignored. A manager whose own address is 0 is still forwarded as 0.
        if(mNativeAddress != 0 && cacheManager != null) {
            nativeSetCacheManager(mNativeAddress, cacheManager.getNativeAddress());
        }
    }

    public boolean needInputImage() {
        if (mNativeAddress != 0) {
            return nativeNeedInputImage(mNativeAddress);
        }
        // False also covers the released case, so callers cannot tell "not needed" from "no
        // filter".
        return false;
    }

    public boolean needFace() {
        if (mNativeAddress != 0) {
            return nativeNeedFace(mNativeAddress);
        }
        return false;
    }

    public void updateAudioTime(float time) {
        if(mNativeAddress != 0) {
            nativeUpdateAudioTime(mNativeAddress, time);
        }
    }

    public void updateCurrentTime(float time) {
        if(mNativeAddress != 0) {
            nativeUpdateCurrentTime(mNativeAddress, time);
        }
    }

    public void updateFaceCount(int count) {
        if(mNativeAddress != 0) {
            nativeUpdateFaceCount(mNativeAddress, count);
        }
    }

    public void updateFace(int index, FloatBuffer facePosArray) {
        if(mNativeAddress != 0) {
            // The native signature takes the buffer before the index, the reverse of this method's
            // parameter order.
            nativeUpdateFace(mNativeAddress, facePosArray, index);
        }
    }

    public void updateFaceAttitude(int index, float roll, float yaw, float pitch) {
        if(mNativeAddress != 0) {
            nativeUpdateFaceAttitude(mNativeAddress, index, roll, yaw, pitch);
        }
    }

    public void updatePose(FloatBuffer pos, boolean flip) {
        if(mNativeAddress != 0) {
            nativeUpdatePose(mNativeAddress, pos, flip);
        }
    }

    public void updateGesture(int gestureType, float posX, float posY, float rotation, double currentTime, double outTime) {
        if(mNativeAddress != 0) {
            nativeUpdateGesture(mNativeAddress, gestureType, posX, posY, rotation, currentTime, outTime);
        }
    }

    public void onTouchBegin(PointF touchPosition) {
        if(mNativeAddress != 0) {
            // The point is read only when the handle is live, so a null touchPosition throws
            // NullPointerException only in that case; the same holds for move and end.
            nativeTouchBegan(mNativeAddress, touchPosition.x, touchPosition.y);
        }
    }

    public void onTouchMove(PointF touchPosition) {
        if(mNativeAddress != 0) {
            nativeTouchMove(mNativeAddress, touchPosition.x, touchPosition.y);
        }
    }

    public void onTouchEnd(PointF touchPosition) {
        if(mNativeAddress != 0) {
            nativeTouchEnd(mNativeAddress, touchPosition.x, touchPosition.y);
        }
    }

    public void clear() {
        if(mNativeAddress != 0) {
            nativeClear(mNativeAddress);
        }
    }

    public void render(float imageWidth, float imageHeight, float timeElapsed, int clearValue) {
        if (mNativeAddress != 0) {
            // All four values are passed straight through; no scaling or range check happens on
            // the Java side.
            nativeRender(mNativeAddress, imageWidth, imageHeight, timeElapsed, clearValue);
        }
    }

    protected native long nativeCreateFilter(String assetsDir, String fileName);
    protected native void nativeSetCacheManager(long nativeAddress, long managerAddress);
    protected native void nativeReleaseFilter(long nativeAddress);
    protected native boolean nativeNeedInputImage(long nativeAddress);
    protected native boolean nativeNeedFace(long nativeAddress);
    protected native void nativeUpdateAudioTime(long nativeAddress, float time);
    protected native void nativeUpdateCurrentTime(long nativeAddress, float time);
    protected native void nativeUpdateFaceCount(long nativeAddress, int count);
    protected native void nativeUpdateFace(long nativeAddress, FloatBuffer facePosArray, int index);
    protected native void nativeUpdateFaceAttitude(long nativeAddress, int index, float roll, float yaw, float pitch);
    protected native void nativeUpdatePose(long nativeAddress, FloatBuffer pos, boolean flip);
    protected native void nativeUpdateGesture(long nativeAddress, int gestureType, float posX, float posY, float rotation, double currentTime, double outTime);
    protected native void nativeTouchBegan(long nativeAddress, float posX, float posY);
    protected native void nativeTouchMove(long nativeAddress, float posX, float posY);
    protected native void nativeTouchEnd(long nativeAddress, float posX, float posY);
    protected native void nativeClear(long nativeAddress);
    protected native void nativeRender(long nativeAddress, float imageWidth, float imageHeight, float timeElapsed, int clearValue);
}
