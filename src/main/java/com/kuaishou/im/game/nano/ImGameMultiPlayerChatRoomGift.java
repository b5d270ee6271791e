/*
 * Serializes and parses a set of protobuf nano messages for chat-room gifts, gift jobs and power
 * queries, all nested in one interface. Every class follows the same cycle. clear() resets the
 * fields to defaults and marks the size as unknown. computeSerializedSize() and writeTo() must
 * test and emit the same fields in the same order. mergeFrom() reads tags until the input ends.
 * Gift is the shared building block: it is embedded singly in GiftJob, GiftSendPush and
 * SendGiftRequest, and as arrays in the response messages. ImBasic.User is embedded from another
 * class for senders, receivers and targets.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import com.kuaishou.im.nano.ImBasic;

/**
 * Groups the chat room gift and power job messages as nested classes.
 */
public interface ImGameMultiPlayerChatRoomGift {

    /**
     * Holds one gift as two int32 values, giftId under field 1 and count under field 2; several
     * other messages here embed it.
     */
    public static final class Gift extends MessageNano {
      /**
       * Backing field for emptyArray(); volatile so that once one thread assigns the array, other
       * threads see the finished reference without taking the lock.
       */
      private static volatile ImGameMultiPlayerChatRoomGift.Gift[] _emptyArray;
      public int giftId;
      public int count;

      /**
       * Returns one zero-length array reused by every caller. The second null check inside the
       * lock stops two threads that both passed the first check from each assigning a new array.
       * Response classes use it as the default for their Gift arrays.
       */
      public static ImGameMultiPlayerChatRoomGift.Gift[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoomGift.Gift[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Runs clear() so a new instance starts with zeroed fields and an unknown cached size.
       */
      public Gift() {
        clear();
      }

      /**
       * Sets cachedSize to -1 so a size computed for earlier contents is not reused after the
       * fields change; returns this so calls can be chained.
       */
      public ImGameMultiPlayerChatRoomGift.Gift clear() {
        giftId = 0;
        count = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero values are skipped, so a Gift with id 0 and count 0 writes no bytes of its own and
        // parses back to the same zeros.
        if (this.giftId != 0) {
          output.writeInt32(1, this.giftId);
        }
        if (this.count != 0) {
          output.writeInt32(2, this.count);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.giftId != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.giftId);
        }
        if (this.count != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
        }
        return size;
      }

      @Override
      public ImGameMultiPlayerChatRoomGift.Gift mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        // Each pass reads one tag, and readTag returns 0 at the end of the input. A tag packs the
        // field number with the wire type, so 8 is field 1 and 16 is field 2, both as varints.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              // If field 1 appears more than once, each read overwrites the last, so the final
              // occurrence wins.
              this.giftId = input.readInt32();
              break;
            }
            case 16: {
              this.count = input.readInt32();
              break;
            }
            default: {
              // Any other tag, including a known field number with an unexpected wire type, is
              // skipped and not kept. parseUnknownField returns false on an end-group tag, which
              // ends this message.
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      /**
       * Creates a fresh Gift and merges the whole array into it. Malformed bytes raise
       * InvalidProtocolBufferNanoException instead of returning a partly filled object.
       */
      public static ImGameMultiPlayerChatRoomGift.Gift parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift.Gift(), data);
      }

