package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * roomId (field 1) and emoj (field 2, int32). 0 and "" are never written, so emoj 0 reads back the
 * same as absent.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojRequest extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojRequest[] _emptyArray;
  public String roomId;
  public int emoj;

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojRequest() {
    clear();
  }

  /**
   * Resets every field to its wire default and invalidates the cached size. The constructor relies
   * on this.
   */
  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojRequest clear() {
    roomId = "";
    emoj = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!this.roomId.equals("")) {
      output.writeString(1, this.roomId);
    }
    // Must match the check in computeSerializedSize, or any length prefix computed from the size
    // will be wrong.
    if (this.emoj != 0) {
      output.writeInt32(2, this.emoj);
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
    if (this.emoj != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, this.emoj);
    }
    return size;
  }

  @Override
  public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojRequest mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Fields this class does not know are skipped and dropped. A false return stops parsing
          // and keeps the fields read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.roomId = input.readString();
          break;
        }
        // 16 is field 2 with the varint wire type. A value outside int32 range keeps only its low
        // 32 bits.
        case 16: {
          this.emoj = input.readInt32();
          break;
        }
      }
    }
  }

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojRequest(), data);
  }

  public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojRequest parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameEmojRequest().mergeFrom(input);
  }
}
