package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * [推送]游戏分享信息
 */
public final class ImGameShare$GameSharePush extends MessageNano {
  private static volatile ImGameShare$GameSharePush[] _emptyArray;
  // 分享信息
  public ImGameShare$ShareInfo shareInfo;
  // 第三方客户端分享信息
  public ImGameShare$ThirdPartyShareInfo thirdPartyShareInfo;

  /**
   * Shared zero-length array, created once under the library lock; the volatile field makes the
   * unlocked null test see a fully built array.
   */
  public static ImGameShare$GameSharePush[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameShare$GameSharePush[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameShare$GameSharePush() {
    clear();
  }

  /**
   * Null means the nested message is absent; -1 marks the serialized size as not yet computed.
   */
  public ImGameShare$GameSharePush clear() {
    shareInfo = null;
    thirdPartyShareInfo = null;
    cachedSize = -1;
    return this;
  }

  /**
   * A null nested message writes nothing, but an empty non-null one still writes its tag and a
   * zero length.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.shareInfo != null) {
      output.writeMessage(1, this.shareInfo);
    }
    if (this.thirdPartyShareInfo != null) {
      output.writeMessage(2, this.thirdPartyShareInfo);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must test the same fields in the same way as writeTo, or an enclosing message's length
    // prefix will not match the bytes written.
    int size = super.computeSerializedSize();
    if (this.shareInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.shareInfo);
    }
    if (this.thirdPartyShareInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.thirdPartyShareInfo);
    }
    return size;
  }

  @Override
  public ImGameShare$GameSharePush mergeFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
    // A tag is field number times 8 plus wire type: 10 is field 1 and 18 is field 2, both
    // length-delimited.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // 0 means the end of the input.
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; false comes back on an end-group tag, which ends this
          // message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // An existing instance is reused, so a field that appears twice on the wire merges into
          // it rather than replacing it.
          if (this.shareInfo == null) {
            this.shareInfo = new ImGameShare$ShareInfo();
          }
          input.readMessage(this.shareInfo);
          break;
        }
        case 18: {
          if (this.thirdPartyShareInfo == null) {
            this.thirdPartyShareInfo = new ImGameShare$ThirdPartyShareInfo();
          }
          input.readMessage(this.thirdPartyShareInfo);
          break;
        }
      }
    }
  }

  public static ImGameShare$GameSharePush parseFrom(
      byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameShare$GameSharePush(), data);
  }

  public static ImGameShare$GameSharePush parseFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameShare$GameSharePush().mergeFrom(input);
  }
}
