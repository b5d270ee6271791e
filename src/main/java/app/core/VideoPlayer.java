package app.core;

import android.net.Uri;
import android.view.Surface;

import java.util.Map;

/**
 * 接口 VideoPlayer：媒体播放器接口
 */

public interface VideoPlayer {

    /**
     * 设置数据源及请求头
     */
    void setDataSource(Uri uri, Map<String, String> headers);

    /**
     * 开始播放，播放器尚未 prepared 时延后到 prepared 后执行
     */
    void start();

    /**
     * 立即停止播放
     *
     * @note 停止后，调用 start() 不会立即播放
     */
    void stop();

    /**
     * 释放播放器内部资源，确保自动停止播放
     */
    void release();

    /**
     * Pausing keeps the player prepared, so a later start() resumes. By contrast, start() after
     * stop() does not play.
     */
    void pause();

    /**
     * 跳转到给定位置播放，播放器尚未 prepared 时延后到 prepared 后执行
     */
    void seekTo(long ms);

    /**
     * 获取当前播放的位置, 毫秒
     */
    long getCurrentPosition();

    /**
     * 获取播放时长, 毫秒
     */
    long getDuration();

    /**
     * 设置渲染 Surface
     */
    void setSurface(Surface surface);

    /**
     * 设置播放音量
     */
    void setVolume(float left, float right);

    /**
     * 设置是否循环播放
     */
    void setLooping(boolean isLooping);

    /**
     * 获取视频原始宽度
     */
    int getVideoWidth();

    /**
     * 获取视频原始高度
     */
    int getVideoHeight();

    /**
     * 重新播放
     */
    void restart();

    /**
     * 设置播放状态回调
     */
    void setListener(VideoPlayerListener listener);
}
