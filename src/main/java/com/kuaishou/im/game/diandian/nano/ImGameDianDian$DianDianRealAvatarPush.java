package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with a single bool in field 1.
 */
public final class ImGameDianDian$DianDianRealAvatarPush extends MessageNano {
  private static volatile ImGameDianDian$DianDianRealAvatarPush[] _emptyArray;
  public boolean isTrue;

  public static ImGameDianDian$DianDianRealAvatarPush[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameDianDian$DianDianRealAvatarPush[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameDianDian$DianDianRealAvatarPush() {
    clear();
  }

  public ImGameDianDian$DianDianRealAvatarPush clear() {
    isTrue = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // False is the default and is never written, so a decoded false cannot be told apart from an
    // absent field.
    if (isTrue != false) {
      output.writeBool(1, isTrue);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Must test the same condition as writeTo, or the cached size disagrees with the bytes
    // written.
    if (isTrue != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(1, isTrue);
    }
    return size;
  }

  @Override
  public ImGameDianDian$DianDianRealAvatarPush mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 with varint wire type; any nonzero varint reads as true.
        case 8: {
          isTrue = input.readBool();
          break;
        }
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGameDianDian$DianDianRealAvatarPush parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameDianDian$DianDianRealAvatarPush(), data);
  }

  public static ImGameDianDian$DianDianRealAvatarPush parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameDianDian$DianDianRealAvatarPush().mergeFrom(input);
  }
}
