package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

/**
 * Push carrying roomId (field 1), emoj (field 2, int32) and sender (field 3, nested message).
 * Zero, empty string and null are the defaults and are left out on write.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojPush extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojPush[] _emptyArray;
  public String roomId;
  public int emoj;
  public ImBasic$User from;

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojPush[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojPush[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojPush() {
    clear();
  }

  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojPush clear() {
    roomId = "";
    emoj = 0;
    // null means no sender. Unlike the strings, a non-null but empty User is still written, as a
    // zero-length field 3.
    from = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!this.roomId.equals("")) {
      output.writeString(1, this.roomId);
    }
    if (this.emoj != 0) {
      output.writeInt32(2, this.emoj);
    }
    if (this.from != null) {
      output.writeMessage(3, this.from);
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
    // A negative emoj is sign-extended to a 10-byte varint. emoj 5 costs 1 tag byte + 1 value
    // byte.
    if (this.emoj != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, this.emoj);
    }
    if (this.from != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(3, this.from);
    }
    return size;
  }

  @Override
  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojPush mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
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
        case 10: {
          this.roomId = input.readString();
          break;
        }
        // 16 is field 2 as a varint; 26 is field 3, length-delimited.
        case 16: {
          this.emoj = input.readInt32();
          break;
        }
        case 26: {
          // A second field 3 merges into the existing User instead of replacing it, as protobuf
          // requires for message fields.
          if (this.from == null) {
            this.from = new ImBasic$User();
          }
          input.readMessage(this.from);
          break;
        }
      }
    }
  }

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojPush parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojPush(), data);
  }

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojPush parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojPush().mergeFrom(input);
  }
}
