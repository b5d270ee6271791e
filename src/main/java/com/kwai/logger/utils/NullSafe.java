package com.kwai.logger.utils;

/**
 * A value that may be null, with a fallback.
 */
public final class NullSafe<T> {
  private final T value;

  private NullSafe(T value) {
    this.value = value;
  }

  public static <T> NullSafe<T> of(T value) {
    return new NullSafe<>(value);
  }

  public T orElse(T other) {
    return value != null ? value : other;
  }
}
