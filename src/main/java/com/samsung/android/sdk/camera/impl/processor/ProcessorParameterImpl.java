/*
 * Holds processor parameters in a native key-value store and translates a few keys on their way in
 * and out. getBase and setBase build a native key from the SDK key's name and type type, then look
 * that name up in two static command maps. A registered command handles the value; any other key
 * goes straight to the store. Format keys convert between the native NV21 and the SDK's
 * YUV_420_888, while the filter effect is kept on the Java side in mFilter and never written to
 * the store.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.graphics.ImageFormat;

import com.samsung.android.sdk.camera.impl.filter.CameraFilterManagerImpl;
import com.samsung.android.sdk.camera.impl.internal.GetCommand;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessorParameters;
import com.samsung.android.sdk.camera.impl.internal.SetCommand;
import com.samsung.android.sdk.camera.impl.internal.TypeReferenceForSDK;
import com.samsung.android.sdk.camera.processor.SCameraEffectProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessorParameter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProcessorParameterImpl extends SCameraProcessorParameter {

    /**
     * Both maps are keyed by Key name, shared by all instances and filled once in the static block
     * below; a name missing from a map means plain pass-through in getBase or setBase.
     */
    private static final Map<String, GetCommand> sGetCommandMap;
    private static final Map<String, SetCommand> sSetCommandMap;

    // The native layer uses NV21 where the SDK exposes YUV_420_888.
    static {
        sGetCommandMap = new HashMap<>();
        sSetCommandMap = new HashMap<>();

        // Swaps each NV21 entry in the array from the store for YUV_420_888, leaving other formats
        // and a null list as they are; for example {NV21, JPEG} comes back as {YUV_420_888, JPEG}.
        sGetCommandMap.put(SCameraProcessor.STILL_INPUT_FORMAT_LIST.getName(), new GetCommand() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T getValue(ProcessorParameterImpl self, NativeProcessorParameters nativeParameters,
                                  NativeProcessorParameters.Key<T> nativeKey) {
                int[] list = (int[]) nativeParameters.get(nativeKey);

                if (list != null) {
                    for (int i = 0; i < list.length; i++) {
                        if (list[i] == ImageFormat.NV21) {
                            list[i] = ImageFormat.YUV_420_888;
                        }
                    }
                }

                return (T) list;
            }
        });

        // Output list gets the same in-place swap; the lists have no setter, so they are only
        // translated on read.
        sGetCommandMap.put(SCameraProcessor.STILL_OUTPUT_FORMAT_LIST.getName(), new GetCommand() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T getValue(ProcessorParameterImpl self, NativeProcessorParameters nativeParameters,
                                  NativeProcessorParameters.Key<T> nativeKey) {
                int[] list = (int[]) nativeParameters.get(nativeKey);

                if (list != null) {
                    for (int i = 0; i < list.length; i++) {
                        if (list[i] == ImageFormat.NV21) {
                            list[i] = ImageFormat.YUV_420_888;
                        }
                    }
                }

                return (T) list;
            }
        });

        sGetCommandMap.put(SCameraProcessor.STILL_INPUT_FORMAT.getName(), new GetCommand() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T getValue(ProcessorParameterImpl self, NativeProcessorParameters nativeParameters,
                                  NativeProcessorParameters.Key<T> nativeKey) {
                Integer format = (Integer) nativeParameters.get(nativeKey);
                // The null test must come before the comparison, because comparing an Integer with
                // an int unboxes it.
                return format != null && format == ImageFormat.NV21 ? (T) Integer.valueOf(ImageFormat.YUV_420_888) : (T) format;
            }
        });

        sGetCommandMap.put(SCameraProcessor.STILL_OUTPUT_FORMAT.getName(), new GetCommand() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T getValue(ProcessorParameterImpl self, NativeProcessorParameters nativeParameters,
                                  NativeProcessorParameters.Key<T> nativeKey) {
                Integer format = (Integer) nativeParameters.get(nativeKey);
                return format != null && format == ImageFormat.NV21 ? (T) Integer.valueOf(ImageFormat.YUV_420_888) : (T) format;
            }
        });

        // The filter is read from mFilter, not the native store, and a clone is returned so the
        // caller cannot change the held filter; null when no filter was set.
        sGetCommandMap.put(SCameraEffectProcessor.FILTER_EFFECT.getName(), new GetCommand() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T getValue(ProcessorParameterImpl self, NativeProcessorParameters nativeParameters,
                                  NativeProcessorParameters.Key<T> nativeKey) {
                return self.mFilter != null ? (T) self.mFilter.clone() : null;
            }
        });

        // Maps YUV_420_888 back to NV21 so that a get after a set returns the value that was set;
        // null and all other formats are stored unchanged.
        sSetCommandMap.put(SCameraProcessor.STILL_INPUT_FORMAT.getName(), new SetCommand() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void setValue(ProcessorParameterImpl self, NativeProcessorParameters nativeParameters,
                                     NativeProcessorParameters.Key<T> nativeKey, T newValue) {
                Integer format = (Integer) newValue;
                nativeParameters.set(nativeKey, (T) (format != null && format == ImageFormat.YUV_420_888 ? Integer.valueOf(ImageFormat.NV21) : format));
            }
        });

        sSetCommandMap.put(SCameraProcessor.STILL_OUTPUT_FORMAT.getName(), new SetCommand() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void setValue(ProcessorParameterImpl self, NativeProcessorParameters nativeParameters,
                                     NativeProcessorParameters.Key<T> nativeKey, T newValue) {
                Integer format = (Integer) newValue;
                nativeParameters.set(nativeKey, (T) (format != null && format == ImageFormat.YUV_420_888 ? Integer.valueOf(ImageFormat.NV21) : format));
            }
        });

        // Only a FilterImpl is kept; any other value, null included, is ignored and the previous
        // filter stays.
        sSetCommandMap.put(SCameraEffectProcessor.FILTER_EFFECT.getName(), new SetCommand() {
            @Override
            public <T> void setValue(ProcessorParameterImpl self, NativeProcessorParameters nativeParameters,
                                     NativeProcessorParameters.Key<T> nativeKey, T newValue) {
                if (newValue instanceof CameraFilterManagerImpl.FilterImpl) {
                    CameraFilterManagerImpl.FilterImpl filter = (CameraFilterManagerImpl.FilterImpl) newValue;
                    filter.clone();
                    // Keeps a clone so later changes to the caller's object do not reach this
                    // parameter set.
                    self.mFilter = filter.clone();
                }
            }

        });
    }


    /**
     * Backing store for every key that has no command of its own.
     */
    protected final NativeProcessorParameters mNativeParameter = new NativeProcessorParameters();

    /**
     * Class whose Key fields getAllAvailableKeys scans, together with its superclasses.
     */
    private final Class<?> mHolderType;

    /**
     * Package-private so the filter commands in the static block can read and replace it.
     */
    CameraFilterManagerImpl.FilterImpl mFilter;

    public ProcessorParameterImpl(Class<?> holderClass) {
        super(holderClass);

        mHolderType = holderClass;
    }

    public ProcessorParameterImpl(NativeProcessorParameters data, Class<?> holderType) {
        super(holderType);

        // Copies the state through flatten and unflatten into this instance's own store instead of
        // keeping data; mFilter starts empty because the filter never lives in the native store.
        mNativeParameter.unflatten(data.flatten());
        mHolderType = holderType;

    }

    @Override
    protected Class<?> getKeyHolderClass() {
        return mHolderType;
    }

    /**
     * Returns the live store, so writes made through it are seen by later getBase calls.
     */
    public NativeProcessorParameters getNativeParameter() {
        return mNativeParameter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBase(final Key<T> key, TypeReferenceForSDK<T> type) {
        final NativeProcessorParameters.Key<T> nativeKey =
                new NativeProcessorParameters.Key<>(key.getName(), type);

        GetCommand command = sGetCommandMap.get(key.getName());

        if (command != null) {
            //noinspection unchecked
            return command.getValue(this, mNativeParameter, nativeKey);
        }

        return mNativeParameter.get(nativeKey);
    }

    public List<Key<?>> getAllAvailableKeys() {
        // A Key field is reported only if its name appears in the AVAILABLE_KEY_LIST value.
        List<String> availableKeys = Arrays.asList(get(SCameraProcessorParameter.AVAILABLE_KEY_LIST));
        List<Key<?>> allAvailableKeys = new ArrayList<>();

        Class<?> targetClass = getKeyHolderClass();
        // Scans the holder class first, then each superclass, and stops once it reaches Object, so
        // keys declared in parent holder classes are included after the holder's own.
        while (true) {
            for (Field field : targetClass.getDeclaredFields()) {
                Class<?> fieldType = field.getType();

                // Matches fields whose declared type is Key or a supertype of Key.
                if (fieldType.isAssignableFrom(Key.class)) {
                    Key<?> key = null;
                    try {
                        key = (Key<?>) field.get(this);
                    } catch (IllegalArgumentException e) {
                        throw new AssertionError("Can't get IllegalAccessException", e);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError("Can't get IllegalArgumentException", e);
                    }

                    if (availableKeys.contains(key.getName())) {
                        allAvailableKeys.add(key);
                    }
                }
            }

            targetClass = targetClass.getSuperclass();
            if (targetClass.equals(Object.class)) {
                break;
            }
        }

        return allAvailableKeys;
    }

    @Override
    public <T> void setBase(final Key<T> key, TypeReferenceForSDK<T> type, T newValue) {
        final NativeProcessorParameters.Key<T> nativeKey =
                new NativeProcessorParameters.Key<>(key.getName(), type);

        SetCommand command = sSetCommandMap.get(key.getName());
        if (command != null) {
            command.setValue(this, mNativeParameter, nativeKey, newValue);
            return;
        }

        mNativeParameter.set(nativeKey, newValue);
    }
}
