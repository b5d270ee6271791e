package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fields 1 to 3 use fixed four-byte encodings, so their size does not depend on the value; field 4
 * is a varint.
 */
public final class ImBasic$PingResponse extends MessageNano {
  private static volatile ImBasic$PingResponse[] _emptyArray;

  public int clientIp;

  public int redirectIp;

  public int redirectPort;

  public int serverTimestamp;

  public static ImBasic$PingResponse[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImBasic$PingResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImBasic$PingResponse() {
    clear();
  }

  public ImBasic$PingResponse clear() {
    serverTimestamp = 0;
    clientIp = 0;
    redirectIp = 0;
    redirectPort = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (serverTimestamp != 0) {
      // sfixed32 keeps the sign in four bytes, where a negative varint would take ten.
      output.writeSFixed32(1, serverTimestamp);
    }
    if (clientIp != 0) {
      // fixed32 stores all 32 bits; values at or above 2^31 read back as negative Java ints, so
      // mask with 0xFFFFFFFFL where an unsigned value is needed.
      output.writeFixed32(2, clientIp);
    }
    if (redirectIp != 0) {
      output.writeFixed32(3, redirectIp);
    }
    if (redirectPort != 0) {
      output.writeUInt32(4, redirectPort);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (serverTimestamp != 0) {
      size += CodedOutputByteBufferNano.computeSFixed32Size(1, serverTimestamp);
    }
    if (clientIp != 0) {
      size += CodedOutputByteBufferNano.computeFixed32Size(2, clientIp);
    }
    if (redirectIp != 0) {
      size += CodedOutputByteBufferNano.computeFixed32Size(3, redirectIp);
    }
    if (redirectPort != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, redirectPort);
    }
    return size;
  }

  @Override
  public ImBasic$PingResponse mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      // Tags 13, 21 and 29 are fields 1 to 3 with the 32-bit wire type (field times 8 plus 5); 32
      // is field 4 as a varint. These fields sent with another wire type fall to the default
      // branch and are skipped.
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 13: {
          serverTimestamp = input.readSFixed32();
          break;
        }
        case 21: {
          clientIp = input.readFixed32();
          break;
        }
        case 29: {
          redirectIp = input.readFixed32();
          break;
        }
        case 32: {
          redirectPort = input.readUInt32();
          break;
        }
      }
    }
  }

  public static ImBasic$PingResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImBasic$PingResponse(), data);
  }

  public static ImBasic$PingResponse parseFrom(CodedInputByteBufferNano input) {
    return new ImBasic$PingResponse().mergeFrom(input);
  }
}
