package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request with no fields: nothing is written, and any fields in the input are read past and
 * discarded.
 */
public final class ImGameMultiPlayerChatRoom$ChatRoomTopicListReqeust extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoom$ChatRoomTopicListReqeust[] _emptyArray;

  public static ImGameMultiPlayerChatRoom$ChatRoomTopicListReqeust[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoom$ChatRoomTopicListReqeust[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoom$ChatRoomTopicListReqeust() {
    clear();
  }

  public ImGameMultiPlayerChatRoom$ChatRoomTopicListReqeust clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public ImGameMultiPlayerChatRoom$ChatRoomTopicListReqeust mergeFrom(CodedInputByteBufferNano input) {
    // Tag 0 means the input is exhausted. parseUnknownField returns false only on an end-group
    // tag, which also stops the loop.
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

  public static ImGameMultiPlayerChatRoom$ChatRoomTopicListReqeust parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$ChatRoomTopicListReqeust(), data);
  }

  public static ImGameMultiPlayerChatRoom$ChatRoomTopicListReqeust parseFrom(
          CodedInputByteBufferNano input) {
    return new ImGameMultiPlayerChatRoom$ChatRoomTopicListReqeust().mergeFrom(input);
  }
}
