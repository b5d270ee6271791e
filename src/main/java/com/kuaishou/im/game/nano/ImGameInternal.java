/*
 * Holds int code constants and a set of protobuf nano message classes that move game matching,
 * team building, room, chat room, link-mic, skin and statistics records to and from bytes. Every
 * class follows one pattern: clear resets each field to its proto default, computeSerializedSize
 * and writeTo walk the same fields under the same non-default tests, and mergeFrom reads tags in a
 * loop until tag 0 or an end-group tag. The static parseFrom methods create a fresh instance and
 * hand it to mergeFrom. When MessageNano serializes a message it runs the size pass first, and
 * writeTo then uses the sizes cached by that pass as the length prefixes of nested messages.
 * Several classes embed others declared here, such as GameRoom holding a GameRoomContext and
 * GameMatchAiRealTime holding GameMatchInfo records, and every class lazily builds one shared
 * zero-length array of itself for use as an empty default.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * Each group of int constants below is a set of codes starting at 0. None of the message classes
 * in this interface refer to these names, so their int fields store and round-trip any int,
 * including values outside these sets.
 */
public interface ImGameInternal {

  /**
   * TWO_PLAYERS and NORMAL are both 0, and VIP and MULTI_PAYERS are both 1, so a stored int alone
   * cannot show which of these two sets a caller meant.
   */
  int TWO_PLAYERS = 0;
  int NORMAL = 0;
  int VIP = 1;
  int MULTI_PAYERS = 1;

  /**
   * UNKNOWN_WAY takes 0, the value every int field holds after clear, so it also matches a field
   * that was never set.
   */
  int UNKNOWN_WAY = 0;
  int GAME_MATCH = 1;
  int USER_MATCH = 2;
  int FRIEND_INVITE = 3;
  int TEAM_INVITE = 4;

  /**
   * A 0 stored in any int field of these messages is never written to the wire, so a reader cannot
   * tell INIT from a field that was never set.
   */
  int INIT = 0;
  int RUNNING = 1;
  int FINISH = 2;
  int CLOSING = 3;
  int CLOSED = 4;

  /**
   * WIN is 0, so a WIN held in an int field of these messages is dropped on write and read back as
   * the cleared 0, which is still WIN.
   */
  int WIN = 0;
  int LOSE = 1;
  int DRAW = 2;

  /**
   * The five link-mic room codes run from 0 to 4 with no gaps; LINK_MIC_ROOM_STATUS_INIT, being 0,
   * is never written when stored in an int field.
   */
  int LINK_MIC_ROOM_STATUS_INIT = 0;
  int LINK_MIC_ROOM_STATUS_READY_HALF = 1;
  int LINK_MIC_ROOM_STATUS_READY_ALL = 2;
  int LINK_MIC_ROOM_STATUS_CLOSING = 3;
  int LINK_MIC_ROOM_STATUS_CLOSED = 4;

  /**
   * LMET_INVALID takes 0, the value every int field starts at after clear, so any unset
   * engine-type int already equals it.
   */
  int LMET_INVALID = 0;
  int TX = 1;
  int ARYA = 2;
  int RTC_KIT = 3;

  /**
   * Message with a user (field 1), a game id string (field 2) and an int result (field 3). Because
   * result is written only when non-zero, a result of 0 costs no bytes and is read back as the 0
   * that clear sets.
   */
  final class GameResultEvent extends MessageNano {

    /**
     * Shared zero-length array, created at most once; volatile so a thread that sees it non-null
     * also sees the finished array.
     */
    private static volatile GameResultEvent[] _emptyArray;

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the array exists, and
     * the lock guards only the first creation. Every caller receives the same instance, and a
     * zero-length array has no elements that could be changed through it.
     */
    public static GameResultEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The lock is the library's single lazy-init lock, so every message class in the process
        // serializes its first creation on the same object.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Tested again under the lock because another thread may have created the array between
          // the first test and taking the lock.
          if (_emptyArray == null) {
            _emptyArray = new GameResultEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Null means absent. When field 1 arrives, mergeFrom fills this instance in place instead of
     * replacing it.
     */
    public ImBasic.User user;
    public String gameId;
    public int result;

    /**
     * Calling clear here gives the string field "" rather than null, which writeTo and
     * computeSerializedSize need because they call equals on it.
     */
    public GameResultEvent() {
      clear();
    }

    /**
     * Resets every field to its proto default and returns this so calls can be chained. Setting
     * cachedSize to -1 makes the base class's getCachedSize recompute the size rather than return
     * a value from before the reset; plain assignments to the public fields do not touch
     * cachedSize.
     */
    public GameResultEvent clear() {
      user = null;
      gameId = "";
      result = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each field only when it differs from its default, in field number order. The same
     * tests appear in computeSerializedSize, and the two must stay in step because nested messages
     * are written with the length cached during the size pass.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // writeMessage emits tag 10, then the user's cached size as a length prefix, then its bytes,
      // so the user must not change between the size pass and this write.
      if (user != null) {
        output.writeMessage(1, user);
      }
      // gameId must be non-null here, since a null makes equals throw NullPointerException. The
      // empty string counts as absent and costs no bytes.
      if (!this.gameId.equals("")) {
        output.writeString(2, this.gameId);
      }
      // A negative result is still written, as a ten-byte varint, because int32 values are
      // sign-extended to 64 bits on the wire.
      if (this.result != 0) {
        output.writeInt32(3, this.result);
      }
      // Closes with the base class's writeTo, paired with the super call that opens
      // computeSerializedSize so both passes count the same base content.
      super.writeTo(output);
    }

    /**
     * Adds the tag and payload bytes of each non-default field. Example: user absent, gameId "abc"
     * and result 2 give 1 tag + 1 length + 3 bytes for the string plus 1 tag + 1 value byte, 7 in
     * all; a result of -1 would cost 11 bytes instead of 2.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, user);
      }
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
      }
      if (this.result != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.result);
      }
      return size;
    }

    /**
     * Reads tag after tag until the input ends or an end-group tag stops it. Each case value is
     * the field number shifted left by 3 plus the wire type: 10 is field 1 with type 2
     * (length-delimited), 18 is field 2, and 24 is field 3 with type 0 (varint). Fields already
     * set keep their values unless the input carries them again.
     */
    @Override
    public GameResultEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 when the input or the current limit is used up, which ends this
          // message normally.
          case 0:
            return this;
          // An unknown tag is skipped by parseUnknownField, so input carrying extra fields still
          // parses; a false return means an end-group tag and stops reading here.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // A repeated occurrence of field 1 merges into the user already read rather than
          // replacing it.
          case 10: {
            if (user == null) {
              user = new ImBasic.User();
            }
            input.readMessage(user);
            break;
          }
          // For scalar fields the last occurrence on the wire wins.
          case 18: {
            this.gameId = input.readString();
            break;
          }
          case 24: {
            this.result = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed or truncated bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static GameResultEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameResultEvent(), data);
    }

