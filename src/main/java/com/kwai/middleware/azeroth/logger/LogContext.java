/*
 * Defines an immutable value holding an event id, a page name and an Activity.
 */
package com.kwai.middleware.azeroth.logger;

import android.app.Activity;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LogContext {
  public abstract String getEventId();

  public abstract String getPageName();

  public abstract Activity getActivity();
}
