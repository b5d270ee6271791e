package com.kwai.logger.http;

import com.kwai.middleware.azeroth.function.Supplier;

/**
 * Start-up config request of the logging SDK. The config itself arrives on the "obiwan" topic of
 * the middleware's config center (BaseConfigurator subscribes there); this keeps what the request
 * was made with.
 */
public final class ConfigClient {
  private static final ConfigClient INSTANCE = new ConfigClient();

  private volatile String logDirectory;
  private volatile String sessionId;
  private volatile Supplier enabledSupplier;

  private ConfigClient() {
  }

  public static ConfigClient getInstance() {
    return INSTANCE;
  }

  public void fetch(String logDirectory, String sessionId, Supplier enabledSupplier) {
    this.logDirectory = logDirectory;
    this.sessionId = sessionId;
    this.enabledSupplier = enabledSupplier;
  }

  public boolean isUploadEnabled() {
    Supplier supplier = enabledSupplier;
    return supplier != null && Boolean.TRUE.equals(supplier.get());
  }

  public String getLogDirectory() {
    return logDirectory;
  }

  public String getSessionId() {
    return sessionId;
  }
}
