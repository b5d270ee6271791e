/*
 * Links the SDK's camera code to implementation classes it reaches only through reflection. On a
 * supported device, the static initializer resolves an image constructor, a key-making method, a
 * key-checking method and a native release method once, and the public static methods invoke them.
 * Each reflective call passes implFlag first and its real arguments packed in an Object[], whose
 * order must match what the implementation expects. A handle left null makes createImage throw,
 * makes the create*Key methods throw on a supported device, and makes isKeyExist return false. The
 * class also finds camera2 key constants by field name, keeps one shutdown listener under a lock,
 * and gates SDK logging.
 */
package com.samsung.android.sdk.camera.internal;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Build;
import android.util.Log;

import com.samsung.android.sdk.camera.impl.internal.ImageFactory;
import com.samsung.android.sdk.camera.impl.internal.NativeUtil;
import com.samsung.android.sdk.camera.impl.internal.TypeReference2;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

@SuppressWarnings("rawtypes")
public class CameraReflectionBridge {
    /**
     * Loader for the system jar. It stays null when the device fails DeviceCheck.
     */
    private static ClassLoader classLoader = null;
    /**
     * Passed unchanged as the first argument of every reflective call.
     */
    private static int implFlag = 1;
    /**
     * Handed to the image implementation as the last element of createImage's argument array. If
     * the lookup fails, it stays null, createImage throws and isAvailable returns false.
     */
    private static Method nativeReleaseMethod = null;

    private static Constructor<?> imageConstructor = null;
    private static Method isKeyExistMethod = null;
    private static Method createKeyMethod = null;
    private static ShutdownListener listener = null;

    private static final String TAG = "SEC_SDK/" + CameraReflectionBridge.class.getSimpleName();
    /**
     * Placed last in createKey's argument array to pick which camera2 key kind is built. These
     * values must match what the implementation expects.
     */
    private static final int KEY_TYPE_CHARACTERISTICS = 0;
    private static final int KEY_TYPE_REQUEST = 1;
    private static final int KEY_TYPE_RESULT = 2;
    private static final String KEY_MAKER_CLASS = "com.samsung.android.sdk.camera.impl.internal.KeyMaker";
    private static final String KEY_MAKER_CLASS_EMBED = "com.samsung.android.sdk.camera.impl.internal.f";
    private static final String PROCESSOR_IMAGE_CLASS = "com.samsung.android.sdk.camera.impl.internal.ProcessorImageImpl";
    private static final String PROCESSOR_IMAGE_CLASS_EMBED = "com.samsung.android.sdk.camera.impl.internal.l";

    /**
     * Guards listener so that setListener and notifyListener never interleave.
     */
    private static final Object lock = new Object();

    private CameraReflectionBridge() {
    }

    // Implementations come from the preloaded system jar on M and later, else from the embedded classes.
    static {
        if (com.samsung.android.sdk.DeviceCheck.isSupported()) {
            // Its parent is the loader that loaded ImageFactory, so classes in the jar resolve the
            // SDK's own types through it.
            classLoader = new PathClassLoader("/system/framework/scamera_sdk_util.jar", ImageFactory.class.getClassLoader());

            try {
                // Looks up a public NativeUtil method taking a ByteBuffer. On failure the error is
                // logged and the method is left null.
                nativeReleaseMethod = NativeUtil.class.getMethod("", ByteBuffer.class);
            } catch (NoSuchMethodException e) {
                SdkLogger.error(TAG, "No Native Heap Release Method,", e);
                nativeReleaseMethod = null;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Passing true to forName initializes the class. getConstructor finds only a
                    // public constructor taking (int, Object[]).
                    imageConstructor = Class.forName(PROCESSOR_IMAGE_CLASS, true, classLoader).getConstructor(int.class, Object[].class);

                    SdkLogger.verbose(TAG, "Processor Image Impl. from preloaded jar.");
                } catch (NoSuchMethodException | ClassNotFoundException e) {
                    SdkLogger.verbose(TAG, "No Processor Image Impl. Fallback to embedded one.");
                    imageConstructor = null;
                }
            }

            // The embedded class is tried only up to LOLLIPOP_MR1. On M and later, a failed jar
            // lookup stays null, and on older releases the jar is never tried.
            if (imageConstructor == null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    try {
                        imageConstructor = Class.forName(PROCESSOR_IMAGE_CLASS_EMBED).getConstructor(int.class, Object[].class);

                        SdkLogger.verbose(TAG, "Processor Image Impl. from embedded jar.");
                    } catch (NoSuchMethodException | ClassNotFoundException e) {
                        SdkLogger.error(TAG, "No Processor Image Embed. This should not be happend.", e);
                        imageConstructor = null;
                    }
                } else {
                    SdkLogger.error(TAG, "No preloaded sdk util and non-compatible embeded sdk util. (IMAGE_IMPL)");
                    imageConstructor = null;
                }
            }

