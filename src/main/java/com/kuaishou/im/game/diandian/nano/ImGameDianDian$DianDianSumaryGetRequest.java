package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request with no fields; an instance serializes to an empty payload through the base class
 * methods.
 */
public final class ImGameDianDian$DianDianSumaryGetRequest extends MessageNano {
  private static volatile ImGameDianDian$DianDianSumaryGetRequest[] _emptyArray;

  public static ImGameDianDian$DianDianSumaryGetRequest[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameDianDian$DianDianSumaryGetRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameDianDian$DianDianSumaryGetRequest() {
    clear();
  }

  public ImGameDianDian$DianDianSumaryGetRequest clear() {
    // Resetting the cached size keeps a size computed before clear() from being reused.
    cachedSize = -1;
    return this;
  }

  @Override
  public ImGameDianDian$DianDianSumaryGetRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // A false return means an end-group tag was read, and reading of this message stops
          // there.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGameDianDian$DianDianSumaryGetRequest parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameDianDian$DianDianSumaryGetRequest(), data);
  }

  /**
   * Reads until the stream yields tag 0 (end of input) or an end-group tag.
   */
  public static ImGameDianDian$DianDianSumaryGetRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameDianDian$DianDianSumaryGetRequest().mergeFrom(input);
  }
}
