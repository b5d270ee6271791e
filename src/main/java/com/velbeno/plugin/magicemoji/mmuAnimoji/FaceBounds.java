/*
 * Face rectangle edges, set after mapping against frame width and height.
 */
package com.velbeno.plugin.magicemoji.mmuAnimoji;

public class FaceBounds {
    public int bottom;
    public int right;
    public int top;
    public int left;
}
