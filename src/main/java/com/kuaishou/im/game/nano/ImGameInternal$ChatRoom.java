package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

/**
 * Wire message with fields 1 and 3 to 7. A tag for field 2 is not matched in mergeFrom, so it goes
 * through unknown-field skipping.
 */
public final class ImGameInternal$ChatRoom extends
    MessageNano {

    private static volatile ImGameInternal$ChatRoom[] _emptyArray;
    /**
     * Returns one shared zero-length array. The volatile field and the second null check under the
     * lock ensure it is created once, even across threads.
     */
    public static ImGameInternal$ChatRoom[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImGameInternal$ChatRoom[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 roomId = 1;
    public long roomId;

    // string name = 3;
    public java.lang.String name;

    // repeated User user = 4;
    public ImBasic$User[] user;

    // int32 maxMemberCountHistory = 5;
    public int maxMemberCountHistory;

    // int64 createTime = 6;
    public long createTime;

    // int64 updateTime = 7;
    public long updateTime;

    public ImGameInternal$ChatRoom() {
      clear();
    }

    /**
     * Resets every field to its proto3 default and sets cachedSize to -1 so the next size query
     * recomputes. Returns this for chaining.
     */
    public ImGameInternal$ChatRoom clear() {
      roomId = 0L;
      name = "";
      user = ImBasic$User.emptyArray();
      maxMemberCountHistory = 0;
      createTime = 0L;
      updateTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A field holding its default (0 or "") is not written, so on the wire it looks the same as
      // a field never set.
      if (roomId != 0L) {
        output.writeInt64(1, roomId);
      }
      if (!name.equals("")) {
        output.writeString(3, name);
      }
      // Null entries are skipped, so fewer than user.length messages may be written.
      if (user != null && user.length > 0) {
        for (int i = 0; i < user.length; i++) {
          ImBasic$User element = user[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (maxMemberCountHistory != 0) {
        output.writeInt32(5, maxMemberCountHistory);
      }
      if (createTime != 0L) {
        output.writeInt64(6, createTime);
      }
      if (updateTime != 0L) {
        output.writeInt64(7, updateTime);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // This must test exactly the same conditions as writeTo. Otherwise the length prefix an
      // enclosing message writes will not match the bytes that follow it.
      int size = super.computeSerializedSize();
      if (roomId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, roomId);
      }
      if (!name.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, name);
      }
      if (user != null && user.length > 0) {
        for (int i = 0; i < user.length; i++) {
          ImBasic$User element = user[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(4, element);
          }
        }
      }
      if (maxMemberCountHistory != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(5, maxMemberCountHistory);
      }
      if (createTime != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(6, createTime);
      }
      if (updateTime != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(7, updateTime);
      }
      return size;
    }

    @Override
    public ImGameInternal$ChatRoom mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // A tag is the field number shifted left by 3, plus the wire type. For example, 8 is field
        // 1 as a varint, 26 is field 3 length-delimited (3*8+2), and 34 is field 4.
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means the input is exhausted.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped. A false return comes from an end-group tag and ends this
            // message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            roomId = input.readInt64();
            break;
          }
          case 26: {
            name = input.readString();
            break;
          }
          case 34: {
            // Counts the run of consecutive tag-34 entries, then appends them after any users
            // already held. Repeated merges accumulate rather than replace.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = user == null ? 0 : user.length;
            ImBasic$User[] newArray =
                new ImBasic$User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(user, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic$User();
              input.readMessage(newArray[i]);
              // Consumes the tag of the next entry in the run. The last entry leaves its following
              // tag to the outer loop, which is why it is read outside the for.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic$User();
            input.readMessage(newArray[i]);
            user = newArray;
            break;
          }
          case 40: {
            maxMemberCountHistory = input.readInt32();
            break;
          }
          case 48: {
            createTime = input.readInt64();
            break;
          }
          case 56: {
            updateTime = input.readInt64();
            break;
          }
        }
      }
    }

    public static ImGameInternal$ChatRoom parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImGameInternal$ChatRoom(), data);
    }

    public static ImGameInternal$ChatRoom parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new ImGameInternal$ChatRoom().mergeFrom(input);
    }
  }
