package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields: it serializes to zero bytes, and parsing only reads past whatever fields
 * arrive.
 */
public final class ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateResponse extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateResponse[] _emptyArray;

  public static ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateResponse() {
    clear();
  }

  public ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateResponse clear() {
    // There is nothing to reset but the cached size; -1 forces a recompute.
    cachedSize = -1;
    return this;
  }

  @Override
  public ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateResponse mergeFrom(CodedInputByteBufferNano input) {
    // Reads until tag 0 (end of input) or an end-group tag. Every other field is skipped and
    // dropped.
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

  public static ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateResponse parseFrom(
      byte[] data) {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateResponse(), data);
  }

  public static ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateResponse parseFrom(
          CodedInputByteBufferNano input) {
    return new ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateResponse().mergeFrom(input);
  }
}
