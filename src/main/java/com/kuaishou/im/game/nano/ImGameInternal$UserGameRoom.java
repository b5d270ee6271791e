package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Wire message with an int32 status (field 1) limited to the constants below, plus two strings.
 */
public final class ImGameInternal$UserGameRoom extends
    MessageNano {

    private static volatile ImGameInternal$UserGameRoom[] _emptyArray;
    public static ImGameInternal$UserGameRoom[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImGameInternal$UserGameRoom[0];
          }
        }
      }
      return _emptyArray;
    }

    // status = 1, one of the constants below
    public int status;

    // string gameId = 2;
    public java.lang.String gameId;

    // string roomId = 3;
    public java.lang.String roomId;

    /**
     * The only status values mergeFrom accepts. INVALID is also the default, so a status of
     * INVALID is never written.
     */
    public static final int INVALID = 0;
    public static final int IN_MATCHING = 1;
    public static final int IN_GAME = 2;
    public static final int FINISHED = 3;

    public ImGameInternal$UserGameRoom() {
      clear();
    }

    /**
     * Resets to INVALID and empty strings. cachedSize -1 forces recomputation.
     */
    public ImGameInternal$UserGameRoom clear() {
      status = 0;
      gameId = "";
      roomId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Any nonzero status is written, but only 1 to 3 survive parsing.
      if (status != 0) {
        output.writeInt32(1, status);
      }
      if (!gameId.equals("")) {
        output.writeString(2, gameId);
      }
      if (!roomId.equals("")) {
        output.writeString(3, roomId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (status != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, status);
      }
      if (!gameId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, gameId);
      }
      if (!roomId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, roomId);
      }
      return size;
    }

    @Override
    public ImGameInternal$UserGameRoom mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tag 8 is field 1 varint, 18 is field 2 string, and 26 is field 3 string.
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
          case 8: {
            // An out-of-range value is consumed and ignored, so status keeps what it had.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                status = value;
                break;
            }
            break;
          }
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

    public static ImGameInternal$UserGameRoom parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImGameInternal$UserGameRoom(), data);
    }

    public static ImGameInternal$UserGameRoom parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new ImGameInternal$UserGameRoom().mergeFrom(input);
    }
  }
