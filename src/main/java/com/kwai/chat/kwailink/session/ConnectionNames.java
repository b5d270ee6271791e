/*
 * Static lookup from integer codes to short labels, with one table for transport types 0 to 3 and
 * one for address sources 1 to 7, both filled once in the static initializer.
 */
package com.kwai.chat.kwailink.session;

import android.util.SparseArray;

public class ConnectionNames {
    private static SparseArray<String> transportNames = new SparseArray<>();
    private static SparseArray<String> sourceNames = new SparseArray<>();

    static {
        transportNames.put(0, "none");
        transportNames.put(1, "tcp");
        transportNames.put(2, "http");
        transportNames.put(3, "quic");

        sourceNames.put(1, "opt");
        sourceNames.put(2, "redirect");
        sourceNames.put(3, "recently");
        sourceNames.put(4, "dns");
        sourceNames.put(5, "bak");
        sourceNames.put(6, "cdn");
        sourceNames.put(7, "test");
    }

    /**
     * SparseArray.get returns null for a code not in the table, for example getTransportName(4) or
     * getSourceName(0).
     */
    public static String getTransportName(int type) {
        return transportNames.get(type);
    }

    public static String getSourceName(int type) {
        return sourceNames.get(type);
    }
}
