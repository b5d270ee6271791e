package com.valretix.common.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Quiet closing of the ad layer's streams and connections.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void closeAll(Closeable... closeables) {
        close(closeables);
    }
}
