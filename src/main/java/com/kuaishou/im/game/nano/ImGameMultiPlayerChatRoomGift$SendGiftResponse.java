package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A repeated gift list. It defaults to the shared empty Gift array, so an unset list writes
 * nothing.
 */
public final class ImGameMultiPlayerChatRoomGift$SendGiftResponse extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoomGift$SendGiftResponse[] _emptyArray;
  public ImGameMultiPlayerChatRoomGift$Gift[] gift;

  public static ImGameMultiPlayerChatRoomGift$SendGiftResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoomGift$SendGiftResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoomGift$SendGiftResponse() {
    clear();
  }

  public ImGameMultiPlayerChatRoomGift$SendGiftResponse clear() {
    gift = ImGameMultiPlayerChatRoomGift$Gift.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A null array or null elements are skipped. Every other Gift is written as its own field 1
    // entry, in order.
    if (this.gift != null && this.gift.length > 0) {
      for (int i = 0; i < this.gift.length; i++) {
        ImGameMultiPlayerChatRoomGift$Gift element = this.gift[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Mirrors the skips in writeTo, so the cached size matches the written bytes.
    if (this.gift != null && this.gift.length > 0) {
      for (int i = 0; i < this.gift.length; i++) {
        ImGameMultiPlayerChatRoomGift$Gift element = this.gift[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImGameMultiPlayerChatRoomGift$SendGiftResponse mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Counts the run of field 1 entries ahead without consuming them. For example, 0 held
          // plus a run of 3 gives length 3, indexes 0 to 2.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.gift == null ? 0 : this.gift.length;
          ImGameMultiPlayerChatRoomGift$Gift[] newArray =
                  new ImGameMultiPlayerChatRoomGift$Gift[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.gift, 0, newArray, 0, i);
          }
          // Inner entries read the next tag. The last entry leaves it for the outer loop to read.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGameMultiPlayerChatRoomGift$Gift();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImGameMultiPlayerChatRoomGift$Gift();
          input.readMessage(newArray[i]);
          // The new array is assigned after all reads. Gifts merged earlier stay ahead of the new
          // ones.
          this.gift = newArray;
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

  public static ImGameMultiPlayerChatRoomGift$SendGiftResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift$SendGiftResponse(), data);
  }

  public static ImGameMultiPlayerChatRoomGift$SendGiftResponse parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameMultiPlayerChatRoomGift$SendGiftResponse().mergeFrom(input);
  }
}
