package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Has no fields, and writeTo is not overridden, so it always serializes to zero bytes.
 */
public final class ImGameMultiPlayerChatRoomGift$MyGiftRequest extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoomGift$MyGiftRequest[] _emptyArray;

  public static ImGameMultiPlayerChatRoomGift$MyGiftRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoomGift$MyGiftRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoomGift$MyGiftRequest() {
    clear();
  }

  /**
   * Only the cached size needs resetting, because no fields exist.
   */
  public ImGameMultiPlayerChatRoomGift$MyGiftRequest clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public ImGameMultiPlayerChatRoomGift$MyGiftRequest mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    // Every tag is skipped. Reading ends at end of input or at an end-group tag.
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

  public static ImGameMultiPlayerChatRoomGift$MyGiftRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift$MyGiftRequest(), data);
  }

  public static ImGameMultiPlayerChatRoomGift$MyGiftRequest parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameMultiPlayerChatRoomGift$MyGiftRequest().mergeFrom(input);
  }
}
