/*
 * Host-side provider that accepts Runnables to queue and takes a face-image request.
 */
package com.velbeno.plugin.magicemoji.data.host;

import com.velbeno.plugin.magicemoji.data.IDataProvider;

public interface IHostProvider extends IDataProvider {
    void queueEvent(Runnable r);

    void requestFaceImage();
}
