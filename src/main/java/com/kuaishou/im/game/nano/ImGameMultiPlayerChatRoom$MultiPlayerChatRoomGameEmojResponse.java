package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields. writeTo and computeSerializedSize are not overridden, so it serializes
 * to zero bytes.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojResponse extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojResponse[] _emptyArray;

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojResponse() {
    clear();
  }

  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojResponse clear() {
    // Only the cached size needs resetting, since there are no fields.
    cachedSize = -1;
    return this;
  }

  @Override
  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojResponse mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Every tag other than 0 is skipped, so any content sent is consumed and discarded.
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

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Still rejects malformed bytes with InvalidProtocolBufferNanoException, even though nothing
    // is kept.
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojResponse(), data);
  }

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojResponse parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojResponse().mergeFrom(input);
  }
}