      /**
       * Reads until the stream ends or an end-group tag, so it consumes everything left in the
       * stream passed in.
       */
      public static ImGameMultiPlayerChatRoomGift.Gift parseFrom(CodedInputByteBufferNano input)
              throws IOException {
        return new ImGameMultiPlayerChatRoomGift.Gift().mergeFrom(input);
      }
    }

    /**
     * Carries one job record as fields 1 to 7: three strings, a nested Gift, a received flag and
     * two progress counters.
     */
    public static final class GiftJob extends MessageNano {
      public static final int GAME = 2;
      public static final int LOGIN = 1;
      public static final int SHARE = 3;
      public static final int UNKOWN = 0;
      private static volatile ImGameMultiPlayerChatRoomGift.GiftJob[] _emptyArray;
      /**
       * The three strings must be non-null whenever the message is sized or written, because both
       * steps call equals on them; clear() assigns non-null defaults.
       */
      public String jobId;
      public String name;
      public String description;
      /**
       * Despite the name, this is a whole Gift message and not a number; null means absent, and
       * nothing is written for it.
       */
      public ImGameMultiPlayerChatRoomGift.Gift giftCount;
      public boolean hasReceived;
      public int nowProgress;
      public int allProgress;

      public static ImGameMultiPlayerChatRoomGift.GiftJob[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoomGift.GiftJob[0];
            }
          }
        }
        return _emptyArray;
      }

      public GiftJob() {
        clear();
      }

      /**
       * Resets giftCount to null rather than to an empty Gift, so a cleared job writes nothing for
       * field 4.
       */
      public ImGameMultiPlayerChatRoomGift.GiftJob clear() {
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
        // Each field is emitted only when it differs from the default set by clear(), in ascending
        // order from 1 to 7, matching the checks in computeSerializedSize.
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
          // A Gift that is non-null but all zero still writes tag 34 and a length of 0, so it
          // comes back from parsing as non-null rather than absent.
          output.writeMessage(4, this.giftCount);
        }
        // false is omitted; true costs two bytes, the tag 40 and the value 1.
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
      public ImGameMultiPlayerChatRoomGift.GiftJob mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        // The length-delimited fields 1 to 4 arrive as tags 10, 18, 26 and 34. The varint fields 5
        // to 7 arrive as tags 40, 48 and 56.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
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
              // The existing Gift is reused. A second field-4 entry merges into it: values present
              // in the later entry override, and values absent from it keep what the first entry
              // set.
              if (this.giftCount == null) {
                this.giftCount = new ImGameMultiPlayerChatRoomGift.Gift();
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
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      /**
       * Fresh GiftJob parsed from a complete byte array; nested Gift data is parsed inside the
       * same call.
       */
      public static ImGameMultiPlayerChatRoomGift.GiftJob parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift.GiftJob(), data);
      }

      /**
       * Builds a new GiftJob and merges from the stream's current position to its end.
       */
      public static ImGameMultiPlayerChatRoomGift.GiftJob parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoomGift.GiftJob().mergeFrom(input);
      }
    }

    /**
     * A gift-sent notice: room id (1), sender (2), receiver (3), the gift (4), and two power
     * totals for the room (5) and the receiver (6).
     */
    public static final class GiftSendPush extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoomGift.GiftSendPush[] _emptyArray;
      public String roomId;
      /**
       * Both users are ImBasic.User messages; null means absent, and writeTo skips them.
       */
      public ImBasic.User sender;
      public ImBasic.User receiver;
      public ImGameMultiPlayerChatRoomGift.Gift gift;
      public int roomPower;
      public int receiverPower;

      public static ImGameMultiPlayerChatRoomGift.GiftSendPush[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoomGift.GiftSendPush[0];
            }
          }
        }
        return _emptyArray;
      }

      public GiftSendPush() {
        clear();
      }

      /**
       * Drops all three nested messages to null instead of clearing them in place, so objects held
       * elsewhere that were read from these fields are left unchanged.
       */
      public ImGameMultiPlayerChatRoomGift.GiftSendPush clear() {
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
        // Fields are written in ascending number order under the same presence tests that
        // computeSerializedSize uses.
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
        // Zero power values are not written, so a reader sees 0 whether the sender wrote 0 or
        // never set the field.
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
        // For each nested message, computeMessageSize takes that message's own size and adds the
        // tag and a varint length prefix.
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
      public ImGameMultiPlayerChatRoomGift.GiftSendPush mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        // Tags 10, 18, 26 and 34 carry fields 1 to 4 as length-delimited data. Tags 40 and 48
        // carry the two power varints.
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
              // A User is allocated only on the first sender entry; repeated entries merge into
              // the same object.
              if (this.sender == null) {
                this.sender = new ImBasic.User();
              }
              input.readMessage(this.sender);
              break;
            }
            case 26: {
              if (this.receiver == null) {
                this.receiver = new ImBasic.User();
              }
              input.readMessage(this.receiver);
              break;
            }
            case 34: {
              // Same reuse rule for the gift: a second field-4 entry merges into the existing Gift
              // rather than replacing it.
              if (this.gift == null) {
                this.gift = new ImGameMultiPlayerChatRoomGift.Gift();
              }
              input.readMessage(this.gift);
              break;
            }
            case 40: {
              this.roomPower = input.readInt32();
              break;
            }
            case 48: {
              this.receiverPower = input.readInt32();
              break;
            }
            default: {
              // Fields this class does not know, such as ones added by a newer sender, are skipped
              // so the known fields still parse.
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      /**
       * Parses a whole byte array into a new GiftSendPush; bad input raises
       * InvalidProtocolBufferNanoException.
       */
      public static ImGameMultiPlayerChatRoomGift.GiftSendPush parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift.GiftSendPush(), data);
      }

      /**
       * Stream variant; it reads until the input ends or an end-group tag arrives.
       */
      public static ImGameMultiPlayerChatRoomGift.GiftSendPush parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoomGift.GiftSendPush().mergeFrom(input);
      }
    }

    /**
     * Declares no fields, so an instance carries no data; its parser just steps past whatever
     * fields arrive.
     */
    public static final class MyGiftRequest extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoomGift.MyGiftRequest[] _emptyArray;

      public static ImGameMultiPlayerChatRoomGift.MyGiftRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoomGift.MyGiftRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public MyGiftRequest() {
        clear();
      }

      /**
       * With nothing to reset, clear() only marks the cached size as unknown.
       */
      public ImGameMultiPlayerChatRoomGift.MyGiftRequest clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public ImGameMultiPlayerChatRoomGift.MyGiftRequest mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        // Every non-zero tag goes to the default branch, so any field in the input is skipped and
        // none is kept.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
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
       * Gives a new MyGiftRequest after checking that the bytes are well-formed protobuf; their
       * content is discarded.
       */
      public static ImGameMultiPlayerChatRoomGift.MyGiftRequest parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift.MyGiftRequest(), data);
      }

      /**
       * Stream variant; it consumes the rest of the stream.
       */
      public static ImGameMultiPlayerChatRoomGift.MyGiftRequest parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoomGift.MyGiftRequest().mergeFrom(input);
      }
    }

    /**
     * Returns a list of Gift messages as the repeated field 1.
     */
    public static final class MyGiftResponse extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoomGift.MyGiftResponse[] _emptyArray;
      /**
       * clear() sets this to the shared empty array, but callers may assign null or arrays
       * containing nulls; writeTo and sizing tolerate both.
       */
      public ImGameMultiPlayerChatRoomGift.Gift[] gift;

      public static ImGameMultiPlayerChatRoomGift.MyGiftResponse[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoomGift.MyGiftResponse[0];
            }
          }
        }
        return _emptyArray;
      }

      public MyGiftResponse() {
        clear();
      }

      public ImGameMultiPlayerChatRoomGift.MyGiftResponse clear() {
        // The shared array has length zero, so sharing it among instances cannot leak contents
        // from one to another.
        gift = ImGameMultiPlayerChatRoomGift.Gift.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each non-null element is written as its own field-1 entry with tag 10. Null elements are
        // skipped, so they disappear on a round trip and the parsed array can be shorter than the
        // one written.
        if (this.gift != null && this.gift.length > 0) {
          for (int i = 0; i < this.gift.length; i++) {
            ImGameMultiPlayerChatRoomGift.Gift element = this.gift[i];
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
        // Skips null elements exactly as writeTo does, so the computed size matches the bytes
        // produced.
        if (this.gift != null && this.gift.length > 0) {
          for (int i = 0; i < this.gift.length; i++) {
            ImGameMultiPlayerChatRoomGift.Gift element = this.gift[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        return size;
      }

      @Override
      public ImGameMultiPlayerChatRoomGift.MyGiftResponse mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              // Counts this entry and the run of identical tags directly after it, then moves the
              // stream back, so the count covers only consecutive entries.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              // Existing entries are kept and new ones are appended after them, so merging twice
              // grows the list rather than replacing it.
              int i = this.gift == null ? 0 : this.gift.length;
              ImGameMultiPlayerChatRoomGift.Gift[] newArray =
                      new ImGameMultiPlayerChatRoomGift.Gift[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.gift, 0, newArray, 0, i);
              }
              // Worked example: with 2 gifts already held and a run of 3 entries, newArray has 5
              // slots. Slots 0 and 1 are copied, the loop fills slots 2 and 3, and slot 4 is read
              // after the loop.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new ImGameMultiPlayerChatRoomGift.Gift();
                input.readMessage(newArray[i]);
                // Consumes the tag 10 that precedes the next entry in the run; the count above
                // guarantees that tag is there.
                input.readTag();
              }
              // The last entry of the run is read without consuming a following tag, because the
              // outer loop's readTag reads it. Field-1 entries split up by other fields are
              // appended by later passes through this case.
              newArray[i] = new ImGameMultiPlayerChatRoomGift.Gift();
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

      /**
       * Parses the byte array into a new MyGiftResponse whose gift array holds every field-1 entry
       * in wire order.
       */
      public static ImGameMultiPlayerChatRoomGift.MyGiftResponse parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift.MyGiftResponse(), data);
      }

      /**
       * Stream variant; it appends to a fresh instance's empty array, so the result holds only
       * entries from this stream.
       */
      public static ImGameMultiPlayerChatRoomGift.MyGiftResponse parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoomGift.MyGiftResponse().mergeFrom(input);
      }
    }

    /**
     * Another message with no fields; it exists only as a typed request.
     */
    public static final class PowerGetJobListRequest extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoomGift.PowerGetJobListRequest[] _emptyArray;

      public static ImGameMultiPlayerChatRoomGift.PowerGetJobListRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoomGift.PowerGetJobListRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public PowerGetJobListRequest() {
        clear();
      }

      public ImGameMultiPlayerChatRoomGift.PowerGetJobListRequest clear() {
        // Only marks the size unknown, because there are no fields to reset.
        cachedSize = -1;
        return this;
      }

      @Override
      public ImGameMultiPlayerChatRoomGift.PowerGetJobListRequest mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        // Reads to the end of the input, dropping any fields it finds.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public static ImGameMultiPlayerChatRoomGift.PowerGetJobListRequest parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        // Gives a new instance after a well-formed parse; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift.PowerGetJobListRequest(), data);
      }

      public static ImGameMultiPlayerChatRoomGift.PowerGetJobListRequest parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoomGift.PowerGetJobListRequest().mergeFrom(input);
      }
    }

    /**
     * Holds two lists: GiftJob entries under field 1 and Gift entries under field 2.
     */
    public static final class PowerGetJobListResponse extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoomGift.PowerGetJobListResponse[] _emptyArray;
      public ImGameMultiPlayerChatRoomGift.GiftJob[] giftGetJob;
      public ImGameMultiPlayerChatRoomGift.Gift[] gift;

      public static ImGameMultiPlayerChatRoomGift.PowerGetJobListResponse[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoomGift.PowerGetJobListResponse[0];
            }
          }
        }
        return _emptyArray;
      }

      public PowerGetJobListResponse() {
        clear();
      }

      public ImGameMultiPlayerChatRoomGift.PowerGetJobListResponse clear() {
        // Both arrays start as the shared zero-length arrays of their element types, so they are
        // non-null right after construction.
        giftGetJob = ImGameMultiPlayerChatRoomGift.GiftJob.emptyArray();
        gift = ImGameMultiPlayerChatRoomGift.Gift.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // writeTo emits every GiftJob before any Gift, so the two lists are never interleaved in
        // its output; mergeFrom still accepts them in any order.
        if (this.giftGetJob != null && this.giftGetJob.length > 0) {
          for (int i = 0; i < this.giftGetJob.length; i++) {
            ImGameMultiPlayerChatRoomGift.GiftJob element = this.giftGetJob[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }
        if (this.gift != null && this.gift.length > 0) {
          for (int i = 0; i < this.gift.length; i++) {
            ImGameMultiPlayerChatRoomGift.Gift element = this.gift[i];
            if (element != null) {
              output.writeMessage(2, element);
            }
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adds each non-null job's nested size and prefix, then each non-null gift's, the same two
        // passes writeTo makes.
        if (this.giftGetJob != null && this.giftGetJob.length > 0) {
          for (int i = 0; i < this.giftGetJob.length; i++) {
            ImGameMultiPlayerChatRoomGift.GiftJob element = this.giftGetJob[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        if (this.gift != null && this.gift.length > 0) {
          for (int i = 0; i < this.gift.length; i++) {
            ImGameMultiPlayerChatRoomGift.Gift element = this.gift[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
          }
        }
        return size;
      }

      @Override
      public ImGameMultiPlayerChatRoomGift.PowerGetJobListResponse mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              // Passing 10 counts only the run of job entries; a field-2 tag ends the run.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              int i = this.giftGetJob == null ? 0 : this.giftGetJob.length;
              ImGameMultiPlayerChatRoomGift.GiftJob[] newArray =
                      new ImGameMultiPlayerChatRoomGift.GiftJob[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.giftGetJob, 0, newArray, 0, i);
              }
              // Example: with no jobs held and 1 incoming entry, newArray has 1 slot, this loop
              // runs zero times, and the single job is read after it.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new ImGameMultiPlayerChatRoomGift.GiftJob();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new ImGameMultiPlayerChatRoomGift.GiftJob();
              input.readMessage(newArray[i]);
              this.giftGetJob = newArray;
              break;
            }
            case 18: {
              // Gift entries get the same appending merge under tag 18. A field-2 run that follows
              // a field-1 run is counted separately here.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              int i = this.gift == null ? 0 : this.gift.length;
              ImGameMultiPlayerChatRoomGift.Gift[] newArray =
                      new ImGameMultiPlayerChatRoomGift.Gift[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.gift, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new ImGameMultiPlayerChatRoomGift.Gift();
                input.readMessage(newArray[i]);
                // Consumes the tag 18 between two gifts of the same run.
                input.readTag();
              }
              newArray[i] = new ImGameMultiPlayerChatRoomGift.Gift();
              // The final gift of the run is read without consuming a tag, because the outer loop
              // reads the next one.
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

      /**
       * Parses the byte array into a new instance whose two lists hold their entries in wire
       * order.
       */
      public static ImGameMultiPlayerChatRoomGift.PowerGetJobListResponse parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift.PowerGetJobListResponse(), data);
      }

      /**
       * Stream variant; it reads to the end of the input.
       */
      public static ImGameMultiPlayerChatRoomGift.PowerGetJobListResponse parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoomGift.PowerGetJobListResponse().mergeFrom(input);
      }
    }

    /**
     * Asks for one job by its string id, field 1.
     */
    public static final class PowerGetJobRequest extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoomGift.PowerGetJobRequest[] _emptyArray;
      /**
       * Must be non-null when sized or written, because both steps call equals on it.
       */
      public String jobId;

      public static ImGameMultiPlayerChatRoomGift.PowerGetJobRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoomGift.PowerGetJobRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public PowerGetJobRequest() {
        clear();
      }

      public ImGameMultiPlayerChatRoomGift.PowerGetJobRequest clear() {
        jobId = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A jobId left at its cleared default is omitted, so the message then has no bytes of its
        // own.
        if (!this.jobId.equals("")) {
          output.writeString(1, this.jobId);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.jobId.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.jobId);
        }
        return size;
      }

      @Override
      public ImGameMultiPlayerChatRoomGift.PowerGetJobRequest mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        // Tag 10 is field 1 as length-delimited data; every other tag is skipped.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              // A repeated field 1 overwrites the id, so the last occurrence is kept.
              this.jobId = input.readString();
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

      public static ImGameMultiPlayerChatRoomGift.PowerGetJobRequest parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        // Parses a new PowerGetJobRequest from a complete byte array.
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift.PowerGetJobRequest(), data);
      }

      public static ImGameMultiPlayerChatRoomGift.PowerGetJobRequest parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoomGift.PowerGetJobRequest().mergeFrom(input);
      }
    }

    /**
     * Returns a list of Gift messages under field 1, the same layout as the other gift-list
     * responses.
     */
    public static final class PowerGetJobResponse extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoomGift.PowerGetJobResponse[] _emptyArray;
      public ImGameMultiPlayerChatRoomGift.Gift[] gift;

      public static ImGameMultiPlayerChatRoomGift.PowerGetJobResponse[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoomGift.PowerGetJobResponse[0];
            }
          }
        }
        return _emptyArray;
      }

      public PowerGetJobResponse() {
        clear();
      }

      public ImGameMultiPlayerChatRoomGift.PowerGetJobResponse clear() {
        // Defaults to the shared empty Gift array rather than null.
        gift = ImGameMultiPlayerChatRoomGift.Gift.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null elements are skipped; the rest are written in array order as tag-10 entries.
        if (this.gift != null && this.gift.length > 0) {
          for (int i = 0; i < this.gift.length; i++) {
            ImGameMultiPlayerChatRoomGift.Gift element = this.gift[i];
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
            ImGameMultiPlayerChatRoomGift.Gift element = this.gift[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        return size;
      }

      @Override
      public ImGameMultiPlayerChatRoomGift.PowerGetJobResponse mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              // Counts the consecutive field-1 entries so the new array can be sized once for the
              // whole run.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              int i = this.gift == null ? 0 : this.gift.length;
              ImGameMultiPlayerChatRoomGift.Gift[] newArray =
                      new ImGameMultiPlayerChatRoomGift.Gift[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.gift, 0, newArray, 0, i);
              }
              // Each gift except the last is followed by reading the next tag 10 in the run.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new ImGameMultiPlayerChatRoomGift.Gift();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // The final gift of the run is read here; the outer loop reads whatever tag follows
              // it.
              newArray[i] = new ImGameMultiPlayerChatRoomGift.Gift();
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

      public static ImGameMultiPlayerChatRoomGift.PowerGetJobResponse parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        // Parses the bytes into a new PowerGetJobResponse.
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift.PowerGetJobResponse(), data);
      }

      public static ImGameMultiPlayerChatRoomGift.PowerGetJobResponse parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoomGift.PowerGetJobResponse().mergeFrom(input);
      }
    }

    /**
     * Asks for a power value: a kind code under field 1, a room id under field 2 and a user under
     * field 3.
     */
    public static final class PowerRequest extends MessageNano {
      /**
       * Named values for type. The field itself is a plain int32, so nothing here restricts it to
       * these three, and any int32 read from the wire is kept as it is.
       */
      public static final int ROOM = 2;
      public static final int UNKONW = 0;
      public static final int USER = 1;
      private static volatile ImGameMultiPlayerChatRoomGift.PowerRequest[] _emptyArray;
      public int type;
      public String roomId;
      public ImBasic.User user;

      public static ImGameMultiPlayerChatRoomGift.PowerRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoomGift.PowerRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public PowerRequest() {
        clear();
      }

      public ImGameMultiPlayerChatRoomGift.PowerRequest clear() {
        // Resets type to 0, the value of UNKONW, and clears the user to null.
        type = 0;
        roomId = "";
        user = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A type equal to UNKONW's value 0 is not written, so it cannot be told apart from a type
        // that was never set.
        if (this.type != 0) {
          output.writeInt32(1, this.type);
        }
        if (!this.roomId.equals("")) {
          output.writeString(2, this.roomId);
        }
        if (this.user != null) {
          output.writeMessage(3, this.user);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Same non-zero test as writeTo, so a request of type 0 adds nothing for field 1.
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
      public ImGameMultiPlayerChatRoomGift.PowerRequest mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              // Tag 8 is field 1 as a varint; the value is stored even if it matches none of the
              // constants.
              this.type = input.readInt32();
              break;
            }
            case 18: {
              this.roomId = input.readString();
              break;
            }
            case 26: {
              // Allocates the User only on its first occurrence; later field-3 entries merge into
              // it.
              if (this.user == null) {
                this.user = new ImBasic.User();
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

      public static ImGameMultiPlayerChatRoomGift.PowerRequest parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a new PowerRequest.
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift.PowerRequest(), data);
      }

      public static ImGameMultiPlayerChatRoomGift.PowerRequest parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoomGift.PowerRequest().mergeFrom(input);
      }
    }

    /**
     * Answers with a single int32 power value under field 1.
     */
    public static final class PowerResponse extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoomGift.PowerResponse[] _emptyArray;
      public int power;

      public static ImGameMultiPlayerChatRoomGift.PowerResponse[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoomGift.PowerResponse[0];
            }
          }
        }
        return _emptyArray;
      }

      public PowerResponse() {
        clear();
      }

      public ImGameMultiPlayerChatRoomGift.PowerResponse clear() {
        power = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is omitted, so an all-default response is zero bytes long and parses back to power
        // 0.
        if (this.power != 0) {
          output.writeInt32(1, this.power);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.power != 0) {
          // Worked example: power 1000 costs 1 tag byte plus a 2-byte varint, so the size is 3.
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.power);
        }
        return size;
      }

      @Override
      public ImGameMultiPlayerChatRoomGift.PowerResponse mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              // A later field-1 value replaces an earlier one.
              this.power = input.readInt32();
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

      public static ImGameMultiPlayerChatRoomGift.PowerResponse parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        // Parses the bytes into a new PowerResponse; empty input gives power 0.
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift.PowerResponse(), data);
      }

      public static ImGameMultiPlayerChatRoomGift.PowerResponse parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoomGift.PowerResponse().mergeFrom(input);
      }
    }

    /**
     * Names a target user (field 1) and the gift to send (field 2), both as nested messages.
     */
    public static final class SendGiftRequest extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoomGift.SendGiftRequest[] _emptyArray;
      public ImBasic.User target;
      public ImGameMultiPlayerChatRoomGift.Gift gift;

      public static ImGameMultiPlayerChatRoomGift.SendGiftRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoomGift.SendGiftRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public SendGiftRequest() {
        clear();
      }

      public ImGameMultiPlayerChatRoomGift.SendGiftRequest clear() {
        // Both nested messages become null, so a cleared request writes nothing.
        target = null;
        gift = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Nested messages are written with a length prefix; a null target is skipped entirely.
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
        // Sizes only the nested messages that writeTo will emit.
        if (this.target != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
        }
        if (this.gift != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.gift);
        }
        return size;
      }

      @Override
      public ImGameMultiPlayerChatRoomGift.SendGiftRequest mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Tag 10 is the target user as length-delimited data; the existing User is reused so
            // repeats merge into it.
            case 10: {
              if (this.target == null) {
                this.target = new ImBasic.User();
              }
              input.readMessage(this.target);
              break;
            }
            // Tag 18 is the gift; a repeated entry merges into the Gift already held.
            case 18: {
              if (this.gift == null) {
                this.gift = new ImGameMultiPlayerChatRoomGift.Gift();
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

      public static ImGameMultiPlayerChatRoomGift.SendGiftRequest parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a new SendGiftRequest.
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift.SendGiftRequest(), data);
      }

      public static ImGameMultiPlayerChatRoomGift.SendGiftRequest parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoomGift.SendGiftRequest().mergeFrom(input);
      }
    }

    /**
     * Returns a list of Gift messages under field 1, using the same append-on-merge rules as the
     * other gift lists.
     */
    public static final class SendGiftResponse extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoomGift.SendGiftResponse[] _emptyArray;
      public ImGameMultiPlayerChatRoomGift.Gift[] gift;

      public static ImGameMultiPlayerChatRoomGift.SendGiftResponse[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoomGift.SendGiftResponse[0];
            }
          }
        }
        return _emptyArray;
      }

      public SendGiftResponse() {
        clear();
      }

      public ImGameMultiPlayerChatRoomGift.SendGiftResponse clear() {
        // Starts from the shared empty array, so a fresh response has a non-null, zero-length gift
        // list.
        gift = ImGameMultiPlayerChatRoomGift.Gift.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null elements are skipped on write, and non-null ones are emitted in array order.
        if (this.gift != null && this.gift.length > 0) {
          for (int i = 0; i < this.gift.length; i++) {
            ImGameMultiPlayerChatRoomGift.Gift element = this.gift[i];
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
            ImGameMultiPlayerChatRoomGift.Gift element = this.gift[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        return size;
      }

      @Override
      public ImGameMultiPlayerChatRoomGift.SendGiftResponse mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              // Counts only the consecutive tag-10 entries that begin here; a different tag ends
              // the run.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              int i = this.gift == null ? 0 : this.gift.length;
              ImGameMultiPlayerChatRoomGift.Gift[] newArray =
                      new ImGameMultiPlayerChatRoomGift.Gift[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.gift, 0, newArray, 0, i);
              }
              // Example: with 1 gift held and 2 incoming, newArray has 3 slots; slot 0 is copied,
              // slot 1 is read here, and slot 2 is read below.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new ImGameMultiPlayerChatRoomGift.Gift();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new ImGameMultiPlayerChatRoomGift.Gift();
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

      public static ImGameMultiPlayerChatRoomGift.SendGiftResponse parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        // Parses the bytes into a new SendGiftResponse whose list keeps the wire order.
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift.SendGiftResponse(), data);
      }

      public static ImGameMultiPlayerChatRoomGift.SendGiftResponse parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        // Stream variant; it reads until the end of the input.
        return new ImGameMultiPlayerChatRoomGift.SendGiftResponse().mergeFrom(input);
      }
    }
}
