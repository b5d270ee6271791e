/*
 * Keeps one process-wide registry of push channels and fans each lifecycle call (init, stop, set
 * or unset alias) out to every registered channel in turn, passing the application context. It
 * also holds the message and status listeners and the logger that channel code reads back through
 * getInstance(). If a listener is not set when a callback arrives, that callback is skipped.
 * Registry changes and fan-out calls are synchronized on the instance, while the listener, logger
 * and enabled fields are set and read without locking.
 */
package com.kwai.chat.components.mypush.base;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.kwai.chat.components.mylogger.Logger;

public class PushChannelManager {
  private static volatile PushChannelManager instance = null;

  /**
   * Double-checked locking: the volatile field makes the fully built instance visible to threads
   * that skip the lock.
   */
  public static PushChannelManager getInstance() {
    if (null == instance) {
      synchronized (PushChannelManager.class) {
        if (null == instance) {
          instance = new PushChannelManager();
        }
      }
    }
    return instance;
  }

  private PushMessageListener messageListener;

  private PushStatusListener statusListener;

  private PushLogger logger = new PushLogger() {
    @Override
    public void debug(String tag, String msg) {
      Logger.debug(tag, msg);
    }

    @Override
    public void verbose(String tag, String msg) {
      Logger.verbose(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
      Logger.warn(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
      Logger.info(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
      Logger.error(tag, msg);
    }

    @Override
    public void logThrowable(Throwable throwable) {
      Logger.logThrowable(throwable);
    }
  };

  private boolean enabled;

  /**
   * Ids start at 0 and only grow, so an id is never handed out twice, even after unregistering;
   * SparseArray keeps keys sorted, so fan-out runs in registration order.
   */
  private volatile int nextChannelId = 0;
  private SparseArray<PushChannel> channels = new SparseArray<>();

  private PushChannelManager() {
  }

  public void setStatusListener(PushStatusListener statusListener) {
    this.statusListener = statusListener;
  }

  public void setMessageListener(PushMessageListener messageListener) {
    this.messageListener = messageListener;
  }

  public PushStatusListener getStatusListener() {
    return statusListener;
  }

  public PushMessageListener getMessageListener() {
    return messageListener;
  }

  /**
   * 注册推送通道
   */
  public synchronized int registerChannel(PushChannel pushChannel) {
    // A null channel is not stored and gets -1; otherwise the first two channels get 0 and 1.
    int channelId = -1;
    if (null != pushChannel) {
      channelId = nextChannelId;
      nextChannelId++;
      channels.put(channelId, pushChannel);
    }
    return channelId;
  }

  /**
   * 移除指定通道
   */
  public synchronized boolean unregisterChannel(int channelId) {
    boolean res = false;
    // Any non-negative id returns true, whether or not it was registered, while the -1 from a
    // failed registration returns false.
    if (channelId > -1) {
      channels.delete(channelId);
      res = true;
    }
    return res;
  }

  /**
   * 移除当前所有注册的通道
   */
  public synchronized void clearChannels(){
    channels.clear();
  }

  /**
   * 初始化推送组件
   */
  public synchronized void initChannels(Application application) {
    if (null != application) {
      for (int i = 0; i < channels.size(); i++) {
        channels.valueAt(i).init(application);
      }
    }
  }

  /**
   * 关闭推送
   */
  public synchronized void stopChannels(Context context) {
    if (null != context) {
      for (int i = 0; i < channels.size(); i++) {
        channels.valueAt(i).stop(context.getApplicationContext());
      }
    }
  }

  public synchronized void setAlias(Context context, String uid) {
    if (null != context) {
      for (int i = 0; i < channels.size(); i++) {
        channels.valueAt(i).setAlias(context.getApplicationContext(), uid);
      }
    }
  }

  public synchronized void unsetAlias(Context context, String uid) {
    if (null != context) {
      for (int i = 0; i < channels.size(); i++) {
        channels.valueAt(i).unsetAlias(context.getApplicationContext(), uid);
      }
    }
  }

  /**
   * 是否启用推送功能
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * The name argument is not consulted; one flag covers every channel.
   */
  public boolean isEnabled(String name) {
    return enabled;
  }

  public PushLogger getLogger() {
    return logger;
  }

  public void setLogger(PushLogger logger) {
    this.logger = logger;
  }
}
