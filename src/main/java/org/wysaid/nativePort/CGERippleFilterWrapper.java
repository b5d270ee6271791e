/*
 * Drives a native ripple filter through a handle made in the constructor. init sets it up with
 * sizes, a data path, an image path and a particle count. After that, update advances it by dt,
 * draw renders with a texture id, and touch feeds in points. Every call is skipped once the handle
 * is 0, and init then returns false.
 */
package org.wysaid.nativePort;

public class CGERippleFilterWrapper {

    static {
        NativeLibraryLoader.load();
    }

    protected long mNativeAddress;

    public CGERippleFilterWrapper() {
        mNativeAddress = nativeCreateFilter();
    }

    /**
     * Zeroing the handle makes repeated release calls harmless.
     */
    public void release() {
        if (mNativeAddress != 0) {
            nativeReleaseFilter(mNativeAddress);
            mNativeAddress = 0;
        }
    }

    public boolean init(int w, int h, int ww, String dataPath, String pngPath, int numParticles) {
        if (mNativeAddress != 0) {
            return nativeInit(mNativeAddress, w, h, ww, dataPath, pngPath, numParticles);
        }
        return false;
    }

    public void setRDR(float rdr) {
        if (mNativeAddress != 0) {
            nativeSetRDR(mNativeAddress, rdr);
        }
    }

    public void update(float dt) {
        if (mNativeAddress != 0) {
            nativeUpdate(mNativeAddress, dt);
        }
    }

    public void draw(int texID) {
        if (mNativeAddress != 0) {
            nativeDraw(mNativeAddress, texID);
        }
    }

    public void touch(int x, int y) {
        if (mNativeAddress != 0) {
            nativeTouch(mNativeAddress, x, y);
        }
    }

    protected native long nativeCreateFilter();
    protected native boolean nativeInit(long addr, int w, int h, int ww, String dataPath, String pngPath, int numParticles);
    protected native void nativeSetRDR(long addr, float rdr);
    protected native void nativeUpdate(long addr, float dt);
    protected native void nativeDraw(long addr, int texID);
    protected native void nativeTouch(long addr, int x, int y);
    protected native void nativeReleaseFilter(long addr);
}
