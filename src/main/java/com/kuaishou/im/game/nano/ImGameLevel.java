/*
 * Defines protocol buffer nano messages for a user's overall level, a per-game level with optional
 * external icon data, a level lookup request/response pair, a level push notice and a per-game
 * level change record. Each message class follows the same cycle. The constructor calls clear to
 * set defaults, and writeTo and computeSerializedSize emit only the fields that differ from those
 * defaults. mergeFrom reads tags until input ends, overwriting scalars and merging nested messages
 * in place. UserLevelGetResponse nests UserLevel, and UserGameLevelChangeInfo nests UserGameLevel,
 * which nests ExternalLevel, so handling an outer message recurses into the inner ones.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Business-type codes are plain int constants; nothing in the classes below checks a value against
 * them.
 */
public interface ImGameLevel {
  public static final int INVALID_LEVEL_BIZ_TYPE = 0;
  public static final int SEASON_TASK_BIZ = 1;
  public static final int DAILY_TASK_BIZ = 2;
  public static final int GAME_ACHIEVEMENT_BIZ = 3;

  /**
   * Message with fields 1 to 5 in declaration order: userId as int64, three int32 values, and an
   * image string.
   */
  public static final class UserLevel extends
      MessageNano {
    /**
     * Shared zero-length array returned by emptyArray; it is volatile so that a thread seeing it
     * non-null also sees the fully built array.
     */
    private static volatile UserLevel[] _emptyArray;
    public long userId;
    public int level;
    public int exp;
    public int upgradeExp;
    public String image;

    /**
     * Uses double-checked locking on the library-wide InternalNano.LAZY_INIT_LOCK. The unlocked
     * check avoids taking the lock once the array exists, and the second check inside the lock
     * stops two threads that both saw null from each creating one. Every caller gets the same
     * instance, which is harmless because a zero-length array has no elements to change.
     */
    public static UserLevel[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserLevel[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserLevel() {
      // Running clear here makes the String fields start as empty strings rather than null, which
      // writeTo and computeSerializedSize rely on when they call equals on them.
      clear();
    }

    public UserLevel clear() {
      userId = 0L;
      level = 0;
      exp = 0;
      upgradeExp = 0;
      image = "";
      // Setting cachedSize to -1 marks the cached byte count as stale, so the next size query
      // recomputes it instead of returning a figure from before the reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (this.userId != 0L) {
        output.writeInt64(1, this.userId);
      }
      if (this.level != 0) {
        output.writeInt32(2, this.level);
      }
      if (this.exp != 0) {
        output.writeInt32(3, this.exp);
      }
      if (this.upgradeExp != 0) {
        output.writeInt32(4, this.upgradeExp);
      }
      // image must not be null at this point, since equals is called on it; an empty string is the
      // value that means absent.
      if (!this.image.equals("")) {
        output.writeString(5, this.image);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.userId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
      }
      if (this.level != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
      }
      if (this.exp != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.exp);
      }
      if (this.upgradeExp != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.upgradeExp);
      }
      if (!this.image.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.image);
      }
      return size;
    }

    @Override
    public UserLevel mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
      // Each tag is the field number shifted left three bits, ORed with the wire type. So 8 is
      // field 1 as a varint, and 42 is field 5 (5 << 3 | 2) as a length-delimited string. A field
      // seen twice keeps the later value.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag yields 0 at end of input, which ends the loop normally.
          case 0:
            return this;
          default: {
            // Unrecognized tags are skipped, so data carrying fields this class does not know
            // still parses. parseUnknownField returns false on an end-group tag, which also ends
            // this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.userId = input.readInt64();
            break;
          }
          case 16: {
            this.level = input.readInt32();
            break;
          }
          case 24: {
            this.exp = input.readInt32();
            break;
          }
          case 32: {
            this.upgradeExp = input.readInt32();
            break;
          }
          case 42: {
            this.image = input.readString();
            break;
          }
        }
      }
    }

    public static UserLevel parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      // Parses a whole byte array as one message; malformed or truncated data surfaces as
      // InvalidProtocolBufferNanoException instead of a returned object.
      return MessageNano.mergeFrom(new UserLevel(), data);
    }

    public static UserLevel parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      // Reads from the stream's current position until a zero tag or end-group tag, so the caller
      // decides where this message's bytes stop.
      return new UserLevel().mergeFrom(input);
    }
  }
  /**
   * Single-field request carrying the uid to look up as int64 field 1. A targetUid of 0 is never
   * written, so on the wire it cannot be told apart from an unset request.
   */
  public static final class UserLevelGetRequest extends
      MessageNano {
    private static volatile UserLevelGetRequest[] _emptyArray;
    public long targetUid;

    public static UserLevelGetRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserLevelGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserLevelGetRequest() {
      clear();
    }

    public UserLevelGetRequest clear() {
      targetUid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (this.targetUid != 0L) {
        output.writeInt64(1, this.targetUid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.targetUid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
      }
      return size;
    }

    @Override
    public UserLevelGetRequest mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.targetUid = input.readInt64();
            break;
          }
        }
      }
    }

    public static UserLevelGetRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserLevelGetRequest(), data);
    }

    public static UserLevelGetRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new UserLevelGetRequest().mergeFrom(input);
    }
  }
  /**
   * Wraps an optional UserLevel as field 1; null means absent and is the value after clear.
   */
  public static final class UserLevelGetResponse extends
      MessageNano {
    private static volatile UserLevelGetResponse[] _emptyArray;
    public UserLevel userLevel;

    public static UserLevelGetResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserLevelGetResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserLevelGetResponse() {
      clear();
    }

    public UserLevelGetResponse clear() {
      userLevel = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // A nested message is written whenever it is non-null, even if all its own fields are
      // defaults. An empty UserLevel still costs 1 tag byte and 1 zero-length byte, 2 in total.
      if (this.userLevel != null) {
        output.writeMessage(1, this.userLevel);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.userLevel != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.userLevel);
      }
      return size;
    }

    @Override
    public UserLevelGetResponse mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Tag 10 is field 1 with wire type 2. An existing userLevel is merged into rather than
          // replaced, so two occurrences of field 1 combine field by field, with values present in
          // the later one winning.
          case 10: {
            if (this.userLevel == null) {
              this.userLevel = new UserLevel();
            }
            input.readMessage(this.userLevel);
            break;
          }
        }
      }
    }

    public static UserLevelGetResponse parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserLevelGetResponse(), data);
    }

    public static UserLevelGetResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new UserLevelGetResponse().mergeFrom(input);
    }
  }
  /**
   * Notification payload with an int32 level and two strings; each is read back as 0 or an empty
   * string when missing from the input.
   */
  public static final class UserLevelPush extends
      MessageNano {
    private static volatile UserLevelPush[] _emptyArray;
    public int level;
    public String image;
    public String tips;

    public static UserLevelPush[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserLevelPush[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserLevelPush() {
      clear();
    }

    public UserLevelPush clear() {
      level = 0;
      image = "";
      tips = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (this.level != 0) {
        output.writeInt32(1, this.level);
      }
      if (!this.image.equals("")) {
        output.writeString(2, this.image);
      }
      // tips follows the same rule as image: it must be non-null, and an empty string is omitted.
      if (!this.tips.equals("")) {
        output.writeString(3, this.tips);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.level != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
      }
      if (!this.image.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.image);
      }
      if (!this.tips.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.tips);
      }
      return size;
    }

    @Override
    public UserLevelPush mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.level = input.readInt32();
            break;
          }
          // Tag 18 is field 2 (2 << 3 | 2), and tag 26 below is field 3; both are length-delimited
          // strings.
          case 18: {
            this.image = input.readString();
            break;
          }
          case 26: {
            this.tips = input.readString();
            break;
          }
        }
      }
    }

    public static UserLevelPush parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserLevelPush(), data);
    }

    public static UserLevelPush parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new UserLevelPush().mergeFrom(input);
    }
  }

  /**
   * Per-game level record holding a gameId string, three int32 counters, and an optional
   * ExternalLevel nested as field 5.
   */
  public static final class UserGameLevel extends
      MessageNano {
    private static volatile UserGameLevel[] _emptyArray;
    public String gameId;
    public int level;
    public int exp;
    public int upgradeExp;
    public ExternalLevel externalLevel;

    public static UserGameLevel[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserGameLevel[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserGameLevel() {
      clear();
    }

    public UserGameLevel clear() {
      gameId = "";
      level = 0;
      exp = 0;
      upgradeExp = 0;
      externalLevel = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // gameId goes out first as field 1, and an empty id is omitted like any other default.
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (this.level != 0) {
        output.writeInt32(2, this.level);
      }
      if (this.exp != 0) {
        output.writeInt32(3, this.exp);
      }
      if (this.upgradeExp != 0) {
        output.writeInt32(4, this.upgradeExp);
      }
      // Writing a nested message uses the size cached in it, which is filled in when this
      // message's size is computed. The size must therefore be computed before writeTo runs, as
      // MessageNano.toByteArray does.
      if (this.externalLevel != null) {
        output.writeMessage(5, this.externalLevel);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (this.level != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
      }
      if (this.exp != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.exp);
      }
      if (this.upgradeExp != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.upgradeExp);
      }
      if (this.externalLevel != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.externalLevel);
      }
      return size;
    }

    @Override
    public UserGameLevel mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.level = input.readInt32();
            break;
          }
          case 24: {
            this.exp = input.readInt32();
            break;
          }
          case 32: {
            this.upgradeExp = input.readInt32();
            break;
          }
          // Tag 42 is field 5, length-delimited. The nested ExternalLevel is created on first
          // sight and reused for later occurrences.
          case 42: {
            if (this.externalLevel == null) {
              this.externalLevel = new ExternalLevel();
            }
            input.readMessage(this.externalLevel);
            break;
          }
        }
      }
    }

    public static UserGameLevel parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserGameLevel(), data);
    }

    public static UserGameLevel parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new UserGameLevel().mergeFrom(input);
    }
  }
  /**
   * Message with two optional strings, iconUrl and profileIconUrl, as fields 1 and 2; in this
   * document it appears only as field 5 of UserGameLevel.
   */
  public static final class ExternalLevel extends
      MessageNano {
    private static volatile ExternalLevel[] _emptyArray;
    public String iconUrl;
    public String profileIconUrl;

    public static ExternalLevel[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExternalLevel[0];
          }
        }
      }
      return _emptyArray;
    }

    public ExternalLevel() {
      clear();
    }

    public ExternalLevel clear() {
      iconUrl = "";
      profileIconUrl = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!this.iconUrl.equals("")) {
        output.writeString(1, this.iconUrl);
      }
      if (!this.profileIconUrl.equals("")) {
        output.writeString(2, this.profileIconUrl);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // String sizes count UTF-8 bytes: an iconUrl of "ab" adds 1 tag byte, 1 length byte and 2
      // data bytes, 4 in all.
      if (!this.iconUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.iconUrl);
      }
      if (!this.profileIconUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.profileIconUrl);
      }
      return size;
    }

    @Override
    public ExternalLevel mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.iconUrl = input.readString();
            break;
          }
          case 18: {
            this.profileIconUrl = input.readString();
            break;
          }
        }
      }
    }

    public static ExternalLevel parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ExternalLevel(), data);
    }

    public static ExternalLevel parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new ExternalLevel().mergeFrom(input);
    }
  }
  /**
   * Records one per-game level change: a type code, a nested UserGameLevel, an int32 exp delta,
   * and three tip strings as fields 1 to 6.
   */
  public static final class UserGameLevelChangeInfo extends
      MessageNano {

    /**
     * 默认值
     */
    public static final int UNKNOWN = 0;
    /**
     * type is serialized as a plain int32, so any value round-trips unchanged, including codes
     * other than these three; nothing here checks it against them.
     */
    public static final int NORMAL = 1;
    public static final int NO_CHANGE_AS_SAME_PEER_OVER_LIMIT = 2;
    private static volatile UserGameLevelChangeInfo[] _emptyArray;
    public int type;
    public UserGameLevel userGameLevel;
    /**
     * expDelta is int32 and may be negative. A negative value is sign-extended to a ten-byte
     * varint, so -5 costs 1 tag byte plus 10, 11 bytes in total.
     */
    public int expDelta;
    public String tip;
    public String vipTip;
    public String nonVipTip;

    public static UserGameLevelChangeInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserGameLevelChangeInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserGameLevelChangeInfo() {
      clear();
    }

    public UserGameLevelChangeInfo clear() {
      // type resets to 0, the UNKNOWN code, which writeTo then omits.
      type = 0;
      userGameLevel = null;
      expDelta = 0;
      tip = "";
      vipTip = "";
      nonVipTip = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      if (this.userGameLevel != null) {
        output.writeMessage(2, this.userGameLevel);
      }
      if (this.expDelta != 0) {
        output.writeInt32(3, this.expDelta);
      }
      if (!this.tip.equals("")) {
        output.writeString(4, this.tip);
      }
      if (!this.vipTip.equals("")) {
        output.writeString(5, this.vipTip);
      }
      if (!this.nonVipTip.equals("")) {
        output.writeString(6, this.nonVipTip);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
      }
      if (this.userGameLevel != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.userGameLevel);
      }
      // Sizes here must track writeTo field for field, including the nested UserGameLevel, whose
      // own size covers any ExternalLevel inside it.
      if (this.expDelta != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.expDelta);
      }
      if (!this.tip.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.tip);
      }
      if (!this.vipTip.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.vipTip);
      }
      if (!this.nonVipTip.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.nonVipTip);
      }
      return size;
    }

    @Override
    public UserGameLevelChangeInfo mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.type = input.readInt32();
            break;
          }
          // Tag 18 is field 2, the nested UserGameLevel. Reading it may in turn create its
          // ExternalLevel, so one call can fill three levels of objects.
          case 18: {
            if (this.userGameLevel == null) {
              this.userGameLevel = new UserGameLevel();
            }
            input.readMessage(this.userGameLevel);
            break;
          }
          case 24: {
            this.expDelta = input.readInt32();
            break;
          }
          // Tags 34, 42 and 50 are fields 4, 5 and 6, all strings: tip, vipTip and nonVipTip.
          case 34: {
            this.tip = input.readString();
            break;
          }
          case 42: {
            this.vipTip = input.readString();
            break;
          }
          case 50: {
            this.nonVipTip = input.readString();
            break;
          }
        }
      }
    }

    public static UserGameLevelChangeInfo parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      // Each call starts from a new instance, so no state carries over from earlier parses.
      return MessageNano.mergeFrom(new UserGameLevelChangeInfo(), data);
    }

    public static UserGameLevelChangeInfo parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new UserGameLevelChangeInfo().mergeFrom(input);
    }
  }
}
