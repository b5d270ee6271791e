package com.kwai.opensdk.share;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for loading the share SDK's native library (libks-share.so, a device-side library that is
 * not rebuilt here): the host has no such library, so loading it does nothing.
 */
@Implements(ShareHandler.class)
public class ShadowShareHandler {

    @Implementation
    protected static void init() {
    }
}
