/*
 * Stand-in for the voice engine SDK's signalling-channel switch (the engine is a device-side SDK
 * that no registry serves). It only records the channel type the app chooses.
 */
package com.tencent.av.channel;

public final class AVChannelManager {
    private static int imChannelType;

    private AVChannelManager() {
    }

    public static void setIMChannelType(int type) {
        imChannelType = type;
    }

    public static int getIMChannelType() {
        return imChannelType;
    }
}
