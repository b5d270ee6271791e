/*
 * Holds the remote "obiwan" settings. startConfigFetch subscribes to the config center and parses
 * each pushed JSON string into an ObiwanConfig. It passes the config part to applyConfig and the
 * action task list to a TaskListener. applyConfig alerts CHECK_INTERVAL listeners added through
 * registerListener, then swaps in the object that getConfig returns; the listener map is guarded
 * by LOCK.
 */
package com.kwai.logger;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.logger.http.GsonHolder;
import com.kwai.logger.internal.TaskListener;
import com.kwai.logger.model.ObiwanConfig;
import com.kwai.logger.utils.NullSafe;
import com.kwai.middleware.azeroth.AzerothHub;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;

public class BaseConfigurator {
  private static final Object LOCK = new Object();
  /**
   * Listener sets per item, created lazily by registerListener; they are read and written only
   * while holding LOCK.
   */
  private static final EnumMap<ConfigItem, Set<ConfigListener>> listenersByItem =
      new EnumMap<>(ConfigItem.class);
  /** 保留一个 copy on write 的副本，同时也是默认值 */
  private static ObiwanConfig.Config config = new ObiwanConfig.Config();

  public static void startConfigFetch(final TaskListener taskListener) {
    AzerothHub.getInstance().getModules().register("obiwan", "2.0.10");
    AzerothHub.getInstance().getConfigCenter().subscribe("obiwan", data -> {
      Log.d("", "received config:" + data);
      if (TextUtils.isEmpty(data)) {
        return;
      }

      ObiwanConfig resp;
      try {
        resp = GsonHolder.gson.fromJson(data, ObiwanConfig.class);
      } catch (Exception e) {
        LogManager.error("", "parse start up config:", e);
        resp = new ObiwanConfig();
      }

      // handle config
      if (resp.config != null) {
        applyConfig(resp.config);
      }

      // handle action
      if (resp.action != null) {
        taskListener.onTasks(resp.action.taskList);
      }
    });
  }

  private static void applyConfig(ObiwanConfig.Config remote) {
    final Set<ConfigListener> listeners;
    if (remote.checkInterval != config.checkInterval) {
      synchronized (LOCK) {
        // The set is copied under LOCK, so listeners run outside the lock and a registration made
        // during a callback cannot disturb the loop.
        listeners = new HashSet<>(NullSafe.of(listenersByItem.get(ConfigItem.CHECK_INTERVAL))
            .orElse(Collections.<ConfigListener>emptySet()));
      }
      // Only a checkInterval change is compared; listeners run before the assignment below, so
      // getConfig() inside onConfigChanged still returns the previous config.
      for (ConfigListener listener : listeners) {
        listener.onConfigChanged();
      }
    }

    // copy on write:)
    config = remote;
  }

  public static ObiwanConfig.Config getConfig() {
    return config;
  }

  public static void registerListener(ConfigItem item, ConfigListener listener) {
    synchronized (LOCK) {
      Set<ConfigListener> listeners = listenersByItem.get(item);
      if (listeners == null) {
        listeners = new HashSet<>(4);
        listenersByItem.put(item, listeners);
      }

      listeners.add(listener);

    }
  }

  public interface ConfigListener {
    /** 某一项配置发生了变更 */
    void onConfigChanged();
  }

  public enum ConfigItem {
    CHECK_INTERVAL, RETRY_DELAY;
  }
}
