/*
 * Lists which metadata keys a reader exposes by scanning the reader's class with reflection.
 * getKeys passes three things to collectKeys: the runtime class, the key class and the wrapped
 * metadata's own key list. collectKeys reads each public field that can hold a key and drops it if
 * the reader's getValue yields null. It keeps the key only when shouldIncludeKey accepts it.
 * shouldIncludeKey unwraps the framework key from one of three wrapper types and requires
 * @PublicKey, then checks the raw key against MetadataKeyHelper for @SamsungVendorKey fields or
 * against the metadata's key list otherwise.
 */
package com.samsung.android.sdk.camera;

import android.hardware.camera2.CameraMetadata;

import com.samsung.android.sdk.camera.impl.internal.Preconditions;
import com.samsung.android.sdk.camera.internal.MetadataKeyHelper;
import com.samsung.android.sdk.camera.internal.PublicKey;
import com.samsung.android.sdk.camera.internal.SamsungVendorKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base class for readers that list the public metadata keys available in a {@link CameraMetadata}.
 */
public abstract class CameraKeyReader<TKey> {
    static <TKey> ArrayList<TKey> emptyKeys() {
        return null;
    }

    /**
     * Builds a fresh list in the order getDeclaredFields returns fields, and the JVM does not
     * guarantee that order. reader may be null: then the value check is skipped and only static
     * fields can be read, so filtering rests on the annotations and on keys alone. keys is the
     * list that raw keys of non-vendor fields are matched against. Exceptions other than
     * IllegalArgumentException propagate to the caller, such as the NullPointerException that
     * shouldIncludeKey throws for a field holding null.
     */
    static <TKey> ArrayList<TKey> collectKeys(Class<?> topClass, Class<TKey> keyClass, CameraKeyReader<TKey> reader,
                                              List<?> keys) {
        MetadataKeyHelper.SdkLogger.d(TAG, "getKeysStatic for " + topClass);
        // getDeclaredFields returns only fields declared on the class itself, so a
        // CompletedCaptureResult is scanned as CaptureResultReader, where the ResultKey constants
        // are declared.
        if (topClass.equals(CompletedCaptureResult.class))
            topClass = CaptureResultReader.class;
        ArrayList<TKey> ret = new ArrayList<>();
        for (Field field : topClass.getDeclaredFields()) {
            // Only public fields whose declared type can hold a keyClass instance pass; static is
            // not required. The GROUP_ int constants and the private TAG field fail this test; for
            // example, int.class.isAssignableFrom(ResultKey.class) is false.
            if (field.getType().isAssignableFrom(keyClass) && (field.getModifiers() & Modifier.PUBLIC) != 0) {
                TKey key;
                try {
                    // reader is passed as the instance so instance fields can be read too; static
                    // fields ignore the argument, which is why a null reader still works for them.
                    key = (TKey) field.get(reader);
                } catch (IllegalAccessException e) {
                    // protected access violation shouldn't occur since `key` explicitly public
                    throw new AssertionError("Can't get IllegalAccessException", e);
                } catch (IllegalArgumentException e) {
                    // illegal argument violation should never occur
                    throw new AssertionError("Can't get IllegalArgumentException", e);
                }

                // The try also covers shouldIncludeKey, so a key of an unknown wrapper type, which
                // throws IllegalArgumentException there, is logged and dropped instead of aborting
                // the whole scan.
                try {
                    // The value check runs before the annotation filters, so getValue is called
                    // for every matching field, annotated or not, and a null value drops the key
                    // before its annotations are looked at.
                    if (reader != null && reader.getValue(key) == null) {
                        continue;
                    }

                    if (shouldIncludeKey(key, field, keys)) {
                        ret.add(key);
                        MetadataKeyHelper.SdkLogger.d(TAG, "getKeysStatic - key was added - " + key);
                    } else {
                        MetadataKeyHelper.SdkLogger.d(TAG, "getKeysStatic - key was filtered - " + key);
                    }
                } catch (IllegalArgumentException e) {
                    // Currently not supported values are filtered in this way
                    // i.e. vendor tag
                    MetadataKeyHelper.SdkLogger.d(TAG,
                            "getKeysStatic - key was filtered via exception (vendor tag?) - " + key);
                }
            }
        }
        // May be empty but is never null.
        return ret;
    }

