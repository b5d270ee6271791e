/*
 * Holds one image, one face rectangle and landmarks, all defaulting to non-null empty values.
 */
package com.velbeno.plugin.magicemoji.mmuAnimoji;

public class AvatarDnnData {
    public AvatarDnnData() {
        imagedata = new ImageData();
        facerect = new ImageRect();
        landmarks = new float[0];
    }

    public ImageData imagedata;
    public ImageRect facerect;
    public float[] landmarks;
}
