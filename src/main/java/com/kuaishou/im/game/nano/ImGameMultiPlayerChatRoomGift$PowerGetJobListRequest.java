package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Has no fields, and writeTo is not overridden. An instance always serializes to zero bytes.
 */
public final class ImGameMultiPlayerChatRoomGift$PowerGetJobListRequest extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoomGift$PowerGetJobListRequest[] _emptyArray;

  public static ImGameMultiPlayerChatRoomGift$PowerGetJobListRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoomGift$PowerGetJobListRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoomGift$PowerGetJobListRequest() {
    clear();
  }

  /**
   * Only the cached size is reset, because there are no fields to clear.
   */
  public ImGameMultiPlayerChatRoomGift$PowerGetJobListRequest clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public ImGameMultiPlayerChatRoomGift$PowerGetJobListRequest mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    // Every incoming tag is skipped. The loop returns at end of input or at an end-group tag.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGameMultiPlayerChatRoomGift$PowerGetJobListRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift$PowerGetJobListRequest(), data);
  }

  public static ImGameMultiPlayerChatRoomGift$PowerGetJobListRequest parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameMultiPlayerChatRoomGift$PowerGetJobListRequest().mergeFrom(input);
  }
}
