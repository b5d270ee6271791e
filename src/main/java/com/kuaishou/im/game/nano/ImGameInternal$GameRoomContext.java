package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.message.nano.ImGameMessage$GameInviteMessage;
import com.kuaishou.im.nano.ImBasic$User;

/**
 * Wire message with fields 1 to 5. Fields 2, 3 and 5 are nested messages, and 1 and 4 are int64.
 */
public final class ImGameInternal$GameRoomContext extends
    MessageNano {

    private static volatile ImGameInternal$GameRoomContext[] _emptyArray;
    public static ImGameInternal$GameRoomContext[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImGameInternal$GameRoomContext[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 msgId = 1;
    public long msgId;

    // User p1 = 2;
    public ImBasic$User p1;

    // User p2 = 3;
    public ImBasic$User p2;

    // int64 clientSeqId = 4;
    public long clientSeqId;

    // GameInviteMessage gameInviteMessage = 5;
    public ImGameMessage$GameInviteMessage gameInviteMessage;

    public ImGameInternal$GameRoomContext() {
      clear();
    }

    /**
     * Nested messages reset to null so they are omitted until assigned. cachedSize -1 forces
     * recomputation.
     */
    public ImGameInternal$GameRoomContext clear() {
      msgId = 0L;
      p1 = null;
      p2 = null;
      clientSeqId = 0L;
      gameInviteMessage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Zero int64 values are not written. A negative one takes 10 bytes plus its tag.
      if (msgId != 0L) {
        output.writeInt64(1, msgId);
      }
      // Each non-null nested message is written, even if empty, as a tag, a length and its bytes.
      if (p1 != null) {
        output.writeMessage(2, p1);
      }
      if (p2 != null) {
        output.writeMessage(3, p2);
      }
      if (clientSeqId != 0L) {
        output.writeInt64(4, clientSeqId);
      }
      if (gameInviteMessage != null) {
        output.writeMessage(5, gameInviteMessage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must follow the same conditions as writeTo, or an enclosing length prefix will be wrong.
      int size = super.computeSerializedSize();
      if (msgId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, msgId);
      }
      if (p1 != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, p1);
      }
      if (p2 != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(3, p2);
      }
      if (clientSeqId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(4, clientSeqId);
      }
      if (gameInviteMessage != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(5, gameInviteMessage);
      }
      return size;
    }

    @Override
    public ImGameInternal$GameRoomContext mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tag 8 is field 1 varint, 18 and 26 are fields 2 and 3 message, 32 is field 4 varint, and
        // 42 is field 5 message.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // False from parseUnknownField means an end-group tag and ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            msgId = input.readInt64();
            break;
          }
          case 18: {
            // Repeated occurrences of a nested field merge into the existing instance instead of
            // replacing it.
            if (p1 == null) {
              p1 = new ImBasic$User();
            }
            input.readMessage(p1);
            break;
          }
          case 26: {
            if (p2 == null) {
              p2 = new ImBasic$User();
            }
            input.readMessage(p2);
            break;
          }
          case 32: {
            clientSeqId = input.readInt64();
            break;
          }
          case 42: {
            // Same merge rule: a second field 5 updates the already present message.
            if (gameInviteMessage == null) {
              gameInviteMessage = new ImGameMessage$GameInviteMessage();
            }
            input.readMessage(gameInviteMessage);
            break;
          }
        }
      }
    }

    public static ImGameInternal$GameRoomContext parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImGameInternal$GameRoomContext(), data);
    }

    public static ImGameInternal$GameRoomContext parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new ImGameInternal$GameRoomContext().mergeFrom(input);
    }
  }
