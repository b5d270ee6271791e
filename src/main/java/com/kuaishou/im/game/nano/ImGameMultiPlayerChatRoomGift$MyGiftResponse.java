package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A repeated gift list. It defaults to the shared empty Gift array, which writes nothing.
 */
public final class ImGameMultiPlayerChatRoomGift$MyGiftResponse extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoomGift$MyGiftResponse[] _emptyArray;
  public ImGameMultiPlayerChatRoomGift$Gift[] gift;

  public static ImGameMultiPlayerChatRoomGift$MyGiftResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoomGift$MyGiftResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoomGift$MyGiftResponse() {
    clear();
  }

  public ImGameMultiPlayerChatRoomGift$MyGiftResponse clear() {
    gift = ImGameMultiPlayerChatRoomGift$Gift.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A null array and null elements are allowed and skipped. Each non-null element becomes its
    // own field 1 entry, in array order.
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
  public ImGameMultiPlayerChatRoomGift$MyGiftResponse mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Counts the consecutive field 1 entries ahead without consuming them, so the array
          // grows once per run. For example, 2 held plus a run of 3 gives length 5, and indexes 2
          // to 4 are filled.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.gift == null ? 0 : this.gift.length;
          ImGameMultiPlayerChatRoomGift$Gift[] newArray =
                  new ImGameMultiPlayerChatRoomGift$Gift[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.gift, 0, newArray, 0, i);
          }
          // Every entry but the last reads the tag that follows it, to step past the next entry's
          // tag. The last entry does not, because the outer loop reads the next tag itself.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGameMultiPlayerChatRoomGift$Gift();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImGameMultiPlayerChatRoomGift$Gift();
          input.readMessage(newArray[i]);
          // Appends and does not replace. Merging two inputs keeps the elements from both.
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

  public static ImGameMultiPlayerChatRoomGift$MyGiftResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift$MyGiftResponse(), data);
  }

  public static ImGameMultiPlayerChatRoomGift$MyGiftResponse parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameMultiPlayerChatRoomGift$MyGiftResponse().mergeFrom(input);
  }
}
