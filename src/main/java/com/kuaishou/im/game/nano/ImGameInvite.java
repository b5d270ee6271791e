/*
 * Nine protobuf nano message classes, grouped in one interface, that carry invite, cancel and
 * accept data between client and server in the protobuf wire format. Each class keeps its fields
 * public, resets them in clear(), writes the non-default ones in writeTo(), sums their encoded
 * length in computeSerializedSize() and reads them back in mergeFrom(). The static parseFrom()
 * helpers run mergeFrom() on a fresh instance. A field left at its default (0, false, "", null, or
 * an empty array) is not written. A reader therefore sees the same value whether a field was
 * absent or set to its default. Nested user and host/port values are messages of the ImBasic and
 * ImGameBasic classes.
 */
package com.kuaishou.im.game.nano;

/**
 * The interface has no methods and only groups the message classes, so callers name them as
 * ImGameInvite.GameInviteRequest and so on.
 */
public interface ImGameInvite {
  /**
   * Message with eight fields, numbered 1 to 5 and 7 to 10. Number 6 has no case in mergeFrom, so
   * a field 6 on the wire is skipped as unknown.
   */
  public final static class GameInviteRequest extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Six int codes, 0 to 5, declared on the class. No method here reads them; a caller chooses
     * which int field to store them in.
     */
    public static final int FIRST_ROUND = 0;
    public static final int ANOTHER_ROUND = 1;
    public static final int RESULT_PAGE_ANOTHER_ROUND = 2;
    public static final int FREQUENT_GAME_MESSAGE = 3;
    public static final int IN_GAME_INVITE_LINK_MIC = 4;
    public static final int C2C_INVITE_LINK_MIC = 5;
    /**
     * Holds the shared zero-length array once it has been built. It is volatile so that a thread
     * which reads a non-null value also sees the fully built array.
     */
    private static volatile GameInviteRequest[] _emptyArray;
    /**
     * Returns the same zero-length array on every call after the first. Callers can use it as an
     * empty repeated value without allocating a new array each time.
     */
    public static GameInviteRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // Takes the library-wide lazy-init lock only while the array is still null, so later calls
        // skip locking entirely.
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          // Checks again under the lock: two threads can both pass the first null check, and only
          // the first one to hold the lock builds the array.
          if (_emptyArray == null) {
            _emptyArray = new GameInviteRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string gameId = 1;
    public java.lang.String gameId;

    // repeated ImBasic.User target = 2;
    public com.kuaishou.im.nano.ImBasic.User[] target;

    // optional int32 callType = 3;
    public int callType;

    // optional string inviteSeq = 4;
    public java.lang.String inviteSeq;

    // optional int32 mediaEngineType = 5;
    public int mediaEngineType;

    // optional string payload = 7;
    public java.lang.String payload;

    // optional int32 requestFrom = 8;
    public int requestFrom;

    // optional int64 chatRoomId = 9;
    public long chatRoomId;

    // optional bytes extension = 10;
    public byte[] extension;

    /**
     * Calls clear() so that no field starts as null. writeTo() calls equals() on the string fields
     * and would throw NullPointerException on a null string.
     */
    public GameInviteRequest() {
      clear();
    }

    /**
     * Resets every field to its proto default and returns this, so a caller can chain calls such
     * as new GameInviteRequest().clear(). Reusing a message for a different value needs this call
     * first, because mergeFrom adds to repeated fields rather than replacing them.
     */
    public GameInviteRequest clear() {
      gameId = "";
      // The repeated field starts as the shared empty User array rather than null. A length check
      // then tells whether there are any targets.
      target = com.kuaishou.im.nano.ImBasic.User.emptyArray();
      callType = 0;
      inviteSeq = "";
      mediaEngineType = 0;
      payload = "";
      requestFrom = 0;
      chatRoomId = 0L;
      // An empty byte array means the extension is absent. writeTo compares by contents, so any
      // zero-length array counts as empty, not only this instance.
      extension = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      // -1 marks the cached size as stale. The next size query in the base class then runs
      // computeSerializedSize() again instead of returning a length from older field values.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in ascending field-number order and skips each one still at its default. The
     * conditions must stay the same as in computeSerializedSize(), or the size announced for this
     * message when it is nested would not match the bytes written.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      // A null target array and an empty one both write nothing. Each element becomes its own
      // length-delimited entry with tag field 2.
      if (this.target != null && this.target.length > 0) {
        for (int i = 0; i < this.target.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.target[i];
          // Null slots in the array are skipped, so the wire can hold fewer users than
          // target.length.
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      // An int32 of 0 is not sent. A negative callType is sign-extended to a 10-byte varint, so
      // small non-negative codes are the cheap case: callType 5 costs 1 tag byte plus 1 value
      // byte.
      if (this.callType != 0) {
        output.writeInt32(3, this.callType);
      }
      if (!this.inviteSeq.equals("")) {
        output.writeString(4, this.inviteSeq);
      }
      if (this.mediaEngineType != 0) {
        output.writeInt32(5, this.mediaEngineType);
      }
      if (!this.payload.equals("")) {
        output.writeString(7, this.payload);
      }
      if (this.requestFrom != 0) {
        output.writeInt32(8, this.requestFrom);
      }
      // A chatRoomId of 0L is indistinguishable on the wire from no chat room. Each varint byte
      // carries 7 bits, so 300 takes two value bytes.
      if (this.chatRoomId != 0L) {
        output.writeInt64(9, this.chatRoomId);
      }
      // Compares contents, not identity. A caller-built new byte[0] is therefore skipped the same
      // way as the shared empty array.
      if (!java.util.Arrays.equals(this.extension, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(10, this.extension);
      }
      // Lets the base class append whatever it writes after the known fields. Here that is the
      // base MessageNano writeTo().
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the base-class size and adds tag plus payload for each non-default field.
      // Example: gameId "abc" adds 1 tag byte, 1 length byte and 3 bytes, 5 in all, and callType 5
      // adds 2 more.
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.gameId);
      }
      // Adds one full tag-plus-length-plus-body size for each non-null user. Null slots are
      // skipped, matching the loop in writeTo().
      if (this.target != null && this.target.length > 0) {
        for (int i = 0; i < this.target.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.target[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(2, element);
          }
        }
      }
      if (this.callType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.callType);
      }
      if (!this.inviteSeq.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.inviteSeq);
      }
      if (this.mediaEngineType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.mediaEngineType);
      }
      if (!this.payload.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(7, this.payload);
      }
      if (this.requestFrom != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(8, this.requestFrom);
      }
      if (this.chatRoomId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(9, this.chatRoomId);
      }
      if (!java.util.Arrays.equals(this.extension, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(10, this.extension);
      }
      return size;
    }

