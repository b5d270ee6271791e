package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

/**
 * A tip text with a bgColor int and an optional user; each is omitted when empty, 0 or null.
 */
public final class ImGameResult$ResultTip extends MessageNano {
  private static volatile ImGameResult$ResultTip[] _emptyArray;
  public String tip;
  public int bgColor;
  public ImBasic$User user;

  public static ImGameResult$ResultTip[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameResult$ResultTip[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameResult$ResultTip() {
    clear();
  }

  public ImGameResult$ResultTip clear() {
    tip = "";
    bgColor = 0;
    user = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // tip
    if (!tip.equals("")) {
      output.writeString(1, tip);
    }
    // bgColor
    if (bgColor != 0) {
      // A value with the high bit set is negative as int32 and takes 10 bytes plus the tag.
      output.writeInt32(2, bgColor);
    }
    // user
    if (user != null) {
      output.writeMessage(3, user);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Same conditions as writeTo, so the computed size matches the bytes written.
    if (!tip.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, tip);
    }
    if (bgColor != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, bgColor);
    }
    if (user != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, user);
    }
    return size;
  }

  @Override
  public ImGameResult$ResultTip mergeFrom(CodedInputByteBufferNano input) {
    for (;;) {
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
        case 10: {
          tip = input.readString();
          break;
        }
        case 16: {
          bgColor = input.readInt32();
          break;
        }
        // Tag 26 is field 3 as a nested message, (3 << 3) | 2; an existing user is merged into,
        // not replaced.
        case 26: {
          if (user == null) {
            user = new ImBasic$User();
          }
          input.readMessage(user);
          break;
        }
      }
    }
  }

  public static ImGameResult$ResultTip parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameResult$ResultTip(), data);
  }

  public static ImGameResult$ResultTip parseFrom(
      CodedInputByteBufferNano input) {
    return new ImGameResult$ResultTip().mergeFrom(input);
  }
}
