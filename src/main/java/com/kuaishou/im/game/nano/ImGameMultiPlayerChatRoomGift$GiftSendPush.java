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
 * Room id, sender, receiver, gift and two power counters. Any null, empty or zero field is left
 * off the wire, and it reads back as that same default.
 */
public final class ImGameMultiPlayerChatRoomGift$GiftSendPush extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoomGift$GiftSendPush[] _emptyArray;
  public String roomId;
  public ImBasic$User sender;
  public ImBasic$User receiver;
  public ImGameMultiPlayerChatRoomGift$Gift gift;
  public int roomPower;
  public int receiverPower;

  public static ImGameMultiPlayerChatRoomGift$GiftSendPush[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoomGift$GiftSendPush[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoomGift$GiftSendPush() {
    clear();
  }

  /**
   * Nested messages go back to null, so parsing into a cleared instance does not merge into stale
   * sender, receiver or gift data.
   */
  public ImGameMultiPlayerChatRoomGift$GiftSendPush clear() {
    roomId = "";
    sender = null;
    receiver = null;
    gift = null;
    roomPower = 0;
    receiverPower = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // roomId must not be null. equals is called on it here and in computeSerializedSize.
    if (!this.roomId.equals("")) {
      output.writeString(1, this.roomId);
    }
    if (this.sender != null) {
      output.writeMessage(2, this.sender);
    }
    if (this.receiver != null) {
      output.writeMessage(3, this.receiver);
    }
    if (this.gift != null) {
      output.writeMessage(4, this.gift);
    }
    if (this.roomPower != 0) {
      output.writeInt32(5, this.roomPower);
    }
    if (this.receiverPower != 0) {
      output.writeInt32(6, this.receiverPower);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.roomId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
    }
    if (this.sender != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.sender);
    }
    if (this.receiver != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.receiver);
    }
    if (this.gift != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.gift);
    }
    if (this.roomPower != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.roomPower);
    }
    if (this.receiverPower != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.receiverPower);
    }
    return size;
  }

  @Override
  public ImGameMultiPlayerChatRoomGift$GiftSendPush mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          this.roomId = input.readString();
          break;
        }
        case 18: {
          // readMessage merges into an existing sender, so repeated field 2 entries combine into
          // one User.
          if (this.sender == null) {
            this.sender = new ImBasic$User();
          }
          input.readMessage(this.sender);
          break;
        }
        case 26: {
          if (this.receiver == null) {
            this.receiver = new ImBasic$User();
          }
          input.readMessage(this.receiver);
          break;
        }
        case 34: {
          if (this.gift == null) {
            this.gift = new ImGameMultiPlayerChatRoomGift$Gift();
          }
          input.readMessage(this.gift);
          break;
        }
        // Tags 40 and 48 are fields 5 and 6 as varints: 5 << 3 = 40 and 6 << 3 = 48.
        case 40: {
          this.roomPower = input.readInt32();
          break;
        }
        case 48: {
          this.receiverPower = input.readInt32();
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

  /**
   * Throws InvalidProtocolBufferNanoException on truncated or malformed bytes. An empty array
   * gives a cleared message.
   */
  public static ImGameMultiPlayerChatRoomGift$GiftSendPush parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift$GiftSendPush(), data);
  }

  public static ImGameMultiPlayerChatRoomGift$GiftSendPush parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameMultiPlayerChatRoomGift$GiftSendPush().mergeFrom(input);
  }
}
