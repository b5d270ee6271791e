package com.valretix.core.bean;

/**
 * Where a native ad was touched: press and release points in view pixels.
 */
public class NativeClickInfo {
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public NativeClickInfo() {
    }

    public NativeClickInfo(int downX, int downY, int upX, int upY) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
    }
}
