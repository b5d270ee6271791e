package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Single string field 1. An empty gameRoomId is not serialized, so a response with no id encodes
 * to zero bytes.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateResponse extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateResponse[] _emptyArray;
  public String gameRoomId;

  /**
   * Shared zero-length instance, created once under the library's lock. The volatile field makes
   * the double check sound.
   */
  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateResponse() {
    clear();
  }

  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateResponse clear() {
    gameRoomId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!this.gameRoomId.equals("")) {
      output.writeString(1, this.gameRoomId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Kept in step with writeTo. Example: a 10-character ASCII id gives 1 tag byte + 1 length byte
    // + 10 = 12 bytes.
    if (!this.gameRoomId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.gameRoomId);
    }
    return size;
  }

  @Override
  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateResponse mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      // 10 is field 1 with wire type 2 (1 << 3 | 2). Tag 0 means the input is exhausted.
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
          this.gameRoomId = input.readString();
          break;
        }
      }
    }
  }

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateResponse parseFrom(
      byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateResponse(), data);
  }

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateResponse parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCreateResponse().mergeFrom(input);
  }
}
