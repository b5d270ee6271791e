package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class ImBasic$EnvInfo extends MessageNano {
  private static volatile ImBasic$EnvInfo[] _emptyArray;
  /**
   * kInvalid equals the default 0, so a message with that network type writes no field 1 at all.
   */
  public static final int kInvalid = 0;
  public static final int kWIFI = 1;
  public static final int kCellular = 2;
  /**
   * Nothing here limits this to the k constants; any int32 read from the wire is kept as is.
   */
  public int networkType;
  public byte[] apnName;

  public static ImBasic$EnvInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImBasic$EnvInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImBasic$EnvInfo() {
    clear();
  }

  public ImBasic$EnvInfo clear() {
    networkType = 0;
    apnName = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.networkType != 0) {
      output.writeInt32(1, this.networkType);
    }
    if (!Arrays.equals(this.apnName, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.apnName);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.networkType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.networkType);
    }
    if (!Arrays.equals(this.apnName, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.apnName);
    }
    return size;
  }

  @Override
  public ImBasic$EnvInfo mergeFrom(
          CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint, and 18 is field 2 length-delimited.
        case 8: {
          this.networkType = input.readInt32();
          break;
        }
        case 18: {
          this.apnName = input.readBytes();
          break;
        }
        default: {
          // False here means an end-group tag, which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImBasic$EnvInfo parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImBasic$EnvInfo(), data);
  }

  public static ImBasic$EnvInfo parseFrom(CodedInputByteBufferNano input) {
    return new ImBasic$EnvInfo().mergeFrom(input);
  }
}
