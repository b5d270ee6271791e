/*
 * Adapts the Huawei HMS agent to the PushChannel contract: init starts the agent and requests a
 * token, handing the return code to the status listener, and stop destroys the agent. Alias calls
 * do nothing. Support depends on the EMUI version system property, which is read through
 * reflection.
 */
package com.kwai.chat.components.mypush.huawei;

import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.kwai.chat.components.mypush.base.PushChannel;
import com.kwai.chat.components.mypush.base.PushChannelManager;

import java.lang.reflect.Method;

public class HuaweiChannel implements PushChannel {
  public static final String CHANNEL_NAME = "huawei";

  @Override
  public boolean isSupported(Context context) {
    boolean ret = false;
    final String EMUI_SDK_INT = "ro.build.version.emui";
    // For a value such as "A_5.0" the split gives ["A", "5.0"], the first character parses as 5
    // and the check passes; an empty value splits into one element and gives false.
    String[] versions = HuaweiChannel.getSystemProperty(EMUI_SDK_INT).split("_");

    if (versions.length > 1) {
      int intVersion = Integer.parseInt(versions[1].substring(0, 1));

      if (4 <= intVersion) {
        ret = true;
      }
    }
    return ret;
  }

  /**
   * 初始化推送组件
   */
  @Override
  public void init(Application application) {
    if (null != application) {
      HMSAgent.init(application);
      HMSAgent.Push.getToken(new GetTokenHandler() {
        @Override
        public void onResult(int rtnCode) {
          // Return code 0 counts as success, and the raw code is passed on as the error code.
          if (null != PushChannelManager.getInstance().getStatusListener()) {
            PushChannelManager.getInstance().getStatusListener().onTokenResult(HuaweiChannel.CHANNEL_NAME,
                (0 == rtnCode), rtnCode);
          }
        }
      });
    }
  }

  /**
   * 停止推送
   */
  @Override
  public void stop(Context context) {
    if (null != context) {
      HMSAgent.destroy();
    }

    // Sent as success with code 0 even when context was null.
    if (null != PushChannelManager.getInstance().getStatusListener()) {
      PushChannelManager.getInstance().getStatusListener().onUnbindResult(HuaweiChannel.CHANNEL_NAME,
          true, 0);
    }
  }

  @Override
  public void setAlias(Context context, String uid) {
  }

  @Override
  public void unsetAlias(Context context, String uid) {
  }

  @Override
  public boolean hasPermissions(String[] permissions) {
    return true;
  }

  /**
   * 获取系统属性
   */
  public static String getSystemProperty(String property) {
    // On any reflection failure the stack trace is printed and an empty string is returned, which
    // isSupported treats as unsupported.
    try {
      // get SystemProperties Class
      @SuppressWarnings("rawtypes")
      Class systemProperties = Class.forName("android.os.SystemProperties");

      // get get method
      Method get = systemProperties.getDeclaredMethod("get", String.class);

      // call this static method
      return (String) get.invoke(systemProperties, property);

    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

}
