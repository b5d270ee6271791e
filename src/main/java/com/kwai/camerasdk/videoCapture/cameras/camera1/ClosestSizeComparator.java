/*
 * Ranks Camera1 sizes by how far they are from one target width and height, so that sorting puts
 * the closest candidate first.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera1;

import android.hardware.Camera;

import com.kwai.camerasdk.utils.Size;

import java.util.Comparator;

class ClosestSizeComparator implements Comparator<Camera.Size>{
    final Camera1Session session;
    private int width;
    private int height;
    public ClosestSizeComparator(Camera1Session session, Size size) {
        this.session = session;
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    /**
     * This is the sum of the width and height gaps. For a 1280x720 target, 1920x1080 scores
     * 640+360=1000 and 1280x960 scores 0+240=240.
     */
    int diff(Camera.Size size) {
        return Math.abs(width - size.width) + Math.abs(height - size.height);
    }

    @Override
    public int compare(Camera.Size size1, Camera.Size size2) {
        // A negative result means size1 is closer to the target. Sizes with equal distance compare
        // as equal.
        return diff(size1) - diff(size2);
    }

}
