package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries only an optional access points config in field 1. While it is null, no field is written.
 */
public final class ImBasic$KeepAliveResponse extends MessageNano {
  private static volatile ImBasic$KeepAliveResponse[] _emptyArray;
  public ImBasic$AccessPointsConfig accessPointsConfig;

  public static ImBasic$KeepAliveResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImBasic$KeepAliveResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImBasic$KeepAliveResponse() {
    clear();
  }

  public ImBasic$KeepAliveResponse clear() {
    accessPointsConfig = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.accessPointsConfig != null) {
      output.writeMessage(1, this.accessPointsConfig);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.accessPointsConfig != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.accessPointsConfig);
    }
    return size;
  }

  @Override
  public ImBasic$KeepAliveResponse mergeFrom(
          CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Field 1 seen again merges into the config already held rather than replacing it, so
          // its fields accumulate across occurrences.
          if (this.accessPointsConfig == null) {
            this.accessPointsConfig = new ImBasic$AccessPointsConfig();
          }
          input.readMessage(this.accessPointsConfig);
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

  /**
   * Builds a fresh message and merges the whole array into it.
   */
  public static ImBasic$KeepAliveResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImBasic$KeepAliveResponse(), data);
  }

  public static ImBasic$KeepAliveResponse parseFrom(CodedInputByteBufferNano input) {
    return new ImBasic$KeepAliveResponse().mergeFrom(input);
  }
}
