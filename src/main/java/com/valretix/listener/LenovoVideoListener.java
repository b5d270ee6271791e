package com.valretix.listener;

/**
 * lenovo平台的视频回调
 */
public interface LenovoVideoListener extends VideoEventListener {

    /**
     * 调用预加载返回后，lenovo平台会加载视频，这个
     * 函数表示视频加载完成，没有下载错误，并播放出来了
     *
     * @param tag
     */
    void onLenovoVideoStart(String tag);

}
