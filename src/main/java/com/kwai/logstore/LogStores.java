package com.kwai.logstore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The log stores every record goes to.
 */
public final class LogStores {
  private static final List<LogStore> STORES = new CopyOnWriteArrayList<>();

  private LogStores() {
  }

  public static void register(LogStore store) {
    if (store != null && !STORES.contains(store)) {
      STORES.add(store);
    }
  }

  public static void unregister(LogStore store) {
    STORES.remove(store);
  }

  public static List<LogStore> all() {
    return STORES;
  }
}
