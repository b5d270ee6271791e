/*
 * Multi-face input for the calculator: one image plus avatarnum faces, with parallel rectangle,
 * track id and landmark arrays that default to empty, not null.
 */
package com.velbeno.plugin.magicemoji.mmuAnimoji;

public class AvatarDnnDataBatch {
    public AvatarDnnDataBatch() {
        imagedata = new ImageData();
        avatarnum = 0;
        facerect = new ImageRect[0];
        trackid = new int[0];
        landmarks = new float[0];
    }

    public ImageData imagedata;
    public int avatarnum;
    public ImageRect[] facerect;
    public int[] trackid;
    public float[] landmarks;
}
