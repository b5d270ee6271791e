/*
 * Carries a per-stream summary as a protobuf-nano message: a stream id string, two uint64
 * durations, an optional nested VoiceStat and a uint32 bit set whose flags come from
 * LiveMateDisplayMessageType. Writing and sizing emit only non-default fields, in the same order
 * and under the same tests. When mergeFrom meets field 4 it hands the bytes to VoiceStat, whose
 * mergeFrom forwards to readFrom, so the nested stats parse through a loop of the same shape.
 */
package com.kuaishou.liveMate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface LiveMateAnchorSummaryStatEvent {
  @Retention(RetentionPolicy.SOURCE)
  @interface LiveMateDisplayMessageType {
    /**
     * Apart from UNKNOWN, each value is a distinct bit, so several can be ORed into
     * displayMessageTypes and tested separately. For example, GIFT | COMMENT is 2 | 8 = 10, and 10
     * & LIKE (4) is 0.
     */
    int
        UNKNOWN = 0,
        SYSTEM = 1,
        GIFT = 1 << 1,
        LIKE = 1 << 2,
        COMMENT = 1 << 3,
        RED_PACKET = 1 << 4,
        ENTER_ROOM = 1 << 5;
  }

  final class LiveMateAnchorSummaryEvent extends MessageNano {

    private static volatile LiveMateAnchorSummaryEvent[] _emptyArray;
    public String liveStreamId;
    public long totalDuration;
    public long totalSpeechSynthesisDuration;
    /**
     * Null means the nested stats are absent. clear() drops them rather than resetting them in
     * place.
     */
    public VoiceStat voiceStat;
    public int displayMessageTypes;

    public static LiveMateAnchorSummaryEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LiveMateAnchorSummaryEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public LiveMateAnchorSummaryEvent() {
      clear();
    }

    /**
     * Sets every field to its proto default, so each message built by parseFrom starts empty
     * before merging.
     */
    public LiveMateAnchorSummaryEvent clear() {
      liveStreamId = "";
      totalDuration = 0L;
      totalSpeechSynthesisDuration = 0L;
      voiceStat = null;
      displayMessageTypes = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.liveStreamId.equals("")) {
        output.writeString(1, this.liveStreamId);
      }
      if (this.totalDuration != 0L) {
        // uint64 values go out as unsigned varints, so a negative long still round-trips but costs
        // ten bytes plus the tag.
        output.writeUInt64(2, this.totalDuration);
      }
      if (this.totalSpeechSynthesisDuration != 0L) {
        output.writeUInt64(3, this.totalSpeechSynthesisDuration);
      }
      if (this.voiceStat != null) {
        // Written length-delimited as tag 34, then the nested size, then the VoiceStat bytes. This
        // happens even when all of VoiceStat's own fields are default and its body is empty.
        output.writeMessage(4, this.voiceStat);
      }
      if (this.displayMessageTypes != 0) {
        output.writeUInt32(5, this.displayMessageTypes);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.liveStreamId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.liveStreamId);
      }
      if (this.totalDuration != 0L) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(2, this.totalDuration);
      }
      if (this.totalSpeechSynthesisDuration != 0L) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(3, this.totalSpeechSynthesisDuration);
      }
      if (this.voiceStat != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(4, this.voiceStat);
      }
      if (this.displayMessageTypes != 0) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(5, this.displayMessageTypes);
      }
      return size;
    }

    @Override
    public LiveMateAnchorSummaryEvent mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // Tags here are field << 3 | wire type. 10 and 34 are the length-delimited fields 1 and 4,
        // while 16, 24 and 40 are the varint fields 2, 3 and 5.
        switch (tag) {
          case 0:
            return this;
          case 10: {
            this.liveStreamId = input.readString();
            break;
          }
          case 16: {
            this.totalDuration = input.readUInt64();
            break;
          }
          case 24: {
            this.totalSpeechSynthesisDuration = input.readUInt64();
            break;
          }
          case 34: {
            // An existing VoiceStat is reused, so a second field 4 merges into the first instead
            // of replacing it. Fields the later copy lacks keep their earlier values.
            if (this.voiceStat == null) {
              this.voiceStat = new VoiceStat();
            }
            input.readMessage(this.voiceStat);
            break;
          }
          case 40: {
            this.displayMessageTypes = input.readUInt32();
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

    public static LiveMateAnchorSummaryEvent parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LiveMateAnchorSummaryEvent(), data);
    }

    public static LiveMateAnchorSummaryEvent parseFrom(
        CodedInputByteBufferNano input) throws IOException {
      return new LiveMateAnchorSummaryEvent().mergeFrom(input);
    }
  }

  final class VoiceStat extends MessageNano {

    public boolean enabled;
    public long duration;

    /**
     * Meets the MessageNano contract by delegating to readFrom, which returns the narrower
     * VoiceStat type.
     */
    @Override
    public MessageNano mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    public VoiceStat() {
      clear();
    }

    public VoiceStat clear() {
      enabled = false;
      duration = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A false enabled and a zero duration are both omitted, so a default VoiceStat serializes to
      // zero bytes.
      if (this.enabled) {
        output.writeBool(1, this.enabled);
      }
      if (this.duration != 0L) {
        output.writeUInt64(2, this.duration);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.enabled) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(1, this.enabled);
      }
      if (this.duration != 0L) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(2, this.duration);
      }
      return size;
    }

    public VoiceStat readFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1 as a varint, read as a bool. Tag 16 is field 2, an unsigned 64-bit
          // varint.
          case 8: {
            this.enabled = input.readBool();
            break;
          }
          case 16: {
            this.duration = input.readUInt64();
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
  }
}
