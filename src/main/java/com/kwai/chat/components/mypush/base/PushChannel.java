package com.kwai.chat.components.mypush.base;

import android.app.Application;
import android.content.Context;

/**
 * 推送通道接口
 */
public interface PushChannel {
  /**
   * 初始化
   */
  void init(Application application);

  /**
   * 停止推送
   */
  void stop(Context context);

  /**
   * 设置别名接口
   */
  void setAlias(Context context, String alias);

  /**
   * 取消别名接口
   */
  void unsetAlias(Context context, String alias);

  /**
   * 判断系统是否支持推送通道
   */
  boolean isSupported(Context context);

  /**
   * 判断是否有相应权限
   */
  boolean hasPermissions(String[] permissions);
}
