/*
 * Callback that receives an integer progress value each time it is notified.
 */
package com.velbeno.plugin.magicemoji.data.progress;

public interface ProgressListener {
    void onProgress(int progress);
}
