package com.kwai.camerasdk.videoCapture;

/**
 * Lifecycle states delivered in pairs by CameraController$StateCallback.onStateChange.
 */
public enum CameraController$CameraState {
        IdleState, // 初始闲置状态
        OpeningState,
        PreviewState,
        RecordingState,
        CapturingState, //拍摄中，不能再拍照，不能再预览
        ClosingState
    }
