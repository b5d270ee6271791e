package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 第三方客户端分享信息
 */
public final class ImGameShare$ThirdPartyShareInfo extends MessageNano {
  private static volatile ImGameShare$ThirdPartyShareInfo[] _emptyArray;
  // 分享图片
  public String image;
  // 分享url
  public String shareUrl;
  // 分享标题
  public String title;
  // 分享文本内容
  public String content;
  // 分享样式
  public int shareStyle;
  // 分享Key
  public String shareKey;

  /**
   * Lazily built shared zero-length array; volatile plus the lock keep it to one instance.
   */
  public static ImGameShare$ThirdPartyShareInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameShare$ThirdPartyShareInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameShare$ThirdPartyShareInfo() {
    clear();
  }

  /**
   * shareStyle 0 equals STYLE_UNKNOWN; strings start as "" because writeTo calls equals on them
   * and would throw on null.
   */
  public ImGameShare$ThirdPartyShareInfo clear() {
    image = "";
    shareUrl = "";
    title = "";
    content = "";
    shareStyle = 0;
    shareKey = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Fields go out in number order 1 to 6; empty strings and a zero shareStyle are left out.
    if (!this.image.equals("")) {
      output.writeString(1, this.image);
    }
    if (!this.shareUrl.equals("")) {
      output.writeString(2, this.shareUrl);
    }
    if (!this.title.equals("")) {
      output.writeString(3, this.title);
    }
    if (!this.content.equals("")) {
      output.writeString(4, this.content);
    }
    // Any int is written, including ones outside the ImGameShare style constants.
    if (this.shareStyle != 0) {
      output.writeInt32(5, this.shareStyle);
    }
    if (!this.shareKey.equals("")) {
      output.writeString(6, this.shareKey);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must mirror writeTo. Example: shareStyle 2 gives tag byte 40 and one value byte, 2 in all; a
    // 20-character ASCII url gives 1 + 1 + 20 = 22.
    int size = super.computeSerializedSize();
    if (!this.image.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.image);
    }
    if (!this.shareUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.shareUrl);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
    }
    if (!this.content.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
    }
    if (this.shareStyle != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.shareStyle);
    }
    if (!this.shareKey.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.shareKey);
    }
    return size;
  }

  @Override
  public ImGameShare$ThirdPartyShareInfo mergeFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
    // Tags 10, 18, 26, 34 and 50 are length-delimited fields 1, 2, 3, 4 and 6; 40 is varint field
    // 5. A later occurrence overwrites an earlier one.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; an end-group tag returns.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.image = input.readString();
          break;
        }
        case 18: {
          this.shareUrl = input.readString();
          break;
        }
        case 26: {
          this.title = input.readString();
          break;
        }
        case 34: {
          this.content = input.readString();
          break;
        }
        case 40: {
          this.shareStyle = input.readInt32();
          break;
        }
        case 50: {
          this.shareKey = input.readString();
          break;
        }
      }
    }
  }

  public static ImGameShare$ThirdPartyShareInfo parseFrom(
      byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameShare$ThirdPartyShareInfo(), data);
  }

  public static ImGameShare$ThirdPartyShareInfo parseFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameShare$ThirdPartyShareInfo().mergeFrom(input);
  }
}
