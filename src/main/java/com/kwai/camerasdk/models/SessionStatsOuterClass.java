/*
 * Holder that cannot be instantiated; its registerAllExtensions leaves the given registry
 * unchanged, so nothing is registered.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.ExtensionRegistryLite;

public final class SessionStatsOuterClass {
    private SessionStatsOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }
}
