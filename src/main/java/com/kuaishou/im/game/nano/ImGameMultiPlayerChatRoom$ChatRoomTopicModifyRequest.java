package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request carrying roomId (field 1) and newTopic (field 2). Each is written only when non-empty.
 */
public final class ImGameMultiPlayerChatRoom$ChatRoomTopicModifyRequest extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoom$ChatRoomTopicModifyRequest[] _emptyArray;
  public String roomId;

  public String newTopic;

  public static ImGameMultiPlayerChatRoom$ChatRoomTopicModifyRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoom$ChatRoomTopicModifyRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoom$ChatRoomTopicModifyRequest() {
    clear();
  }

  public ImGameMultiPlayerChatRoom$ChatRoomTopicModifyRequest clear() {
    roomId = "";
    newTopic = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Neither string may be null. writeTo and computeSerializedSize must skip the same fields, or
    // the cached size won't match the bytes written.
    if (!roomId.equals("")) {
      output.writeString(1, roomId);
    }
    if (!newTopic.equals("")) {
      output.writeString(2, newTopic);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int totalSize = super.computeSerializedSize();
    if (!roomId.equals("")) {
      // roomId "r1" costs 1 tag byte, 1 length byte and 2 UTF-8 bytes, 4 bytes in all.
      totalSize += CodedOutputByteBufferNano.computeStringSize(1, roomId);
    }
    if (!newTopic.equals("")) {
      totalSize += CodedOutputByteBufferNano.computeStringSize(2, newTopic);
    }
    return totalSize;
  }

  @Override
  public ImGameMultiPlayerChatRoom$ChatRoomTopicModifyRequest mergeFrom(
          CodedInputByteBufferNano input) {
    // Tags 10 and 18 are fields 1 and 2 with wire type 2. If a tag repeats, the last value read
    // wins.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          roomId = input.readString();
          break;
        }
        case 18: {
          newTopic = input.readString();
          break;
        }
        default: {
          // Unknown fields are skipped. A false result marks an end-group tag and ends this
          // message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGameMultiPlayerChatRoom$ChatRoomTopicModifyRequest parseFrom(
      byte[] data) {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$ChatRoomTopicModifyRequest(), data);
  }

  public static ImGameMultiPlayerChatRoom$ChatRoomTopicModifyRequest parseFrom(
          CodedInputByteBufferNano input) {
    return new ImGameMultiPlayerChatRoom$ChatRoomTopicModifyRequest().mergeFrom(input);
  }
}
