package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Two string fields, 1 and 2. An empty string is the default and is never written, so after a
 * round trip it cannot be told apart from unset.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelReadyRequest extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelReadyRequest[] _emptyArray;
  public String roomId;
  public String gameId;

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelReadyRequest[] emptyArray() {
    // Double-checked lazy init. The volatile field makes the shared zero-length array visible to
    // other threads once it is published.
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelReadyRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelReadyRequest() {
    clear();
  }

  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelReadyRequest clear() {
    roomId = "";
    gameId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!this.roomId.equals("")) {
      output.writeString(1, this.roomId);
    }
    if (!this.gameId.equals("")) {
      output.writeString(2, this.gameId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Must test the same conditions as writeTo, or the reported size will not match the bytes
    // written. Example: roomId "abc" costs 1 tag + 1 length + 3 = 5 bytes.
    if (!this.roomId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.roomId);
    }
    if (!this.gameId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, this.gameId);
    }
    return size;
  }

  @Override
  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelReadyRequest mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      // A tag is the field number shifted left 3, ORed with the wire type. So 10 is field 1 and 18
      // is field 2, both length-delimited, and 0 marks the end of input.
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
        case 10: {
          this.roomId = input.readString();
          break;
        }
        case 18: {
          this.gameId = input.readString();
          break;
        }
      }
    }
  }

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelReadyRequest parseFrom(
      byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelReadyRequest(), data);
  }

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelReadyRequest parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelReadyRequest().mergeFrom(input);
  }
}
