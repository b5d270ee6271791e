/*
 * Defines the control contract for a short-video recorder whose recording task can hold one or
 * more segments. A caller supplies a VideoProject, registers listeners, then starts recording with
 * a speed rate and frame rotation and later stops it. State queries report idle, recording,
 * stopping and all-finished. Segments can be removed one at a time from the end, or all at once
 * with a state reset.
 */
package com.kwai.sogame.camera.recorder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.sogame.camera.listener.IRecorderListener;

/**
 * 小视频录制控制接口.<br>
 * 可以拥有一条或多条视频分段的录制任务
 */

public interface IRecorder {
    /**
     * 设置录制所需的配置<br>
     */
    void setProject(@NonNull VideoProject project);

    /**
     * The annotation allows a null project, so callers must handle it, for example when reading
     * the project without having set one.
     */
    @Nullable
    VideoProject getProject();

    /**
     * 增加一个回调监听<br>
     */
    void addListener(@NonNull IRecorderListener listener);

    /**
     * 删除一个回调监听<br>
     */
    @Nullable
    IRecorderListener removeListener(@NonNull IRecorderListener listener);

    /**
     * 开始录制<br>
     *
     * @param rate        录制视频的倍速
     * @param frameRotate 录制时的旋转角度<br>
     * @return 成功:true or 失败:false
     */
    boolean startRecording(float rate, int frameRotate);

    /**
     * 结束录制<br>
     */
    void stopRecording();

    /**
     * 当前录制是否空闲<br>
     */
    boolean isIdle();

    /**
     * 当前录制是否在录制中<br>
     */
    boolean isRecording();

    /**
     * 当前视频是否有录制的片段<br>
     */
    boolean hasRecordSegment();

    /**
     * 录制线程是否在停止状态中<br>
     */
    boolean isStopping();

    /**
     * 设置当前正在录制的视频 speedRate<br>
     */
    void setVideoSpeed(float speedRate);

    /**
     * 是否所有录制都已完成<br>
     */
    boolean isAllFinished();

    /**
     * 删除所有已经录制的文件，并重置状态<br>
     */
    void deleteAllSegments();

    /**
     * 删除最后一段文件<br>
     */
    void deleteLastSegment();
}
