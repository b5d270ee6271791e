package com.kwai.kscnnrenderlib;

import java.io.Serializable;

/**
 * Pairs a caller's frame object with the value of mCurInputFrame when it was queued.
 */
public class KSCNN$KSPariObj implements Serializable {
    public int index;
    public Object obj;
}
