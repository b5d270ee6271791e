package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds friendId (field 1, int64) and roomId (field 2, string). A zero or empty value is not
 * written and reads back as that default.
 */
public final class ImGameMultiPlayerChatRoom$FriendRoom extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoom$FriendRoom[] _emptyArray;
  public long friendId;

  public String roomId;

  public static ImGameMultiPlayerChatRoom$FriendRoom[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoom$FriendRoom[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoom$FriendRoom() {
    clear();
  }

  public ImGameMultiPlayerChatRoom$FriendRoom clear() {
    friendId = 0L;
    roomId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // A negative friendId encodes as a ten-byte varint: computeInt64Size(1, -1) is 1 + 10 = 11
    // bytes.
    if (friendId != 0L) {
      output.writeInt64(1, friendId);
    }
    // roomId must not be null, or equals throws here and in computeSerializedSize.
    if (!roomId.equals("")) {
      output.writeString(2, roomId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int totalSize = super.computeSerializedSize();
    if (friendId != 0L) {
      totalSize += CodedOutputByteBufferNano.computeInt64Size(1, friendId);
    }
    if (!roomId.equals("")) {
      totalSize += CodedOutputByteBufferNano.computeStringSize(2, roomId);
    }
    return totalSize;
  }

  @Override
  public ImGameMultiPlayerChatRoom$FriendRoom mergeFrom(
          CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint (1 << 3 | 0). Tag 18 is field 2 length-delimited (2 << 3 |
        // 2). A known field arriving with another wire type goes to default and is skipped.
        case 8: {
          friendId = input.readInt64();
          break;
        }
        case 18: {
          roomId = input.readString();
          break;
        }
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGameMultiPlayerChatRoom$FriendRoom parseFrom(
      byte[] data) {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$FriendRoom(), data);
  }

  public static ImGameMultiPlayerChatRoom$FriendRoom parseFrom(
          CodedInputByteBufferNano input) {
    return new ImGameMultiPlayerChatRoom$FriendRoom().mergeFrom(input);
  }
}
