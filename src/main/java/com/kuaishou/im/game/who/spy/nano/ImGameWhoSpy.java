/*
 * Encodes and decodes, with the protobuf nano runtime, the messages of a multi-player word game:
 * room and player state, round and final results, and the describe, vote, guess and rule requests,
 * responses and pushes. Each nested class extends MessageNano and follows one cycle: the
 * constructor calls clear() to set defaults, writeTo emits only non-default fields,
 * computeSerializedSize sums exactly those fields, and mergeFrom reads tags until input ends.
 * WhoSpyGameStatResponse nests room info, a player list, a round result and a play result, and the
 * play result nests ResultRecord and ResultLabel. Instances share only each class's lazily built
 * empty array, and the parsers never check the int constants.
 */
package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

/**
 * Works only as a namespace. Interface fields are implicitly public static final, and classes
 * nested in an interface are implicitly public and static, so callers write ImGameWhoSpy.ONLINE or
 * new ImGameWhoSpy.WhoSpyRoomInfo() without any enclosing instance.
 */
public interface ImGameWhoSpy {

  /**
   * Online-status codes. Zero is also the value an int field holds when nothing was sent, because
   * writers omit zeros, so on the wire an unset field and INVALID_USER_ONLINE_STATUS look the
   * same.
   */
  int INVALID_USER_ONLINE_STATUS = 0;
  int ONLINE = 1;
  int OFFLINE = 2;
  /**
   * Per-player status codes, again with zero as the unset value. The parsers copy any int32 they
   * read, so a code such as 42 arrives unchanged, and callers must handle values outside this
   * list.
   */
  int INVALID_USER_STATUS = 0;
  int USER_DESCRIBING = 1;
  int USER_DESCRIBED = 2;
  int USER_VOTING = 3;
  int USER_VOTED = 4;
  int USER_OBSERVERD = 5;
  int USER_GUESS = 6;
  int USER_DEAD = 7;
  /**
   * Room-phase codes numbered 0 to 9. These groups reuse the same numbers for unrelated meanings
   * (PREPARE, ONLINE and USER_DESCRIBING are all 1), so only the field a value came from tells
   * which group applies.
   */
  int INVALID_ROOM_STATUS = 0;
  int PREPARE = 1;
  int GIVE_WORD = 2;
  int DESCRIBE = 3;
  int VOTE = 4;
  int PK_DESCRIBE = 5;
  int PK_VOTE = 6;
  int ROUND_RESULT = 7;
  int SPY_GUESS = 8;
  int PLAY_RESULT = 9;
  /**
   * Room snapshot with an id, round number, phase code, remaining seconds, word, dead-player chat
   * flag and phase text. The field numbers in use are 1, 2 and 4 through 8, and writeTo,
   * computeSerializedSize and mergeFrom must agree on each field's number, or values land in the
   * wrong member.
   */
  final class WhoSpyRoomInfo extends MessageNano {
    /**
     * Cached zero-length array. It is volatile so that a thread reading it as non-null also sees
     * the finished array, which lets emptyArray's first, unlocked check skip the lock.
     */
    private static volatile WhoSpyRoomInfo[] _emptyArray;
    /**
     * Returns one shared empty array, built on first call. Repeated fields use it as their default
     * so that clear() allocates nothing, and because a zero-length array has no slots, sharing it
     * between instances changes nothing.
     */
    public static WhoSpyRoomInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // Locks on the runtime's shared lazy-init lock rather than on this class, so the
        // first-time setup of every message class goes through the same monitor.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Checks again under the lock, because another thread may have created the array between
          // the first check and getting the lock. Without this check, two different empty arrays
          // could be handed out.
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyRoomInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Every String field of these classes must stay non-null. writeTo and computeSerializedSize
     * call equals on them, so a null roomId makes both throw NullPointerException.
     */
    public String roomId;
    public int roundNo;
    public int roomStatus;
    /**
     * Stored as int32 and written only when non-zero. A countdown that has reached 0 is left out
     * of the encoded bytes and reads back as the 0 set by clear().
     */
    public int leftSeconds;
    public String word;
    /**
     * A boolean is written only when true, so false and never-sent decode the same way.
     */
    public boolean deadUserChatEnable;
    public String roomStatusText;

    /**
     * Runs clear() so that every field starts at its wire default. Strings start empty rather than
     * null, which the equals checks in writeTo depend on.
     */
    public WhoSpyRoomInfo() {
      clear();
    }

    /**
     * Resets every field to its default and returns this for chaining. mergeFrom never calls it,
     * so before reusing an instance for a new parse, call clear() first, or old values will mix
     * with the new ones.
     */
    public WhoSpyRoomInfo clear() {
      roomId = "";
      roundNo = 0;
      roomStatus = 0;
      leftSeconds = 0;
      word = "";
      deadUserChatEnable = false;
      roomStatusText = "";
      // A value of -1 tells MessageNano that no size is cached, so getCachedSize computes it
      // afresh instead of returning a size from before the reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields in ascending field-number order, each only if it differs from its default.
     * Readers accept any order, but the bytes written must match computeSerializedSize exactly,
     * because a parent's writeMessage puts that size in front of this message.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // An empty roomId is left out entirely, so the receiver sees the same empty default it would
      // get if no id had been set.
      if (!this.roomId.equals("")) {
        output.writeString(1, this.roomId);
      }
      if (this.roundNo != 0) {
        output.writeInt32(2, this.roundNo);
      }
      if (this.roomStatus != 0) {
        // Field 4 with varint wire type gives tag 4 << 3 | 0 = 32, the value mergeFrom matches for
        // roomStatus.
        output.writeInt32(4, this.roomStatus);
      }
      if (this.leftSeconds != 0) {
        output.writeInt32(5, this.leftSeconds);
      }
      if (!this.word.equals("")) {
        output.writeString(6, this.word);
      }
      if (this.deadUserChatEnable != false) {
        output.writeBool(7, this.deadUserChatEnable);
      }
      if (!this.roomStatusText.equals("")) {
        output.writeString(8, this.roomStatusText);
      }
      // Lets the base class write whatever it adds after the known fields. computeSerializedSize
      // starts from the matching super call so that the two totals stay equal.
      super.writeTo(output);
    }

