/*
 * Defines one protocol buffer nano message, Pinball, carrying four int32 values as fields 1 to 4.
 * The constructor's clear sets them all to 0, writeTo and computeSerializedSize skip any that are
 * 0, and mergeFrom reads them back by tag until input ends.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface ImGamePinball {

  public static final class Pinball extends
      MessageNano {
    private static volatile Pinball[] _emptyArray;
    public int diameter;
    public int hp;
    public int count;
    public int score;

    /**
     * Double-checked lazy creation under the shared library lock; all callers receive the same
     * zero-length array.
     */
    public static Pinball[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Pinball[0];
          }
        }
      }
      return _emptyArray;
    }

    public Pinball() {
      clear();
    }

    public Pinball clear() {
      diameter = 0;
      hp = 0;
      count = 0;
      score = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Each nonzero field costs one tag byte plus its varint. diameter 20 and score 150 give 2
      // and 3 bytes, 5 in all, while a Pinball with every value 0 serializes to nothing.
      if (this.diameter != 0) {
        output.writeInt32(1, this.diameter);
      }
      if (this.hp != 0) {
        output.writeInt32(2, this.hp);
      }
      if (this.count != 0) {
        output.writeInt32(3, this.count);
      }
      if (this.score != 0) {
        output.writeInt32(4, this.score);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must keep the same zero checks as writeTo, because a containing message would use this
      // total as the length prefix.
      int size = super.computeSerializedSize();
      if (this.diameter != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.diameter);
      }
      if (this.hp != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.hp);
      }
      if (this.count != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
      }
      if (this.score != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.score);
      }
      return size;
    }

    @Override
    public Pinball mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
      // Tags 8, 16, 24 and 32 are fields 1 to 4 with wire type 0. A field seen twice keeps the
      // later value, and unknown tags are skipped.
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
          case 8: {
            this.diameter = input.readInt32();
            break;
          }
          case 16: {
            this.hp = input.readInt32();
            break;
          }
          case 24: {
            this.count = input.readInt32();
            break;
          }
          case 32: {
            this.score = input.readInt32();
            break;
          }
        }
      }
    }

    public static Pinball parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      // Malformed bytes raise InvalidProtocolBufferNanoException; empty input yields a Pinball
      // with all four values 0.
      return MessageNano.mergeFrom(new Pinball(), data);
    }

    public static Pinball parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new Pinball().mergeFrom(input);
    }
  }

}
