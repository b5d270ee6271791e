/*
 * Common contract for chat message payloads: each one serializes itself to protobuf bytes.
 */
package com.kwai.sogame.subbus.chat.data;

/**
 * @desc 消息内容
 */
public interface MessageContent {
    byte[] toBytes();
}
