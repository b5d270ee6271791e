/*
 * Builds camera2 characteristic, request and result keys at runtime from a name and a
 * java.lang.reflect.Type, and checks whether such a key resolves to a native tag. Both methods
 * take their inputs as varargs and throw RuntimeException when too few are passed.
 */
package com.samsung.android.sdk.camera.impl.internal;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.utils.TypeReference;

import java.lang.reflect.Type;

public class CameraKeyFactory {

    private static final int TYPE_CHARACTERISTICS = 0;
    private static final int TYPE_REQUEST = 1;
    private static final int TYPE_RESULT = 2;

    @SuppressWarnings("unchecked")
    public static <T> Object createKey(int type, Object... params) {
        if (params == null || params.length < 3) {
            throw new RuntimeException("Illegal arguments to createKey");
        }
        // params must be [name, Type, kind]. The kind in params[2] picks the key class, and each
        // branch wraps the Type with TypeReference.createSpecializedTypeReference.
        final String name = (String) params[0];
        final Type typeReference = (Type) params[1];
        final int rawType = (int) params[2];
        Object newKey = null;
        switch (rawType) {
            case TYPE_CHARACTERISTICS: {
                newKey = new CameraCharacteristics.Key<>(name, TypeReference.createSpecializedTypeReference(typeReference));
                break;
            }
            case TYPE_REQUEST: {
                newKey = new CaptureRequest.Key<>(name, TypeReference.createSpecializedTypeReference(typeReference));
                break;
            }
            case TYPE_RESULT: {
                newKey = new CaptureResult.Key<>(name, TypeReference.createSpecializedTypeReference(typeReference));
                break;
            }
            // A kind other than 0, 1 or 2 leaves newKey null, so the caller gets null rather than
            // an exception.
            default:
                break;
        }
        return newKey;
    }

    public static boolean isKeyExist(int type, Object... params) {

        if (params == null || params.length < 1) {
            throw new RuntimeException("Illegal arguments to isKeyExist");
        }

        Object key = params[0];
        // Asking the native key for its tag is the existence test. Any exception on the way is
        // reported as false, and an object that is none of the three key types is also false.
        try {
            if(key instanceof CameraCharacteristics.Key) {
                ((CameraCharacteristics.Key) key).getNativeKey().getTag();
                return true;
            } else if (key instanceof CaptureResult.Key) {
                ((CaptureResult.Key) key).getNativeKey().getTag();
                return true;
            } else if(key instanceof CaptureRequest.Key) {
                ((CaptureRequest.Key) key).getNativeKey().getTag();
                return true;
            }
        } catch(Exception e) {
            return false;
        }
        return false;
    }

    private CameraKeyFactory() {
        // Prevent instantiation. Use createKey() instead.
    }
}
