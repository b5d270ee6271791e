package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view. getCameras(index) needs an index from 0 to getCamerasCount()-1.
 */
public interface CameraCompatibilityResultOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 推荐的使用的camera api版本
     * </pre>
     */
    int getPreferedCameraApiVersionValue();

    /**
     * <pre>
     * 推荐的使用的camera api版本
     * </pre>
     */
    CameraApiVersion getPreferedCameraApiVersion();

    /**
     * <pre>
     * 是否使用硬件编码器
     * </pre>
     */
    boolean getUseHardwareEncoder();

    /**
     * <pre>
     * 镜头能力检查结果列表。
     * </pre>
     */
    java.util.List<CameraApiCheckResult>
    getCamerasList();

    /**
     * <pre>
     * 镜头能力检查结果列表。
     * </pre>
     */
    CameraApiCheckResult getCameras(int index);

    /**
     * <pre>
     * 镜头能力检查结果列表。
     * </pre>
     */
    int getCamerasCount();
}
