package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Requests a page of greetings by offset; offset 0 is not written, so 0 and an absent offset look
 * the same on the wire.
 */
public final class ImGameResult$GreetingListRequest extends MessageNano {
  private static volatile ImGameResult$GreetingListRequest[] _emptyArray;
  public long offset;

  public static ImGameResult$GreetingListRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameResult$GreetingListRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameResult$GreetingListRequest() {
    clear();
  }

  public ImGameResult$GreetingListRequest clear() {
    offset = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // offset
    if (offset != 0L) {
      // A negative offset encodes as a 10-byte varint; small positive values are shorter, 300
      // takes 2 bytes after the tag.
      output.writeInt64(1, offset);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (offset != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, offset);
    }
    return size;
  }

  @Override
  public ImGameResult$GreetingListRequest mergeFrom(CodedInputByteBufferNano input) {
    for (;;) {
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
        // Tag 8 is field 1 with varint wire type 0.
        case 8: {
          offset = input.readInt64();
          break;
        }
      }
    }
  }

  public static ImGameResult$GreetingListRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameResult$GreetingListRequest(), data);
  }

  public static ImGameResult$GreetingListRequest parseFrom(
      CodedInputByteBufferNano input) {
    return new ImGameResult$GreetingListRequest().mergeFrom(input);
  }
}
