package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with no fields: it writes nothing and drops any fields found while parsing.
 */
public final class ImGameMultiPlayerChatRoom$ChatRoomTopicModifyResponse extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoom$ChatRoomTopicModifyResponse[] _emptyArray;

  public static ImGameMultiPlayerChatRoom$ChatRoomTopicModifyResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoom$ChatRoomTopicModifyResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoom$ChatRoomTopicModifyResponse() {
    clear();
  }

  /**
   * Only the cached size needs resetting; -1 forces it to be recomputed.
   */
  public ImGameMultiPlayerChatRoom$ChatRoomTopicModifyResponse clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public ImGameMultiPlayerChatRoom$ChatRoomTopicModifyResponse mergeFrom(CodedInputByteBufferNano input) {
    // Tag 0 ends the input. parseUnknownField returns false only for an end-group tag, which also
    // ends this message.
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

  public static ImGameMultiPlayerChatRoom$ChatRoomTopicModifyResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$ChatRoomTopicModifyResponse(), data);
  }

  public static ImGameMultiPlayerChatRoom$ChatRoomTopicModifyResponse parseFrom(
          CodedInputByteBufferNano input) {
    return new ImGameMultiPlayerChatRoom$ChatRoomTopicModifyResponse().mergeFrom(input);
  }
}
