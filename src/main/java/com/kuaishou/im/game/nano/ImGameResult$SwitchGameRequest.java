package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

/**
 * A peer plus gameId and roomId; here gameId is field 2 and roomId field 3, after peer as field 1,
 * unlike GameResultRequest.
 */
public final class ImGameResult$SwitchGameRequest extends MessageNano {
  private static volatile ImGameResult$SwitchGameRequest[] _emptyArray;
  public ImBasic$User peer;
  public String gameId;
  public String roomId;

  public static ImGameResult$SwitchGameRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameResult$SwitchGameRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameResult$SwitchGameRequest() {
    clear();
  }

  public ImGameResult$SwitchGameRequest clear() {
    peer = null;
    gameId = "";
    roomId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // peer
    if (peer != null) {
      output.writeMessage(1, peer);
    }
    // gameId
    if (!gameId.equals("")) {
      output.writeString(2, gameId);
    }
    // roomId
    if (!roomId.equals("")) {
      output.writeString(3, roomId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Keeps the same skip rules as writeTo; a mismatch corrupts the length prefix of any message
    // embedding this one.
    int size = super.computeSerializedSize();
    if (peer != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, peer);
    }
    if (!gameId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, gameId);
    }
    if (!roomId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, roomId);
    }
    return size;
  }

  @Override
  public ImGameResult$SwitchGameRequest mergeFrom(CodedInputByteBufferNano input) {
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
          // Reuses an existing peer so repeated field-1 entries merge into one object instead of
          // replacing it.
          if (peer == null) {
            peer = new ImBasic$User();
          }
          input.readMessage(peer);
          break;
        }
        // Tags 18 and 26 are fields 2 and 3 with wire type 2.
        case 18: {
          gameId = input.readString();
          break;
        }
        case 26: {
          roomId = input.readString();
          break;
        }
      }
    }
  }

  public static ImGameResult$SwitchGameRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameResult$SwitchGameRequest(), data);
  }

  public static ImGameResult$SwitchGameRequest parseFrom(
      CodedInputByteBufferNano input) {
    return new ImGameResult$SwitchGameRequest().mergeFrom(input);
  }
}