    /**
     * Reads from the stream's current position up to its limit or to an end-group tag, so the
     * caller must set any limit before calling.
     */
    public static GameResultEvent parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new GameResultEvent().mergeFrom(input);
    }
  }

  /**
   * Describes one skin in eleven fields: strings and ints in fields 1 to 5, an int64 unlock time
   * (6), an int status (7), booleans in fields 8 and 10 and ints in fields 9 and 11. Each field is
   * written only when it differs from its default.
   */
  final class GameSkinRecord extends MessageNano {

    private static volatile GameSkinRecord[] _emptyArray;

    /**
     * Same lazily created shared array as in GameResultEvent; UserGameSkin.clear hands it out as
     * the empty default for its gameSkins list.
     */
    public static GameSkinRecord[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameSkinRecord[0];
          }
        }
      }
      return _emptyArray;
    }

    public String gameId;
    public int skinId;
    public String name;
    public int index;
    public String tipText;
    public long unlockTime;
    public int status;
    public boolean firstShow;
    public int typeId;

    public GameSkinRecord() {
      clear();
    }

    /**
     * Resets all eleven fields, including showed and skinType declared after this method, and
     * marks the cached size unknown.
     */
    public GameSkinRecord clear() {
      gameId = "";
      skinId = 0;
      name = "";
      index = 0;
      tipText = "";
      unlockTime = 0L;
      status = 0;
      firstShow = false;
      typeId = 0;
      showed = false;
      skinType = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Declared after clear but still field numbers 10 and 11; their place in the class has no
     * effect on the encoding, which is fixed by the numbers used in writeTo and mergeFrom.
     */
    public boolean showed;
    public int skinType;

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (this.skinId != 0) {
        output.writeInt32(2, this.skinId);
      }
      if (!this.name.equals("")) {
        output.writeString(3, this.name);
      }
      if (this.index != 0) {
        output.writeInt32(4, this.index);
      }
      if (!this.tipText.equals("")) {
        output.writeString(5, this.tipText);
      }
      // unlockTime is written as an int64 varint: a positive value takes up to 9 bytes, a negative
      // one always 10.
      if (this.unlockTime != 0L) {
        output.writeInt64(6, this.unlockTime);
      }
      if (this.status != 0) {
        output.writeInt32(7, this.status);
      }
      // Booleans are written only when true, so false and absent decode the same.
      if (this.firstShow) {
        output.writeBool(8, this.firstShow);
      }
      if (this.typeId != 0) {
        output.writeInt32(9, this.typeId);
      }
      if (this.showed != false) {
        output.writeBool(10, this.showed);
      }
      if (this.skinType != 0) {
        output.writeInt32(11, this.skinType);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo field by field. Example: skinId 300 needs a two-byte varint plus one tag
     * byte, 3 in all, while firstShow true adds 1 tag byte and 1 value byte.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (this.skinId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.skinId);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
      }
      if (this.index != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.index);
      }
      if (!this.tipText.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.tipText);
      }
      if (this.unlockTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.unlockTime);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.status);
      }
      if (this.firstShow) {
        size += CodedOutputByteBufferNano.computeBoolSize(8, this.firstShow);
      }
      if (this.typeId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.typeId);
      }
      if (this.showed != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(10, this.showed);
      }
      if (this.skinType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, this.skinType);
      }
      return size;
    }

    /**
     * Tags follow field << 3 | wire type: 16 is field 2 as a varint, 48 is field 6, 64 and 80 are
     * the booleans in fields 8 and 10, and the string fields use type 2 (tags 10, 26 and 42).
     */
    @Override
    public GameSkinRecord mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
          case 16: {
            this.skinId = input.readInt32();
            break;
          }
          case 26: {
            this.name = input.readString();
            break;
          }
          case 32: {
            this.index = input.readInt32();
            break;
          }
          case 42: {
            this.tipText = input.readString();
            break;
          }
          // readInt64 keeps the full 64-bit varint, while readInt32 on the int fields keeps only
          // the low 32 bits of what arrives.
          case 48: {
            this.unlockTime = input.readInt64();
            break;
          }
          case 56: {
            this.status = input.readInt32();
            break;
          }
          case 64: {
            this.firstShow = input.readBool();
            break;
          }
          case 72: {
            this.typeId = input.readInt32();
            break;
          }
          case 80: {
            this.showed = input.readBool();
            break;
          }
          case 88: {
            this.skinType = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Used when a skin record arrives as its own byte array rather than inside a UserGameSkin
     * list.
     */
    public static GameSkinRecord parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameSkinRecord(), data);
    }

    public static GameSkinRecord parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new GameSkinRecord().mergeFrom(input);
    }
  }

  /**
   * Wrapper holding a list of GameSkinRecord entries under field 1; each element is written as its
   * own tag-and-length-prefixed record, never packed.
   */
  final class UserGameSkin extends MessageNano {

    private static volatile UserGameSkin[] _emptyArray;

    public static UserGameSkin[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserGameSkin[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Never null after clear; may be the shared empty array, which mergeFrom replaces instead of
     * writing into.
     */
    public GameSkinRecord[] gameSkins;

    public UserGameSkin() {
      clear();
    }

    public UserGameSkin clear() {
      gameSkins = GameSkinRecord.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // A null array or null element is skipped, matching computeSerializedSize, so neither fails
      // nor leaves a gap on the wire.
      if (gameSkins != null && gameSkins.length > 0) {
        for (int i = 0; i < gameSkins.length; i++) {
          GameSkinRecord element = gameSkins[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Each record costs 1 tag byte, a length varint and its own size. Example: a record with only
     * skinId 7 is 2 bytes, so it adds 1 + 1 + 2 = 4 here.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (gameSkins != null && gameSkins.length > 0) {
        for (int i = 0; i < gameSkins.length; i++) {
          GameSkinRecord element = gameSkins[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public UserGameSkin mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
          // Appends instead of replacing: a later run of field 1 adds to what earlier runs gave.
          // Example: with 2 records held and a run of 3 consecutive tag 10 entries, the new array
          // has 5 slots and indices 2, 3 and 4 are filled.
          case 10: {
            // Counts how many consecutive entries carry tag 10, starting with the one just read,
            // and rewinds so nothing is consumed; the count is at least 1.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = gameSkins == null ? 0 : gameSkins.length;
            GameSkinRecord[] newArray = new GameSkinRecord[i + arrayLength];
            if (i != 0) {
              System.arraycopy(gameSkins, 0, newArray, 0, i);
            }
            // Every element but the last is followed by readTag, which consumes the next tag 10
            // that the count already showed is there.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new GameSkinRecord();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GameSkinRecord();
            input.readMessage(newArray[i]);
            // Assigned only after every element parsed; if a read throws, gameSkins keeps its
            // earlier array.
            gameSkins = newArray;
            break;
          }
        }
      }
    }

    public static UserGameSkin parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserGameSkin(), data);
    }

    public static UserGameSkin parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new UserGameSkin().mergeFrom(input);
    }
  }

  /**
   * Two int counters (fields 1 and 2) and a date string (field 3); lastLoginDate is kept as given,
   * with no format check, and an empty string is not written.
   */
  final class UserLoginDaysByGame extends MessageNano {

    private static volatile UserLoginDaysByGame[] _emptyArray;

    /**
     * Same lazy shared empty array pattern; nothing in this interface calls it, so callers decide
     * when it is first built.
     */
    public static UserLoginDaysByGame[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserLoginDaysByGame[0];
          }
        }
      }
      return _emptyArray;
    }

    public int accumulateDays;
    public int successiveDays;
    public String lastLoginDate;

    public UserLoginDaysByGame() {
      clear();
    }

    public UserLoginDaysByGame clear() {
      accumulateDays = 0;
      successiveDays = 0;
      lastLoginDate = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Zero counters are omitted; a reader then gets 0 from clear, which equals the value that
      // was dropped.
      if (this.accumulateDays != 0) {
        output.writeInt32(1, this.accumulateDays);
      }
      if (this.successiveDays != 0) {
        output.writeInt32(2, this.successiveDays);
      }
      if (!this.lastLoginDate.equals("")) {
        output.writeString(3, this.lastLoginDate);
      }
      super.writeTo(output);
    }

    /**
     * Example: accumulateDays 10, successiveDays 0 and lastLoginDate of 10 characters give 2 bytes
     * plus 1 + 1 + 10 bytes, 14 in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.accumulateDays != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accumulateDays);
      }
      if (this.successiveDays != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.successiveDays);
      }
      if (!this.lastLoginDate.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.lastLoginDate);
      }
      return size;
    }

    @Override
    public UserLoginDaysByGame mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Tags 8 and 16 are fields 1 and 2 as varints and 26 is field 3 as a length-delimited
      // string; all other tags are skipped.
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
            this.accumulateDays = input.readInt32();
            break;
          }
          case 16: {
            this.successiveDays = input.readInt32();
            break;
          }
          case 26: {
            this.lastLoginDate = input.readString();
            break;
          }
        }
      }
    }

    public static UserLoginDaysByGame parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserLoginDaysByGame(), data);
    }

    public static UserLoginDaysByGame parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new UserLoginDaysByGame().mergeFrom(input);
    }
  }

  /**
   * List of UserGamePlayCount entries under field 1, built like UserGameSkin: each entry is a
   * separate length-prefixed record and parsing appends to the held array.
   */
  final class UserRecentPlayGames extends MessageNano {

    private static volatile UserRecentPlayGames[] _emptyArray;

    public static UserRecentPlayGames[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserRecentPlayGames[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * UserGamePlayCount is declared further down; Java resolves the nested name regardless of
     * order.
     */
    public UserGamePlayCount[] games;

    public UserRecentPlayGames() {
      clear();
    }

    public UserRecentPlayGames clear() {
      // Starts as UserGamePlayCount's shared empty array, so a freshly cleared list writes
      // nothing.
      games = UserGamePlayCount.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (games != null && games.length > 0) {
        for (int i = 0; i < games.length; i++) {
          UserGamePlayCount element = games[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Each entry costs 1 tag byte, a length varint and the entry's own size. Example: an entry
     * with gameId "g1" and playCount 3 is 4 + 2 = 6 bytes, so 8 in the list.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (games != null && games.length > 0) {
        for (int i = 0; i < games.length; i++) {
          UserGamePlayCount element = games[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public UserRecentPlayGames mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
          // Same append scheme as in UserGameSkin: the run length fixes the new array size, and
          // the final element is read without readTag so the outer loop reads the next, different
          // tag.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = games == null ? 0 : games.length;
            UserGamePlayCount[] newArray = new UserGamePlayCount[i + arrayLength];
            if (i != 0) {
              System.arraycopy(games, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new UserGamePlayCount();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserGamePlayCount();
            input.readMessage(newArray[i]);
            // If readMessage throws partway, games still refers to the old array and the partly
            // built one is dropped.
            games = newArray;
            break;
          }
        }
      }
    }

    public static UserRecentPlayGames parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserRecentPlayGames(), data);
    }

    public static UserRecentPlayGames parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new UserRecentPlayGames().mergeFrom(input);
    }
  }

  /**
   * Pair of a game id string (field 1) and an int play count (field 2).
   */
  final class UserGamePlayCount extends MessageNano {

    private static volatile UserGamePlayCount[] _emptyArray;

    /**
     * UserRecentPlayGames.clear uses this shared empty array as the default for its games list.
     */
    public static UserGamePlayCount[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserGamePlayCount[0];
          }
        }
      }
      return _emptyArray;
    }

    public String gameId;
    public int playCount;

    public UserGamePlayCount() {
      clear();
    }

    public UserGamePlayCount clear() {
      gameId = "";
      playCount = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (this.playCount != 0) {
        output.writeInt32(2, this.playCount);
      }
      super.writeTo(output);
    }

    /**
     * Example: gameId "g1" and playCount 3 give 1 + 1 + 2 string bytes and 1 + 1 count bytes, 6 in
     * all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (this.playCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.playCount);
      }
      return size;
    }

    @Override
    public UserGamePlayCount mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // 10 is field 1 as a string and 16 is field 2 as a varint; anything else is skipped.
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
          case 16: {
            this.playCount = input.readInt32();
            break;
          }
        }
      }
    }

    public static UserGamePlayCount parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserGamePlayCount(), data);
    }

    public static UserGamePlayCount parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new UserGamePlayCount().mergeFrom(input);
    }
  }

  /**
   * Team state: a version and room id, two ImGameBasic.Team values (team and wait2Join), a member
   * limit and status, link-mic and chat room ids, two maps keyed by long user ids, a
   * TeamBuildContext, and a list of users in escapeUser. Maps and the list grow on merge, while
   * scalars are overwritten.
   */
  final class TeamBuildInfo extends MessageNano {

    private static volatile TeamBuildInfo[] _emptyArray;

    public static TeamBuildInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TeamBuildInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * status is a plain int field and is not checked against these three values, so any int
     * round-trips and WAIT_USER_TO_JOIN, being 0, is never written.
     */
    public static final int WAIT_USER_TO_JOIN = 0;
    public static final int BUILD_TEAM_SUCC = 1;
    public static final int TEAM_DISBAND = 2;

    public int version;
    public String roomId;
    public ImGameBasic.Team team;
    public ImGameBasic.Team wait2Join;
    public int teamUserLimit;
    public int status;
    public String linkMicId;
    public long chatRoomId;
    /**
     * Null until a field 9 entry is parsed or a caller sets it; a null map writes nothing, and an
     * empty non-null map also writes no entries.
     */
    public java.util.Map<Long, String> userId2ClientSeq;
    public TeamBuildContext context;
    public ImBasic.User[] escapeUser;
    public java.util.Map<Long, ImGameBasic.UserClientBasicInfo> userId2ClientInfo;

    public TeamBuildInfo() {
      clear();
    }

    /**
     * Maps go back to null rather than empty maps, and escapeUser to the shared empty User array.
     */
    public TeamBuildInfo clear() {
      version = 0;
      roomId = "";
      team = null;
      wait2Join = null;
      teamUserLimit = 0;
      status = 0;
      linkMicId = "";
      chatRoomId = 0L;
      userId2ClientSeq = null;
      context = null;
      escapeUser = ImBasic.User.emptyArray();
      userId2ClientInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.version != 0) {
        output.writeInt32(1, this.version);
      }
      if (!this.roomId.equals("")) {
        output.writeString(2, this.roomId);
      }
      if (team != null) {
        output.writeMessage(3, team);
      }
      if (wait2Join != null) {
        output.writeMessage(4, wait2Join);
      }
      if (this.teamUserLimit != 0) {
        output.writeInt32(5, this.teamUserLimit);
      }
      if (this.status != 0) {
        output.writeInt32(6, this.status);
      }
      if (!this.linkMicId.equals("")) {
        output.writeString(7, this.linkMicId);
      }
      if (this.chatRoomId != 0L) {
        output.writeInt64(8, this.chatRoomId);
      }
      // Each map entry is written as its own field 9 record holding the key as field 1 and the
      // value as field 2. The 3 and 9 are the key and value type codes; they must agree with the
      // Long and String generics and with the codes in computeSerializedSize and mergeFrom.
      if (this.userId2ClientSeq != null) {
        InternalNano
            .serializeMapField(output, this.userId2ClientSeq, 9, 3, 9);
      }
      if (context != null) {
        output.writeMessage(10, context);
      }
      if (escapeUser != null && escapeUser.length > 0) {
        for (int i = 0; i < escapeUser.length; i++) {
          ImBasic.User element = escapeUser[i];
          if (element != null) {
            output.writeMessage(11, element);
          }
        }
      }
      // Value type code 11 marks message values, here ImGameBasic.UserClientBasicInfo, each
      // written with its own nested length.
      if (this.userId2ClientInfo != null) {
        InternalNano
            .serializeMapField(output, this.userId2ClientInfo, 12, 3, 11);
      }
      super.writeTo(output);
    }

    /**
     * Must cover exactly what writeTo writes; for maps computeMapFieldSize adds, per entry, the
     * tag, the length prefix and the encoded key and value.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.version != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.version);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
      }
      if (team != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, team);
      }
      if (wait2Join != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, wait2Join);
      }
      if (this.teamUserLimit != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.teamUserLimit);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
      }
      if (!this.linkMicId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.linkMicId);
      }
      if (this.chatRoomId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.chatRoomId);
      }
      if (this.userId2ClientSeq != null) {
        size += InternalNano.computeMapFieldSize(this.userId2ClientSeq, 9, 3, 9);
      }
      if (context != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, context);
      }
      if (escapeUser != null && escapeUser.length > 0) {
        for (int i = 0; i < escapeUser.length; i++) {
          ImBasic.User element = escapeUser[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, element);
          }
        }
      }
      if (this.userId2ClientInfo != null) {
        size += InternalNano.computeMapFieldSize(this.userId2ClientInfo, 12, 3, 11);
      }
      return size;
    }

    @SuppressWarnings("unchecked")
    @Override
    public TeamBuildInfo mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // The map factory is fetched once per call and passed to every mergeMapEntry, which uses it
      // to create a map the first time an entry arrives while the field is null.
      MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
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
            this.version = input.readInt32();
            break;
          }
          case 18: {
            this.roomId = input.readString();
            break;
          }
          case 26: {
            if (team == null) {
              team = new ImGameBasic.Team();
            }
            input.readMessage(team);
            break;
          }
          case 34: {
            if (wait2Join == null) {
              wait2Join = new ImGameBasic.Team();
            }
            input.readMessage(wait2Join);
            break;
          }
          case 40: {
            this.teamUserLimit = input.readInt32();
            break;
          }
          case 48: {
            this.status = input.readInt32();
            break;
          }
          case 58: {
            this.linkMicId = input.readString();
            break;
          }
          case 64: {
            this.chatRoomId = input.readInt64();
            break;
          }
          // Reads one entry: the key under tag 8 (field 1 varint) and the value under tag 18
          // (field 2 length-delimited). The entry is put into the map, so a later entry with the
          // same key replaces the earlier value.
          case 74: {
            this.userId2ClientSeq = InternalNano.<Long, String>mergeMapEntry(
                input, this.userId2ClientSeq, _mapFactory, 3, 9, null, 8, 18);
            break;
          }
          // context is merged into, not replaced, when field 10 appears again.
          case 82: {
            if (context == null) {
              context = new TeamBuildContext();
            }
            input.readMessage(context);
            break;
          }
          // escapeUser uses the append scheme shown for UserGameSkin, with tag 90 (field 11,
          // length-delimited) as the run marker.
          case 90: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
            int i = escapeUser == null ? 0 : escapeUser.length;
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(escapeUser, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            escapeUser = newArray;
            break;
          }
          // The fresh UserClientBasicInfo is the instance the entry's value is read into, so each
          // entry gets its own object even when keys repeat.
          case 98: {
            this.userId2ClientInfo = InternalNano.<Long, ImGameBasic.UserClientBasicInfo>mergeMapEntry(
                input, this.userId2ClientInfo, _mapFactory, 3, 11, new ImGameBasic.UserClientBasicInfo(), 8, 18);
            break;
          }
        }
      }
    }

    public static TeamBuildInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TeamBuildInfo(), data);
    }

    public static TeamBuildInfo parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new TeamBuildInfo().mergeFrom(input);
    }
  }

  /**
   * Context of a team build: an int64 message id (field 1), the sending user (2), an int64 client
   * sequence id (3) and an embedded ImGameMessage.GameInviteMessage (4).
   */
  final class TeamBuildContext extends MessageNano {

    private static volatile TeamBuildContext[] _emptyArray;

    public static TeamBuildContext[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TeamBuildContext[0];
          }
        }
      }
      return _emptyArray;
    }

    public long msgId;
    public ImBasic.User fromUser;
    public long clientSeqId;
    public ImGameMessage.GameInviteMessage gameInviteMessage;

    public TeamBuildContext() {
      clear();
    }

    public TeamBuildContext clear() {
      msgId = 0L;
      fromUser = null;
      clientSeqId = 0L;
      gameInviteMessage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.msgId != 0L) {
        output.writeInt64(1, this.msgId);
      }
      if (fromUser != null) {
        output.writeMessage(2, fromUser);
      }
      if (this.clientSeqId != 0L) {
        output.writeInt64(3, this.clientSeqId);
      }
      if (gameInviteMessage != null) {
        output.writeMessage(4, gameInviteMessage);
      }
      super.writeTo(output);
    }

    /**
     * Example: msgId 1 and clientSeqId 1 with no users or invite give 2 + 2 bytes, 4 in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.msgId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.msgId);
      }
      if (fromUser != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, fromUser);
      }
      if (this.clientSeqId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.clientSeqId);
      }
      if (gameInviteMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, gameInviteMessage);
      }
      return size;
    }

    @Override
    public TeamBuildContext mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // 8 and 24 are the int64 fields 1 and 3; 18 and 34 are the embedded messages in fields 2 and
      // 4, merged into existing instances when present.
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
            this.msgId = input.readInt64();
            break;
          }
          case 18: {
            if (fromUser == null) {
              fromUser = new ImBasic.User();
            }
            input.readMessage(fromUser);
            break;
          }
          case 24: {
            this.clientSeqId = input.readInt64();
            break;
          }
          case 34: {
            if (gameInviteMessage == null) {
              gameInviteMessage = new ImGameMessage.GameInviteMessage();
            }
            input.readMessage(gameInviteMessage);
            break;
          }
        }
      }
    }

    public static TeamBuildContext parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TeamBuildContext(), data);
    }

    public static TeamBuildContext parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new TeamBuildContext().mergeFrom(input);
    }
  }

  /**
   * Profile of four strings (fields 1 to 4) and an int gender (field 5); each string is written
   * only when non-empty and must be non-null when written.
   */
  final class KuaishouUserProfile extends MessageNano {

    private static volatile KuaishouUserProfile[] _emptyArray;

    public static KuaishouUserProfile[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KuaishouUserProfile[0];
          }
        }
      }
      return _emptyArray;
    }

    public String name;
    public String avatar;
    public String openId;
    public String accessToken;
    public int gender;

    public KuaishouUserProfile() {
      clear();
    }

    public KuaishouUserProfile clear() {
      name = "";
      avatar = "";
      openId = "";
      accessToken = "";
      gender = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.name.equals("")) {
        output.writeString(1, this.name);
      }
      if (!this.avatar.equals("")) {
        output.writeString(2, this.avatar);
      }
      if (!this.openId.equals("")) {
        output.writeString(3, this.openId);
      }
      if (!this.accessToken.equals("")) {
        output.writeString(4, this.accessToken);
      }
      if (this.gender != 0) {
        output.writeInt32(5, this.gender);
      }
      super.writeTo(output);
    }

    /**
     * Example: name "Al" and gender 1 give 1 + 1 + 2 bytes for the string and 2 bytes for gender,
     * 6 in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      }
      if (!this.avatar.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.avatar);
      }
      if (!this.openId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.openId);
      }
      if (!this.accessToken.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.accessToken);
      }
      if (this.gender != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.gender);
      }
      return size;
    }

    @Override
    public KuaishouUserProfile mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // readString decodes each string field as UTF-8; the last occurrence of each field wins.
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
            this.name = input.readString();
            break;
          }
          case 18: {
            this.avatar = input.readString();
            break;
          }
          case 26: {
            this.openId = input.readString();
            break;
          }
          case 34: {
            this.accessToken = input.readString();
            break;
          }
          case 40: {
            this.gender = input.readInt32();
            break;
          }
        }
      }
    }

    public static KuaishouUserProfile parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new KuaishouUserProfile(), data);
    }

    public static KuaishouUserProfile parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new KuaishouUserProfile().mergeFrom(input);
    }
  }

  /**
   * Match outcome: chat room and link-mic ids, a room id, a team in myTeam, a list of teams in
   * enemy, an int engine type and an ImGameBasic.HostPort.
   */
  final class GameMatchResultInfo extends MessageNano {

    private static volatile GameMatchResultInfo[] _emptyArray;

    public static GameMatchResultInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameMatchResultInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public long chatRoomId;
    public String linkMicId;
    public String roomId;
    public ImGameBasic.Team myTeam;
    public ImGameBasic.Team[] enemy;
    /**
     * Plain int: any value round-trips and 0 is not written.
     */
    public int linkMicEngineType;
    public ImGameBasic.HostPort hostPort;

    public GameMatchResultInfo() {
      clear();
    }

    public GameMatchResultInfo clear() {
      chatRoomId = 0L;
      linkMicId = "";
      roomId = "";
      myTeam = null;
      enemy = ImGameBasic.Team.emptyArray();
      linkMicEngineType = 0;
      hostPort = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.chatRoomId != 0L) {
        output.writeInt64(1, this.chatRoomId);
      }
      if (!this.linkMicId.equals("")) {
        output.writeString(2, this.linkMicId);
      }
      if (!this.roomId.equals("")) {
        output.writeString(3, this.roomId);
      }
      if (myTeam != null) {
        output.writeMessage(4, myTeam);
      }
      // enemy is repeated under field 5; each non-null team becomes its own record in array order,
      // and reading them back appends in the same order.
      if (enemy != null && enemy.length > 0) {
        for (int i = 0; i < enemy.length; i++) {
          ImGameBasic.Team element = enemy[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      if (this.linkMicEngineType != 0) {
        output.writeInt32(6, this.linkMicEngineType);
      }
      if (hostPort != null) {
        output.writeMessage(7, hostPort);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.chatRoomId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.chatRoomId);
      }
      if (!this.linkMicId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.linkMicId);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
      }
      if (myTeam != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, myTeam);
      }
      if (enemy != null && enemy.length > 0) {
        for (int i = 0; i < enemy.length; i++) {
          ImGameBasic.Team element = enemy[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }
      if (this.linkMicEngineType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.linkMicEngineType);
      }
      if (hostPort != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, hostPort);
      }
      return size;
    }

    @Override
    public GameMatchResultInfo mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
            this.chatRoomId = input.readInt64();
            break;
          }
          case 18: {
            this.linkMicId = input.readString();
            break;
          }
          case 26: {
            this.roomId = input.readString();
            break;
          }
          case 34: {
            if (myTeam == null) {
              myTeam = new ImGameBasic.Team();
            }
            input.readMessage(myTeam);
            break;
          }
          // Tag 42 is field 5 length-delimited; the run count sizes the new array so teams already
          // held keep indices 0 to i-1.
          case 42: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = enemy == null ? 0 : enemy.length;
            ImGameBasic.Team[] newArray = new ImGameBasic.Team[i + arrayLength];
            if (i != 0) {
              System.arraycopy(enemy, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new ImGameBasic.Team();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImGameBasic.Team();
            input.readMessage(newArray[i]);
            enemy = newArray;
            break;
          }
          case 48: {
            this.linkMicEngineType = input.readInt32();
            break;
          }
          // 58 is field 7, the embedded HostPort, merged into an existing instance when one is
          // held.
          case 58: {
            if (hostPort == null) {
              hostPort = new ImGameBasic.HostPort();
            }
            input.readMessage(hostPort);
            break;
          }
        }
      }
    }

    public static GameMatchResultInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameMatchResultInfo(), data);
    }

    public static GameMatchResultInfo parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new GameMatchResultInfo().mergeFrom(input);
    }
  }

  /**
   * Chat room id (int64, field 1) with two users in fields 2 and 3; each user is written only when
   * non-null.
   */
  final class ChatRoomMessageLoadRecord extends MessageNano {

    private static volatile ChatRoomMessageLoadRecord[] _emptyArray;

    public static ChatRoomMessageLoadRecord[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChatRoomMessageLoadRecord[0];
          }
        }
      }
      return _emptyArray;
    }

    public long chatRoomId;
    public ImBasic.User user1;
    public ImBasic.User user2;

    public ChatRoomMessageLoadRecord() {
      clear();
    }

    public ChatRoomMessageLoadRecord clear() {
      chatRoomId = 0L;
      user1 = null;
      user2 = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.chatRoomId != 0L) {
        output.writeInt64(1, this.chatRoomId);
      }
      if (user1 != null) {
        output.writeMessage(2, user1);
      }
      if (user2 != null) {
        output.writeMessage(3, user2);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.chatRoomId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.chatRoomId);
      }
      if (user1 != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, user1);
      }
      if (user2 != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, user2);
      }
      return size;
    }

    @Override
    public ChatRoomMessageLoadRecord mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // user1 and user2 are read into existing instances, so two field 2 records on the wire merge
      // into one User.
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
            this.chatRoomId = input.readInt64();
            break;
          }
          case 18: {
            if (user1 == null) {
              user1 = new ImBasic.User();
            }
            input.readMessage(user1);
            break;
          }
          case 26: {
            if (user2 == null) {
              user2 = new ImBasic.User();
            }
            input.readMessage(user2);
            break;
          }
        }
      }
    }

    public static ChatRoomMessageLoadRecord parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ChatRoomMessageLoadRecord(), data);
    }

    public static ChatRoomMessageLoadRecord parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new ChatRoomMessageLoadRecord().mergeFrom(input);
    }
  }

  /**
   * Matching state: a team, four maps keyed by long user ids (client sequence strings, genders as
   * ints, client info and game levels), a match timestamp, an AI flag, a double elo score, an
   * arena id, a list of int64 user ids in skipUser and a match type.
   */
  final class GameMatchInfo extends MessageNano {

    private static volatile GameMatchInfo[] _emptyArray;

    /**
     * GameMatchAiRealTime.clear uses this shared empty array as the default for its list of match
     * infos.
     */
    public static GameMatchInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameMatchInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImGameBasic.Team team;
    public java.util.Map<Long, String> userId2ClientSeq;
    public long matchTs;
    /**
     * Values use type code 14 on the wire, so they are encoded as varints but held as Integer.
     */
    public java.util.Map<Long, Integer> userId2Gender;
    public boolean matchAi;
    public java.util.Map<Long, ImGameBasic.UserClientBasicInfo> userId2ClientInfo;
    public double eloScore;
    public int arenaId;
    public java.util.Map<Long, ImGameLevel.UserGameLevel> userId2Level;
    /**
     * Defaults to the library's shared empty long array; mergeFrom always allocates a new array
     * before adding.
     */
    public long[] skipUser;
    public int matchType;


    public GameMatchInfo() {
      clear();
    }

    public GameMatchInfo clear() {
      team = null;
      userId2ClientSeq = null;
      matchTs = 0L;
      userId2Gender = null;
      matchAi = false;
      userId2ClientInfo = null;
      eloScore = 0D;
      arenaId = 0;
      userId2Level = null;
      skipUser = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
      matchType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (team != null) {
        output.writeMessage(1, team);
      }
      if (this.userId2ClientSeq != null) {
        InternalNano
            .serializeMapField(output, this.userId2ClientSeq, 2, 3, 9);
      }
      if (this.matchTs != 0L) {
        output.writeInt64(3, this.matchTs);
      }
      if (this.userId2Gender != null) {
        InternalNano
            .serializeMapField(output, this.userId2Gender, 4, 3, 14);
      }
      if (this.matchAi != false) {
        output.writeBool(5, this.matchAi);
      }
      if (this.userId2ClientInfo != null) {
        InternalNano
            .serializeMapField(output, this.userId2ClientInfo, 6, 3, 11);
      }
      // Compares raw bit patterns, so -0.0, whose bits differ from 0.0, is still written, and so
      // is NaN; only a positive zero is dropped.
      if (Double.doubleToLongBits(this.eloScore)
          != Double.doubleToLongBits(0D)) {
        output.writeDouble(7, this.eloScore);
      }
      if (this.arenaId != 0) {
        output.writeInt32(8, this.arenaId);
      }
      if (this.userId2Level != null) {
        InternalNano
            .serializeMapField(output, this.userId2Level, 9, 3, 11);
      }
      // skipUser is written unpacked, one tag 80 per element, though mergeFrom also accepts the
      // packed form under tag 82.
      if (this.skipUser != null && this.skipUser.length > 0) {
        for (int i = 0; i < this.skipUser.length; i++) {
          output.writeInt64(10, this.skipUser[i]);
        }
      }
      if (this.matchType != 0) {
        output.writeInt32(11, this.matchType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (team != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, team);
      }
      if (this.userId2ClientSeq != null) {
        size += InternalNano.computeMapFieldSize(this.userId2ClientSeq, 2, 3, 9);
      }
      if (this.matchTs != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.matchTs);
      }
      if (this.userId2Gender != null) {
        size += InternalNano.computeMapFieldSize(this.userId2Gender, 4, 3, 14);
      }
      if (this.matchAi != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.matchAi);
      }
      if (this.userId2ClientInfo != null) {
        size += InternalNano.computeMapFieldSize(this.userId2ClientInfo, 6, 3, 11);
      }
      if (Double.doubleToLongBits(this.eloScore)
          != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano
            .computeDoubleSize(7, this.eloScore);
      }
      if (this.arenaId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.arenaId);
      }
      if (this.userId2Level != null) {
        size += InternalNano.computeMapFieldSize(this.userId2Level, 9, 3, 11);
      }
      // Each element costs its varint plus one tag byte, since tag 80 fits in a single byte.
      // Example: {5, 300} gives 1 + 2 data bytes and 2 tag bytes, 5 in all; a negative id costs 10
      // data bytes.
      if (this.skipUser != null && this.skipUser.length > 0) {
        int dataCount = 0;
        int dataSize = dataCount;
        for (int i = 0; i < this.skipUser.length; i++) {
          long element = this.skipUser[i];
          dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(element);
          dataCount++;
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (this.matchType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, this.matchType);
      }
      return size;
    }

    @SuppressWarnings("unchecked")
    @Override
    public GameMatchInfo mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // One factory serves all four map fields in this call.
      MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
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
            if (team == null) {
              team = new ImGameBasic.Team();
            }
            input.readMessage(team);
            break;
          }
          case 18: {
            // Key tag 8 is field 1 as a varint and value tag 18 is field 2 as a string.
            this.userId2ClientSeq = InternalNano
                .<Long, String>mergeMapEntry(input, this.userId2ClientSeq, _mapFactory, 3, 9, null, 8, 18);
            break;
          }
          case 24: {
            this.matchTs = input.readInt64();
            break;
          }
          case 34: {
            // Entry value tag 16 is field 2 as a varint, matching the integer value type.
            this.userId2Gender = InternalNano
                .<Long, Integer>mergeMapEntry(input, this.userId2Gender, _mapFactory, 3, 14, null, 8, 16);
            break;
          }
          case 40: {
            this.matchAi = input.readBool();
            break;
          }
          case 50: {
            this.userId2ClientInfo = InternalNano
                .<Long, ImGameBasic.UserClientBasicInfo>mergeMapEntry(input, this.userId2ClientInfo, _mapFactory,
                    3, 11, new ImGameBasic.UserClientBasicInfo(), 8, 18);
            break;
          }
          // 57 is field 7 with wire type 1, a fixed eight-byte double.
          case 57: {
            this.eloScore = input.readDouble();
            break;
          }
          case 64: {
            this.arenaId = input.readInt32();
            break;
          }
          case 74: {
            // Each level value is read into a new UserGameLevel, and a repeated user id replaces
            // the earlier entry.
            this.userId2Level = InternalNano
                .<Long, ImGameLevel.UserGameLevel>mergeMapEntry(input, this.userId2Level, _mapFactory, 3, 11,
                    new ImGameLevel.UserGameLevel(), 8, 18);
            break;
          }
          // Unpacked run of tag 80 values appended to skipUser in the same way as the message
          // lists, the last value read without readTag.
          case 80: {
            final int skipUserLength = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
            int i = skipUser == null ? 0 : skipUser.length;
            long[] newArray = new long[i + skipUserLength];
            if (i != 0) {
              System.arraycopy(skipUser, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readInt64();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt64();
            skipUser = newArray;
            break;
          }
          // Packed form: one length-delimited record holding back-to-back varints. The limit
          // confines reads to that record, a first pass counts elements and rewinds, and the
          // second pass appends them. Example: a 3-byte record holding 1 and 300 counts 2
          // elements.
          case 82: {
            int length = input.readRawVarint32();
            int oldLimit = input.pushLimit(length);

            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);

            // Second pass to read all repeated elements.
            int skipUserLength = skipUser == null ? 0 : skipUser.length;
            long[] newArray = new long[skipUserLength + arrayLength];
            if (skipUserLength != 0) {
              System.arraycopy(skipUser, 0, newArray, 0, skipUserLength);
            }
            while (input.getBytesUntilLimit() > 0) {
              newArray[skipUserLength++] = input.readInt64();
            }
            skipUser = newArray;

            // Restores the enclosing limit; without it later tags of this message would be cut off
            // at the packed record's end.
            input.popLimit(oldLimit);

            break;
          }
          case 88: {
            this.matchType = input.readInt32();
            break;
          }
        }
      }
    }

    public static GameMatchInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameMatchInfo(), data);
    }

    public static GameMatchInfo parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new GameMatchInfo().mergeFrom(input);
    }
  }

  /**
   * Per-room record: a room id, a float score, an int round count, two maps keyed by int (float
   * values in roundInfo, int values in roundCoin) and an int64 update time.
   */
  final class UserGameRecord extends MessageNano {

    private static volatile UserGameRecord[] _emptyArray;

    public static UserGameRecord[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserGameRecord[0];
          }
        }
      }
      return _emptyArray;
    }

    public String roomId;
    public float score;
    public int maxRound;
    public java.util.Map<Integer, Float> roundInfo;
    public java.util.Map<Integer, Integer> roundCoin;
    public long updateTime;

    public UserGameRecord() {
      clear();
    }

    public UserGameRecord clear() {
      roomId = "";
      score = 0F;
      maxRound = 0;
      roundInfo = null;
      roundCoin = null;
      updateTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.roomId.equals("")) {
        output.writeString(1, this.roomId);
      }
      // Same bit comparison as for doubles: -0.0f is written, and only +0.0f is omitted.
      if (Float.floatToIntBits(this.score)
          != Float.floatToIntBits(0F)) {
        output.writeFloat(2, this.score);
      }
      if (this.maxRound != 0) {
        output.writeInt32(3, this.maxRound);
      }
      if (this.roundInfo != null) {
        // Type codes 5 and 2 match the Integer keys and Float values; each entry is its own field
        // 4 record.
        InternalNano
            .serializeMapField(output, this.roundInfo, 4, 5, 2);
      }
      if (this.roundCoin != null) {
        InternalNano
            .serializeMapField(output, this.roundCoin, 5, 5, 5);
      }
      if (this.updateTime != 0L) {
        output.writeInt64(6, this.updateTime);
      }
      super.writeTo(output);
    }

    /**
     * Example: roomId "r1" and score 1.5f give 1 + 1 + 2 string bytes and 1 + 4 float bytes, 9 in
     * all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
      }
      if (Float.floatToIntBits(this.score)
          != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(2, this.score);
      }
      if (this.maxRound != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.maxRound);
      }
      if (this.roundInfo != null) {
        size += InternalNano.computeMapFieldSize(this.roundInfo, 4, 5, 2);
      }
      if (this.roundCoin != null) {
        size += InternalNano.computeMapFieldSize(this.roundCoin, 5, 5, 5);
      }
      if (this.updateTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.updateTime);
      }
      return size;
    }

    @SuppressWarnings("unchecked")
    @Override
    public UserGameRecord mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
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
            this.roomId = input.readString();
            break;
          }
          // 21 is field 2 with wire type 5, a fixed four-byte float.
          case 21: {
            this.score = input.readFloat();
            break;
          }
          case 24: {
            this.maxRound = input.readInt32();
            break;
          }
          case 34: {
            // Key tag 8 is field 1 as a varint and value tag 21 is field 2 as a fixed32 float.
            this.roundInfo = InternalNano
                .<Integer, Float>mergeMapEntry(input, this.roundInfo, _mapFactory, 5, 2, null, 8, 21);
            break;
          }
          case 42: {
            // Both key and value are varints, so the value tag is 16.
            this.roundCoin = InternalNano
                .<Integer, Integer>mergeMapEntry(input, this.roundCoin, _mapFactory, 5, 5, null, 8, 16);
            break;
          }
          case 48: {
            this.updateTime = input.readInt64();
            break;
          }
        }
      }
    }

    public static UserGameRecord parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserGameRecord(), data);
    }

    public static UserGameRecord parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new UserGameRecord().mergeFrom(input);
    }
  }

  /**
   * Chat room row: an int64 room id (field 1), a name (field 3), a list of users (field 4), an int
   * count (5) and two int64 times (6 and 7). No field 2 is read or written, so a field 2 on the
   * wire falls through to the skip branch.
   */
  final class ChatRoom extends MessageNano {

    private static volatile ChatRoom[] _emptyArray;

    public static ChatRoom[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChatRoom[0];
          }
        }
      }
      return _emptyArray;
    }

    public long roomId;
    public String name;
    public ImBasic.User[] user;
    public int maxMemberCountHistory;
    public long createTime;
    public long updateTime;

    public ChatRoom() {
      clear();
    }

    public ChatRoom clear() {
      roomId = 0L;
      name = "";
      user = ImBasic.User.emptyArray();
      maxMemberCountHistory = 0;
      createTime = 0L;
      updateTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.roomId != 0L) {
        output.writeInt64(1, this.roomId);
      }
      if (!this.name.equals("")) {
        output.writeString(3, this.name);
      }
      // Users are written in array order; a null slot is left out, so the decoded array is shorter
      // and later indices shift down.
      if (user != null && user.length > 0) {
        for (int i = 0; i < user.length; i++) {
          ImBasic.User element = user[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (this.maxMemberCountHistory != 0) {
        output.writeInt32(5, this.maxMemberCountHistory);
      }
      if (this.createTime != 0L) {
        output.writeInt64(6, this.createTime);
      }
      if (this.updateTime != 0L) {
        output.writeInt64(7, this.updateTime);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.roomId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.roomId);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
      }
      if (user != null && user.length > 0) {
        for (int i = 0; i < user.length; i++) {
          ImBasic.User element = user[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (this.maxMemberCountHistory != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(5, this.maxMemberCountHistory);
      }
      if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.createTime);
      }
      if (this.updateTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.updateTime);
      }
      return size;
    }

    @Override
    public ChatRoom mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
            this.roomId = input.readInt64();
            break;
          }
          case 26: {
            this.name = input.readString();
            break;
          }
          // Tag 34 is field 4; parsed users are appended after any already held.
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = user == null ? 0 : user.length;
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(user, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            user = newArray;
            break;
          }
          case 40: {
            this.maxMemberCountHistory = input.readInt32();
            break;
          }
          case 48: {
            this.createTime = input.readInt64();
            break;
          }
          case 56: {
            this.updateTime = input.readInt64();
            break;
          }
        }
      }
    }

    public static ChatRoom parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ChatRoom(), data);
    }

    public static ChatRoom parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new ChatRoom().mergeFrom(input);
    }
  }

  /**
   * Aggregate statistics: int counters, a list of ints in latestResult (field 5), a long update
   * time, a double playHot, and a map from string keys to ImGameAchievement.AchievementItemExt
   * (field 14). latestResult is written unpacked but read in both unpacked and packed form.
   */
  final class UserGameStat extends MessageNano {

    private static volatile UserGameStat[] _emptyArray;

    public static UserGameStat[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserGameStat[0];
          }
        }
      }
      return _emptyArray;
    }

    public int playCount;
    public int winCount;
    public int drawCount;
    public int loseCount;
    public int[] latestResult;
    public int winStreakCount;
    public long lastUpdateTime;
    public double playHot;
    public int money;
    public int level;
    public int currDayPlayCount;
    public int maxWinStreakCount;
    public int playDuration;
    public java.util.Map<String, ImGameAchievement.AchievementItemExt> achievementItemExt;

    public UserGameStat() {
      clear();
    }

    public UserGameStat clear() {
      playCount = 0;
      winCount = 0;
      drawCount = 0;
      loseCount = 0;
      // Starts as the library's shared empty int array; merges always build a new array rather
      // than writing into it.
      latestResult = WireFormatNano.EMPTY_INT_ARRAY;
      winStreakCount = 0;
      lastUpdateTime = 0L;
      playHot = 0D;
      money = 0;
      level = 0;
      currDayPlayCount = 0;
      maxWinStreakCount = 0;
      playDuration = 0;
      achievementItemExt = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.playCount != 0) {
        output.writeInt32(1, this.playCount);
      }
      if (this.winCount != 0) {
        output.writeInt32(2, this.winCount);
      }
      if (this.drawCount != 0) {
        output.writeInt32(3, this.drawCount);
      }
      if (this.loseCount != 0) {
        output.writeInt32(4, this.loseCount);
      }
      // One tag 40 and one varint per element, zeros included, since the non-default test applies
      // to the array as a whole; negative values take ten bytes each.
      if (this.latestResult != null && this.latestResult.length > 0) {
        for (int i = 0; i < this.latestResult.length; i++) {
          output.writeInt32(5, this.latestResult[i]);
        }
      }
      if (this.winStreakCount != 0) {
        output.writeInt32(6, this.winStreakCount);
      }
      if (this.lastUpdateTime != 0L) {
        output.writeInt64(7, this.lastUpdateTime);
      }
      if (Double.doubleToLongBits(this.playHot)
          != Double.doubleToLongBits(0D)) {
        output.writeDouble(8, this.playHot);
      }
      if (this.money != 0) {
        output.writeInt32(9, this.money);
      }
      if (this.level != 0) {
        output.writeInt32(10, this.level);
      }
      if (this.currDayPlayCount != 0) {
        output.writeInt32(11, this.currDayPlayCount);
      }
      if (this.maxWinStreakCount != 0) {
        output.writeInt32(12, this.maxWinStreakCount);
      }
      if (this.playDuration != 0) {
        output.writeInt32(13, this.playDuration);
      }
      if (this.achievementItemExt != null) {
        InternalNano
            .serializeMapField(output, this.achievementItemExt, 14, 9, 11);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.playCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.playCount);
      }
      if (this.winCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.winCount);
      }
      if (this.drawCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.drawCount);
      }
      if (this.loseCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.loseCount);
      }
      // Example: {0, 1, 2} costs 3 data bytes plus 3 tag bytes, 6 in all.
      if (this.latestResult != null && this.latestResult.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.latestResult.length; i++) {
          int element = this.latestResult[i];
          dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 1 * this.latestResult.length;
      }
      if (this.winStreakCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.winStreakCount);
      }
      if (this.lastUpdateTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.lastUpdateTime);
      }
      if (Double.doubleToLongBits(this.playHot)
          != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(8, this.playHot);
      }
      if (this.money != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.money);
      }
      if (this.level != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.level);
      }
      if (this.currDayPlayCount != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(11, this.currDayPlayCount);
      }
      if (this.maxWinStreakCount != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(12, this.maxWinStreakCount);
      }
      if (this.playDuration != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(13, this.playDuration);
      }
      // Keys use type code 9 for strings and values code 11 for messages.
      if (this.achievementItemExt != null) {
        size += InternalNano.computeMapFieldSize(this.achievementItemExt, 14, 9, 11);
      }
      return size;
    }

    @SuppressWarnings("unchecked")
    @Override
    public UserGameStat mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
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
            this.playCount = input.readInt32();
            break;
          }
          case 16: {
            this.winCount = input.readInt32();
            break;
          }
          case 24: {
            this.drawCount = input.readInt32();
            break;
          }
          case 32: {
            this.loseCount = input.readInt32();
            break;
          }
          // Unpacked run of tag 40 values. Unlike the other lists, this case collects the run into
          // its own array first, then joins it with the held values.
          case 40: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
            int[] newArray = new int[arrayLength];
            int i = 0;
            int j = 0;
            while (i < arrayLength) {
              if (i != 0) {
                input.readTag();
              }
              int value = input.readInt32();
              newArray[j++] = value;
              i++;
            }
            // When nothing was held, the run's array becomes latestResult directly; otherwise both
            // are copied into one array of offset + j. Example: 2 held and 3 read give 5 elements,
            // the new ones at indices 2 to 4.
            if (j != 0) {
              int offset = this.latestResult == null ? 0 : this.latestResult.length;
              if (offset == 0 && j == newArray.length) {
                this.latestResult = newArray;
              } else {
                int[] mergedArray = new int[offset + j];
                if (offset != 0) {
                  System.arraycopy(this.latestResult, 0, mergedArray, 0, offset);
                }
                System.arraycopy(newArray, 0, mergedArray, offset, j);
                this.latestResult = mergedArray;
              }
            }
            break;
          }
          // Packed form under tag 42 (field 5, length-delimited), counted in a first pass and
          // appended in a second.
          case 42: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);

            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            // An empty packed record leaves latestResult as it was; the position has not moved, so
            // no rewind is needed.
            if (arrayLength != 0) {
              input.rewindToPosition(startPos);
              int i = this.latestResult == null ? 0 : this.latestResult.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.latestResult, 0, newArray, 0, i);
              }
              while (input.getBytesUntilLimit() > 0) {
                newArray[i++] = input.readInt32();
              }
              this.latestResult = newArray;
            }
            // Restores the outer limit for the rest of this message.
            input.popLimit(limit);
            break;
          }
          case 48: {
            this.winStreakCount = input.readInt32();
            break;
          }
          case 56: {
            this.lastUpdateTime = input.readInt64();
            break;
          }
          // 65 is field 8 with wire type 1, an eight-byte double.
          case 65: {
            this.playHot = input.readDouble();
            break;
          }
          case 72: {
            this.money = input.readInt32();
            break;
          }
          case 80: {
            this.level = input.readInt32();
            break;
          }
          case 88: {
            this.currDayPlayCount = input.readInt32();
            break;
          }
          case 96: {
            this.maxWinStreakCount = input.readInt32();
            break;
          }
          case 104: {
            this.playDuration = input.readInt32();
            break;
          }
          case 114: {
            // Keys are strings, so the key tag is 10 (field 1 length-delimited); each value is
            // read into a fresh AchievementItemExt, and a repeated key replaces the earlier entry.
            this.achievementItemExt = InternalNano
                .<String, ImGameAchievement.AchievementItemExt>mergeMapEntry(input, this.achievementItemExt, _mapFactory, 9, 11, new ImGameAchievement.AchievementItemExt(), 10, 18);
            break;
          }
        }
      }
    }

    public static UserGameStat parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserGameStat(), data);
    }

    public static UserGameStat parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new UserGameStat().mergeFrom(input);
    }
  }

  /**
   * Four int counters (fields 1 to 4) and a room id string (field 5); counters of 0 are not
   * written.
   */
  final class UserVSUserStat extends MessageNano {

    private static volatile UserVSUserStat[] _emptyArray;

    public static UserVSUserStat[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserVSUserStat[0];
          }
        }
      }
      return _emptyArray;
    }

    public int playCount;
    public int winCount;
    public int drawCount;
    public int loseCount;
    public String lastRoomId;

    public UserVSUserStat() {
      clear();
    }

    public UserVSUserStat clear() {
      playCount = 0;
      winCount = 0;
      drawCount = 0;
      loseCount = 0;
      lastRoomId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.playCount != 0) {
        output.writeInt32(1, this.playCount);
      }
      if (this.winCount != 0) {
        output.writeInt32(2, this.winCount);
      }
      if (this.drawCount != 0) {
        output.writeInt32(3, this.drawCount);
      }
      if (this.loseCount != 0) {
        output.writeInt32(4, this.loseCount);
      }
      if (!this.lastRoomId.equals("")) {
        output.writeString(5, this.lastRoomId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.playCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.playCount);
      }
      if (this.winCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.winCount);
      }
      if (this.drawCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.drawCount);
      }
      if (this.loseCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.loseCount);
      }
      if (!this.lastRoomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.lastRoomId);
      }
      return size;
    }

    @Override
    public UserVSUserStat mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // 42 is field 5 as a string; the counter tags 8 to 32 step by 8 because each next field
      // number adds 8 to a varint tag.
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
            this.playCount = input.readInt32();
            break;
          }
          case 16: {
            this.winCount = input.readInt32();
            break;
          }
          case 24: {
            this.drawCount = input.readInt32();
            break;
          }
          case 32: {
            this.loseCount = input.readInt32();
            break;
          }
          case 42: {
            this.lastRoomId = input.readString();
            break;
          }
        }
      }
    }

    public static UserVSUserStat parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserVSUserStat(), data);
    }

    public static UserVSUserStat parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new UserVSUserStat().mergeFrom(input);
    }
  }

  /**
   * Invite record: a user and a robot user (fields 1 and 2), game and room ids, an int64 start
   * time, an int call type, a payload string and a list of target users (field 8).
   */
  final class GameInviteRecord extends MessageNano {

    private static volatile GameInviteRecord[] _emptyArray;

    public static GameInviteRecord[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameInviteRecord[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImBasic.User user;
    public ImBasic.User robot;
    public String gameId;
    public String roomId;
    public long startTime;
    public int callType;
    public String payload;
    public ImBasic.User[] target;

    public GameInviteRecord() {
      clear();
    }

    public GameInviteRecord clear() {
      user = null;
      robot = null;
      gameId = "";
      roomId = "";
      startTime = 0L;
      callType = 0;
      payload = "";
      target = ImBasic.User.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (this.robot != null) {
        output.writeMessage(2, this.robot);
      }
      if (!this.gameId.equals("")) {
        output.writeString(3, this.gameId);
      }
      if (!this.roomId.equals("")) {
        output.writeString(4, this.roomId);
      }
      if (this.startTime != 0L) {
        output.writeInt64(5, this.startTime);
      }
      if (this.callType != 0) {
        output.writeInt32(6, this.callType);
      }
      // payload is stored and written as a string, with no parsing or check here.
      if (!this.payload.equals("")) {
        output.writeString(7, this.payload);
      }
      if (this.target != null && this.target.length > 0) {
        for (int i = 0; i < this.target.length; i++) {
          ImBasic.User element = this.target[i];
          if (element != null) {
            output.writeMessage(8, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      if (this.robot != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.robot);
      }
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.roomId);
      }
      if (this.startTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.startTime);
      }
      if (this.callType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.callType);
      }
      if (!this.payload.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.payload);
      }
      if (this.target != null && this.target.length > 0) {
        for (int i = 0; i < this.target.length; i++) {
          ImBasic.User element = this.target[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, element);
          }
        }
      }
      return size;
    }

    @Override
    public GameInviteRecord mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Tags 10 and 18 merge into existing user and robot instances; 40 and 48 are the varint
      // fields 5 and 6.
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
            if (user == null) {
              user = new ImBasic.User();
            }
            input.readMessage(user);
            break;
          }
          case 18: {
            if (robot == null) {
              robot = new ImBasic.User();
            }
            input.readMessage(robot);
            break;
          }
          case 26: {
            this.gameId = input.readString();
            break;
          }
          case 34: {
            this.roomId = input.readString();
            break;
          }
          case 40: {
            this.startTime = input.readInt64();
            break;
          }
          case 48: {
            this.callType = input.readInt32();
            break;
          }
          case 58: {
            this.payload = input.readString();
            break;
          }
          // Tag 66 is field 8 length-delimited; targets are appended after any already held.
          case 66: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
            int i = target == null ? 0 : target.length;
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(target, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            target = newArray;
            break;
          }
        }
      }
    }

    public static GameInviteRecord parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameInviteRecord(), data);
    }

    public static GameInviteRecord parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new GameInviteRecord().mergeFrom(input);
    }
  }

  /**
   * Holds a game id, room id, int match type and a list of GameMatchInfo records (field 4), each
   * with its own maps and lists encoded inside its length-prefixed record.
   */
  final class GameMatchAiRealTime extends MessageNano {

    private static volatile GameMatchAiRealTime[] _emptyArray;

    public static GameMatchAiRealTime[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameMatchAiRealTime[0];
          }
        }
      }
      return _emptyArray;
    }

    public String gameId;
    public String roomId;
    public int matchType;
    public GameMatchInfo[] gameMatchInfo;

    public GameMatchAiRealTime() {
      clear();
    }

    public GameMatchAiRealTime clear() {
      gameId = "";
      roomId = "";
      matchType = 0;
      gameMatchInfo = GameMatchInfo.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        output.writeString(2, this.roomId);
      }
      if (this.matchType != 0) {
        output.writeInt32(3, this.matchType);
      }
      if (gameMatchInfo != null && gameMatchInfo.length > 0) {
        for (int i = 0; i < gameMatchInfo.length; i++) {
          GameMatchInfo element = gameMatchInfo[i];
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
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
      }
      if (this.matchType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.matchType);
      }
      // Each GameMatchInfo size is computed here and cached on it, and writeTo uses that cached
      // size as the length prefix.
      if (gameMatchInfo != null && gameMatchInfo.length > 0) {
        for (int i = 0; i < gameMatchInfo.length; i++) {
          GameMatchInfo element = gameMatchInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      return size;
    }

    @Override
    public GameMatchAiRealTime mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
          case 24: {
            this.matchType = input.readInt32();
            break;
          }
          // Appends parsed GameMatchInfo records; each is a fresh instance, so maps inside earlier
          // records are not merged with new ones.
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = gameMatchInfo == null ? 0 : gameMatchInfo.length;
            GameMatchInfo[] newArray = new GameMatchInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(gameMatchInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new GameMatchInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GameMatchInfo();
            input.readMessage(newArray[i]);
            gameMatchInfo = newArray;
            break;
          }
        }
      }
    }

    public static GameMatchAiRealTime parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameMatchAiRealTime(), data);
    }

    public static GameMatchAiRealTime parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new GameMatchAiRealTime().mergeFrom(input);
    }
  }

  /**
   * Match record: a user, a game id, an int64 start time, two maps keyed by long user ids, two
   * single teams (myTeam and enemy), a match type and an arena id.
   */
  final class GameMatchRecord extends MessageNano {

    private static volatile GameMatchRecord[] _emptyArray;

    public static GameMatchRecord[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameMatchRecord[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImBasic.User user;
    public String gameId;
    public long startTime;
    public java.util.Map<Long, String> userId2ClientSeq;
    public ImGameBasic.Team myTeam;
    public ImGameBasic.Team enemy;
    public int matchType;
    public java.util.Map<Long, ImGameBasic.UserClientBasicInfo> userId2ClientInfo;
    public int arenaId;

    public GameMatchRecord() {
      clear();
    }

    public GameMatchRecord clear() {
      user = null;
      gameId = "";
      startTime = 0L;
      userId2ClientSeq = null;
      myTeam = null;
      enemy = null;
      matchType = 0;
      userId2ClientInfo = null;
      arenaId = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (user != null) {
        output.writeMessage(1, user);
      }
      if (!this.gameId.equals("")) {
        output.writeString(2, this.gameId);
      }
      if (this.startTime != 0L) {
        output.writeInt64(3, this.startTime);
      }
      if (this.userId2ClientSeq != null) {
        InternalNano
            .serializeMapField(output, this.userId2ClientSeq, 4, 3, 9);
      }
      if (myTeam != null) {
        output.writeMessage(5, myTeam);
      }
      // enemy here is a single team, unlike the repeated enemy of GameMatchResultInfo; a second
      // field 6 record merges into it.
      if (enemy != null) {
        output.writeMessage(6, enemy);
      }
      if (this.matchType != 0) {
        output.writeInt32(7, this.matchType);
      }
      if (this.userId2ClientInfo != null) {
        InternalNano
            .serializeMapField(output, this.userId2ClientInfo, 8, 3, 11);
      }
      if (this.arenaId != 0) {
        output.writeInt32(9, this.arenaId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, user);
      }
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
      }
      if (this.startTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.startTime);
      }
      if (this.userId2ClientSeq != null) {
        size += InternalNano.computeMapFieldSize(this.userId2ClientSeq, 4, 3, 9);
      }
      if (myTeam != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, myTeam);
      }
      if (enemy != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, enemy);
      }
      if (this.matchType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.matchType);
      }
      if (this.userId2ClientInfo != null) {
        size += InternalNano.computeMapFieldSize(this.userId2ClientInfo, 8, 3, 11);
      }
      if (this.arenaId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.arenaId);
      }
      return size;
    }

    @SuppressWarnings("unchecked")
    @Override
    public GameMatchRecord mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // The two map fields share this factory; tags 34 and 66 each carry one entry per occurrence.
      MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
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
            if (user == null) {
              user = new ImBasic.User();
            }
            input.readMessage(user);
            break;
          }
          case 18: {
            this.gameId = input.readString();
            break;
          }
          case 24: {
            this.startTime = input.readInt64();
            break;
          }
          case 34: {
            this.userId2ClientSeq = InternalNano
                .<Long, String>mergeMapEntry(input, this.userId2ClientSeq, _mapFactory, 3, 9, null, 8, 18);
            break;
          }
          case 42: {
            if (myTeam == null) {
              myTeam = new ImGameBasic.Team();
            }
            input.readMessage(myTeam);
            break;
          }
          case 50: {
            if (enemy == null) {
              enemy = new ImGameBasic.Team();
            }
            input.readMessage(enemy);
            break;
          }
          case 56: {
            this.matchType = input.readInt32();
            break;
          }
          case 66: {
            this.userId2ClientInfo = InternalNano
                .<Long, ImGameBasic.UserClientBasicInfo>mergeMapEntry(input, this.userId2ClientInfo, _mapFactory,
                    3, 11, new ImGameBasic.UserClientBasicInfo(), 8, 18);
            break;
          }
          case 72: {
            this.arenaId = input.readInt32();
            break;
          }
        }
      }
    }

    public static GameMatchRecord parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameMatchRecord(), data);
    }

    public static GameMatchRecord parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new GameMatchRecord().mergeFrom(input);
    }
  }

  /**
   * Single-field message: a room id string in field 1, omitted when empty, so an empty record
   * encodes to zero bytes.
   */
  final class UserLinkMicStatus extends MessageNano {

    private static volatile UserLinkMicStatus[] _emptyArray;

    public static UserLinkMicStatus[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserLinkMicStatus[0];
          }
        }
      }
      return _emptyArray;
    }

    public String roomId;

    public UserLinkMicStatus() {
      clear();
    }

    public UserLinkMicStatus clear() {
      roomId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.roomId.equals("")) {
        output.writeString(1, this.roomId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
      }
      return size;
    }

    @Override
    public UserLinkMicStatus mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
            this.roomId = input.readString();
            break;
          }
        }
      }
    }

    public static UserLinkMicStatus parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserLinkMicStatus(), data);
    }

    public static UserLinkMicStatus parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new UserLinkMicStatus().mergeFrom(input);
    }
  }

  /**
   * A user's room state: an int status and four strings for game, room, client sequence and team
   * ids.
   */
  final class UserGameRoom extends MessageNano {

    private static volatile UserGameRoom[] _emptyArray;

    public static UserGameRoom[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserGameRoom[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * status is a plain int and is not checked against these codes; INVALID is 0 and so is never
     * written.
     */
    public static final int INVALID = 0;
    public static final int IN_MATCHING = 1;
    public static final int IN_GAME = 2;
    public static final int FINISHED = 3;

    public int status;
    public String gameId;
    public String roomId;
    public String clientSeq;
    public String teamId;

    public UserGameRoom() {
      clear();
    }

    public UserGameRoom clear() {
      status = 0;
      gameId = "";
      roomId = "";
      clientSeq = "";
      teamId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.status != 0) {
        output.writeInt32(1, this.status);
      }
      if (!this.gameId.equals("")) {
        output.writeString(2, this.gameId);
      }
      if (!this.roomId.equals("")) {
        output.writeString(3, this.roomId);
      }
      if (!this.clientSeq.equals("")) {
        output.writeString(4, this.clientSeq);
      }
      if (!this.teamId.equals("")) {
        output.writeString(5, this.teamId);
      }
      super.writeTo(output);
    }

    /**
     * Example: status 2 and roomId "r" give 2 bytes plus 1 + 1 + 1 bytes, 5 in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
      }
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
      }
      if (!this.clientSeq.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.clientSeq);
      }
      if (!this.teamId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.teamId);
      }
      return size;
    }

    @Override
    public UserGameRoom mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
            this.status = input.readInt32();
            break;
          }
          case 18: {
            this.gameId = input.readString();
            break;
          }
          case 26: {
            this.roomId = input.readString();
            break;
          }
          case 34: {
            this.clientSeq = input.readString();
            break;
          }
          case 42: {
            this.teamId = input.readString();
            break;
          }
        }
      }
    }

    public static UserGameRoom parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserGameRoom(), data);
    }

    public static UserGameRoom parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new UserGameRoom().mergeFrom(input);
    }
  }

  /**
   * Link-mic room: version, room id, three user lists (user, invitee and readyUsers in fields 3, 4
   * and 7), status and type ints, an engine type, a list of play URL strings (field 10) and int64
   * create, begin and end times plus an inviter uid.
   */
  final class LinkMicRoom extends MessageNano {

    private static volatile LinkMicRoom[] _emptyArray;

    public static LinkMicRoom[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LinkMicRoom[0];
          }
        }
      }
      return _emptyArray;
    }

    public int version;
    public String roomId;
    public ImBasic.User[] user;
    public ImBasic.User[] invitee;
    public int status;
    public long createTime;
    public ImBasic.User[] readyUsers;
    public int type;
    public int engineType;
    /**
     * Defaults to the library's shared empty string array; null elements are skipped on write.
     */
    public String[] playUrl;
    public long beginTime;
    public long endTime;
    public long inviterUid;

    public LinkMicRoom() {
      clear();
    }

    public LinkMicRoom clear() {
      version = 0;
      roomId = "";
      user = ImBasic.User.emptyArray();
      invitee = ImBasic.User.emptyArray();
      status = 0;
      createTime = 0L;
      readyUsers = ImBasic.User.emptyArray();
      type = 0;
      engineType = 0;
      playUrl = WireFormatNano.EMPTY_STRING_ARRAY;
      beginTime = 0L;
      endTime = 0L;
      inviterUid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.version != 0) {
        output.writeInt32(1, this.version);
      }
      if (!this.roomId.equals("")) {
        output.writeString(2, this.roomId);
      }
      if (user != null && user.length > 0) {
        for (int i = 0; i < user.length; i++) {
          ImBasic.User element = user[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (invitee != null && invitee.length > 0) {
        for (int i = 0; i < invitee.length; i++) {
          ImBasic.User element = invitee[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (this.status != 0) {
        output.writeInt32(5, this.status);
      }
      if (this.createTime != 0L) {
        output.writeInt64(6, this.createTime);
      }
      if (readyUsers != null && readyUsers.length > 0) {
        for (int i = 0; i < readyUsers.length; i++) {
          ImBasic.User element = readyUsers[i];
          if (element != null) {
            output.writeMessage(7, element);
          }
        }
      }
      if (this.type != 0) {
        output.writeInt32(8, this.type);
      }
      if (this.engineType != 0) {
        output.writeInt32(9, this.engineType);
      }
      if (playUrl != null && playUrl.length > 0) {
        for (int i = 0; i < playUrl.length; i++) {
          String element = playUrl[i];
          if (element != null) {
            output.writeString(10, element);
          }
        }
      }
      if (this.beginTime != 0L) {
        output.writeInt64(11, this.beginTime);
      }
      if (this.endTime != 0L) {
        output.writeInt64(12, this.endTime);
      }
      if (this.inviterUid != 0L) {
        output.writeInt64(13, this.inviterUid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.version != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.version);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
      }
      if (user != null && user.length > 0) {
        for (int i = 0; i < user.length; i++) {
          ImBasic.User element = user[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (invitee != null && invitee.length > 0) {
        for (int i = 0; i < invitee.length; i++) {
          ImBasic.User element = invitee[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
      }
      if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.createTime);
      }
      if (readyUsers != null && readyUsers.length > 0) {
        for (int i = 0; i < readyUsers.length; i++) {
          ImBasic.User element = readyUsers[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, element);
          }
        }
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.type);
      }
      if (this.engineType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.engineType);
      }
      // Counts only non-null strings, matching writeTo. Example: {"ab", null} gives 1 tag + 1
      // length + 2 bytes = 4.
      if (playUrl != null && playUrl.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < playUrl.length; i++) {
          String element = playUrl[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (this.beginTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(11, this.beginTime);
      }
      if (this.endTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(12, this.endTime);
      }
      if (this.inviterUid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(13, this.inviterUid);
      }
      return size;
    }

    @Override
    public LinkMicRoom mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
            this.version = input.readInt32();
            break;
          }
          case 18: {
            this.roomId = input.readString();
            break;
          }
          // The three user lists use separate tags, 26, 34 and 58, each appended to its own array
          // with the run-and-last-element scheme.
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = user == null ? 0 : user.length;
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(user, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            user = newArray;
            break;
          }
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = invitee == null ? 0 : invitee.length;
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(invitee, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            invitee = newArray;
            break;
          }
          case 40: {
            this.status = input.readInt32();
            break;
          }
          case 48: {
            this.createTime = input.readInt64();
            break;
          }
          case 58: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
            int i = readyUsers == null ? 0 : readyUsers.length;
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(readyUsers, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            readyUsers = newArray;
            break;
          }
          case 64: {
            this.type = input.readInt32();
            break;
          }
          case 72: {
            this.engineType = input.readInt32();
            break;
          }
          // Strings repeat under tag 82 and are appended like the user lists, each decoded by
          // readString.
          case 82: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
            int i = playUrl == null ? 0 : playUrl.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(playUrl, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            playUrl = newArray;
            break;
          }
          case 88: {
            this.beginTime = input.readInt64();
            break;
          }
          case 96: {
            this.endTime = input.readInt64();
            break;
          }
          // 104 is field 13 as a varint, the last field this message reads.
          case 104: {
            this.inviterUid = input.readInt64();
            break;
          }
        }
      }
    }

    public static LinkMicRoom parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LinkMicRoom(), data);
    }

    public static LinkMicRoom parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new LinkMicRoom().mergeFrom(input);
    }
  }

  /**
   * Context of a game room: an int64 message id, two users p1 and p2, an int64 client sequence id
   * and an embedded invite message (field 5).
   */
  final class GameRoomContext extends MessageNano {

    private static volatile GameRoomContext[] _emptyArray;

    public static GameRoomContext[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameRoomContext[0];
          }
        }
      }
      return _emptyArray;
    }

    public long msgId;
    public ImBasic.User p1;
    public ImBasic.User p2;
    public long clientSeqId;
    public ImGameMessage.GameInviteMessage gameInviteMessage;

    public GameRoomContext() {
      clear();
    }

    public GameRoomContext clear() {
      msgId = 0L;
      p1 = null;
      p2 = null;
      clientSeqId = 0L;
      gameInviteMessage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.msgId != 0L) {
        output.writeInt64(1, this.msgId);
      }
      if (p1 != null) {
        output.writeMessage(2, p1);
      }
      if (p2 != null) {
        output.writeMessage(3, p2);
      }
      if (this.clientSeqId != 0L) {
        output.writeInt64(4, this.clientSeqId);
      }
      if (gameInviteMessage != null) {
        output.writeMessage(5, gameInviteMessage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.msgId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.msgId);
      }
      if (p1 != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, p1);
      }
      if (p2 != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, p2);
      }
      if (this.clientSeqId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.clientSeqId);
      }
      if (gameInviteMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, gameInviteMessage);
      }
      return size;
    }

    @Override
    public GameRoomContext mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Same layout as TeamBuildContext's parser, but with two users under tags 18 and 26 and the
      // invite message moved to tag 42.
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
            this.msgId = input.readInt64();
            break;
          }
          case 18: {
            if (p1 == null) {
              p1 = new ImBasic.User();
            }
            input.readMessage(p1);
            break;
          }
          case 26: {
            if (p2 == null) {
              p2 = new ImBasic.User();
            }
            input.readMessage(p2);
            break;
          }
          case 32: {
            this.clientSeqId = input.readInt64();
            break;
          }
          case 42: {
            if (gameInviteMessage == null) {
              gameInviteMessage = new ImGameMessage.GameInviteMessage();
            }
            input.readMessage(gameInviteMessage);
            break;
          }
        }
      }
    }

    public static GameRoomContext parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameRoomContext(), data);
    }

    public static GameRoomContext parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new GameRoomContext().mergeFrom(input);
    }
  }

  /**
   * Game room state with 26 fields numbered 1 to 9 and 11 to 27: ids, a GameRoomContext, a list of
   * teams, status, int and float lists, server address, results, several maps keyed by strings or
   * long user ids, an arena and ad data. No field 10 is read or written, so one on the wire is
   * skipped.
   */
  final class GameRoom extends MessageNano {

    private static volatile GameRoom[] _emptyArray;

    public static GameRoom[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameRoom[0];
          }
        }
      }
      return _emptyArray;
    }

    public int version;
    public String gameId;
    public String roomId;
    public GameRoomContext context;
    public ImGameBasic.Team[] team;
    public int status;
    /**
     * Written unpacked under tag 56; mergeFrom accepts both unpacked (56) and packed (58) forms.
     */
    public int[] readyUser;
    public String serverIp;
    public int serverPort;
    public int lastVictoryIndex;
    public long createTime;
    public int result;
    public String linkMicId;
    public long chatRoomId;
    /**
     * Written unpacked, one fixed four-byte float per element; read in packed (130) or unpacked
     * (133) form.
     */
    public float[] score;
    public ImGameStat.UserResults userResults;
    public long gameDuration;
    public java.util.Map<String, String> linkMicIds;
    public java.util.Map<String, Long> chatRoomIds;
    public java.util.Map<Long, ImGameBasic.UserClientBasicInfo> userId2ClientInfo;
    public int startFromWay;
    public ImGameArena.GameArena gameArena;
    public java.util.Map<Long, ImGameLevel.UserGameLevelChangeInfo> userId2LevelChangeInfo;
    public int linkMicEngineType;
    public java.util.Map<Long, ImGameAd.GameAdInfo> userId2GameAdInfo;
    public int matchType;

    public GameRoom() {
      clear();
    }

    /**
     * Lists go back to shared empty arrays and maps to null; score uses the library's empty float
     * array.
     */
    public GameRoom clear() {
      version = 0;
      gameId = "";
      roomId = "";
      context = null;
      team = ImGameBasic.Team.emptyArray();
      status = 0;
      readyUser = WireFormatNano.EMPTY_INT_ARRAY;
      serverIp = "";
      serverPort = 0;
      lastVictoryIndex = 0;
      createTime = 0L;
      result = 0;
      linkMicId = "";
      chatRoomId = 0L;
      score = WireFormatNano.EMPTY_FLOAT_ARRAY;
      userResults = null;
      gameDuration = 0L;
      linkMicIds = null;
      chatRoomIds = null;
      userId2ClientInfo = null;
      startFromWay = 0;
      gameArena = null;
      userId2LevelChangeInfo = null;
      linkMicEngineType = 0;
      userId2GameAdInfo = null;
      matchType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.version != 0) {
        output.writeInt32(1, this.version);
      }
      if (!this.gameId.equals("")) {
        output.writeString(2, this.gameId);
      }
      if (!this.roomId.equals("")) {
        output.writeString(3, this.roomId);
      }
      if (context != null) {
        output.writeMessage(4, context);
      }
      if (team != null && team.length > 0) {
        for (int i = 0; i < team.length; i++) {
          ImGameBasic.Team element = team[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      if (this.status != 0) {
        output.writeInt32(6, this.status);
      }
      // Each element is written even when it is 0, since the non-default test applies to the array
      // as a whole.
      if (readyUser != null && readyUser.length > 0) {
        for (int i = 0; i < readyUser.length; i++) {
          output.writeInt32(7, readyUser[i]);
        }
      }
      if (!this.serverIp.equals("")) {
        output.writeString(8, this.serverIp);
      }
      if (this.serverPort != 0) {
        output.writeInt32(9, this.serverPort);
      }
      if (this.lastVictoryIndex != 0) {
        output.writeInt32(11, this.lastVictoryIndex);
      }
      if (this.createTime != 0L) {
        output.writeInt64(12, this.createTime);
      }
      if (this.result != 0) {
        output.writeInt32(13, this.result);
      }
      if (!this.linkMicId.equals("")) {
        output.writeString(14, this.linkMicId);
      }
      if (this.chatRoomId != 0L) {
        output.writeInt64(15, this.chatRoomId);
      }
      // Floats get no per-element zero check, so every element, zeros included, survives a round
      // trip.
      if (score != null && score.length > 0) {
        for (int i = 0; i < score.length; i++) {
          output.writeFloat(16, score[i]);
        }
      }
      if (userResults != null) {
        output.writeMessage(17, userResults);
      }
      if (this.gameDuration != 0L) {
        output.writeInt64(18, this.gameDuration);
      }
      if (this.linkMicIds != null) {
        // Both key and value are strings (code 9); on read the entry key tag is 10 and the value
        // tag 18.
        InternalNano
            .serializeMapField(output, this.linkMicIds, 19, 9, 9);
      }
      if (this.chatRoomIds != null) {
        // String keys with int64 values (code 3); the value tag on read is 16.
        InternalNano
            .serializeMapField(output, this.chatRoomIds, 20, 9, 3);
      }
      if (this.userId2ClientInfo != null) {
        InternalNano
            .serializeMapField(output, this.userId2ClientInfo, 21, 3, 11);
      }
      if (this.startFromWay != 0) {
        output.writeInt32(22, this.startFromWay);
      }
      if (gameArena != null) {
        output.writeMessage(23, gameArena);
      }
      if (this.userId2LevelChangeInfo != null) {
        InternalNano
            .serializeMapField(output, this.userId2LevelChangeInfo, 24, 3, 11);
      }
      if (this.linkMicEngineType != 0) {
        output.writeInt32(25, this.linkMicEngineType);
      }
      if (this.userId2GameAdInfo != null) {
        InternalNano
            .serializeMapField(output, this.userId2GameAdInfo, 26, 3, 11);
      }
      if (this.matchType != 0) {
        output.writeInt32(27, this.matchType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.version != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.version);
      }
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
      }
      if (context != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, context);
      }
      if (team != null && team.length > 0) {
        for (int i = 0; i < team.length; i++) {
          ImGameBasic.Team element = team[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
      }
      // Each element costs its varint plus one byte for tag 56. Example: {1, 2} costs 4 bytes.
      if (readyUser != null && readyUser.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < readyUser.length; i++) {
          int element = readyUser[i];
          dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 1 * readyUser.length;
      }
      if (!this.serverIp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.serverIp);
      }
      if (this.serverPort != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.serverPort);
      }
      if (this.lastVictoryIndex != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, this.lastVictoryIndex);
      }
      if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(12, this.createTime);
      }
      if (this.result != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, this.result);
      }
      if (!this.linkMicId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.linkMicId);
      }
      if (this.chatRoomId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(15, this.chatRoomId);
      }
      if (score != null && score.length > 0) {
        // Each float takes 4 fixed bytes plus a 2-byte tag, because tag 133 (field 16, wire type
        // 5) is above 127 and needs two varint bytes. Example: 3 scores cost 12 + 6 = 18 bytes.
        size += (4 * score.length) + (2 * score.length);
      }
      if (userResults != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, userResults);
      }
      if (this.gameDuration != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(18, this.gameDuration);
      }
      if (this.linkMicIds != null) {
        size += InternalNano.computeMapFieldSize(this.linkMicIds, 19, 9, 9);
      }
      if (this.chatRoomIds != null) {
        size += InternalNano.computeMapFieldSize(this.chatRoomIds, 20, 9, 3);
      }
      if (this.userId2ClientInfo != null) {
        size += InternalNano.computeMapFieldSize(this.userId2ClientInfo, 21, 3, 11);
      }
      if (this.startFromWay != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(22, this.startFromWay);
      }
      if (gameArena != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(23, gameArena);
      }
      if (this.userId2LevelChangeInfo != null) {
        size += InternalNano.computeMapFieldSize(this.userId2LevelChangeInfo, 24, 3, 11);
      }
      if (this.linkMicEngineType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(25, this.linkMicEngineType);
      }
      if (this.userId2GameAdInfo != null) {
        size += InternalNano.computeMapFieldSize(this.userId2GameAdInfo, 26, 3, 11);
      }
      if (this.matchType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(27, this.matchType);
      }
      return size;
    }

    @SuppressWarnings("unchecked")
    @Override
    public GameRoom mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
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
            this.version = input.readInt32();
            break;
          }
          case 18: {
            this.gameId = input.readString();
            break;
          }
          case 26: {
            this.roomId = input.readString();
            break;
          }
          case 34: {
            if (context == null) {
              context = new GameRoomContext();
            }
            input.readMessage(context);
            break;
          }
          case 42: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = team == null ? 0 : team.length;
            ImGameBasic.Team[] newArray = new ImGameBasic.Team[i + arrayLength];
            if (i != 0) {
              System.arraycopy(team, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new ImGameBasic.Team();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImGameBasic.Team();
            input.readMessage(newArray[i]);
            team = newArray;
            break;
          }
          case 48: {
            this.status = input.readInt32();
            break;
          }
          // Unpacked readyUser values, one tag 56 each, appended to any held values.
          case 56: {
            final int readyUserLength = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
            int i = readyUser == null ? 0 : readyUser.length;
            int[] newArray = new int[i + readyUserLength];
            if (i != 0) {
              System.arraycopy(readyUser, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt32();
            readyUser = newArray;
            break;
          }
          // Packed readyUser under tag 58: the limit bounds the record, the first pass counts
          // varints and rewinds, and the second pass appends them after the held values.
          case 58: {
            int length = input.readRawVarint32();
            int oldLimit = input.pushLimit(length);

            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);

            // Second pass to read all repeated elements.
            int readyUserLength = readyUser == null ? 0 : readyUser.length;
            int[] newArray = new int[readyUserLength + arrayLength];
            if (readyUserLength != 0) {
              System.arraycopy(readyUser, 0, newArray, 0, readyUserLength);
            }
            while (input.getBytesUntilLimit() > 0) {
              newArray[readyUserLength++] = input.readInt32();
            }
            readyUser = newArray;

            // Without popping, the rest of the message would be read against the packed record's
            // limit and end early.
            input.popLimit(oldLimit);

            break;
          }
          case 66: {
            this.serverIp = input.readString();
            break;
          }
          case 72: {
            this.serverPort = input.readInt32();
            break;
          }
          // 88 is field 11; tags for fields above 15, such as 130, take two bytes on the wire but
          // arrive here as plain int values.
          case 88: {
            this.lastVictoryIndex = input.readInt32();
            break;
          }
          case 96: {
            this.createTime = input.readInt64();
            break;
          }
          case 104: {
            this.result = input.readInt32();
            break;
          }
          case 114: {
            this.linkMicId = input.readString();
            break;
          }
          case 120: {
            this.chatRoomId = input.readInt64();
            break;
          }
          // Packed scores: field 16, wire type 2. The element count is the byte length divided by
          // 4. Example: an 8-byte record appends 2 floats to any scores held.
          case 130: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = length / 4;
            int i = score == null ? 0 : score.length;
            float[] newArray = new float[i + arrayLength];
            if (i != 0) {
              System.arraycopy(score, 0, newArray, 0, i);
            }
            for (; i < newArray.length; ++i) {
              newArray[i] = input.readFloat();
            }
            score = newArray;
            input.popLimit(limit);
            break;
          }
          // Unpacked scores, each under tag 133, counted as a run and appended like the other
          // lists.
          case 133: {
            final int scoreLength = WireFormatNano.getRepeatedFieldArrayLength(input, 133);
            int i = score == null ? 0 : score.length;
            float[] newArray = new float[i + scoreLength];
            if (i != 0) {
              System.arraycopy(score, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readFloat();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readFloat();
            score = newArray;
            break;
          }
          case 138: {
            if (userResults == null) {
              userResults = new ImGameStat.UserResults();
            }
            input.readMessage(userResults);
            break;
          }
          case 144: {
            this.gameDuration = input.readInt64();
            break;
          }
          // String-to-string map entries: key tag 10 and value tag 18, both length-delimited.
          case 154: {
            this.linkMicIds = InternalNano
                .<String, String>mergeMapEntry(input, this.linkMicIds, _mapFactory, 9, 9, null, 10, 18);
            break;
          }
          // Value tag 16 because the long value is a varint.
          case 162: {
            this.chatRoomIds = InternalNano
                .<String, Long>mergeMapEntry(input, this.chatRoomIds, _mapFactory, 9, 3, null, 10, 16);
            break;
          }
          case 170: {
            this.userId2ClientInfo = InternalNano
                .<Long, ImGameBasic.UserClientBasicInfo>mergeMapEntry(input, this.userId2ClientInfo, _mapFactory,
                    3, 11, new ImGameBasic.UserClientBasicInfo(), 8, 18);
            break;
          }
          case 176: {
            this.startFromWay = input.readInt32();
            break;
          }
          case 186: {
            if (gameArena == null) {
              gameArena = new ImGameArena.GameArena();
            }
            input.readMessage(gameArena);
            break;
          }
          // Each entry's value is read into a new UserGameLevelChangeInfo; a repeated user id
          // replaces the earlier entry.
          case 194: {
            this.userId2LevelChangeInfo = InternalNano
                .<Long, ImGameLevel.UserGameLevelChangeInfo>mergeMapEntry(input, this.userId2LevelChangeInfo, _mapFactory,
                    3, 11, new ImGameLevel.UserGameLevelChangeInfo(), 8, 18);
            break;
          }
          case 200: {
            this.linkMicEngineType = input.readInt32();
            break;
          }
          // Same pattern for ad info values keyed by user id under field 26.
          case 210: {
            this.userId2GameAdInfo = InternalNano
                .<Long, ImGameAd.GameAdInfo>mergeMapEntry(input, this.userId2GameAdInfo, _mapFactory, 3, 11,
                    new ImGameAd.GameAdInfo(), 8, 18);
            break;
          }
          case 216: {
            this.matchType = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Returns a fully parsed GameRoom or throws on malformed bytes; no partial result is returned.
     */
    public static GameRoom parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameRoom(), data);
    }

    public static GameRoom parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new GameRoom().mergeFrom(input);
    }
  }
}
