/*
 * Common contract for chat payloads that can encode themselves into protobuf bytes for sending.
 */
package com.kwai.sogame.subbus.chat.data;

public interface ChatMessageData {

    byte[] toBytes();

}
