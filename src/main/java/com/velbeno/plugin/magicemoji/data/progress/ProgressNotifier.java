/*
 * Sends an integer progress value to each registered ProgressListener by iterating the inherited
 * observers collection.
 */
package com.velbeno.plugin.magicemoji.data.progress;

import com.velbeno.plugin.magicemoji.data.ObserverList;

public class ProgressNotifier extends ObserverList<ProgressListener> {
    public void notifyProgress(int progress) {
        for(ProgressListener listener : observers) {
            listener.onProgress(progress);
        }
    }
}
