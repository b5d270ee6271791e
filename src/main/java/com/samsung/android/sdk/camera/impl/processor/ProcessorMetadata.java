/*
 * Holds an image processor's parameters in a ParameterMap and sends typed reads and writes through
 * converters chosen by key name. getValue and setValue build a ParameterKey from the key's name
 * and type and look that name up in the static read or write converter map. When no converter is
 * registered for the name, they fall back to a plain get or put on the store. The filter key never
 * reaches the store; it lives in the filter field as a copy. getKeys collects the Key fields
 * declared on the metadata type and its superclasses, and keeps those whose names are available.
 */
package com.samsung.android.sdk.camera.impl.processor;

import com.samsung.android.sdk.camera.impl.filter.InternalFilterProvider;
import com.samsung.android.sdk.camera.impl.internal.ImageProcessorCallback;
import com.samsung.android.sdk.camera.impl.internal.ParameterMap;
import com.samsung.android.sdk.camera.impl.internal.ResultCallback;
import com.samsung.android.sdk.camera.impl.internal.TypeReference2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.FilterKeys;
import app.core.MetadataBase;
import app.core.ProcessorKeys;

public final class ProcessorMetadata extends MetadataBase {
    /**
     * Backing map for every key except the filter. getStore hands it out as is, so writes made
     * through it skip the converters.
     */
    protected final ParameterMap store = new ParameterMap();
    private final Class<?> type;
    /**
     * Shared by all instances and filled once by the static initializer. A key with no entry here
     * is read straight from the store.
     */
    private static final Map<String, ImageProcessorCallback> readConverters = new HashMap();
    /**
     * Only the two single-format keys and the filter key have writers, so the available-format
     * lists are stored exactly as given.
     */
    private static final Map<String, ResultCallback> writeConverters = new HashMap();
    /**
     * Set only by the filter writer and read only by the filter reader. It stays null until a
     * FilterImpl is written.
     */
    private InternalFilterProvider.FilterImpl filter;

    @Override
    protected Class<?> getType() {
        return this.type;
    }

    public ParameterMap getStore() {
        return this.store;
    }

    /**
     * Walks from getType() up through each superclass and stops on reaching Object, so the type
     * must be a class below Object. Fields are read without setAccessible, so an inaccessible one
     * ends in an AssertionError.
     */
    public List<Key<?>> getKeys() {
        List<String> availableKeyNames = Arrays.asList(this.getAvailableKeyNames(keySource));
        List<Key<?>> availableKeys = new ArrayList<Key<?>>();
        Class current = this.getType();
        do {
            Field[] fields = current.getDeclaredFields();
            for(Field f : fields) {
                // isAssignableFrom also matches fields declared as a supertype of Key, such as
                // Object.
                if (f.getType().isAssignableFrom(Key.class)) {
                    Key<?> key = null;

                    try {
                        // Static fields ignore the instance argument, so passing this works for
                        // both static and instance fields.
                        key = (Key)f.get(this);
                    } catch (IllegalArgumentException e) {
                        throw new AssertionError("Can't get IllegalAccessException", e);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError("Can't get IllegalArgumentException", e);
                    }
                    // Matching is by name, so a declared Key whose name is not in the available
                    // list is dropped.
                    if (availableKeyNames.contains(key.getName())) {
                        availableKeys.add(key);
                    }
                }
            }
            current = current.getSuperclass();
        } while(!current.equals(Object.class));

        return availableKeys;
    }

    @Override
    public <T> T getValue(Key<T> key, TypeReference2<T> typeRef) {
        ParameterMap.ParameterKey<T> paramKey = new ParameterMap.ParameterKey(key.getName(), typeRef);
        ImageProcessorCallback callback = (ImageProcessorCallback)readConverters.get(key.getName());
        return callback != null ? callback.process(this, this.store, paramKey) : this.store.get(paramKey);
    }

    @Override
    public <T> void setValue(Key<T> key, TypeReference2<T> typeRef, T value) {
        ParameterMap.ParameterKey<T> paramKey = new ParameterMap.ParameterKey(key.getName(), typeRef);
        ResultCallback callback = (ResultCallback)writeConverters.get(key.getName());
        if (callback != null) {
            callback.apply(this, this.store, paramKey, value);
        } else {
            this.store.put(paramKey, value);
        }

    }

    public ProcessorMetadata(Class<?> type) {
        super(type);
        this.type = type;
    }

