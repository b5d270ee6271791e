/*
 * Plain holder of one frame's face-tracking input: image size, face count, focal length, view
 * angle and point arrays. It is handed to native code through JNIUtils.passJava2Native and
 * ThreedDRenderer.setFaceData. The constructor stores the array references as given, so later
 * changes to those arrays show through.
 */
package com.velbeno.plugin.magicemoji.virtualface;

public class UserData{
    public int mImageWidth;
    public int mImageHeight;
    /**
     * The constructor does not set this, so it stays 0 unless assigned directly.
     */
    public int mTimestamp;
    public int mFaceCount;
    public float mFocalLength;
    public float mHorizontalViewAngle;

    public int[] mFacePoints;
    public int[] mFaceOrientations;
    public int[] mFixedFacePoints;
    public int[] mEarPoints;

    public UserData(int width, int height, int faceCount,
                    float flen, float vangle,
                    int[] facePoints,
                    int[] faceOrientations,
                    int[] fixedFacePoints,
                    int[] earPoints
    ) {
        this.mImageWidth = width;
        this.mImageHeight = height;
        this.mFaceCount = faceCount;
        this.mFocalLength = flen;
        this.mHorizontalViewAngle = vangle;
        this.mFacePoints = facePoints;
        this.mFaceOrientations = faceOrientations;
        this.mFixedFacePoints = fixedFacePoints;
        this.mEarPoints = earPoints;
    }
}
