/*
 * Runnable that calls onSuccess on the held UploadListener; LogManager posts it to the main
 * thread.
 */
package com.kwai.logger;

final class CompletionRunnable implements Runnable {
  private final UploadListener listener;

  private CompletionRunnable(UploadListener listener) {
    this.listener = listener;
  }

  static Runnable of(UploadListener listener) {
    return new CompletionRunnable(listener);
  }

  @Override
  public void run() {
    listener.onSuccess();
  }
}
