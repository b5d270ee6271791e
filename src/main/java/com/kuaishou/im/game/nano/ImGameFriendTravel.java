/*
 * Defines the wire messages for a friend-travel feature as protobuf nano classes: public-field
 * records that encode with writeTo and decode with mergeFrom or the static parseFrom helpers. Each
 * constructor calls clear, which sets field defaults and marks the cached size unknown. Classes
 * with fields override computeSerializedSize to predict the exact byte count and writeTo to emit
 * only non-default fields in ascending field-number order. mergeFrom reads tags until end of
 * input; it overwrites scalars, merges into existing nested messages and appends to repeated
 * arrays. Requests and responses pair by name, and responses embed shared records such as
 * TravelDetail, TravelPhoto, Province and ClickedItem, whose emptyArray results serve as
 * repeated-field defaults.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;
import java.util.Arrays;

/**
 * Interface members are implicitly public and static, so each nested message class is reached as
 * ImGameFriendTravel.Name and can be created without any outer instance.
 */
public interface ImGameFriendTravel {
  /**
   * These eight int constants are implicitly public static final, so callers compile their values
   * in directly. TMT_INVALID is 0, which is also the value an int field holds after clear and the
   * value writeTo never puts on the wire.
   */
  int TMT_INVALID = 0;
  int DESC = 1;
  int DESC_AND_ACTION_TAB = 2;
  int DESC_AND_INPUTBOX = 3;
  int DESC_AND_ALBUM_PHOTO = 4;
  int DESC_AND_AUDIO = 5;
  int DESC_AND_OPTION = 6;
  int DESC_AND_PHOTO = 7;

  /**
   * Record of seven scalar fields (four strings, two int64 values and one int32) that encode
   * together. Every field defaults to an empty string or zero, and writeTo leaves a field off the
   * wire while it holds that default.
   */
  final class TravelInviteMessage extends
      MessageNano {
    /**
     * Volatile, so a thread that reads a non-null reference also sees the fully constructed array
     * behind it.
     */
    private static volatile TravelInviteMessage[] _emptyArray;
    /**
     * Returns one shared zero-length array, creating it at most once through double-checked
     * locking on the library-wide lazy-init lock. Repeated fields of this type elsewhere can
     * default to it without allocating a fresh empty array each time.
     */
    public static TravelInviteMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // The second check inside the lock stops two threads that both saw null outside it from
          // each building and publishing an array.
          if (_emptyArray == null) {
            _emptyArray = new TravelInviteMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1, length-delimited. It must be non-null whenever writeTo or computeSerializedSize
     * runs, because both call equals on it; clear makes it an empty string.
     */
    public String background;

    public String description;

    /**
     * Field 3, encoded as a plain varint, so a negative id is still written but takes ten bytes
     * instead of one or two.
     */
    public long travelId;

    /**
     * Field 4 as int32. Zero is treated as unset, so a status of 0 is indistinguishable on the
     * wire from one that was never set.
     */
    public int inviteStatus;

    /**
     * Field 5 as int64. The value is stored and sent exactly as given, with no unit conversion
     * anywhere in this class.
     */
    public long createTime;

    public String city;

    public String inviteDescription;

    /**
     * Routes through clear so that no string field starts out null and cachedSize starts at -1
     * before the first size request.
     */
    public TravelInviteMessage() {
      clear();
    }

    /**
     * Resets every field to its default and returns this, so a caller can reuse an instance with
     * new TravelInviteMessage().clear() style chaining or reset one before a fresh mergeFrom.
     */
    public TravelInviteMessage clear() {
      background = "";
      description = "";
      travelId = 0L;
      inviteStatus = 0;
      createTime = 0L;
      city = "";
      inviteDescription = "";
      // A size cached from earlier field values would be wrong after the reset; -1 makes the next
      // getSerializedSize recompute it.
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields in ascending field-number order and skips every field at its default, so a
     * freshly cleared instance adds no field bytes at all.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // An empty string is skipped, so empty and absent decode alike. A decoder reading the result
      // gets an empty string back from its own clear.
      if (!this.background.equals("")) {
        output.writeString(1, this.background);
      }
      if (!this.description.equals("")) {
        output.writeString(2, this.description);
      }
      if (this.travelId != 0L) {
        output.writeInt64(3, this.travelId);
      }
      if (this.inviteStatus != 0) {
        output.writeInt32(4, this.inviteStatus);
      }
      if (this.createTime != 0L) {
        output.writeInt64(5, this.createTime);
      }
      if (!this.city.equals("")) {
        output.writeString(6, this.city);
      }
      if (!this.inviteDescription.equals("")) {
        output.writeString(7, this.inviteDescription);
      }
      // Called last so anything the base class emits follows the known fields rather than
      // interleaving with them.
      super.writeTo(output);
    }

    /**
     * Must add exactly the bytes writeTo emits under the same skip rules, or a buffer sized from
     * it would be too short or leave trailing space. Example: background "ab" alone costs 1 tag
     * byte, 1 length byte and 2 data bytes, 4 in total; adding travelId 300 adds 1 tag byte and 2
     * varint bytes, giving 7.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.background.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.background);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.description);
      }
      if (this.travelId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(3, this.travelId);
      }
      if (this.inviteStatus != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(4, this.inviteStatus);
      }
      if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(5, this.createTime);
      }
      // String sizes count UTF-8 bytes, not characters, so a city of two CJK characters adds 1 + 1
      // + 6 = 8 bytes.
      if (!this.city.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(6, this.city);
      }
      if (!this.inviteDescription.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(7, this.inviteDescription);
      }
      return size;
    }

    /**
     * Reads one tag at a time until a zero tag; each known tag overwrites its field, so a field
     * seen twice keeps its last value and fields absent from the input keep what they held before
     * the call. A tag is the field number shifted left three bits OR'ed with the wire type, so 10
     * is (1<<3)|2 for string field 1 and 24 is (3<<3)|0 for varint field 3.
     */
    @Override
    public TravelInviteMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 once the buffer or the current limit is exhausted, which ends this
          // message normally.
          case 0:
            return this;
          // Unrecognized tags are skipped by parseUnknownField, which consumes the field's bytes.
          // It returns false on an end-group tag, and that also ends this message.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.background = input.readString();
            break;
          }
          case 18: {
            this.description = input.readString();
            break;
          }
          // Tag 24 decodes field 3; readInt64 accepts the full ten-byte varint, so negative ids
          // survive a round trip.
          case 24: {
            this.travelId = input.readInt64();
            break;
          }
          case 32: {
            this.inviteStatus = input.readInt32();
            break;
          }
          case 40: {
            this.createTime = input.readInt64();
            break;
          }
          case 50: {
            this.city = input.readString();
            break;
          }
          case 58: {
            this.inviteDescription = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Decodes a complete byte array into a new instance. Malformed or truncated data raises
     * InvalidProtocolBufferNanoException rather than returning a partly filled message.
     */
    public static TravelInviteMessage parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelInviteMessage(), data);
    }

