/*
 * Holds one frame's input for FacePropertyCalculator: image data, face count, and per-face
 * rectangles, track ids and flattened landmarks. Defaults give zero faces and empty arrays.
 */
package com.velbeno.plugin.magicemoji.mmuFaceProperty;

import com.velbeno.plugin.magicemoji.mmuAnimoji.ImageData;
import com.velbeno.plugin.magicemoji.mmuAnimoji.ImageRect;

public class FacePropertyData {
    public ImageData imagedata;

    public  int avatarnum;
    public ImageRect[] facerect;
    public float[] landmarks;
    public int[] trackid;

    public FacePropertyData() {
        imagedata = new ImageData();
        avatarnum = 0;
        facerect = new ImageRect[0];
        landmarks = new float[0];
        trackid = new int[0];
    }
}
