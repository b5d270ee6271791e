/*
 * Groups the settings, face rectangle and landmark points sent to AvatarDnnModel.
 */
package com.velbeno.plugin.magicemoji.mmuAnimoji;

public class AvatarInput {
    public CalcParams calcConfig = new CalcParams();
    public FaceBounds bounds = new FaceBounds();
    public float[] pointOffsets = new float[0];
}
