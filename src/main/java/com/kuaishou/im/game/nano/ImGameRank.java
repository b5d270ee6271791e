/*
 * Protobuf nano message classes for game scores: per-round maps, record queries, score uploads,
 * friend rankings and rank-update events. Every class follows one cycle. The constructor calls
 * clear() to set zero or empty defaults, and writeTo and computeSerializedSize handle only the
 * fields that differ from those defaults. mergeFrom reads tags until end of input and dispatches
 * on tag values built as (field number << 3) | wire type. GameFriendRankResponse holds arrays of
 * UserScore, while UserScore and GameFriendRankUpdateEvent embed ImBasic.User messages, so parsing
 * and sizing recurse into those types.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.util.Arrays;
import java.util.Map;

/**
 * The interface only groups the nested message classes; it declares no methods of its own, and
 * each nested class is implicitly public and static.
 */
public interface ImGameRank {
  /**
   * Message holding a single map field (field 1) from int32 keys to int32 values.
   */
  final class UserRoundCoinInfo extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray(); volatile so a thread that sees a
     * non-null value also sees a fully built array.
     */
    private static volatile UserRoundCoinInfo[] _emptyArray;
    /**
     * Null means the field is absent; writeTo and computeSerializedSize skip it, and mergeFrom
     * creates the map on the first entry read.
     */
    public Map<Integer, Integer> roundCoin;

    /**
     * Returns one shared empty array, built on first call, so callers can use it as a default
     * without allocating a new array each time.
     */
    public static UserRoundCoinInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The lock is global to the nano runtime, so only the first creation pays for
        // synchronization; later calls return after the unlocked null check.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Checked again inside the lock because another thread may have created the array
          // between the first check and acquiring the lock.
          if (_emptyArray == null) {
            _emptyArray = new UserRoundCoinInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Starts from the cleared state so every field holds its default before any merge.
     */
    public UserRoundCoinInfo() {
      clear();
    }

    /**
     * Resets all fields to defaults and returns this, so a cleared instance can be reused for
     * another mergeFrom.
     */
    public UserRoundCoinInfo clear() {
      roundCoin = null;
      // -1 marks the cached size as unknown, forcing MessageNano to call computeSerializedSize
      // again after the fields change.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // An empty but non-null map still goes through serializeMapField, which writes nothing when
      // there are no entries.
      if (roundCoin != null) {
        // Writes each entry as its own length-delimited record under field 1; the two 5s are the
        // descriptor type code for int32, used for key and value.
        InternalNano.serializeMapField(
            output, this.roundCoin,
            1, 5, 5);
      }
      // The base class contributes no fields here, but calling it keeps the write path in the
      // standard nano shape.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must mirror writeTo exactly: when this message is nested, the parent writes this size as a
      // length prefix, so any mismatch corrupts the surrounding bytes.
      int size = super.computeSerializedSize();
      if (this.roundCoin != null) {
        size += InternalNano.computeMapFieldSize(
            this.roundCoin, 1, 5, 5);
      }
      return size;
    }

    @Override
    public UserRoundCoinInfo mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      int tag;
      // Chooses the map implementation used when mergeMapEntry has to create the map for the first
      // entry.
      MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
      // readTag returns 0 at the end of input, which ends the loop.
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          // Tag 10 is field 1 with wire type 2, meaning length-delimited; each occurrence carries
          // one map entry.
          case 10: {
            // The final arguments are the entry's key tag 8 (field 1, varint) and value tag 16
            // (field 2, varint). Under protobuf map rules, a later entry with a repeated key
            // replaces the earlier one.
            this.roundCoin = InternalNano.mergeMapEntry(
                input, this.roundCoin, mapFactory,
                5, 5, null,
                8, 16);
            break;
          }
          default: {
            // Skips a field this class does not know; it returns false only on an end-group tag,
            // which stops parsing and returns the partially filled message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
      return this;
    }

    public static UserRoundCoinInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Parses a complete byte array into a new instance; malformed data raises
      // InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new UserRoundCoinInfo(), data);
    }

