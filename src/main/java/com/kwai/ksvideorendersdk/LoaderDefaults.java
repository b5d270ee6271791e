package com.kwai.ksvideorendersdk;

import android.content.Context;
import android.util.Log;

/**
 * The editor's usual native libraries, in load order. A library that cannot be loaded is logged
 * and the rest are still tried, so the Java side keeps working where the native editor is absent.
 */
public class LoaderDefaults {
    private static final String TAG = "LoaderDefaults";
    private static final String[] LIBRARIES = {"ffmpeg", "ksvideorendersdkjni"};

    private LoaderDefaults() {
    }

    public static void init(NativeLibrary.Loader loader, Context context) {
        for (String lib : LIBRARIES) {
            try {
                loader.loadLibrary(lib);
            } catch (Throwable e) {
                Log.e(TAG, "cannot load " + lib + ": " + e.getMessage());
            }
        }
    }
}
