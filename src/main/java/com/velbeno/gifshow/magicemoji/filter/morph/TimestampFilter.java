/*
 * Getter and setter for a long timestamp, given in milliseconds according to the setter's
 * parameter.
 */
package com.velbeno.gifshow.magicemoji.filter.morph;

public interface TimestampFilter {
  long getTimestamp();

  void setTimestamp(long timestampMillis);
}
