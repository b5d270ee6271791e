package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ImGameShare$GameThirdPartyShareInfoResponse extends MessageNano {
  private static volatile ImGameShare$GameThirdPartyShareInfoResponse[] _emptyArray;
  // 第三方分享信息
  public ImGameShare$ThirdPartyShareInfo thirdPartyShareInfo;

  /**
   * Double-checked lazy init; the volatile field lets readers outside the lock see the finished
   * array.
   */
  public static ImGameShare$GameThirdPartyShareInfoResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameShare$GameThirdPartyShareInfoResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameShare$GameThirdPartyShareInfoResponse() {
    clear();
  }

  /**
   * Null means no share info; after parsing, thirdPartyShareInfo stays null when field 1 was
   * absent.
   */
  public ImGameShare$GameThirdPartyShareInfoResponse clear() {
    thirdPartyShareInfo = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // A null field writes nothing, so a cleared response serializes to no field bytes.
    if (this.thirdPartyShareInfo != null) {
      output.writeMessage(1, this.thirdPartyShareInfo);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Example: a nested size of 4 adds 1 tag byte, 1 length byte and 4, so 6.
    if (this.thirdPartyShareInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.thirdPartyShareInfo);
    }
    return size;
  }

  @Override
  public ImGameShare$GameThirdPartyShareInfoResponse mergeFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped; an end-group tag returns early.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1, length-delimited; a second occurrence merges into the same instance.
        case 10: {
          if (this.thirdPartyShareInfo == null) {
            this.thirdPartyShareInfo = new ImGameShare$ThirdPartyShareInfo();
          }
          input.readMessage(this.thirdPartyShareInfo);
          break;
        }
      }
    }
  }

  public static ImGameShare$GameThirdPartyShareInfoResponse parseFrom(
      byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameShare$GameThirdPartyShareInfoResponse(), data);
  }

  public static ImGameShare$GameThirdPartyShareInfoResponse parseFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameShare$GameThirdPartyShareInfoResponse().mergeFrom(input);
  }
}