    private static <TKey> boolean shouldIncludeKey(TKey key, Field field, List<?> keys) {
        if (key == null) {
            throw new NullPointerException("key must not be null");
        }

        Object rawKey;

        // Each wrapper keeps its framework key in a field named key. A new wrapper type must be
        // added to this chain, or the IllegalArgumentException below makes collectKeys drop every
        // key of that type.
        if (key instanceof CharacteristicsReader.CharacteristicsKey) {
            rawKey = ((CharacteristicsReader.CharacteristicsKey) key).key;
        } else if (key instanceof CaptureResultReader.ResultKey) {
            rawKey = ((CaptureResultReader.ResultKey) key).key;
        } else if (key instanceof SCaptureRequest.RequestKey) {
            rawKey = ((SCaptureRequest.RequestKey) key).key;
        } else {
            throw new IllegalArgumentException("key type must be that of a metadata key");
        }

        /* @PublicKey related filtering */
        if (field.getAnnotation(PublicKey.class) == null) {
            // Fields without @PublicKey are rejected before rawKey is examined, so their raw key
            // never matters.
            return false;
        }

        /* Vendor tags related filtering */
        if (rawKey == null) {
            /* vendor tags not supported on this device */
            return false;
        }

        // Vendor-key presence comes from MetadataKeyHelper rather than from the metadata's key
        // list; on both branches the key is reachable only when rawKey is non-null.
        if (field.getAnnotation(SamsungVendorKey.class) != null) {
            /* Vendor key filtering */
            return MetadataKeyHelper.isKeyExist(rawKey);
        } else {
            /* Regular Metadata query now*/
            return keys.contains(rawKey);
        }
    }

    /**
     * Plain int constants grouped by name; collectKeys never picks them up because an int field
     * cannot hold a key. Within a group the values differ, but the same numbers recur across
     * groups, so a value alone does not tell which group it belongs to.
     */
    public static final int GROUP_1_VALUE_0 = 0;
    public static final int GROUP_1_VALUE_1 = 1;
    public static final int GROUP_1_VALUE_2 = 2;
    public static final int GROUP_2_VALUE_0 = 0;
    public static final int GROUP_2_VALUE_1 = 1;
    public static final int GROUP_2_VALUE_2 = 2;

    public static final int GROUP_3_VALUE_0 = 0;
    public static final int GROUP_3_VALUE_1 = 1;
    public static final int GROUP_3_VALUE_2 = 2;
    public static final int GROUP_3_VALUE_3 = 3;
    public static final int GROUP_3_VALUE_4 = 4;
    public static final int GROUP_3_VALUE_5 = 5;
    public static final int GROUP_3_VALUE_6 = 6;
    public static final int GROUP_3_VALUE_7 = 7;
    public static final int GROUP_3_VALUE_8 = 8;
    public static final int GROUP_3_VALUE_9 = 9;

