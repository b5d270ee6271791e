package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Three varint fields; a field holding zero is never written and reads back as zero.
 */
public final class ImMessage$MessageReadPush extends MessageNano {
  private static volatile ImMessage$MessageReadPush[] _emptyArray;
  public int chatTargetType;
  public long readSeq;
  public long targetId;

  /**
   * Double-checked lazy init; the volatile field keeps other threads from seeing a half-built
   * array.
   */
  public static ImMessage$MessageReadPush[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImMessage$MessageReadPush[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImMessage$MessageReadPush() {
    clear();
  }

  public ImMessage$MessageReadPush clear() {
    this.targetId = 0;
    this.readSeq = 0;
    this.chatTargetType = 0;
    // -1 marks the cached size stale, so it is recomputed before next use.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.targetId != 0) {
      output.writeInt64(1, this.targetId);
    }
    if (this.readSeq != 0) {
      output.writeInt64(2, this.readSeq);
    }
    if (this.chatTargetType != 0) {
      output.writeInt32(3, this.chatTargetType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.targetId != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetId);
    }
    if (this.readSeq != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.readSeq);
    }
    if (this.chatTargetType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.chatTargetType);
    }
    return size;
  }

  @Override
  public ImMessage$MessageReadPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is the field number times eight plus the wire type: 8, 16 and 24 are fields 1 to 3
      // as varints, and 0 is end of input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; false signals an end-group tag and stops parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.targetId = input.readInt64();
          break;
        }
        case 16: {
          this.readSeq = input.readInt64();
          break;
        }
        case 24: {
          this.chatTargetType = input.readInt32();
          break;
        }
      }
    }
  }

  public static ImMessage$MessageReadPush parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImMessage$MessageReadPush(), data);
  }

  public static ImMessage$MessageReadPush parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ImMessage$MessageReadPush().mergeFrom(input);
  }
}
