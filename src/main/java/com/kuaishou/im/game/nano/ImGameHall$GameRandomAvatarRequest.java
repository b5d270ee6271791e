package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Asks for a number of random avatars; its only field is count, field 1.
 */
public final class ImGameHall$GameRandomAvatarRequest extends MessageNano {
  private static volatile ImGameHall$GameRandomAvatarRequest[] _emptyArray;
  public int count;

  public static ImGameHall$GameRandomAvatarRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$GameRandomAvatarRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$GameRandomAvatarRequest() {
    clear();
  }

  public ImGameHall$GameRandomAvatarRequest clear() {
    count = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Zero is not written, so a count of 0 and a missing count look the same to the receiver. A
    // negative count goes out as a ten-byte varint.
    if (this.count != 0) {
      output.writeInt32(1, this.count);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.count);
    }
    return size;
  }

  @Override
  public ImGameHall$GameRandomAvatarRequest mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        // Tag 8 is field 1 with varint wire type.
        case 8:
        this.count = input.readInt32();
        break;
        default:
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }

  public static ImGameHall$GameRandomAvatarRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$GameRandomAvatarRequest(), data);
  }

  public static ImGameHall$GameRandomAvatarRequest parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$GameRandomAvatarRequest().mergeFrom(input);
  }
}