    public static final int GROUP_4_VALUE_0 = 0;
    public static final int GROUP_4_VALUE_1 = 1;
    public static final int GROUP_5_VALUE_0 = 0;
    public static final int GROUP_5_VALUE_1 = 1;
    public static final int GROUP_5_VALUE_2 = 2;
    public static final int GROUP_5_VALUE_3 = 3;
    public static final int GROUP_5_VALUE_4 = 4;
    public static final int GROUP_6_VALUE_0 = 0;
    public static final int GROUP_6_VALUE_1 = 1;
    public static final int GROUP_7_VALUE_1 = 1;
    public static final int GROUP_7_VALUE_2 = 2;
    public static final int GROUP_7_VALUE_3 = 3;
    public static final int GROUP_7_VALUE_4 = 4;
    public static final int GROUP_7_VALUE_9 = 9;
    public static final int GROUP_7_VALUE_10 = 10;
    public static final int GROUP_7_VALUE_11 = 11;
    public static final int GROUP_7_VALUE_12 = 12;
    public static final int GROUP_7_VALUE_13 = 13;
    public static final int GROUP_7_VALUE_14 = 14;
    public static final int GROUP_7_VALUE_15 = 15;
    public static final int GROUP_7_VALUE_17 = 17;
    public static final int GROUP_7_VALUE_18 = 18;
    public static final int GROUP_7_VALUE_19 = 19;
    public static final int GROUP_7_VALUE_20 = 20;
    public static final int GROUP_7_VALUE_21 = 21;
    public static final int GROUP_7_VALUE_22 = 22;
    public static final int GROUP_7_VALUE_23 = 23;
    public static final int GROUP_7_VALUE_24 = 24;
    public static final int GROUP_8_VALUE_0 = 0;
    public static final int GROUP_8_VALUE_1 = 1;
    public static final int GROUP_8_VALUE_2 = 2;
    public static final int GROUP_9_VALUE_0 = 0;
    public static final int GROUP_10_VALUE_MINUS_1 = -1;
    public static final int GROUP_10_VALUE_0 = 0;
    public static final int GROUP_10_VALUE_1 = 1;
    public static final int GROUP_10_VALUE_2 = 2;
    public static final int GROUP_11_VALUE_0 = 0;
    public static final int GROUP_11_VALUE_1 = 1;
    public static final int GROUP_11_VALUE_2 = 2;
    public static final int GROUP_12_VALUE_0 = 0;
    public static final int GROUP_12_VALUE_1 = 1;
    public static final int GROUP_12_VALUE_2 = 2;
    public static final int GROUP_12_VALUE_3 = 3;
    public static final int GROUP_13_VALUE_0 = 0;
    public static final int GROUP_13_VALUE_1 = 1;
    public static final int GROUP_13_VALUE_2 = 2;
    public static final int GROUP_13_VALUE_3 = 3;
    public static final int GROUP_13_VALUE_4 = 4;
    public static final int GROUP_14_VALUE_0 = 0;
    public static final int GROUP_14_VALUE_1 = 1;
    public static final int GROUP_14_VALUE_2 = 2;
    public static final int GROUP_15_VALUE_0 = 0;
    public static final int GROUP_15_VALUE_1 = 1;
    public static final int GROUP_15_VALUE_2 = 2;
    public static final int GROUP_15_VALUE_3 = 3;
    public static final int GROUP_15_VALUE_4 = 4;
    public static final int GROUP_15_VALUE_5 = 5;
    public static final int GROUP_16_VALUE_0 = 0;
    public static final int GROUP_16_VALUE_1 = 1;
    public static final int GROUP_16_VALUE_2 = 2;
    public static final int GROUP_17_VALUE_0 = 0;
    public static final int GROUP_17_VALUE_1 = 1;
    public static final int GROUP_17_VALUE_2 = 2;
    public static final int GROUP_17_VALUE_3 = 3;
    public static final int GROUP_17_VALUE_4 = 4;
    public static final int GROUP_17_VALUE_5 = 5;
    public static final int GROUP_17_VALUE_6 = 6;
    public static final int GROUP_17_VALUE_7 = 7;
    public static final int GROUP_17_VALUE_8 = 8;
    public static final int GROUP_18_VALUE_0 = 0;
    public static final int GROUP_18_VALUE_1 = 1;
    public static final int GROUP_18_VALUE_2 = 2;
    public static final int GROUP_18_VALUE_3 = 3;
    public static final int GROUP_18_VALUE_4 = 4;
    public static final int GROUP_18_VALUE_5 = 5;
    public static final int GROUP_18_VALUE_6 = 6;
    public static final int GROUP_19_VALUE_0 = 0;
    public static final int GROUP_19_VALUE_1 = 1;
    public static final int GROUP_19_VALUE_2 = 2;
    public static final int GROUP_19_VALUE_3 = 3;
    public static final int GROUP_19_VALUE_4 = 4;
    public static final int GROUP_19_VALUE_5 = 5;
    public static final int GROUP_19_VALUE_6 = 6;
    public static final int GROUP_19_VALUE_7 = 7;
    public static final int GROUP_19_VALUE_8 = 8;
    public static final int GROUP_20_VALUE_0 = 0;
    public static final int GROUP_20_VALUE_1 = 1;
    public static final int GROUP_20_VALUE_2 = 2;
    public static final int GROUP_20_VALUE_3 = 3;
    public static final int GROUP_21_VALUE_0 = 0;
    public static final int GROUP_21_VALUE_1 = 1;
    public static final int GROUP_21_VALUE_2 = 2;
    public static final int GROUP_21_VALUE_3 = 3;
    public static final int GROUP_21_VALUE_4 = 4;
    public static final int GROUP_21_VALUE_5 = 5;
    public static final int GROUP_21_VALUE_6 = 6;
    public static final int GROUP_21_VALUE_7 = 7;
    public static final int GROUP_21_VALUE_8 = 8;
    public static final int GROUP_21_VALUE_9 = 9;
    public static final int GROUP_21_VALUE_10 = 10;
    public static final int GROUP_21_VALUE_11 = 11;
    public static final int GROUP_21_VALUE_12 = 12;
    public static final int GROUP_21_VALUE_13 = 13;
    public static final int GROUP_21_VALUE_14 = 14;
    public static final int GROUP_21_VALUE_15 = 15;
    public static final int GROUP_21_VALUE_16 = 16;
    @Deprecated
    public static final int GROUP_21_VALUE_17 = 17;
    public static final int GROUP_21_VALUE_18 = 18;
    public static final int GROUP_22_VALUE_0 = 0;
    public static final int GROUP_22_VALUE_1 = 1;
    public static final int GROUP_23_VALUE_0 = 0;
    public static final int GROUP_23_VALUE_1 = 1;
    public static final int GROUP_23_VALUE_2 = 2;
    public static final int GROUP_23_VALUE_3 = 3;
    public static final int GROUP_24_VALUE_0 = 0;
    public static final int GROUP_24_VALUE_1 = 1;
    public static final int GROUP_24_VALUE_2 = 2;
    public static final int GROUP_25_VALUE_0 = 0;
    public static final int GROUP_25_VALUE_1 = 1;
    public static final int GROUP_25_VALUE_2 = 2;
    public static final int GROUP_26_VALUE_0 = 0;
    public static final int GROUP_26_VALUE_1 = 1;
    public static final int GROUP_27_VALUE_0 = 0;
    public static final int GROUP_27_VALUE_1 = 1;
    public static final int GROUP_27_VALUE_2 = 2;
    public static final int GROUP_27_VALUE_3 = 3;
    public static final int GROUP_27_VALUE_4 = 4;
    public static final int GROUP_28_VALUE_0 = 0;
    public static final int GROUP_28_VALUE_1 = 1;
    public static final int GROUP_28_VALUE_2 = 2;
    public static final int GROUP_28_VALUE_3 = 3;
    public static final int GROUP_28_VALUE_4 = 4;
    public static final int GROUP_28_VALUE_256 = 256;
    public static final int GROUP_29_VALUE_0 = 0;
    public static final int GROUP_29_VALUE_1 = 1;
    public static final int GROUP_29_VALUE_2 = 2;
    public static final int GROUP_30_VALUE_0 = 0;
    public static final int GROUP_30_VALUE_1 = 1;
    public static final int GROUP_30_VALUE_2 = 2;
    public static final int GROUP_31_VALUE_0 = 0;
    public static final int GROUP_31_VALUE_1 = 1;
    public static final int GROUP_32_VALUE_0 = 0;
    public static final int GROUP_32_VALUE_1 = 1;
    public static final int GROUP_32_VALUE_2 = 2;
    public static final int GROUP_32_VALUE_3 = 3;
    public static final int GROUP_32_VALUE_4 = 4;
    public static final int GROUP_33_VALUE_0 = 0;
    public static final int GROUP_33_VALUE_1 = 1;
    public static final int GROUP_34_VALUE_0 = 0;
    public static final int GROUP_34_VALUE_1 = 1;
    public static final int GROUP_34_VALUE_2 = 2;
    public static final int GROUP_34_VALUE_3 = 3;
    public static final int GROUP_34_VALUE_4 = 4;
    public static final int GROUP_34_VALUE_5 = 5;
    public static final int GROUP_35_VALUE_0 = 0;
    public static final int GROUP_35_VALUE_1 = 1;
    public static final int GROUP_35_VALUE_2 = 2;
    public static final int GROUP_35_VALUE_3 = 3;
    public static final int GROUP_35_VALUE_4 = 4;
    public static final int GROUP_35_VALUE_5 = 5;
    public static final int GROUP_35_VALUE_6 = 6;
    public static final int GROUP_36_VALUE_0 = 0;
    public static final int GROUP_36_VALUE_1 = 1;
    public static final int GROUP_36_VALUE_2 = 2;
    public static final int GROUP_36_VALUE_3 = 3;
    public static final int GROUP_37_VALUE_0 = 0;
    public static final int GROUP_37_VALUE_1 = 1;
    public static final int GROUP_37_VALUE_2 = 2;
    public static final int GROUP_37_VALUE_3 = 3;
    public static final int GROUP_37_VALUE_4 = 4;
    public static final int GROUP_38_VALUE_0 = 0;
    public static final int GROUP_38_VALUE_1 = 1;
    public static final int GROUP_39_VALUE_0 = 0;
    public static final int GROUP_39_VALUE_1 = 1;
    public static final int GROUP_39_VALUE_2 = 2;
    public static final int GROUP_40_VALUE_0 = 0;
    public static final int GROUP_40_VALUE_1 = 1;
    public static final int GROUP_40_VALUE_2 = 2;
    public static final int GROUP_40_VALUE_3 = 3;
    public static final int GROUP_41_VALUE_0 = 0;
    public static final int GROUP_41_VALUE_1 = 1;
    public static final int GROUP_42_VALUE_0 = 0;
    public static final int GROUP_42_VALUE_1 = 1;