    public static UserRoundCoinInfo parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads from a stream until its end or an end-group tag; I/O errors propagate to the caller.
      return new UserRoundCoinInfo().mergeFrom(input);
    }
  }

  /**
   * Same shape as UserRoundCoinInfo, but the map values are floats instead of int32.
   */
  final class UserRoundInfo extends MessageNano {
    private static volatile UserRoundInfo[] _emptyArray;
    /**
     * A null map means the field is absent; a map that exists but is empty writes nothing either.
     */
    public Map<Integer, Float> roundInfo;

    public static UserRoundInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserRoundInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserRoundInfo() {
      clear();
    }

    public UserRoundInfo clear() {
      roundInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (roundInfo != null) {
        InternalNano.serializeMapField(
            output, this.roundInfo,
            1, 5, 2);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.roundInfo != null) {
        size += InternalNano.computeMapFieldSize(
            this.roundInfo, 1, 5, 2);
      }
      return size;
    }

    @Override
    public UserRoundInfo mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      int tag;
      MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          case 10: {
            // The value tag is 21 (field 2, wire type 5, fixed 32-bit) because floats travel as
            // four raw bytes rather than varints.
            this.roundInfo = InternalNano.mergeMapEntry(
                input, this.roundInfo, mapFactory,
                5, 2, null,
                8, 21);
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
      return this;
    }

    public static UserRoundInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserRoundInfo(), data);
    }

    public static UserRoundInfo parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserRoundInfo().mergeFrom(input);
    }
  }

  /**
   * Response carrying a user's best scores, rank mode, highest round, a per-round float map and
   * two string fields, numbered 1 to 7.
   */
  final class UserGameRecordResponse extends MessageNano {
    private static volatile UserGameRecordResponse[] _emptyArray;
    public float maxRecordScore;
    public float maxWeekRecordScore;
    public int gameRankMode;
    public float maxRound;
    public Map<Integer, Float> roundInfo;
    public String roundInfoJson;
    public String roundCoinJson;

    public static UserGameRecordResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserGameRecordResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserGameRecordResponse() {
      clear();
    }

    /**
     * Floats and ints reset to zero and strings to empty rather than null, so the equals("")
     * checks in writeTo have a non-null receiver.
     */
    public UserGameRecordResponse clear() {
      maxRecordScore = 0F;
      maxWeekRecordScore = 0F;
      gameRankMode = 0;
      maxRound = 0F;
      roundInfo = null;
      roundInfoJson = "";
      roundCoinJson = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Comparing raw bits instead of using != 0F means 0.0F is skipped while -0.0F, whose bits
      // differ, is still written; NaN is also written.
      if (Float.floatToIntBits(maxRecordScore) != Float.floatToIntBits(0F)) {
        output.writeFloat(1, maxRecordScore);
      }
      if (Float.floatToIntBits(maxWeekRecordScore) != Float.floatToIntBits(0F)) {
        output.writeFloat(2, maxWeekRecordScore);
      }
      // An int32 of 0 is never sent, so a reader cannot tell an explicit 0 from an absent field;
      // both leave gameRankMode at 0.
      if (gameRankMode != 0) {
        output.writeInt32(3, gameRankMode);
      }
      if (Float.floatToIntBits(maxRound) != Float.floatToIntBits(0F)) {
        output.writeFloat(4, maxRound);
      }
      // The map sits at field 5 here, so each entry is written under tag 42 rather than tag 10.
      if (this.roundInfo != null) {
        InternalNano.serializeMapField(
            output, this.roundInfo,
            5, 5, 2);
      }
      // Empty strings are omitted; a non-empty string is written as UTF-8 with a length prefix.
      if (!this.roundInfoJson.equals("")) {
        output.writeString(6, this.roundInfoJson);
      }
      if (!this.roundCoinJson.equals("")) {
        output.writeString(7, this.roundCoinJson);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each condition repeats the matching check in writeTo; changing one without the other makes
      // the size disagree with the written bytes.
      if (Float.floatToIntBits(maxRecordScore) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(1, maxRecordScore);
      }
      if (Float.floatToIntBits(maxWeekRecordScore) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(2, maxWeekRecordScore);
      }
      if (gameRankMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, gameRankMode);
      }
      if (Float.floatToIntBits(maxRound) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(4, maxRound);
      }
      if (this.roundInfo != null) {
        size += InternalNano.computeMapFieldSize(
            this.roundInfo, 5, 5, 2);
      }
      if (!this.roundInfoJson.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.roundInfoJson);
      }
      if (!this.roundCoinJson.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.roundCoinJson);
      }
      return size;
    }

    @Override
    public UserGameRecordResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      int tag;
      // The factory is fetched once per merge and reused for every map entry of field 5.
      MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          // Tag 13 is field 1 with wire type 5 (fixed 32-bit), the encoding for float.
          case 13: {
            maxRecordScore = input.readFloat();
            break;
          }
          case 21: {
            maxWeekRecordScore = input.readFloat();
            break;
          }
          // Tag 24 is field 3 with wire type 0 (varint), the encoding for int32.
          case 24: {
            gameRankMode = input.readInt32();
            break;
          }
          // Tag 37 is field 4 as fixed 32-bit; a float arriving with another wire type falls to
          // the default branch and is skipped.
          case 37: {
            maxRound = input.readFloat();
            break;
          }
          // Tag 42 is field 5, length-delimited; entries merge into any map already present rather
          // than replacing it.
          case 42: {
            this.roundInfo = InternalNano.mergeMapEntry(
                input, this.roundInfo, mapFactory,
                5, 2, null,
                8, 21);
            break;
          }
          // Tags 50 and 58 are fields 6 and 7, both length-delimited strings; a later occurrence
          // overwrites the earlier value.
          case 50: {
            roundInfoJson = input.readString();
            break;
          }
          case 58: {
            roundCoinJson = input.readString();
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
      return this;
    }

    public static UserGameRecordResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserGameRecordResponse(), data);
    }

    public static UserGameRecordResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserGameRecordResponse().mergeFrom(input);
    }
  }

  /**
   * Request carrying a game id string (field 1) and an int32 rank mode (field 2).
   */
  final class UserGameRecordRequest extends MessageNano {
    private static volatile UserGameRecordRequest[] _emptyArray;
    public String gameId;
    public int gameRankMode;

    public static UserGameRecordRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserGameRecordRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserGameRecordRequest() {
      clear();
    }

    public UserGameRecordRequest clear() {
      gameId = "";
      gameRankMode = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (gameRankMode != 0) {
        output.writeInt32(2, gameRankMode);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (gameRankMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, gameRankMode);
      }
      return size;
    }

    @Override
    public UserGameRecordRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      int tag;
      // No map fields here, so unlike the map-bearing classes no MapFactory is fetched.
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          // Tag 10 is field 1, length-delimited string; tag 16 is field 2 as a varint.
          case 10: {
            gameId = input.readString();
            break;
          }
          case 16: {
            gameRankMode = input.readInt32();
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
      return this;
    }

    public static UserGameRecordRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserGameRecordRequest(), data);
    }

    public static UserGameRecordRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserGameRecordRequest().mergeFrom(input);
    }
  }

  /**
   * Response with one string field, uniqSeq, at field 1; an empty value produces an empty
   * encoding.
   */
  final class GameDataUploadResponse extends MessageNano {
    private static volatile GameDataUploadResponse[] _emptyArray;
    public String uniqSeq;

    public static GameDataUploadResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameDataUploadResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public GameDataUploadResponse() {
      clear();
    }

    public GameDataUploadResponse clear() {
      uniqSeq = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // The empty-string default is not written, so sizing an all-default instance yields 0.
      if (!this.uniqSeq.equals("")) {
        output.writeString(1, this.uniqSeq);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.uniqSeq.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.uniqSeq);
      }
      return size;
    }

    @Override
    public GameDataUploadResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          case 10: {
            uniqSeq = input.readString();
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
      return this;
    }

    public static GameDataUploadResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameDataUploadResponse(), data);
    }

    public static GameDataUploadResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameDataUploadResponse().mergeFrom(input);
    }
  }

  /**
   * Upload request with two strings, a raw byte payload in gameExt, and an int32 rank mode, at
   * fields 1 to 4.
   */
  final class GameDataUploadRequest extends MessageNano {
    private static volatile GameDataUploadRequest[] _emptyArray;
    public String gameId;
    public String uniqSeq;
    public byte[] gameExt;
    public int gameRankMode;

    public static GameDataUploadRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameDataUploadRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public GameDataUploadRequest() {
      clear();
    }

    public GameDataUploadRequest clear() {
      gameId = "";
      uniqSeq = "";
      // Uses the shared empty byte array as the default so writeTo can compare against it instead
      // of checking for null.
      gameExt = WireFormatNano.EMPTY_BYTES;
      gameRankMode = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (!this.uniqSeq.equals("")) {
        output.writeString(2, this.uniqSeq);
      }
      // Arrays.equals compares contents, so any zero-length array, not only the shared constant,
      // counts as default and is skipped.
      if (!Arrays.equals(this.gameExt, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.gameExt);
      }
      if (gameRankMode != 0) {
        output.writeInt32(4, gameRankMode);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (!this.uniqSeq.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.uniqSeq);
      }
      if (!Arrays.equals(this.gameExt, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.gameExt);
      }
      if (gameRankMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, gameRankMode);
      }
      return size;
    }

    @Override
    public GameDataUploadRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          case 10: {
            gameId = input.readString();
            break;
          }
          case 18: {
            uniqSeq = input.readString();
            break;
          }
          // Tag 26 is field 3, length-delimited; readBytes returns the payload as a byte array
          // that replaces the previous value.
          case 26: {
            gameExt = input.readBytes();
            break;
          }
          // Tag 32 is field 4 as a varint int32.
          case 32: {
            gameRankMode = input.readInt32();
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
      return this;
    }

    public static GameDataUploadRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameDataUploadRequest(), data);
    }

    public static GameDataUploadRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameDataUploadRequest().mergeFrom(input);
    }
  }

  /**
   * Response holding five UserScore lists at fields 1 to 5, each encoded as repeated embedded
   * messages.
   */
  final class GameFriendRankResponse extends MessageNano {
    private static volatile GameFriendRankResponse[] _emptyArray;
    /**
     * clear() fills each array with UserScore's shared empty array, so an all-default response
     * writes nothing and needs no allocation.
     */
    public UserScore[] rank;
    public UserScore[] roundRank;
    public UserScore[] weekScoreRank;
    public UserScore[] starRoundRank;
    public UserScore[] historyScoreRank;

    public static GameFriendRankResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameFriendRankResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public GameFriendRankResponse() {
      clear();
    }

    public GameFriendRankResponse clear() {
      // All five arrays may share the same zero-length instance; this is harmless because a
      // zero-length array has no slots to modify.
      rank = UserScore.emptyArray();
      roundRank = UserScore.emptyArray();
      weekScoreRank = UserScore.emptyArray();
      starRoundRank = UserScore.emptyArray();
      historyScoreRank = UserScore.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Each non-null element is written as its own length-delimited record under the same field
      // number; null slots are silently skipped.
      if (this.rank != null && this.rank.length > 0) {
        for (int i = 0; i < this.rank.length; i++) {
          UserScore element = this.rank[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.roundRank != null && this.roundRank.length > 0) {
        for (int i = 0; i < this.roundRank.length; i++) {
          UserScore element = this.roundRank[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.weekScoreRank != null && this.weekScoreRank.length > 0) {
        for (int i = 0; i < this.weekScoreRank.length; i++) {
          UserScore element = this.weekScoreRank[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (this.starRoundRank != null && this.starRoundRank.length > 0) {
        for (int i = 0; i < this.starRoundRank.length; i++) {
          UserScore element = this.starRoundRank[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (this.historyScoreRank != null && this.historyScoreRank.length > 0) {
        for (int i = 0; i < this.historyScoreRank.length; i++) {
          UserScore element = this.historyScoreRank[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Skips null elements just as writeTo does, so the computed size matches the bytes actually
      // written.
      int size = super.computeSerializedSize();
      if (this.rank != null && this.rank.length > 0) {
        for (int i = 0; i < this.rank.length; i++) {
          UserScore element = this.rank[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.roundRank != null && this.roundRank.length > 0) {
        for (int i = 0; i < this.roundRank.length; i++) {
          UserScore element = this.roundRank[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (this.weekScoreRank != null && this.weekScoreRank.length > 0) {
        for (int i = 0; i < this.weekScoreRank.length; i++) {
          UserScore element = this.weekScoreRank[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (this.starRoundRank != null && this.starRoundRank.length > 0) {
        for (int i = 0; i < this.starRoundRank.length; i++) {
          UserScore element = this.starRoundRank[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (this.historyScoreRank != null && this.historyScoreRank.length > 0) {
        for (int i = 0; i < this.historyScoreRank.length; i++) {
          UserScore element = this.historyScoreRank[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }
      return size;
    }

    @Override
    public GameFriendRankResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          case 10: {
            // Counts how many consecutive records with tag 10 follow and rewinds the input, so the
            // array can be grown once for the whole run.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Merging appends: if rank already holds elements, new entries go after them rather
            // than replacing them.
            int i = rank == null ? 0 : rank.length;
            // For example, 2 existing elements and 3 consecutive tags give a new array of length
            // 5: indices 0 and 1 are copied, and 2 to 4 are parsed.
            UserScore[] newArray = new UserScore[i + arrayLength];
            if (i != 0) {
              System.arraycopy(rank, 0, newArray, 0, i);
            }
            // Each element except the last consumes the next tag, which is known to be the same
            // tag 10, so the loop can read the following element directly.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserScore();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserScore();
            // The tag after the final element is left for the outer while loop, which may find a
            // different field or end of input.
            input.readMessage(newArray[i]);
            // The grown array replaces the field only after every element has been read.
            rank = newArray;
            break;
          }
          case 18: {
            // Same append-and-grow logic as field 1, applied to roundRank under tag 18 (field 2).
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = roundRank == null ? 0 : roundRank.length;
            UserScore[] newArray = new UserScore[i + arrayLength];
            if (i != 0) {
              System.arraycopy(roundRank, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserScore();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserScore();
            input.readMessage(newArray[i]);
            roundRank = newArray;
            break;
          }
          case 26: {
            // Same logic for weekScoreRank under tag 26 (field 3).
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = weekScoreRank == null ? 0 : weekScoreRank.length;
            UserScore[] newArray = new UserScore[i + arrayLength];
            if (i != 0) {
              System.arraycopy(weekScoreRank, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserScore();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserScore();
            input.readMessage(newArray[i]);
            weekScoreRank = newArray;
            break;
          }
          case 34: {
            // Same logic for starRoundRank under tag 34 (field 4).
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = starRoundRank == null ? 0 : starRoundRank.length;
            UserScore[] newArray = new UserScore[i + arrayLength];
            if (i != 0) {
              System.arraycopy(starRoundRank, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserScore();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserScore();
            input.readMessage(newArray[i]);
            starRoundRank = newArray;
            break;
          }
          case 42: {
            // Same logic for historyScoreRank under tag 42 (field 5).
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = historyScoreRank == null ? 0 : historyScoreRank.length;
            UserScore[] newArray = new UserScore[i + arrayLength];
            if (i != 0) {
              System.arraycopy(historyScoreRank, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserScore();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserScore();
            input.readMessage(newArray[i]);
            historyScoreRank = newArray;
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
      return this;
    }

    public static GameFriendRankResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameFriendRankResponse(), data);
    }

    public static GameFriendRankResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameFriendRankResponse().mergeFrom(input);
    }
  }

  /**
   * Request carrying only a game id string at field 1.
   */
  final class GameFriendRankRequest extends MessageNano {
    private static volatile GameFriendRankRequest[] _emptyArray;
    public String gameId;

    public static GameFriendRankRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameFriendRankRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public GameFriendRankRequest() {
      clear();
    }

    public GameFriendRankRequest clear() {
      gameId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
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
    public GameFriendRankRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          // Tag 10 is field 1 as a length-delimited string; any other tag is skipped.
          case 10: {
            gameId = input.readString();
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
      return this;
    }

    public static GameFriendRankRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameFriendRankRequest(), data);
    }

    public static GameFriendRankRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameFriendRankRequest().mergeFrom(input);
    }
  }

  /**
   * Event message with an int32 type, two embedded ImBasic.User messages, a game id, a float score
   * and an int32 rank mode.
   */
  final class GameFriendRankUpdateEvent extends MessageNano {
    /**
     * Integer constants declared on the class; the code here never reads them, and the type field
     * accepts any int32 value.
     */
    public static final int INVALID = 0;
    public static final int GAME_OVER = 1;
    public static final int BEING_FRIEND = 2;
    public static final int REMOVE_FRIEND = 3;
    private static volatile GameFriendRankUpdateEvent[] _emptyArray;
    /**
     * Written under field 1 only when non-zero, so 0 (the same value as INVALID) never appears on
     * the wire.
     */
    public int type;
    public ImBasic.User user;
    public String gameId;
    public float score;
    public ImBasic.User friend;
    public int gameRankMode;

    public static GameFriendRankUpdateEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameFriendRankUpdateEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public GameFriendRankUpdateEvent() {
      clear();
    }

    public GameFriendRankUpdateEvent clear() {
      type = 0;
      user = null;
      gameId = "";
      score = 0F;
      friend = null;
      gameRankMode = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (type != 0) {
        output.writeInt32(1, type);
      }
      // Embedded messages are written whenever the reference is non-null, even if the nested User
      // has only default fields.
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      if (!this.gameId.equals("")) {
        output.writeString(3, this.gameId);
      }
      // The same bit comparison as elsewhere: 0.0F is omitted, while -0.0F and NaN are written.
      if (Float.floatToIntBits(score) != Float.floatToIntBits(0F)) {
        output.writeFloat(4, score);
      }
      if (this.friend != null) {
        output.writeMessage(5, this.friend);
      }
      if (gameRankMode != 0) {
        output.writeInt32(6, gameRankMode);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.gameId);
      }
      if (Float.floatToIntBits(score) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(4, score);
      }
      if (this.friend != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.friend);
      }
      if (gameRankMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, gameRankMode);
      }
      return size;
    }

    @Override
    public GameFriendRankUpdateEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          case 8: {
            type = input.readInt32();
            break;
          }
          case 18: {
            // The nested User is created only when absent; otherwise readMessage merges the new
            // bytes into the existing instance, following protobuf's merge rules for repeated
            // embedded fields.
            if (user == null) {
              user = new ImBasic.User();
            }
            input.readMessage(user);
            break;
          }
          case 26: {
            gameId = input.readString();
            break;
          }
          // Tag 37 is field 4 as fixed 32-bit float.
          case 37: {
            score = input.readFloat();
            break;
          }
          case 42: {
            // Tag 42 (field 5) fills friend the same way as user: a new User is created on first
            // sight, and later occurrences are merged into it.
            if (friend == null) {
              friend = new ImBasic.User();
            }
            input.readMessage(friend);
            break;
          }
          // Tag 48 is field 6 as a varint int32.
          case 48: {
            gameRankMode = input.readInt32();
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
      return this;
    }

    public static GameFriendRankUpdateEvent parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameFriendRankUpdateEvent(), data);
    }

    public static GameFriendRankUpdateEvent parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameFriendRankUpdateEvent().mergeFrom(input);
    }
  }

  /**
   * Pair of an embedded ImBasic.User (field 1) and a float score (field 2); this is the element
   * type of every rank array in GameFriendRankResponse.
   */
  final class UserScore extends MessageNano {
    private static volatile UserScore[] _emptyArray;
    public ImBasic.User user;
    public float score;

    /**
     * GameFriendRankResponse.clear() calls this to give its five arrays a shared zero-length
     * default.
     */
    public static UserScore[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserScore[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserScore() {
      clear();
    }

    public UserScore clear() {
      user = null;
      score = 0F;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A null user is omitted; a non-null user is written as a length-delimited nested message,
      // with its size taken from the User's own computation.
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (Float.floatToIntBits(score) != Float.floatToIntBits(0F)) {
        output.writeFloat(2, score);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      if (Float.floatToIntBits(score) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(2, score);
      }
      return size;
    }

    @Override
    public UserScore mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          // Tag 10 is field 1, length-delimited; repeated occurrences merge into the same User
          // instance instead of replacing it.
          case 10: {
            if (user == null) {
              user = new ImBasic.User();
            }
            input.readMessage(user);
            break;
          }
          // Tag 21 is field 2 as fixed 32-bit float; a later occurrence overwrites the score.
          case 21: {
            score = input.readFloat();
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
      return this;
    }

    public static UserScore parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserScore(), data);
    }

    public static UserScore parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserScore().mergeFrom(input);
    }
  }
}
