package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

/**
 * Wire message with fields 1 to 8. Fields user and robot are singular nested messages, and target
 * is repeated.
 */
public final class ImGameInternal$GameInviteRecord extends
    MessageNano {

    private static volatile ImGameInternal$GameInviteRecord[] _emptyArray;
    public static ImGameInternal$GameInviteRecord[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImGameInternal$GameInviteRecord[0];
          }
        }
      }
      return _emptyArray;
    }

    // User user = 1;
    public ImBasic$User user;

    // User robot = 2;
    public ImBasic$User robot;

    // string gameId = 3;
    public java.lang.String gameId;

    // string roomId = 4;
    public java.lang.String roomId;

    // int64 startTime = 5;
    public long startTime;

    // int32 callType = 6;
    public int callType;

    // string payload = 7;
    public java.lang.String payload;

    // repeated User target = 8;
    public ImBasic$User[] target;

    public ImGameInternal$GameInviteRecord() {
      clear();
    }

    /**
     * Nested message fields reset to null rather than to empty instances, so writeTo omits them
     * until they are assigned.
     */
    public ImGameInternal$GameInviteRecord clear() {
      user = null;
      robot = null;
      gameId = "";
      roomId = "";
      startTime = 0L;
      callType = 0;
      payload = "";
      target = ImBasic$User.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A non-null nested message is written even if all its own fields are defaults. An empty
      // user still costs 2 bytes: tag 10 plus a zero length.
      if (user != null) {
        output.writeMessage(1, user);
      }
      if (robot != null) {
        output.writeMessage(2, robot);
      }
      if (!gameId.equals("")) {
        output.writeString(3, gameId);
      }
      if (!roomId.equals("")) {
        output.writeString(4, roomId);
      }
      if (startTime != 0L) {
        output.writeInt64(5, startTime);
      }
      if (callType != 0) {
        output.writeInt32(6, callType);
      }
      if (!payload.equals("")) {
        output.writeString(7, payload);
      }
      // Null entries are skipped, so fewer than target.length messages may be written.
      if (target != null && target.length > 0) {
        for (int i = 0; i < target.length; i++) {
          ImBasic$User element = target[i];
          if (element != null) {
            output.writeMessage(8, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must apply the same conditions as writeTo, or enclosing length prefixes will be wrong.
      int size = super.computeSerializedSize();
      if (user != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, user);
      }
      if (robot != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, robot);
      }
      if (!gameId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, gameId);
      }
      if (!roomId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(4, roomId);
      }
      if (startTime != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(5, startTime);
      }
      if (callType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(6, callType);
      }
      if (!payload.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(7, payload);
      }
      if (target != null && target.length > 0) {
        for (int i = 0; i < target.length; i++) {
          ImBasic$User element = target[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(8, element);
          }
        }
      }
      return size;
    }

    @Override
    public ImGameInternal$GameInviteRecord mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tags are field*8 plus wire type: 10 is field 1 message, 40 is field 5 varint, 66 is
        // field 8 message (8*8+2).
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown fields are skipped. A false return is an end-group tag and ends the message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // A second occurrence of field 1 merges into the existing user instead of replacing
            // it.
            if (user == null) {
              user = new ImBasic$User();
            }
            input.readMessage(user);
            break;
          }
          case 18: {
            if (robot == null) {
              robot = new ImBasic$User();
            }
            input.readMessage(robot);
            break;
          }
          case 26: {
            // For strings and scalars, the last occurrence in the input wins.
            gameId = input.readString();
            break;
          }
          case 34: {
            roomId = input.readString();
            break;
          }
          case 40: {
            startTime = input.readInt64();
            break;
          }
          case 48: {
            callType = input.readInt32();
            break;
          }
          case 58: {
            payload = input.readString();
            break;
          }
          case 66: {
            // Counts consecutive tag-66 entries and appends them to any targets already held.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 66);
            int i = target == null ? 0 : target.length;
            ImBasic$User[] newArray =
                new ImBasic$User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(target, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic$User();
              input.readMessage(newArray[i]);
              // Consumes the next entry's tag. The final entry leaves its following tag for the
              // outer loop.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic$User();
            input.readMessage(newArray[i]);
            target = newArray;
            break;
          }
        }
      }
    }

    public static ImGameInternal$GameInviteRecord parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImGameInternal$GameInviteRecord(), data);
    }

    public static ImGameInternal$GameInviteRecord parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new ImGameInternal$GameInviteRecord().mergeFrom(input);
    }
  }
