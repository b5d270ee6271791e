package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A job list in field 1 and a gift list in field 2. Both are repeated messages that default to
 * shared empty arrays, and both are skipped on write while empty.
 */
public final class ImGameMultiPlayerChatRoomGift$PowerGetJobListResponse extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoomGift$PowerGetJobListResponse[] _emptyArray;
  public ImGameMultiPlayerChatRoomGift$GiftJob[] giftGetJob;
  public ImGameMultiPlayerChatRoomGift$Gift[] gift;

  public static ImGameMultiPlayerChatRoomGift$PowerGetJobListResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoomGift$PowerGetJobListResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoomGift$PowerGetJobListResponse() {
    clear();
  }

  public ImGameMultiPlayerChatRoomGift$PowerGetJobListResponse clear() {
    giftGetJob = ImGameMultiPlayerChatRoomGift$GiftJob.emptyArray();
    gift = ImGameMultiPlayerChatRoomGift$Gift.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // All job entries are written before any gift entries. Readers separate them by field number,
    // so this order affects only the byte layout.
    if (this.giftGetJob != null && this.giftGetJob.length > 0) {
      for (int i = 0; i < this.giftGetJob.length; i++) {
        ImGameMultiPlayerChatRoomGift$GiftJob element = this.giftGetJob[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.gift != null && this.gift.length > 0) {
      for (int i = 0; i < this.gift.length; i++) {
        ImGameMultiPlayerChatRoomGift$Gift element = this.gift[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // The null-array and null-element skips must match writeTo, or the reported size and the
    // written bytes differ.
    int size = super.computeSerializedSize();
    if (this.giftGetJob != null && this.giftGetJob.length > 0) {
      for (int i = 0; i < this.giftGetJob.length; i++) {
        ImGameMultiPlayerChatRoomGift$GiftJob element = this.giftGetJob[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.gift != null && this.gift.length > 0) {
      for (int i = 0; i < this.gift.length; i++) {
        ImGameMultiPlayerChatRoomGift$Gift element = this.gift[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImGameMultiPlayerChatRoomGift$PowerGetJobListResponse mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Counts the run of field 1 entries without consuming them. For example, 1 held plus a
          // run of 4 gives length 5, and indexes 1 to 4 are filled.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.giftGetJob == null ? 0 : this.giftGetJob.length;
          ImGameMultiPlayerChatRoomGift$GiftJob[] newArray =
                  new ImGameMultiPlayerChatRoomGift$GiftJob[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.giftGetJob, 0, newArray, 0, i);
          }
          // Every entry but the last consumes the following tag. The last leaves the next tag for
          // the outer loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGameMultiPlayerChatRoomGift$GiftJob();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImGameMultiPlayerChatRoomGift$GiftJob();
          input.readMessage(newArray[i]);
          // Jobs that were already held stay in front. New entries are appended after them.
          this.giftGetJob = newArray;
          break;
        }
        case 18: {
          // Tag 18 is (2 << 3) | 2: field 2, length-delimited. The same append rule applies.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.gift == null ? 0 : this.gift.length;
          ImGameMultiPlayerChatRoomGift$Gift[] newArray =
                  new ImGameMultiPlayerChatRoomGift$Gift[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.gift, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGameMultiPlayerChatRoomGift$Gift();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImGameMultiPlayerChatRoomGift$Gift();
          input.readMessage(newArray[i]);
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

  public static ImGameMultiPlayerChatRoomGift$PowerGetJobListResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift$PowerGetJobListResponse(), data);
  }

  public static ImGameMultiPlayerChatRoomGift$PowerGetJobListResponse parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameMultiPlayerChatRoomGift$PowerGetJobListResponse().mergeFrom(input);
  }
}
