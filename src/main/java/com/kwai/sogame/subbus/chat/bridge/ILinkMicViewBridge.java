/*
 * Callbacks from the link-mic manager to its view when an invite changes or fails.
 */
package com.kwai.sogame.subbus.chat.bridge;

/**
 * 连麦视图和manager通信的接口
 */
public interface ILinkMicViewBridge {
    void onInviteStatusChange();

    void onInviteFailed(int errorReslut, String errorMessage);

}
