/*
 * Callback telling the chat page that leaving it was cancelled.
 */
package com.kwai.sogame.subbus.chat.bridge;

/**
 * 聊天页操作离开聊天页面，取消
 */
public interface IFinishComposeFragmentBridge {
    void onCancelFinish();
}
