package com.kwai.sogame.camera.recorder;

/**
 * The Recorder moves from Idle to Recording to Stopping, then back to Idle.
 */
enum RecorderState {

    Idle,       // 初始化，或者当前录制的segment完成(取消)
    Recording,  // 正在录制
    Stopping    // 正在停止
}
