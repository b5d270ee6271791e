/*
 * Chooses a camera preview size for a requested width and height, then the scale and crop that
 * bring it to the requested shape. Selection tries an exact match first, then the tallest size
 * within 0.1 of the requested ratio that fits maxPreviewSize. When cropping is allowed, it then
 * tries a size sharing one edge with the request, then a 640x360-based size for 16:9 requests, and
 * finally the size with the nearest height. getCropSize overwrites requestWidth and requestHeight
 * when the shapes differ, so later calls on the same object use the cropped values.
 */
package com.kwai.camerasdk.videoCapture.cameras;

import com.kwai.camerasdk.utils.Size;

public class PreviewResolutionSelector {
    private int requestWidth;
    private int requestHeight;
    private int maxPreviewSize;
    private int minPreviewSize;
    private boolean requestPreviewSizeCanCrop;
    final double tolerance = 0.1;

    public PreviewResolutionSelector(int requestWidth, int requestHeight, int maxPreviewSize, int minPreviewSize, boolean requestPreviewSizeCanCrop) {
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
        this.maxPreviewSize = maxPreviewSize;
        this.minPreviewSize = minPreviewSize;
        this.requestPreviewSizeCanCrop = requestPreviewSizeCanCrop;
    }

    public Size getCameraPreviewSize(Size[] supportedPreviewSizes) {
        Size previewSize = getCameraPreviewSizeSupportCrop(supportedPreviewSizes);
        return previewSize;
    }

    public Size getCropSize(Size previewSize) {
        float scaleRatio = getScaleRatio(previewSize);
        float croppedPreviewWidth = previewSize.getWidth() * scaleRatio;
        float croppedPreviewHeight = previewSize.getHeight() * scaleRatio;

        // Compares the two aspect ratios by cross-multiplying floats. When they differ, the longer
        // side is cut and the new value is rounded down to a multiple of 4. For example, request
        // 540x960 with preview 1280x720 gives width 540 * 720 / 960 = 405, cut to 404, with height
        // 720.
        if (requestWidth * croppedPreviewHeight != requestHeight * croppedPreviewWidth) {
            if ((double) croppedPreviewWidth / croppedPreviewHeight > (double) requestWidth / (double) requestHeight) {
                croppedPreviewHeight = (int) croppedPreviewHeight;
                requestWidth = (requestWidth * (int) croppedPreviewHeight) / requestHeight;
                requestWidth -= (requestWidth % 4);
                requestHeight = (int) croppedPreviewHeight;
            } else {
                croppedPreviewWidth = (int) croppedPreviewWidth;
                requestHeight = (requestHeight * (int) croppedPreviewWidth) / requestWidth;
                requestHeight -= (requestHeight % 4);
                requestWidth = (int) croppedPreviewWidth;
            }
            return new Size(requestWidth, requestHeight);
        }else {
            return new Size((int) croppedPreviewWidth, (int) croppedPreviewHeight);
        }
    }

    //使用相机原始尺寸, 然后再做crop
    private Size getCameraPreviewSizeNotSupportCrop(Size[] supportedPreviewSizes) {
        return getMaxSizeByRatioAndSizeLimitation(supportedPreviewSizes);
    }

    private Size getCameraPreviewSizeSupportCrop(Size[] supportedPreviewSizes) {
        Size previewSize = getMaxSizeByRatioAndSizeLimitation(supportedPreviewSizes);
        // A result that is missing, or smaller than the request on either side, is replaced by a
        // croppable size, but only if one is found.
        if (requestPreviewSizeCanCrop && (previewSize == null || previewSize.getWidth() < requestWidth || previewSize.getHeight() < requestHeight)) {
            //没找到合适的可以返回, 只需要改变一边就可以crop
            Size tempPreviewSize = getCropableSize(requestWidth, requestHeight, supportedPreviewSizes);
            previewSize = tempPreviewSize == null ? previewSize : tempPreviewSize;
        }
        // A 16:9 request of width 640 is 640x360, which was already searched above; the width
        // check skips repeating that search.
        if (requestPreviewSizeCanCrop && previewSize == null && (double) requestWidth / requestHeight == (16.0 / 9.0) && requestWidth != 640) {//16:9 时退而选 640x360 的可裁剪尺寸
            previewSize = getCropableSize(640, 360, supportedPreviewSizes);
        }
        return previewSize == null ? getClosestSize(supportedPreviewSizes) : previewSize;
    }

    private Size getMaxSizeByRatioAndSizeLimitation(Size[] supportedPreviewSizes) {
        double targetRatio = (double) requestWidth / requestHeight;
        Size optimalPreviewSize = null;
        for (Size size : supportedPreviewSizes) {
            // An exact match returns at once, before the ratio and maxPreviewSize checks.
            if (size.getHeight() == requestHeight && size.getWidth() == requestWidth) {
                return size;
            }
            if (Math.abs((double) size.getWidth() / size.getHeight() - targetRatio) > tolerance) {
                continue;
            }
            // A maxPreviewSize of zero or less means there is no upper limit.
            if (maxPreviewSize > 0) {
                if (Math.max(size.getWidth(), size.getHeight()) > maxPreviewSize) {
                    continue;
                }
            }
            if (optimalPreviewSize == null || size.getHeight() > optimalPreviewSize.getHeight()) {
                optimalPreviewSize = size;
            }
        }
        // minPreviewSize is checked only against the tallest candidate; if either of its sides is
        // below the limit, the whole search returns null.
        if (optimalPreviewSize == null || (optimalPreviewSize.getWidth() >= minPreviewSize && optimalPreviewSize.getHeight() >= minPreviewSize)) {
            return optimalPreviewSize;
        }
        return null;
    }

    /**
     * Returns the first size, in array order, that equals the requested width with a larger
     * height, or the requested height with a larger width, so that one side can be cut to fit.
     */
    private Size getCropableSize(int width, int height, Size[] supportedPreviewSizes) {
        for (Size size : supportedPreviewSizes) {
            //需要把其中一个边对齐、另一边更大，才算满足crop
            if ((size.getWidth() == width && size.getHeight() > height) || (size.getHeight() == height && size.getWidth() > width)) {
                return size;
            }
        }
        return null;
    }

    /**
     * Compares heights only. On equal distance the earlier size stays, and an empty array gives
     * null.
     */
    private Size getClosestSize(Size[] supportedPreviewSizes) {
        Size optimalPreviewSize = null;
        int minDiff = Integer.MAX_VALUE;
        for (Size size : supportedPreviewSizes) {
            if (Math.abs(size.getHeight() - requestHeight) < minDiff) {
                minDiff = Math.abs(size.getHeight() - requestHeight);
                optimalPreviewSize = size;
            }
        }
        return optimalPreviewSize;
    }

    /**
     * Scales down only when the preview exceeds the request on both sides, using the factor that
     * brings one side exactly to the request. For example, preview 1920x1080 for request 1280x720
     * has the same shape, so the else branch uses 720 / 1080.
     */
    public float getScaleRatio(Size previewSize) {
        float scaleRatio = 1.0f;
        if (previewSize.getHeight() > requestHeight && previewSize.getWidth() > requestWidth) {
            if (previewSize.getHeight() * 1.0f / previewSize.getWidth() > requestHeight * 1.0f / requestWidth) {//比例不一致，以最长边匹配缩放
                scaleRatio = requestWidth * 1.0f / previewSize.getWidth();
            } else {
                scaleRatio = requestHeight * 1.0f / previewSize.getHeight();
            }
        }
        return scaleRatio;
    }
}
