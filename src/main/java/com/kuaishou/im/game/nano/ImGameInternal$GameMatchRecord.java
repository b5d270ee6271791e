package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

/**
 * Wire message with a nested user (field 1), a string gameId (field 2) and an int64 startTime
 * (field 3).
 */
public final class ImGameInternal$GameMatchRecord extends
    MessageNano {

    private static volatile ImGameInternal$GameMatchRecord[] _emptyArray;
    public static ImGameInternal$GameMatchRecord[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImGameInternal$GameMatchRecord[0];
          }
        }
      }
      return _emptyArray;
    }

    // User user = 1;
    public ImBasic$User user;

    // string gameId = 2;
    public java.lang.String gameId;

    // int64 startTime = 3;
    public long startTime;

    public ImGameInternal$GameMatchRecord() {
      clear();
    }

    /**
     * user resets to null, so it is omitted from output until assigned. cachedSize -1 forces a
     * size recompute.
     */
    public ImGameInternal$GameMatchRecord clear() {
      user = null;
      gameId = "";
      startTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A non-null user is written even when empty, costing at least 2 bytes (tag 10 and length
      // 0). An empty gameId and a zero startTime are omitted.
      if (user != null) {
        output.writeMessage(1, user);
      }
      if (!gameId.equals("")) {
        output.writeString(2, gameId);
      }
      if (startTime != 0L) {
        output.writeInt64(3, startTime);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (user != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, user);
      }
      if (!gameId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, gameId);
      }
      if (startTime != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(3, startTime);
      }
      return size;
    }

    @Override
    public ImGameInternal$GameMatchRecord mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tag 10 is field 1 message, 18 is field 2 string, and 24 is field 3 varint. Tag 0 ends
        // parsing.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // A false return comes from an end-group tag and stops parsing this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Repeated occurrences of field 1 merge into the same user.
            if (user == null) {
              user = new ImBasic$User();
            }
            input.readMessage(user);
            break;
          }
          case 18: {
            gameId = input.readString();
            break;
          }
          case 24: {
            startTime = input.readInt64();
            break;
          }
        }
      }
    }

    public static ImGameInternal$GameMatchRecord parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImGameInternal$GameMatchRecord(), data);
    }

    public static ImGameInternal$GameMatchRecord parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new ImGameInternal$GameMatchRecord().mergeFrom(input);
    }
  }
