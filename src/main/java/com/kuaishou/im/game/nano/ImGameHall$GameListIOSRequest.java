package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Has no fields, so it serializes to zero bytes, and mergeFrom only skips fields until the end of
 * input.
 */
public final class ImGameHall$GameListIOSRequest extends MessageNano {
  private static volatile ImGameHall$GameListIOSRequest[] _emptyArray;

  public static ImGameHall$GameListIOSRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$GameListIOSRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$GameListIOSRequest() {
    clear();
  }

  public ImGameHall$GameListIOSRequest clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public ImGameHall$GameListIOSRequest mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        default:
        // No field has anywhere to go, so every one sent is skipped.
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }

  public static ImGameHall$GameListIOSRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$GameListIOSRequest(), data);
  }

  public static ImGameHall$GameListIOSRequest parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$GameListIOSRequest().mergeFrom(input);
  }
}
