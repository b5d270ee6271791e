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
public final class ImGameMultiPlayerChatRoomGift$PowerGetJobResponse extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoomGift$PowerGetJobResponse[] _emptyArray;
  public ImGameMultiPlayerChatRoomGift$Gift[] gift;

  public static ImGameMultiPlayerChatRoomGift$PowerGetJobResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoomGift$PowerGetJobResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoomGift$PowerGetJobResponse() {
    clear();
  }

  public ImGameMultiPlayerChatRoomGift$PowerGetJobResponse clear() {
    gift = ImGameMultiPlayerChatRoomGift$Gift.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Null elements are skipped. Each remaining Gift is written as a separate field 1 entry.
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
    // Must skip exactly what writeTo skips, or the size and the bytes disagree.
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
  public ImGameMultiPlayerChatRoomGift$PowerGetJobResponse mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Looks ahead over the run of field 1 entries without consuming them. For example, 3
          // held plus a run of 2 gives length 5.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.gift == null ? 0 : this.gift.length;
          ImGameMultiPlayerChatRoomGift$Gift[] newArray =
                  new ImGameMultiPlayerChatRoomGift$Gift[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.gift, 0, newArray, 0, i);
          }
          // Inner entries read the following tag. The last one leaves it for the outer loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGameMultiPlayerChatRoomGift$Gift();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImGameMultiPlayerChatRoomGift$Gift();
          input.readMessage(newArray[i]);
          // The new array replaces the old one only after every entry is read. Earlier elements
          // are kept at the front.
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

  public static ImGameMultiPlayerChatRoomGift$PowerGetJobResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift$PowerGetJobResponse(), data);
  }

  public static ImGameMultiPlayerChatRoomGift$PowerGetJobResponse parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameMultiPlayerChatRoomGift$PowerGetJobResponse().mergeFrom(input);
  }
}
