/*
 * Connects the app to the OPPO push SDK behind the shared channel interface. Credentials come from
 * the constructor or from hasPermissions and must be set before init, which registers with them.
 * Each SDK call is gated by the device support check and wrapped so that any exception is
 * swallowed. Failures therefore show up only through the callback, which forwards register,
 * unregister and tag results to the manager's status listener under this channel's name.
 */
package com.kwai.chat.components.mypush.oppo;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.kwai.chat.components.mypush.base.PushChannel;
import com.kwai.chat.components.mypush.base.PushChannelManager;

import java.util.ArrayList;
import java.util.List;

public class OppoPushChannel implements PushChannel {
  public static final String channelName = "oppo";
  private String appKey;
  private String appSecret;

  public OppoPushChannel() {

  }

  public OppoPushChannel(String appKey, String appSecret) {
    this.appKey = appKey;
    this.appSecret = appSecret;
  }

  @Override
  public boolean hasPermissions(String[] datas) {
    if (datas != null && datas.length == 2) {
      appKey = datas[0];
      if (!TextUtils.isEmpty(appKey)) {
        appSecret = datas[1];
        return !TextUtils.isEmpty(appSecret);
      }
    }
    return false;
  }

  @Override
  public boolean isSupported(Context context) {
    return PushManager.isSupportPush(context);
  }

  @Override
  public void init(Application application) {
    try {
      if (application != null && PushManager.isSupportPush(application.getApplicationContext())) {
        PushManager.getInstance().register(application.getApplicationContext(), appKey, appSecret, pushCallback);
      }
    } catch (Exception e) {

    }
  }

  @Override
  public void stop(Context context) {
    try {
      if (context != null && PushManager.isSupportPush(context)) {
        PushManager.getInstance().unRegister();
      }
    } catch (Exception e) {

    }
  }

  @Override
  public void setAlias(Context context, String alias) {
    try {
      if (context != null && PushManager.isSupportPush(context)) {
        // The alias is sent as a one-element tag list, and the result arrives later in onSetTags.
        List<String> tags = new ArrayList<>();
        tags.add(alias);
        PushManager.getInstance().setTags(tags);
      }
    } catch (Exception e) {

    }
  }

  @Override
  public void unsetAlias(Context context, String alias) {
    try {
      if (context != null && PushManager.isSupportPush(context)) {
        List<String> tags = new ArrayList<>();
        tags.add(alias);
        PushManager.getInstance().unsetTags(tags);
      }
    } catch (Exception e) {

    }
  }

  /**
   * Assigned by the field initializer, so it is set before any constructor body runs and therefore
   * before init passes it to register. A result code of 0 counts as success, and the raw code is
   * passed along either way. When no status listener is registered, the result is dropped.
   */
  private PushCallback pushCallback = new PushAdapter() {
    @Override
    public void onRegister(int code, String msg) {
      if (PushChannelManager.getInstance().getStatusListener() != null) {
        PushChannelManager.getInstance().getStatusListener().onRegisterResult(channelName, code == 0, code);
        // On success the message string is forwarded as the device token.
        if (code == 0) {
          PushChannelManager.getInstance().getStatusListener().onTokenReceived(channelName, msg);
        }
      }
    }

    @Override
    public void onUnRegister(int code) {
      if (PushChannelManager.getInstance().getStatusListener() != null) {
        PushChannelManager.getInstance().getStatusListener().onUnregisterResult(channelName, code == 0, code);
      }
    }

    @Override
    public void onSetTags(int code, List<SubscribeResult> list) {
      if (PushChannelManager.getInstance().getStatusListener() != null) {
        PushChannelManager.getInstance().getStatusListener().onSubscribeResult(channelName, code == 0, code);
      }
    }

    @Override
    public void onUnsetTags(int code, List<SubscribeResult> list) {
      if (PushChannelManager.getInstance().getStatusListener() != null) {
        PushChannelManager.getInstance().getStatusListener().onUnsubscribeResult(channelName, code == 0, code);
      }
    }
  };
}
