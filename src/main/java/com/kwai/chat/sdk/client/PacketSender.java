/*
 * Contract for sending a command with a byte payload, plus a check of whether a given command can
 * be sent.
 */
package com.kwai.chat.sdk.client;

public interface PacketSender {
    boolean canSend(String command);
    void send(String command, byte[] payload);
}