    /**
     * Returns the exact encoded length by applying the same non-default tests as writeTo, field by
     * field. Any change to one of the two methods needs the same change in the other.
     */
    @Override
    protected int computeSerializedSize() {
      // Starts from the base-class size so that it covers what super.writeTo adds at the end of
      // writeTo.
      int size = super.computeSerializedSize();
      if (!this.roomId.equals("")) {
        // A string costs its tag, a length varint and its UTF-8 bytes. For example, roomId "r12"
        // gives 1 + 1 + 3 = 5 bytes.
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.roomId);
      }
      if (this.roundNo != 0) {
        // Int32 values are varints. roundNo 3 costs one tag byte and one value byte, 2 in total,
        // while a negative int32 is sign-extended to 64 bits and takes 10 value bytes, 11 in
        // total.
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.roundNo);
      }
      if (this.roomStatus != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(4, this.roomStatus);
      }
      if (this.leftSeconds != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(5, this.leftSeconds);
      }
      if (!this.word.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(6, this.word);
      }
      if (this.deadUserChatEnable != false) {
        // A true boolean always takes 2 bytes: tag 7 << 3 = 56, then the value 1.
        size += CodedOutputByteBufferNano
            .computeBoolSize(7, this.deadUserChatEnable);
      }
      if (!this.roomStatusText.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(8, this.roomStatusText);
      }
      return size;
    }

    /**
     * Reads fields from the current position until readTag returns 0, storing each known field and
     * skipping the rest. Scalars and strings are overwritten, so a field sent twice keeps its last
     * value, and fields missing from the input keep what they held before.
     */
    @Override
    public WhoSpyRoomInfo mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // A tag is the field number shifted left three bits, ORed with the wire type. A tag of 0
        // means the buffer is used up, or the length limit set by an enclosing readMessage has
        // been reached.
        int tag = input.readTag();
        switch (tag) {
          // End of the input or of this nested message's length. Returning here lets a parent's
          // readMessage go on with the parent's own fields.
          case 0:
            return this;
          // Any tag without its own case is skipped and not stored, including a known field number
          // that arrives with a different wire type, since that gives a different tag.
          default: {
            // parseUnknownField returns false only when the tag closes a group, and that ends this
            // message's parse where it stands.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2.
          case 10: {
            this.roomId = input.readString();
            break;
          }
          // Tag 16 is field 2 as a varint. readInt32 keeps only the low 32 bits of a longer
          // varint.
          case 16: {
            this.roundNo = input.readInt32();
            break;
          }
          // Tag 32 is field 4 as a varint, matching the number writeTo uses for roomStatus.
          case 32: {
            this.roomStatus = input.readInt32();
            break;
          }
          case 40: {
            this.leftSeconds = input.readInt32();
            break;
          }
          case 50: {
            this.word = input.readString();
            break;
          }
          // Tag 56 is field 7 as a varint. readBool treats any non-zero varint as true.
          case 56: {
            this.deadUserChatEnable = input.readBool();
            break;
          }
          // Tag 66 is field 8 length-delimited: 8 << 3 | 2.
          case 66: {
            this.roomStatusText = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new instance. The runtime reports malformed bytes, or a
     * parse that stops before the end of the array, as InvalidProtocolBufferNanoException.
     */
    public static WhoSpyRoomInfo parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyRoomInfo(), data);
    }

    /**
     * Reads from a stream's current position into a new instance. Unlike the byte-array form, it
     * does not check that parsing stopped at the end of the input, so any limit is up to the
     * caller who passes the stream.
     */
    public static WhoSpyRoomInfo parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyRoomInfo().mergeFrom(input);
    }
  }

  /**
   * State of one player: a user reference, role code, status code, word, seat position, online
   * code, description and the users in voteUser. It is the element type of the userInfo lists in
   * the stat, describe and vote messages below, so changing its fields changes all of them.
   */
  final class WhoSpyUserInfo extends MessageNano {
    private static volatile WhoSpyUserInfo[] _emptyArray;
    public static WhoSpyUserInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyUserInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Role codes for the role field. Zero is both the unset default and INVALID_USER_ROLE, so an
     * encoded player without a role carries no field 2.
     */
    public static final int INVALID_USER_ROLE = 0;
    public static final int SPY = 1;
    public static final int CIVILIAN = 2;

    /**
     * Null means absent: writeTo skips it, and mergeFrom creates it only when field 1 arrives.
     */
    public ImBasic.User user;
    public int role;
    public int status;
    public String word;
    public int position;
    public int onlineStatus;
    public String description;
    /**
     * Repeated field. Each element is written as its own field-8 entry, and parsing appends to
     * whatever array is already here.
     */
    public ImBasic.User[] voteUser;

    public WhoSpyUserInfo() {
      clear();
    }

    public WhoSpyUserInfo clear() {
      // Starts as null rather than a new User, so a cleared message writes nothing for field 1.
      user = null;
      role = 0;
      status = 0;
      word = "";
      position = 0;
      onlineStatus = 0;
      description = "";
      // Defaults to the shared empty array, which the length check in writeTo skips.
      voteUser = ImBasic.User.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Nested messages are length-delimited: tag, then the nested size as a varint, then the
      // nested bytes. A non-null user is written even when none of its own fields are set, costing
      // at least a tag byte and a length byte.
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (this.role != 0) {
        output.writeInt32(2, this.role);
      }
      if (this.status != 0) {
        output.writeInt32(3, this.status);
      }
      if (!this.word.equals("")) {
        output.writeString(4, this.word);
      }
      if (this.position != 0) {
        output.writeInt32(5, this.position);
      }
      if (this.onlineStatus != 0) {
        output.writeInt32(6, this.onlineStatus);
      }
      if (!this.description.equals("")) {
        output.writeString(7, this.description);
      }
      // Null slots are skipped, so an array holding nulls encodes fewer entries than its length
      // and decodes as a shorter array. Decoding never produces null slots.
      if (this.voteUser != null && this.voteUser.length > 0) {
        for (int i = 0; i < this.voteUser.length; i++) {
          ImBasic.User element = this.voteUser[i];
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
        // Counts the tag, the length prefix and the nested size. A User whose encoding is 5 bytes
        // adds 1 + 1 + 5 = 7.
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.user);
      }
      if (this.role != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.role);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(3, this.status);
      }
      if (!this.word.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(4, this.word);
      }
      if (this.position != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(5, this.position);
      }
      if (this.onlineStatus != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(6, this.onlineStatus);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(7, this.description);
      }
      // Must skip the same null elements as writeTo, or the size passed to an enclosing
      // writeMessage would not match the bytes written.
      if (this.voteUser != null && this.voteUser.length > 0) {
        for (int i = 0; i < this.voteUser.length; i++) {
          ImBasic.User element = this.voteUser[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(8, element);
          }
        }
      }
      return size;
    }

    @Override
    public WhoSpyUserInfo mergeFrom(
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
          // A second field-1 entry merges into the existing User instead of replacing it,
          // following protocol-buffer merge rules for singular messages.
          case 10: {
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
          case 16: {
            this.role = input.readInt32();
            break;
          }
          case 24: {
            this.status = input.readInt32();
            break;
          }
          case 34: {
            this.word = input.readString();
            break;
          }
          case 40: {
            this.position = input.readInt32();
            break;
          }
          case 48: {
            this.onlineStatus = input.readInt32();
            break;
          }
          case 58: {
            this.description = input.readString();
            break;
          }
          // Tag 66 is field 8 length-delimited. Entries that follow each other are read in one
          // batch, while entries split up by other fields arrive as separate batches, each
          // appended after the earlier ones.
          case 66: {
            // Counts how many field-8 entries follow in a row, starting with the one whose tag was
            // just read, then rewinds to just after that first tag. The count is therefore at
            // least 1.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
            // Starts i at the current length so that new elements go after the existing ones. A
            // null array counts as empty.
            int i = this.voteUser == null ? 0 : this.voteUser.length;
            // For example, 2 existing voters and 3 entries in a row give an arrayLength of 3 and a
            // new array of 5.
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              // Copies the existing User references, not the objects, into the front of the new
              // array.
              System.arraycopy(this.voteUser, 0, newArray, 0, i);
            }
            // Stops one short of the end. In the example, i runs through 2 and 3, reading a
            // message each time and then using up the next field-8 tag, which is known to follow.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              // Throws away the repeated tag already counted by getRepeatedFieldArrayLength, so
              // the next readMessage starts at that entry's length prefix.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            // The last entry, index 4 in the example, is read without taking a tag, because the
            // tag after it belongs to the outer loop's next readTag.
            input.readMessage(newArray[i]);
            // Assigned only after every entry has parsed. If readMessage throws partway through,
            // voteUser keeps its previous array.
            this.voteUser = newArray;
            break;
          }
        }
      }
    }

    /**
     * Each call builds a new instance, so results of earlier parses are never changed.
     */
    public static WhoSpyUserInfo parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyUserInfo(), data);
    }

    public static WhoSpyUserInfo parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyUserInfo().mergeFrom(input);
    }
  }

  /**
   * Outcome of one round: an outcome code, the eliminated user if there is one, and a position.
   * Fields 1 to 3 give the tags 8, 18 and 24 that mergeFrom matches.
   */
  final class WhoSpyGameRoundResult extends MessageNano {
    private static volatile WhoSpyGameRoundResult[] _emptyArray;
    public static WhoSpyGameRoundResult[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyGameRoundResult[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Round outcome codes for status. NO_ONE_DEAD is a real value, 3, distinct from the unset 0.
     */
    public static final int INVALID_ROUND_RESULT_STATUS = 0;
    public static final int SPY_DEAD = 1;
    public static final int CIVILIAN_DEAD = 2;
    public static final int NO_ONE_DEAD = 3;

    public int status;
    /**
     * Stays null unless field 2 was present, so callers must check it before use.
     */
    public ImBasic.User deadUser;
    public int position;

    public WhoSpyGameRoundResult() {
      clear();
    }

    public WhoSpyGameRoundResult clear() {
      status = 0;
      deadUser = null;
      position = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A status of 0 is not written, so a result with INVALID_ROUND_RESULT_STATUS and nothing
      // else decodes the same as an empty message.
      if (this.status != 0) {
        output.writeInt32(1, this.status);
      }
      if (this.deadUser != null) {
        output.writeMessage(2, this.deadUser);
      }
      // position is written only when non-zero, so position 0 cannot be told apart from no
      // position.
      if (this.position != 0) {
        output.writeInt32(3, this.position);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.status != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.status);
      }
      if (this.deadUser != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.deadUser);
      }
      if (this.position != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(3, this.position);
      }
      return size;
    }

    @Override
    public WhoSpyGameRoundResult mergeFrom(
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
            this.status = input.readInt32();
            break;
          }
          // Tag 18 is field 2 length-delimited. Repeated entries merge into a single deadUser.
          case 18: {
            if (this.deadUser == null) {
              this.deadUser = new ImBasic.User();
            }
            input.readMessage(this.deadUser);
            break;
          }
          case 24: {
            // Tag 24 is field 3 as a varint.
            this.position = input.readInt32();
            break;
          }
        }
      }
    }

    public static WhoSpyGameRoundResult parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyGameRoundResult(), data);
    }

    public static WhoSpyGameRoundResult parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyGameRoundResult().mergeFrom(input);
    }
  }

  /**
   * A text with an integer background colour, used as ResultRecord.label.
   */
  final class ResultLabel extends MessageNano {
    private static volatile ResultLabel[] _emptyArray;
    public static ResultLabel[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ResultLabel[0];
          }
        }
      }
      return _emptyArray;
    }

    public String text;
    /**
     * Written as an int32 varint. Values from 0 to 127 take one byte, 200 takes two, and any value
     * with the sign bit set takes ten.
     */
    public int bgColor;

    public ResultLabel() {
      clear();
    }

    public ResultLabel clear() {
      text = "";
      bgColor = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.text.equals("")) {
        output.writeString(1, this.text);
      }
      if (this.bgColor != 0) {
        output.writeInt32(2, this.bgColor);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.text);
      }
      // For example, bgColor 200 costs 1 tag byte + 2 varint bytes = 3.
      if (this.bgColor != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.bgColor);
      }
      return size;
    }

    @Override
    public ResultLabel mergeFrom(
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
            this.text = input.readString();
            break;
          }
          case 16: {
            // Tag 16 is field 2 as a varint. An out-of-range colour number is kept as read.
            this.bgColor = input.readInt32();
            break;
          }
        }
      }
    }

    public static ResultLabel parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ResultLabel(), data);
    }

    public static ResultLabel parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ResultLabel().mergeFrom(input);
    }
  }

  /**
   * Pairs a user with an optional label. It is the element type of both record lists in
   * WhoSpyGamePlayResult.
   */
  final class ResultRecord extends MessageNano {
    private static volatile ResultRecord[] _emptyArray;
    public static ResultRecord[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ResultRecord[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImBasic.User user;
    public ResultLabel label;

    public ResultRecord() {
      clear();
    }

    public ResultRecord clear() {
      // Both references start null. An empty record writes nothing of its own but still shows up
      // as a zero-length entry, tag plus length byte 0, in its parent's list.
      user = null;
      label = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      // label is written whenever it is non-null, even if its text and colour are defaults, which
      // gives a 2-byte empty entry.
      if (this.label != null) {
        output.writeMessage(2, this.label);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.user);
      }
      if (this.label != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.label);
      }
      return size;
    }

    @Override
    public ResultRecord mergeFrom(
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
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
          // Creates the label on first use. A second field-2 entry merges into it, so a later text
          // replaces the earlier one, while an earlier colour stays if the later entry has none.
          case 18: {
            if (this.label == null) {
              this.label = new ResultLabel();
            }
            input.readMessage(this.label);
            break;
          }
        }
      }
    }

    public static ResultRecord parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ResultRecord(), data);
    }

    public static ResultRecord parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ResultRecord().mergeFrom(input);
    }
  }

  /**
   * Final game outcome: a winner code, two lists of ResultRecord, the two words and a reason code.
   * mergeFrom fills the two lists from tags 18 and 26 through the same batched append as voteUser.
   */
  final class WhoSpyGamePlayResult extends MessageNano {
    private static volatile WhoSpyGamePlayResult[] _emptyArray;
    public static WhoSpyGamePlayResult[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyGamePlayResult[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Winner codes for status.
     */
    public static final int INVALID_PLAY_RESULT_STATUS = 0;
    public static final int SPY_WIN = 1;
    public static final int CIVILIAN_WIN = 2;

    /**
     * Reason codes for reason. They are numbered separately from the winner codes, so SPY_WIN and
     * REACH_MAX_ROUND_NUM are both 1.
     */
    public static final int INVALID_GAME_OVER_REASON = 0;
    public static final int REACH_MAX_ROUND_NUM = 1;
    public static final int ALL_CIVILIAN_DEAD = 2;
    public static final int ALL_SPY_DEAD = 3;
    public static final int SPY_GUESS_RIGHT = 4;
    public static final int SPY_GUESS_WRONG = 5;

    public int status;
    public ResultRecord[] spyRecord;
    public ResultRecord[] civilianRecord;
    public String spyWord;
    public String civilianWord;
    public int reason;

    public WhoSpyGamePlayResult() {
      clear();
    }

    public WhoSpyGamePlayResult clear() {
      status = 0;
      // Both lists default to the one shared ResultRecord empty array. Parsing replaces it with a
      // new array and never writes into it.
      spyRecord = ResultRecord.emptyArray();
      civilianRecord = ResultRecord.emptyArray();
      spyWord = "";
      civilianWord = "";
      reason = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.status != 0) {
        output.writeInt32(1, this.status);
      }
      // Each non-null record becomes its own field-2 entry. Array order is kept on the wire and
      // restored by parsing.
      if (this.spyRecord != null && this.spyRecord.length > 0) {
        for (int i = 0; i < this.spyRecord.length; i++) {
          ResultRecord element = this.spyRecord[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      // Same encoding under field 3. Spy and civilian entries may be interleaved on the wire
      // without mixing, because each tag selects its own array.
      if (this.civilianRecord != null && this.civilianRecord.length > 0) {
        for (int i = 0; i < this.civilianRecord.length; i++) {
          ResultRecord element = this.civilianRecord[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (!this.spyWord.equals("")) {
        output.writeString(4, this.spyWord);
      }
      if (!this.civilianWord.equals("")) {
        output.writeString(5, this.civilianWord);
      }
      if (this.reason != 0) {
        output.writeInt32(6, this.reason);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.status != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.status);
      }
      // Must mirror writeTo's null skipping for spyRecord, or a parent's length prefix would be
      // wrong.
      if (this.spyRecord != null && this.spyRecord.length > 0) {
        for (int i = 0; i < this.spyRecord.length; i++) {
          ResultRecord element = this.spyRecord[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
              .computeMessageSize(2, element);
          }
        }
      }
      if (this.civilianRecord != null && this.civilianRecord.length > 0) {
        for (int i = 0; i < this.civilianRecord.length; i++) {
          ResultRecord element = this.civilianRecord[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
              .computeMessageSize(3, element);
          }
        }
      }
      if (!this.spyWord.equals("")) {
        size += CodedOutputByteBufferNano
          .computeStringSize(4, this.spyWord);
      }
      if (!this.civilianWord.equals("")) {
        size += CodedOutputByteBufferNano
          .computeStringSize(5, this.civilianWord);
      }
      if (this.reason != 0) {
        size += CodedOutputByteBufferNano
          .computeInt32Size(6, this.reason);
      }
      return size;
    }

    @Override
    public WhoSpyGamePlayResult mergeFrom(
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
            this.status = input.readInt32();
            break;
          }
          case 18: {
            // Counts the field-2 entries that follow in a row. For example, 3 spy records and an
            // empty spyRecord give a new array of 3 and two passes through the loop.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, 18);
            int i = this.spyRecord == null ? 0 : this.spyRecord.length;
            ResultRecord[] newArray =
              new ResultRecord[i + arrayLength];
            if (i != 0) {
              // Keeps records from an earlier batch at the front. Records split up on the wire end
              // up in arrival order.
              System.arraycopy(this.spyRecord, 0, newArray, 0, i);
            }
            // Reads every record but the last, taking the next tag 18 after each one.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ResultRecord();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ResultRecord();
            input.readMessage(newArray[i]);
            this.spyRecord = newArray;
            break;
          }
          // Tag 26 is field 3 length-delimited (3 << 3 | 2), which feeds civilianRecord.
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, 26);
            // Starts appending after any civilian records already parsed. A null array counts as
            // empty.
            int i = this.civilianRecord == null ? 0 : this.civilianRecord.length;
            ResultRecord[] newArray =
              new ResultRecord[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.civilianRecord, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ResultRecord();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ResultRecord();
            input.readMessage(newArray[i]);
            // Replaced only after the whole batch has parsed, so a failed read leaves the old
            // array in place.
            this.civilianRecord = newArray;
            break;
          }
          case 34: {
            this.spyWord = input.readString();
            break;
          }
          case 42: {
            this.civilianWord = input.readString();
            break;
          }
          // Tag 48 is field 6 as a varint, for reason.
          case 48: {
            this.reason = input.readInt32();
            break;
          }
        }
      }
    }

    public static WhoSpyGamePlayResult parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyGamePlayResult(), data);
    }

    public static WhoSpyGamePlayResult parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyGamePlayResult().mergeFrom(input);
    }
  }

  /**
   * Request that carries only a room id. With an empty roomId it encodes to zero bytes.
   */
  final class WhoSpyGameStatRequest extends MessageNano {
    private static volatile WhoSpyGameStatRequest[] _emptyArray;
    public static WhoSpyGameStatRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyGameStatRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public String roomId;

    public WhoSpyGameStatRequest() {
      clear();
    }

    public WhoSpyGameStatRequest clear() {
      roomId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.roomId.equals("")) {
        output.writeString(1, this.roomId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.roomId);
      }
      return size;
    }

    @Override
    public WhoSpyGameStatRequest mergeFrom(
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
            // Tag 10 is field 1. A later entry replaces an earlier one.
            this.roomId = input.readString();
            break;
          }
        }
      }
    }

    public static WhoSpyGameStatRequest parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyGameStatRequest(), data);
    }

    public static WhoSpyGameStatRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyGameStatRequest().mergeFrom(input);
    }
  }

  /**
   * Full game snapshot: room info, player list, round result, play result and serverTimeNow. It
   * uses fields 1, 2, 5, 6 and 7, so mergeFrom matches the tags 10, 18, 42, 50 and 56.
   */
  final class WhoSpyGameStatResponse extends MessageNano {
    private static volatile WhoSpyGameStatResponse[] _emptyArray;
    public static WhoSpyGameStatResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyGameStatResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * roomInfo, roundResult and playResult start as null, and a parsed response has each one only
     * if its field arrived, so callers must check for null.
     */
    public WhoSpyRoomInfo roomInfo;
    public WhoSpyUserInfo[] userInfo;
    public WhoSpyGameRoundResult roundResult;
    public WhoSpyGamePlayResult playResult;
    /**
     * A 64-bit varint, written only when non-zero.
     */
    public long serverTimeNow;

    public WhoSpyGameStatResponse() {
      clear();
    }

    public WhoSpyGameStatResponse clear() {
      roomInfo = null;
      userInfo = WhoSpyUserInfo.emptyArray();
      roundResult = null;
      playResult = null;
      serverTimeNow = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.roomInfo != null) {
        output.writeMessage(1, this.roomInfo);
      }
      if (this.userInfo != null && this.userInfo.length > 0) {
        for (int i = 0; i < this.userInfo.length; i++) {
          WhoSpyUserInfo element = this.userInfo[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.roundResult != null) {
        // writeMessage puts roundResult's cached size in front of its bytes, and computing this
        // message's size refreshes that cache. Changing roundResult after sizing and then writing
        // without sizing again would put a stale length on the wire.
        output.writeMessage(5, this.roundResult);
      }
      if (this.playResult != null) {
        output.writeMessage(6, this.playResult);
      }
      if (this.serverTimeNow != 0L) {
        // For example, serverTimeNow 300 needs 9 bits, so it takes 2 varint bytes plus tag 56, 3
        // in total. Each further 7 bits of size adds another byte.
        output.writeInt64(7, this.serverTimeNow);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.roomInfo != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.roomInfo);
      }
      // Must skip the same null players as writeTo does.
      if (this.userInfo != null && this.userInfo.length > 0) {
        for (int i = 0; i < this.userInfo.length; i++) {
          WhoSpyUserInfo element = this.userInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
              .computeMessageSize(2, element);
          }
        }
      }
      if (this.roundResult != null) {
        size += CodedOutputByteBufferNano
          .computeMessageSize(5, this.roundResult);
      }
      if (this.playResult != null) {
        size += CodedOutputByteBufferNano
          .computeMessageSize(6, this.playResult);
      }
      if (this.serverTimeNow != 0L) {
        size += CodedOutputByteBufferNano
          .computeInt64Size(7, this.serverTimeNow);
      }
      return size;
    }

    @Override
    public WhoSpyGameStatResponse mergeFrom(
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
          // Singular nested message: created once, then merged into by any later field-1 entry.
          case 10: {
            if (this.roomInfo == null) {
              this.roomInfo = new WhoSpyRoomInfo();
            }
            input.readMessage(this.roomInfo);
            break;
          }
          // Tag 18 is field 2. Players are appended in batches, and WhoSpyUserInfo.mergeFrom
          // parses each one within the length limit that readMessage sets.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, 18);
            int i = this.userInfo == null ? 0 : this.userInfo.length;
            WhoSpyUserInfo[] newArray =
              new WhoSpyUserInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.userInfo, 0, newArray, 0, i);
            }
            // Each pass creates a new WhoSpyUserInfo, parses it, and takes the tag of the
            // following entry.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new WhoSpyUserInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new WhoSpyUserInfo();
            input.readMessage(newArray[i]);
            this.userInfo = newArray;
            break;
          }
          // Tag 42 is field 5 length-delimited (5 << 3 | 2).
          case 42: {
            if (this.roundResult == null) {
              this.roundResult = new WhoSpyGameRoundResult();
            }
            input.readMessage(this.roundResult);
            break;
          }
          // Tag 50 is field 6 length-delimited.
          case 50: {
            if (this.playResult == null) {
              this.playResult = new WhoSpyGamePlayResult();
            }
            input.readMessage(this.playResult);
            break;
          }
          // Tag 56 is field 7 as a varint. readInt64 keeps all 64 bits.
          case 56: {
            this.serverTimeNow = input.readInt64();
            break;
          }
        }
      }
    }

    public static WhoSpyGameStatResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyGameStatResponse(), data);
    }

    public static WhoSpyGameStatResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyGameStatResponse().mergeFrom(input);
    }
  }

  /**
   * Compact room update with a phase code, round number, remaining seconds, word and the
   * dead-player chat flag. It reuses names from WhoSpyRoomInfo under different field numbers
   * (roomStatus is 1 here and 4 there), so neither message's bytes parse correctly as the other.
   */
  final class WhoSpyHeartbeatData extends MessageNano {
    private static volatile WhoSpyHeartbeatData[] _emptyArray;
    public static WhoSpyHeartbeatData[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyHeartbeatData[0];
          }
        }
      }
      return _emptyArray;
    }

    public int roomStatus;
    public int roundNo;
    public int leftSeconds;
    public String word;
    public boolean deadUserChatEnable;

    public WhoSpyHeartbeatData() {
      clear();
    }

    public WhoSpyHeartbeatData clear() {
      roomStatus = 0;
      roundNo = 0;
      leftSeconds = 0;
      word = "";
      deadUserChatEnable = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Field 1 as a varint has tag 8, the value matched in mergeFrom.
      if (this.roomStatus != 0) {
        output.writeInt32(1, this.roomStatus);
      }
      if (this.roundNo != 0) {
        output.writeInt32(2, this.roundNo);
      }
      if (this.leftSeconds != 0) {
        output.writeInt32(3, this.leftSeconds);
      }
      if (!this.word.equals("")) {
        output.writeString(4, this.word);
      }
      // Written only when true, as tag 40 plus the value 1.
      if (this.deadUserChatEnable != false) {
        output.writeBool(5, this.deadUserChatEnable);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.roomStatus != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.roomStatus);
      }
      if (this.roundNo != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.roundNo);
      }
      // leftSeconds 90 costs 1 tag byte + 1 value byte = 2.
      if (this.leftSeconds != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(3, this.leftSeconds);
      }
      if (!this.word.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(4, this.word);
      }
      if (this.deadUserChatEnable != false) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(5, this.deadUserChatEnable);
      }
      return size;
    }

    @Override
    public WhoSpyHeartbeatData mergeFrom(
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
          // Tag 8 is field 1, which here is roomStatus.
          case 8: {
            this.roomStatus = input.readInt32();
            break;
          }
          case 16: {
            this.roundNo = input.readInt32();
            break;
          }
          case 24: {
            this.leftSeconds = input.readInt32();
            break;
          }
          case 34: {
            this.word = input.readString();
            break;
          }
          case 40: {
            // Tag 40 is field 5 as a varint. Any non-zero value reads as true.
            this.deadUserChatEnable = input.readBool();
            break;
          }
        }
      }
    }

    public static WhoSpyHeartbeatData parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyHeartbeatData(), data);
    }

    public static WhoSpyHeartbeatData parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyHeartbeatData().mergeFrom(input);
    }
  }

  /**
   * A room id plus the text a player submits as a description, both strings with tags 10 and 18.
   */
  final class WhoSpyDescribeRequest extends MessageNano {
    private static volatile WhoSpyDescribeRequest[] _emptyArray;
    public static WhoSpyDescribeRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyDescribeRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public String roomId;
    public String description;

    public WhoSpyDescribeRequest() {
      clear();
    }

    public WhoSpyDescribeRequest clear() {
      roomId = "";
      description = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.roomId.equals("")) {
        output.writeString(1, this.roomId);
      }
      // An empty description is not written, so the receiver cannot tell it apart from a request
      // without one.
      if (!this.description.equals("")) {
        output.writeString(2, this.description);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.roomId);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.description);
      }
      return size;
    }

    @Override
    public WhoSpyDescribeRequest mergeFrom(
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
            this.roomId = input.readString();
            break;
          }
          case 18: {
            // Tag 18 is field 2. A repeated entry replaces the earlier text.
            this.description = input.readString();
            break;
          }
        }
      }
    }

    public static WhoSpyDescribeRequest parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyDescribeRequest(), data);
    }

    public static WhoSpyDescribeRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyDescribeRequest().mergeFrom(input);
    }
  }

  /**
   * Player list plus serverTimeNow. It has no room id, so its player list is field 1 (tag 10)
   * rather than field 2 as in the push message.
   */
  final class WhoSpyDescribeResponse extends MessageNano {
    private static volatile WhoSpyDescribeResponse[] _emptyArray;
    public static WhoSpyDescribeResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyDescribeResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public WhoSpyUserInfo[] userInfo;
    public long serverTimeNow;

    public WhoSpyDescribeResponse() {
      clear();
    }

    public WhoSpyDescribeResponse clear() {
      userInfo = WhoSpyUserInfo.emptyArray();
      serverTimeNow = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Each non-null player becomes a field-1 entry. An empty array writes nothing.
      if (this.userInfo != null && this.userInfo.length > 0) {
        for (int i = 0; i < this.userInfo.length; i++) {
          WhoSpyUserInfo element = this.userInfo[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.serverTimeNow != 0L) {
        output.writeInt64(2, this.serverTimeNow);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.userInfo != null && this.userInfo.length > 0) {
        for (int i = 0; i < this.userInfo.length; i++) {
          WhoSpyUserInfo element = this.userInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
              .computeMessageSize(1, element);
          }
        }
      }
      if (this.serverTimeNow != 0L) {
        size += CodedOutputByteBufferNano
          .computeInt64Size(2, this.serverTimeNow);
      }
      return size;
    }

    @Override
    public WhoSpyDescribeResponse mergeFrom(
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
          // Tag 10 here is the repeated userInfo, not a room id as in WhoSpyDescribePush.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, 10);
            int i = this.userInfo == null ? 0 : this.userInfo.length;
            WhoSpyUserInfo[] newArray =
              new WhoSpyUserInfo[i + arrayLength];
            // Earlier batches stay at the front, so players split up on the wire keep their
            // arrival order.
            if (i != 0) {
              System.arraycopy(this.userInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new WhoSpyUserInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new WhoSpyUserInfo();
            input.readMessage(newArray[i]);
            this.userInfo = newArray;
            break;
          }
          // Tag 16 is field 2 as a varint, for serverTimeNow.
          case 16: {
            this.serverTimeNow = input.readInt64();
            break;
          }
        }
      }
    }

    public static WhoSpyDescribeResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyDescribeResponse(), data);
    }

    public static WhoSpyDescribeResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyDescribeResponse().mergeFrom(input);
    }
  }

  /**
   * Same player list and time as WhoSpyDescribeResponse, plus roomId as field 1, which moves the
   * list to field 2 and the time to field 3.
   */
  final class WhoSpyDescribePush extends MessageNano {
    private static volatile WhoSpyDescribePush[] _emptyArray;
    public static WhoSpyDescribePush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyDescribePush[0];
          }
        }
      }
      return _emptyArray;
    }

    public String roomId;
    public WhoSpyUserInfo[] userInfo;
    public long serverTimeNow;

    public WhoSpyDescribePush() {
      clear();
    }

    public WhoSpyDescribePush clear() {
      roomId = "";
      userInfo = WhoSpyUserInfo.emptyArray();
      serverTimeNow = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.roomId.equals("")) {
        output.writeString(1, this.roomId);
      }
      // Players start at field 2 here, with tag 18.
      if (this.userInfo != null && this.userInfo.length > 0) {
        for (int i = 0; i < this.userInfo.length; i++) {
          WhoSpyUserInfo element = this.userInfo[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.serverTimeNow != 0L) {
        output.writeInt64(3, this.serverTimeNow);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.roomId);
      }
      if (this.userInfo != null && this.userInfo.length > 0) {
        for (int i = 0; i < this.userInfo.length; i++) {
          WhoSpyUserInfo element = this.userInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
              .computeMessageSize(2, element);
          }
        }
      }
      if (this.serverTimeNow != 0L) {
        size += CodedOutputByteBufferNano
          .computeInt64Size(3, this.serverTimeNow);
      }
      return size;
    }

    @Override
    public WhoSpyDescribePush mergeFrom(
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
            this.roomId = input.readString();
            break;
          }
          // Tag 18 is field 2. Same batched append as the other player lists.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, 18);
            int i = this.userInfo == null ? 0 : this.userInfo.length;
            WhoSpyUserInfo[] newArray =
              new WhoSpyUserInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.userInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new WhoSpyUserInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new WhoSpyUserInfo();
            input.readMessage(newArray[i]);
            this.userInfo = newArray;
            break;
          }
          // Tag 24 is field 3 as a varint.
          case 24: {
            this.serverTimeNow = input.readInt64();
            break;
          }
        }
      }
    }

    public static WhoSpyDescribePush parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyDescribePush(), data);
    }

    public static WhoSpyDescribePush parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyDescribePush().mergeFrom(input);
    }
  }

  /**
   * A room id plus targetUser as a nested message in field 2.
   */
  final class WhoSpyVoteRequest extends MessageNano {
    private static volatile WhoSpyVoteRequest[] _emptyArray;
    public static WhoSpyVoteRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyVoteRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public String roomId;
    public ImBasic.User targetUser;

    public WhoSpyVoteRequest() {
      clear();
    }

    public WhoSpyVoteRequest clear() {
      roomId = "";
      targetUser = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.roomId.equals("")) {
        output.writeString(1, this.roomId);
      }
      // A null targetUser is left out, and a parsed request has one only if field 2 arrived.
      if (this.targetUser != null) {
        output.writeMessage(2, this.targetUser);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.roomId);
      }
      if (this.targetUser != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.targetUser);
      }
      return size;
    }

    @Override
    public WhoSpyVoteRequest mergeFrom(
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
            this.roomId = input.readString();
            break;
          }
          case 18: {
            // The target is created on first use, and a second field-2 entry merges into it rather
            // than replacing it.
            if (this.targetUser == null) {
              this.targetUser = new ImBasic.User();
            }
            input.readMessage(this.targetUser);
            break;
          }
        }
      }
    }

    public static WhoSpyVoteRequest parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyVoteRequest(), data);
    }

    public static WhoSpyVoteRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyVoteRequest().mergeFrom(input);
    }
  }

  /**
   * Encoded exactly like WhoSpyDescribeResponse, with the list in field 1 and the time in field 2,
   * so bytes from either one parse as the other.
   */
  final class WhoSpyVoteResponse extends MessageNano {
    private static volatile WhoSpyVoteResponse[] _emptyArray;
    public static WhoSpyVoteResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyVoteResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public WhoSpyUserInfo[] userInfo;
    public long serverTimeNow;

    public WhoSpyVoteResponse() {
      clear();
    }

    public WhoSpyVoteResponse clear() {
      userInfo = WhoSpyUserInfo.emptyArray();
      serverTimeNow = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.userInfo != null && this.userInfo.length > 0) {
        for (int i = 0; i < this.userInfo.length; i++) {
          WhoSpyUserInfo element = this.userInfo[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.serverTimeNow != 0L) {
        output.writeInt64(2, this.serverTimeNow);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.userInfo != null && this.userInfo.length > 0) {
        for (int i = 0; i < this.userInfo.length; i++) {
          WhoSpyUserInfo element = this.userInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
              .computeMessageSize(1, element);
          }
        }
      }
      if (this.serverTimeNow != 0L) {
        size += CodedOutputByteBufferNano
          .computeInt64Size(2, this.serverTimeNow);
      }
      return size;
    }

    @Override
    public WhoSpyVoteResponse mergeFrom(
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
          // Tag 10 is the repeated player list, appended in batches.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, 10);
            int i = this.userInfo == null ? 0 : this.userInfo.length;
            WhoSpyUserInfo[] newArray =
              new WhoSpyUserInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.userInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new WhoSpyUserInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new WhoSpyUserInfo();
            input.readMessage(newArray[i]);
            this.userInfo = newArray;
            break;
          }
          case 16: {
            this.serverTimeNow = input.readInt64();
            break;
          }
        }
      }
    }

    public static WhoSpyVoteResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyVoteResponse(), data);
    }

    public static WhoSpyVoteResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyVoteResponse().mergeFrom(input);
    }
  }

  /**
   * Same layout as WhoSpyDescribePush: room id in field 1, player list in field 2, time in field
   * 3.
   */
  final class WhoSpyVotePush extends MessageNano {
    private static volatile WhoSpyVotePush[] _emptyArray;
    public static WhoSpyVotePush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyVotePush[0];
          }
        }
      }
      return _emptyArray;
    }

    public String roomId;
    public WhoSpyUserInfo[] userInfo;
    public long serverTimeNow;

    public WhoSpyVotePush() {
      clear();
    }

    public WhoSpyVotePush clear() {
      roomId = "";
      userInfo = WhoSpyUserInfo.emptyArray();
      serverTimeNow = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.roomId.equals("")) {
        output.writeString(1, this.roomId);
      }
      if (this.userInfo != null && this.userInfo.length > 0) {
        for (int i = 0; i < this.userInfo.length; i++) {
          WhoSpyUserInfo element = this.userInfo[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.serverTimeNow != 0L) {
        output.writeInt64(3, this.serverTimeNow);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.roomId);
      }
      if (this.userInfo != null && this.userInfo.length > 0) {
        for (int i = 0; i < this.userInfo.length; i++) {
          WhoSpyUserInfo element = this.userInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
              .computeMessageSize(2, element);
          }
        }
      }
      if (this.serverTimeNow != 0L) {
        size += CodedOutputByteBufferNano
          .computeInt64Size(3, this.serverTimeNow);
      }
      return size;
    }

    @Override
    public WhoSpyVotePush mergeFrom(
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
            this.roomId = input.readString();
            break;
          }
          // Tag 18 is field 2. Players are appended after any already present.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, 18);
            int i = this.userInfo == null ? 0 : this.userInfo.length;
            WhoSpyUserInfo[] newArray =
              new WhoSpyUserInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.userInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new WhoSpyUserInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new WhoSpyUserInfo();
            input.readMessage(newArray[i]);
            this.userInfo = newArray;
            break;
          }
          case 24: {
            this.serverTimeNow = input.readInt64();
            break;
          }
        }
      }
    }

    public static WhoSpyVotePush parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyVotePush(), data);
    }

    public static WhoSpyVotePush parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyVotePush().mergeFrom(input);
    }
  }

  /**
   * A room id and a guessed word, both strings in fields 1 and 2.
   */
  final class WhoSpyGuessRequest extends MessageNano {
    private static volatile WhoSpyGuessRequest[] _emptyArray;
    public static WhoSpyGuessRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyGuessRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public String roomId;
    public String word;

    public WhoSpyGuessRequest() {
      clear();
    }

    public WhoSpyGuessRequest clear() {
      roomId = "";
      word = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.roomId.equals("")) {
        output.writeString(1, this.roomId);
      }
      if (!this.word.equals("")) {
        output.writeString(2, this.word);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.roomId);
      }
      if (!this.word.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.word);
      }
      return size;
    }

    @Override
    public WhoSpyGuessRequest mergeFrom(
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
            this.roomId = input.readString();
            break;
          }
          case 18: {
            // Tag 18 is field 2. The last word received wins.
            this.word = input.readString();
            break;
          }
        }
      }
    }

    public static WhoSpyGuessRequest parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyGuessRequest(), data);
    }

    public static WhoSpyGuessRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyGuessRequest().mergeFrom(input);
    }
  }

  /**
   * A single boolean result. False is not written, so a false answer encodes as zero bytes and
   * decodes the same as an empty message.
   */
  final class WhoSpyGuessResponse extends MessageNano {
    private static volatile WhoSpyGuessResponse[] _emptyArray;
    public static WhoSpyGuessResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyGuessResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public boolean right;

    public WhoSpyGuessResponse() {
      clear();
    }

    public WhoSpyGuessResponse clear() {
      right = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Writes 2 bytes, tag 8 and then 1, only when right is true.
      if (this.right != false) {
        output.writeBool(1, this.right);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.right != false) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(1, this.right);
      }
      return size;
    }

    @Override
    public WhoSpyGuessResponse mergeFrom(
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
            this.right = input.readBool();
            break;
          }
        }
      }
    }

    public static WhoSpyGuessResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyGuessResponse(), data);
    }

    public static WhoSpyGuessResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyGuessResponse().mergeFrom(input);
    }
  }

  /**
   * A room id, the guessed word and the boolean result. Field 3 is the boolean, with tag 24.
   */
  final class WhoSpyGuessPush extends MessageNano {
    private static volatile WhoSpyGuessPush[] _emptyArray;
    public static WhoSpyGuessPush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyGuessPush[0];
          }
        }
      }
      return _emptyArray;
    }

    public String roomId;
    public String word;
    public boolean right;

    public WhoSpyGuessPush() {
      clear();
    }

    public WhoSpyGuessPush clear() {
      roomId = "";
      word = "";
      right = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.roomId.equals("")) {
        output.writeString(1, this.roomId);
      }
      if (!this.word.equals("")) {
        output.writeString(2, this.word);
      }
      // A false result is left out, so it decodes as the false default.
      if (this.right != false) {
        output.writeBool(3, this.right);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.roomId);
      }
      if (!this.word.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.word);
      }
      if (this.right != false) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(3, this.right);
      }
      return size;
    }

    @Override
    public WhoSpyGuessPush mergeFrom(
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
            this.roomId = input.readString();
            break;
          }
          case 18: {
            this.word = input.readString();
            break;
          }
          // Tag 24 is field 3 as a varint. Any non-zero value reads as true.
          case 24: {
            this.right = input.readBool();
            break;
          }
        }
      }
    }

    public static WhoSpyGuessPush parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyGuessPush(), data);
    }

    public static WhoSpyGuessPush parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyGuessPush().mergeFrom(input);
    }
  }

  /**
   * Message with no fields. It does not override writeTo or computeSerializedSize, so it uses the
   * MessageNano defaults, and its mergeFrom only skips whatever fields arrive.
   */
  final class WhoSpyRuleGetRequest extends MessageNano {
    private static volatile WhoSpyRuleGetRequest[] _emptyArray;
    public static WhoSpyRuleGetRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyRuleGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public WhoSpyRuleGetRequest() {
      clear();
    }

    /**
     * Only resets the cached size, since there are no fields to clear.
     */
    public WhoSpyRuleGetRequest clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public WhoSpyRuleGetRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Every non-zero tag ends up here and is skipped.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static WhoSpyRuleGetRequest parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyRuleGetRequest(), data);
    }

    public static WhoSpyRuleGetRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyRuleGetRequest().mergeFrom(input);
    }
  }

  /**
   * Rule text plus a 64-bit updateTime.
   */
  final class WhoSpyRuleGetResponse extends MessageNano {
    private static volatile WhoSpyRuleGetResponse[] _emptyArray;
    public static WhoSpyRuleGetResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WhoSpyRuleGetResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public String content;
    public long updateTime;

    public WhoSpyRuleGetResponse() {
      clear();
    }

    public WhoSpyRuleGetResponse clear() {
      content = "";
      updateTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.content.equals("")) {
        output.writeString(1, this.content);
      }
      // updateTime is written only when non-zero, as an int64 varint under tag 16.
      if (this.updateTime != 0L) {
        output.writeInt64(2, this.updateTime);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano
          .computeStringSize(1, this.content);
      }
      if (this.updateTime != 0L) {
        size += CodedOutputByteBufferNano
          .computeInt64Size(2, this.updateTime);
      }
      return size;
    }

    @Override
    public WhoSpyRuleGetResponse mergeFrom(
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
            // Tag 10 is field 1. A later entry replaces the earlier content.
            this.content = input.readString();
            break;
          }
          case 16: {
            // Tag 16 is field 2 as a varint. readInt64 keeps the full 64-bit value.
            this.updateTime = input.readInt64();
            break;
          }
        }
      }
    }

    public static WhoSpyRuleGetResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WhoSpyRuleGetResponse(), data);
    }

    public static WhoSpyRuleGetResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WhoSpyRuleGetResponse().mergeFrom(input);
    }
  }
}
