/*
 * Identifies one gift occurrence by a key string plus a tag fixed from the creation time in
 * milliseconds. It keeps a repeat count that starts at 1 and a settable timestamp.
 */
package app.core;

import android.text.TextUtils;

public class GiftKey {

    private String key;
    private long timestamp;
    /**
     * The tag is fixed at construction, so two keys with the same string created in different
     * milliseconds are not equal.
     */
    private String tag = String.valueOf(System.currentTimeMillis());
    private int count;

    public GiftKey(String key) {
        this.key = key;
        this.timestamp = System.currentTimeMillis();
        this.count = 1;
    }

    public String getKey() {
        return key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTag() {
        return tag;
    }

    public int getCount() {
        return this.count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void increment() {
        this.count++;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact class, so a subclass instance never equals a GiftKey.
        if (obj.getClass() != GiftKey.class) {
            return false;
        }
        GiftKey key1 = (GiftKey) obj;
        // Timestamp and count play no part in equality; only key and tag are compared.
        return TextUtils.equals(this.key, key1.key) && TextUtils.equals(this.tag, key1.tag);
    }
}
