/*
 * Holder that cannot be instantiated; registerAllExtensions adds nothing to the given registry.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.ExtensionRegistryLite;

public final class SourceLayout {
    private SourceLayout() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }
}
