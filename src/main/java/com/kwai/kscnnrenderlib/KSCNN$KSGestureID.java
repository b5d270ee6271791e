package com.kwai.kscnnrenderlib;

import java.io.Serializable;

public class KSCNN$KSGestureID implements Serializable{
    public int idx;
    public float value0;
    public float value1;
    public float left;
    public float top;
    public float width;
    public float height;
    public int haveFinger;
    public float fingerX;
    public float fingerY;

    /**
     * idx starts at -1, outside the KSHG_Type_ range 0..6. fingerY starts at 1 while fingerX
     * starts at 0.
     */
    public KSCNN$KSGestureID() {
        idx = -1;
        value0 = 0;
        value1 = 0;
        left = 0;
        top = 0;
        width = 0;
        height = 0;

        haveFinger = 0;
        fingerX = 0;
        fingerY = 1;
    }
}
