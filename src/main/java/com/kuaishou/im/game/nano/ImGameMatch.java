/*
 * Defines protocol-buffer nano message classes for a game matching exchange: requests and replies
 * for starting a match, syncing its result, cancelling it, fetching tips, listing recent
 * opponents, removing some of them and starting a third game. Each class uses the same cycle.
 * clear() sets the defaults and marks the cached size stale, writeTo emits only the fields that
 * differ from their defaults, and computeSerializedSize must count exactly the bytes writeTo
 * emits. mergeFrom reads tags until the input ends and dispatches on the tag number, and the
 * static parseFrom helpers build a fresh instance and merge into it. The only state shared across
 * instances is each class's lazily created zero-length array.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.util.Map;

/**
 * Types nested in an interface are implicitly public and static, so each message class is used as
 * ImGameMatch.X without any enclosing instance.
 */
public interface ImGameMatch {

  /**
   * This message has no fields, so it inherits writeTo and computeSerializedSize from MessageNano
   * and serializes to zero bytes. Parsing accepts any well-formed input by skipping every field it
   * meets.
   */
  final class GameRecentMatchDeleteResponse extends MessageNano {
    /**
     * The array is volatile so the unlocked first read in emptyArray() sees a fully published
     * array once another thread has stored it.
     */
    private static volatile GameRecentMatchDeleteResponse[] _emptyArray;
    public static GameRecentMatchDeleteResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an array. Every caller then receives the same shared instance.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameRecentMatchDeleteResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public GameRecentMatchDeleteResponse() {
      clear();
    }

