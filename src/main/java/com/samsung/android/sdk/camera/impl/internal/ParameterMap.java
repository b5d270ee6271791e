/*
 * Stores camera processor parameters as string pairs keyed by name, converting typed values
 * through MarshalerRegistry. Typed ParameterKey constants pair a name with a value type. put
 * marshals a value to a string, and setEntry refuses strings that would break the flat format. get
 * unmarshals the stored string with the marshaler matched to the key. serialize and parse share
 * one "key=value;key=value" layout.
 */
package com.samsung.android.sdk.camera.impl.internal;

import android.text.TextUtils;
import android.util.Size;

import com.samsung.android.sdk.camera.internal.CameraReflectionBridge;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ParameterMap {
    private static final String TAG = "SEC_SDK/" + ParameterMap.class.getSimpleName();
    public static final ParameterKey<Size[]> STREAM_SIZE_LIST = new ParameterKey("stream-size-list", Size[].class);
    public static final ParameterKey<Size[]> STILL_SIZE_LIST = new ParameterKey("still-size-list", Size[].class);
    public static final ParameterKey<int[]> STILL_OUTPUT_FORMAT_LIST = new ParameterKey("still-output-format-list", int[].class);
    public static final ParameterKey<int[]> STILL_INPUT_FORMAT_LIST = new ParameterKey("still-input-format-list", int[].class);
    public static final ParameterKey<String[]> AVAILABLE_KEY_LIST = new ParameterKey("available-key-list", String[].class);
    public static final ParameterKey<Integer> CAMERA_ID = new ParameterKey("camera-id", Integer.TYPE);
    public static final ParameterKey<Integer> STREAM_FORMAT = new ParameterKey("stream-format", Integer.TYPE);
    public static final ParameterKey<Integer> BEAUTY_LEVEL = new ParameterKey("beauty-level", Integer.TYPE);
    public static final ParameterKey<Integer> STILL_INPUT_FORMAT = new ParameterKey("still-input-format", Integer.TYPE);
    public static final ParameterKey<Integer> STILL_OUTPUT_FORMAT = new ParameterKey("still-output-format", Integer.TYPE);
    public static final ParameterKey<Size> STILL_SIZE = new ParameterKey("still-size", Size.class);
    public static final ParameterKey<Size> STREAM_SIZE = new ParameterKey("stream-size", Size.class);
    /**
     * Entries are keyed by the key's name only, and LinkedHashMap keeps them in the order they
     * were stored, which serialize follows.
     */
    private final Map<String, String> values = new LinkedHashMap();

    public static final class ParameterKey<T> {
        private final String name;
        private final Class<T> valueType;
        private final TypeReference2<T> marshaler;
        private final int hash;

        public ParameterKey(String name, Class<T> valueType) {
            this.valueType = valueType;
            marshaler = TypeReference2.fromClass(valueType);
            this.name = name;
            // Mixes the name's hash with the marshaler's hash; equals compares it first as a quick
            // rejection.
            hash = this.name.hashCode() ^ marshaler.hashCode();
        }

        public ParameterKey(String name, TypeReference2<T> marshaler) {
            this.name = name;
            valueType = (Class<T>) marshaler.getType();
            this.marshaler = marshaler;
            hash = this.name.hashCode() ^ this.marshaler.hashCode();
        }

        public final String getName() {
            return name;
        }

        public final int hashCode() {
            return hash;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || hashCode() != obj.hashCode()) {
                return false;
            }
            if (obj instanceof ParameterKey) {
                ParameterKey otherKey = (ParameterKey) obj;
                // Keys with the same name but different value types are unequal, yet they read and
                // write the same entry in values, since that map is keyed by name alone.
                if (name.equals(otherKey.name) && valueType.equals(otherKey.valueType)) {
                    return true;
                }
                return false;
            }
            return false;
        }

        private final TypeReference2<T> getMarshaler() {
            return marshaler;
        }
    }

    public <T> T get(ParameterKey<T> key) {
        Preconditions.checkNotNullWithMessage(key, "key must not null");
        String keyName = key.getName();
        String value = values.get(keyName);
        CameraReflectionBridge.SdkLogger.verbose(TAG, "Key: " + keyName + " Value: " + value);
        // A missing entry yields null, not an exception; only a present value with no matching
        // marshaler throws.
        if (value == null) {
            return null;
        }
        MarshalerRegistry.Marshaler marshaler = MarshalerRegistry.getMarshaler(key.getMarshaler());
        CameraReflectionBridge.SdkLogger.verbose(TAG, "Marshaler: " + marshaler);
        if (marshaler != null) {
            return (T) marshaler.unmarshal(value);
        }
        throw new UnsupportedOperationException("Could not find marshaler that matches the requested type reference " + key.getMarshaler());
    }

    public <T> void put(ParameterKey<T> key, T value) {
        Preconditions.checkNotNullWithMessage(key, "key must not null");
        // Passing null removes the entry, so a later get returns null for it.
        if (value == null) {
            remove(key.getName());
        } else {
            setEntry(key.getName(), MarshalerRegistry.getMarshaler(key.getMarshaler()).marshal(value));
        }
    }

    public String serialize() {
        StringBuilder sb = new StringBuilder(128);
        for (String key : values.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(values.get(key));
            sb.append(";");
        }
        if (!values.isEmpty()) {
            // Drops the trailing ';' after the last pair, so entries a=1 and b=2 give "a=1;b=2";
            // an empty map serializes to "".
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public void parse(String str) {
        // Clears first, so parse replaces the whole map rather than merging into it.
        values.clear();
        TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(';');
        splitter.setString(str);
        for (String keyValue : splitter) {
            // Splits on the first '=' only, so "a=1;b=x=y;c" yields a="1" and b="x=y", while "c"
            // has no '=' and is dropped. A repeated key keeps the later value.
            int eqIndex = keyValue.indexOf('=');
            if (eqIndex != -1) {
                String key = keyValue.substring(0, eqIndex);
                values.put(key, keyValue.substring(eqIndex + 1));
            }
        }
    }

    public void dump() {
        CameraReflectionBridge.SdkLogger.error(TAG, "dump: size=" + values.size());
        for (String key : values.keySet()) {
            CameraReflectionBridge.SdkLogger.error(TAG, "dump: " + key + "=" + values.get(key));
        }
    }

    private void remove(String key) {
        values.remove(key);
    }

    private void setEntry(String key, String value) {
        // Keys or values holding '=', ';' or '\0' are not stored, because the first two would
        // break the layout parse expects. Only an error is logged, and any earlier value for the
        // key stays.
        if (key.indexOf('=') != -1 || key.indexOf(';') != -1 || key.indexOf(0) != -1) {
            CameraReflectionBridge.SdkLogger.error(TAG, "Key \"" + key + "\" contains invalid character (= or ; or \\0)");
        } else if (value.indexOf('=') != -1 || value.indexOf(';') != -1 || value.indexOf(0) != -1) {
            CameraReflectionBridge.SdkLogger.error(TAG, "Value \"" + value + "\" contains invalid character (= or ; or \\0)");
        } else {
            storeEntry(key, value);
        }
    }

    private void storeEntry(String key, String value) {
        // Removing before putting moves an updated key to the end of the order; a plain put on an
        // existing LinkedHashMap key would keep its old position.
        values.remove(key);
        values.put(key, value);
    }
}