            // createKey and isKeyExist follow the same rules, each resolved on its own, so one can
            // be found while another stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    createKeyMethod = Class.forName(KEY_MAKER_CLASS, true, classLoader).getMethod("createKey", int.class, Object[].class);

                    SdkLogger.verbose(TAG, "Key Maker createKey Impl. from preloaded jar.");
                } catch (NoSuchMethodException | ClassNotFoundException e) {
                    SdkLogger.verbose(TAG, "No Key Maker createKey Impl. Fallback to embedded one.");
                    createKeyMethod = null;
                }
            }

            if (createKeyMethod == null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    try {
                        createKeyMethod = Class.forName(KEY_MAKER_CLASS_EMBED).getMethod("createKey", int.class, Object[].class);

                        SdkLogger.verbose(TAG, "Key Maker createKey Impl. from embedded jar.");
                    } catch (NoSuchMethodException | ClassNotFoundException e) {
                        SdkLogger.error(TAG, "No Key Maker createKey Impl Embed. This should not be happend.", e);
                        createKeyMethod = null;
                    }
                } else {
                    SdkLogger.error(TAG, "No preloaded sdk util and non-compatible embeded sdk util. (createKey)");
                    createKeyMethod = null;
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    isKeyExistMethod = Class.forName(KEY_MAKER_CLASS, true, classLoader).getMethod("isKeyExist", int.class, Object[].class);

                    SdkLogger.verbose(TAG, "Key Maker isKeyExist Impl. from preloaded jar.");
                } catch (NoSuchMethodException | ClassNotFoundException e) {
                    SdkLogger.verbose(TAG, "No Key Maker isKeyExist Impl. Fallback to embedded one.");
                    isKeyExistMethod = null;
                }
            }

            if (isKeyExistMethod == null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    try {
                        isKeyExistMethod = Class.forName(KEY_MAKER_CLASS_EMBED).getMethod("isKeyExist", int.class, Object[].class);

                        SdkLogger.verbose(TAG, "Key Maker isKeyExist Impl. from embedded jar.");
                    } catch (NoSuchMethodException | ClassNotFoundException e) {
                        SdkLogger.error(TAG, "No Key Maker isKeyExist Impl Embed. This should not be happend.", e);
                        isKeyExistMethod = null;
                    }
                } else {
                    SdkLogger.error(TAG, "No preloaded sdk util and non-compatible embeded sdk util. (isKeyExist)");
                    isKeyExistMethod = null;
                }
            }

        }
    }

    /**
     * On a device that fails DeviceCheck, this returns true without checking, because the
     * initializer ran nothing there. Otherwise all four handles must have been resolved.
     */
    public static boolean isAvailable() {
        if (!com.samsung.android.sdk.DeviceCheck.isSupported()) {
            return true;
        }

        return isKeyExistMethod != null && createKeyMethod != null && imageConstructor != null && nativeReleaseMethod != null;
    }

    /**
     * Calls the resolved constructor with implFlag and the array buffer, width, height, format,
     * external, release method, in that order, with the primitive values boxed. Any reflective
     * failure is logged with its cause and rethrown as a RuntimeException that does not carry that
     * cause.
     */
    public static Image createImage(ByteBuffer buffer, int width, int height, int format, boolean external) {
        if (nativeReleaseMethod == null) {
            throw new RuntimeException("Fail to find Native Heap Release.");
        }

        if (imageConstructor == null) {
            throw new RuntimeException("Fail to find Image instance constructor.");
        }

        try {
            return (Image)imageConstructor.newInstance(implFlag, new Object[]{ buffer, width, height, format, external, nativeReleaseMethod });
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            SdkLogger.error(TAG, "Fail to create Image Instance.", e);
            throw new RuntimeException("Fail to create Image Instance.");
        }
    }

    /**
     * Reads the static constant whose Java field name is name from CameraCharacteristics.
     * getDeclaredField sees only fields declared on that class itself. A missing or inaccessible
     * field is logged at verbose level and yields null rather than an exception.
     */
    public static <T> CameraCharacteristics.Key<T> findCharacteristicsKey(String name) {
        Field field = null;
        CameraCharacteristics.Key<T> fieldKey;
        try {
            field = CameraCharacteristics.class.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            SdkLogger.verbose(TAG, "No CameraCharacteristics.Key defined with name : " + name);
            return null;
        }

        try {
            fieldKey = (CameraCharacteristics.Key<T>)field.get(null);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            SdkLogger.verbose(TAG, "Unable to access CameraCharacteristics.Key defined with name : " + name);
            return null;
        }

        return fieldKey;
    }

    /**
     * Same lookup, against the fields of CaptureRequest.
     */
    public static <T> CaptureRequest.Key<T> findRequestKey(String name) {
        Field field = null;
        CaptureRequest.Key<T> fieldKey;
        try {
            field = CaptureRequest.class.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            SdkLogger.verbose(TAG, "No CaptureRequest.Key defined with name : " + name);
            return null;
        }

        try {
            fieldKey = (CaptureRequest.Key<T>)field.get(null);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            SdkLogger.verbose(TAG, "Unable to access CaptureRequest.Key defined with name : " + name);
            return null;
        }

        return fieldKey;
    }

    /**
     * Same lookup, against the fields of CaptureResult.
     */
    public static <T> CaptureResult.Key<T> findResultKey(String name) {
        Field field = null;
        CaptureResult.Key<T> fieldKey;
        try {
            field = CaptureResult.class.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            SdkLogger.verbose(TAG, "No CaptureResult.Key defined with name : " + name);
            return null;
        }

        try {
            fieldKey = (CaptureResult.Key<T>)field.get(null);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            SdkLogger.verbose(TAG, "Unable to access CaptureResult.Key defined with name : " + name);
            return null;
        }

        return fieldKey;
    }

    /**
     * Returns null on a device that fails DeviceCheck and throws when createKey was not resolved.
     * It also returns null, after logging, when the call itself fails, so a null result has two
     * possible causes.
     */
    public static <T> CameraCharacteristics.Key<T> createCharacteristicsKey(String name, TypeReference2<T> typeReference) {
        if (!com.samsung.android.sdk.DeviceCheck.isSupported()) {
            return null;
        }

        if (createKeyMethod == null) {
            throw new RuntimeException("Fail to create key.");
        }

        try {
            return (CameraCharacteristics.Key<T>) createKeyMethod.invoke(null, implFlag, new Object[]{name, typeReference.getType(), KEY_TYPE_CHARACTERISTICS});
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            SdkLogger.error(TAG, "Fail to create Camera Key.", e);
            return null;
        }

    }
    /**
     * Same contract as createCharacteristicsKey, asking for a CaptureResult key with
     * KEY_TYPE_RESULT.
     */
    public static <T> CaptureResult.Key<T> createResultKey(String name, TypeReference2<T> typeReference) {
        if (!com.samsung.android.sdk.DeviceCheck.isSupported()) {
            return null;
        }

        if (createKeyMethod == null) {
            throw new RuntimeException("Fail to create key.");
        }

        try {
            return (CaptureResult.Key<T>) createKeyMethod.invoke(null, implFlag, new Object[]{name, typeReference.getType(), KEY_TYPE_RESULT });
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            SdkLogger.error(TAG, "Fail to create Camera Key.", e);
            return null;
        }

    }
    /**
     * Same contract, asking for a CaptureRequest key with KEY_TYPE_REQUEST.
     */
    public static <T> CaptureRequest.Key<T> createRequestKey(String name, TypeReference2<T> typeReference) {
        if (!com.samsung.android.sdk.DeviceCheck.isSupported()) {
            return null;
        }

        if (createKeyMethod == null) {
            throw new RuntimeException("Fail to create key.");
        }

        try {
            return (CaptureRequest.Key<T>) createKeyMethod.invoke(null, implFlag, new Object[]{name, typeReference.getType(),KEY_TYPE_REQUEST });
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            SdkLogger.error(TAG, "Fail to create Camera Key.", e);
            return null;
        }
    }

    /**
     * Unlike the create methods, this skips the DeviceCheck test. It returns false both for an
     * absent key and when the check could not be made.
     */
    public static boolean isKeyExist(Object key) {
        if (isKeyExistMethod == null) {
            return false;
        }

        try {
            return (boolean)isKeyExistMethod.invoke(null, implFlag, new Object[]{key});
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            SdkLogger.error(TAG, "Fail to check Camera Key.", e);
            return false;
        }
    }

    public interface ShutdownListener {
        void release();
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public static void setListener(ShutdownListener shutdownListener) {
        synchronized (lock) {
            listener = shutdownListener;
        }
    }

    /**
     * release runs while lock is held, so a setListener from another thread waits until it
     * returns.
     */
    public static void notifyListener() {
        synchronized (lock) {
            if (listener != null) {
                listener.release();
            }
        }
    }

    /**
     * debug, info and verbose output is gated by Log.isLoggable on SEC_LOG_TAG rather than on the
     * caller's tag. error and warn always log.
     */
    public static class SdkLogger {
        private static final String SEC_LOG_TAG = "SAMSUNG_CAMERA_SDK";

        public static void debug(String tag, String msg) {
            if (isLoggable(Log.DEBUG)) {
                Log.d(tag, msg);
            }
        }

        public static void debug(String tag, String msg, Throwable tr) {
            if (isLoggable(Log.DEBUG)) {
                Log.d(tag, msg, tr);
            }
        }

        public static void error(String tag, String msg) {
            Log.e(tag, msg);
        }

        public static void error(String tag, String msg, Throwable tr) {
            Log.e(tag, msg, tr);
        }

        public static void info(String tag, String msg) {
            if (isLoggable(Log.INFO)) {
                Log.i(tag, msg);
            }
        }

        public static void info(String tag, String msg, Throwable tr) {
            if (isLoggable(Log.INFO)) {
                Log.i(tag, msg, tr);
            }
        }

        public static void verbose(String tag, String msg) {
            if (isLoggable(Log.VERBOSE)) {
                Log.v(tag, msg);
            }
        }

        public static void verbose(String tag, String msg, Throwable tr) {
            if (isLoggable(Log.VERBOSE)) {
                Log.v(tag, msg, tr);
            }
        }

        public static void warn(String tag, String msg) {
            Log.w(tag, msg);
        }

        public static void warn(String tag, String msg, Throwable tr) {
            Log.w(tag, msg, tr);
        }

        /**
         * Android's default level for a tag is INFO, so debug and verbose stay off unless this
         * tag's level is lowered through a system property.
         */
        private static boolean isLoggable(int priority) {
            return Log.isLoggable(SEC_LOG_TAG, priority);
        }
    }
}