    /**
     * Serializes map and parses the result into this instance's own store, so later puts here do
     * not go into map.
     */
    public ProcessorMetadata(ParameterMap map, Class<?> type) {
        super(type);
        this.store.parse(map.serialize());
        this.type = type;
    }

    // Format 17 (NV21) is reported as 35 (YUV_420_888) and mapped back when set.
    static {
        // Replaces each 17 with 35 in the array returned by the store, so {17, 35} reads as {35,
        // 35}. A missing list reads as null.
        readConverters.put(ProcessorKeys.AVAILABLE_INPUT_FORMATS.getName(), new ImageProcessorCallback() {
            @Override
            public <T> T process(ProcessorMetadata metadata, ParameterMap storage, ParameterMap.ParameterKey<T> key) {
                int[] formats = (int[])storage.get(key);
                if (formats == null) {
                    return (T) formats;
                } else {
                    for(int i = 0; i < formats.length; ++i) {
                        if (formats[i] == 17) {
                            formats[i] = 35;
                        }
                    }

                    return (T) formats;
                }
            }
        });
        // Same rewrite for the output list.
        readConverters.put(ProcessorKeys.AVAILABLE_OUTPUT_FORMATS.getName(), new ImageProcessorCallback() {
            @Override
            public <T> T process(ProcessorMetadata metadata, ParameterMap storage, ParameterMap.ParameterKey<T> key) {
                int[] formats = (int[])storage.get(key);
                if (formats == null) {
                    return (T) formats;
                } else {
                    for(int i = 0; i < formats.length; ++i) {
                        if (formats[i] == 17) {
                            formats[i] = 35;
                        }
                    }

                    return (T) formats;
                }
            }
        });
        // A stored 17 reads as 35; any other value, and null, passes through unchanged.
        readConverters.put(ProcessorKeys.INPUT_FORMAT.getName(), new ImageProcessorCallback() {
            @Override
            public <T> T process(ProcessorMetadata metadata, ParameterMap storage, ParameterMap.ParameterKey<T> key) {
                Integer format = (Integer)storage.get(key);
                return format != null && format == 17 ? (T) Integer.valueOf(35) : (T) format;
            }
        });
        readConverters.put(ProcessorKeys.OUTPUT_FORMAT.getName(), new ImageProcessorCallback() {
            @Override
            public <T> T process(ProcessorMetadata metadata, ParameterMap storage, ParameterMap.ParameterKey<T> key) {
                Integer format = (Integer)storage.get(key);
                return format != null && format == 17 ? (T) Integer.valueOf(35) : (T) format;
            }
        });
        // Answers from the filter field and hands out a fresh copy on each read, so callers cannot
        // alter the held filter through the returned object.
        readConverters.put(FilterKeys.FILTER.getName(), new ImageProcessorCallback() {
            @Override
            public <T> T process(ProcessorMetadata metadata, ParameterMap storage, ParameterMap.ParameterKey<T> key) {
                if (metadata.filter != null) {
                    return (T) metadata.filter.copy();
                }

                return null;
            }
        });
        // Writing 35 stores 17, and any other value, null included, is stored as given. Because
        // the reader maps 17 back to 35, writing either 17 or 35 reads back as 35.
        writeConverters.put(ProcessorKeys.INPUT_FORMAT.getName(), new ResultCallback() {
            @Override
            public <T> void apply(ProcessorMetadata metadata, ParameterMap storage, ParameterMap.ParameterKey<T> key, T value) {
                Integer format = (Integer)value;
                storage.put(key, format != null && format == 35 ? Integer.valueOf(17) : format);
            }
        });
        writeConverters.put(ProcessorKeys.OUTPUT_FORMAT.getName(), new ResultCallback() {
            @Override
            public <T> void apply(ProcessorMetadata metadata, ParameterMap storage, ParameterMap.ParameterKey<T> key, T value) {
                Integer format = (Integer)value;
                storage.put(key, format != null && format == 35 ? Integer.valueOf(17) : format);
            }
        });
        // Keeps a copy of the written FilterImpl, so later changes to the caller's object do not
        // reach it. Any other value, null included, is ignored and the previous filter stays.
        writeConverters.put(FilterKeys.FILTER.getName(), new ResultCallback() {
            @Override
            public <T> void apply(ProcessorMetadata metadata, ParameterMap storage, ParameterMap.ParameterKey<T> key, T value) {
                if (value instanceof InternalFilterProvider.FilterImpl) {
                    InternalFilterProvider.FilterImpl filter = (InternalFilterProvider.FilterImpl) value;
                    filter.copy();

                    metadata.filter = filter.copy();
                }
            }
        });
    }
}
