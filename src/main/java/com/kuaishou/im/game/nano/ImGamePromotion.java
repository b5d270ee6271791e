/*
 * Promotion-slot messages on the protocol-buffer nano runtime: a slot list request and response, a
 * join-count lookup by id, a push that carries a slot's extra data, and an action report with its
 * empty reply. Every class follows one pattern. The constructor calls clear() to set defaults.
 * writeTo emits only non-default fields in field-number order. computeSerializedSize adds up
 * exactly the bytes writeTo would emit. mergeFrom reads tags until the input ends and skips
 * unknown ones. Promotion nests a PromotionExtra, both list responses hold arrays of nested
 * messages, and the push wraps a PromotionExtra.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The interface serves only as a namespace; its nested classes are implicitly public and static,
 * so callers name them as ImGamePromotion.Promotion and so on.
 */
public interface ImGamePromotion {
  /**
   * 运营位
   **/
  final class Promotion extends
      MessageNano {
    /**
     * Holds one shared zero-length array. It is volatile so that a thread reading it outside the
     * lock sees a fully published array.
     */
    private static volatile Promotion[] _emptyArray;

    /**
     * Builds the array on first use under the library-wide lock. The second null check inside the
     * lock stops two threads that both saw null from each creating an array, so every caller gets
     * the same instance.
     */
    public static Promotion[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Promotion[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 运营位id
     **/
    public java.lang.String id;

    /**
     * 运营位rank
     **/
    public int rank;

    /**
     * 运营位文案
     **/
    public java.lang.String title;

    /**
     * 运营位h5跳转地址
     **/
    public java.lang.String h5Url;

    /**
     * 参与人数
     **/
    public int joinCount;

    /**
     * 开始时间
     **/
    public long startTime;

    /**
     * 结束时间
     **/
    public long endTime;

    /**
     * 时间戳
     **/
    public long timestamp;

    /**
     * ios素材地址
     **/
    public java.lang.String iosWebpUrl;

    /**
     * 背景色
     **/
    public int bgColor;

    /**
     * android素材地址
     **/
    public java.lang.String androidWebpUrl;

    /**
     * ios素材地址（大图）
     **/
    public java.lang.String iosBigWebpUrl;

    /**
     * 扩展信息
     **/
    public PromotionExtra extra;

    /**
     * Calling clear() here means no string field starts as null, which matters because writeTo and
     * computeSerializedSize call equals on each string.
     */
    public Promotion() {
      clear();
    }

    /**
     * Resets every field to its default and returns this, so a single instance can be reused for
     * another mergeFrom.
     */
    public Promotion clear() {
      id = "";
      rank = 0;
      title = "";
      h5Url = "";
      joinCount = 0;
      startTime = 0L;
      endTime = 0L;
      timestamp = 0L;
      iosWebpUrl = "";
      bgColor = 0;
      androidWebpUrl = "";
      iosBigWebpUrl = "";
      // A null extra means field 13 is absent; writeTo and computeSerializedSize both skip it.
      extra = null;
      // A value of -1 marks the size as unknown, so the MessageNano base class recomputes it
      // rather than returning a stale size from before the reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Each string field must be non-null at this point, because equals is called on it. An empty
      // string is not written, and a reader leaves it as "" through clear(), so it survives a
      // round trip.
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      // Zero ints are omitted for the same reason. For example, rank 0 writes nothing, while rank
      // 3 writes tag 16 followed by the varint 3.
      if (this.rank != 0) {
        output.writeInt32(2, this.rank);
      }
      if (!this.title.equals("")) {
        output.writeString(3, this.title);
      }
      if (!this.h5Url.equals("")) {
        output.writeString(4, this.h5Url);
      }
      if (this.joinCount != 0) {
        output.writeInt32(5, this.joinCount);
      }
      // The three time fields are int64 varints under fields 6, 7 and 8, and each is written only
      // when it is non-zero.
      if (this.startTime != 0L) {
        output.writeInt64(6, this.startTime);
      }
      if (this.endTime != 0L) {
        output.writeInt64(7, this.endTime);
      }
      if (this.timestamp != 0L) {
        output.writeInt64(8, this.timestamp);
      }
      if (!this.iosWebpUrl.equals("")) {
        output.writeString(9, this.iosWebpUrl);
      }
      if (this.bgColor != 0) {
        output.writeInt32(10, this.bgColor);
      }
      if (!this.androidWebpUrl.equals("")) {
        output.writeString(11, this.androidWebpUrl);
      }
      if (!this.iosBigWebpUrl.equals("")) {
        output.writeString(12, this.iosBigWebpUrl);
      }
      // The nested message is written length-prefixed under field 13. Its length comes from its
      // own serialized size.
      if (this.extra != null) {
        output.writeMessage(13, this.extra);
      }
      // The base class output comes after this message's own fields.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The size starts from the base class contribution. Every branch below must use the same
      // condition as its twin in writeTo; otherwise a length prefix computed from this size would
      // not match the bytes actually written.
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        // computeStringSize counts the tag byte, the length varint and the UTF-8 bytes. For
        // example, id "ab" gives 1 + 1 + 2 = 4.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.rank != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.rank);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
      }
      if (!this.h5Url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.h5Url);
      }
      if (this.joinCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.joinCount);
      }
      if (this.startTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.startTime);
      }
      if (this.endTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.endTime);
      }
      if (this.timestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
      }
      if (!this.iosWebpUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.iosWebpUrl);
      }
      if (this.bgColor != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.bgColor);
      }
      if (!this.androidWebpUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.androidWebpUrl);
      }
      if (!this.iosBigWebpUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.iosBigWebpUrl);
      }
      if (this.extra != null) {
        // The result covers field 13's tag, the length varint and extra's own computed size.
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.extra);
      }
      return size;
    }

    @Override
    public Promotion mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      // Reads one field per pass until the input ends or a tag cannot be skipped. A field that
      // appears twice overwrites the earlier value, except extra, which merges.
      while (true) {
        // A tag packs the field number and wire type as number * 8 + type; the reader returns 0
        // once the input is exhausted.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown tags are skipped, so data carrying newer fields still parses. A false
            // result, which the library gives for an end-group tag, stops parsing and returns what
            // has been read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 10 = 1 * 8 + 2, which is field 1 with the length-delimited wire type.
          case 10: {
            this.id = input.readString();
            break;
          }
          // 16 = 2 * 8 + 0, which is field 2 as a varint.
          case 16: {
            this.rank = input.readInt32();
            break;
          }
          case 26: {
            this.title = input.readString();
            break;
          }
          case 34: {
            this.h5Url = input.readString();
            break;
          }
          case 40: {
            this.joinCount = input.readInt32();
            break;
          }
          // 48 = 6 * 8 + 0; readInt64 takes the full 64-bit varint.
          case 48: {
            this.startTime = input.readInt64();
            break;
          }
          case 56: {
            this.endTime = input.readInt64();
            break;
          }
          case 64: {
            this.timestamp = input.readInt64();
            break;
          }
          case 74: {
            this.iosWebpUrl = input.readString();
            break;
          }
          // 80 = 10 * 8 + 0, which is field 10, bgColor, as a varint.
          case 80: {
            this.bgColor = input.readInt32();
            break;
          }
          case 90: {
            this.androidWebpUrl = input.readString();
            break;
          }
          case 98: {
            this.iosBigWebpUrl = input.readString();
            break;
          }
          // 106 = 13 * 8 + 2. If extra already exists, readMessage merges into it, so repeated
          // occurrences combine instead of replacing each other.
          case 106: {
            if (this.extra == null) {
              this.extra = new PromotionExtra();
            }
            input.readMessage(this.extra);
            break;
          }
        }
      }
    }

    public static Promotion parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      // Parses a complete byte array into a fresh instance; malformed input is reported as
      // InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new Promotion(), data);
    }

    public static Promotion parseFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      // Reads from an existing stream until tag 0 or an end-group tag.
      return new Promotion().mergeFrom(input);
    }
  }

  /**
   * 扩展信息
   **/
  final class PromotionExtra extends
      MessageNano {
    private static volatile PromotionExtra[] _emptyArray;

    /**
     * Uses the same lazy single-instance scheme as Promotion.emptyArray.
     */
    public static PromotionExtra[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PromotionExtra[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1. It is written only when non-empty and, like the other strings here, must not be
     * null when writing.
     */
    public java.lang.String id;

    /**
     * 是否展示
     **/
    public int show;

    /**
     * 文案
     **/
    public java.lang.String content;

    public PromotionExtra() {
      clear();
    }

    /**
     * The defaults set here ("" and 0) are exactly the values that writeTo leaves off the wire.
     */
    public PromotionExtra clear() {
      id = "";
      show = 0;
      content = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      // show is written only when non-zero, so a value of 0 and a missing field read back the
      // same.
      if (this.show != 0) {
        output.writeInt32(2, this.show);
      }
      if (!this.content.equals("")) {
        output.writeString(3, this.content);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // This size must match writeTo's output, because Promotion and PromotionExtraPush use it to
      // compute the length prefix of the nested message.
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.show != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.show);
      }
      if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
      }
      return size;
    }

    @Override
    public PromotionExtra mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown fields are skipped as in Promotion, so an extra with added fields still
            // nests cleanly inside Promotion field 13.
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
            this.show = input.readInt32();
            break;
          }
          case 26: {
            this.content = input.readString();
            break;
          }
        }
      }
    }

    public static PromotionExtra parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PromotionExtra(), data);
    }

    public static PromotionExtra parseFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      return new PromotionExtra().mergeFrom(input);
    }
  }

  /**
   * 根据活动id获取参与人数
   * 请求 PromotionUserJoinCountRequest(
   * repeated string id (活动id list)
   * )
   * 响应 PromotionUserJoinCountResponse(
   * repeated PromotionUserJoinCount userJoinCount
   * )
   **/
  final class PromotionUserJoinCountRequest extends
      MessageNano {
    private static volatile PromotionUserJoinCountRequest[] _emptyArray;

    /**
     * Uses the same lazy single-instance scheme as Promotion.emptyArray.
     */
    public static PromotionUserJoinCountRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PromotionUserJoinCountRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Repeated field 1. Both writeTo and computeSerializedSize tolerate a null array and null
     * elements.
     */
    public java.lang.String[] id;

    public PromotionUserJoinCountRequest() {
      clear();
    }

    public PromotionUserJoinCountRequest clear() {
      // Starts from the library's shared empty string array rather than null.
      id = WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (this.id != null && this.id.length > 0) {
        for (int i = 0; i < this.id.length; i++) {
          java.lang.String element = this.id[i];
          // Null elements are dropped, so the output can hold fewer entries than the array length.
          // For example, {"a", null, "b"} writes two strings.
          if (element != null) {
            output.writeString(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Each string's tag is counted separately through dataCount instead of calling
      // computeStringSize per element.
      int size = super.computeSerializedSize();
      if (this.id != null && this.id.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.id.length; i++) {
          java.lang.String element = this.id[i];
          if (element != null) {
            // Only non-null elements are counted, which keeps this total in step with the entries
            // writeTo actually emits.
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // The tag 10 for field 1 fits in one varint byte, so each entry adds one byte. For
        // example, {"ab", null, "c"} gives dataSize (1+2) + (1+1) = 5 and dataCount 2, for 7 bytes
        // in total.
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public PromotionUserJoinCountRequest mergeFrom(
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
            // Peeks ahead to count how many consecutive tag-10 fields start here, the current one
            // included, then rewinds. This lets the array be sized once for the whole run.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Existing entries are kept and new ones are appended, so merging twice concatenates
            // the two lists.
            int i = this.id == null ? 0 : this.id.length;
            java.lang.String[] newArray = new java.lang.String[i + length];
            if (i != 0) {
              System.arraycopy(this.id, 0, newArray, 0, i);
            }
            // Reads every entry except the last, and after each one consumes the tag-10 that
            // precedes the next string. For example, with 2 existing and a run of 3, slots 2 and 3
            // are read here and slot 4 below.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // The last entry is read without consuming a tag, because the outer loop's readTag
            // must see the tag that follows the run.
            newArray[i] = input.readString();
            this.id = newArray;
            break;
          }
        }
      }
    }

    public static PromotionUserJoinCountRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PromotionUserJoinCountRequest(), data);
    }

    public static PromotionUserJoinCountRequest parseFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      return new PromotionUserJoinCountRequest().mergeFrom(input);
    }
  }

  final class PromotionUserJoinCountResponse extends
      MessageNano {
    private static volatile PromotionUserJoinCountResponse[] _emptyArray;

    /**
     * Uses the same lazy single-instance scheme as Promotion.emptyArray.
     */
    public static PromotionUserJoinCountResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PromotionUserJoinCountResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Repeated nested messages under field 1, one per id.
     */
    public PromotionUserJoinCount[] userJoinCount;

    public PromotionUserJoinCountResponse() {
      clear();
    }

    public PromotionUserJoinCountResponse clear() {
      // Shares the single empty array from PromotionUserJoinCount.emptyArray, so cleared responses
      // never hold null here.
      userJoinCount = PromotionUserJoinCount.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (this.userJoinCount != null && this.userJoinCount.length > 0) {
        for (int i = 0; i < this.userJoinCount.length; i++) {
          PromotionUserJoinCount element = this.userJoinCount[i];
          // Null entries are skipped; each non-null entry is written length-prefixed under field
          // 1.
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
      if (this.userJoinCount != null && this.userJoinCount.length > 0) {
        for (int i = 0; i < this.userJoinCount.length; i++) {
          PromotionUserJoinCount element = this.userJoinCount[i];
          if (element != null) {
            // Unlike the string request, each entry is sized with computeMessageSize, which
            // includes its own tag and length prefix.
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public PromotionUserJoinCountResponse mergeFrom(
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
            // Sizes the array for the whole run of consecutive field-1 messages at once, as in the
            // request's id list.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.userJoinCount == null ? 0 : this.userJoinCount.length;
            PromotionUserJoinCount[] newArray = new PromotionUserJoinCount[i + length];
            if (i != 0) {
              System.arraycopy(this.userJoinCount, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              // Each element is a new instance, so entries never share state. readMessage fills it
              // from the next length-prefixed block.
              newArray[i] = new PromotionUserJoinCount();
              input.readMessage(newArray[i]);
              // Consumes the tag of the next element in the run. The last element is handled after
              // the loop without this step.
              input.readTag();
            }
            newArray[i] = new PromotionUserJoinCount();
            input.readMessage(newArray[i]);
            this.userJoinCount = newArray;
            break;
          }
        }
      }
    }

    public static PromotionUserJoinCountResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PromotionUserJoinCountResponse(), data);
    }

    public static PromotionUserJoinCountResponse parseFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      return new PromotionUserJoinCountResponse().mergeFrom(input);
    }
  }

  /**
   * Pairs an id with its join count; this is the element type of
   * PromotionUserJoinCountResponse.userJoinCount.
   */
  final class PromotionUserJoinCount extends
      MessageNano {
    private static volatile PromotionUserJoinCount[] _emptyArray;

    /**
     * Uses the same lazy single-instance scheme as Promotion.emptyArray;
     * PromotionUserJoinCountResponse.clear takes its empty array from here.
     */
    public static PromotionUserJoinCount[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PromotionUserJoinCount[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 活动id
     **/
    public java.lang.String id;

    /**
     * 参与人数
     **/
    public int joinCount;

    public PromotionUserJoinCount() {
      clear();
    }

    public PromotionUserJoinCount clear() {
      id = "";
      joinCount = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      // A count of 0 is not written, so a reader cannot tell "zero joined" apart from "count
      // absent".
      if (this.joinCount != 0) {
        output.writeInt32(2, this.joinCount);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.joinCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.joinCount);
      }
      return size;
    }

    @Override
    public PromotionUserJoinCount mergeFrom(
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
            this.id = input.readString();
            break;
          }
          case 16: {
            // Read as a signed 32-bit varint; a later occurrence of field 2 replaces an earlier
            // one.
            this.joinCount = input.readInt32();
            break;
          }
        }
      }
    }

    public static PromotionUserJoinCount parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PromotionUserJoinCount(), data);
    }

    public static PromotionUserJoinCount parseFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      return new PromotionUserJoinCount().mergeFrom(input);
    }
  }

  /**
   * 运营位列表
   * 请求 PromotionListRequest (
   * )
   * 响应 PromotionListResposne (
   * repeated Promotion promotion(运营位列表)
   * )
   **/
  final class PromotionListRequest extends
      MessageNano {
    private static volatile PromotionListRequest[] _emptyArray;

    /**
     * Uses the same lazy single-instance scheme as Promotion.emptyArray.
     */
    public static PromotionListRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PromotionListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public PromotionListRequest() {
      clear();
    }

    /**
     * With no fields, only the size cache is reset.
     */
    public PromotionListRequest clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Since no fields are known, every tag goes to the skip branch. writeTo and
     * computeSerializedSize are not overridden, so output comes only from the base class.
     */
    @Override
    public PromotionListRequest mergeFrom(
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
        }
      }
    }

    public static PromotionListRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PromotionListRequest(), data);
    }

    public static PromotionListRequest parseFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      return new PromotionListRequest().mergeFrom(input);
    }
  }

  final class PromotionListResposne extends
      MessageNano {
    private static volatile PromotionListResposne[] _emptyArray;

    /**
     * Uses the same lazy single-instance scheme as Promotion.emptyArray.
     */
    public static PromotionListResposne[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PromotionListResposne[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Repeated Promotion messages under field 1. A null array or null elements are skipped when
     * writing.
     */
    public Promotion[] promotion;

    public PromotionListResposne() {
      clear();
    }

    public PromotionListResposne clear() {
      // Shares the single empty array from Promotion.emptyArray.
      promotion = Promotion.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (this.promotion != null && this.promotion.length > 0) {
        for (int i = 0; i < this.promotion.length; i++) {
          Promotion element = this.promotion[i];
          if (element != null) {
            // Each slot is written length-prefixed, and Promotion.computeSerializedSize supplies
            // that prefix.
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.promotion != null && this.promotion.length > 0) {
        for (int i = 0; i < this.promotion.length; i++) {
          Promotion element = this.promotion[i];
          if (element != null) {
            // Uses the same per-entry condition as writeTo, so this total matches the bytes
            // written.
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public PromotionListResposne mergeFrom(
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
            // Counts the run of consecutive field-1 messages so that the array grows once per run.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.promotion == null ? 0 : this.promotion.length;
            Promotion[] newArray = new Promotion[i + length];
            if (i != 0) {
              System.arraycopy(this.promotion, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              // A fresh Promotion per entry starts from clear() defaults before readMessage fills
              // it.
              newArray[i] = new Promotion();
              input.readMessage(newArray[i]);
              // Consumes the next field-1 tag inside the run; the final entry below skips this
              // step so the outer loop reads the following tag.
              input.readTag();
            }
            newArray[i] = new Promotion();
            input.readMessage(newArray[i]);
            this.promotion = newArray;
            break;
          }
        }
      }
    }

    public static PromotionListResposne parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PromotionListResposne(), data);
    }

    public static PromotionListResposne parseFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      return new PromotionListResposne().mergeFrom(input);
    }
  }

  /**
   * 运营位扩展信息推送
   * 推送 (
   * PromotionExtra extra(运营位信息)
   * )
   **/
  final class PromotionExtraPush extends
      MessageNano {
    private static volatile PromotionExtraPush[] _emptyArray;

    /**
     * Uses the same lazy single-instance scheme as Promotion.emptyArray.
     */
    public static PromotionExtraPush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PromotionExtraPush[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 运营位扩展信息
     **/
    public PromotionExtra extra;

    public PromotionExtraPush() {
      clear();
    }

    public PromotionExtraPush clear() {
      // A null extra means the push carries no data; writeTo then emits nothing of its own.
      extra = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (this.extra != null) {
        // The nested PromotionExtra is written length-prefixed under field 1.
        output.writeMessage(1, this.extra);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.extra != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.extra);
      }
      return size;
    }

    @Override
    public PromotionExtraPush mergeFrom(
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
            // Created on first occurrence. Later occurrences merge into the same instance, as with
            // Promotion field 13.
            if (this.extra == null) {
              this.extra = new PromotionExtra();
            }
            input.readMessage(this.extra);
            break;
          }
        }
      }
    }

    public static PromotionExtraPush parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PromotionExtraPush(), data);
    }

    public static PromotionExtraPush parseFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      return new PromotionExtraPush().mergeFrom(input);
    }
  }

  /**
   * 运营位活动行为(比如进入)
   * 请求 PromotionActionRequest(
   * string id (活动id)
   * int32 type (INVALID / ENTER)
   * )
   **/
  final class PromotionActionRequest extends
      MessageNano {
    private static volatile PromotionActionRequest[] _emptyArray;

    /**
     * Uses the same lazy single-instance scheme as Promotion.emptyArray.
     */
    public static PromotionActionRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PromotionActionRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 活动id
     **/
    public java.lang.String id;

    /**
     * 行为类型
     **/
    public int type;

    public PromotionActionRequest() {
      clear();
    }

    public PromotionActionRequest clear() {
      id = "";
      // 0 is the INVALID constant declared below, so a cleared request holds INVALID.
      type = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      // INVALID (0) matches the default, so it is never put on the wire. ENTER (1) writes tag 16
      // followed by the varint 1.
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
    public PromotionActionRequest mergeFrom(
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
            this.id = input.readString();
            break;
          }
          case 16: {
            // Any int32 is accepted, not only INVALID or ENTER, so values outside those two reach
            // the caller unchanged.
            this.type = input.readInt32();
            break;
          }
        }
      }
    }

    public static PromotionActionRequest parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PromotionActionRequest(), data);
    }

    public static PromotionActionRequest parseFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      return new PromotionActionRequest().mergeFrom(input);
    }

    /**
     * 无效
     **/
    public static final int INVALID = 0;

    /**
     * 进入
     **/
    public static final int ENTER = 1;
  }

  /**
   * Reply to PromotionActionRequest. It has no fields, so its bytes come only from the base class.
   */
  final class PromotionActionResponse extends
      MessageNano {
    private static volatile PromotionActionResponse[] _emptyArray;

    /**
     * Uses the same lazy single-instance scheme as Promotion.emptyArray.
     */
    public static PromotionActionResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PromotionActionResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public PromotionActionResponse() {
      clear();
    }

    /**
     * With no fields, only the size cache is reset.
     */
    public PromotionActionResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public PromotionActionResponse mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Every tag is unknown here and is skipped; an empty input returns the default
            // instance at the first tag 0.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static PromotionActionResponse parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PromotionActionResponse(), data);
    }

    public static PromotionActionResponse parseFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      return new PromotionActionResponse().mergeFrom(input);
    }
  }
}
