/*
 * Forwards each custom stat from the middleware logger, by name and parameter map, to Kanas as a
 * custom stat event.
 */
package com.kwai.kanas;

import android.support.annotation.NonNull;

import com.kwai.middleware.CustomStatLogger;

import java.util.Map;

class CustomStatListener implements CustomStatLogger {
  @Override
  public void logCustomStat(@NonNull String name, @NonNull Map<String, String> params) {
    Kanas.get().addCustomStatEvent(name, params);
  }
}
