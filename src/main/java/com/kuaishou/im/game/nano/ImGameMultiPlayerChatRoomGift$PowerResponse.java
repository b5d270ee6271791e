package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds a single power value. A power of 0 produces an empty message.
 */
public final class ImGameMultiPlayerChatRoomGift$PowerResponse extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoomGift$PowerResponse[] _emptyArray;
  public int power;

  public static ImGameMultiPlayerChatRoomGift$PowerResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoomGift$PowerResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoomGift$PowerResponse() {
    clear();
  }

  public ImGameMultiPlayerChatRoomGift$PowerResponse clear() {
    power = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Zero is omitted, so a zero power and an absent power read back the same.
    if (this.power != 0) {
      output.writeInt32(1, this.power);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // power 300 costs 3 bytes: a 1-byte tag and a 2-byte varint, because 300 exceeds 127.
    if (this.power != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.power);
    }
    return size;
  }

  @Override
  public ImGameMultiPlayerChatRoomGift$PowerResponse mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint. A later entry overwrites an earlier one.
        case 8: {
          this.power = input.readInt32();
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

  public static ImGameMultiPlayerChatRoomGift$PowerResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift$PowerResponse(), data);
  }

  public static ImGameMultiPlayerChatRoomGift$PowerResponse parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameMultiPlayerChatRoomGift$PowerResponse().mergeFrom(input);
  }
}
