/*
 * Common contract for chat message payloads: toByte returns the serialized content bytes.
 */
package com.kwai.sogame.subbus.chat.data;

public interface IMessageContentData {
    byte[] toByte();

}
