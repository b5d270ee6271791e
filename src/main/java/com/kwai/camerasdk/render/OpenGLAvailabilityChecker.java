/*
 * Tests GL sync support by creating a temporary EGL context, asking native code about it, and
 * releasing the context before returning the answer.
 */
package com.kwai.camerasdk.render;

import com.kwai.camerasdk.render.OpengGL.EglBase;
import com.kwai.camerasdk.utils.CameraSDKSoLoader;

public class OpenGLAvailabilityChecker {

    static {
        CameraSDKSoLoader.loadNative();
    }

    /**
     * 检查GL sync是否可以使用，临时创建一个EglBase上下文进行测试
     */
    public static boolean checkSyncAvailability() {
        EglBase eglBase = EglBase.create();
        boolean result = nativeTestGlSyncAvailable(eglBase.getEglBaseContext());
        eglBase.release();
        return result;
    }

    native static private boolean nativeTestGlSyncAvailable(Object eglBaseContext);
}
