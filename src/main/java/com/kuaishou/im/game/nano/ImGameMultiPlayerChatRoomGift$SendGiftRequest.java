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
 * A target user and a gift, both nested messages. null means absent, and a null field is not
 * written.
 */
public final class ImGameMultiPlayerChatRoomGift$SendGiftRequest extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoomGift$SendGiftRequest[] _emptyArray;
  public ImBasic$User target;
  public ImGameMultiPlayerChatRoomGift$Gift gift;

  public static ImGameMultiPlayerChatRoomGift$SendGiftRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoomGift$SendGiftRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoomGift$SendGiftRequest() {
    clear();
  }

  public ImGameMultiPlayerChatRoomGift$SendGiftRequest clear() {
    // Both fields go back to null, so a reused instance does not merge new input into old target
    // or gift data.
    target = null;
    gift = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Written length-prefixed, using target's cached size. The size pass must run first.
    if (this.target != null) {
      output.writeMessage(1, this.target);
    }
    if (this.gift != null) {
      output.writeMessage(2, this.gift);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.target != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
    }
    if (this.gift != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.gift);
    }
    return size;
  }

  @Override
  public ImGameMultiPlayerChatRoomGift$SendGiftRequest mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Tag 10 is field 1, length-delimited. Repeated entries merge into one User.
          if (this.target == null) {
            this.target = new ImBasic$User();
          }
          input.readMessage(this.target);
          break;
        }
        case 18: {
          // Tag 18 is field 2. A second entry merges into the existing Gift.
          if (this.gift == null) {
            this.gift = new ImGameMultiPlayerChatRoomGift$Gift();
          }
          input.readMessage(this.gift);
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

  public static ImGameMultiPlayerChatRoomGift$SendGiftRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift$SendGiftRequest(), data);
  }

  public static ImGameMultiPlayerChatRoomGift$SendGiftRequest parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameMultiPlayerChatRoomGift$SendGiftRequest().mergeFrom(input);
  }
}
