package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A task entry with progress counters and an attached Gift. No field here is checked against the
 * int constants below.
 */
public final class ImGameMultiPlayerChatRoomGift$GiftJob extends MessageNano {
  public static final int GAME = 2;
  public static final int LOGIN = 1;
  public static final int SHARE = 3;
  public static final int UNKOWN = 0;
  private static volatile ImGameMultiPlayerChatRoomGift$GiftJob[] _emptyArray;
  public String jobId;
  public String name;
  public String description;
  public ImGameMultiPlayerChatRoomGift$Gift giftCount;
  public boolean hasReceived;
  public int nowProgress;
  public int allProgress;

  public static ImGameMultiPlayerChatRoomGift$GiftJob[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoomGift$GiftJob[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoomGift$GiftJob() {
    clear();
  }

  /**
   * Strings reset to "" and never to null, because writeTo and computeSerializedSize call equals
   * on them, and a null string field throws there.
   */
  public ImGameMultiPlayerChatRoomGift$GiftJob clear() {
    jobId = "";
    name = "";
    description = "";
    giftCount = null;
    hasReceived = false;
    nowProgress = 0;
    allProgress = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.jobId.equals("")) {
      output.writeString(1, this.jobId);
    }
    if (!this.name.equals("")) {
      output.writeString(2, this.name);
    }
    if (!this.description.equals("")) {
      output.writeString(3, this.description);
    }
    if (this.giftCount != null) {
      output.writeMessage(4, this.giftCount);
    }
    // false is not written, so a reader sees false whether the flag was cleared or absent.
    if (this.hasReceived != false) {
      output.writeBool(5, this.hasReceived);
    }
    if (this.nowProgress != 0) {
      output.writeInt32(6, this.nowProgress);
    }
    if (this.allProgress != 0) {
      output.writeInt32(7, this.allProgress);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Each skip condition must mirror writeTo, or the reported size disagrees with the bytes
    // written.
    int size = super.computeSerializedSize();
    if (!this.jobId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.jobId);
    }
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
    }
    if (!this.description.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
    }
    if (this.giftCount != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.giftCount);
    }
    if (this.hasReceived != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(5, this.hasReceived);
    }
    if (this.nowProgress != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.nowProgress);
    }
    if (this.allProgress != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.allProgress);
    }
    return size;
  }

  @Override
  public ImGameMultiPlayerChatRoomGift$GiftJob mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2 (length-delimited). For example,
        // (1 << 3) | 2 = 10.
        case 10: {
          this.jobId = input.readString();
          break;
        }
        case 18: {
          this.name = input.readString();
          break;
        }
        case 26: {
          this.description = input.readString();
          break;
        }
        case 34: {
          // A second field 4 entry merges into the existing Gift and does not replace it. Values
          // read later overwrite earlier ones field by field.
          if (this.giftCount == null) {
            this.giftCount = new ImGameMultiPlayerChatRoomGift$Gift();
          }
          input.readMessage(this.giftCount);
          break;
        }
        case 40: {
          this.hasReceived = input.readBool();
          break;
        }
        case 48: {
          this.nowProgress = input.readInt32();
          break;
        }
        case 56: {
          this.allProgress = input.readInt32();
          break;
        }
        default: {
          // Any other tag is skipped. Only tag 0 (end of input) or an end-group tag stops the
          // loop.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGameMultiPlayerChatRoomGift$GiftJob parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift$GiftJob(), data);
  }

  public static ImGameMultiPlayerChatRoomGift$GiftJob parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameMultiPlayerChatRoomGift$GiftJob().mergeFrom(input);
  }
}
