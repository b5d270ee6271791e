/*
 * Receives progress updates carrying a progress value, a maximum and the current position.
 */
package com.valretix.common.http.core.call;

public interface InterceptListener {
    void onProgress(int progress, long max, long pos);
}