    /**
     * Set once by the constructor; getKeys passes its getKeys() list as the match set for
     * non-vendor fields.
     */
    protected final CameraMetadata<?> metadata;
    /**
     * Log tag for the collectKeys debug messages; as a static field it is set during class
     * initialization, before any static method here runs.
     */
    private static final String TAG = "SEC_SDK/" + CameraKeyReader.class.getSimpleName();

    /**
     * Protected so that only subclasses create readers; metadata goes through Preconditions before
     * it is stored.
     */
    protected CameraKeyReader(CameraMetadata<?> metadata) {
        Preconditions.checkNotNullWithMessage(metadata, "CameraMetadata must not null");
        this.metadata = metadata;
    }

    /**
     * collectKeys treats a null return as "absent" and drops the key, and an
     * IllegalArgumentException thrown here drops it as well.
     */
    protected abstract <T> T getValue(TKey key);

    /**
     * The key wrapper class that collectKeys matches field types against.
     */
    protected abstract Class<TKey> getKeyClass();

    /**
     * Rescans by reflection on every call. It uses the runtime class, so a subclass's own declared
     * key fields are found. The result is an unmodifiable view over a freshly built list.
     */
    @SuppressWarnings("unchecked")
    public List<TKey> getKeys() {
        return (List<TKey>) Collections.unmodifiableList(collectKeys(getClass(), getKeyClass(), this, metadata.getKeys()));
    }
}
