/*
 * Mutable holder for an id, x and y values, per-axis scale values and a mode.
 */
package com.kwai.FaceMagic.data;

public class Params {
    public int id;
    public float x;
    public float y;
    public float scaleX;
    public float scaleY;
    public int mode;
}
