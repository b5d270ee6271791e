/*
 * Supplier for ConfigClient; each get() rereads whether upload is enabled from the KwaiLogConfig,
 * so the value is current rather than captured once.
 */
package com.kwai.logger;

import com.kwai.middleware.azeroth.function.Supplier;

final class ConfigSupplier implements Supplier<Object> {
  private final KwaiLogConfig config;

  private ConfigSupplier(KwaiLogConfig config) {
    this.config = config;
  }

  static Supplier of(KwaiLogConfig config) {
    return new ConfigSupplier(config);
  }

  @Override
  public Object get() {
    return config.isUploadEnabled();
  }
}
