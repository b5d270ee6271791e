package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Has no fields. writeTo and computeSerializedSize come from MessageNano unchanged, so it
 * serializes to zero bytes.
 */
public final class ImMessage$MessageReadResponse extends MessageNano {
  private static volatile ImMessage$MessageReadResponse[] _emptyArray;

  public static ImMessage$MessageReadResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImMessage$MessageReadResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImMessage$MessageReadResponse() {
    clear();
  }

  public ImMessage$MessageReadResponse clear() {
    this.cachedSize = -1;
    return this;
  }

  @Override
  public ImMessage$MessageReadResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Every field in the input is skipped and dropped. Malformed bytes still throw while being
      // skipped.
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImMessage$MessageReadResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImMessage$MessageReadResponse(), data);
  }

  public static ImMessage$MessageReadResponse parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ImMessage$MessageReadResponse().mergeFrom(input);
  }
}
