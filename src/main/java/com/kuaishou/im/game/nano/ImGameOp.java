/*
 * Defines protocol buffer message classes for the nano runtime under one interface, along with
 * shared int constants. The class names pair requests with responses for starting games, releasing
 * and checking rooms, relaying sub-command payloads, user escape, user status changes and result
 * verification. Nested records (teams, users, props, skins, achievements, promotion statistics and
 * room user status) are embedded inside them. Each class's constructor calls clear() to set
 * defaults. Where present, writeTo and computeSerializedSize walk the same fields in the same
 * order and skip any field still at its default, and mergeFrom reads tags until the input ends,
 * dispatching on each one and skipping unknown ones. Nesting runs one way: StartGameRequest holds
 * GameTeam entries, each GameTeam holds GameUser entries, and each GameUser holds UserProps,
 * UserSkin and UserAchievementItem entries.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

/**
 * Nested classes declared in an interface are implicitly public and static, and its int fields are
 * implicitly public static final. Callers therefore reach them as ImGameOp.StartGameRequest or
 * ImGameOp.PLAYING without any instance.
 */
public interface ImGameOp {
  /**
   * Rank-mode codes run 0 to 4, with 0 as the unknown value. No field in this file is typed by
   * them, so int fields accept and round-trip any int32, including values outside this range.
   */
  int UNKNOWN_RANK_MODE = 0;
  int ROUND_RANK_MODE = 1;
  int WEEK_SCORE_RANK_MODE = 2;
  int STAR_ROUND_RANK_MODE = 3;
  int HISTORY_SCORE_RANK_MODE = 4;
  /**
   * Room status codes restart at 0, so the same number means different things in the two groups.
   * For example, 1 is both ROUND_RANK_MODE and PLAYING; only the context a caller reads a value
   * from tells which set applies.
   */
  int ROOM_INVALID_STATUS = 0;
  int PLAYING = 1;
  int RELEASED = 2;
  /**
   * Message with two string ids, repeated GameTeam and ImBasic.User lists, one optional nested
   * arena message and scalar fields at numbers 1, 2 and 4 through 9. Each tag below is the field
   * number shifted left three bits plus the wire type; for example, team is 4 << 3 | 2 = 34.
   */
  final class StartGameRequest extends
      MessageNano {
    /**
     * Volatile, so a thread that reads a non-null reference also sees the fully built array
     * published by the thread that created it under the lock.
     */
    private static volatile StartGameRequest[] _emptyArray;
    /**
     * Returns one zero-length array of this type, built on the first call and shared afterwards.
     * Other messages use such arrays as repeated-field defaults, as clear() below does with
     * GameTeam.emptyArray. A zero-length array has no slots, so sharing it cannot carry data from
     * one instance to another.
     */
    public static StartGameRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The unlocked null check lets later calls skip the lock. The second check inside the lock
        // stops two racing threads from each creating and publishing a different array.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StartGameRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string gameId = 1;
    public String gameId;

    // optional string roomId = 2;
    public String roomId;

    // repeated .ImGameOp.GameTeam team = 4;
    public GameTeam[] team;

    // optional .ImGameArena.GameArena gameArena = 5;
    public ImGameArena.GameArena gameArena;

    // repeated .ImBasic.User audience = 6;
    public ImBasic.User[] audience;

    // optional string streamId = 7;
    public String streamId;

    // optional bool promotionEffective = 8;
    public boolean promotionEffective;

    // optional int32 matchType = 9;
    public int matchType;

    /**
     * Fields start from clear(), so strings are empty rather than null and repeated fields are
     * empty arrays. writeTo depends on this, because it calls equals on strings and reads array
     * lengths.
     */
    public StartGameRequest() {
      clear();
    }

    /**
     * Resets every field to its default and returns this for chaining, so one instance can be
     * reused before a fresh mergeFrom. Without the reset, mergeFrom would append to team and
     * audience and merge into the old gameArena instead of replacing them.
     */
    public StartGameRequest clear() {
      gameId = "";
      roomId = "";
      team = GameTeam.emptyArray();
      // Null marks the nested arena as absent. writeTo emits field 5 only when the reference is
      // non-null, even if every field inside it is at its default.
      gameArena = null;
      audience = ImBasic.User.emptyArray();
      streamId = "";
      promotionEffective = false;
      matchType = 0;
      // A cached size of -1 means the size has not been computed yet. The runtime then recomputes
      // from the current fields instead of reusing a length measured before the reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // String fields must be non-null here, since equals is called on them. An empty string
      // counts as unset and is omitted, so a receiver cannot tell an explicit empty id from a
      // missing one.
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        output.writeString(2, this.roomId);
      }
      // Each non-null element is written as its own field-4 entry in array order, and null slots
      // are skipped. Writing a three-slot array with one null and parsing it back therefore yields
      // a two-element array.
      if (this.team != null && this.team.length > 0) {
        for (int i = 0; i < this.team.length; i++) {
          GameTeam element = this.team[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      // Presence is decided by reference, not content. A non-null arena whose fields are all
      // defaults still costs a tag and a zero-length byte, and the parsed copy will have a
      // non-null gameArena.
      if (this.gameArena != null) {
        output.writeMessage(5, this.gameArena);
      }
      // Audience users follow the teams and the arena on the wire, in field-number order. Null
      // slots are dropped here just as with team.
      if (this.audience != null && this.audience.length > 0) {
        for (int i = 0; i < this.audience.length; i++) {
          ImBasic.User element = this.audience[i];
          if (element != null) {
            output.writeMessage(6, element);
          }
        }
      }
      // streamId, like the other strings, is written as UTF-8 with a length prefix, and only when
      // non-empty.
      if (!this.streamId.equals("")) {
        output.writeString(7, this.streamId);
      }
      // Only true is written; false is the default and produces no bytes.
      if (this.promotionEffective != false) {
        output.writeBool(8, this.promotionEffective);
      }
      // Written as a varint. A negative int32 is sign-extended and takes ten bytes, so matchType =
      // -1 costs 11 bytes with its one-byte tag, while 0 costs none.
      if (this.matchType != 0) {
        output.writeInt32(9, this.matchType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must test exactly the same conditions as writeTo, field by field. When this message is
      // nested, the length prefix written before it comes from this sum, so any mismatch would
      // make the reader cut the nested bytes at the wrong point.
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
      }
      // Each element adds its own tag, length prefix and body, mirroring the per-element loop in
      // writeTo; null elements again contribute nothing.
      if (this.team != null && this.team.length > 0) {
        for (int i = 0; i < this.team.length; i++) {
          GameTeam element = this.team[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      // A non-null arena adds its tag, its length prefix and its own computed size, which recurses
      // into the arena's fields.
      if (this.gameArena != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.gameArena);
      }
      if (this.audience != null && this.audience.length > 0) {
        for (int i = 0; i < this.audience.length; i++) {
          ImBasic.User element = this.audience[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, element);
          }
        }
      }
      if (!this.streamId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.streamId);
      }
      // A true bool costs two bytes: one tag byte and one value byte.
      if (this.promotionEffective != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(8, this.promotionEffective);
      }
      if (this.matchType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.matchType);
      }
      return size;
    }

    @Override
    public StartGameRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads one tag per pass, and each case consumes that field's value so the next readTag
      // lands on the next field. A tag of 0 comes back at the end of the buffer or the current
      // limit, which ends parsing.
      while (true) {
        int tag = input.readTag();
        // Java matches case labels by value, so the default branch, though listed first, catches
        // only tags that no other case names.
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown tags, such as fields from a newer schema, are skipped by wire type and
            // dropped rather than kept. A false return, given for an end-group tag, stops parsing
            // and returns what has been read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2. A repeated tag
          // overwrites, so the last gameId in the input wins.
          case 10: {
            this.gameId = input.readString();
            break;
          }
          // Tag 18 is field 2, length-delimited; it also overwrites on repeat.
          case 18: {
            this.roomId = input.readString();
            break;
          }
          case 34: {
            // Counts how many consecutive tag-34 entries follow, starting with the one just read,
            // then rewinds so nothing is consumed; the array grows once for the whole run. Entries
            // already present are kept and the new ones appended, so merging twice accumulates
            // teams.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.team == null ? 0 : this.team.length;
            GameTeam[] newArray = new GameTeam[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.team, 0, newArray, 0, i);
            }
            // Worked case: one team already present and a run of two new ones give arrayLength 2,
            // i starting at 1 and a length-3 array. The loop reads index 1 and consumes the next
            // tag, and index 2 is read after the loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new GameTeam();
              input.readMessage(newArray[i]);
              // Consumes the tag of the next entry in the run, already known to be 34 from the
              // count, so readMessage starts on that entry's length prefix.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GameTeam();
            // The final entry is read without consuming a tag, which leaves the following tag for
            // the outer loop's readTag.
            input.readMessage(newArray[i]);
            this.team = newArray;
            break;
          }
          case 42: {
            // A second occurrence of field 5 merges into the existing arena instead of replacing
            // it. Fields set by an earlier occurrence survive unless the later one sets them
            // again.
            if (this.gameArena == null) {
              this.gameArena = new ImGameArena.GameArena();
            }
            input.readMessage(this.gameArena);
            break;
          }
          case 50: {
            // Same run-counting append as team, for field 6 (6 << 3 | 2 = 50).
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int i = this.audience == null ? 0 : this.audience.length;
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.audience, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            this.audience = newArray;
            break;
          }
          // Tag 58 is field 7 (7 << 3 | 2), the stream id string.
          case 58: {
            this.streamId = input.readString();
            break;
          }
          // Tag 64 is field 8 with wire type 0 (varint): 8 << 3 | 0.
          case 64: {
            this.promotionEffective = input.readBool();
            break;
          }
          // Tag 72 is field 9 as a varint. readInt32 keeps the low 32 bits, so a negative value
          // written in ten bytes reads back intact.
          case 72: {
            this.matchType = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a fresh instance. Malformed or truncated input surfaces as
     * InvalidProtocolBufferNanoException rather than as a partly filled object.
     */
    public static StartGameRequest parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StartGameRequest(), data);
    }

    /**
     * Reads from the stream's current position until a 0 tag, the stream's end or its current
     * limit. The instance is new, so nothing merges with earlier state.
     */
    public static StartGameRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new StartGameRequest().mergeFrom(input);
    }
  }
  /**
   * Two-field message: a host string at tag 10 and a port int32 at tag 16 (2 << 3 | 0).
   */
  final class StartGameResponse extends
      MessageNano {
    private static volatile StartGameResponse[] _emptyArray;
    public static StartGameResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StartGameResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string host = 1;
    public String host;

    // optional int32 port = 2;
    public int port;

    public StartGameResponse() {
      clear();
    }

    public StartGameResponse clear() {
      host = "";
      port = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // An empty host is omitted along with a zero port, so a default response encodes to zero
      // bytes.
      if (!this.host.equals("")) {
        output.writeString(1, this.host);
      }
      // A port of 0 equals the default and is not written, so a receiver sees 0 whether the sender
      // set it or not.
      if (this.port != 0) {
        output.writeInt32(2, this.port);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.host.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.host);
      }
      if (this.port != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.port);
      }
      return size;
    }

    @Override
    public StartGameResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Parsing a response that carries only host leaves port at the 0 set by clear().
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
          case 10: {
            this.host = input.readString();
            break;
          }
          // Tag 16: field 2, wire type 0.
          case 16: {
            this.port = input.readInt32();
            break;
          }
        }
      }
    }

    public static StartGameResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StartGameResponse(), data);
    }

    public static StartGameResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new StartGameResponse().mergeFrom(input);
    }
  }
  /**
   * Carries game and room ids, one optional ImBasic.User and an int32 release source. The class's
   * own constants name the release-source codes.
   */
  final class GameRoomReleaseRequest extends
      MessageNano {
    private static volatile GameRoomReleaseRequest[] _emptyArray;
    public static GameRoomReleaseRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameRoomReleaseRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Codes 0, 1 and 2 for releaseSource. The field itself is a plain int, so nothing limits it to
     * these values, and unlisted codes round-trip unchanged.
     */
    public static final int Source_Invalid = 0;
    public static final int Server = 1;
    public static final int Client = 2;
    // optional string gameId = 1;
    public String gameId;

    // optional string roomId = 2;
    public String roomId;

    // optional .ImBasic.User user = 3;
    public ImBasic.User user;

    // optional int32 releaseSource = 4;
    public int releaseSource;

    public GameRoomReleaseRequest() {
      clear();
    }

    /**
     * Resets the ids, drops the user reference and returns releaseSource to Source_Invalid.
     */
    public GameRoomReleaseRequest clear() {
      gameId = "";
      roomId = "";
      user = null;
      releaseSource = 0;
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
      if (this.user != null) {
        output.writeMessage(3, this.user);
      }
      // Source_Invalid is 0, the default, so it is never written. A parsed message reports
      // Source_Invalid whether the sender chose it or left the field unset.
      if (this.releaseSource != 0) {
        output.writeInt32(4, this.releaseSource);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Each size line mirrors one writeTo branch. Adding a field means changing clear, writeTo,
      // this method and mergeFrom together.
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
      }
      if (this.releaseSource != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.releaseSource);
      }
      return size;
    }

    @Override
    public GameRoomReleaseRequest mergeFrom(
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
          case 10: {
            this.gameId = input.readString();
            break;
          }
          case 18: {
            this.roomId = input.readString();
            break;
          }
          // Tag 26 is field 3, length-delimited; later occurrences merge into the same
          // ImBasic.User.
          case 26: {
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
          // Tag 32: field 4 as a varint.
          case 32: {
            this.releaseSource = input.readInt32();
            break;
          }
        }
      }
    }

    public static GameRoomReleaseRequest parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameRoomReleaseRequest(), data);
    }

    public static GameRoomReleaseRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameRoomReleaseRequest().mergeFrom(input);
    }
  }
  /**
   * Message with no declared fields. It relies on the base class for writing and sizing, so it
   * contributes no bytes of its own.
   */
  final class GameRoomReleaseResponse extends
      MessageNano {
    private static volatile GameRoomReleaseResponse[] _emptyArray;
    public static GameRoomReleaseResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameRoomReleaseResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public GameRoomReleaseResponse() {
      clear();
    }

    /**
     * Only the cached size needs resetting, as there is no field state.
     */
    public GameRoomReleaseResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public GameRoomReleaseResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Every nonzero tag goes to the default branch, so any content is skipped and discarded.
      // Parsing bytes from a richer message still succeeds with an empty result.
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

    public static GameRoomReleaseResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameRoomReleaseResponse(), data);
    }

    public static GameRoomReleaseResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameRoomReleaseResponse().mergeFrom(input);
    }
  }
  /**
   * Relays an opaque payload: three strings, a bytes payload and an int32, at tags 10, 18, 26, 34
   * and 40. The payload bytes are carried as given; nothing here looks inside them.
   */
  final class GameDataRequest extends
      MessageNano {
    private static volatile GameDataRequest[] _emptyArray;
    public static GameDataRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameDataRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string gameId = 1;
    public String gameId;

    // optional string roomId = 2;
    public String roomId;

    // optional string subCommand = 3;
    public String subCommand;

    // optional bytes payload = 4;
    public byte[] payload;

    // optional int32 matchType = 5;
    public int matchType;

    public GameDataRequest() {
      clear();
    }

    public GameDataRequest clear() {
      gameId = "";
      roomId = "";
      subCommand = "";
      // The shared zero-length array from WireFormatNano is the payload's unset marker.
      payload = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      matchType = 0;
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
      // subCommand follows gameId and roomId. Its text is carried as-is and never interpreted
      // here.
      if (!this.subCommand.equals("")) {
        output.writeString(3, this.subCommand);
      }
      // Compared by content, not identity, so any zero-length array, including a freshly allocated
      // new byte[0], counts as unset and is skipped. A one-byte payload costs one tag byte, one
      // length byte and the data: 3 bytes.
      if (!java.util.Arrays.equals(this.payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.payload);
      }
      if (this.matchType != 0) {
        output.writeInt32(5, this.matchType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
      }
      if (!this.subCommand.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.subCommand);
      }
      // Same content test as writeTo, so an empty payload adds no bytes here either.
      if (!java.util.Arrays.equals(this.payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.payload);
      }
      if (this.matchType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.matchType);
      }
      return size;
    }

    @Override
    public GameDataRequest mergeFrom(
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
          case 10: {
            this.gameId = input.readString();
            break;
          }
          case 18: {
            this.roomId = input.readString();
            break;
          }
          case 26: {
            this.subCommand = input.readString();
            break;
          }
          case 34: {
            // The payload read here replaces any earlier one; repeats of a bytes field do not
            // concatenate.
            this.payload = input.readBytes();
            break;
          }
          // Tag 40 is field 5 as a varint.
          case 40: {
            this.matchType = input.readInt32();
            break;
          }
        }
      }
    }

    public static GameDataRequest parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameDataRequest(), data);
    }

    public static GameDataRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameDataRequest().mergeFrom(input);
    }
  }
  /**
   * Response holding a sub-command string at field 1 and a payload at field 2. Its numbering
   * differs from the request's, so parsing request bytes as this type misplaces fields: the
   * request's gameId (tag 10) lands in subCommand and its roomId (tag 18) lands in payload.
   */
  final class GameDataResponse extends
      MessageNano {
    private static volatile GameDataResponse[] _emptyArray;
    public static GameDataResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameDataResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string subCommand = 1;
    public String subCommand;

    // optional bytes payload = 2;
    public byte[] payload;

    public GameDataResponse() {
      clear();
    }

    public GameDataResponse clear() {
      subCommand = "";
      payload = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.subCommand.equals("")) {
        output.writeString(1, this.subCommand);
      }
      // An empty payload is omitted, so a response whose subCommand is also empty encodes to zero
      // bytes.
      if (!java.util.Arrays.equals(this.payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.payload);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.subCommand.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.subCommand);
      }
      if (!java.util.Arrays.equals(this.payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.payload);
      }
      return size;
    }

    @Override
    public GameDataResponse mergeFrom(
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
          case 10: {
            this.subCommand = input.readString();
            break;
          }
          // Tag 18: field 2, length-delimited; a later payload replaces an earlier one.
          case 18: {
            this.payload = input.readBytes();
            break;
          }
        }
      }
    }

    public static GameDataResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameDataResponse(), data);
    }

    public static GameDataResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameDataResponse().mergeFrom(input);
    }
  }
  /**
   * Holds gameId, roomId, subCommand and payload at the same field numbers and tags as the first
   * four fields of GameDataRequest. Bytes of a GameDataRequest therefore parse as a GamePush, with
   * matchType (tag 40) falling into the default branch and being dropped.
   */
  final class GamePush extends
      MessageNano {
    private static volatile GamePush[] _emptyArray;
    public static GamePush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GamePush[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string gameId = 1;
    public String gameId;

    // optional string roomId = 2;
    public String roomId;

    // optional string subCommand = 3;
    public String subCommand;

    // optional bytes payload = 4;
    public byte[] payload;

    public GamePush() {
      clear();
    }

    public GamePush clear() {
      gameId = "";
      roomId = "";
      subCommand = "";
      payload = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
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
      if (!this.subCommand.equals("")) {
        output.writeString(3, this.subCommand);
      }
      // Zero-length payloads are omitted by content comparison, as in the other payload-carrying
      // messages.
      if (!java.util.Arrays.equals(this.payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.payload);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
      }
      if (!this.subCommand.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.subCommand);
      }
      if (!java.util.Arrays.equals(this.payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.payload);
      }
      return size;
    }

    @Override
    public GamePush mergeFrom(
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
          case 10: {
            this.gameId = input.readString();
            break;
          }
          case 18: {
            this.roomId = input.readString();
            break;
          }
          case 26: {
            this.subCommand = input.readString();
            break;
          }
          // Tag 34: field 4, length-delimited; a later payload replaces an earlier one.
          case 34: {
            this.payload = input.readBytes();
            break;
          }
        }
      }
    }

    public static GamePush parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GamePush(), data);
    }

    public static GamePush parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GamePush().mergeFrom(input);
    }
  }
  /**
   * Identifies a game and a room plus one ImBasic.User, at tags 10, 18 and 26. These are the same
   * first three field numbers as GameRoomReleaseRequest, without the release source.
   */
  final class GameUserEscapeRequest extends
      MessageNano {
    private static volatile GameUserEscapeRequest[] _emptyArray;
    public static GameUserEscapeRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameUserEscapeRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string gameId = 1;
    public String gameId;

    // optional string roomId = 2;
    public String roomId;

    // optional .ImBasic.User user = 3;
    public ImBasic.User user;

    public GameUserEscapeRequest() {
      clear();
    }

    /**
     * Clears the ids to empty strings and the user to null.
     */
    public GameUserEscapeRequest clear() {
      gameId = "";
      roomId = "";
      user = null;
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
      // A user is written whenever the reference is set, even if all of its fields are defaults.
      if (this.user != null) {
        output.writeMessage(3, this.user);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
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
    public GameUserEscapeRequest mergeFrom(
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
          case 10: {
            this.gameId = input.readString();
            break;
          }
          case 18: {
            this.roomId = input.readString();
            break;
          }
          // Creates the ImBasic.User on its first occurrence, then merges later occurrences into
          // it.
          case 26: {
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
        }
      }
    }

    public static GameUserEscapeRequest parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameUserEscapeRequest(), data);
    }

    public static GameUserEscapeRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameUserEscapeRequest().mergeFrom(input);
    }
  }
  /**
   * Field-less message like GameRoomReleaseResponse: it writes nothing of its own and skips every
   * incoming field.
   */
  final class GameUserEscapeResponse extends
      MessageNano {
    private static volatile GameUserEscapeResponse[] _emptyArray;
    public static GameUserEscapeResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameUserEscapeResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public GameUserEscapeResponse() {
      clear();
    }

    public GameUserEscapeResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public GameUserEscapeResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // The loop ends only on tag 0 or an end-group tag, since no case keeps a field.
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

    public static GameUserEscapeResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameUserEscapeResponse(), data);
    }

    public static GameUserEscapeResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameUserEscapeResponse().mergeFrom(input);
    }
  }
  /**
   * Lists RoomUserStatus entries and ImBasic.User audience entries, followed by room and game ids.
   * Its numbering differs from the other messages here: tag 10 is the player list and gameId is
   * field 4 (tag 34), so the ids cannot be assumed to sit at fields 1 and 2.
   */
  final class GameRoomUserStatusChangeRequest extends
      MessageNano {
    private static volatile GameRoomUserStatusChangeRequest[] _emptyArray;
    public static GameRoomUserStatusChangeRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameRoomUserStatusChangeRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated .ImGameOp.RoomUserStatus player = 1;
    public RoomUserStatus[] player;

    // repeated .ImBasic.User audience = 2;
    public ImBasic.User[] audience;

    // optional string roomId = 3;
    public String roomId;

    // optional string gameId = 4;
    public String gameId;

    public GameRoomUserStatusChangeRequest() {
      clear();
    }

    public GameRoomUserStatusChangeRequest clear() {
      // Both repeated fields start as shared empty arrays, so writeTo's null checks pass and its
      // loops write nothing.
      player = RoomUserStatus.emptyArray();
      audience = ImBasic.User.emptyArray();
      roomId = "";
      gameId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Players are written before the audience and the ids, in field-number order 1 to 4; null
      // entries are skipped.
      if (this.player != null && this.player.length > 0) {
        for (int i = 0; i < this.player.length; i++) {
          RoomUserStatus element = this.player[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.audience != null && this.audience.length > 0) {
        for (int i = 0; i < this.audience.length; i++) {
          ImBasic.User element = this.audience[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (!this.roomId.equals("")) {
        output.writeString(3, this.roomId);
      }
      if (!this.gameId.equals("")) {
        output.writeString(4, this.gameId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Player and audience sizes are summed per element, with each entry counting its own tag and
      // length prefix.
      int size = super.computeSerializedSize();
      if (this.player != null && this.player.length > 0) {
        for (int i = 0; i < this.player.length; i++) {
          RoomUserStatus element = this.player[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.audience != null && this.audience.length > 0) {
        for (int i = 0; i < this.audience.length; i++) {
          ImBasic.User element = this.audience[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
      }
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.gameId);
      }
      return size;
    }

    @Override
    public GameRoomUserStatusChangeRequest mergeFrom(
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
          case 10: {
            // Tag 10 here starts a run of RoomUserStatus messages, which is counted and appended
            // after the players already held.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.player == null ? 0 : this.player.length;
            RoomUserStatus[] newArray = new RoomUserStatus[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.player, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RoomUserStatus();
              input.readMessage(newArray[i]);
              // Moves past the tag of the next run entry so readMessage lands on its length.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new RoomUserStatus();
            input.readMessage(newArray[i]);
            this.player = newArray;
            break;
          }
          // Tag 18 appends audience entries the same way. Interleaved player and audience tags
          // form separate runs, each handled by its own case and each appending.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.audience == null ? 0 : this.audience.length;
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.audience, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            this.audience = newArray;
            break;
          }
          case 26: {
            this.roomId = input.readString();
            break;
          }
          // Tag 34 is gameId here (field 4), not a repeated message as in StartGameRequest.
          case 34: {
            this.gameId = input.readString();
            break;
          }
        }
      }
    }

    public static GameRoomUserStatusChangeRequest parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameRoomUserStatusChangeRequest(), data);
    }

    public static GameRoomUserStatusChangeRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameRoomUserStatusChangeRequest().mergeFrom(input);
    }
  }
  final class GameRoomUserStatusChangeResponse extends
      MessageNano {
    private static volatile GameRoomUserStatusChangeResponse[] _emptyArray;
    public static GameRoomUserStatusChangeResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameRoomUserStatusChangeResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public GameRoomUserStatusChangeResponse() {
      clear();
    }

    public GameRoomUserStatusChangeResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public GameRoomUserStatusChangeResponse mergeFrom(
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

    public static GameRoomUserStatusChangeResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameRoomUserStatusChangeResponse(), data);
    }

    public static GameRoomUserStatusChangeResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameRoomUserStatusChangeResponse().mergeFrom(input);
    }
  }
  /**
   * Carries a uniqSeq string, gameId, a user, opaque gameExt bytes, int32 counters, a float
   * maxRecordScore, a repeated UserSkin list, gameRankMode and maxRound, at fields 1 to 11.
   */
  final class GameResultVerifyRequest extends
      MessageNano {
    private static volatile GameResultVerifyRequest[] _emptyArray;
    public static GameResultVerifyRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameResultVerifyRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string uniqSeq = 1;
    public String uniqSeq;

    // optional string gameId = 2;
    public String gameId;

    // optional .ImBasic.User user = 3;
    public ImBasic.User user;

    // optional bytes gameExt = 4;
    public byte[] gameExt;

    // optional int32 playCount = 5;
    public int playCount;

    // optional int32 accumulateLoginDays = 6;
    public int accumulateLoginDays;

    // optional int32 successiveLoginDays = 7;
    public int successiveLoginDays;

    // optional float maxRecordScore = 8;
    public float maxRecordScore;

    // repeated .ImGameOp.UserSkin skins = 9;
    public UserSkin[] skins;

    // optional int32 gameRankMode = 10;
    public int gameRankMode;

    // optional int32 maxRound = 11;
    public int maxRound;

    public GameResultVerifyRequest() {
      clear();
    }

    /**
     * Resets all eleven fields. skins returns to the shared empty array, so a reused instance does
     * not keep earlier skins.
     */
    public GameResultVerifyRequest clear() {
      uniqSeq = "";
      gameId = "";
      user = null;
      // gameExt starts as the shared empty byte array, the unset marker that writeTo's content
      // comparison checks for.
      gameExt = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      playCount = 0;
      accumulateLoginDays = 0;
      successiveLoginDays = 0;
      maxRecordScore = 0F;
      skins = UserSkin.emptyArray();
      gameRankMode = 0;
      maxRound = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // uniqSeq is field 1 and is written first; an empty value is omitted like the other strings.
      if (!this.uniqSeq.equals("")) {
        output.writeString(1, this.uniqSeq);
      }
      if (!this.gameId.equals("")) {
        output.writeString(2, this.gameId);
      }
      if (this.user != null) {
        output.writeMessage(3, this.user);
      }
      if (!java.util.Arrays.equals(this.gameExt, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.gameExt);
      }
      if (this.playCount != 0) {
        output.writeInt32(5, this.playCount);
      }
      if (this.accumulateLoginDays != 0) {
        output.writeInt32(6, this.accumulateLoginDays);
      }
      if (this.successiveLoginDays != 0) {
        output.writeInt32(7, this.successiveLoginDays);
      }
      // Floats are compared by bit pattern, so only +0.0F is skipped. -0.0F and NaN have other bit
      // patterns and are written, each costing five bytes: tag 69 plus four fixed bytes.
      if (Float.floatToIntBits(this.maxRecordScore) != Float.floatToIntBits(0F)) {
        output.writeFloat(8, this.maxRecordScore);
      }
      // Skins are field 9, written as one tag-74 entry per non-null element, after the float and
      // before the rank mode.
      if (this.skins != null && this.skins.length > 0) {
        for (int i = 0; i < this.skins.length; i++) {
          UserSkin element = this.skins[i];
          if (element != null) {
            output.writeMessage(9, element);
          }
        }
      }
      // gameRankMode is a plain int32. Any nonzero value is written, including ones outside the
      // interface's rank-mode constants.
      if (this.gameRankMode != 0) {
        output.writeInt32(10, this.gameRankMode);
      }
      if (this.maxRound != 0) {
        output.writeInt32(11, this.maxRound);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.uniqSeq.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.uniqSeq);
      }
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
      }
      if (!java.util.Arrays.equals(this.gameExt, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.gameExt);
      }
      if (this.playCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.playCount);
      }
      if (this.accumulateLoginDays != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.accumulateLoginDays);
      }
      if (this.successiveLoginDays != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.successiveLoginDays);
      }
      // Float size is fixed: one tag byte plus four data bytes whenever the bit test passes.
      if (Float.floatToIntBits(this.maxRecordScore) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(8, this.maxRecordScore);
      }
      if (this.skins != null && this.skins.length > 0) {
        for (int i = 0; i < this.skins.length; i++) {
          UserSkin element = this.skins[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, element);
          }
        }
      }
      if (this.gameRankMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.gameRankMode);
      }
      if (this.maxRound != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, this.maxRound);
      }
      return size;
    }

    @Override
    public GameResultVerifyRequest mergeFrom(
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
          case 10: {
            this.uniqSeq = input.readString();
            break;
          }
          case 18: {
            this.gameId = input.readString();
            break;
          }
          case 26: {
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
          case 34: {
            this.gameExt = input.readBytes();
            break;
          }
          case 40: {
            this.playCount = input.readInt32();
            break;
          }
          case 48: {
            this.accumulateLoginDays = input.readInt32();
            break;
          }
          case 56: {
            this.successiveLoginDays = input.readInt32();
            break;
          }
          // Tag 69 is field 8 with wire type 5 (32-bit fixed): 8 << 3 | 5.
          case 69: {
            this.maxRecordScore = input.readFloat();
            break;
          }
          case 74: {
            // Tag 74 is field 9, length-delimited. Skin runs are counted and appended to any skins
            // already present.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
            int i = this.skins == null ? 0 : this.skins.length;
            UserSkin[] newArray = new UserSkin[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.skins, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserSkin();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserSkin();
            input.readMessage(newArray[i]);
            this.skins = newArray;
            break;
          }
          // Tag 80 is field 10 and tag 88 below is field 11, both varints.
          case 80: {
            this.gameRankMode = input.readInt32();
            break;
          }
          case 88: {
            this.maxRound = input.readInt32();
            break;
          }
        }
      }
    }

    public static GameResultVerifyRequest parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameResultVerifyRequest(), data);
    }

    public static GameResultVerifyRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameResultVerifyRequest().mergeFrom(input);
    }
  }
  /**
   * Result message with uniqSeq, a float score, an int32 coin, a bool result, gameRankMode,
   * maxRound, and two maps keyed by int32: roundInfo to float at field 7 and roundCoin to int32 at
   * field 8.
   */
  final class GameResultVerifyResponse extends
      MessageNano {
    private static volatile GameResultVerifyResponse[] _emptyArray;
    public static GameResultVerifyResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameResultVerifyResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string uniqSeq = 1;
    public String uniqSeq;

    // optional float score = 2;
    public float score;

    // optional int32 coin = 3;
    public int coin;

    // optional bool result = 4;
    public boolean result;

    // optional int32 gameRankMode = 5;
    public int gameRankMode;

    // optional int32 maxRound = 6;
    public int maxRound;

    // map<int32, float> roundInfo = 7;
    public java.util.Map<Integer, Float> roundInfo;

    // map<int32, int32> roundCoin = 8;
    public java.util.Map<Integer, Integer> roundCoin;

    public GameResultVerifyResponse() {
      clear();
    }

    /**
     * Nulls both maps, so a reused instance does not carry entries from an earlier parse into the
     * next merge.
     */
    public GameResultVerifyResponse clear() {
      uniqSeq = "";
      score = 0F;
      coin = 0;
      result = false;
      gameRankMode = 0;
      maxRound = 0;
      // Maps default to null rather than empty, and writeTo skips them while null. mergeFrom
      // assigns whatever map the helper returns, so callers must handle null until the first entry
      // arrives.
      roundInfo = null;
      roundCoin = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.uniqSeq.equals("")) {
        output.writeString(1, this.uniqSeq);
      }
      // A -0.0F score is written; +0.0F is not.
      if (Float.floatToIntBits(this.score) != Float.floatToIntBits(0F)) {
        output.writeFloat(2, this.score);
      }
      if (this.coin != 0) {
        output.writeInt32(3, this.coin);
      }
      // A false result is omitted and reads back as false.
      if (this.result != false) {
        output.writeBool(4, this.result);
      }
      if (this.gameRankMode != 0) {
        output.writeInt32(5, this.gameRankMode);
      }
      if (this.maxRound != 0) {
        output.writeInt32(6, this.maxRound);
      }
      // Each map entry is written as its own field-7 message holding a key (field 1) and a value
      // (field 2). A null map writes nothing.
      if (this.roundInfo != null) {
        InternalNano.serializeMapField(
            output, this.roundInfo,
            7, com.google.protobuf.nano.InternalNano.TYPE_INT32,
            com.google.protobuf.nano.InternalNano.TYPE_FLOAT);
      }
      // roundCoin values are int32 varints, so a negative value in an entry takes ten bytes.
      if (this.roundCoin != null) {
        InternalNano.serializeMapField(
            output, this.roundCoin,
            8, com.google.protobuf.nano.InternalNano.TYPE_INT32,
            com.google.protobuf.nano.InternalNano.TYPE_INT32);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.uniqSeq.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.uniqSeq);
      }
      if (Float.floatToIntBits(this.score) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(2, this.score);
      }
      if (this.coin != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.coin);
      }
      if (this.result != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.result);
      }
      if (this.gameRankMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.gameRankMode);
      }
      if (this.maxRound != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.maxRound);
      }
      // The helper sizes every entry with the same key and value types passed to writeTo. Changing
      // a type in one place but not the other would desynchronize the two.
      if (this.roundInfo != null) {
        size += InternalNano.computeMapFieldSize(
            this.roundInfo, 7, com.google.protobuf.nano.InternalNano.TYPE_INT32,
            com.google.protobuf.nano.InternalNano.TYPE_FLOAT);
      }
      if (this.roundCoin != null) {
        size += InternalNano.computeMapFieldSize(
            this.roundCoin, 8, com.google.protobuf.nano.InternalNano.TYPE_INT32,
            com.google.protobuf.nano.InternalNano.TYPE_INT32);
      }
      return size;
    }

    @Override
    public GameResultVerifyResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Fetched once per parse and handed to each map merge, so every new map comes from the same
      // factory.
      com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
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
          case 10: {
            this.uniqSeq = input.readString();
            break;
          }
          // Tag 21 is field 2 with wire type 5: the float score.
          case 21: {
            this.score = input.readFloat();
            break;
          }
          case 24: {
            this.coin = input.readInt32();
            break;
          }
          case 32: {
            this.result = input.readBool();
            break;
          }
          case 40: {
            this.gameRankMode = input.readInt32();
            break;
          }
          case 48: {
            this.maxRound = input.readInt32();
            break;
          }
          // Tag 58 is field 7, and each entry merges one key-value pair into roundInfo. The last
          // two arguments are the expected inner tags: 0x08 for key field 1 as a varint and 0x15
          // (21) for value field 2 as a 32-bit float. A repeated key replaces the earlier value.
          case 58: {
            this.roundInfo =
                InternalNano.mergeMapEntry(input, this.roundInfo, mapFactory,
                com.google.protobuf.nano.InternalNano.TYPE_INT32,
                com.google.protobuf.nano.InternalNano.TYPE_FLOAT, null, 0x00000008, 0x00000015);
            break;
          }
          // Tag 66 is field 8. Its value tag is 0x10 (16), field 2 as a varint, matching the int32
          // value type.
          case 66: {
            this.roundCoin =
                InternalNano.mergeMapEntry(input, this.roundCoin, mapFactory,
                com.google.protobuf.nano.InternalNano.TYPE_INT32,
                com.google.protobuf.nano.InternalNano.TYPE_INT32, null, 0x00000008, 0x00000010);
            break;
          }
        }
      }
    }

    public static GameResultVerifyResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameResultVerifyResponse(), data);
    }

    public static GameResultVerifyResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameResultVerifyResponse().mergeFrom(input);
    }
  }
  /**
   * Carries only gameId and roomId, at tags 10 and 18; an instance with both empty encodes to zero
   * bytes.
   */
  final class CheckGameRoomRequest extends
      MessageNano {
    private static volatile CheckGameRoomRequest[] _emptyArray;
    public static CheckGameRoomRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CheckGameRoomRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string gameId = 1;
    public String gameId;

    // optional string roomId = 2;
    public String roomId;

    public CheckGameRoomRequest() {
      clear();
    }

    public CheckGameRoomRequest clear() {
      gameId = "";
      roomId = "";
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
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
      }
      return size;
    }

    @Override
    public CheckGameRoomRequest mergeFrom(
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
          case 10: {
            this.gameId = input.readString();
            break;
          }
          case 18: {
            this.roomId = input.readString();
            break;
          }
        }
      }
    }

    public static CheckGameRoomRequest parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CheckGameRoomRequest(), data);
    }

    public static CheckGameRoomRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new CheckGameRoomRequest().mergeFrom(input);
    }
  }
  /**
   * Holds one int32 at field 1 (tag 8). A value of 0 is never written and reads back as 0.
   */
  final class CheckGameRoomResponse extends
      MessageNano {
    private static volatile CheckGameRoomResponse[] _emptyArray;
    public static CheckGameRoomResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CheckGameRoomResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 gameServerRoomStatus = 1;
    public int gameServerRoomStatus;

    public CheckGameRoomResponse() {
      clear();
    }

    public CheckGameRoomResponse clear() {
      gameServerRoomStatus = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Zero is omitted, so only nonzero statuses appear on the wire.
      if (this.gameServerRoomStatus != 0) {
        output.writeInt32(1, this.gameServerRoomStatus);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.gameServerRoomStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.gameServerRoomStatus);
      }
      return size;
    }

    @Override
    public CheckGameRoomResponse mergeFrom(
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
          // Tag 8: field 1 as a varint.
          case 8: {
            this.gameServerRoomStatus = input.readInt32();
            break;
          }
        }
      }
    }

    public static CheckGameRoomResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CheckGameRoomResponse(), data);
    }

    public static CheckGameRoomResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new CheckGameRoomResponse().mergeFrom(input);
    }
  }
  /**
   * Single-field message: gameId at tag 10.
   */
  final class GameDirectStartRequest extends
      MessageNano {
    private static volatile GameDirectStartRequest[] _emptyArray;
    public static GameDirectStartRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameDirectStartRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string gameId = 1;
    public String gameId;

    public GameDirectStartRequest() {
      clear();
    }

    public GameDirectStartRequest clear() {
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
    public GameDirectStartRequest mergeFrom(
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
          case 10: {
            this.gameId = input.readString();
            break;
          }
        }
      }
    }

    public static GameDirectStartRequest parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameDirectStartRequest(), data);
    }

    public static GameDirectStartRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameDirectStartRequest().mergeFrom(input);
    }
  }
  /**
   * Field-less response. As with the other empty responses, it writes nothing of its own and skips
   * all input fields.
   */
  final class GameDirectStartResponse extends
      MessageNano {
    private static volatile GameDirectStartResponse[] _emptyArray;
    public static GameDirectStartResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameDirectStartResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public GameDirectStartResponse() {
      clear();
    }

    public GameDirectStartResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public GameDirectStartResponse mergeFrom(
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

    public static GameDirectStartResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameDirectStartResponse(), data);
    }

    public static GameDirectStartResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameDirectStartResponse().mergeFrom(input);
    }
  }
  /**
   * Groups GameUser entries (field 1, tag 10) with a teamId string (field 2, tag 18).
   * StartGameRequest embeds it as repeated field 4.
   */
  final class GameTeam extends
      MessageNano {
    private static volatile GameTeam[] _emptyArray;
    public static GameTeam[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameTeam[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated .ImGameOp.GameUser user = 1;
    public GameUser[] user;

    // optional string teamId = 2;
    public String teamId;

    public GameTeam() {
      clear();
    }

    public GameTeam clear() {
      // Starts with GameUser's shared empty array, so a team with no users writes only its teamId,
      // if that is non-empty.
      user = GameUser.emptyArray();
      teamId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Users go out in array order, and that is the order a parser rebuilds, since parsing
      // appends in input order.
      if (this.user != null && this.user.length > 0) {
        for (int i = 0; i < this.user.length; i++) {
          GameUser element = this.user[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (!this.teamId.equals("")) {
        output.writeString(2, this.teamId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null && this.user.length > 0) {
        for (int i = 0; i < this.user.length; i++) {
          GameUser element = this.user[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (!this.teamId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.teamId);
      }
      return size;
    }

    @Override
    public GameTeam mergeFrom(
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
          case 10: {
            // Counts the run of consecutive user entries and appends them after any users already
            // held.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.user == null ? 0 : this.user.length;
            GameUser[] newArray = new GameUser[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.user, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new GameUser();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GameUser();
            input.readMessage(newArray[i]);
            this.user = newArray;
            break;
          }
          case 18: {
            this.teamId = input.readString();
            break;
          }
        }
      }
    }

    public static GameTeam parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameTeam(), data);
    }

    public static GameTeam parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameTeam().mergeFrom(input);
    }
  }
  /**
   * Per-player record with fields 1 to 17: an optional ImBasic.User, an isRobot flag, int32
   * counters, two float scores, repeated props, skins and achievement items, an optional promotion
   * statistic, a string-keyed map of achievement extensions, a repeated int32 action-type list and
   * an int64 count. Field 16 is the only numeric repeated field and the only one written packed,
   * which is why its encoding and its two read paths differ from the rest.
   */
  final class GameUser extends
      MessageNano {
    private static volatile GameUser[] _emptyArray;
    public static GameUser[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameUser[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .ImBasic.User user = 1;
    public ImBasic.User user;

    // optional bool isRobot = 2;
    public boolean isRobot;

    // optional int32 score = 3;
    public int score;

    // optional int32 playCount = 4;
    public int playCount;

    // optional int32 winCount = 5;
    public int winCount;

    // optional int32 winningSteak = 6;
    public int winningSteak;

    // optional int32 accumulateLoginDays = 7;
    public int accumulateLoginDays;

    // optional int32 successiveLoginDays = 8;
    public int successiveLoginDays;

    // repeated .ImGameOp.UserProps props = 9;
    public UserProps[] props;

    // optional float maxRecordScore = 10;
    public float maxRecordScore;

    // repeated .ImGameOp.UserSkin skins = 11;
    public UserSkin[] skins;

    // optional float maxWeekRecordScore = 12;
    public float maxWeekRecordScore;

    // optional .ImGameOp.UserGamePromotionStat userGamePromotionStat = 13;
    public UserGamePromotionStat userGamePromotionStat;

    // repeated .ImGameOp.UserAchievementItem achievementItem = 14;
    public UserAchievementItem[] achievementItem;

    // map<string, .ImGameAchievement.AchievementItemExt> achievementItemExt = 15;
    public java.util.Map<String, ImGameAchievement.AchievementItemExt> achievementItemExt;

    // repeated int32 inGameActionType = 16;
    public int[] inGameActionType;

    // optional int64 newPlayCount = 17;
    public long newPlayCount;

    public GameUser() {
      clear();
    }

    /**
     * Resets all seventeen fields. Repeated fields take shared empty arrays, while both message
     * references and the map become null.
     */
    public GameUser clear() {
      user = null;
      isRobot = false;
      score = 0;
      playCount = 0;
      winCount = 0;
      winningSteak = 0;
      accumulateLoginDays = 0;
      successiveLoginDays = 0;
      props = UserProps.emptyArray();
      maxRecordScore = 0F;
      skins = UserSkin.emptyArray();
      maxWeekRecordScore = 0F;
      userGamePromotionStat = null;
      achievementItem = UserAchievementItem.emptyArray();
      // The map stays null until an entry is parsed or a caller assigns one, and writeTo skips it
      // while null.
      achievementItemExt = null;
      // The shared empty int array from WireFormatNano marks the action-type list as empty.
      inGameActionType = WireFormatNano.EMPTY_INT_ARRAY;
      newPlayCount = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      // isRobot is written only when true.
      if (this.isRobot != false) {
        output.writeBool(2, this.isRobot);
      }
      if (this.score != 0) {
        output.writeInt32(3, this.score);
      }
      if (this.playCount != 0) {
        output.writeInt32(4, this.playCount);
      }
      if (this.winCount != 0) {
        output.writeInt32(5, this.winCount);
      }
      if (this.winningSteak != 0) {
        output.writeInt32(6, this.winningSteak);
      }
      if (this.accumulateLoginDays != 0) {
        output.writeInt32(7, this.accumulateLoginDays);
      }
      if (this.successiveLoginDays != 0) {
        output.writeInt32(8, this.successiveLoginDays);
      }
      if (this.props != null && this.props.length > 0) {
        for (int i = 0; i < this.props.length; i++) {
          UserProps element = this.props[i];
          if (element != null) {
            output.writeMessage(9, element);
          }
        }
      }
      // Bit-pattern test as elsewhere: -0.0F is written, +0.0F is not.
      if (Float.floatToIntBits(this.maxRecordScore) != Float.floatToIntBits(0F)) {
        output.writeFloat(10, this.maxRecordScore);
      }
      if (this.skins != null && this.skins.length > 0) {
        for (int i = 0; i < this.skins.length; i++) {
          UserSkin element = this.skins[i];
          if (element != null) {
            output.writeMessage(11, element);
          }
        }
      }
      if (Float.floatToIntBits(this.maxWeekRecordScore) != Float.floatToIntBits(0F)) {
        output.writeFloat(12, this.maxWeekRecordScore);
      }
      // Written whenever the reference is non-null, even if all of its counters are zero.
      if (this.userGamePromotionStat != null) {
        output.writeMessage(13, this.userGamePromotionStat);
      }
      if (this.achievementItem != null && this.achievementItem.length > 0) {
        for (int i = 0; i < this.achievementItem.length; i++) {
          UserAchievementItem element = this.achievementItem[i];
          if (element != null) {
            output.writeMessage(14, element);
          }
        }
      }
      // Each entry becomes a field-15 message with a string key and a message value. These types
      // must match those used in computeSerializedSize and mergeFrom.
      if (this.achievementItemExt != null) {
        InternalNano.serializeMapField(
            output, this.achievementItemExt,
            15, com.google.protobuf.nano.InternalNano.TYPE_STRING,
            com.google.protobuf.nano.InternalNano.TYPE_MESSAGE);
      }
      // Writes the list packed: one tag, one length, then the values back to back. The first loop
      // sums the varint sizes because the length prefix must come before the data.
      if (this.inGameActionType != null && this.inGameActionType.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.inGameActionType.length; i++) {
          dataSize += CodedOutputByteBufferNano
              .computeInt32SizeNoTag(this.inGameActionType[i]);
        }
        // 130 is the tag for field 16 with wire type 2: 16 << 3 | 2. As a varint it takes two
        // bytes, since it exceeds 127.
        output.writeRawVarint32(130);
        // Length of the packed body only, excluding the tag and this prefix. For example, values
        // {1, 300} give 1 + 2 = 3.
        output.writeRawVarint32(dataSize);
        for (int i = 0; i < this.inGameActionType.length; i++) {
          // Values go out without individual tags. A negative value is sign-extended to ten bytes,
          // the same width computeInt32SizeNoTag counted.
          output.writeInt32NoTag(this.inGameActionType[i]);
        }
      }
      // Written as a 64-bit varint when nonzero; tag 136 is 17 << 3 | 0 and takes two bytes.
      if (this.newPlayCount != 0L) {
        output.writeInt64(17, this.newPlayCount);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      if (this.isRobot != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.isRobot);
      }
      if (this.score != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.score);
      }
      if (this.playCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.playCount);
      }
      if (this.winCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.winCount);
      }
      if (this.winningSteak != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.winningSteak);
      }
      if (this.accumulateLoginDays != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.accumulateLoginDays);
      }
      if (this.successiveLoginDays != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.successiveLoginDays);
      }
      if (this.props != null && this.props.length > 0) {
        for (int i = 0; i < this.props.length; i++) {
          UserProps element = this.props[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, element);
          }
        }
      }
      if (Float.floatToIntBits(this.maxRecordScore) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(10, this.maxRecordScore);
      }
      if (this.skins != null && this.skins.length > 0) {
        for (int i = 0; i < this.skins.length; i++) {
          UserSkin element = this.skins[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, element);
          }
        }
      }
      if (Float.floatToIntBits(this.maxWeekRecordScore) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(12, this.maxWeekRecordScore);
      }
      if (this.userGamePromotionStat != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.userGamePromotionStat);
      }
      if (this.achievementItem != null && this.achievementItem.length > 0) {
        for (int i = 0; i < this.achievementItem.length; i++) {
          UserAchievementItem element = this.achievementItem[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, element);
          }
        }
      }
      if (this.achievementItemExt != null) {
        size += InternalNano.computeMapFieldSize(
            this.achievementItemExt, 15, com.google.protobuf.nano.InternalNano.TYPE_STRING,
            com.google.protobuf.nano.InternalNano.TYPE_MESSAGE);
      }
      // Must equal what writeTo emits for the packed list: the body, the two-byte tag and the
      // varint length. For {1, 300}: 3 + 2 + 1 = 6 bytes. A list of only zeros still writes its
      // tag and length, because the check is on the list's length, not its values.
      if (this.inGameActionType != null && this.inGameActionType.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.inGameActionType.length; i++) {
          dataSize += CodedOutputByteBufferNano
            .computeInt32SizeNoTag(this.inGameActionType[i]);
        }
        size += dataSize;
        // Fixed at 2 because tag 130 always encodes in two varint bytes; this constant is tied to
        // field number 16.
        size += 2;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      if (this.newPlayCount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(17, this.newPlayCount);
      }
      return size;
    }

    @Override
    public GameUser mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // One factory per parse, shared by every achievementItemExt entry merged below.
      com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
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
          // Field 1 merges into an ImBasic.User created on first occurrence.
          case 10: {
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
          case 16: {
            this.isRobot = input.readBool();
            break;
          }
          case 24: {
            this.score = input.readInt32();
            break;
          }
          case 32: {
            this.playCount = input.readInt32();
            break;
          }
          case 40: {
            this.winCount = input.readInt32();
            break;
          }
          case 48: {
            this.winningSteak = input.readInt32();
            break;
          }
          case 56: {
            this.accumulateLoginDays = input.readInt32();
            break;
          }
          case 64: {
            this.successiveLoginDays = input.readInt32();
            break;
          }
          // Tag 74 is field 9: props appended run by run.
          case 74: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
            int i = this.props == null ? 0 : this.props.length;
            UserProps[] newArray = new UserProps[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.props, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserProps();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserProps();
            input.readMessage(newArray[i]);
            this.props = newArray;
            break;
          }
          // Tag 85 is field 10 with wire type 5 (10 << 3 | 5).
          case 85: {
            this.maxRecordScore = input.readFloat();
            break;
          }
          // Tag 90 is field 11, length-delimited: skins appended.
          case 90: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
            int i = this.skins == null ? 0 : this.skins.length;
            UserSkin[] newArray = new UserSkin[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.skins, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserSkin();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserSkin();
            input.readMessage(newArray[i]);
            this.skins = newArray;
            break;
          }
          // Tag 101 is field 12 with wire type 5: the maxWeekRecordScore float.
          case 101: {
            this.maxWeekRecordScore = input.readFloat();
            break;
          }
          // Tag 106 is field 13; repeats merge into one UserGamePromotionStat.
          case 106: {
            if (this.userGamePromotionStat == null) {
              this.userGamePromotionStat = new UserGamePromotionStat();
            }
            input.readMessage(this.userGamePromotionStat);
            break;
          }
          // Tag 114 is field 14: achievement items appended.
          case 114: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
            int i = this.achievementItem == null ? 0 : this.achievementItem.length;
            UserAchievementItem[] newArray = new UserAchievementItem[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.achievementItem, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserAchievementItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserAchievementItem();
            input.readMessage(newArray[i]);
            this.achievementItem = newArray;
            break;
          }
          // Tag 122 is field 15. The inner tags are 0x0a (key field 1, a length-delimited string)
          // and 0x12 (value field 2, a length-delimited message). The fresh AchievementItemExt
          // passed in gives the helper a value of the right type to parse into.
          case 122: {
            this.achievementItemExt =
                InternalNano.mergeMapEntry(input, this.achievementItemExt, mapFactory,
                com.google.protobuf.nano.InternalNano.TYPE_STRING,
                com.google.protobuf.nano.InternalNano.TYPE_MESSAGE, new ImGameAchievement.AchievementItemExt(), 0x0000000a, 0x00000012);
            break;
          }
          // Tag 128 is field 16 as a single unpacked varint (16 << 3 | 0). Parsing accepts this
          // form even though writeTo never produces it, and a run of such tags is counted and
          // appended like a repeated message.
          case 128: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 128);
            int i = this.inGameActionType == null ? 0 : this.inGameActionType.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.inGameActionType, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              // Reads one value, then consumes the next entry's tag, known to be 128 from the
              // count.
              newArray[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt32();
            this.inGameActionType = newArray;
            break;
          }
          // Tag 130 is the packed form that writeTo uses. The body length is read and pushed as a
          // limit, so reads stop at the body's end.
          case 130: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            // Count the packed values first, then rewind and read them.
            int arrayLength = 0;
            // The number of values is not stored, so the body is scanned once to count varints,
            // then rewound to read them into a right-sized array. For body bytes 01 AC 02, two
            // values are counted, 1 and 300.
            int startPos = input.getPosition();
            while(input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.inGameActionType == null ? 0 : this.inGameActionType.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.inGameActionType, 0, newArray, 0, i);
            }
            // All values are read here with no tags in between. With an empty body, arrayLength is
            // 0 and the new array is just a copy of the old one.
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            this.inGameActionType = newArray;
            // Restores the outer limit only after the body is consumed. Leaving the pushed limit
            // in place would make the next readTag return 0 and end parsing early.
            input.popLimit(limit);
            break;
          }
          // Tag 136 is field 17 as a varint, read into a long.
          case 136: {
            this.newPlayCount = input.readInt64();
            break;
          }
        }
      }
    }

    public static GameUser parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameUser(), data);
    }

    public static GameUser parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameUser().mergeFrom(input);
    }
  }
  /**
   * Describes one prop: an int32 propsId, a name, a count, an int64 expireTime and an int32
   * status, at fields 1 to 5.
   */
  final class UserProps extends
      MessageNano {
    private static volatile UserProps[] _emptyArray;
    public static UserProps[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserProps[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 propsId = 1;
    public int propsId;

    // optional string name = 2;
    public String name;

    // optional int32 count = 3;
    public int count;

    // optional int64 expireTime = 4;
    public long expireTime;

    // optional int32 status = 5;
    public int status;

    public UserProps() {
      clear();
    }

    public UserProps clear() {
      propsId = 0;
      name = "";
      count = 0;
      expireTime = 0L;
      status = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A propsId of 0 counts as unset and is not written.
      if (this.propsId != 0) {
        output.writeInt32(1, this.propsId);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (this.count != 0) {
        output.writeInt32(3, this.count);
      }
      if (this.expireTime != 0L) {
        // expireTime is an int64 varint; 0 counts as unset and is omitted.
        output.writeInt64(4, this.expireTime);
      }
      if (this.status != 0) {
        output.writeInt32(5, this.status);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.propsId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.propsId);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      }
      if (this.count != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
      }
      if (this.expireTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.expireTime);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
      }
      return size;
    }

    @Override
    public UserProps mergeFrom(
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
          case 8: {
            this.propsId = input.readInt32();
            break;
          }
          case 18: {
            this.name = input.readString();
            break;
          }
          case 24: {
            this.count = input.readInt32();
            break;
          }
          // Tag 32: field 4, read as 64 bits so values beyond int range survive.
          case 32: {
            this.expireTime = input.readInt64();
            break;
          }
          case 40: {
            this.status = input.readInt32();
            break;
          }
        }
      }
    }

    public static UserProps parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserProps(), data);
    }

    public static UserProps parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserProps().mergeFrom(input);
    }
  }
  /**
   * Four scalar fields numbered 1, 3, 4 and 6. The declarations put status (field 6) second, but
   * encoding follows field numbers.
   */
  final class UserSkin extends
      MessageNano {
    private static volatile UserSkin[] _emptyArray;
    public static UserSkin[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserSkin[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 skinId = 1;
    public int skinId;

    // optional int32 status = 6;
    public int status;

    // optional bool firstShow = 3;
    public boolean firstShow;

    // optional int32 typeId = 4;
    public int typeId;

    public UserSkin() {
      clear();
    }

    public UserSkin clear() {
      skinId = 0;
      status = 0;
      firstShow = false;
      typeId = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields are written in ascending number order (1, 3, 4, then 6), not in declaration order.
      // computeSerializedSize and the tag cases follow the same numbering.
      if (this.skinId != 0) {
        output.writeInt32(1, this.skinId);
      }
      if (this.firstShow != false) {
        output.writeBool(3, this.firstShow);
      }
      if (this.typeId != 0) {
        output.writeInt32(4, this.typeId);
      }
      if (this.status != 0) {
        output.writeInt32(6, this.status);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.skinId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.skinId);
      }
      if (this.firstShow != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.firstShow);
      }
      if (this.typeId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.typeId);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
      }
      return size;
    }

    @Override
    public UserSkin mergeFrom(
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
          case 8: {
            this.skinId = input.readInt32();
            break;
          }
          case 24: {
            this.firstShow = input.readBool();
            break;
          }
          case 32: {
            this.typeId = input.readInt32();
            break;
          }
          // Tag 48 is field 6 as a varint: the status field declared second above.
          case 48: {
            this.status = input.readInt32();
            break;
          }
        }
      }
    }

    public static UserSkin parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserSkin(), data);
    }

    public static UserSkin parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserSkin().mergeFrom(input);
    }
  }
  /**
   * An achievement entry: a string achievementId, int32 status and targetProgress, and a repeated
   * OuterAchievementAwardItem list at field 4 (tag 34).
   */
  final class UserAchievementItem extends
      MessageNano {
    private static volatile UserAchievementItem[] _emptyArray;
    public static UserAchievementItem[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserAchievementItem[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string achievementId = 1;
    public String achievementId;

    // optional int32 status = 2;
    public int status;

    // optional int32 targetProgress = 3;
    public int targetProgress;

    // repeated .ImGameOp.OuterAchievementAwardItem awardItem = 4;
    public OuterAchievementAwardItem[] awardItem;

    public UserAchievementItem() {
      clear();
    }

    public UserAchievementItem clear() {
      achievementId = "";
      status = 0;
      targetProgress = 0;
      awardItem = OuterAchievementAwardItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.achievementId.equals("")) {
        output.writeString(1, this.achievementId);
      }
      if (this.status != 0) {
        output.writeInt32(2, this.status);
      }
      if (this.targetProgress != 0) {
        output.writeInt32(3, this.targetProgress);
      }
      // Award items go out one per non-null element, after the scalar fields.
      if (this.awardItem != null && this.awardItem.length > 0) {
        for (int i = 0; i < this.awardItem.length; i++) {
          OuterAchievementAwardItem element = this.awardItem[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.achievementId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.achievementId);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
      }
      if (this.targetProgress != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.targetProgress);
      }
      if (this.awardItem != null && this.awardItem.length > 0) {
        for (int i = 0; i < this.awardItem.length; i++) {
          OuterAchievementAwardItem element = this.awardItem[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      return size;
    }

    @Override
    public UserAchievementItem mergeFrom(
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
          case 10: {
            this.achievementId = input.readString();
            break;
          }
          case 16: {
            this.status = input.readInt32();
            break;
          }
          case 24: {
            this.targetProgress = input.readInt32();
            break;
          }
          // Appends award-item runs; earlier entries stay in front.
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.awardItem == null ? 0 : this.awardItem.length;
            OuterAchievementAwardItem[] newArray = new OuterAchievementAwardItem[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.awardItem, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new OuterAchievementAwardItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new OuterAchievementAwardItem();
            input.readMessage(newArray[i]);
            this.awardItem = newArray;
            break;
          }
        }
      }
    }

    public static UserAchievementItem parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserAchievementItem(), data);
    }

    public static UserAchievementItem parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserAchievementItem().mergeFrom(input);
    }
  }
  /**
   * Two-field record: a string id at tag 10 and an int32 type at tag 16. A default instance
   * encodes to zero bytes, but when nested it still costs its parent a tag and a zero length.
   */
  final class OuterAchievementAwardItem extends
      MessageNano {
    private static volatile OuterAchievementAwardItem[] _emptyArray;
    public static OuterAchievementAwardItem[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new OuterAchievementAwardItem[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string id = 1;
    public String id;

    // optional int32 type = 2;
    public int type;

    public OuterAchievementAwardItem() {
      clear();
    }

    public OuterAchievementAwardItem clear() {
      id = "";
      type = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (this.type != 0) {
        output.writeInt32(2, this.type);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
      }
      return size;
    }

    @Override
    public OuterAchievementAwardItem mergeFrom(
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
          case 10: {
            this.id = input.readString();
            break;
          }
          case 16: {
            this.type = input.readInt32();
            break;
          }
        }
      }
    }

    public static OuterAchievementAwardItem parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new OuterAchievementAwardItem(), data);
    }

    public static OuterAchievementAwardItem parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new OuterAchievementAwardItem().mergeFrom(input);
    }
  }
  /**
   * Scalar statistics at fields 1 to 8: a float maxScore, int32 counters, an int64 lastPlayTs and
   * two streak counts.
   */
  final class UserGamePromotionStat extends
      MessageNano {
    private static volatile UserGamePromotionStat[] _emptyArray;
    public static UserGamePromotionStat[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserGamePromotionStat[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional float maxScore = 1;
    public float maxScore;

    // optional int32 playCount = 2;
    public int playCount;

    // optional int32 winCount = 3;
    public int winCount;

    // optional int32 totalPlayDays = 4;
    public int totalPlayDays;

    // optional int32 streakDay = 5;
    public int streakDay;

    // optional int64 lastPlayTs = 6;
    public long lastPlayTs;

    // optional int32 maxStreakWinCount = 7;
    public int maxStreakWinCount;

    // optional int32 streakWinCount = 8;
    public int streakWinCount;

    public UserGamePromotionStat() {
      clear();
    }

    /**
     * Resets all eight counters to zero; there are no nested or repeated fields to release.
     */
    public UserGamePromotionStat clear() {
      maxScore = 0F;
      playCount = 0;
      winCount = 0;
      totalPlayDays = 0;
      streakDay = 0;
      lastPlayTs = 0L;
      maxStreakWinCount = 0;
      streakWinCount = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Bit-pattern test: only +0.0F is omitted.
      if (Float.floatToIntBits(this.maxScore) != Float.floatToIntBits(0F)) {
        output.writeFloat(1, this.maxScore);
      }
      if (this.playCount != 0) {
        output.writeInt32(2, this.playCount);
      }
      if (this.winCount != 0) {
        output.writeInt32(3, this.winCount);
      }
      if (this.totalPlayDays != 0) {
        output.writeInt32(4, this.totalPlayDays);
      }
      if (this.streakDay != 0) {
        output.writeInt32(5, this.streakDay);
      }
      // lastPlayTs is an int64; 0 is the unset value and is omitted.
      if (this.lastPlayTs != 0L) {
        output.writeInt64(6, this.lastPlayTs);
      }
      if (this.maxStreakWinCount != 0) {
        output.writeInt32(7, this.maxStreakWinCount);
      }
      if (this.streakWinCount != 0) {
        output.writeInt32(8, this.streakWinCount);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (Float.floatToIntBits(this.maxScore) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(1, this.maxScore);
      }
      if (this.playCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.playCount);
      }
      if (this.winCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.winCount);
      }
      if (this.totalPlayDays != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.totalPlayDays);
      }
      if (this.streakDay != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.streakDay);
      }
      if (this.lastPlayTs != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.lastPlayTs);
      }
      if (this.maxStreakWinCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.maxStreakWinCount);
      }
      if (this.streakWinCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.streakWinCount);
      }
      return size;
    }

    @Override
    public UserGamePromotionStat mergeFrom(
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
          // Tag 13 is field 1 with wire type 5 (1 << 3 | 5): the 32-bit float.
          case 13: {
            this.maxScore = input.readFloat();
            break;
          }
          case 16: {
            this.playCount = input.readInt32();
            break;
          }
          case 24: {
            this.winCount = input.readInt32();
            break;
          }
          case 32: {
            this.totalPlayDays = input.readInt32();
            break;
          }
          case 40: {
            this.streakDay = input.readInt32();
            break;
          }
          // Tag 48 is field 6, read as a 64-bit varint.
          case 48: {
            this.lastPlayTs = input.readInt64();
            break;
          }
          case 56: {
            this.maxStreakWinCount = input.readInt32();
            break;
          }
          case 64: {
            this.streakWinCount = input.readInt32();
            break;
          }
        }
      }
    }

    public static UserGamePromotionStat parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserGamePromotionStat(), data);
    }

    public static UserGamePromotionStat parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserGamePromotionStat().mergeFrom(input);
    }
  }
  /**
   * Pairs an int32 userStatus (field 1, tag 8) with an optional ImBasic.User (field 2, tag 18).
   * GameRoomUserStatusChangeRequest holds a list of these.
   */
  final class RoomUserStatus extends
      MessageNano {
    private static volatile RoomUserStatus[] _emptyArray;
    public static RoomUserStatus[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RoomUserStatus[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Status codes 0 to 3 for userStatus. The field is a plain int, so it is not restricted to
     * these values, and INVALID_USER_STATUS, being 0, is never written.
     */
    public static final int INVALID_USER_STATUS = 0;
    public static final int ONLINE = 1;
    public static final int OFFLINE = 2;
    public static final int LEAVE = 3;
    // optional int32 userStatus = 1;
    public int userStatus;

    // optional .ImBasic.User user = 2;
    public ImBasic.User user;

    public RoomUserStatus() {
      clear();
    }

    /**
     * userStatus returns to INVALID_USER_STATUS and user to null.
     */
    public RoomUserStatus clear() {
      userStatus = 0;
      user = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.userStatus != 0) {
        output.writeInt32(1, this.userStatus);
      }
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.userStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.userStatus);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      return size;
    }

    @Override
    public RoomUserStatus mergeFrom(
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
          case 8: {
            this.userStatus = input.readInt32();
            break;
          }
          // Field 2 merges into an ImBasic.User created on first occurrence.
          case 18: {
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
        }
      }
    }

    public static RoomUserStatus parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RoomUserStatus(), data);
    }

    public static RoomUserStatus parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RoomUserStatus().mergeFrom(input);
    }
  }
}
