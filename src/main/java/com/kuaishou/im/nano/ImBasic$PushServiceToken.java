package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Zero, empty or false fields are left off the wire, so they decode the same as absent ones.
 */
public final class ImBasic$PushServiceToken extends MessageNano {
  private static volatile ImBasic$PushServiceToken[] _emptyArray;

  public boolean isPassThrough;

  public int pushType;

  public byte[] token;

  public static ImBasic$PushServiceToken[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImBasic$PushServiceToken[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImBasic$PushServiceToken() {
    clear();
  }

  public ImBasic$PushServiceToken clear() {
    pushType = 0;
    token = WireFormatNano.EMPTY_BYTES;
    isPassThrough = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (pushType != 0) {
      output.writeInt32(1, pushType);
    }
    // Compares contents, so any zero-length token is skipped, not just the shared empty instance.
    if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, token);
    }
    // Only true is written, since false is the default.
    if (isPassThrough != false) {
      output.writeBool(3, isPassThrough);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (pushType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, pushType);
    }
    if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, token);
    }
    if (isPassThrough != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(3, isPassThrough);
    }
    return size;
  }

  @Override
  public ImBasic$PushServiceToken mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      // Tag 18 is field 2 length-delimited; 8 and 24 are fields 1 and 3 as varints. When a field
      // repeats, the last occurrence wins.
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
          pushType = input.readInt32();
          break;
        }
        case 18: {
          // The bytes read replace the token outright; earlier bytes are not merged.
          token = input.readBytes();
          break;
        }
        case 24: {
          isPassThrough = input.readBool();
          break;
        }
      }
    }
  }

  public static ImBasic$PushServiceToken parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImBasic$PushServiceToken(), data);
  }

  public static ImBasic$PushServiceToken parseFrom(CodedInputByteBufferNano input) {
    return new ImBasic$PushServiceToken().mergeFrom(input);
  }

  public static final int kPushTypeInvalid = 0;

  public static final int kPushTypeAPNS = 1;

  public static final int kPushTypeXmPush = 2;

  public static final int kPushTypeJgPush = 3;

  public static final int kPushTypeGtPush = 4;

  public static final int kPushTypeOpPush = 5;

  public static final int kPushTypeVvPush = 6;

  public static final int kPushTypeHwPush = 7;

  public static final int kPushTypeFcm = 8;
}
