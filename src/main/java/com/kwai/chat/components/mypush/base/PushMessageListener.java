package com.kwai.chat.components.mypush.base;

/**
 * Receives payloads from every channel; channelName says which channel delivered them, such as
 * "getui" or "huawei".
 */
public interface PushMessageListener {
  /**
   * 消息监听器
   * @param channelName 通道标识
   * @param message 消息内容
   */
  void onMessage(String channelName, String message);

  /**
   * 通知栏消息监听器
   * @param channelName 通道标识
   * @param message 消息内容
   */
  void onNotificationArrived(String channelName, String message);

  /**
   * 通知栏消息点击回调
   * @param channelName 通道标识
   * @param message 消息内容
   */
  void onNotificationClicked(String channelName, String message);
}
