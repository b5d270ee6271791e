package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * A request carrying a type, a room id and a user. Default values are omitted on the wire.
 */
public final class ImGameMultiPlayerChatRoomGift$PowerRequest extends MessageNano {
  /**
   * Nothing here restricts type to these constants. Any int32 is written and read.
   */
  public static final int ROOM = 2;
  public static final int UNKONW = 0;
  public static final int USER = 1;
  private static volatile ImGameMultiPlayerChatRoomGift$PowerRequest[] _emptyArray;
  public int type;
  public String roomId;
  public ImBasic$User user;

  public static ImGameMultiPlayerChatRoomGift$PowerRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoomGift$PowerRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoomGift$PowerRequest() {
    clear();
  }

  public ImGameMultiPlayerChatRoomGift$PowerRequest clear() {
    type = 0;
    roomId = "";
    user = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // type 0 is not written, so it reads back as 0.
    if (this.type != 0) {
      output.writeInt32(1, this.type);
    }
    if (!this.roomId.equals("")) {
      output.writeString(2, this.roomId);
    }
    // writeMessage uses the nested message's cached size, so the size pass must run before
    // writeTo. MessageNano.toByteArray does this in that order.
    if (this.user != null) {
      output.writeMessage(3, this.user);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
    }
    if (!this.roomId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
    }
    if (this.user != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
    }
    return size;
  }

  @Override
  public ImGameMultiPlayerChatRoomGift$PowerRequest mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint, 18 is field 2 length-delimited, and 26 is field 3
        // length-delimited.
        case 8: {
          this.type = input.readInt32();
          break;
        }
        case 18: {
          this.roomId = input.readString();
          break;
        }
        case 26: {
          // A repeated field 3 entry merges into the existing User and does not replace it.
          if (this.user == null) {
            this.user = new ImBasic$User();
          }
          input.readMessage(this.user);
          break;
        }
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGameMultiPlayerChatRoomGift$PowerRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift$PowerRequest(), data);
  }

  public static ImGameMultiPlayerChatRoomGift$PowerRequest parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameMultiPlayerChatRoomGift$PowerRequest().mergeFrom(input);
  }
}