    /**
     * Reads from a stream already positioned at this message's first tag. It returns at the first
     * zero or end-group tag, leaving any later bytes for the caller.
     */
    public static TravelInviteMessage parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelInviteMessage().mergeFrom(input);
    }
  }

  /**
   * Three-field reply: an int32 status (field 1), a province name (field 2) and a boolean finished
   * flag (field 3). All three at default encode to no field bytes.
   */
  final class QueryTravelStatusResponse extends
      MessageNano {
    private static volatile QueryTravelStatusResponse[] _emptyArray;
    /**
     * Same lazily built shared empty array as the other classes, but held in this class's own
     * static field, so each type allocates its own once.
     */
    public static QueryTravelStatusResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryTravelStatusResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1; any int is accepted, and the class itself assigns no meaning to particular values.
     */
    public int status;

    public String provinceName;

    /**
     * Bool field 3. false is the default and is never written, so a decoder cannot tell an
     * explicit false from a missing field.
     */
    public boolean finishedTravel;

    public QueryTravelStatusResponse() {
      clear();
    }

    /**
     * Puts status, name and flag back to 0, empty and false, the same state a new instance starts
     * in.
     */
    public QueryTravelStatusResponse clear() {
      status = 0;
      provinceName = "";
      finishedTravel = false;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes status, then provinceName, then finishedTravel, skipping each at its default; a
     * negative status is still written, as a ten-byte varint.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.status != 0) {
        output.writeInt32(1, this.status);
      }
      if (!this.provinceName.equals("")) {
        output.writeString(2, this.provinceName);
      }
      if (this.finishedTravel != false) {
        output.writeBool(3, this.finishedTravel);
      }
      super.writeTo(output);
    }

    /**
     * Example: status 1 and finishedTravel true cost 2 bytes each (one tag byte, one value byte),
     * 4 in total, with provinceName empty adding nothing.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.status != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.status);
      }
      if (!this.provinceName.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.provinceName);
      }
      if (this.finishedTravel != false) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(3, this.finishedTravel);
      }
      return size;
    }

    /**
     * Tags 8, 18 and 24 are fields 1, 2 and 3 with wire types varint, length-delimited and varint.
     * readBool treats any non-zero varint as true.
     */
    @Override
    public QueryTravelStatusResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.provinceName = input.readString();
            break;
          }
          case 24: {
            this.finishedTravel = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Wraps the whole array and parses it into a new response; parse failures surface as
     * InvalidProtocolBufferNanoException.
     */
    public static QueryTravelStatusResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new QueryTravelStatusResponse(), data);
    }

    public static QueryTravelStatusResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new QueryTravelStatusResponse().mergeFrom(input);
    }
  }

  /**
   * Request carrying a single int64 id as field 1.
   */
  final class QueryTravelStatusRequest extends
      MessageNano {
    private static volatile QueryTravelStatusRequest[] _emptyArray;
    public static QueryTravelStatusRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryTravelStatusRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Zero means unset and is not sent, so a request built with id 0 encodes to no field bytes and
     * decodes back to 0.
     */
    public long travelId;

    public QueryTravelStatusRequest() {
      clear();
    }

    public QueryTravelStatusRequest clear() {
      travelId = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Sends the id only when non-zero, then defers to the base writer.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.travelId != 0L) {
        output.writeInt64(1, this.travelId);
      }
      super.writeTo(output);
    }

    /**
     * Example: travelId 1 costs 2 bytes; 2^35 needs 36 bits, which is six 7-bit groups, so 1 + 6 =
     * 7 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.travelId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, this.travelId);
      }
      return size;
    }

    /**
     * Tag 8 is field 1 with varint wire type; any other field is skipped, so senders that add
     * fields stay readable here.
     */
    @Override
    public QueryTravelStatusRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.travelId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Static entry point for a full byte array; no existing instance is involved, so no earlier
     * field values can leak into the result.
     */
    public static QueryTravelStatusRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new QueryTravelStatusRequest(), data);
    }

    public static QueryTravelStatusRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new QueryTravelStatusRequest().mergeFrom(input);
    }
  }

  /**
   * Carries no fields. It overrides neither writeTo nor computeSerializedSize, so it adds no bytes
   * of its own and parsing it only consumes and drops input.
   */
  final class AckTravelMessageResponse extends
      MessageNano {
    private static volatile AckTravelMessageResponse[] _emptyArray;
    /**
     * Shared zero-length array, built on first call under the common lazy-init lock.
     */
    public static AckTravelMessageResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AckTravelMessageResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public AckTravelMessageResponse() {
      clear();
    }

    /**
     * With no fields, resetting the cached size is all there is to do.
     */
    public AckTravelMessageResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Every non-zero tag goes to parseUnknownField, which skips that field's bytes; the loop ends
     * on a zero tag or an end-group tag.
     */
    @Override
    public AckTravelMessageResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
     * Parses any well-formed byte array; since every field is skipped, the result always equals a
     * fresh instance, while malformed bytes still throw.
     */
    public static AckTravelMessageResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AckTravelMessageResponse(), data);
    }

    public static AckTravelMessageResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new AckTravelMessageResponse().mergeFrom(input);
    }
  }

  /**
   * Request with a text, two int32 ids, a raw byte payload, an int32 type, a nested ImBasic.User
   * and an int64 id. The nested user is the only field that may be null; the strings and the byte
   * array must be non-null when writing.
   */
  final class AckTravelMessageRequest extends
      MessageNano {
    private static volatile AckTravelMessageRequest[] _emptyArray;
    public static AckTravelMessageRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AckTravelMessageRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1 string; empty is not written.
     */
    public String text;

    /**
     * Field 2 as int32; zero is skipped.
     */
    public int itemId;

    /**
     * Field 3 raw bytes. Any zero-length array counts as unset and is skipped on write.
     */
    public byte[] content;

    public int ackType;

    public int lastMsgId;

    /**
     * Nested field 6; null means absent, and mergeFrom creates the instance the first time it
     * meets tag 50.
     */
    public ImBasic.User target;

    /**
     * Field 7 as int64; zero is skipped.
     */
    public long scenarioId;

    public AckTravelMessageRequest() {
      clear();
    }

    public AckTravelMessageRequest clear() {
      text = "";
      itemId = 0;
      // EMPTY_BYTES is a shared zero-length array; writeTo's Arrays.equals check matches it as
      // well as any other empty array.
      content = WireFormatNano.EMPTY_BYTES;
      ackType = 0;
      lastMsgId = 0;
      target = null;
      scenarioId = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 through 7 in order; the byte payload is checked by content, and the nested
     * user by null.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.text.equals("")) {
        output.writeString(1, this.text);
      }
      if (this.itemId != 0) {
        output.writeInt32(2, this.itemId);
      }
      // Arrays.equals compares length and contents, so any zero-length array is skipped, not only
      // the shared constant.
      if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.content);
      }
      if (this.ackType != 0) {
        output.writeInt32(4, this.ackType);
      }
      if (this.lastMsgId != 0) {
        output.writeInt32(5, this.lastMsgId);
      }
      // writeMessage writes tag 50, then the nested user's size as a varint, then its bytes, so
      // the user's size must be known first; the size pass before writing provides it.
      if (this.target != null) {
        output.writeMessage(6, this.target);
      }
      if (this.scenarioId != 0L) {
        output.writeInt64(7, this.scenarioId);
      }
      super.writeTo(output);
    }

    /**
     * Example: a 3-byte content costs 1 + 1 + 3 = 5; a target whose own encoding is 20 bytes costs
     * 1 tag byte + 1 length byte + 20 = 22.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.text);
      }
      if (this.itemId != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.itemId);
      }
      if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(3, this.content);
      }
      if (this.ackType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(4, this.ackType);
      }
      if (this.lastMsgId != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(5, this.lastMsgId);
      }
      // computeMessageSize asks the nested user for its size, and the nano library caches that
      // value in the user for the writeMessage that follows.
      if (this.target != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(6, this.target);
      }
      if (this.scenarioId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(7, this.scenarioId);
      }
      return size;
    }

    /**
     * Tag 26 is field 3 length-delimited and 50 is field 6 length-delimited; every other known tag
     * is a varint.
     */
    @Override
    public AckTravelMessageRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.itemId = input.readInt32();
            break;
          }
          case 26: {
            this.content = input.readBytes();
            break;
          }
          case 32: {
            this.ackType = input.readInt32();
            break;
          }
          case 40: {
            this.lastMsgId = input.readInt32();
            break;
          }
          // When target already exists the incoming bytes merge into it instead of replacing it,
          // so user fields set before and absent from the input survive.
          case 50: {
            if (this.target == null) {
              this.target = new ImBasic.User();
            }
            input.readMessage(this.target);
            break;
          }
          case 56: {
            this.scenarioId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses into a fresh request, so the merge behaviour for target starts from null and simply
     * builds a new user.
     */
    public static AckTravelMessageRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AckTravelMessageRequest(), data);
    }

    public static AckTravelMessageRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new AckTravelMessageRequest().mergeFrom(input);
    }
  }

  /**
   * Empty reply with no fields; encoding relies on the base class alone and parsing skips
   * everything.
   */
  final class PhotoDeleteResponse extends
      MessageNano {
    private static volatile PhotoDeleteResponse[] _emptyArray;
    /**
     * Lazily creates the shared empty array for this type under the library lock.
     */
    public static PhotoDeleteResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PhotoDeleteResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public PhotoDeleteResponse() {
      clear();
    }

    public PhotoDeleteResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Consumes and discards every field until a zero or end-group tag.
     */
    @Override
    public PhotoDeleteResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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

    public static PhotoDeleteResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PhotoDeleteResponse(), data);
    }

    public static PhotoDeleteResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new PhotoDeleteResponse().mergeFrom(input);
    }
  }

  /**
   * Request naming one item by an int64 id in field 1.
   */
  final class PhotoDeleteRequest extends
      MessageNano {
    private static volatile PhotoDeleteRequest[] _emptyArray;
    public static PhotoDeleteRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PhotoDeleteRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Zero is treated as unset and is not written, so an id of 0 sends an empty message.
     */
    public long photoId;

    public PhotoDeleteRequest() {
      clear();
    }

    /**
     * Only the id and the cached size need resetting.
     */
    public PhotoDeleteRequest clear() {
      photoId = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.photoId != 0L) {
        output.writeInt64(1, this.photoId);
      }
      super.writeTo(output);
    }

    /**
     * Example: photoId 1000 needs two varint bytes, so the message is 1 + 2 = 3 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.photoId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, this.photoId);
      }
      return size;
    }

    /**
     * Tag 8 carries the id; repeated tag 8 entries leave the last value in photoId.
     */
    @Override
    public PhotoDeleteRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.photoId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Builds a new request from bytes; a truncated varint raises
     * InvalidProtocolBufferNanoException.
     */
    public static PhotoDeleteRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PhotoDeleteRequest(), data);
    }

    public static PhotoDeleteRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new PhotoDeleteRequest().mergeFrom(input);
    }
  }

  /**
   * Reply holding a list of TravelDetail records as repeated field 1, each element encoded as its
   * own tag-10 entry.
   */
  final class CommonTravelListResponse extends
      MessageNano {
    private static volatile CommonTravelListResponse[] _emptyArray;
    public static CommonTravelListResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CommonTravelListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Defaults to TravelDetail's shared empty array. It may also be set to null, which writeTo and
     * computeSerializedSize both treat as empty.
     */
    public TravelDetail[] details;

    public CommonTravelListResponse() {
      clear();
    }

    public CommonTravelListResponse clear() {
      // Using the shared empty array avoids allocating one per instance, so code must replace the
      // array to add details rather than write into this zero-length one.
      details = TravelDetail.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Each non-null element is written as its own tag-1 entry; null slots are skipped, so the
     * decoded list can be shorter than the array written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.details != null && this.details.length > 0) {
        for (int i = 0; i < this.details.length; i++) {
          TravelDetail element = this.details[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Sums one computeMessageSize per non-null element, matching writeTo's skips. Example: two
     * details of 30 and 200 bytes cost (1+1+30) + (1+2+200) = 235, since 200 needs a two-byte
     * length.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.details != null && this.details.length > 0) {
        for (int i = 0; i < this.details.length; i++) {
          TravelDetail element = this.details[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    /**
     * Tag 10 is field 1 with the length-delimited wire type, which is the only known field here.
     */
    @Override
    public CommonTravelListResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            // Looks ahead from just after the tag, counting this element and every immediately
            // following tag 10, then rewinds; the count therefore includes the element whose tag
            // was just read.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Existing entries are kept, so a second run of the field later in the input, or a
            // second mergeFrom call, appends rather than replaces.
            int i = this.details == null ? 0 : this.details.length;
            TravelDetail[] newArray = new TravelDetail[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.details, 0, newArray, 0, i);
            }
            // All but the last element are read here, each followed by readTag to consume the next
            // tag, which the look-ahead guarantees is 10 again. Example: 2 existing details plus a
            // run of 3 gives a 5-slot array; slots 2 and 3 are filled in this loop and slot 4
            // after it.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new TravelDetail();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last element is read without consuming the tag after it, so the outer loop's
            // readTag sees whatever different field comes next.
            newArray[i] = new TravelDetail();
            input.readMessage(newArray[i]);
            this.details = newArray;
            break;
          }
        }
      }
    }

    /**
     * Decodes a full reply; all runs of tag 10 in the bytes end up concatenated in details in
     * input order.
     */
    public static CommonTravelListResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CommonTravelListResponse(), data);
    }

    public static CommonTravelListResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new CommonTravelListResponse().mergeFrom(input);
    }
  }

  /**
   * Request naming one friend as a nested ImBasic.User in field 1.
   */
  final class CommonTravelListRequest extends
      MessageNano {
    private static volatile CommonTravelListRequest[] _emptyArray;
    public static CommonTravelListRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CommonTravelListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Null means no friend is sent; writeTo emits the field only when this is set.
     */
    public ImBasic.User friend;

    public CommonTravelListRequest() {
      clear();
    }

    /**
     * Drops any friend reference, so the next write sends an empty message.
     */
    public CommonTravelListRequest clear() {
      friend = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the friend as tag 10 followed by its length and body.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.friend != null) {
        output.writeMessage(1, this.friend);
      }
      super.writeTo(output);
    }

    /**
     * Example: a friend encoding to 12 bytes gives 1 + 1 + 12 = 14 bytes in total.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.friend != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.friend);
      }
      return size;
    }

    /**
     * On tag 10 the input merges into the existing friend when there is one, so two friend entries
     * in the same input combine their fields.
     */
    @Override
    public CommonTravelListRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            if (this.friend == null) {
              this.friend = new ImBasic.User();
            }
            input.readMessage(this.friend);
            break;
          }
        }
      }
    }

    /**
     * Starts from a fresh request, so friend is built from nothing on the first tag 10.
     */
    public static CommonTravelListRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CommonTravelListRequest(), data);
    }

    public static CommonTravelListRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new CommonTravelListRequest().mergeFrom(input);
    }
  }

  /**
   * Same layout as the common list reply: repeated TravelDetail records in field 1.
   */
  final class MyTravelListResponse extends
      MessageNano {
    private static volatile MyTravelListResponse[] _emptyArray;
    public static MyTravelListResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MyTravelListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Defaults to the shared empty array; null entries inside it are skipped on write rather than
     * failing.
     */
    public TravelDetail[] details;

    public MyTravelListResponse() {
      clear();
    }

    /**
     * Reset points back to the shared empty array rather than allocating.
     */
    public MyTravelListResponse clear() {
      details = TravelDetail.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Skips the loop when the array is null or empty, so an empty list writes nothing and decodes
     * back to an empty array.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.details != null && this.details.length > 0) {
        for (int i = 0; i < this.details.length; i++) {
          TravelDetail element = this.details[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Must skip the same null slots as writeTo; counting them would overstate the size.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.details != null && this.details.length > 0) {
        for (int i = 0; i < this.details.length; i++) {
          TravelDetail element = this.details[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    /**
     * Only tag 10 is read as data; anything else is consumed as unknown.
     */
    @Override
    public MyTravelListResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            // The library counts the run of tag 10 entries ahead and returns to the current
            // position before any element is read.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.details == null ? 0 : this.details.length;
            TravelDetail[] newArray = new TravelDetail[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.details, 0, newArray, 0, i);
            }
            // Each pass fills one slot and then consumes the tag that starts the next entry of the
            // same run.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new TravelDetail();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The final slot is read without touching the next tag, which stays for the outer
            // readTag.
            newArray[i] = new TravelDetail();
            input.readMessage(newArray[i]);
            this.details = newArray;
            break;
          }
        }
      }
    }

    /**
     * Parses bytes into a new reply; details starts empty and grows with each run of tag 10.
     */
    public static MyTravelListResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MyTravelListResponse(), data);
    }

    public static MyTravelListResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new MyTravelListResponse().mergeFrom(input);
    }
  }

  /**
   * Empty request with no fields; any bytes given to it are read and dropped.
   */
  final class MyTravelListRequest extends
      MessageNano {
    private static volatile MyTravelListRequest[] _emptyArray;
    /**
     * Returns the lazily created empty array, shared by every caller.
     */
    public static MyTravelListRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MyTravelListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public MyTravelListRequest() {
      clear();
    }

    public MyTravelListRequest clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Loops over tags only to skip them, stopping at end of input or an end-group tag.
     */
    @Override
    public MyTravelListRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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

    public static MyTravelListRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MyTravelListRequest(), data);
    }

    public static MyTravelListRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new MyTravelListRequest().mergeFrom(input);
    }
  }

  /**
   * Page of TravelPhoto records (repeated field 1) with an int64 offset (field 2) and an int32
   * total (field 3).
   */
  final class TravelAlbumResponse extends
      MessageNano {
    private static volatile TravelAlbumResponse[] _emptyArray;
    public static TravelAlbumResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelAlbumResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Defaults to the shared empty array; null is treated as empty when writing.
     */
    public TravelPhoto[] photos;

    /**
     * Int64 field 2; zero is not written, so a reply at offset 0 and one with no offset decode the
     * same.
     */
    public long offset;

    /**
     * Int32 field 3; zero is skipped like the offset.
     */
    public int total;

    public TravelAlbumResponse() {
      clear();
    }

    /**
     * Returns photos to the shared empty array and zeroes both counters.
     */
    public TravelAlbumResponse clear() {
      photos = TravelPhoto.emptyArray();
      offset = 0L;
      total = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes every non-null photo first, then offset and total, matching field-number order.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.photos != null && this.photos.length > 0) {
        for (int i = 0; i < this.photos.length; i++) {
          TravelPhoto element = this.photos[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.offset != 0L) {
        output.writeInt64(2, this.offset);
      }
      if (this.total != 0) {
        output.writeInt32(3, this.total);
      }
      super.writeTo(output);
    }

    /**
     * Example: one photo of 50 bytes, offset 20 and total 3 cost (1+1+50) + 2 + 2 = 56 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.photos != null && this.photos.length > 0) {
        for (int i = 0; i < this.photos.length; i++) {
          TravelPhoto element = this.photos[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      if (this.offset != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(2, this.offset);
      }
      if (this.total != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(3, this.total);
      }
      return size;
    }

    /**
     * Tags 10, 16 and 24 map to photos, offset and total; a repeated offset or total keeps the
     * last value read.
     */
    @Override
    public TravelAlbumResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            // Counts how many tag-10 photos follow back to back so the array is resized once per
            // run.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.photos == null ? 0 : this.photos.length;
            TravelPhoto[] newArray = new TravelPhoto[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.photos, 0, newArray, 0, i);
            }
            // Reads each photo but the last, consuming the tag of the next one after each.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new TravelPhoto();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last photo of the run leaves the following tag unread for the outer loop.
            newArray[i] = new TravelPhoto();
            input.readMessage(newArray[i]);
            this.photos = newArray;
            break;
          }
          case 16: {
            this.offset = input.readInt64();
            break;
          }
          case 24: {
            this.total = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Decodes a whole page; photos from separate runs of tag 10 are appended in order.
     */
    public static TravelAlbumResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelAlbumResponse(), data);
    }

    public static TravelAlbumResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelAlbumResponse().mergeFrom(input);
    }
  }

  /**
   * Request for a page: int64 offset (field 1), int32 page count (field 2) and an optional nested
   * user (field 3).
   */
  final class TravelAlbumRequest extends
      MessageNano {
    private static volatile TravelAlbumRequest[] _emptyArray;
    public static TravelAlbumRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelAlbumRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Zero is not sent, so a request for the first page at offset 0 omits the field.
     */
    public long offset;

    /**
     * Int32 field 2; zero is omitted, and a negative count would be written as ten varint bytes.
     */
    public int pageCount;

    /**
     * Nested field 3; null leaves it out of the encoding.
     */
    public ImBasic.User user;

    public TravelAlbumRequest() {
      clear();
    }

    /**
     * Resets both numbers to zero and drops the user reference.
     */
    public TravelAlbumRequest clear() {
      offset = 0L;
      pageCount = 0;
      user = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Order on the wire is offset, pageCount, user; each is written only when non-default.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.offset != 0L) {
        output.writeInt64(1, this.offset);
      }
      if (this.pageCount != 0) {
        output.writeInt32(2, this.pageCount);
      }
      if (this.user != null) {
        output.writeMessage(3, this.user);
      }
      super.writeTo(output);
    }

    /**
     * Example: offset 0, pageCount 20 and no user give 2 bytes, since 20 fits in one varint byte.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.offset != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, this.offset);
      }
      if (this.pageCount != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.pageCount);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(3, this.user);
      }
      return size;
    }

    /**
     * Tag 26 merges into an existing user when one is present instead of replacing it.
     */
    @Override
    public TravelAlbumRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.offset = input.readInt64();
            break;
          }
          case 16: {
            this.pageCount = input.readInt32();
            break;
          }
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

    /**
     * Parses a complete request; a user in the bytes is always built on a fresh object here.
     */
    public static TravelAlbumRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelAlbumRequest(), data);
    }

    public static TravelAlbumRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelAlbumRequest().mergeFrom(input);
    }
  }

  /**
   * Record with an int64 time, five strings (province, description, city, address, URL), an int64
   * id and an optional nested user as field 8.
   */
  final class TravelPhoto extends
      MessageNano {
    private static volatile TravelPhoto[] _emptyArray;
    public static TravelPhoto[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelPhoto[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1 as int64; zero is omitted, and the class applies no unit to it.
     */
    public long photoTime;

    public String province;

    public String photoDesc;

    public String city;

    public String address;

    /**
     * Field 6 as int64; zero is omitted.
     */
    public long photoId;

    public String photoUrl;

    /**
     * Nested field 8 with tag 66; null means absent.
     */
    public ImBasic.User friend;

    public TravelPhoto() {
      clear();
    }

    /**
     * Five strings become empty, the two longs zero and friend null; the strings must stay
     * non-null for writing.
     */
    public TravelPhoto clear() {
      photoTime = 0L;
      province = "";
      photoDesc = "";
      city = "";
      address = "";
      photoId = 0L;
      photoUrl = "";
      friend = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Fields go out in number order 1 to 8, with strings skipped when empty and friend skipped
     * when null.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.photoTime != 0L) {
        output.writeInt64(1, this.photoTime);
      }
      if (!this.province.equals("")) {
        output.writeString(2, this.province);
      }
      if (!this.photoDesc.equals("")) {
        output.writeString(3, this.photoDesc);
      }
      if (!this.city.equals("")) {
        output.writeString(4, this.city);
      }
      if (!this.address.equals("")) {
        output.writeString(5, this.address);
      }
      if (this.photoId != 0L) {
        output.writeInt64(6, this.photoId);
      }
      if (!this.photoUrl.equals("")) {
        output.writeString(7, this.photoUrl);
      }
      if (this.friend != null) {
        output.writeMessage(8, this.friend);
      }
      super.writeTo(output);
    }

    /**
     * Example: photoId 5 and photoUrl of 40 ASCII characters cost 2 + (1+1+40) = 44 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.photoTime != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, this.photoTime);
      }
      if (!this.province.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.province);
      }
      if (!this.photoDesc.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, this.photoDesc);
      }
      if (!this.city.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(4, this.city);
      }
      if (!this.address.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(5, this.address);
      }
      if (this.photoId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(6, this.photoId);
      }
      if (!this.photoUrl.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(7, this.photoUrl);
      }
      if (this.friend != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(8, this.friend);
      }
      return size;
    }

    /**
     * Tags 8 and 48 are varints, 18 to 58 are the strings, and 66 is the nested user; all fields
     * are single-valued, so repeats overwrite.
     */
    @Override
    public TravelPhoto mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.photoTime = input.readInt64();
            break;
          }
          case 18: {
            this.province = input.readString();
            break;
          }
          case 26: {
            this.photoDesc = input.readString();
            break;
          }
          case 34: {
            this.city = input.readString();
            break;
          }
          case 42: {
            this.address = input.readString();
            break;
          }
          case 48: {
            this.photoId = input.readInt64();
            break;
          }
          case 58: {
            this.photoUrl = input.readString();
            break;
          }
          // A repeated tag 66 merges into the same friend object instead of building a second one.
          case 66: {
            if (this.friend == null) {
              this.friend = new ImBasic.User();
            }
            input.readMessage(this.friend);
            break;
          }
        }
      }
    }

    /**
     * Parses a standalone photo; the same class is also parsed as a nested element of album
     * replies.
     */
    public static TravelPhoto parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelPhoto(), data);
    }

    public static TravelPhoto parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelPhoto().mergeFrom(input);
    }
  }

  /**
   * Reply listing Province records as repeated field 1.
   */
  final class TravelProvincesResponse extends
      MessageNano {
    private static volatile TravelProvincesResponse[] _emptyArray;
    public static TravelProvincesResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelProvincesResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Defaults to the shared empty array; a null array writes nothing.
     */
    public Province[] provinces;

    public TravelProvincesResponse() {
      clear();
    }

    /**
     * Resets the list to the shared empty array.
     */
    public TravelProvincesResponse clear() {
      provinces = Province.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * One tag-10 entry per non-null province, in array order.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.provinces != null && this.provinces.length > 0) {
        for (int i = 0; i < this.provinces.length; i++) {
          Province element = this.provinces[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Example: three provinces of 10 bytes each cost 3 × (1+1+10) = 36 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.provinces != null && this.provinces.length > 0) {
        for (int i = 0; i < this.provinces.length; i++) {
          Province element = this.provinces[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    /**
     * Tag 10 is the only known field; the array grows by each run of consecutive tag-10 entries.
     */
    @Override
    public TravelProvincesResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            // Peeks at the run length, including the entry whose tag was just read, then rewinds.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.provinces == null ? 0 : this.provinces.length;
            Province[] newArray = new Province[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.provinces, 0, newArray, 0, i);
            }
            // Loop condition stops one short of the end so the last read does not swallow the next
            // tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Province();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Final element of the run; the outer readTag picks up from here.
            newArray[i] = new Province();
            input.readMessage(newArray[i]);
            this.provinces = newArray;
            break;
          }
        }
      }
    }

    /**
     * Decodes a full reply; separate runs of provinces are appended in input order.
     */
    public static TravelProvincesResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelProvincesResponse(), data);
    }

    public static TravelProvincesResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelProvincesResponse().mergeFrom(input);
    }
  }

  /**
   * Empty request with no fields; encoding adds nothing of its own.
   */
  final class TravelProvincesRequest extends
      MessageNano {
    private static volatile TravelProvincesRequest[] _emptyArray;
    /**
     * Lazy shared empty array for this request type.
     */
    public static TravelProvincesRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelProvincesRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public TravelProvincesRequest() {
      clear();
    }

    public TravelProvincesRequest clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Only skips fields, since none are known.
     */
    @Override
    public TravelProvincesRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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

    public static TravelProvincesRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelProvincesRequest(), data);
    }

    public static TravelProvincesRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelProvincesRequest().mergeFrom(input);
    }
  }

  /**
   * Record of an int32 id (field 1) and three strings (fields 2 to 4).
   */
  final class Province extends
      MessageNano {
    private static volatile Province[] _emptyArray;
    public static Province[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Province[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Zero is not written, so a province with id 0 decodes back to 0 with no bytes spent.
     */
    public int provinceId;

    public String provinceName;

    /**
     * Field 3 string; empty is omitted.
     */
    public String brightMapUrl;

    public String grayMapUrl;

    public Province() {
      clear();
    }

    /**
     * Zeroes the id and empties all three strings.
     */
    public Province clear() {
      provinceId = 0;
      provinceName = "";
      brightMapUrl = "";
      grayMapUrl = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes id, name and the two URL strings in that order, skipping defaults.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.provinceId != 0) {
        output.writeInt32(1, this.provinceId);
      }
      if (!this.provinceName.equals("")) {
        output.writeString(2, this.provinceName);
      }
      if (!this.brightMapUrl.equals("")) {
        output.writeString(3, this.brightMapUrl);
      }
      if (!this.grayMapUrl.equals("")) {
        output.writeString(4, this.grayMapUrl);
      }
      super.writeTo(output);
    }

    /**
     * Example: id 12 and name "ab" give 2 + (1+1+2) = 6 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.provinceId != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.provinceId);
      }
      if (!this.provinceName.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.provinceName);
      }
      if (!this.brightMapUrl.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, this.brightMapUrl);
      }
      if (!this.grayMapUrl.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(4, this.grayMapUrl);
      }
      return size;
    }

    /**
     * Tag 8 is the id and 18, 26, 34 the three strings; repeats overwrite.
     */
    @Override
    public Province mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.provinceId = input.readInt32();
            break;
          }
          case 18: {
            this.provinceName = input.readString();
            break;
          }
          case 26: {
            this.brightMapUrl = input.readString();
            break;
          }
          case 34: {
            this.grayMapUrl = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses one province on its own; as an element of a reply it is read through readMessage
     * instead.
     */
    public static Province parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Province(), data);
    }

    public static Province parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new Province().mergeFrom(input);
    }
  }

  /**
   * Reply with an int32 count (field 1), a repeated int32 id list (field 2), a nested user (field
   * 3), a city string (field 4) and an int64 id (field 5).
   */
  final class TravelMapResponse extends
      MessageNano {
    private static volatile TravelMapResponse[] _emptyArray;
    public static TravelMapResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelMapResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Zero is omitted on write.
     */
    public int travelCount;

    /**
     * Repeated int32 field 2. writeTo sends one tag per value, while mergeFrom accepts both that
     * form and the packed form.
     */
    public int[] provinceIds;

    /**
     * Nested field 3; null leaves it out.
     */
    public ImBasic.User target;

    public String travelCity;

    public long travelId;

    public TravelMapResponse() {
      clear();
    }

    public TravelMapResponse clear() {
      travelCount = 0;
      // EMPTY_INT_ARRAY is a shared zero-length array, so code must assign a new array to add ids
      // rather than writing into it.
      provinceIds = WireFormatNano.EMPTY_INT_ARRAY;
      target = null;
      travelCity = "";
      travelId = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the count, each id, the user, the city and the id in field order.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.travelCount != 0) {
        output.writeInt32(1, this.travelCount);
      }
      // Values are written unpacked, each with its own tag 16, and zeros inside the list are
      // written too: the default-skip rule applies only to an empty array.
      if (this.provinceIds != null && this.provinceIds.length > 0) {
        for (int i = 0; i < this.provinceIds.length; i++) {
          output.writeInt32(2, this.provinceIds[i]);
        }
      }
      if (this.target != null) {
        output.writeMessage(3, this.target);
      }
      if (!this.travelCity.equals("")) {
        output.writeString(4, this.travelCity);
      }
      if (this.travelId != 0L) {
        output.writeInt64(5, this.travelId);
      }
      super.writeTo(output);
    }

    /**
     * Must count the ids the same way writeTo emits them, one tag per value.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.travelCount != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.travelCount);
      }
      if (this.provinceIds != null && this.provinceIds.length > 0) {
        // dataSize sums the varint width of each value, and the extra 1 per element is the tag
        // byte, since tag 16 fits in one byte. Example: {3, 300} gives 1 + 2 = 3 data bytes plus 2
        // tag bytes, 5 in total; a negative id counts as 10 data bytes.
        int dataSize = 0;
        for (int i = 0; i < this.provinceIds.length; i++) {
          dataSize += CodedOutputByteBufferNano
              .computeInt32SizeNoTag(this.provinceIds[i]);
        }
        size += dataSize;
        size += 1 * this.provinceIds.length;
      }
      if (this.target != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(3, this.target);
      }
      if (!this.travelCity.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(4, this.travelCity);
      }
      if (this.travelId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(5, this.travelId);
      }
      return size;
    }

    /**
     * Tag 16 is field 2 as separate varints and tag 18 is the same field packed; either form
     * appends to provinceIds.
     */
    @Override
    public TravelMapResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.travelCount = input.readInt32();
            break;
          }
          case 16: {
            // Unpacked form: counts the run of tag-16 values ahead, then rewinds to read them.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
            // Existing ids are kept, so mixed packed and unpacked runs all append in input order.
            int i = this.provinceIds == null ? 0 : this.provinceIds.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.provinceIds, 0, newArray, 0, i);
            }
            // Reads every value but the last, consuming the following tag 16 after each.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            // The last value leaves the next tag for the outer loop.
            newArray[i] = input.readInt32();
            this.provinceIds = newArray;
            break;
          }
          case 18: {
            // Packed form: a length prefix followed by back-to-back varints. pushLimit confines
            // reading to those bytes, a first pass counts the values, and rewindToPosition returns
            // for the pass that stores them. Example: a 3-byte run holding 3 and 300 counts 2
            // values.
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.provinceIds == null ? 0 : this.provinceIds.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.provinceIds, 0, newArray, 0, i);
            }
            // No tags sit between packed values, so every element, the last included, is read in
            // the same loop.
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            this.provinceIds = newArray;
            // Restores the outer limit so reading continues with the bytes after the packed run.
            input.popLimit(limit);
            break;
          }
          // An existing target receives the merged fields instead of being replaced.
          case 26: {
            if (this.target == null) {
              this.target = new ImBasic.User();
            }
            input.readMessage(this.target);
            break;
          }
          case 34: {
            this.travelCity = input.readString();
            break;
          }
          case 40: {
            this.travelId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Decodes a full reply; provinceIds grows across every run of either form.
     */
    public static TravelMapResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelMapResponse(), data);
    }

    public static TravelMapResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelMapResponse().mergeFrom(input);
    }
  }

  /**
   * Request holding one optional nested user as field 1.
   */
  final class TravelMapRequest extends
      MessageNano {
    private static volatile TravelMapRequest[] _emptyArray;
    public static TravelMapRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelMapRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Null means the field is left out of the encoding.
     */
    public ImBasic.User user;

    public TravelMapRequest() {
      clear();
    }

    /**
     * Drops the user reference and invalidates the cached size.
     */
    public TravelMapRequest clear() {
      user = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes tag 10, the user's length and its body when a user is set.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      super.writeTo(output);
    }

    /**
     * Example: a user encoding to 130 bytes needs a two-byte length, so the total is 1 + 2 + 130 =
     * 133.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.user);
      }
      return size;
    }

    /**
     * Tag 10 merges into an existing user or creates one on first sight.
     */
    @Override
    public TravelMapRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
        }
      }
    }

    /**
     * Parses into a fresh request, so user starts out null.
     */
    public static TravelMapRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelMapRequest(), data);
    }

    public static TravelMapRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelMapRequest().mergeFrom(input);
    }
  }

  /**
   * Reply wrapping a single nested TravelDetail as field 1.
   */
  final class TravelDetailResponse extends
      MessageNano {
    private static volatile TravelDetailResponse[] _emptyArray;
    public static TravelDetailResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelDetailResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Null means no detail; writeTo emits nothing for it.
     */
    public TravelDetail detail;

    public TravelDetailResponse() {
      clear();
    }

    /**
     * Releases the detail reference so the next write is empty.
     */
    public TravelDetailResponse clear() {
      detail = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the nested detail with its length prefix only when it is set.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.detail != null) {
        output.writeMessage(1, this.detail);
      }
      super.writeTo(output);
    }

    /**
     * The nested detail's size includes its own scenario list, so it is computed in full here.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.detail != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.detail);
      }
      return size;
    }

    /**
     * Repeated tag 10 entries merge into one detail instead of the last one winning outright, so
     * scalar fields take the latest value and its scenario list accumulates.
     */
    @Override
    public TravelDetailResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            if (this.detail == null) {
              this.detail = new TravelDetail();
            }
            input.readMessage(this.detail);
            break;
          }
        }
      }
    }

    /**
     * Decodes the reply and, with it, the nested detail and its scenarios.
     */
    public static TravelDetailResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelDetailResponse(), data);
    }

    public static TravelDetailResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelDetailResponse().mergeFrom(input);
    }
  }

  /**
   * Request carrying one int64 id as field 1.
   */
  final class TravelDetailRequest extends
      MessageNano {
    private static volatile TravelDetailRequest[] _emptyArray;
    public static TravelDetailRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelDetailRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Zero is omitted, so an id of 0 yields an empty encoding.
     */
    public long travelId;

    public TravelDetailRequest() {
      clear();
    }

    /**
     * Resets the id and the cached size.
     */
    public TravelDetailRequest clear() {
      travelId = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes tag 8 and the id only when it is non-zero.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.travelId != 0L) {
        output.writeInt64(1, this.travelId);
      }
      super.writeTo(output);
    }

    /**
     * Example: id 127 fits one varint byte (2 bytes in all); 128 needs two (3 bytes in all).
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.travelId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, this.travelId);
      }
      return size;
    }

    /**
     * Only tag 8 is read into the id; everything else is skipped.
     */
    @Override
    public TravelDetailRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.travelId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Decodes the full request into a new instance.
     */
    public static TravelDetailRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelDetailRequest(), data);
    }

    public static TravelDetailRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelDetailRequest().mergeFrom(input);
    }
  }

  /**
   * Record with a background string, an int32 ratio, a repeated TravelScenario list, a nested
   * user, a province string, a finished flag and two int64 values, fields 1 to 8.
   */
  final class TravelDetail extends
      MessageNano {
    private static volatile TravelDetail[] _emptyArray;
    public static TravelDetail[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelDetail[0];
          }
        }
      }
      return _emptyArray;
    }

    public String background;

    /**
     * Int32 field 2; the class does not bound it, so values outside any expected range are sent as
     * given.
     */
    public int completeRatio;

    /**
     * Repeated field 3 defaulting to the shared empty array; null entries are skipped on write.
     */
    public TravelScenario[] scenarios;

    /**
     * Nested field 4; null is left out.
     */
    public ImBasic.User target;

    public String province;

    /**
     * Bool field 6; false is never written.
     */
    public boolean finish;

    public long finishTime;

    public long travelId;

    public TravelDetail() {
      clear();
    }

    /**
     * Resets all eight fields, pointing scenarios back at the shared empty array.
     */
    public TravelDetail clear() {
      background = "";
      completeRatio = 0;
      scenarios = TravelScenario.emptyArray();
      target = null;
      province = "";
      finish = false;
      finishTime = 0L;
      travelId = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 8 in order, with each scenario as its own tag-26 entry.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.background.equals("")) {
        output.writeString(1, this.background);
      }
      if (this.completeRatio != 0) {
        output.writeInt32(2, this.completeRatio);
      }
      if (this.scenarios != null && this.scenarios.length > 0) {
        for (int i = 0; i < this.scenarios.length; i++) {
          TravelScenario element = this.scenarios[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (this.target != null) {
        output.writeMessage(4, this.target);
      }
      if (!this.province.equals("")) {
        output.writeString(5, this.province);
      }
      if (this.finish != false) {
        output.writeBool(6, this.finish);
      }
      if (this.finishTime != 0L) {
        output.writeInt64(7, this.finishTime);
      }
      if (this.travelId != 0L) {
        output.writeInt64(8, this.travelId);
      }
      super.writeTo(output);
    }

    /**
     * Example: completeRatio 50, one 10-byte scenario and finish true cost 2 + (1+1+10) + 2 = 16
     * bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.background.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.background);
      }
      if (this.completeRatio != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.completeRatio);
      }
      if (this.scenarios != null && this.scenarios.length > 0) {
        for (int i = 0; i < this.scenarios.length; i++) {
          TravelScenario element = this.scenarios[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(3, element);
          }
        }
      }
      if (this.target != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(4, this.target);
      }
      if (!this.province.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(5, this.province);
      }
      if (this.finish != false) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(6, this.finish);
      }
      if (this.finishTime != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(7, this.finishTime);
      }
      if (this.travelId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(8, this.travelId);
      }
      return size;
    }

    /**
     * Tags run from 10 to 64, all one byte because field numbers up to 15 fit a single tag byte;
     * only field 3 is repeated.
     */
    @Override
    public TravelDetail mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.background = input.readString();
            break;
          }
          case 16: {
            this.completeRatio = input.readInt32();
            break;
          }
          case 26: {
            // Counts the run of tag-26 scenarios, including the one just tagged, then rewinds.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.scenarios == null ? 0 : this.scenarios.length;
            TravelScenario[] newArray = new TravelScenario[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.scenarios, 0, newArray, 0, i);
            }
            // Every scenario but the last consumes the following tag 26 after being read.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new TravelScenario();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last scenario of the run leaves the next tag for the outer loop.
            newArray[i] = new TravelScenario();
            input.readMessage(newArray[i]);
            this.scenarios = newArray;
            break;
          }
          // An existing target is merged into, not replaced.
          case 34: {
            if (this.target == null) {
              this.target = new ImBasic.User();
            }
            input.readMessage(this.target);
            break;
          }
          case 42: {
            this.province = input.readString();
            break;
          }
          case 48: {
            this.finish = input.readBool();
            break;
          }
          case 56: {
            this.finishTime = input.readInt64();
            break;
          }
          case 64: {
            this.travelId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses one detail on its own; replies embed it through readMessage instead.
     */
    public static TravelDetail parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelDetail(), data);
    }

    public static TravelDetail parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelDetail().mergeFrom(input);
    }
  }

  /**
   * Record of an int64 start time (field 1), a description (field 2) and an int32 status (field
   * 3).
   */
  final class TravelScenario extends
      MessageNano {
    private static volatile TravelScenario[] _emptyArray;
    public static TravelScenario[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelScenario[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Zero is omitted; the class applies no unit to it.
     */
    public long startTime;

    public String description;

    public int status;

    public TravelScenario() {
      clear();
    }

    /**
     * Resets the time, the text and the status to their defaults.
     */
    public TravelScenario clear() {
      startTime = 0L;
      description = "";
      status = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the three fields in order, skipping defaults.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.startTime != 0L) {
        output.writeInt64(1, this.startTime);
      }
      if (!this.description.equals("")) {
        output.writeString(2, this.description);
      }
      if (this.status != 0) {
        output.writeInt32(3, this.status);
      }
      super.writeTo(output);
    }

    /**
     * Example: startTime 1, description "go" and status 2 cost 2 + 4 + 2 = 8 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.startTime != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, this.startTime);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.description);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(3, this.status);
      }
      return size;
    }

    /**
     * Tags 8, 18 and 24 cover the three fields; repeats overwrite.
     */
    @Override
    public TravelScenario mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.startTime = input.readInt64();
            break;
          }
          case 18: {
            this.description = input.readString();
            break;
          }
          case 24: {
            this.status = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Decodes one scenario from a whole byte array.
     */
    public static TravelScenario parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelScenario(), data);
    }

    public static TravelScenario parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelScenario().mergeFrom(input);
    }
  }

  /**
   * Reply wrapping a single nested TravelStat as field 1.
   */
  final class TravelStatResponse extends
      MessageNano {
    private static volatile TravelStatResponse[] _emptyArray;
    public static TravelStatResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelStatResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Null means no stat is sent.
     */
    public TravelStat stat;

    public TravelStatResponse() {
      clear();
    }

    /**
     * Drops the stat reference.
     */
    public TravelStatResponse clear() {
      stat = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits the stat with its length prefix only when present.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.stat != null) {
        output.writeMessage(1, this.stat);
      }
      super.writeTo(output);
    }

    /**
     * Example: a stat of 25 bytes costs 1 + 1 + 25 = 27.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.stat != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.stat);
      }
      return size;
    }

    /**
     * Tag 10 merges into an existing stat, so fields from earlier entries survive unless
     * overwritten.
     */
    @Override
    public TravelStatResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            if (this.stat == null) {
              this.stat = new TravelStat();
            }
            input.readMessage(this.stat);
            break;
          }
        }
      }
    }

    /**
     * Parses the reply and its nested stat.
     */
    public static TravelStatResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelStatResponse(), data);
    }

    public static TravelStatResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelStatResponse().mergeFrom(input);
    }
  }

  /**
   * Empty request; it carries no fields.
   */
  final class TravelStatRequest extends
      MessageNano {
    private static volatile TravelStatRequest[] _emptyArray;
    /**
     * Lazy shared empty array, built once under the common lock.
     */
    public static TravelStatRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelStatRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public TravelStatRequest() {
      clear();
    }

    public TravelStatRequest clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Skips every field until a zero or end-group tag.
     */
    @Override
    public TravelStatRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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

    public static TravelStatRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelStatRequest(), data);
    }

    public static TravelStatRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelStatRequest().mergeFrom(input);
    }
  }

  /**
   * Record with a nested user (field 1), an int64 id (field 2), an int32 progress (field 3), a
   * province name (field 4) and a finished flag (field 5).
   */
  final class TravelStat extends
      MessageNano {
    private static volatile TravelStat[] _emptyArray;
    public static TravelStat[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelStat[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Null leaves field 1 out of the encoding.
     */
    public ImBasic.User target;

    public long travelId;

    /**
     * Int32 field 3; zero is skipped, and the class sets no range.
     */
    public int progress;

    public String provinceName;

    public boolean finishedTravel;

    public TravelStat() {
      clear();
    }

    /**
     * Restores defaults for all five fields.
     */
    public TravelStat clear() {
      target = null;
      travelId = 0L;
      progress = 0;
      provinceName = "";
      finishedTravel = false;
      cachedSize = -1;
      return this;
    }

    /**
     * The nested user comes first because it is field 1; the rest follow in number order.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.target != null) {
        output.writeMessage(1, this.target);
      }
      if (this.travelId != 0L) {
        output.writeInt64(2, this.travelId);
      }
      if (this.progress != 0) {
        output.writeInt32(3, this.progress);
      }
      if (!this.provinceName.equals("")) {
        output.writeString(4, this.provinceName);
      }
      if (this.finishedTravel != false) {
        output.writeBool(5, this.finishedTravel);
      }
      super.writeTo(output);
    }

    /**
     * Example: travelId 9 and progress 80 cost 2 + 2 = 4 bytes with the other fields at default.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.target != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.target);
      }
      if (this.travelId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(2, this.travelId);
      }
      if (this.progress != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(3, this.progress);
      }
      if (!this.provinceName.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(4, this.provinceName);
      }
      if (this.finishedTravel != false) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(5, this.finishedTravel);
      }
      return size;
    }

    /**
     * Tag 10 merges into the user, 16 and 24 are varints, 34 is the name and 40 the flag.
     */
    @Override
    public TravelStat mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            if (this.target == null) {
              this.target = new ImBasic.User();
            }
            input.readMessage(this.target);
            break;
          }
          case 16: {
            this.travelId = input.readInt64();
            break;
          }
          case 24: {
            this.progress = input.readInt32();
            break;
          }
          case 34: {
            this.provinceName = input.readString();
            break;
          }
          case 40: {
            this.finishedTravel = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Decodes one stat from a complete array.
     */
    public static TravelStat parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelStat(), data);
    }

    public static TravelStat parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelStat().mergeFrom(input);
    }
  }

  /**
   * Empty reply with no fields.
   */
  final class TerminateTravelResponse extends
      MessageNano {
    private static volatile TerminateTravelResponse[] _emptyArray;
    /**
     * Returns the shared zero-length array for this type.
     */
    public static TerminateTravelResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TerminateTravelResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public TerminateTravelResponse() {
      clear();
    }

    public TerminateTravelResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Consumes and drops every field present.
     */
    @Override
    public TerminateTravelResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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

    public static TerminateTravelResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TerminateTravelResponse(), data);
    }

    public static TerminateTravelResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TerminateTravelResponse().mergeFrom(input);
    }
  }

  /**
   * Request carrying one int64 id as field 1.
   */
  final class TerminateTravelRequest extends
      MessageNano {
    private static volatile TerminateTravelRequest[] _emptyArray;
    public static TerminateTravelRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TerminateTravelRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Zero is omitted, so only non-zero ids reach the wire.
     */
    public long travelId;

    public TerminateTravelRequest() {
      clear();
    }

    /**
     * Clears the id and the cached size.
     */
    public TerminateTravelRequest clear() {
      travelId = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes tag 8 and the id when it is non-zero.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.travelId != 0L) {
        output.writeInt64(1, this.travelId);
      }
      super.writeTo(output);
    }

    /**
     * Example: id 16384 needs three varint bytes, so the message is 4 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.travelId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, this.travelId);
      }
      return size;
    }

    /**
     * Tag 8 fills the id; a repeated tag keeps the last value.
     */
    @Override
    public TerminateTravelRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.travelId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Decodes a full request into a new instance.
     */
    public static TerminateTravelRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TerminateTravelRequest(), data);
    }

    public static TerminateTravelRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TerminateTravelRequest().mergeFrom(input);
    }
  }

  /**
   * Empty reply; encodes to no field bytes.
   */
  final class TravelAcceptResponse extends
      MessageNano {
    private static volatile TravelAcceptResponse[] _emptyArray;
    /**
     * Lazy shared empty array for this reply type.
     */
    public static TravelAcceptResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelAcceptResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public TravelAcceptResponse() {
      clear();
    }

    public TravelAcceptResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Skips all fields until the input ends.
     */
    @Override
    public TravelAcceptResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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

    public static TravelAcceptResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelAcceptResponse(), data);
    }

    public static TravelAcceptResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelAcceptResponse().mergeFrom(input);
    }
  }

  /**
   * Request with an int64 id (field 1), an optional nested user (field 2) and a boolean flag
   * (field 3).
   */
  final class TravelAcceptRequest extends
      MessageNano {
    private static volatile TravelAcceptRequest[] _emptyArray;
    public static TravelAcceptRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelAcceptRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public long travelId;

    public ImBasic.User friend;

    /**
     * false is never written, so a decoder reads a missing flag as false too.
     */
    public boolean accept;

    public TravelAcceptRequest() {
      clear();
    }

    /**
     * Resets the id, drops the user and clears the flag.
     */
    public TravelAcceptRequest clear() {
      travelId = 0L;
      friend = null;
      accept = false;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes id, user and flag in that order, omitting defaults.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.travelId != 0L) {
        output.writeInt64(1, this.travelId);
      }
      if (this.friend != null) {
        output.writeMessage(2, this.friend);
      }
      if (this.accept != false) {
        output.writeBool(3, this.accept);
      }
      super.writeTo(output);
    }

    /**
     * Example: id 1, no friend and accept true cost 2 + 2 = 4 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.travelId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, this.travelId);
      }
      if (this.friend != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.friend);
      }
      if (this.accept != false) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(3, this.accept);
      }
      return size;
    }

    /**
     * Tag 18 merges into an existing friend; 8 and 24 are plain varints.
     */
    @Override
    public TravelAcceptRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.travelId = input.readInt64();
            break;
          }
          case 18: {
            if (this.friend == null) {
              this.friend = new ImBasic.User();
            }
            input.readMessage(this.friend);
            break;
          }
          case 24: {
            this.accept = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Decodes a full request into a new instance.
     */
    public static TravelAcceptRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelAcceptRequest(), data);
    }

    public static TravelAcceptRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelAcceptRequest().mergeFrom(input);
    }
  }

  /**
   * Empty reply with no fields.
   */
  final class TravelInviteResponse extends
      MessageNano {
    private static volatile TravelInviteResponse[] _emptyArray;
    /**
     * Shared empty array, built once.
     */
    public static TravelInviteResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelInviteResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public TravelInviteResponse() {
      clear();
    }

    public TravelInviteResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Only skips fields, since this reply has none.
     */
    @Override
    public TravelInviteResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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

    public static TravelInviteResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelInviteResponse(), data);
    }

    public static TravelInviteResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelInviteResponse().mergeFrom(input);
    }
  }

  /**
   * Request with an int64 id (field 1) and a nested user (field 2).
   */
  final class TravelInviteRequest extends
      MessageNano {
    private static volatile TravelInviteRequest[] _emptyArray;
    public static TravelInviteRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelInviteRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Zero is omitted on write.
     */
    public long serialId;

    public ImBasic.User target;

    public TravelInviteRequest() {
      clear();
    }

    /**
     * Zeroes the id and drops the user.
     */
    public TravelInviteRequest clear() {
      serialId = 0L;
      target = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the id, then the nested user with its length prefix.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.serialId != 0L) {
        output.writeInt64(1, this.serialId);
      }
      if (this.target != null) {
        output.writeMessage(2, this.target);
      }
      super.writeTo(output);
    }

    /**
     * Example: id 2 and a 6-byte user cost 2 + (1+1+6) = 10 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.serialId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, this.serialId);
      }
      if (this.target != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.target);
      }
      return size;
    }

    /**
     * Tag 18 merges into an existing target or creates one.
     */
    @Override
    public TravelInviteRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.serialId = input.readInt64();
            break;
          }
          case 18: {
            if (this.target == null) {
              this.target = new ImBasic.User();
            }
            input.readMessage(this.target);
            break;
          }
        }
      }
    }

    /**
     * Decodes a full request into a new instance.
     */
    public static TravelInviteRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelInviteRequest(), data);
    }

    public static TravelInviteRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelInviteRequest().mergeFrom(input);
    }
  }

  /**
   * Reply with a description string (field 1) and a repeated TravelCity list (field 2).
   */
  final class TravelCityResponse extends
      MessageNano {
    private static volatile TravelCityResponse[] _emptyArray;
    public static TravelCityResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelCityResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public String description;

    /**
     * Defaults to the shared empty array; null is treated as empty when writing.
     */
    public TravelCity[] cities;

    public TravelCityResponse() {
      clear();
    }

    /**
     * Empties the description and resets the list to the shared empty array.
     */
    public TravelCityResponse clear() {
      description = "";
      cities = TravelCity.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * The description goes first, then one tag-18 entry per non-null city.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.description.equals("")) {
        output.writeString(1, this.description);
      }
      if (this.cities != null && this.cities.length > 0) {
        for (int i = 0; i < this.cities.length; i++) {
          TravelCity element = this.cities[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Example: description "ok" and two cities of 8 bytes each cost 4 + 2 × (1+1+8) = 24 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.description);
      }
      if (this.cities != null && this.cities.length > 0) {
        for (int i = 0; i < this.cities.length; i++) {
          TravelCity element = this.cities[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    /**
     * Tag 10 is the description; tag 18 entries append to cities run by run.
     */
    @Override
    public TravelCityResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.description = input.readString();
            break;
          }
          case 18: {
            // The look-ahead counts consecutive tag-18 entries, so a description between two
            // cities splits them into two runs appended separately.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.cities == null ? 0 : this.cities.length;
            TravelCity[] newArray = new TravelCity[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.cities, 0, newArray, 0, i);
            }
            // All but the last city consume the next tag 18 after being read.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new TravelCity();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last city of a run leaves the following tag in place.
            newArray[i] = new TravelCity();
            input.readMessage(newArray[i]);
            this.cities = newArray;
            break;
          }
        }
      }
    }

    /**
     * Decodes a full reply; cities from every run are kept in input order.
     */
    public static TravelCityResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelCityResponse(), data);
    }

    public static TravelCityResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelCityResponse().mergeFrom(input);
    }
  }

  /**
   * Request with one optional nested user as field 1.
   */
  final class TravelCityRequest extends
      MessageNano {
    private static volatile TravelCityRequest[] _emptyArray;
    public static TravelCityRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelCityRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Null leaves field 1 out.
     */
    public ImBasic.User target;

    public TravelCityRequest() {
      clear();
    }

    /**
     * Drops the user reference.
     */
    public TravelCityRequest clear() {
      target = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the user with tag 10 when set.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.target != null) {
        output.writeMessage(1, this.target);
      }
      super.writeTo(output);
    }

    /**
     * Counts tag, length varint and body for the user, or nothing when it is null.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.target != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.target);
      }
      return size;
    }

    /**
     * Tag 10 merges into an existing target.
     */
    @Override
    public TravelCityRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            if (this.target == null) {
              this.target = new ImBasic.User();
            }
            input.readMessage(this.target);
            break;
          }
        }
      }
    }

    /**
     * Decodes a full request into a new instance.
     */
    public static TravelCityRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelCityRequest(), data);
    }

    public static TravelCityRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelCityRequest().mergeFrom(input);
    }
  }

  /**
   * Record of a city name (field 1) and an int64 id (field 2).
   */
  final class TravelCity extends
      MessageNano {
    private static volatile TravelCity[] _emptyArray;
    public static TravelCity[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelCity[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Empty names are omitted; the field must stay non-null when writing.
     */
    public String cityName;

    public long serialId;

    public TravelCity() {
      clear();
    }

    /**
     * Resets the name and the id.
     */
    public TravelCity clear() {
      cityName = "";
      serialId = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the name, then the id, skipping defaults.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.cityName.equals("")) {
        output.writeString(1, this.cityName);
      }
      if (this.serialId != 0L) {
        output.writeInt64(2, this.serialId);
      }
      super.writeTo(output);
    }

    /**
     * Example: name "ab" and id 3 cost 4 + 2 = 6 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.cityName.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.cityName);
      }
      if (this.serialId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(2, this.serialId);
      }
      return size;
    }

    /**
     * Tag 10 is the name and 16 the id; repeats overwrite.
     */
    @Override
    public TravelCity mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.cityName = input.readString();
            break;
          }
          case 16: {
            this.serialId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses one city on its own; replies read cities through readMessage instead.
     */
    public static TravelCity parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelCity(), data);
    }

    public static TravelCity parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelCity().mergeFrom(input);
    }
  }

  /**
   * Record of an optional nested user (field 1), an int32 item id (field 2) and an input string
   * (field 3).
   */
  final class ClickedItem extends
      MessageNano {
    private static volatile ClickedItem[] _emptyArray;
    public static ClickedItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClickedItem[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Null leaves the user out of the encoding.
     */
    public ImBasic.User user;

    /**
     * Zero is skipped, so item id 0 cannot be told apart from none.
     */
    public int clickedItemId;

    public String inputContent;

    public ClickedItem() {
      clear();
    }

    /**
     * Drops the user, zeroes the id and empties the text.
     */
    public ClickedItem clear() {
      user = null;
      clickedItemId = 0;
      inputContent = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes user, id and text in field order, skipping defaults.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (this.clickedItemId != 0) {
        output.writeInt32(2, this.clickedItemId);
      }
      if (!this.inputContent.equals("")) {
        output.writeString(3, this.inputContent);
      }
      super.writeTo(output);
    }

    /**
     * Example: clickedItemId 4 and inputContent "hi" cost 2 + 4 = 6 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.user);
      }
      if (this.clickedItemId != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.clickedItemId);
      }
      if (!this.inputContent.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, this.inputContent);
      }
      return size;
    }

    /**
     * Tag 10 merges into the user, 16 is the id and 26 the text.
     */
    @Override
    public ClickedItem mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
          case 16: {
            this.clickedItemId = input.readInt32();
            break;
          }
          case 26: {
            this.inputContent = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses one item; list-holding messages read items through readMessage.
     */
    public static ClickedItem parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClickedItem(), data);
    }

    public static ClickedItem parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new ClickedItem().mergeFrom(input);
    }
  }

  /**
   * Record pairing a hint string (field 1) with an int32 item id (field 2).
   */
  final class OptionItem extends
      MessageNano {
    private static volatile OptionItem[] _emptyArray;
    public static OptionItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new OptionItem[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Empty hints are omitted.
     */
    public String hint;

    public int itemId;

    public OptionItem() {
      clear();
    }

    /**
     * Empties the hint and zeroes the id.
     */
    public OptionItem clear() {
      hint = "";
      itemId = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the hint, then the id, skipping defaults.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.hint.equals("")) {
        output.writeString(1, this.hint);
      }
      if (this.itemId != 0) {
        output.writeInt32(2, this.itemId);
      }
      super.writeTo(output);
    }

    /**
     * Example: hint "yes" and itemId 1 cost 5 + 2 = 7 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.hint.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.hint);
      }
      if (this.itemId != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.itemId);
      }
      return size;
    }

    /**
     * Tag 10 is the hint and 16 the id.
     */
    @Override
    public OptionItem mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.hint = input.readString();
            break;
          }
          case 16: {
            this.itemId = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Decodes one option on its own.
     */
    public static OptionItem parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new OptionItem(), data);
    }

    public static OptionItem parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new OptionItem().mergeFrom(input);
    }
  }

  /**
   * Envelope of an int32 id (field 1), a raw byte payload (field 2), an int32 type (field 3) and
   * an int64 id (field 4); the payload's layout is not interpreted here.
   */
  final class TravelMessage extends
      MessageNano {
    private static volatile TravelMessage[] _emptyArray;
    public static TravelMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TravelMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Zero is omitted on write.
     */
    public int msgId;

    /**
     * Opaque bytes; any zero-length array is treated as unset and skipped.
     */
    public byte[] content;

    /**
     * Int32 field 3; zero is omitted, and the class attaches no meaning to particular values.
     */
    public int messageType;

    public long scenarioId;

    public TravelMessage() {
      clear();
    }

    /**
     * Points content at the shared empty byte array and zeroes the numbers.
     */
    public TravelMessage clear() {
      msgId = 0;
      content = WireFormatNano.EMPTY_BYTES;
      messageType = 0;
      scenarioId = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * The payload is checked by content, so any empty array is skipped, not only the shared
     * constant.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.msgId != 0) {
        output.writeInt32(1, this.msgId);
      }
      if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.content);
      }
      if (this.messageType != 0) {
        output.writeInt32(3, this.messageType);
      }
      if (this.scenarioId != 0L) {
        output.writeInt64(4, this.scenarioId);
      }
      super.writeTo(output);
    }

    /**
     * Example: msgId 1, a 100-byte payload and messageType 2 cost 2 + (1+1+100) + 2 = 106 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.msgId != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.msgId);
      }
      if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(2, this.content);
      }
      if (this.messageType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(3, this.messageType);
      }
      if (this.scenarioId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(4, this.scenarioId);
      }
      return size;
    }

    /**
     * Tags 8, 24 and 32 are varints and 18 is the byte payload.
     */
    @Override
    public TravelMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.msgId = input.readInt32();
            break;
          }
          case 18: {
            this.content = input.readBytes();
            break;
          }
          case 24: {
            this.messageType = input.readInt32();
            break;
          }
          case 32: {
            this.scenarioId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Decodes the envelope; the payload stays raw bytes for the caller to parse with another
     * class.
     */
    public static TravelMessage parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TravelMessage(), data);
    }

    public static TravelMessage parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new TravelMessage().mergeFrom(input);
    }
  }

  /**
   * Record of a title (field 1), a text (field 2) and a repeated ClickedItem list (field 3).
   */
  final class DescAndPhotoMessage extends
      MessageNano {
    private static volatile DescAndPhotoMessage[] _emptyArray;
    public static DescAndPhotoMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DescAndPhotoMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String title;

    public String text;

    /**
     * Defaults to the shared empty array; null entries are skipped on write.
     */
    public ClickedItem[] clickedItems;

    public DescAndPhotoMessage() {
      clear();
    }

    /**
     * Empties both strings and resets the list to the shared empty array.
     */
    public DescAndPhotoMessage clear() {
      title = "";
      text = "";
      clickedItems = ClickedItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Strings go first, then one tag-26 entry per non-null item.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.title.equals("")) {
        output.writeString(1, this.title);
      }
      if (!this.text.equals("")) {
        output.writeString(2, this.text);
      }
      if (this.clickedItems != null && this.clickedItems.length > 0) {
        for (int i = 0; i < this.clickedItems.length; i++) {
          ClickedItem element = this.clickedItems[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Example: title "a" and one 6-byte item cost 3 + (1+1+6) = 11 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.title);
      }
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.text);
      }
      if (this.clickedItems != null && this.clickedItems.length > 0) {
        for (int i = 0; i < this.clickedItems.length; i++) {
          ClickedItem element = this.clickedItems[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    /**
     * Tags 10 and 18 are the strings; tag 26 appends items run by run.
     */
    @Override
    public DescAndPhotoMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.title = input.readString();
            break;
          }
          case 18: {
            this.text = input.readString();
            break;
          }
          case 26: {
            // Counts the run of tag-26 items ahead, then rewinds to read them.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.clickedItems == null ? 0 : this.clickedItems.length;
            ClickedItem[] newArray = new ClickedItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.clickedItems, 0, newArray, 0, i);
            }
            // All items but the last consume the next tag 26.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ClickedItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last item leaves the following tag for the outer loop.
            newArray[i] = new ClickedItem();
            input.readMessage(newArray[i]);
            this.clickedItems = newArray;
            break;
          }
        }
      }
    }

    /**
     * Decodes one message, items included.
     */
    public static DescAndPhotoMessage parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DescAndPhotoMessage(), data);
    }

    public static DescAndPhotoMessage parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new DescAndPhotoMessage().mergeFrom(input);
    }
  }

  /**
   * Record of a title, a text, a repeated OptionItem list (field 3) and a repeated ClickedItem
   * list (field 4).
   */
  final class DescAndOptionMessage extends
      MessageNano {
    private static volatile DescAndOptionMessage[] _emptyArray;
    public static DescAndOptionMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DescAndOptionMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String title;

    public String text;

    /**
     * Defaults to the shared empty array; null is treated as empty.
     */
    public OptionItem[] options;

    /**
     * Separate list in field 4; its entries use tag 34, so options and clicked items never mix on
     * the wire.
     */
    public ClickedItem[] clickedItems;

    public DescAndOptionMessage() {
      clear();
    }

    /**
     * Resets both lists to their types' shared empty arrays.
     */
    public DescAndOptionMessage clear() {
      title = "";
      text = "";
      options = OptionItem.emptyArray();
      clickedItems = ClickedItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Writes strings, then every option, then every clicked item, following field order.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.title.equals("")) {
        output.writeString(1, this.title);
      }
      if (!this.text.equals("")) {
        output.writeString(2, this.text);
      }
      if (this.options != null && this.options.length > 0) {
        for (int i = 0; i < this.options.length; i++) {
          OptionItem element = this.options[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (this.clickedItems != null && this.clickedItems.length > 0) {
        for (int i = 0; i < this.clickedItems.length; i++) {
          ClickedItem element = this.clickedItems[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Both lists are summed independently with the same null-skip rule as writeTo.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.title);
      }
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.text);
      }
      if (this.options != null && this.options.length > 0) {
        for (int i = 0; i < this.options.length; i++) {
          OptionItem element = this.options[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(3, element);
          }
        }
      }
      if (this.clickedItems != null && this.clickedItems.length > 0) {
        for (int i = 0; i < this.clickedItems.length; i++) {
          ClickedItem element = this.clickedItems[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(4, element);
          }
        }
      }
      return size;
    }

    /**
     * Tag 26 appends to options and tag 34 to clickedItems; each list keeps its earlier entries.
     */
    @Override
    public DescAndOptionMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.title = input.readString();
            break;
          }
          case 18: {
            this.text = input.readString();
            break;
          }
          case 26: {
            // Counts the run of tag-26 options ahead and rewinds.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.options == null ? 0 : this.options.length;
            OptionItem[] newArray = new OptionItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.options, 0, newArray, 0, i);
            }
            // Each option but the last consumes the next tag 26.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new OptionItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new OptionItem();
            input.readMessage(newArray[i]);
            this.options = newArray;
            break;
          }
          case 34: {
            // Same append scheme for clicked items, counting the run of tag 34 entries.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.clickedItems == null ? 0 : this.clickedItems.length;
            ClickedItem[] newArray = new ClickedItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.clickedItems, 0, newArray, 0, i);
            }
            // Each clicked item but the last consumes the next tag 34.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ClickedItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last clicked item leaves the next tag for the outer loop.
            newArray[i] = new ClickedItem();
            input.readMessage(newArray[i]);
            this.clickedItems = newArray;
            break;
          }
        }
      }
    }

    /**
     * Decodes one message with both lists.
     */
    public static DescAndOptionMessage parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DescAndOptionMessage(), data);
    }

    public static DescAndOptionMessage parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new DescAndOptionMessage().mergeFrom(input);
    }
  }

  /**
   * Record of a title, a text and a repeated ClickedItem list in field 3, the same layout as the
   * photo and input-box variants.
   */
  final class DescAndAudioMessage extends
      MessageNano {
    private static volatile DescAndAudioMessage[] _emptyArray;
    public static DescAndAudioMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DescAndAudioMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String title;

    public String text;

    /**
     * Defaults to the shared empty array; null entries are skipped.
     */
    public ClickedItem[] clickedItems;

    public DescAndAudioMessage() {
      clear();
    }

    /**
     * Empties the strings and resets the list.
     */
    public DescAndAudioMessage clear() {
      title = "";
      text = "";
      clickedItems = ClickedItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Strings, then items, in field order.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.title.equals("")) {
        output.writeString(1, this.title);
      }
      if (!this.text.equals("")) {
        output.writeString(2, this.text);
      }
      if (this.clickedItems != null && this.clickedItems.length > 0) {
        for (int i = 0; i < this.clickedItems.length; i++) {
          ClickedItem element = this.clickedItems[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Example: text "hey" alone costs 1 + 1 + 3 = 5 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.title);
      }
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.text);
      }
      if (this.clickedItems != null && this.clickedItems.length > 0) {
        for (int i = 0; i < this.clickedItems.length; i++) {
          ClickedItem element = this.clickedItems[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    /**
     * Tags 10 and 18 are strings; tag 26 appends items.
     */
    @Override
    public DescAndAudioMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.title = input.readString();
            break;
          }
          case 18: {
            this.text = input.readString();
            break;
          }
          case 26: {
            // Looks ahead to size the array for this run of tag-26 items.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.clickedItems == null ? 0 : this.clickedItems.length;
            ClickedItem[] newArray = new ClickedItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.clickedItems, 0, newArray, 0, i);
            }
            // Consumes the next tag after every item but the last.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ClickedItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last item of the run is read without taking the next tag.
            newArray[i] = new ClickedItem();
            input.readMessage(newArray[i]);
            this.clickedItems = newArray;
            break;
          }
        }
      }
    }

    /**
     * Decodes one message, items included.
     */
    public static DescAndAudioMessage parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DescAndAudioMessage(), data);
    }

    public static DescAndAudioMessage parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new DescAndAudioMessage().mergeFrom(input);
    }
  }

  /**
   * Record of a title, a text and one nested TravelPhoto in field 3.
   */
  final class DescAndAlbumPhotoMessage extends
      MessageNano {
    private static volatile DescAndAlbumPhotoMessage[] _emptyArray;
    public static DescAndAlbumPhotoMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DescAndAlbumPhotoMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String title;

    public String text;

    /**
     * Null means no photo; writeTo omits the field.
     */
    public TravelPhoto photo;

    public DescAndAlbumPhotoMessage() {
      clear();
    }

    /**
     * Empties the strings and drops the photo reference.
     */
    public DescAndAlbumPhotoMessage clear() {
      title = "";
      text = "";
      photo = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the strings, then the nested photo with its length prefix.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.title.equals("")) {
        output.writeString(1, this.title);
      }
      if (!this.text.equals("")) {
        output.writeString(2, this.text);
      }
      if (this.photo != null) {
        output.writeMessage(3, this.photo);
      }
      super.writeTo(output);
    }

    /**
     * The photo's size covers its own nested user, so the whole tree is sized here.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.title);
      }
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.text);
      }
      if (this.photo != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(3, this.photo);
      }
      return size;
    }

    /**
     * Tag 26 merges into an existing photo, so repeated entries combine rather than replace.
     */
    @Override
    public DescAndAlbumPhotoMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.title = input.readString();
            break;
          }
          case 18: {
            this.text = input.readString();
            break;
          }
          case 26: {
            if (this.photo == null) {
              this.photo = new TravelPhoto();
            }
            input.readMessage(this.photo);
            break;
          }
        }
      }
    }

    /**
     * Decodes one message and its photo.
     */
    public static DescAndAlbumPhotoMessage parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DescAndAlbumPhotoMessage(), data);
    }

    public static DescAndAlbumPhotoMessage parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new DescAndAlbumPhotoMessage().mergeFrom(input);
    }
  }

  /**
   * Record of a title, a text and a repeated ClickedItem list in field 3.
   */
  final class DescAndInputBoxMessage extends
      MessageNano {
    private static volatile DescAndInputBoxMessage[] _emptyArray;
    public static DescAndInputBoxMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DescAndInputBoxMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String title;

    public String text;

    /**
     * Defaults to the shared empty array; a null array writes nothing.
     */
    public ClickedItem[] clickedItems;

    public DescAndInputBoxMessage() {
      clear();
    }

    /**
     * Empties the strings and resets the list.
     */
    public DescAndInputBoxMessage clear() {
      title = "";
      text = "";
      clickedItems = ClickedItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the strings, then each non-null item as tag 26.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.title.equals("")) {
        output.writeString(1, this.title);
      }
      if (!this.text.equals("")) {
        output.writeString(2, this.text);
      }
      if (this.clickedItems != null && this.clickedItems.length > 0) {
        for (int i = 0; i < this.clickedItems.length; i++) {
          ClickedItem element = this.clickedItems[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Example: two 4-byte items and no strings cost 2 × (1+1+4) = 12 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.title);
      }
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.text);
      }
      if (this.clickedItems != null && this.clickedItems.length > 0) {
        for (int i = 0; i < this.clickedItems.length; i++) {
          ClickedItem element = this.clickedItems[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    /**
     * Tags 10 and 18 fill the strings; tag 26 appends items.
     */
    @Override
    public DescAndInputBoxMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.title = input.readString();
            break;
          }
          case 18: {
            this.text = input.readString();
            break;
          }
          case 26: {
            // Sizes the new array from the run of tag-26 items counted ahead.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.clickedItems == null ? 0 : this.clickedItems.length;
            ClickedItem[] newArray = new ClickedItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.clickedItems, 0, newArray, 0, i);
            }
            // Each item but the last is followed by a consumed tag 26.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ClickedItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last item leaves the next tag for the outer loop.
            newArray[i] = new ClickedItem();
            input.readMessage(newArray[i]);
            this.clickedItems = newArray;
            break;
          }
        }
      }
    }

    /**
     * Decodes one message, items included.
     */
    public static DescAndInputBoxMessage parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DescAndInputBoxMessage(), data);
    }

    public static DescAndInputBoxMessage parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new DescAndInputBoxMessage().mergeFrom(input);
    }
  }

  /**
   * Record of just a title (field 1) and a text (field 2).
   */
  final class DescMessage extends
      MessageNano {
    private static volatile DescMessage[] _emptyArray;
    public static DescMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DescMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String title;

    public String text;

    public DescMessage() {
      clear();
    }

    /**
     * Empties both strings so they are non-null for writing.
     */
    public DescMessage clear() {
      title = "";
      text = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each string only when it is non-empty.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.title.equals("")) {
        output.writeString(1, this.title);
      }
      if (!this.text.equals("")) {
        output.writeString(2, this.text);
      }
      super.writeTo(output);
    }

    /**
     * Example: title "hi" and text "yo" cost 4 + 4 = 8 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.title);
      }
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.text);
      }
      return size;
    }

    /**
     * Tags 10 and 18 are the two strings; repeats overwrite.
     */
    @Override
    public DescMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.title = input.readString();
            break;
          }
          case 18: {
            this.text = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Decodes one message from a whole byte array.
     */
    public static DescMessage parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DescMessage(), data);
    }

    public static DescMessage parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new DescMessage().mergeFrom(input);
    }
  }
}
