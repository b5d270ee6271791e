/*
 * Receives render pipeline events, start, integer progress, size changes, errors and filter
 * additions or removals, with every method annotated to run on the UI thread.
 */
package app.core;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

public interface RenderCallback {
  @UiThread
    void onStart();

  /**
   * Unlike recorder progress, this progress is an integer annotated only to be zero or more.
   */
  @UiThread
    void onProgress(@IntRange(from = 0) int progress);

  @UiThread
    void onSizeChanged(int width, int height);

  @UiThread
    void onError(@NonNull String tag, @NonNull Throwable cause);

  @UiThread
    void onFilterAdded(@NonNull jp.co.cyberagent.android.gpuimage.GPUImageFilter filter);

  @UiThread
    void onFilterRemoved(@NonNull jp.co.cyberagent.android.gpuimage.GPUImageFilter filter);
}
