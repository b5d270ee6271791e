package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ImGameResult$GameResultRequest extends MessageNano {
  private static volatile ImGameResult$GameResultRequest[] _emptyArray;
  public String roomId;
  public String gameId;

  /**
   * Returns one shared zero-length array, made once under the library lock; the volatile field
   * makes the second null check see a finished array.
   */
  public static ImGameResult$GameResultRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameResult$GameResultRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameResult$GameResultRequest() {
    clear();
  }

  /**
   * Resets to exactly the values writeTo skips, so a cleared request serializes to zero bytes;
   * cachedSize -1 marks the stored size as stale.
   */
  public ImGameResult$GameResultRequest clear() {
    roomId = "";
    gameId = "";
    cachedSize = -1;
    return this;
  }

  /**
   * Fields go out by number, gameId as 1 before roomId as 2, whatever the declaration order; empty
   * strings are left out.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // gameId
    if (!gameId.equals("")) {
      output.writeString(1, gameId);
    }
    // roomId
    if (!roomId.equals("")) {
      output.writeString(2, roomId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must use the same skip rules as writeTo, or the length prefix an enclosing message writes
    // will be wrong.
    int size = super.computeSerializedSize();
    if (!gameId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, gameId);
    }
    if (!roomId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, roomId);
    }
    return size;
  }

  @Override
  public ImGameResult$GameResultRequest mergeFrom(CodedInputByteBufferNano input) {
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
        // Tag 10 is field 1 with wire type 2, (1 << 3) | 2; tag 18 is field 2 the same way. A
        // later duplicate overwrites the earlier value.
        case 10: {
          gameId = input.readString();
          break;
        }
        case 18: {
          roomId = input.readString();
          break;
        }
      }
    }
  }

  public static ImGameResult$GameResultRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameResult$GameResultRequest(), data);
  }

  public static ImGameResult$GameResultRequest parseFrom(
      CodedInputByteBufferNano input) {
    return new ImGameResult$GameResultRequest().mergeFrom(input);
  }
}
