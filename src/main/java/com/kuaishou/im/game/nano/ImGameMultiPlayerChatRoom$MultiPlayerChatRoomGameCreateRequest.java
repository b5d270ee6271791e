package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Same layout as the cancel-ready request: string fields 1 and 2, with empty values left out on
 * write.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateRequest extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateRequest[] _emptyArray;
  public String roomId;
  public String gameId;

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateRequest() {
    clear();
  }

  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateRequest clear() {
    roomId = "";
    gameId = "";
    // Marks the cached size as stale, so a reset message never reports its old size.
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
  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateRequest mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognised tags are skipped and discarded, not kept for re-serialization. A false
          // return ends parsing with whatever was read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // A repeated field overwrites the earlier value. Fields absent from the input keep what
          // this instance already held, since mergeFrom does not clear first.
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

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Malformed or truncated bytes surface as InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateRequest(), data);
  }

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateRequest parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateRequest().mergeFrom(input);
  }
}
