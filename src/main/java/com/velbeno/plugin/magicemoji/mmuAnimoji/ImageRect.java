/*
 * An integer pixel rectangle given by its four edges, all zero by default.
 */
package com.velbeno.plugin.magicemoji.mmuAnimoji;

public class ImageRect {
    public ImageRect() {
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;
    }

    public int left;
    public int top;
    public int right;
    public int bottom;
}
