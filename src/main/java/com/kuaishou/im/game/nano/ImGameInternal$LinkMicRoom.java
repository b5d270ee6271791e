package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

/**
 * Wire message with fields 1 to 6. user and invitee are separate repeated lists of the same type.
 */
public final class ImGameInternal$LinkMicRoom extends
    MessageNano {

    private static volatile ImGameInternal$LinkMicRoom[] _emptyArray;
    public static ImGameInternal$LinkMicRoom[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImGameInternal$LinkMicRoom[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 version = 1;
    public int version;

    // string roomId = 2;
    public java.lang.String roomId;

    // repeated User user = 3;
    public ImBasic$User[] user;

    // repeated User invitee = 4;
    public ImBasic$User[] invitee;

    // status = 5, one of 0 to 4
    public int status;

    // int64 createTime = 6;
    public long createTime;

    public ImGameInternal$LinkMicRoom() {
      clear();
    }

    /**
     * Both lists reset to the shared empty array, not null. cachedSize -1 forces recomputation.
     */
    public ImGameInternal$LinkMicRoom clear() {
      version = 0;
      roomId = "";
      user = ImBasic$User.emptyArray();
      invitee = ImBasic$User.emptyArray();
      status = 0;
      createTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (version != 0) {
        output.writeInt32(1, version);
      }
      if (!roomId.equals("")) {
        output.writeString(2, roomId);
      }
      // user goes out as a run of tag 26 and invitee as a run of tag 34. Null entries in either
      // are skipped.
      if (user != null && user.length > 0) {
        for (int i = 0; i < user.length; i++) {
          ImBasic$User element = user[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (invitee != null && invitee.length > 0) {
        for (int i = 0; i < invitee.length; i++) {
          ImBasic$User element = invitee[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      // Any status value is written as is, but mergeFrom keeps only 0 to 4.
      if (status != 0) {
        output.writeInt32(5, status);
      }
      if (createTime != 0L) {
        output.writeInt64(6, createTime);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Conditions must mirror writeTo exactly, including the skipping of null entries.
      int size = super.computeSerializedSize();
      if (version != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, version);
      }
      if (!roomId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, roomId);
      }
      if (user != null && user.length > 0) {
        for (int i = 0; i < user.length; i++) {
          ImBasic$User element = user[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(3, element);
          }
        }
      }
      if (invitee != null && invitee.length > 0) {
        for (int i = 0; i < invitee.length; i++) {
          ImBasic$User element = invitee[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(4, element);
          }
        }
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(5, status);
      }
      if (createTime != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(6, createTime);
      }
      return size;
    }

    @Override
    public ImGameInternal$LinkMicRoom mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tag 26 is field 3 message (3*8+2), 34 is field 4 message, 40 is field 5 varint, and 48
        // is field 6 varint.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // False signals an end-group tag and stops parsing this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            version = input.readInt32();
            break;
          }
          case 18: {
            roomId = input.readString();
            break;
          }
          case 26: {
            // Counts consecutive tag-26 entries and appends them to existing users. Repeated
            // merges accumulate.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 26);
            int i = user == null ? 0 : user.length;
            ImBasic$User[] newArray =
                new ImBasic$User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(user, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic$User();
              input.readMessage(newArray[i]);
              // Consumes the next entry's tag. The last entry leaves it to the outer loop.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic$User();
            input.readMessage(newArray[i]);
            user = newArray;
            break;
          }
          case 34: {
            // Same run handling for invitee, with tag 34.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = invitee == null ? 0 : invitee.length;
            ImBasic$User[] newArray =
                new ImBasic$User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(invitee, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic$User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic$User();
            input.readMessage(newArray[i]);
            invitee = newArray;
            break;
          }
          case 40: {
            // A value outside 0 to 4 is read and discarded, and status keeps its prior value.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                status = value;
                break;
            }
            break;
          }
          case 48: {
            createTime = input.readInt64();
            break;
          }
        }
      }
    }

    public static ImGameInternal$LinkMicRoom parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImGameInternal$LinkMicRoom(), data);
    }

    public static ImGameInternal$LinkMicRoom parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new ImGameInternal$LinkMicRoom().mergeFrom(input);
    }
  }
