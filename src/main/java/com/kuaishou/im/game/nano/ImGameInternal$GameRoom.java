package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Wire message with fields 1 to 9 and 11 to 15. A tag for field 10 is skipped as unknown.
 */
public final class ImGameInternal$GameRoom extends
    MessageNano {

    private static volatile ImGameInternal$GameRoom[] _emptyArray;
    public static ImGameInternal$GameRoom[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImGameInternal$GameRoom[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 version = 1;
    public int version;

    // string gameId = 2;
    public java.lang.String gameId;

    // string roomId = 3;
    public java.lang.String roomId;

    // GameRoomContext context = 4;
    public ImGameInternal$GameRoomContext context;

    // repeated Team team = 5;
    public ImGameBasic$Team[] team;

    // status = 6, one of 0 to 4
    public int status;

    // repeated int32 readyUser = 7;
    public int[] readyUser;

    // string serverIp = 8;
    public java.lang.String serverIp;

    // int32 serverPort = 9;
    public int serverPort;

    // int32 lastVictoryIndex = 11;
    public int lastVictoryIndex;

    // int64 createTime = 12;
    public long createTime;

    // int32 result = 13;
    public int result;

    // string linkMicId = 14;
    public java.lang.String linkMicId;

    // int64 chatRoomId = 15;
    public long chatRoomId;

    public ImGameInternal$GameRoom() {
      clear();
    }

    /**
     * Arrays reset to shared zero-length instances rather than null, and context to null.
     * cachedSize -1 forces recomputation.
     */
    public ImGameInternal$GameRoom clear() {
      version = 0;
      gameId = "";
      roomId = "";
      context = null;
      team = ImGameBasic$Team.emptyArray();
      status = 0;
      readyUser = WireFormatNano.EMPTY_INT_ARRAY;
      serverIp = "";
      serverPort = 0;
      lastVictoryIndex = 0;
      createTime = 0L;
      result = 0;
      linkMicId = "";
      chatRoomId = 0L;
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
      if (!gameId.equals("")) {
        output.writeString(2, gameId);
      }
      if (!roomId.equals("")) {
        output.writeString(3, roomId);
      }
      if (context != null) {
        output.writeMessage(4, context);
      }
      if (team != null && team.length > 0) {
        for (int i = 0; i < team.length; i++) {
          ImGameBasic$Team element = team[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      // Any status value is written as is, but mergeFrom keeps only 0 to 4.
      if (status != 0) {
        output.writeInt32(6, status);
      }
      // readyUser is written unpacked, with one tag 56 (field 7, varint) before each element.
      if (readyUser != null && readyUser.length > 0) {
        for (int i = 0; i < readyUser.length; i++) {
          output.writeInt32(7, readyUser[i]);
        }
      }
      if (!serverIp.equals("")) {
        output.writeString(8, serverIp);
      }
      if (serverPort != 0) {
        output.writeInt32(9, serverPort);
      }
      if (lastVictoryIndex != 0) {
        output.writeInt32(11, lastVictoryIndex);
      }
      if (createTime != 0L) {
        output.writeInt64(12, createTime);
      }
      if (result != 0) {
        output.writeInt32(13, result);
      }
      if (!linkMicId.equals("")) {
        output.writeString(14, linkMicId);
      }
      if (chatRoomId != 0L) {
        output.writeInt64(15, chatRoomId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Every condition here must match writeTo, or enclosing length prefixes will be wrong.
      int size = super.computeSerializedSize();
      if (version != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, version);
      }
      if (!gameId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, gameId);
      }
      if (!roomId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, roomId);
      }
      if (context != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(4, context);
      }
      if (team != null && team.length > 0) {
        for (int i = 0; i < team.length; i++) {
          ImGameBasic$Team element = team[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(5, element);
          }
        }
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(6, status);
      }
      // Each element costs its varint plus one tag byte, since tag 56 fits in one byte. Example:
      // {1, 300} is 1+2 data bytes plus 2 tag bytes, 5 in total. A negative element takes 10 data
      // bytes.
      if (readyUser != null && readyUser.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < readyUser.length; i++) {
          dataSize += CodedOutputByteBufferNano
            .computeInt32SizeNoTag(readyUser[i]);
        }
        size += dataSize;
        size += 1 * readyUser.length;
      }
      if (!serverIp.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(8, serverIp);
      }
      if (serverPort != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(9, serverPort);
      }
      if (lastVictoryIndex != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(11, lastVictoryIndex);
      }
      if (createTime != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(12, createTime);
      }
      if (result != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(13, result);
      }
      if (!linkMicId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(14, linkMicId);
      }
      if (chatRoomId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(15, chatRoomId);
      }
      return size;
    }

    @Override
    public ImGameInternal$GameRoom mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // Tag 42 is field 5 message, 56 is field 7 varint, 58 is field 7 packed (7*8+2), and 120
        // is field 15 varint.
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown fields are skipped. False means an end-group tag and ends this message.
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
            gameId = input.readString();
            break;
          }
          case 26: {
            roomId = input.readString();
            break;
          }
          case 34: {
            // A repeated field 4 merges into the existing context rather than replacing it.
            if (context == null) {
              context = new ImGameInternal$GameRoomContext();
            }
            input.readMessage(context);
            break;
          }
          case 42: {
            // Counts consecutive tag-42 entries and appends them to existing teams.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 42);
            int i = team == null ? 0 : team.length;
            ImGameBasic$Team[] newArray =
                new ImGameBasic$Team[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(team, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImGameBasic$Team();
              input.readMessage(newArray[i]);
              // Consumes the next entry's tag. The last entry's follower is read by the outer
              // loop.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImGameBasic$Team();
            input.readMessage(newArray[i]);
            team = newArray;
            break;
          }
          case 48: {
            // The varint is always consumed. A value outside 0 to 4 is dropped and status keeps
            // its previous value.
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
          case 56: {
            // Unpacked readyUser run: values are appended after any already held.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 56);
            int i = readyUser == null ? 0 : readyUser.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(readyUser, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt32();
            readyUser = newArray;
            break;
          }
          case 58: {
            // Packed readyUser: a byte length, then varints. The first pass counts the values up
            // to the limit, then rewinds so the array can be sized exactly.
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = readyUser == null ? 0 : readyUser.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(readyUser, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            readyUser = newArray;
            // Restores the outer limit only after every packed value has been read.
            input.popLimit(limit);
            break;
          }
          case 66: {
            serverIp = input.readString();
            break;
          }
          case 72: {
            serverPort = input.readInt32();
            break;
          }
          case 88: {
            lastVictoryIndex = input.readInt32();
            break;
          }
          case 96: {
            createTime = input.readInt64();
            break;
          }
          case 104: {
            result = input.readInt32();
            break;
          }
          case 114: {
            linkMicId = input.readString();
            break;
          }
          case 120: {
            chatRoomId = input.readInt64();
            break;
          }
        }
      }
    }

    public static ImGameInternal$GameRoom parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImGameInternal$GameRoom(), data);
    }

    public static ImGameInternal$GameRoom parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new ImGameInternal$GameRoom().mergeFrom(input);
    }
  }
