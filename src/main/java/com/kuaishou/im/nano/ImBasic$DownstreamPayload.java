package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Wire message with six fields numbered 1 to 6. A field holding its default ("", 0 or an empty
 * array) is left off the wire and parses back as that default, so absent and default look alike.
 */
public final class ImBasic$DownstreamPayload extends MessageNano {
  private static volatile ImBasic$DownstreamPayload[] _emptyArray;
  public String command;
  public long seqId;
  public int errorCode;
  public byte[] payloadData;
  public String errorMsg;
  public byte[] errorData;

  /**
   * Shared zero-length array, created once under the library lock. The volatile field lets the
   * unlocked null check see it fully built.
   */
  public static ImBasic$DownstreamPayload[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImBasic$DownstreamPayload[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImBasic$DownstreamPayload() {
    clear();
  }

  public ImBasic$DownstreamPayload clear() {
    command = "";
    seqId = 0L;
    errorCode = 0;
    payloadData = WireFormatNano.EMPTY_BYTES;
    errorMsg = "";
    errorData = WireFormatNano.EMPTY_BYTES;
    // -1 marks the serialized size as not yet computed, so a cleared message gets measured again.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Each condition here must match its twin in computeSerializedSize, or the cached size will
    // not match the bytes written.
    if (!this.command.equals("")) {
      output.writeString(1, this.command);
    }
    if (this.seqId != 0L) {
      output.writeInt64(2, this.seqId);
    }
    if (this.errorCode != 0) {
      output.writeInt32(3, this.errorCode);
    }
    // Arrays.equals treats any zero-length array as unset, not only the shared empty instance.
    if (!Arrays.equals(this.payloadData, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(4, this.payloadData);
    }
    if (!this.errorMsg.equals("")) {
      output.writeString(5, this.errorMsg);
    }
    if (!Arrays.equals(this.errorData, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(6, this.errorData);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.command.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.command);
    }
    // A negative seqId is still written and, as a varint, takes ten bytes plus the tag.
    if (this.seqId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.seqId);
    }
    if (this.errorCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.errorCode);
    }
    if (!Arrays.equals(this.payloadData, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(4, this.payloadData);
    }
    if (!this.errorMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.errorMsg);
    }
    if (!Arrays.equals(this.errorData, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(6, this.errorData);
    }
    return size;
  }

  @Override
  public ImBasic$DownstreamPayload mergeFrom(
          CodedInputByteBufferNano input) {
    while (true) {
      // A tag is the field number times 8 plus the wire type. So 10 is field 1 length-delimited,
      // 16 is field 2 varint, and 34 is field 4 length-delimited.
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the input is used up.
        case 0:
          return this;
        case 10: {
          // A field seen twice is overwritten, so the last occurrence wins.
          this.command = input.readString();
          break;
        }
        case 16: {
          this.seqId = input.readInt64();
          break;
        }
        case 24: {
          this.errorCode = input.readInt32();
          break;
        }
        case 34: {
          this.payloadData = input.readBytes();
          break;
        }
        case 42: {
          this.errorMsg = input.readString();
          break;
        }
        case 50: {
          this.errorData = input.readBytes();
          break;
        }
        default: {
          // Unknown fields are skipped. False signals an end-group tag, which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImBasic$DownstreamPayload parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImBasic$DownstreamPayload(), data);
  }

  public static ImBasic$DownstreamPayload parseFrom(CodedInputByteBufferNano input) {
    return new ImBasic$DownstreamPayload().mergeFrom(input);
  }
}
