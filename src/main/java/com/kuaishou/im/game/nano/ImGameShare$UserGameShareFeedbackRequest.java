package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * share holds one of the constants declared at the end of this class; the values for platform are
 * not defined here.
 */
public final class ImGameShare$UserGameShareFeedbackRequest extends MessageNano {
  // 分享Key
  public String shareKey;
  // 分享选项
  public int share;
  // 平台
  public int platform;

  /**
   * Shared empty array built once under the library lock; its volatile field is declared just
   * after this method.
   */
  public static ImGameShare$UserGameShareFeedbackRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameShare$UserGameShareFeedbackRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  private static volatile ImGameShare$UserGameShareFeedbackRequest[] _emptyArray;

  public ImGameShare$UserGameShareFeedbackRequest() {
    clear();
  }

  /**
   * share 0 equals UNKOWN, so a cleared request sends no share field.
   */
  public ImGameShare$UserGameShareFeedbackRequest clear() {
    shareKey = "";
    share = 0;
    platform = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Defaults are left out: an empty shareKey, UNKOWN share or zero platform write no bytes, and
    // the reader gets the same defaults back.
    if (!this.shareKey.equals("")) {
      output.writeString(1, this.shareKey);
    }
    if (this.share != 0) {
      output.writeInt32(2, this.share);
    }
    if (this.platform != 0) {
      output.writeInt32(3, this.platform);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.shareKey.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.shareKey);
    }
    // Example: share SUCCESS (3) adds tag byte 16 plus one value byte.
    if (this.share != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.share);
    }
    if (this.platform != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.platform);
    }
    return size;
  }

  @Override
  public ImGameShare$UserGameShareFeedbackRequest mergeFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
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
        // 10 is length-delimited field 1; 16 and 24 are varint fields 2 and 3.
        case 10: {
          this.shareKey = input.readString();
          break;
        }
        case 16: {
          // Not checked against the constants; any int32 is stored.
          this.share = input.readInt32();
          break;
        }
        case 24: {
          this.platform = input.readInt32();
          break;
        }
      }
    }
  }

  public static ImGameShare$UserGameShareFeedbackRequest parseFrom(
      byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameShare$UserGameShareFeedbackRequest(), data);
  }

  public static ImGameShare$UserGameShareFeedbackRequest parseFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameShare$UserGameShareFeedbackRequest().mergeFrom(input);
  }

  public static final int UNKOWN = 0; // share

  public static final int REFUSE = 1; // share

  public static final int AGREE = 2; // share

  public static final int SUCCESS = 3; // share
}