    /**
     * Setting cachedSize to -1 marks any previously computed serialized size as stale, so the next
     * size query recomputes it from the current field values.
     */
    public GameRecentMatchDeleteResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public GameRecentMatchDeleteResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      // readTag returns 0 at the end of the input, which is the normal way out of this loop.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // parseUnknownField skips the payload of a field this class does not know. It returns
            // false on an end-group tag, which also ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses the whole array into a new instance. Malformed or truncated data surfaces as
     * InvalidProtocolBufferNanoException, as the throws clause declares.
     */
    public static GameRecentMatchDeleteResponse parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameRecentMatchDeleteResponse(), data);
    }

    /**
     * Reads from the stream's current position until end of input or an end-group tag. The caller
     * owns any length limit set on the stream.
     */
    public static GameRecentMatchDeleteResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GameRecentMatchDeleteResponse().mergeFrom(input);
    }
  }

  /**
   * Carries a list of users as repeated message field 1. Each list element goes on the wire as its
   * own field entry rather than as one packed block.
   */
  final class GameRecentMatchDeleteRequest extends MessageNano {
    private static volatile GameRecentMatchDeleteRequest[] _emptyArray;
    public static GameRecentMatchDeleteRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameRecentMatchDeleteRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 要删除的用户
     */
    public ImBasic.User[] targetPlayers;

    public GameRecentMatchDeleteRequest() {
      clear();
    }

    public GameRecentMatchDeleteRequest clear() {
      // Starts as the shared empty User array rather than null, so a freshly cleared request
      // serializes to nothing and callers can read the length safely.
      targetPlayers = ImBasic.User.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // Each non-null element becomes one field-1 entry (tag 10), and null slots are skipped. For
      // example, an array {a, null, b} sends two entries and parses back as a two-element array.
      if (this.targetPlayers != null && this.targetPlayers.length > 0) {
        for (int i = 0; i < this.targetPlayers.length; i++) {
          ImBasic.User element = this.targetPlayers[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must add up to exactly the bytes writeTo emits, so it applies the same null-skipping rule.
      // computeMessageSize counts the tag byte, the length prefix and the nested message's own
      // size.
      int size = super.computeSerializedSize();
      if (this.targetPlayers != null && this.targetPlayers.length > 0) {
        for (int i = 0; i < this.targetPlayers.length; i++) {
          ImBasic.User element = this.targetPlayers[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public GameRecentMatchDeleteRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is (field 1 << 3) | wire type 2, meaning a length-delimited field with number
          // 1.
          case 10: {
            // getRepeatedFieldArrayLength counts how many consecutive tag-10 entries start here,
            // including the current one, then rewinds the input. This lets the whole run be read
            // into a single new allocation.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Merging appends rather than replaces. Users already held by this message stay at the
            // front of the new array.
            int i = this.targetPlayers == null ? 0 : this.targetPlayers.length;
            ImBasic.User[] newArray =
                new ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.targetPlayers, 0, newArray, 0, i);
            }
            // Worked example: with 2 existing users and a run of 3 entries, newArray has length 5.
            // The loop fills indexes 2 and 3, and each readTag consumes the next entry's tag 10,
            // which the earlier count guarantees is present. Index 4 is filled after the loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            // The last element is read without consuming a tag, so the outer loop's readTag sees
            // whatever follows the run.
            input.readMessage(newArray[i]);
            // The field is replaced only after every element in the run was read. If readMessage
            // throws partway, the message keeps its previous array.
            this.targetPlayers = newArray;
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

    public static GameRecentMatchDeleteRequest parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameRecentMatchDeleteRequest(), data);
    }

    public static GameRecentMatchDeleteRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GameRecentMatchDeleteRequest().mergeFrom(input);
    }
  }

  /**
   * Same wire layout as the delete request: one repeated user message under field 1, read and
   * written with the same append and null-skipping rules.
   */
  final class GameRecentMatchListResponse extends MessageNano {
    private static volatile GameRecentMatchListResponse[] _emptyArray;
    public static GameRecentMatchListResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameRecentMatchListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImBasic.User[] recentMatchedPlayers;

    public GameRecentMatchListResponse() {
      clear();
    }

    public GameRecentMatchListResponse clear() {
      // Reset to the shared empty array rather than null, so an empty list and a cleared message
      // look the same on the wire: zero bytes.
      recentMatchedPlayers = ImBasic.User.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // Entries are written in array order, so the receiver rebuilds the list in the same order,
      // minus any null slots.
      if (this.recentMatchedPlayers != null && this.recentMatchedPlayers.length > 0) {
        for (int i = 0; i < this.recentMatchedPlayers.length; i++) {
          ImBasic.User element = this.recentMatchedPlayers[i];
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
      // Keep this loop in step with writeTo. Counting a null element here, or skipping a written
      // one, makes the cached size disagree with the bytes actually emitted.
      if (this.recentMatchedPlayers != null && this.recentMatchedPlayers.length > 0) {
        for (int i = 0; i < this.recentMatchedPlayers.length; i++) {
          ImBasic.User element = this.recentMatchedPlayers[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public GameRecentMatchListResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Because merging appends, a second run of tag 10 later in the same input, separated
            // by another field, extends the list instead of overwriting the first run.
            int i = this.recentMatchedPlayers == null ? 0 : this.recentMatchedPlayers.length;
            ImBasic.User[] newArray =
                new ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.recentMatchedPlayers, 0, newArray, 0, i);
            }
            // Each iteration reads one nested user and then consumes the tag of the next entry in
            // the run. The final element of the run is read after the loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            // Assigned only after the run is fully read, the same as in the delete request.
            this.recentMatchedPlayers = newArray;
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

    public static GameRecentMatchListResponse parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameRecentMatchListResponse(), data);
    }

    public static GameRecentMatchListResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GameRecentMatchListResponse().mergeFrom(input);
    }
  }

  /**
   * Holds a single int32 under field 1, encoded as a varint with tag 8.
   */
  final class GameRecentMatchListRequest extends MessageNano {
    private static volatile GameRecentMatchListRequest[] _emptyArray;
    public static GameRecentMatchListRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameRecentMatchListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Zero is both the default and the value after clear(), and it is never sent. A receiver
     * therefore cannot tell an explicit 0 from an absent field.
     */
    public int limitNum;

    public GameRecentMatchListRequest() {
      clear();
    }

    public GameRecentMatchListRequest clear() {
      limitNum = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // Only non-zero values are written. For example, 20 costs 2 bytes: tag 8, then varint 20.
      // Negative int32 values are sign-extended and take ten varint bytes.
      if (this.limitNum != 0) {
        output.writeInt32(1, this.limitNum);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Mirrors the writeTo condition. computeInt32Size includes the one-byte tag and the varint
      // length of the value.
      if (this.limitNum != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.limitNum);
      }
      return size;
    }

    @Override
    public GameRecentMatchListRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is (field 1 << 3) | wire type 0. If the field appears more than once, the last
          // value read wins.
          case 8: {
            this.limitNum = input.readInt32();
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

    public static GameRecentMatchListRequest parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameRecentMatchListRequest(), data);
    }

    public static GameRecentMatchListRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GameRecentMatchListRequest().mergeFrom(input);
    }
  }

  /**
   * Holds a list of strings as repeated field 1. Each string is written as its own
   * length-delimited entry.
   */
  final class GameMatchingTipsResponse extends MessageNano {
    private static volatile GameMatchingTipsResponse[] _emptyArray;
    public static GameMatchingTipsResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameMatchingTipsResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public String[] tips;

    public GameMatchingTipsResponse() {
      clear();
    }

    public GameMatchingTipsResponse clear() {
      // Uses the shared empty string array, so a cleared message holds no tips and writes nothing.
      tips = WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // Null entries are skipped, so they neither reach the wire nor count toward the size.
      if (this.tips != null && this.tips.length > 0) {
        for (int i = 0; i < this.tips.length; i++) {
          String element = this.tips[i];
          if (element != null) {
            output.writeString(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.tips != null && this.tips.length > 0) {
        // Sums each string's size without its tag, then adds one byte per counted string, because
        // tag 10 always fits in a single byte. Example: {"ab", null, "c"} gives dataSize
        // (1+2)+(1+1)=5 and dataCount 2, for a total of 7.
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.tips.length; i++) {
          String element = this.tips[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public GameMatchingTipsResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Counts the run of consecutive tag-10 strings up front so the new array is allocated
            // once. Existing tips are kept ahead of the new ones.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.tips == null ? 0 : this.tips.length;
            String[] newArray =
                new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.tips, 0, newArray, 0, i);
            }
            // readString reads a length prefix and that many UTF-8 bytes. The readTag after each
            // string consumes the tag of the next string in the run.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            // The array is replaced only after every string in the run was read successfully.
            this.tips = newArray;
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

    public static GameMatchingTipsResponse parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameMatchingTipsResponse(), data);
    }

    public static GameMatchingTipsResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GameMatchingTipsResponse().mergeFrom(input);
    }
  }

  /**
   * Carries one string under field 1, with tag 10.
   */
  final class GameMatchingTipsRequest extends MessageNano {
    private static volatile GameMatchingTipsRequest[] _emptyArray;
    public static GameMatchingTipsRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameMatchingTipsRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public String gameId;

    public GameMatchingTipsRequest() {
      clear();
    }

    public GameMatchingTipsRequest clear() {
      // Defaults to the empty string rather than null. writeTo and computeSerializedSize call
      // equals on this field, so it must not be null when either runs.
      gameId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // The empty string is not sent, and a receiver that sees no field 1 keeps its own default of
      // "". Absent and empty are therefore equivalent.
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      return size;
    }

    @Override
    public GameMatchingTipsRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // A repeated field 1 overwrites the earlier value, so the last occurrence wins.
            this.gameId = input.readString();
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

    public static GameMatchingTipsRequest parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameMatchingTipsRequest(), data);
    }

    public static GameMatchingTipsRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GameMatchingTipsRequest().mergeFrom(input);
    }
  }

  /**
   * Has no fields. It inherits the empty serialization from MessageNano and skips every field on
   * input.
   */
  final class GameCancelMatchResponse extends MessageNano {
    private static volatile GameCancelMatchResponse[] _emptyArray;
    public static GameCancelMatchResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameCancelMatchResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public GameCancelMatchResponse() {
      clear();
    }

    public GameCancelMatchResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Every non-zero tag goes to parseUnknownField, so extra fields from a newer sender are
     * consumed and dropped rather than causing an error.
     */
    @Override
    public GameCancelMatchResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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

    public static GameCancelMatchResponse parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameCancelMatchResponse(), data);
    }

    public static GameCancelMatchResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GameCancelMatchResponse().mergeFrom(input);
    }
  }

  /**
   * Carries gameId (field 1), clientSeq (field 2) and raw extension bytes (field 3). Its wire
   * layout is identical to GameMatchRequest, so the same bytes parse into either class.
   */
  final class GameCancelMatchRequest extends MessageNano {
    private static volatile GameCancelMatchRequest[] _emptyArray;
    public static GameCancelMatchRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameCancelMatchRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public String gameId;
    public String clientSeq;
    /**
     * Opaque bytes that this class neither inspects nor validates. They are written only when
     * non-empty.
     */
    public byte[] extension;

    public GameCancelMatchRequest() {
      clear();
    }

    public GameCancelMatchRequest clear() {
      gameId = "";
      clientSeq = "";
      // Starts as the shared zero-length byte array, which writeTo compares against to decide
      // whether to send field 3.
      extension = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (!this.clientSeq.equals("")) {
        output.writeString(2, this.clientSeq);
      }
      // Arrays.equals compares content, so any zero-length array counts as unset and is not
      // written, not only the shared constant.
      if (!java.util.Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.extension);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (!this.clientSeq.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
      }
      if (!java.util.Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES)) {
        // computeBytesSize counts the tag, the length prefix and the raw bytes. Three bytes of
        // extension, for example, add 1+1+3 = 5.
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.extension);
      }
      return size;
    }

    @Override
    public GameCancelMatchRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            this.gameId = input.readString();
            break;
          }
          // Tag 18 is (field 2 << 3) | 2, and tag 26 below is (field 3 << 3) | 2. Both are
          // length-delimited.
          case 18: {
            this.clientSeq = input.readString();
            break;
          }
          case 26: {
            // Each occurrence replaces the previous bytes entirely. Bytes fields are not
            // concatenated.
            this.extension = input.readBytes();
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

    public static GameCancelMatchRequest parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameCancelMatchRequest(), data);
    }

    public static GameCancelMatchRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GameCancelMatchRequest().mergeFrom(input);
    }
  }

  /**
   * The richest message here. It holds strings, two numeric fields, a single team, a repeated team
   * list, two more nested messages, a map from long keys to level messages, and an extra nested
   * message under field 12. Absent messages and the map stay null, while strings and numbers fall
   * back to "" or 0.
   */
  final class GameMatchSyncResponse extends MessageNano {
    private static volatile GameMatchSyncResponse[] _emptyArray;
    /**
     * Field 12 is declared apart from the others. mergeFrom handles its tag before the switch and
     * writeTo emits it last, which still matches ascending field-number order.
     */
    public ImGameBasic.HostPort hostPort;
    public static GameMatchSyncResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameMatchSyncResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public String gameId;
    public String roomId;
    /**
     * Null means absent. The first tag-26 entry creates the instance and later ones merge into it.
     */
    public ImGameBasic.Team myTeam;
    /**
     * Repeated field 4, appended on merge the same way as the user lists above.
     */
    public ImGameBasic.Team[] enemy;
    /**
     * A string under field 5, sent only when non-empty.
     */
    public String linkMicId;
    /**
     * int32 under field 6, sent only when non-zero.
     */
    public int engineType;
    /**
     * int64 under field 7, sent only when non-zero. A negative value takes ten varint bytes.
     */
    public long chatRoomId;
    public ImGameHall.GameInfo gameInfo;
    public ImGameHall.GameEngineInfo engineInfo;
    /**
     * The same field-10 string slot that the request messages carry as field 2. Here it is sent
     * only when non-empty.
     */
    public String clientSeq;
    /**
     * userId->userGameLevel
     */
    public Map<Long, ImGameLevel.UserGameLevel> userId2Level;

    public GameMatchSyncResponse() {
      clear();
    }

    public GameMatchSyncResponse clear() {
      gameId = "";
      roomId = "";
      // Nested messages reset to null rather than to empty instances, so null is the absent marker
      // that writeTo checks.
      myTeam = null;
      enemy = ImGameBasic.Team.emptyArray();
      linkMicId = "";
      engineType = 0;
      chatRoomId = 0L;
      gameInfo = null;
      engineInfo = null;
      clientSeq = "";
      // The map resets to null, not to an empty map. mergeFrom creates it through the map factory
      // when the first entry arrives.
      userId2Level = null;
      this.hostPort = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        output.writeString(2, this.roomId);
      }
      // Nested messages are written only when non-null. An allocated but empty instance still
      // costs a tag and a zero length byte.
      if (this.myTeam != null) {
        output.writeMessage(3, this.myTeam);
      }
      // Each non-null team becomes its own field-4 entry (tag 34), and null slots are dropped.
      if (this.enemy != null && this.enemy.length > 0) {
        for (int i = 0; i < this.enemy.length; i++) {
          ImGameBasic.Team element = this.enemy[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (!this.linkMicId.equals("")) {
        output.writeString(5, this.linkMicId);
      }
      if (this.engineType != 0) {
        output.writeInt32(6, this.engineType);
      }
      if (this.chatRoomId != 0L) {
        output.writeInt64(7, this.chatRoomId);
      }
      if (this.gameInfo != null) {
        output.writeMessage(8, this.gameInfo);
      }
      if (this.engineInfo != null) {
        output.writeMessage(9, this.engineInfo);
      }
      if (!this.clientSeq.equals("")) {
        output.writeString(10, this.clientSeq);
      }
      // Each map entry is written as a field-11 message whose key is an int64 in entry field 1 and
      // whose value is the level message in entry field 2. Neither a null map nor an empty map
      // writes any bytes.
      if (this.userId2Level != null) {
        InternalNano.serializeMapField(
          output, this.userId2Level,
          11, com.google.protobuf.nano.InternalNano.TYPE_INT64, com.google.protobuf.nano.InternalNano.TYPE_MESSAGE);
      }
      // Written last to keep the output in field-number order.
      if (this.hostPort != null) {
          output.writeMessage(12, this.hostPort);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Counted first here but written last. Addition order does not change the total, which only
      // has to cover the same fields writeTo emits.
      if (this.hostPort != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(12, this.hostPort);
      }
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
      }
      if (this.myTeam != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.myTeam);
      }
      if (this.enemy != null && this.enemy.length > 0) {
        for (int i = 0; i < this.enemy.length; i++) {
          ImGameBasic.Team element = this.enemy[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (!this.linkMicId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.linkMicId);
      }
      if (this.engineType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.engineType);
      }
      if (this.chatRoomId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.chatRoomId);
      }
      if (this.gameInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.gameInfo);
      }
      if (this.engineInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.engineInfo);
      }
      if (!this.clientSeq.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.clientSeq);
      }
      if (this.userId2Level != null) {
        // Must use the same field number and key and value types as serializeMapField in writeTo,
        // or the cached size will disagree with the output.
        size += InternalNano.computeMapFieldSize(
          this.userId2Level, 11,
          com.google.protobuf.nano.InternalNano.TYPE_INT64, com.google.protobuf.nano.InternalNano.TYPE_MESSAGE);
      }
      return size;
    }

    @Override
    public GameMatchSyncResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      // The factory is fetched once per call. It is used only when a map entry arrives while
      // userId2Level is still null.
      MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        // Tag 98 is (field 12 << 3) | 2. It is handled before the switch, and continue goes
        // straight to reading the next tag.
        if (tag == 98) {
            // An existing instance is reused, so a second field-12 occurrence merges into it
            // instead of replacing it.
            if (this.hostPort == null) {
                this.hostPort = new ImGameBasic.HostPort();
            }
            input.readMessage(this.hostPort);
            continue;
        }
        switch (tag) {
          case 0:
            return this;
          case 10: {
            this.gameId = input.readString();
            break;
          }
          case 18: {
            this.roomId = input.readString();
            break;
          }
          case 26: {
            // Same create-then-merge rule as field 12. Repeated occurrences of field 3 accumulate
            // into one team object.
            if (this.myTeam == null) {
              this.myTeam = new ImGameBasic.Team();
            }
            input.readMessage(this.myTeam);
            break;
          }
          case 34: {
            // Tag 34 is field 4, length-delimited. The run is counted, and the existing enemy
            // teams are kept ahead of the newly read ones.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.enemy == null ? 0 : this.enemy.length;
            ImGameBasic.Team[] newArray =
                new ImGameBasic.Team[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.enemy, 0, newArray, 0, i);
            }
            // Each iteration reads one team and consumes the next tag 34 in the run. The last team
            // is read after the loop so the outer loop sees the following tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImGameBasic.Team();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImGameBasic.Team();
            input.readMessage(newArray[i]);
            this.enemy = newArray;
            break;
          }
          case 42: {
            this.linkMicId = input.readString();
            break;
          }
          case 48: {
            // Tag 48 is (field 6 << 3) | 0, a varint read as int32. Tag 56 below is field 7, read
            // as int64.
            this.engineType = input.readInt32();
            break;
          }
          case 56: {
            this.chatRoomId = input.readInt64();
            break;
          }
          case 66: {
            // Tags 66 and 74 are fields 8 and 9. Both use the create-if-null-then-merge pattern.
            if (this.gameInfo == null) {
              this.gameInfo = new ImGameHall.GameInfo();
            }
            input.readMessage(this.gameInfo);
            break;
          }
          case 74: {
            if (this.engineInfo == null) {
              this.engineInfo = new ImGameHall.GameEngineInfo();
            }
            input.readMessage(this.engineInfo);
            break;
          }
          case 82: {
            this.clientSeq = input.readString();
            break;
          }
          case 90: {
            // Tag 90 is field 11, and each occurrence holds one map entry. mergeMapEntry reads the
            // key under inner tag 8 and the value under inner tag 18 into the fresh level object,
            // then stores the pair. It returns the map, which it creates through mapFactory if
            // null. A later entry with the same key replaces the earlier one, as with Map.put.
            this.userId2Level = InternalNano.mergeMapEntry(
              input, this.userId2Level, mapFactory,
              com.google.protobuf.nano.InternalNano.TYPE_INT64, com.google.protobuf.nano.InternalNano.TYPE_MESSAGE,
              new ImGameLevel.UserGameLevel(),
              8, 18);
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

    public static GameMatchSyncResponse parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameMatchSyncResponse(), data);
    }

    public static GameMatchSyncResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GameMatchSyncResponse().mergeFrom(input);
    }
  }

  /**
   * Carries gameId (field 1) and clientSeq (field 2) as strings, each sent only when non-empty.
   */
  final class GameMatchSyncRequest extends MessageNano {
    private static volatile GameMatchSyncRequest[] _emptyArray;
    public static GameMatchSyncRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameMatchSyncRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public String gameId;
    public String clientSeq;

    public GameMatchSyncRequest() {
      clear();
    }

    /**
     * Both strings reset to "" rather than null, which the equals checks in writeTo and
     * computeSerializedSize depend on.
     */
    public GameMatchSyncRequest clear() {
      gameId = "";
      clientSeq = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (!this.clientSeq.equals("")) {
        output.writeString(2, this.clientSeq);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (!this.clientSeq.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
      }
      return size;
    }

    @Override
    public GameMatchSyncRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Tag 10 maps to gameId and tag 18 to clientSeq. For either field, the last occurrence
            // wins.
            this.gameId = input.readString();
            break;
          }
          case 18: {
            this.clientSeq = input.readString();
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

    public static GameMatchSyncRequest parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameMatchSyncRequest(), data);
    }

    public static GameMatchSyncRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GameMatchSyncRequest().mergeFrom(input);
    }
  }

  /**
   * Has no fields. Like the other empty replies, it writes nothing and skips all input fields.
   */
  final class GameMatchResponse extends MessageNano {
    private static volatile GameMatchResponse[] _emptyArray;
    public static GameMatchResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameMatchResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public GameMatchResponse() {
      clear();
    }

    public GameMatchResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public GameMatchResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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

    public static GameMatchResponse parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameMatchResponse(), data);
    }

    public static GameMatchResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GameMatchResponse().mergeFrom(input);
    }
  }

  /**
   * Carries gameId, clientSeq and extension under fields 1, 2 and 3, with the same tags and
   * default rules as GameCancelMatchRequest.
   */
  final class GameMatchRequest extends MessageNano {
    private static volatile GameMatchRequest[] _emptyArray;
    public static GameMatchRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameMatchRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public String gameId;
    public String clientSeq;
    /**
     * Raw bytes passed through unchanged. Zero length means the field is not sent.
     */
    public byte[] extension;

    public GameMatchRequest() {
      clear();
    }

    public GameMatchRequest clear() {
      gameId = "";
      clientSeq = "";
      extension = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (!this.clientSeq.equals("")) {
        output.writeString(2, this.clientSeq);
      }
      // Example: an extension of {1,2,3} adds five bytes: tag 26, length 3, then the three data
      // bytes.
      if (!java.util.Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.extension);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (!this.clientSeq.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
      }
      if (!java.util.Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.extension);
      }
      return size;
    }

    @Override
    public GameMatchRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            this.gameId = input.readString();
            break;
          }
          case 18: {
            this.clientSeq = input.readString();
            break;
          }
          case 26: {
            // Replaces any earlier extension bytes. The last occurrence in the input wins.
            this.extension = input.readBytes();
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

    public static GameMatchRequest parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameMatchRequest(), data);
    }

    public static GameMatchRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GameMatchRequest().mergeFrom(input);
    }
  }

  /**
   * Holds a single gameId under field 1, so its bytes are identical to a GameMatchingTipsRequest
   * with the same id.
   */
  public static final class ThirdGameStartRequest extends MessageNano {
      private static volatile ThirdGameStartRequest[] _emptyArray;
      public String gameId;

      /**
       * Same double-checked lazy creation as the other classes. It shares
       * InternalNano.LAZY_INIT_LOCK with all of them.
       */
      public static ThirdGameStartRequest[] emptyArray() {
          if (_emptyArray == null) {
              synchronized (InternalNano.LAZY_INIT_LOCK) {
                  if (_emptyArray == null) {
                      _emptyArray = new ThirdGameStartRequest[0];
                  }
              }
          }
          return _emptyArray;
      }

      public ThirdGameStartRequest() {
          clear();
      }

      public ThirdGameStartRequest clear() {
          // Reset to "", which keeps the equals check in writeTo from meeting a null.
          this.gameId = "";
          this.cachedSize = -1;
          return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (!this.gameId.equals("")) {
              output.writeString(1, this.gameId);
          }
          super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (!this.gameId.equals("")) {
              size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
          }
          return size;
      }

      @Override
      public ThirdGameStartRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
              int tag = input.readTag();
              switch (tag) {
                  case 0:
                      return this;
                  // Tag 10 is field 1, length-delimited. Any other tag is skipped through
                  // parseUnknownField.
                  case 10:
                      this.gameId = input.readString();
                      break;
                  default:
                      if (!WireFormatNano.parseUnknownField(input, tag)) {
                          return this;
                      }
                      break;
              }
          }
      }

      public static ThirdGameStartRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new ThirdGameStartRequest(), data);
      }

      public static ThirdGameStartRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
          return new ThirdGameStartRequest().mergeFrom(input);
      }
  }

  /**
   * Has no fields. It overrides writeTo and computeSerializedSize only to delegate to MessageNano,
   * so its output matches the other empty replies: zero bytes.
   */
  public static final class ThirdGameStartResponse extends MessageNano {
      private static volatile ThirdGameStartResponse[] _emptyArray;

      public static ThirdGameStartResponse[] emptyArray() {
          if (_emptyArray == null) {
              synchronized (InternalNano.LAZY_INIT_LOCK) {
                  if (_emptyArray == null) {
                      _emptyArray = new ThirdGameStartResponse[0];
                  }
              }
          }
          return _emptyArray;
      }

      public ThirdGameStartResponse() {
          clear();
      }

      public ThirdGameStartResponse clear() {
          this.cachedSize = -1;
          return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
          // With no fields, the size is whatever the base class reports. That stays consistent
          // with writeTo, which adds nothing of its own.
          int size = super.computeSerializedSize();
          return size;
      }

      @Override
      public ThirdGameStartResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
              int tag = input.readTag();
              switch (tag) {
                  case 0:
                      return this;
                  default:
                      // Every non-zero tag is skipped. Parsing stops at end of input or, when
                      // parseUnknownField returns false, at an end-group tag.
                      if (!WireFormatNano.parseUnknownField(input, tag)) {
                          return this;
                      }
                      break;
              }
          }
      }

      public static ThirdGameStartResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new ThirdGameStartResponse(), data);
      }

      public static ThirdGameStartResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
          return new ThirdGameStartResponse().mergeFrom(input);
      }
  }
}
