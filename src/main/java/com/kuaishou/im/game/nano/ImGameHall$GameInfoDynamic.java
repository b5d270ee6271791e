package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Per-game live data: id, online count, a list of online users and a 64-bit friends count.
 */
public final class ImGameHall$GameInfoDynamic extends MessageNano {
  private static volatile ImGameHall$GameInfoDynamic[] _emptyArray;
  public String gameId;
  public int onlineCount;
  public long onlineFriendsCount;
  public ImBasic$User[] onlineUsers;

  public static ImGameHall$GameInfoDynamic[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$GameInfoDynamic[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$GameInfoDynamic() {
    clear();
  }

  public ImGameHall$GameInfoDynamic clear() {
    gameId = "";
    onlineCount = 0;
    // A shared empty array instead of null, so the length checks in writeTo pass without
    // allocating.
    onlineUsers = ImBasic$User.emptyArray();
    onlineFriendsCount = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.gameId.equals("")) {
      output.writeString(1, this.gameId);
    }
    if (this.onlineCount != 0) {
      output.writeInt32(2, this.onlineCount);
    }
    // Null entries are skipped rather than written, so the count read back can be smaller than the
    // array length.
    if (this.onlineUsers != null && this.onlineUsers.length > 0) {
      for (int i = 0; i < this.onlineUsers.length; i++) {
        ImBasic$User element = this.onlineUsers[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (this.onlineFriendsCount != 0L) {
      output.writeInt64(4, this.onlineFriendsCount);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.gameId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
    }
    if (this.onlineCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.onlineCount);
    }
    if (this.onlineUsers != null && this.onlineUsers.length > 0) {
      for (int i = 0; i < this.onlineUsers.length; i++) {
        ImBasic$User element = this.onlineUsers[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (this.onlineFriendsCount != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.onlineFriendsCount);
    }
    return size;
  }

  @Override
  public ImGameHall$GameInfoDynamic mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        case 10:
        this.gameId = input.readString();
        break;
        case 16:
        this.onlineCount = input.readInt32();
        break;
        case 26:
        // Counts how many field 3 entries follow back to back, then rewinds, so the array grows
        // once per run. Users already held are kept and the new ones appended.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int i = this.onlineUsers == null ? 0 : this.onlineUsers.length;
        ImBasic$User[] newArray = new ImBasic$User[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.onlineUsers, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = new ImBasic$User();
          input.readMessage(newArray[i]);
          // Consumes the repeated tag 26 that getRepeatedFieldArrayLength counted ahead.
          input.readTag();
        }
        // The last element is read without a following readTag.
        newArray[i] = new ImBasic$User();
        input.readMessage(newArray[i]);
        this.onlineUsers = newArray;
        break;
        case 32:
        this.onlineFriendsCount = input.readInt64();
        break;
        default:
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }

  public static ImGameHall$GameInfoDynamic parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$GameInfoDynamic(), data);
  }

  public static ImGameHall$GameInfoDynamic parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$GameInfoDynamic().mergeFrom(input);
  }
}
