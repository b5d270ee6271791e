/*
 * Names each Kwai share target by a MIME-type prefix and a page id. Page ids repeat across
 * features (2 for both edit pages, 3 for both publish pages, 1 for both clip pages), so only the
 * pair identifies a feature.
 */
package com.kwai.opensdk.share;

public enum ShareKitFeature {
    /**
     * 单个图片的编辑页面。
     */
    SINGLE_PICTURE_EDIT("image/", 2),

    /**
     * 单个图片的发布页面。
     */
    SINGLE_PICTURE_PUBLISH("image/", 3),

    /**
     * 单个视频的发布页面。
     */
    SINGLE_VIDEO_PUBLISH("video/", 3),

    /**
     * 单个视频的编辑页面。
     */
    SINGLE_VIDEO_EDIT("video/", 2),

    /**
     * 单个视频的剪辑页面。
     */
    SINGLE_VIDEO_CLIP("video/", 1),

    /**
     * 多媒体剪辑页面。
     */
    MULTI_MEDIA_CLIP("", 1);

    ShareKitFeature(String mediaType, int page) {
        this.page = page;
        this.mediaType = mediaType;
    }

    public final String getMediaType() {
        return this.mediaType;
    }

    public final int getPageId() {
        return this.page;
    }
    
    /**
     * 是否是图片类型
     *
     * @return true 是图片类型。false，不是图片类型。
     */
    public final boolean isImageType() {
        // MULTI_MEDIA_CLIP has an empty media type, so like the video features it reports false.
        return mediaType.equals("image/");
    }

    private int page;
    private String mediaType;
}
