package com.getkeepsafe.relinker;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Stand-in for loading the native game engine (libKSGame.so, a device-side host that is not rebuilt;
 * ShadowCocosBridge stands in for its entry points): the host has no engine library, so loading it
 * does nothing. Any other library is looked up as ReLinker does.
 */
@Implements(ReLinker.class)
public class ShadowReLinker {

    @Implementation
    protected static void loadLibrary(Context context, String library) {
        if (!"KSGame".equals(library)) {
            reflector(ReLinkerReflector.class).loadLibrary(context, library);
        }
    }

    @ForType(ReLinker.class)
    interface ReLinkerReflector {
        @Static
        @Direct
        void loadLibrary(Context context, String library);
    }
}
