/*
 * Demo-only subclass whose constructor lets the base class store the context and logs its class
 * name. It then throws AndroidRuntimeException unless the context's exact runtime class name is
 * the demo compatibility activity, so a subclass of that activity also fails.
 */
package com.kwai.camerasdk.videoCapture.compatibility;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AndroidRuntimeException;
import android.util.Log;

public class CompatibilityToolOnlyForDemoTest extends CompatibilityTool {
    public CompatibilityToolOnlyForDemoTest(@NonNull Context context) {
        super(context);
        Log.d(TAG, "context : " + context.getClass().getName());
        if (!context.getClass().getName().equals("com.kwai.camerademo.KwaiCompatibilityActivity")) {
            throw new AndroidRuntimeException("CompatibilityToolOnlyForDemoTest only be used by camerasdk demo");
        }
    }
}
