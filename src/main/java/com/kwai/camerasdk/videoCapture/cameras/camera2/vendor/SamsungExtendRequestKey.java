/*
 * Wraps a camera2 capture request key for Samsung vendor settings, paired with a name. The key is
 * looked up by class name, taken as given, or built from a name and value type through the
 * reflection bridge. Hashing always uses the name, while equality uses the key whenever one is
 * set.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2.vendor;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;

import com.samsung.android.sdk.camera.impl.internal.TypeReference2;
import com.samsung.android.sdk.camera.internal.CameraReflectionBridge;

/**
 * Wrapper around a Samsung vendor-specific {@link CaptureRequest.Key}.
 *
 * @param <T> value type of the key
 */
public class SamsungExtendRequestKey<T>
{
    private final static String TAG = "ExtendRequestKey";
    private final CaptureRequest.Key<T> key;
    private String name;

    @SuppressWarnings("unchecked")
    public SamsungExtendRequestKey(String name, String class_name)
    {
        this.name = name;
        // The key is resolved from class_name, and the separately passed name is not checked
        // against it.
        CaptureRequest.Key<T> key = CameraReflectionBridge.findRequestKey(class_name);
        this.key = key;
    }

    public SamsungExtendRequestKey(CaptureRequest.Key<T> key)
    {
        // Below API 21 the name stays null, since only then is it read from the key.
        if (Build.VERSION.SDK_INT >= 21)
        {
            this.name = key.getName();
        }
        this.key = key;
    }

    public SamsungExtendRequestKey(String name, Class<T> type)
    {
        this.name = name;
        // The Class is turned into a type reference so creation follows the same bridge call as
        // the TypeReference2 constructor.
        this.key = CameraReflectionBridge.createRequestKey(name, TypeReference2.createSpecializedTypeReference(type));
    }

    public SamsungExtendRequestKey(String name, TypeReference2<T> type)
    {
        this.name = name;
        this.key = CameraReflectionBridge.createRequestKey(name, type);
    }

    public String getName()
    {
        return this.name;
    }

    public CaptureRequest.Key<T> getKey()
    {
        return this.key;
    }

    @Override
    public final int hashCode()
    {
        return this.name.hashCode();
    }

    @Override
    public final boolean equals(Object object)
    {
        // Without a key, equality falls back to the other wrapper's name field.
        if (this.key == null)
            return object instanceof SamsungExtendRequestKey && ((SamsungExtendRequestKey)object).name == this.name;

        if (object instanceof SamsungExtendRequestKey)
        {
            SamsungExtendRequestKey rhs = (SamsungExtendRequestKey)object;
            // A wrapper with a key never equals one without, since rhs.key must be non-null.
            return rhs.key != null && rhs.key.equals(this.key);
        }
        return false;
    }

    @Override
    public String toString()
    {
        return String.format("SamsungExtendRequestKey(%s)", new Object[] {this.name});
    }
}
