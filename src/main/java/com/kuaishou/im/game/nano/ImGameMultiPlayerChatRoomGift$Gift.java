package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A gift id with a count. Zero fields are left off the wire, so a cleared Gift serializes to zero
 * bytes.
 */
public final class ImGameMultiPlayerChatRoomGift$Gift extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoomGift$Gift[] _emptyArray;
  public int giftId;
  public int count;

  /**
   * Returns one shared zero-length array. The volatile field and the second null check under the
   * lock stop a concurrent caller from seeing a half-built value.
   */
  public static ImGameMultiPlayerChatRoomGift$Gift[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoomGift$Gift[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoomGift$Gift() {
    clear();
  }

  public ImGameMultiPlayerChatRoomGift$Gift clear() {
    giftId = 0;
    count = 0;
    // -1 marks the serialized size as not yet computed, so the next size request recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.giftId != 0) {
      output.writeInt32(1, this.giftId);
    }
    if (this.count != 0) {
      output.writeInt32(2, this.count);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.giftId != 0) {
      // giftId 5 costs 2 bytes: one for tag 8 and one for the value. A negative int32 costs 11
      // bytes, because negatives take a ten-byte varint.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.giftId);
    }
    if (this.count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
    }
    return size;
  }

  @Override
  public ImGameMultiPlayerChatRoomGift$Gift mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag is (field number << 3) | wire type. 8 is field 1 as a varint, and 16 is field 2 as a
        // varint.
        case 8: {
          this.giftId = input.readInt32();
          break;
        }
        case 16: {
          this.count = input.readInt32();
          break;
        }
        default: {
          // Unknown fields are skipped. A false return means an end-group tag, which ends this
          // message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGameMultiPlayerChatRoomGift$Gift parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift$Gift(), data);
  }

  public static ImGameMultiPlayerChatRoomGift$Gift parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new ImGameMultiPlayerChatRoomGift$Gift().mergeFrom(input);
  }
}
