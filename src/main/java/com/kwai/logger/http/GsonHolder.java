package com.kwai.logger.http;

import com.google.gson.Gson;

/**
 * The logging SDK's Gson.
 */
public final class GsonHolder {
  public static final Gson gson = new Gson();

  private GsonHolder() {
  }
}
