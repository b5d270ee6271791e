/*
 * Picks a still-picture size for a known preview size and works out the crop that gives the
 * picture the preview's shape. getPictureSize first looks for a size within 0.1 of the preview's
 * width/height ratio, with a long edge of at most 4096 and a short edge of at least 480. Otherwise
 * it takes any size whose long edge is at most 4096. In both passes the tallest wins, the first
 * listed stays on ties, and null means nothing fit.
 */
package com.kwai.camerasdk.videoCapture.cameras;

import com.kwai.camerasdk.utils.Size;

public class PictureResolutionSelector {

    private int cameraPreviewWidth;
    private int cameraPreviewHeight;
    private final double tolerance = 0.1;
    private final int MAX_SIZE_EDGE = 4096;
    private final int MIN_SIZE_EDGE = 480;

    public PictureResolutionSelector(int cameraPreviewWidth, int cameraPreviewHeight) {
        this.cameraPreviewWidth = cameraPreviewWidth;
        this.cameraPreviewHeight = cameraPreviewHeight;
    }

    public Size getPictureSize(Size[] supportedPictureSizes) {
        double ratio = (double) cameraPreviewWidth / cameraPreviewHeight;
        Size picSize = getPictureSizeByRatio(supportedPictureSizes, ratio);
        return picSize != null ? picSize : getMaxPictureSize(supportedPictureSizes);
    }

    private Size getPictureSizeByRatio(Size[] supportedPictureSizes, double ratio) {
        Size optimalPictureSize = null;
        for (Size size : supportedPictureSizes) {
            if (Math.abs((double) size.getWidth() / size.getHeight() - ratio) > tolerance) {
                continue;
            }
            int sideLength = Math.max(size.getHeight(), size.getWidth());

            // 分辨率长边不能超过4096
            if (sideLength <= MAX_SIZE_EDGE && Math.min(size.getHeight(), size.getWidth()) >= MIN_SIZE_EDGE) {
                if (optimalPictureSize == null || size.getHeight() > optimalPictureSize.getHeight()) {
                    optimalPictureSize = size;
                }
            }
        }
        return optimalPictureSize;
    }

    private Size getMaxPictureSize(Size[] supportedPictureSizes) {
        Size optimalPictureSize = null;
        for (Size size : supportedPictureSizes) {
            int sideLength = Math.max(size.getHeight(), size.getWidth());
            // 分辨率长边不能超过4096
            if (sideLength <= MAX_SIZE_EDGE) {
                if (optimalPictureSize == null || size.getHeight() > optimalPictureSize.getHeight()) {
                    optimalPictureSize = size;
                }
            }
        }
        return optimalPictureSize;
    }

    public Size getCropSize(Size pictureSize) {
        int croppedWidth = pictureSize.getWidth();
        int croppedHeight = pictureSize.getHeight();
        // Trims whichever side is too long for the preview's shape, then swaps the sides. For
        // example, preview 720x1280 and picture 4000x3000 keep height 3000, cut the width to
        // (int)(3000 * 720 / 1280) = 1687, and return width 3000, height 1687.
        if ((cameraPreviewHeight * 1.0f / cameraPreviewWidth) > (pictureSize.getHeight() * 1.0f / pictureSize.getWidth())) {
            croppedWidth = (int) (pictureSize.getHeight() * 1.0 * cameraPreviewWidth / cameraPreviewHeight);
        } else {
            croppedHeight = (int) (pictureSize.getWidth() * 1.0 * cameraPreviewHeight / cameraPreviewWidth);
        }
        return new Size(croppedHeight, croppedWidth);//宽高对调
    }
}
