package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Carries no fields; writeTo and computeSerializedSize are inherited, and mergeFrom skips every
 * incoming field.
 */
public final class ImGameResult$SwitchGameResponse extends MessageNano {
  private static volatile ImGameResult$SwitchGameResponse[] _emptyArray;

  public static ImGameResult$SwitchGameResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameResult$SwitchGameResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameResult$SwitchGameResponse() {
    clear();
  }

  public ImGameResult$SwitchGameResponse clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public ImGameResult$SwitchGameResponse mergeFrom(CodedInputByteBufferNano input) {
    for (;;) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Every nonzero tag reaches this branch; parsing stops at end of input or at an end-group
        // tag.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGameResult$SwitchGameResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameResult$SwitchGameResponse(), data);
  }

  public static ImGameResult$SwitchGameResponse parseFrom(
      CodedInputByteBufferNano input) {
    return new ImGameResult$SwitchGameResponse().mergeFrom(input);
  }
}
