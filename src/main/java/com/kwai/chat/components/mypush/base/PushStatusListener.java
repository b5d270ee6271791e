/*
 * Callbacks through which channel code reports token, client id, alias, bind, registration and
 * subscription outcomes, each tagged with a channel name and, for results, a success flag and
 * numeric error code. The GeTui and Huawei classes here call only onTokenResult, onUnbindResult
 * and onClientId.
 */
package com.kwai.chat.components.mypush.base;

public interface PushStatusListener {
  /**
   * token回调接口
   * @param channelName 通道标识
   * @param success 是否获取成功
   * @param errorCode 错误码
   */
  void onTokenResult(String channelName, boolean success, long errorCode);

  /**
   * 设置别名结果回调
   */
  void onAliasResult(String channelName, boolean success, long errorCode);

  /**
   * 取消别名绑定结果回调
   * @param errorCode 错误码
   */
  void onUnaliasResult(String channelName, boolean success, long errorCode);

  void onUnbindResult(String androidUuid, boolean success, long errorCode);

  void onClientId(String channelName, String clientId);

  void onRegisterResult(String channelName, boolean success, long errorCode);

  void onTokenReceived(String channelName, String token);

  void onUnregisterResult(String channelName, boolean success, long errorCode);

  void onSubscribeResult(String channelName, boolean success, long errorCode);

  void onUnsubscribeResult(String channelName, boolean success, long errorCode);
}
