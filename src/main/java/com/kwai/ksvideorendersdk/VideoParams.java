/*
 * Mutable render settings with public fields and fixed defaults: numbers and codec at zero,
 * maximum size 100 by 100, smoothing and looping on, audio off and no watermark bitmap.
 */
package com.kwai.ksvideorendersdk;

import android.graphics.Bitmap;

public class VideoParams {
    public Bitmap watermark = null;
    public double scale = 0;
    public long durationMillis = 0;
    public String text = new String("");
    public int startX = 0;
    public int startY = 0;
    public int endX = 0;
    public int endY = 0;
    public double startTime = 0;
    public double endTime = 0;
    public int bitrate = 0;
    public int quality = 0;
    public int frameRate = 0;
    public int maxWidth = 100;
    public int maxHeight = 100;
    public boolean hasAudio = false;
    public boolean smoothing = true;
    public boolean loop = true;
    public int codecType = 0;
    public double volume = 0;
}
