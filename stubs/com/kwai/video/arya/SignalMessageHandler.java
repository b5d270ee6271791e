package com.kwai.video.arya;

/**
 * Part of the stand-in for the real-time audio/video engine (a device-side host not rebuilt
 * here): carries the engine's outgoing signaling messages to the app's own connection.
 */
public interface SignalMessageHandler {
    void sendSignalMessage(byte[] message);
}
