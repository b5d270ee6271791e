package com.kwai.camerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its builder. Each indexed getter needs an index from 0
 * to the matching count minus 1.
 */
public interface CameraApiCheckResultOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 镜头id
     * </pre>
     */
    String getCameraId();

    /**
     * <pre>
     * 镜头id
     * </pre>
     */
    ByteString
    getCameraIdBytes();

    /**
     * Raw wire number. It keeps values that getApiVersion can only report as UNRECOGNIZED.
     */
    int getApiVersionValue();

    CameraApiVersion getApiVersion();

    /**
     * <pre>
     * 前后置镜头
     * </pre>
     */
    int getCameraFacingValue();

    /**
     * <pre>
     * 前后置镜头
     * </pre>
     */
    CameraFacing getCameraFacing();

    /**
     * <pre>
     * 硬件支持情况
     * </pre>
     */
    int getHardwareSupportLevelValue();

    /**
     * <pre>
     * 硬件支持情况
     * </pre>
     */
    HardwareSupportLevel getHardwareSupportLevel();

    /**
     * <pre>
     * 支持的最大对焦区域数量
     * </pre>
     */
    int getMaxNumFocusAreas();

    /**
     * <pre>
     * 支持的最大测光区域数量
     * </pre>
     */
    int getMaxNumMeteringAreas();

    /**
     * <pre>
     * 曝光补偿Step
     * </pre>
     */
    float getExposureCompensationStep();

    /**
     * <pre>
     * 自动曝光锁定是否支持。
     * </pre>
     */
    boolean getIsAutoExposureLockSupported();

    /**
     * <pre>
     * 自动白平衡锁定是否支持。
     * </pre>
     */
    boolean getIsAutoWhiteBalanceLockSupported();

    /**
     * <pre>
     * 视频防抖是否支持。
     * </pre>
     */
    boolean getIsVideoStabilizationSupported();

    /**
     * <pre>
     * 预览Fps范围。
     * </pre>
     */
    java.util.List<FpsRange>
    getSupportedPreviewFpsRangeList();

    /**
     * <pre>
     * 预览Fps范围。
     * </pre>
     */
    FpsRange getSupportedPreviewFpsRange(int index);

    /**
     * <pre>
     * 预览Fps范围。
     * </pre>
     */
    int getSupportedPreviewFpsRangeCount();

    /**
     * <pre>
     * 支持的预览分辨率。
     * </pre>
     */
    java.util.List<Resolution>
    getSupportedPreviewResolutionList();

    /**
     * <pre>
     * 支持的预览分辨率。
     * </pre>
     */
    Resolution getSupportedPreviewResolution(int index);

    /**
     * <pre>
     * 支持的预览分辨率。
     * </pre>
     */
    int getSupportedPreviewResolutionCount();

    /**
     * <pre>
     * 支持的图片分辨率。
     * </pre>
     */
    java.util.List<Resolution>
    getSupportedPictureResolutionList();

    /**
     * <pre>
     * 支持的图片分辨率。
     * </pre>
     */
    Resolution getSupportedPictureResolution(int index);

    /**
     * <pre>
     * 支持的图片分辨率。
     * </pre>
     */
    int getSupportedPictureResolutionCount();

    /**
     * <pre>
     * 支持的视频分辨率。
     * </pre>
     */
    java.util.List<Resolution>
    getSupportedVideoResolutionList();

    /**
     * <pre>
     * 支持的视频分辨率。
     * </pre>
     */
    Resolution getSupportedVideoResolution(int index);

    /**
     * <pre>
     * 支持的视频分辨率。
     * </pre>
     */
    int getSupportedVideoResolutionCount();
}
