/*
 * Defines a filter that takes a byte array with a width and height and a holder, and returns a
 * BufferHolder.
 */
package com.kwai.FaceMagic.filter;

import com.kwai.FaceMagic.data.BufferHolder;

public interface ByteFilter {
    BufferHolder apply(byte[] in, int w, int h, BufferHolder holder);
}
