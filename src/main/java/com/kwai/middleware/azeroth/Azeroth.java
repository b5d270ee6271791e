package com.kwai.middleware.azeroth;

/**
 * Short name of the middleware hub.
 */
public final class Azeroth {
    private Azeroth() {
    }

    public static AzerothHub get() {
        return AzerothHub.getInstance();
    }
}
