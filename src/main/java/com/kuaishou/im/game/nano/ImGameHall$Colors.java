package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Two int32 fields, numbered 1 and 2. A zero in either is never written, so zero and absent read
 * back the same.
 */
public final class ImGameHall$Colors extends MessageNano {
  private static volatile ImGameHall$Colors[] _emptyArray;
  public int colors1;
  public int colors2;

  /**
   * Returns one shared zero-length array, built lazily under the library lock. The volatile field
   * makes the double check see a fully built array.
   */
  public static ImGameHall$Colors[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$Colors[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$Colors() {
    clear();
  }

  public ImGameHall$Colors clear() {
    colors1 = 0;
    colors2 = 0;
    // Minus one marks the cached size as stale, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.colors1 != 0) {
      output.writeInt32(1, this.colors1);
    }
    if (this.colors2 != 0) {
      output.writeInt32(2, this.colors2);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.colors1 != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.colors1);
    }
    if (this.colors2 != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.colors2);
    }
    return size;
  }

  @Override
  public ImGameHall$Colors mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        // Tag 8 is field 1 with varint wire type (1 << 3 | 0), and 16 is field 2.
        case 8:
        this.colors1 = input.readInt32();
        break;
        case 16:
        this.colors2 = input.readInt32();
        break;
        default:
        // Unknown fields are skipped; a false return, on an end-group tag, ends this message.
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }

  public static ImGameHall$Colors parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$Colors(), data);
  }

  public static ImGameHall$Colors parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$Colors().mergeFrom(input);
  }
}
