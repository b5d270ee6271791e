package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Two-field message; zero values are left off the wire, so a zero and a missing field decode
 * alike.
 */
public final class ImBasic$PingRequest extends MessageNano {
  private static volatile ImBasic$PingRequest[] _emptyArray;

  public int pingRound;

  public int pingType;

  public static ImBasic$PingRequest[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImBasic$PingRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImBasic$PingRequest() {
    clear();
  }

  public ImBasic$PingRequest clear() {
    pingType = 0;
    pingRound = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (pingType != 0) {
      // int32 encoding sign-extends, so a negative pingType costs ten bytes on the wire.
      output.writeInt32(1, pingType);
    }
    if (pingRound != 0) {
      // Sent as uint32, so a negative int goes out as its unsigned 32-bit value in five bytes.
      output.writeUInt32(2, pingRound);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (pingType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, pingType);
    }
    if (pingRound != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, pingRound);
    }
    return size;
  }

  @Override
  public ImBasic$PingRequest mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      // Tags 8 and 16 are fields 1 and 2 as varints; when a field repeats, the last value wins.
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
          pingType = input.readInt32();
          break;
        }
        case 16: {
          pingRound = input.readUInt32();
          break;
        }
      }
    }
  }

  public static ImBasic$PingRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImBasic$PingRequest(), data);
  }

  public static ImBasic$PingRequest parseFrom(CodedInputByteBufferNano input) {
    return new ImBasic$PingRequest().mergeFrom(input);
  }

    public static final int kInvalid = 0;

    public static final int kPriorRegister = 1;

    public static final int kPostRegister = 2;
}
