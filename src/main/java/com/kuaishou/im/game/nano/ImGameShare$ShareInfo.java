package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 分享信息
 */
public final class ImGameShare$ShareInfo extends MessageNano {
  private static volatile ImGameShare$ShareInfo[] _emptyArray;
  // 分享Key
  public String shareKey;
  // 分享图片
  public String image;
  // 分享按钮文案
  public String shareButtonTitle;
  // 取消按钮文案
  public String cancelButtonTitle;

  public static ImGameShare$ShareInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameShare$ShareInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameShare$ShareInfo() {
    clear();
  }

  /**
   * Strings start as "" so writeTo can call equals without a null check; setting any field to null
   * makes writeTo and computeSerializedSize throw.
   */
  public ImGameShare$ShareInfo clear() {
    shareKey = "";
    image = "";
    shareButtonTitle = "";
    cancelButtonTitle = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Field numbers are 1, 3, 4 and 5; number 2 is not used, so image must stay on 3 for both
    // sides to agree.
    if (!this.shareKey.equals("")) {
      output.writeString(1, this.shareKey);
    }
    if (!this.image.equals("")) {
      output.writeString(3, this.image);
    }
    if (!this.shareButtonTitle.equals("")) {
      output.writeString(4, this.shareButtonTitle);
    }
    if (!this.cancelButtonTitle.equals("")) {
      output.writeString(5, this.cancelButtonTitle);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must match writeTo branch for branch. Example: shareKey "ab" alone gives 1 tag byte, 1
    // length byte and 2, so 4; the length counts UTF-8 bytes, not chars.
    int size = super.computeSerializedSize();
    if (!this.shareKey.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.shareKey);
    }
    if (!this.image.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.image);
    }
    if (!this.shareButtonTitle.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.shareButtonTitle);
    }
    if (!this.cancelButtonTitle.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.cancelButtonTitle);
    }
    return size;
  }

  @Override
  public ImGameShare$ShareInfo mergeFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Skips unknown fields; returns on an end-group tag.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // 10, 26, 34 and 42 are length-delimited fields 1, 3, 4 and 5; a field 2 on the wire falls
        // to default and is skipped.
        case 10: {
          this.shareKey = input.readString();
          break;
        }
        case 26: {
          this.image = input.readString();
          break;
        }
        case 34: {
          this.shareButtonTitle = input.readString();
          break;
        }
        case 42: {
          this.cancelButtonTitle = input.readString();
          break;
        }
      }
    }
  }

  public static ImGameShare$ShareInfo parseFrom(
      byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameShare$ShareInfo(), data);
  }

  public static ImGameShare$ShareInfo parseFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameShare$ShareInfo().mergeFrom(input);
  }
}
