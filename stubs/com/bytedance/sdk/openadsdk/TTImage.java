package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK (ad services are not rebuilt): an image of an ad.
 */
public class TTImage {
    private final String imageUrl;
    private final int width;
    private final int height;

    public TTImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isValid() {
        return imageUrl != null && width > 0 && height > 0;
    }
}
