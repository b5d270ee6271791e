package com.kwai.opensdk.share;

/**
 * 分享回调
 * 调用方可以通过{@link KwaiShare#clearListener(IShareListener)}解除对listener的引用，
 * 或者在不再使用分享功能时调用{@link KwaiShare#release()}。
 */
public interface IShareListener {

    /**
     * 分享失败
     * @param errorCode         错误码
     * @param errorMessage      错误信息
     */
    void onError(int errorCode, String errorMessage);

}
