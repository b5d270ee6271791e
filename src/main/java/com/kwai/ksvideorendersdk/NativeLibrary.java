package com.kwai.ksvideorendersdk;

import android.content.Context;

import com.kwai.annotation.KeepInterface;

/**
 * How the editor's native libraries get loaded: the app supplies a Loader, and the SDK calls
 * init once before it first needs native code.
 */
public class NativeLibrary {

    @KeepInterface
    public interface Loader {
        void loadLibrary(String libName);

        /**
         * Loads everything the editor needs; LoaderDefaults.init does the usual set.
         */
        void init(Context context);
    }

    private NativeLibrary() {
    }
}
