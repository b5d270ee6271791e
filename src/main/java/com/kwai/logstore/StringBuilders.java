package com.kwai.logstore;

/**
 * A per-thread StringBuilder, emptied for each use.
 */
public final class StringBuilders {
  private static final ThreadLocal<StringBuilder> BUILDER = new ThreadLocal<StringBuilder>() {
    @Override
    protected StringBuilder initialValue() {
      return new StringBuilder(256);
    }
  };

  private StringBuilders() {
  }

  public static StringBuilder obtain() {
    StringBuilder builder = BUILDER.get();
    builder.setLength(0);
    return builder;
  }
}