    /**
     * Reads tags until the input ends and assigns or merges each known field. Scalar and string
     * fields are overwritten by a later occurrence. Repeated target entries are appended to any
     * already present, so calling this on a populated object accumulates users.
     */
    @Override
    public GameInviteRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // A tag is (field number << 3) | wire type, and readTag() yields 0 once the input is
        // exhausted.
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means end of input, so the message is complete and the loop stops.
          case 0:
            return this;
          default: {
            // Unknown tags, including the unused field 6, are skipped by the library helper. It
            // returns false for an end-group tag, which ends this message at that point.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 (1 << 3 = 8) with wire type 2, length-delimited: the gameId string.
          case 10: {
            this.gameId = input.readString();
            break;
          }
          // Tag 18 is field 2 with wire type 2, one serialized User. Several consecutive
          // occurrences are read in one pass.
          case 18: {
            // Counts how many tag-18 entries follow in a row, starting with the one just read. The
            // array can then grow once instead of once per user.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            // i starts at the existing length, so the copy keeps earlier users and the loop fills
            // only the new slots. Example: 1 user held and 3 entries on the wire gives a new array
            // of 4 with slots 1 to 3 filled here.
            int i = this.target == null ? 0 : this.target.length;
            com.kuaishou.im.nano.ImBasic.User[] newArray =
                new com.kuaishou.im.nano.ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.target, 0, newArray, 0, i);
            }
            // Every new slot except the last is filled inside the loop. After each message it
            // consumes the next tag, which is known to be another 18 because the count covered
            // only consecutive entries.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
              input.readMessage(newArray[i]);
              // The tag read here is discarded: it is the 18 that starts the next user in the run,
              // already accounted for by arrayLength.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
            // The last user is read without consuming a tag. The outer loop's readTag() then picks
            // up whatever field follows the run.
            input.readMessage(newArray[i]);
            // The field is replaced only after all users in the run are read. If a read throws
            // first, target still holds the old array.
            this.target = newArray;
            break;
          }
          // Tag 24 is field 3 with wire type 0, varint: callType.
          case 24: {
            this.callType = input.readInt32();
            break;
          }
          case 34: {
            this.inviteSeq = input.readString();
            break;
          }
          case 40: {
            this.mediaEngineType = input.readInt32();
            break;
          }
          // Tag 58 is field 7 (7 << 3 = 56) plus wire type 2: payload.
          case 58: {
            this.payload = input.readString();
            break;
          }
          case 64: {
            this.requestFrom = input.readInt32();
            break;
          }
          // Tag 72 is field 9 as a varint (9 << 3 = 72): chatRoomId as a 64-bit value.
          case 72: {
            this.chatRoomId = input.readInt64();
            break;
          }
          // Tag 82 is field 10 length-delimited. The bytes read here replace any earlier extension
          // rather than being appended.
          case 82: {
            this.extension = input.readBytes();
            break;
          }
        }
      }
    }

    /**
     * Decodes a whole byte array into a new message. The library wraps the bytes in a coded input
     * and reports malformed input as InvalidProtocolBufferNanoException.
     */
    public static GameInviteRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GameInviteRequest(), data);
    }

    /**
     * Decodes from a caller-owned stream into a new message, reading until the end of input or an
     * end-group tag. Any IOException reaches the caller unwrapped.
     */
    public static GameInviteRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameInviteRequest().mergeFrom(input);
    }
  }

  /**
   * Message with four string or int fields and one bool, numbered 1 to 5. It uses the same write,
   * size and merge pattern as the request class, with no repeated or nested fields.
   */
  public final static class GameInviteResponse extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GameInviteResponse[] _emptyArray;
    /**
     * Same lazily built shared empty array as in the other classes, guarded by the same library
     * lock.
     */
    public static GameInviteResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameInviteResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string roomId = 1;
    public java.lang.String roomId;

    // optional string inviteSeq = 2;
    public java.lang.String inviteSeq;

    // optional string linkMicId = 3;
    public java.lang.String linkMicId;

    // optional bool reuseExistingRoom = 4;
    public boolean reuseExistingRoom;

    // optional int32 mediaEngineType = 5;
    public int mediaEngineType;

    /**
     * Runs clear() so that all three string fields start as "" rather than null before any write.
     */
    public GameInviteResponse() {
      clear();
    }

    /**
     * Resets the three strings to "", the flag to false and the int to 0, then marks the cached
     * size as stale.
     */
    public GameInviteResponse clear() {
      roomId = "";
      inviteSeq = "";
      linkMicId = "";
      reuseExistingRoom = false;
      mediaEngineType = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 5 in order, leaving out empty strings, a false flag and a zero int.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.roomId.equals("")) {
        output.writeString(1, this.roomId);
      }
      if (!this.inviteSeq.equals("")) {
        output.writeString(2, this.inviteSeq);
      }
      if (!this.linkMicId.equals("")) {
        output.writeString(3, this.linkMicId);
      }
      // Only true is written, as a one-byte varint after tag 32. A false flag is simply absent
      // from the output.
      if (this.reuseExistingRoom != false) {
        output.writeBool(4, this.reuseExistingRoom);
      }
      if (this.mediaEngineType != 0) {
        output.writeInt32(5, this.mediaEngineType);
      }
      super.writeTo(output);
    }

    /**
     * Adds the encoded length of each non-default field with the same conditions writeTo() uses,
     * so the two agree byte for byte.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.roomId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.roomId);
      }
      if (!this.inviteSeq.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.inviteSeq);
      }
      if (!this.linkMicId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.linkMicId);
      }
      // A true bool costs 2 bytes: 1 tag byte and 1 value byte.
      if (this.reuseExistingRoom != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(4, this.reuseExistingRoom);
      }
      if (this.mediaEngineType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.mediaEngineType);
      }
      return size;
    }

    /**
     * Overwrites each field with its most recent occurrence on the wire. Unknown fields are
     * skipped through the same helper as in the request class.
     */
    @Override
    public GameInviteResponse mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 length-delimited: roomId.
          case 10: {
            this.roomId = input.readString();
            break;
          }
          // Tag 18 here is field 2, inviteSeq, a plain string. The same tag number means a
          // repeated user only in the request class.
          case 18: {
            this.inviteSeq = input.readString();
            break;
          }
          // Tag 26 is field 3 (3 << 3 = 24) plus wire type 2: linkMicId.
          case 26: {
            this.linkMicId = input.readString();
            break;
          }
          // Tag 32 is field 4 as a varint, so readBool() decodes it and any non-zero value becomes
          // true.
          case 32: {
            this.reuseExistingRoom = input.readBool();
            break;
          }
          // Tag 40 is field 5 as a varint: mediaEngineType.
          case 40: {
            this.mediaEngineType = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new response through the library's array entry point.
     */
    public static GameInviteResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GameInviteResponse(), data);
    }

    /**
     * Parses from an already open coded input stream into a new response.
     */
    public static GameInviteResponse parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameInviteResponse().mergeFrom(input);
    }
  }

  /**
   * Message with ten fields numbered 1 to 6 and 8 to 11. Field 2 is one nested User, not an array.
   * Field 7 has no case, so it is skipped as unknown.
   */
  public final static class GameInvitePush extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GameInvitePush[] _emptyArray;
    /**
     * Lazily builds this class's shared zero-length array with the same double-checked locking.
     */
    public static GameInvitePush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameInvitePush[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string gameId = 1;
    public java.lang.String gameId;

    // optional ImBasic.User inviter = 2;
    public com.kuaishou.im.nano.ImBasic.User inviter;

    // optional string inviteSeq = 3;
    public java.lang.String inviteSeq;

    // optional string roomId = 4;
    public java.lang.String roomId;

    // optional int32 callType = 5;
    public int callType;

    // optional int32 medieEngineType = 6;
    public int medieEngineType;

    // optional string payload = 8;
    public java.lang.String payload;

    // optional string linkMicId = 9;
    public java.lang.String linkMicId;

    // optional int64 chatRoomId = 10;
    public long chatRoomId;

    // optional int32 inviteWay = 11;
    public int inviteWay;

    /**
     * Calls clear() so the string fields are non-null and inviter starts as null, meaning absent.
     */
    public GameInvitePush() {
      clear();
    }

    /**
     * Sets inviter to null instead of creating an empty User. A non-null inviter is written even
     * when all of its own fields are default.
     */
    public GameInvitePush clear() {
      gameId = "";
      inviter = null;
      inviteSeq = "";
      roomId = "";
      callType = 0;
      medieEngineType = 0;
      payload = "";
      linkMicId = "";
      chatRoomId = 0L;
      inviteWay = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      // A null inviter writes nothing. Any non-null User is written as tag field 2 followed by its
      // length and body, even when that body is zero bytes.
      if (this.inviter != null) {
        output.writeMessage(2, this.inviter);
      }
      if (!this.inviteSeq.equals("")) {
        output.writeString(3, this.inviteSeq);
      }
      if (!this.roomId.equals("")) {
        output.writeString(4, this.roomId);
      }
      if (this.callType != 0) {
        output.writeInt32(5, this.callType);
      }
      // Field 6 is written from medieEngineType, the name as it stands in this class.
      if (this.medieEngineType != 0) {
        output.writeInt32(6, this.medieEngineType);
      }
      if (!this.payload.equals("")) {
        output.writeString(8, this.payload);
      }
      if (!this.linkMicId.equals("")) {
        output.writeString(9, this.linkMicId);
      }
      if (this.chatRoomId != 0L) {
        output.writeInt64(10, this.chatRoomId);
      }
      if (this.inviteWay != 0) {
        output.writeInt32(11, this.inviteWay);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo() condition by condition. The nested inviter adds its tag, a length varint
     * and its own serialized size.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.gameId);
      }
      // computeMessageSize asks the nested User for its size, which also refreshes that User's
      // cached size. writeTo() then reuses that cached length for the length prefix.
      if (this.inviter != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, this.inviter);
      }
      if (!this.inviteSeq.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.inviteSeq);
      }
      if (!this.roomId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.roomId);
      }
      if (this.callType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.callType);
      }
      if (this.medieEngineType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(6, this.medieEngineType);
      }
      if (!this.payload.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(8, this.payload);
      }
      if (!this.linkMicId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(9, this.linkMicId);
      }
      if (this.chatRoomId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(10, this.chatRoomId);
      }
      if (this.inviteWay != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(11, this.inviteWay);
      }
      return size;
    }

    @Override
    public GameInvitePush mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads tags until end of input. Scalars and strings take their last value, and inviter is
      // merged into rather than replaced.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.gameId = input.readString();
            break;
          }
          // Tag 18 is field 2 length-delimited. An existing inviter is reused, so a second
          // occurrence merges its fields into the first, as protobuf does for embedded messages.
          case 18: {
            if (this.inviter == null) {
              this.inviter = new com.kuaishou.im.nano.ImBasic.User();
            }
            input.readMessage(this.inviter);
            break;
          }
          case 26: {
            this.inviteSeq = input.readString();
            break;
          }
          case 34: {
            this.roomId = input.readString();
            break;
          }
          case 40: {
            this.callType = input.readInt32();
            break;
          }
          // Tag 48 is field 6 (6 << 3) as a varint, stored in medieEngineType.
          case 48: {
            this.medieEngineType = input.readInt32();
            break;
          }
          // Tag 66 is field 8 (8 << 3 = 64) plus wire type 2: payload.
          case 66: {
            this.payload = input.readString();
            break;
          }
          case 74: {
            this.linkMicId = input.readString();
            break;
          }
          // Tag 80 is field 10 as a varint (10 << 3 = 80), read as 64-bit into chatRoomId.
          case 80: {
            this.chatRoomId = input.readInt64();
            break;
          }
          // Tag 88 is field 11 as a varint (11 << 3 = 88): inviteWay.
          case 88: {
            this.inviteWay = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Decodes a whole byte array into a new push message. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static GameInvitePush parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GameInvitePush(), data);
    }

    /**
     * Decodes from a coded input stream into a new push message.
     */
    public static GameInvitePush parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameInvitePush().mergeFrom(input);
    }
  }

  /**
   * Message with fields 1 and 3 to 6. Field number 2 has no case, so a field 2 on the wire is
   * skipped as unknown.
   */
  public final static class GameInviteCancelRequest extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GameInviteCancelRequest[] _emptyArray;
    /**
     * Returns the lazily built shared empty array for this class.
     */
    public static GameInviteCancelRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameInviteCancelRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string gameId = 1;
    public java.lang.String gameId;

    // optional string roomId = 3;
    public java.lang.String roomId;

    // optional int32 terminalType = 4;
    public int terminalType;

    // optional string payload = 5;
    public java.lang.String payload;

    // optional int64 chatRoomId = 6;
    public long chatRoomId;

    /**
     * Calls clear() so the string fields start non-null.
     */
    public GameInviteCancelRequest() {
      clear();
    }

    /**
     * Resets strings to "", ints to 0 and the long to 0L, and marks the cached size as stale.
     */
    public GameInviteCancelRequest clear() {
      gameId = "";
      roomId = "";
      terminalType = 0;
      payload = "";
      chatRoomId = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes only fields whose value differs from the default, in field-number order.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      // roomId goes out under field number 3, not 2, so readers must expect tag 26 for it.
      if (!this.roomId.equals("")) {
        output.writeString(3, this.roomId);
      }
      if (this.terminalType != 0) {
        output.writeInt32(4, this.terminalType);
      }
      if (!this.payload.equals("")) {
        output.writeString(5, this.payload);
      }
      if (this.chatRoomId != 0L) {
        output.writeInt64(6, this.chatRoomId);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo(); changing one method's conditions without the other breaks the nested-size
     * invariant.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.roomId);
      }
      if (this.terminalType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(4, this.terminalType);
      }
      if (!this.payload.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.payload);
      }
      if (this.chatRoomId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(6, this.chatRoomId);
      }
      return size;
    }

    /**
     * Overwrites each field from its last occurrence and skips anything unrecognized.
     */
    @Override
    public GameInviteCancelRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.gameId = input.readString();
            break;
          }
          // Tag 26 is field 3 ((3 << 3) | 2): roomId.
          case 26: {
            this.roomId = input.readString();
            break;
          }
          // Tag 32 is field 4 as a varint: terminalType.
          case 32: {
            this.terminalType = input.readInt32();
            break;
          }
          // Tag 42 is field 5 ((5 << 3) | 2): payload.
          case 42: {
            this.payload = input.readString();
            break;
          }
          // Tag 48 is field 6 as a varint, read as 64-bit into chatRoomId.
          case 48: {
            this.chatRoomId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new cancel request.
     */
    public static GameInviteCancelRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GameInviteCancelRequest(), data);
    }

    /**
     * Parses from a coded input stream into a new cancel request.
     */
    public static GameInviteCancelRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameInviteCancelRequest().mergeFrom(input);
    }
  }

  /**
   * Message with no fields. It does not override writeTo() or computeSerializedSize(), so the
   * base-class versions decide what is written and what size is reported.
   */
  public final static class GameInviteCancelResponse extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GameInviteCancelResponse[] _emptyArray;
    /**
     * Lazily builds this class's shared empty array under the common library lock.
     */
    public static GameInviteCancelResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameInviteCancelResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Runs clear(), which here only resets the cached size.
     */
    public GameInviteCancelResponse() {
      clear();
    }

    /**
     * Has no fields to reset. Marking the cached size as stale is its only effect.
     */
    public GameInviteCancelResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Every tag other than 0 goes to the default branch. Any fields present on the wire are
     * skipped, and nothing from them is kept.
     */
    @Override
    public GameInviteCancelResponse mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Decodes a byte array. The result carries no data, and malformed bytes still raise
     * InvalidProtocolBufferNanoException.
     */
    public static GameInviteCancelResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GameInviteCancelResponse(), data);
    }

    /**
     * Decodes from a coded input stream, consuming and discarding every field.
     */
    public static GameInviteCancelResponse parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameInviteCancelResponse().mergeFrom(input);
    }
  }

  /**
   * Message with fields 1 and 3 to 7. Field 4 is a nested User, and field 2 has no case, so it is
   * skipped as unknown.
   */
  public final static class GameCancelInvitePush extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GameCancelInvitePush[] _emptyArray;
    /**
     * Returns the shared zero-length array, building it once under the library lock.
     */
    public static GameCancelInvitePush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameCancelInvitePush[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string gameId = 1;
    public java.lang.String gameId;

    // optional string roomId = 3;
    public java.lang.String roomId;

    // optional ImBasic.User user = 4;
    public com.kuaishou.im.nano.ImBasic.User user;

    // optional int32 terminalType = 5;
    public int terminalType;

    // optional string payload = 6;
    public java.lang.String payload;

    // optional int64 chatRoomId = 7;
    public long chatRoomId;

    /**
     * Calls clear() so strings are "" and user is null before first use.
     */
    public GameCancelInvitePush() {
      clear();
    }

    /**
     * Resets strings and numbers to defaults and user to null, meaning absent, then marks the
     * cached size as stale.
     */
    public GameCancelInvitePush clear() {
      gameId = "";
      roomId = "";
      user = null;
      terminalType = 0;
      payload = "";
      chatRoomId = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes non-default fields in order 1, 3, 4, 5, 6, 7. The nested user is written whenever it
     * is non-null.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        output.writeString(3, this.roomId);
      }
      // A non-null user is written as field 4 with its cached length prefix. A null user leaves
      // the field out.
      if (this.user != null) {
        output.writeMessage(4, this.user);
      }
      if (this.terminalType != 0) {
        output.writeInt32(5, this.terminalType);
      }
      if (!this.payload.equals("")) {
        output.writeString(6, this.payload);
      }
      if (this.chatRoomId != 0L) {
        output.writeInt64(7, this.chatRoomId);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo(). The nested user's size includes its tag, length varint and body.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.roomId);
      }
      if (this.user != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, this.user);
      }
      if (this.terminalType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.terminalType);
      }
      if (!this.payload.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.payload);
      }
      if (this.chatRoomId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(7, this.chatRoomId);
      }
      return size;
    }

    /**
     * Reads tags until end of input, overwriting scalars and merging into an existing user.
     */
    @Override
    public GameCancelInvitePush mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.gameId = input.readString();
            break;
          }
          // Tag 26 is field 3 length-delimited: roomId.
          case 26: {
            this.roomId = input.readString();
            break;
          }
          // Tag 34 is field 4 ((4 << 3) | 2). A user already present is merged into, not replaced,
          // so repeated occurrences combine.
          case 34: {
            if (this.user == null) {
              this.user = new com.kuaishou.im.nano.ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
          // Tag 40 is field 5 as a varint: terminalType.
          case 40: {
            this.terminalType = input.readInt32();
            break;
          }
          // Tag 50 is field 6 ((6 << 3) | 2): payload.
          case 50: {
            this.payload = input.readString();
            break;
          }
          // Tag 56 is field 7 as a varint (7 << 3 = 56), read as 64-bit into chatRoomId.
          case 56: {
            this.chatRoomId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new cancel push.
     */
    public static GameCancelInvitePush parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GameCancelInvitePush(), data);
    }

    /**
     * Parses from a coded input stream into a new cancel push.
     */
    public static GameCancelInvitePush parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameCancelInvitePush().mergeFrom(input);
    }
  }

  /**
   * Message with four flat fields numbered 1 to 4, two strings, an int and a payload string, and
   * no nested messages.
   */
  public final static class GameAcceptRequest extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GameAcceptRequest[] _emptyArray;
    /**
     * Returns this class's lazily built shared empty array.
     */
    public static GameAcceptRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameAcceptRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string gameId = 1;
    public java.lang.String gameId;

    // optional string roomId = 2;
    public java.lang.String roomId;

    // optional int32 callType = 3;
    public int callType;

    // optional string payload = 4;
    public java.lang.String payload;

    /**
     * Calls clear() so every string field is non-null from construction.
     */
    public GameAcceptRequest() {
      clear();
    }

    /**
     * Resets the three strings to "" and callType to 0, and marks the cached size as stale.
     */
    public GameAcceptRequest clear() {
      gameId = "";
      roomId = "";
      callType = 0;
      payload = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the four fields in order, leaving out empty strings and a zero callType.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        output.writeString(2, this.roomId);
      }
      if (this.callType != 0) {
        output.writeInt32(3, this.callType);
      }
      if (!this.payload.equals("")) {
        output.writeString(4, this.payload);
      }
      super.writeTo(output);
    }

    /**
     * Adds tag and payload sizes using the same skip conditions as writeTo(). Example: roomId "r1"
     * costs 1 + 1 + 2 = 4 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.roomId);
      }
      if (this.callType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.callType);
      }
      if (!this.payload.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.payload);
      }
      return size;
    }

    /**
     * Overwrites each field from its last occurrence and skips unknown tags through the library
     * helper.
     */
    @Override
    public GameAcceptRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.gameId = input.readString();
            break;
          }
          // Tag 18 is field 2 length-delimited: roomId.
          case 18: {
            this.roomId = input.readString();
            break;
          }
          // Tag 24 is field 3 as a varint: callType.
          case 24: {
            this.callType = input.readInt32();
            break;
          }
          // Tag 34 is field 4 ((4 << 3) | 2): payload.
          case 34: {
            this.payload = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new accept request.
     */
    public static GameAcceptRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GameAcceptRequest(), data);
    }

    /**
     * Parses from a coded input stream into a new accept request.
     */
    public static GameAcceptRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameAcceptRequest().mergeFrom(input);
    }
  }

  /**
   * Message whose only field is a nested ImGameBasic.HostPort under field number 1.
   */
  public final static class GameAcceptResponse extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GameAcceptResponse[] _emptyArray;
    /**
     * Returns the shared empty array, created on first call under the library lock.
     */
    public static GameAcceptResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameAcceptResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional ImGameBasic.HostPort hostPort = 1;
    public com.kuaishou.im.game.nano.ImGameBasic.HostPort hostPort;

    /**
     * Calls clear(), leaving hostPort null until it is set or parsed.
     */
    public GameAcceptResponse() {
      clear();
    }

    public GameAcceptResponse clear() {
      // A null hostPort means absent. An empty HostPort instance would still be written as a
      // zero-length field 1.
      hostPort = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Writes hostPort only when it is non-null, with its length taken from the size cached
      // during computeSerializedSize().
      if (this.hostPort != null) {
        output.writeMessage(1, this.hostPort);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Adds the nested message's full encoded length, which also refreshes its cached size before
      // any write.
      if (this.hostPort != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.hostPort);
      }
      return size;
    }

    /**
     * Reads until end of input. hostPort is built on first sight and merged on later ones.
     */
    @Override
    public GameAcceptResponse mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 length-delimited. An existing hostPort is reused, so several
          // occurrences merge into one object.
          case 10: {
            if (this.hostPort == null) {
              this.hostPort = new com.kuaishou.im.game.nano.ImGameBasic.HostPort();
            }
            input.readMessage(this.hostPort);
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new accept response.
     */
    public static GameAcceptResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GameAcceptResponse(), data);
    }

    /**
     * Parses from a coded input stream into a new accept response.
     */
    public static GameAcceptResponse parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameAcceptResponse().mergeFrom(input);
    }
  }

  /**
   * Message with fields 1 to 5, the first four laid out as in the accept request plus a nested
   * User as field 5.
   */
  public final static class GameAcceptPush extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GameAcceptPush[] _emptyArray;
    /**
     * Returns the lazily built shared empty array for this class.
     */
    public static GameAcceptPush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameAcceptPush[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string gameId = 1;
    public java.lang.String gameId;

    // optional string roomId = 2;
    public java.lang.String roomId;

    // optional int32 callType = 3;
    public int callType;

    // optional string payload = 4;
    public java.lang.String payload;

    // optional ImBasic.User user = 5;
    public com.kuaishou.im.nano.ImBasic.User user;

    /**
     * Calls clear() so the strings are non-null and user starts as null.
     */
    public GameAcceptPush() {
      clear();
    }

    /**
     * Resets strings to "", callType to 0 and user to null, then marks the cached size as stale.
     */
    public GameAcceptPush clear() {
      gameId = "";
      roomId = "";
      callType = 0;
      payload = "";
      user = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 4 when non-default, then the user as field 5 when non-null.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        output.writeString(2, this.roomId);
      }
      if (this.callType != 0) {
        output.writeInt32(3, this.callType);
      }
      if (!this.payload.equals("")) {
        output.writeString(4, this.payload);
      }
      // A null user is left out. A non-null user is written as a length-delimited field 5.
      if (this.user != null) {
        output.writeMessage(5, this.user);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo(). The user's nested size is computed here so that writeTo() can reuse the
     * cached length.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.roomId);
      }
      if (this.callType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.callType);
      }
      if (!this.payload.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.payload);
      }
      if (this.user != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(5, this.user);
      }
      return size;
    }

    /**
     * Overwrites the flat fields with their last occurrence and merges into an existing user.
     */
    @Override
    public GameAcceptPush mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
            this.callType = input.readInt32();
            break;
          }
          case 34: {
            this.payload = input.readString();
            break;
          }
          // Tag 42 is field 5 ((5 << 3) | 2). A user already present is merged into rather than
          // replaced.
          case 42: {
            if (this.user == null) {
              this.user = new com.kuaishou.im.nano.ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new accept push.
     */
    public static GameAcceptPush parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GameAcceptPush(), data);
    }

    /**
     * Parses from a coded input stream into a new accept push.
     */
    public static GameAcceptPush parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameAcceptPush().mergeFrom(input);
    }
  }
}
