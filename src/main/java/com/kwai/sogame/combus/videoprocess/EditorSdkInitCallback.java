/*
 * Loader handed to EditorSdk2Utils.initJni by VideoProcessManager.initEditorSdk. Each library load
 * is logged and then delegated to AppUtils.loadNativeLibrary, and init passes this loader with the
 * context on to LoaderDefaults.init.
 */
package com.kwai.sogame.combus.videoprocess;

import android.content.Context;

import com.kwai.chat.components.log.Logger;
import com.kwai.ksvideorendersdk.LoaderDefaults;
import com.kwai.ksvideorendersdk.NativeLibrary;
import com.kwai.sogame.combus.util.AppUtils;

class EditorSdkInitCallback implements NativeLibrary.Loader {

    final VideoProcessManager manager;
    EditorSdkInitCallback(VideoProcessManager processManager) {
        this.manager = processManager;
    }
    @Override
    public void loadLibrary(String s) {
        Logger.d("VideoProcessManger", "loadLibrary -- " + s);
        AppUtils.loadNativeLibrary(s);
    }

    @Override
    public void init(Context context) {
        LoaderDefaults.init(this, context);
    }
}
