package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

/**
 * One user with a win count; winCount 0 is not written, and user stays null unless set or read.
 */
public final class ImGameResult$ResultState extends MessageNano {
  private static volatile ImGameResult$ResultState[] _emptyArray;
  public ImBasic$User user;
  public int winCount;

  public static ImGameResult$ResultState[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameResult$ResultState[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameResult$ResultState() {
    clear();
  }

  public ImGameResult$ResultState clear() {
    user = null;
    winCount = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // user
    if (user != null) {
      // Length-prefixed nested message under tag (1 << 3) | 2 = 10.
      output.writeMessage(1, user);
    }
    // winCount
    if (winCount != 0) {
      output.writeInt32(2, winCount);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (user != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, user);
    }
    if (winCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, winCount);
    }
    return size;
  }

  @Override
  public ImGameResult$ResultState mergeFrom(CodedInputByteBufferNano input) {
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
          // Reuses an existing user, so repeated field-1 entries merge into one object.
          if (user == null) {
            user = new ImBasic$User();
          }
          input.readMessage(user);
          break;
        }
        case 16: {
          winCount = input.readInt32();
          break;
        }
      }
    }
  }

  public static ImGameResult$ResultState parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameResult$ResultState(), data);
  }

  public static ImGameResult$ResultState parseFrom(
      CodedInputByteBufferNano input) {
    return new ImGameResult$ResultState().mergeFrom(input);
  }
}
