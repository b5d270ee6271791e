/*
 * Defines integer code constants and many small protobuf nano messages whose fields describe feed
 * posts, topics, cities, likes, guesses, attachments and notification switches. Each message has
 * public fields that callers fill before sending or read after parsing. Each message follows the
 * same cycle: clear() sets defaults, computeSerializedSize() sums the bytes of every non-default
 * field, writeTo() emits those same fields in field-number order, and mergeFrom() reads tags until
 * the input ends, dispatching on each tag and skipping unknown ones. Larger messages nest smaller
 * ones, so parsing and writing walk down the tree through readMessage and writeMessage. Nested
 * messages are framed with their cached size, so a message's size must be computed before it is
 * written.
 */
package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;
import java.util.Arrays;

/**
 * Holds plain int codes that are shared by the messages below. The values repeat across groups:
 * AUDIO, FOLLOWED_PAGE, OPERATOR_PUBLISH and USER all equal 3. A bare 3 therefore maps back to a
 * name only when you know which field it came from. No message here checks its int fields against
 * these codes, so any number passes through writeTo and mergeFrom unchanged.
 */
public interface ImGameFeed {
  public static final int AD = 8;
  public static final int AUDIO = 3;
  public static final int AUDIO_V2 = 6;
  public static final int CITY_PAGE = 4;
  public static final int DETAIL_PAGE = 6;
  public static final int DRAW_GUESS = 5;
  public static final int FOLLOWED_PAGE = 3;
  public static final int IMAGE = 2;
  public static final int INVALID_PAGE = 0;
  public static final int KTV = 7;
  public static final int KUAISHOU_IMPORT = 2;
  public static final int OP = 1;
  public static final int OPERATOR_PUBLISH = 3;
  public static final int PROFILE_PAGE = 1;
  public static final int SQUARE_PAGE = 2;
  public static final int SYSTEM_RESERVED = 2;
  public static final int TEXT = 1;
  public static final int TOPIC_PAGE = 5;
  public static final int UNKNOWN_SOURCE = 0;
  public static final int UNKNOWN_TOPIC_TYPE = 0;
  public static final int UNKNOWN_TYPE = 0;
  public static final int USER = 3;
  public static final int USER_PUBLISH = 1;
  public static final int VIDEO = 4;

  /**
   * Message with five scalar fields: a 64-bit topic id, a name, an index, a type code and a
   * validity flag. Here topicId is a long, while FeedTopic and FeedTopicListRequest hold topicId
   * as a String, so ids do not move between these messages without conversion.
   */
  public static final class FeedTopicSchedule extends MessageNano {
    /**
     * The one zero-length array that emptyArray() hands out. It is volatile so that a thread that
     * reads it as non-null also sees the finished array.
     */
    private static volatile FeedTopicSchedule[] _emptyArray;
    public long topicId;

    public String name;

    public int index;

    public int topicType;

    public boolean isValid;

    /**
     * Returns a shared zero-length array that repeated fields of this type use as their default.
     * The null check runs once outside the lock and once inside the lock that every class here
     * shares. So only the first caller allocates, and later callers never take the lock.
     */
    public static FeedTopicSchedule[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedTopicSchedule[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Starts from the defaults set by clear(), so a new instance serializes to zero bytes until
     * some field gets a non-default value.
     */
    public FeedTopicSchedule() {
      clear();
    }

    /**
     * Resets every field to its default and returns this for chaining. Call it before reusing an
     * instance for another mergeFrom: mergeFrom only overwrites fields that appear on the wire, so
     * values from the last parse would otherwise remain.
     */
    public FeedTopicSchedule clear() {
      topicId = 0L;
      name = "";
      index = 0;
      topicType = 0;
      isValid = false;
      // Marks the cached size as unknown, so the next size query recomputes it instead of reusing
      // a number computed for the old contents.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.topicId != 0L) {
        // Field 1 is written as a varint. For example, topicId 300 takes one tag byte plus two
        // payload bytes.
        output.writeInt64(1, this.topicId);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (this.index != 0) {
        output.writeInt32(3, this.index);
      }
      if (this.topicType != 0) {
        output.writeInt32(4, this.topicType);
      }
      // Written only when true, so a false flag and a missing flag look the same to the reader.
      if (this.isValid != false) {
        output.writeBool(5, this.isValid);
      }
      // The base class adds nothing here. Unknown fields met while parsing were not stored, so
      // they do not reappear in the output.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.topicId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      }
      if (this.index != 0) {
        // A negative index is sign-extended to a ten-byte varint, so with its tag it costs 11
        // bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.index);
      }
      if (this.topicType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.topicType);
      }
      if (this.isValid != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.isValid);
      }
      return size;
    }

    @Override
    public FeedTopicSchedule mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the input, or at the end of the length-limited region
          // when this message is nested. Either way the parse finishes normally.
          case 0:
            return this;
          default: {
            // Tags this class does not know are skipped and discarded. parseUnknownField returns
            // false on an end-group tag, which also stops the parse.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 8 means field 1, wire type 0 (varint).
          case 8: {
            this.topicId = input.readInt64();
            break;
          }
          // 18 means field 2, wire type 2: a length-prefixed UTF-8 string.
          case 18: {
            this.name = input.readString();
            break;
          }
          case 24: {
            this.index = input.readInt32();
            break;
          }
          // 32 means field 4, varint. readInt32 keeps only the low 32 bits of what was sent.
          case 32: {
            this.topicType = input.readInt32();
            break;
          }
          // 40 means field 5, varint. Any nonzero value reads as true.
          case 40: {
            this.isValid = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a fresh instance. Through MessageNano.mergeFrom, malformed or
     * truncated data becomes InvalidProtocolBufferNanoException, and so does input that stops at
     * an end-group tag instead of at the end.
     */
    public static FeedTopicSchedule parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedTopicSchedule(), data);
    }

    /**
     * Reads from an existing stream until its end or an end-group tag. Unlike the byte-array form,
     * it does not check which of the two ended the parse.
     */
    public static FeedTopicSchedule parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedTopicSchedule().mergeFrom(input);
    }
  }

  /**
   * Message with an id, text content, a repeated list of Image messages, a numeric topic id and an
   * int type code. Besides ImageAttachment, it is the only message here that holds Image elements.
   */
  public static final class CrawlerFeedPublishMessage extends MessageNano {
    private static volatile CrawlerFeedPublishMessage[] _emptyArray;

    public long id;

    public String content;

    /**
     * After clear() this is the shared zero-length Image array, never null. Adding images means
     * building a new array, as mergeFrom does.
     */
    public Image[] imgs;

    public long topicId;

    public int feedType;

    public static CrawlerFeedPublishMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CrawlerFeedPublishMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public CrawlerFeedPublishMessage() {
      clear();
    }

    public CrawlerFeedPublishMessage clear() {
      id = 0L;
      content = "";
      imgs = Image.emptyArray();
      topicId = 0L;
      feedType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Field 1 uses tag 8; an id of 0 is left out.
      if (this.id != 0L) {
        output.writeInt64(1, this.id);
      }
      if (!this.content.equals("")) {
        output.writeString(2, this.content);
      }
      // Each non-null image is written as its own field-3 entry (tag 26, length-prefixed) in array
      // order. Null slots are silently skipped, so the reader may see fewer images than the array
      // length.
      if (this.imgs != null && this.imgs.length > 0) {
        for (int i = 0; i < this.imgs.length; i++) {
          Image element = this.imgs[i];
          if (element != null) {
            // writeMessage frames the image with the size cached by the earlier size pass. After
            // changing an image, recompute the size before writing.
            output.writeMessage(3, element);
          }
        }
      }
      if (this.topicId != 0L) {
        output.writeInt64(4, this.topicId);
      }
      // feedType is written as a plain varint after topicId (field 4), keeping field-number order.
      if (this.feedType != 0) {
        output.writeInt32(5, this.feedType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.id != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
      }
      if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
      }
      // Each non-null image adds a tag byte, a length varint and the body, and null slots are
      // skipped here as in writeTo. Example: a 10-byte image costs 1 + 1 + 10 = 12.
      if (this.imgs != null && this.imgs.length > 0) {
        for (int i = 0; i < this.imgs.length; i++) {
          Image element = this.imgs[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (this.topicId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.topicId);
      }
      if (this.feedType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.feedType);
      }
      return size;
    }

    @Override
    public CrawlerFeedPublishMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.id = input.readInt64();
            break;
          }
          case 18: {
            this.content = input.readString();
            break;
          }
          // 26 means field 3, wire type 2. Repeated images arrive as consecutive entries with the
          // same tag, and this block reads the whole run at once.
          case 26: {
            // Counts how many tag-26 entries follow back to back, starting with the one just read,
            // then moves the input back to where it was.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            // Existing images are kept. The new array holds the old length plus the run, so
            // merging two inputs appends their images.
            int i = this.imgs == null ? 0 : this.imgs.length;
            // Example: with 2 images already present and a run of 3, the new array has length 5
            // and the new images fill indexes 2 to 4.
            Image[] newArray = new Image[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.imgs, 0, newArray, 0, i);
            }
            // For every element except the last, reads the body and then consumes the next tag.
            // That tag is known to be 26 because the run was counted in advance.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Image();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last element is read without consuming a following tag, so the outer readTag
            // sees whatever field comes next.
            newArray[i] = new Image();
            input.readMessage(newArray[i]);
            // The field is replaced only after every read succeeds. If a read throws, imgs still
            // holds the old array.
            this.imgs = newArray;
            break;
          }
          case 32: {
            this.topicId = input.readInt64();
            break;
          }
          // 40 means field 5, varint. The code is stored as is, with no check against the
          // interface constants.
          case 40: {
            this.feedType = input.readInt32();
            break;
          }
        }
      }
    }

    public static CrawlerFeedPublishMessage parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CrawlerFeedPublishMessage(), data);
    }

    public static CrawlerFeedPublishMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CrawlerFeedPublishMessage().mergeFrom(input);
    }
  }

  /**
   * Message that pairs a repeated list of FeedTopic results with a words string.
   */
  public static final class FeedTopicSearchResponse extends MessageNano {
    private static volatile FeedTopicSearchResponse[] _emptyArray;

    /**
     * Repeated field 1. It defaults to the shared empty FeedTopic array, so it is never null after
     * clear().
     */
    public FeedTopic[] topic;

    public String words;

    public static FeedTopicSearchResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedTopicSearchResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedTopicSearchResponse() {
      clear();
    }

    public FeedTopicSearchResponse clear() {
      topic = FeedTopic.emptyArray();
      words = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each non-null topic becomes one tag-10 entry. Wire order follows array order, and the
      // reader rebuilds the array in that same order.
      if (this.topic != null && this.topic.length > 0) {
        for (int i = 0; i < this.topic.length; i++) {
          FeedTopic element = this.topic[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      // words is field 2 and goes out after all topics, which keeps field-number order even though
      // the reader accepts any order.
      if (!this.words.equals("")) {
        output.writeString(2, this.words);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Adds tag, length and body for every non-null topic; null slots count for nothing, as in
      // writeTo.
      if (this.topic != null && this.topic.length > 0) {
        for (int i = 0; i < this.topic.length; i++) {
          FeedTopic element = this.topic[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (!this.words.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.words);
      }
      return size;
    }

    @Override
    public FeedTopicSearchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 10 means field 1, length-delimited. Reads a run of consecutive topic entries and
          // appends them after any topics already held.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.topic == null ? 0 : this.topic.length;
            FeedTopic[] newArray = new FeedTopic[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.topic, 0, newArray, 0, i);
            }
            // Consuming the tag between entries is correct only because
            // getRepeatedFieldArrayLength has already confirmed that each following tag is 10.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new FeedTopic();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new FeedTopic();
            input.readMessage(newArray[i]);
            // Assigned only after the whole run has parsed. An exception part-way leaves the
            // previous array in place.
            this.topic = newArray;
            break;
          }
          // 18 means field 2. A later occurrence overwrites an earlier one.
          case 18: {
            this.words = input.readString();
            break;
          }
        }
      }
    }

    public static FeedTopicSearchResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedTopicSearchResponse(), data);
    }

    public static FeedTopicSearchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedTopicSearchResponse().mergeFrom(input);
    }
  }

  /**
   * Message with a words string, an int typeValue and three nested int constants: 0, 1 and 2.
   */
  public static final class FeedTopicSearchRequest extends MessageNano {
    /**
     * These are plain ints. Nothing in this class checks typeValue against them, so any int is
     * written and read unchanged.
     */
    public static final int INVALID = 0;
    public static final int RECOMMEND = 1;
    public static final int SEARCH = 2;
    private static volatile FeedTopicSearchRequest[] _emptyArray;

    public String words;

    public int typeValue;

    public static FeedTopicSearchRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedTopicSearchRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedTopicSearchRequest() {
      clear();
    }

    public FeedTopicSearchRequest clear() {
      words = "";
      typeValue = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // words goes out as field 1 (tag 10) only when non-empty, and it must not be null.
      if (!this.words.equals("")) {
        output.writeString(1, this.words);
      }
      // A typeValue of 0 is not written, so a request whose typeValue equals INVALID cannot be
      // told apart from one that omits the field.
      if (this.typeValue != 0) {
        output.writeInt32(2, this.typeValue);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.words.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.words);
      }
      // One tag byte plus the varint. For example, SEARCH (2) gives a size of 2.
      if (this.typeValue != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.typeValue);
      }
      return size;
    }

    @Override
    public FeedTopicSearchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.words = input.readString();
            break;
          }
          // 16 means field 2, varint.
          case 16: {
            this.typeValue = input.readInt32();
            break;
          }
        }
      }
    }

    public static FeedTopicSearchRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedTopicSearchRequest(), data);
    }

    public static FeedTopicSearchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedTopicSearchRequest().mergeFrom(input);
    }
  }

  /**
   * Message with a single boolean, likeNotification, as field 1.
   */
  public static final class FeedSwitchStatusResponse extends MessageNano {
    private static volatile FeedSwitchStatusResponse[] _emptyArray;

    public boolean likeNotification;

    public static FeedSwitchStatusResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedSwitchStatusResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedSwitchStatusResponse() {
      clear();
    }

    public FeedSwitchStatusResponse clear() {
      likeNotification = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Only true is sent, so an instance holding false serializes to zero bytes.
      if (this.likeNotification != false) {
        output.writeBool(1, this.likeNotification);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // computeBoolSize(1, ...) is 2: one tag byte and one value byte.
      if (this.likeNotification != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.likeNotification);
      }
      return size;
    }

    @Override
    public FeedSwitchStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 8 means field 1, varint. Any nonzero value reads as true.
          case 8: {
            this.likeNotification = input.readBool();
            break;
          }
        }
      }
    }

    public static FeedSwitchStatusResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedSwitchStatusResponse(), data);
    }

    public static FeedSwitchStatusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedSwitchStatusResponse().mergeFrom(input);
    }
  }

  /**
   * Message with no fields. It does not override writeTo or computeSerializedSize, so it
   * serializes to zero bytes, and mergeFrom discards every field it meets.
   */
  public static final class FeedSwitchStatusRequest extends MessageNano {
    private static volatile FeedSwitchStatusRequest[] _emptyArray;

    public static FeedSwitchStatusRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedSwitchStatusRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedSwitchStatusRequest() {
      clear();
    }

    /**
     * Only the cached size needs resetting, since there are no fields.
     */
    public FeedSwitchStatusRequest clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public FeedSwitchStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static FeedSwitchStatusRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedSwitchStatusRequest(), data);
    }

    public static FeedSwitchStatusRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedSwitchStatusRequest().mergeFrom(input);
    }
  }

  /**
   * Fieldless message. Parsing any well-formed bytes yields an instance that behaves exactly like
   * a new one.
   */
  public static final class FeedSwitchResponse extends MessageNano {
    private static volatile FeedSwitchResponse[] _emptyArray;

    public static FeedSwitchResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedSwitchResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedSwitchResponse() {
      clear();
    }

    /**
     * Resets only the cached size, since there is nothing else to reset.
     */
    public FeedSwitchResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Each entry read here is skipped. The loop ends at end of input or on an end-group tag.
     */
    @Override
    public FeedSwitchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static FeedSwitchResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedSwitchResponse(), data);
    }

    public static FeedSwitchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedSwitchResponse().mergeFrom(input);
    }
  }

  /**
   * Uses the same single-field layout as FeedSwitchStatusResponse: likeNotification as bool field
   * 1. Because only tag and wire type reach the wire, bytes written by one parse as the other.
   */
  public static final class FeedSwitchRequest extends MessageNano {
    private static volatile FeedSwitchRequest[] _emptyArray;

    public boolean likeNotification;

    public static FeedSwitchRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedSwitchRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedSwitchRequest() {
      clear();
    }

    public FeedSwitchRequest clear() {
      likeNotification = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Leaves the field out when false, so a request that turns the switch off arrives empty and
      // the reader relies on its default.
      if (this.likeNotification != false) {
        output.writeBool(1, this.likeNotification);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.likeNotification != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.likeNotification);
      }
      return size;
    }

    @Override
    public FeedSwitchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 8 means field 1, varint.
          case 8: {
            this.likeNotification = input.readBool();
            break;
          }
        }
      }
    }

    public static FeedSwitchRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedSwitchRequest(), data);
    }

    public static FeedSwitchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedSwitchRequest().mergeFrom(input);
    }
  }

  /**
   * Fieldless message. It writes zero bytes and ignores all input fields.
   */
  public static final class FeedChatReportResponse extends MessageNano {
    private static volatile FeedChatReportResponse[] _emptyArray;

    public static FeedChatReportResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedChatReportResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedChatReportResponse() {
      clear();
    }

    public FeedChatReportResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Skips every tag until the input ends.
     */
    @Override
    public FeedChatReportResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static FeedChatReportResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedChatReportResponse(), data);
    }

    public static FeedChatReportResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedChatReportResponse().mergeFrom(input);
    }
  }

  /**
   * Message with a string feedId and an int fromPage.
   */
  public static final class FeedChatReportRequest extends MessageNano {
    private static volatile FeedChatReportRequest[] _emptyArray;

    public String feedId;

    /**
     * A bare int. The page codes in ImGameFeed share values with other groups, and nothing here
     * validates the number.
     */
    public int fromPage;

    public static FeedChatReportRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedChatReportRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedChatReportRequest() {
      clear();
    }

    public FeedChatReportRequest clear() {
      feedId = "";
      fromPage = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // feedId is written as field 1 only when non-empty. A null feedId would fail at equals.
      if (!this.feedId.equals("")) {
        output.writeString(1, this.feedId);
      }
      // fromPage 0 (INVALID_PAGE) is omitted. For example, DETAIL_PAGE (6) costs two bytes: tag 16
      // and value 6.
      if (this.fromPage != 0) {
        output.writeInt32(2, this.fromPage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.feedId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
      }
      if (this.fromPage != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.fromPage);
      }
      return size;
    }

    @Override
    public FeedChatReportRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 10 means field 1, length-delimited string.
          case 10: {
            this.feedId = input.readString();
            break;
          }
          // 16 means field 2, varint.
          case 16: {
            this.fromPage = input.readInt32();
            break;
          }
        }
      }
    }

    public static FeedChatReportRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedChatReportRequest(), data);
    }

    public static FeedChatReportRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedChatReportRequest().mergeFrom(input);
    }
  }

  /**
   * Wraps one FeedItem as field 1. A null reference means the field is absent.
   */
  public static final class FeedInfoGetResponse extends MessageNano {
    private static volatile FeedInfoGetResponse[] _emptyArray;

    public FeedItem feedItem;

    public static FeedInfoGetResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedInfoGetResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedInfoGetResponse() {
      clear();
    }

    public FeedInfoGetResponse clear() {
      // Set to null rather than an empty FeedItem, so writeTo can tell absent from present. A
      // present but empty FeedItem still writes two bytes: the tag and a zero length.
      feedItem = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // writeMessage uses the size cached in feedItem, which is set when this message's size is
      // computed.
      if (this.feedItem != null) {
        output.writeMessage(1, this.feedItem);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.feedItem != null) {
        // Asks the nested FeedItem for its size. That call also caches the size, which writeTo
        // later reads for the length prefix.
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.feedItem);
      }
      return size;
    }

    @Override
    public FeedInfoGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // An existing feedItem is merged into rather than replaced, so fields it held that are
          // absent from the input survive. A repeated field 1 on the wire merges the same way.
          case 10: {
            if (this.feedItem == null) {
              this.feedItem = new FeedItem();
            }
            // readMessage limits reading to the length prefix, so the nested parse ends at the
            // sub-message boundary when readTag returns 0.
            input.readMessage(this.feedItem);
            break;
          }
        }
      }
    }

    public static FeedInfoGetResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedInfoGetResponse(), data);
    }

    public static FeedInfoGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedInfoGetResponse().mergeFrom(input);
    }
  }

  /**
   * Message with one string, feedId, as field 1.
   */
  public static final class FeedInfoGetRequest extends MessageNano {
    private static volatile FeedInfoGetRequest[] _emptyArray;

    public String feedId;

    public static FeedInfoGetRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedInfoGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedInfoGetRequest() {
      clear();
    }

    public FeedInfoGetRequest clear() {
      feedId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // An empty feedId is omitted, giving a zero-byte message.
      if (!this.feedId.equals("")) {
        output.writeString(1, this.feedId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.feedId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
      }
      return size;
    }

    @Override
    public FeedInfoGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 10 means field 1. The last occurrence wins.
          case 10: {
            this.feedId = input.readString();
            break;
          }
        }
      }
    }

    public static FeedInfoGetRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedInfoGetRequest(), data);
    }

    public static FeedInfoGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedInfoGetRequest().mergeFrom(input);
    }
  }

  /**
   * Wraps one FeedCity as field 1, or null when absent.
   */
  public static final class FeedCityResponse extends MessageNano {
    private static volatile FeedCityResponse[] _emptyArray;

    public FeedCity city;

    public static FeedCityResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedCityResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedCityResponse() {
      clear();
    }

    public FeedCityResponse clear() {
      city = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A non-null city is always written, even when its own fields are all empty.
      if (this.city != null) {
        output.writeMessage(1, this.city);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.city != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.city);
      }
      return size;
    }

    @Override
    public FeedCityResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Creates the city only on first sight and merges later occurrences into the same
          // object.
          case 10: {
            if (this.city == null) {
              this.city = new FeedCity();
            }
            input.readMessage(this.city);
            break;
          }
        }
      }
    }

    public static FeedCityResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedCityResponse(), data);
    }

    public static FeedCityResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedCityResponse().mergeFrom(input);
    }
  }

  /**
   * Wraps one ImGameBasic.GeoLocation as field 1. How that location's contents are encoded is up
   * to GeoLocation's own writeTo.
   */
  public static final class FeedCityRequest extends MessageNano {
    private static volatile FeedCityRequest[] _emptyArray;

    public ImGameBasic.GeoLocation geoLocation;

    public static FeedCityRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedCityRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedCityRequest() {
      clear();
    }

    public FeedCityRequest clear() {
      geoLocation = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Written whenever non-null, framed by the location's cached size.
      if (this.geoLocation != null) {
        output.writeMessage(1, this.geoLocation);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.geoLocation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.geoLocation);
      }
      return size;
    }

    @Override
    public FeedCityRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            // Reuses an existing location object, so coordinates absent from the input keep their
            // earlier values.
            if (this.geoLocation == null) {
              this.geoLocation = new ImGameBasic.GeoLocation();
            }
            input.readMessage(this.geoLocation);
            break;
          }
        }
      }
    }

    public static FeedCityRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedCityRequest(), data);
    }

    public static FeedCityRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedCityRequest().mergeFrom(input);
    }
  }

  /**
   * Message with a repeated FeedTopic list as field 1 and nothing else. FeedTopicList has the same
   * wire layout, so bytes written by one parse as the other.
   */
  public static final class FeedTopicResponse extends MessageNano {
    private static volatile FeedTopicResponse[] _emptyArray;

    public FeedTopic[] topicItem;

    public static FeedTopicResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedTopicResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedTopicResponse() {
      clear();
    }

    public FeedTopicResponse clear() {
      // Shared empty FeedTopic array, so the field is never null after clear().
      topicItem = FeedTopic.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Writes one tag-10 entry per non-null topic and skips null slots.
      if (this.topicItem != null && this.topicItem.length > 0) {
        for (int i = 0; i < this.topicItem.length; i++) {
          FeedTopic element = this.topicItem[i];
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
      if (this.topicItem != null && this.topicItem.length > 0) {
        for (int i = 0; i < this.topicItem.length; i++) {
          FeedTopic element = this.topicItem[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public FeedTopicResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Reads a run of consecutive tag-10 topics. Earlier topics stay at the front and the new
          // ones follow.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.topicItem == null ? 0 : this.topicItem.length;
            FeedTopic[] newArray = new FeedTopic[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.topicItem, 0, newArray, 0, i);
            }
            // Consumes the known tag-10 separator between topics; the last topic's following tag
            // is left for the outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new FeedTopic();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new FeedTopic();
            input.readMessage(newArray[i]);
            // Publishes the grown array only after every topic in the run has parsed.
            this.topicItem = newArray;
            break;
          }
        }
      }
    }

    public static FeedTopicResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedTopicResponse(), data);
    }

    public static FeedTopicResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedTopicResponse().mergeFrom(input);
    }
  }

  /**
   * Message with a single int topicPosition and three nested constants: 0, 1 and 2.
   */
  public static final class FeedTopicRequest extends MessageNano {
    /**
     * Nothing in this class checks topicPosition against these constants.
     */
    public static final int INVALIDATE = 0;
    public static final int OPERATOR = 1;
    public static final int SQUARE = 2;
    private static volatile FeedTopicRequest[] _emptyArray;

    public int topicPosition;

    public static FeedTopicRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedTopicRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedTopicRequest() {
      clear();
    }

    public FeedTopicRequest clear() {
      topicPosition = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A topicPosition of 0, the value of INVALIDATE, is omitted, so the message is empty on the
      // wire.
      if (this.topicPosition != 0) {
        output.writeInt32(1, this.topicPosition);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.topicPosition != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.topicPosition);
      }
      return size;
    }

    @Override
    public FeedTopicRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 8 means field 1, varint.
          case 8: {
            this.topicPosition = input.readInt32();
            break;
          }
        }
      }
    }

    public static FeedTopicRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedTopicRequest(), data);
    }

    public static FeedTopicRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedTopicRequest().mergeFrom(input);
    }
  }

  /**
   * Message with a boolean right and an int rightCount.
   */
  public static final class FeedDrawGuessResponse extends MessageNano {
    private static volatile FeedDrawGuessResponse[] _emptyArray;

    public boolean right;

    public int rightCount;

    public static FeedDrawGuessResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedDrawGuessResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedDrawGuessResponse() {
      clear();
    }

    public FeedDrawGuessResponse clear() {
      right = false;
      rightCount = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // right is written only when true.
      if (this.right != false) {
        output.writeBool(1, this.right);
      }
      // rightCount 0 is omitted. For example, rightCount 5 costs two bytes: tag 16 and value 5.
      if (this.rightCount != 0) {
        output.writeInt32(2, this.rightCount);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.right != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.right);
      }
      if (this.rightCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.rightCount);
      }
      return size;
    }

    @Override
    public FeedDrawGuessResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 8 means field 1. Any nonzero varint reads as true.
          case 8: {
            this.right = input.readBool();
            break;
          }
          // 16 means field 2, varint.
          case 16: {
            this.rightCount = input.readInt32();
            break;
          }
        }
      }
    }

    public static FeedDrawGuessResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedDrawGuessResponse(), data);
    }

    public static FeedDrawGuessResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedDrawGuessResponse().mergeFrom(input);
    }
  }

  /**
   * Message with two strings, feedId and guessWord, both required to be non-null before writing.
   */
  public static final class FeedDrawGuessRequest extends MessageNano {
    private static volatile FeedDrawGuessRequest[] _emptyArray;

    public String feedId;

    public String guessWord;

    public static FeedDrawGuessRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedDrawGuessRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedDrawGuessRequest() {
      clear();
    }

    public FeedDrawGuessRequest clear() {
      feedId = "";
      guessWord = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.feedId.equals("")) {
        output.writeString(1, this.feedId);
      }
      // An empty guessWord is omitted. Strings are sent as UTF-8, so the length prefix counts
      // bytes, not chars; two characters from a script that needs three bytes each take 6 bytes.
      if (!this.guessWord.equals("")) {
        output.writeString(2, this.guessWord);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.feedId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
      }
      // computeStringSize measures the UTF-8 byte length, matching what writeString emits.
      if (!this.guessWord.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.guessWord);
      }
      return size;
    }

    @Override
    public FeedDrawGuessRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.feedId = input.readString();
            break;
          }
          // 18 means field 2, string.
          case 18: {
            this.guessWord = input.readString();
            break;
          }
        }
      }
    }

    public static FeedDrawGuessRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedDrawGuessRequest(), data);
    }

    public static FeedDrawGuessRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedDrawGuessRequest().mergeFrom(input);
    }
  }

  /**
   * Fieldless message. It serializes to zero bytes and parses by skipping everything.
   */
  public static final class FeedLikeResponse extends MessageNano {
    private static volatile FeedLikeResponse[] _emptyArray;

    public static FeedLikeResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedLikeResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedLikeResponse() {
      clear();
    }

    public FeedLikeResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Every tag is unknown here and is dropped.
     */
    @Override
    public FeedLikeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static FeedLikeResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedLikeResponse(), data);
    }

    public static FeedLikeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedLikeResponse().mergeFrom(input);
    }
  }

  /**
   * Message with a string feedId and a boolean like.
   */
  public static final class FeedLikeRequest extends MessageNano {
    private static volatile FeedLikeRequest[] _emptyArray;

    public String feedId;

    public boolean like;

    public static FeedLikeRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedLikeRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedLikeRequest() {
      clear();
    }

    public FeedLikeRequest clear() {
      feedId = "";
      like = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.feedId.equals("")) {
        output.writeString(1, this.feedId);
      }
      // A false like is not written, so a request with like false carries only feedId, and the
      // reader sees false through its default.
      if (this.like != false) {
        output.writeBool(2, this.like);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.feedId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
      }
      if (this.like != false) {
        // Adds 2 bytes when like is true: tag 16 and value 1.
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.like);
      }
      return size;
    }

    @Override
    public FeedLikeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.feedId = input.readString();
            break;
          }
          // 16 means field 2, varint read as a boolean.
          case 16: {
            this.like = input.readBool();
            break;
          }
        }
      }
    }

    public static FeedLikeRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedLikeRequest(), data);
    }

    public static FeedLikeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedLikeRequest().mergeFrom(input);
    }
  }

  /**
   * Fieldless message, with the same behaviour as the other empty responses.
   */
  public static final class FeedDeleteResponse extends MessageNano {
    private static volatile FeedDeleteResponse[] _emptyArray;

    public static FeedDeleteResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedDeleteResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedDeleteResponse() {
      clear();
    }

    public FeedDeleteResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Skips all input fields.
     */
    @Override
    public FeedDeleteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static FeedDeleteResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedDeleteResponse(), data);
    }

    public static FeedDeleteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedDeleteResponse().mergeFrom(input);
    }
  }

  /**
   * Message with one string, feedId, as field 1.
   */
  public static final class FeedDeleteRequest extends MessageNano {
    private static volatile FeedDeleteRequest[] _emptyArray;

    public String feedId;

    public static FeedDeleteRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedDeleteRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedDeleteRequest() {
      clear();
    }

    public FeedDeleteRequest clear() {
      feedId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Omitted when empty, giving a zero-byte message.
      if (!this.feedId.equals("")) {
        output.writeString(1, this.feedId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.feedId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
      }
      return size;
    }

    @Override
    public FeedDeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 10 means field 1. A repeated occurrence overwrites the earlier value.
          case 10: {
            this.feedId = input.readString();
            break;
          }
        }
      }
    }

    public static FeedDeleteRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedDeleteRequest(), data);
    }

    public static FeedDeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedDeleteRequest().mergeFrom(input);
    }
  }

  /**
   * Message with a feedId string, a 64-bit createTime and an optional FeedTopic.
   */
  public static final class FeedPublishResponse extends MessageNano {
    private static volatile FeedPublishResponse[] _emptyArray;

    public String feedId;

    /**
     * 64-bit value. writeInt64 uses a plain varint, so a negative value costs ten bytes.
     */
    public long createTime;

    public FeedTopic topic;

    public static FeedPublishResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedPublishResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedPublishResponse() {
      clear();
    }

    public FeedPublishResponse clear() {
      feedId = "";
      createTime = 0L;
      topic = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.feedId.equals("")) {
        output.writeString(1, this.feedId);
      }
      // createTime 0 is omitted. A value around 2^40 costs six varint bytes plus the tag.
      if (this.createTime != 0L) {
        output.writeInt64(2, this.createTime);
      }
      // The topic goes out as field 3 (tag 26) whenever non-null.
      if (this.topic != null) {
        output.writeMessage(3, this.topic);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.feedId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
      }
      if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.createTime);
      }
      if (this.topic != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.topic);
      }
      return size;
    }

    @Override
    public FeedPublishResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.feedId = input.readString();
            break;
          }
          // 16 means field 2, varint read as a long.
          case 16: {
            this.createTime = input.readInt64();
            break;
          }
          // 26 means field 3, length-delimited. Merges into the existing topic if one is already
          // set.
          case 26: {
            if (this.topic == null) {
              this.topic = new FeedTopic();
            }
            input.readMessage(this.topic);
            break;
          }
        }
      }
    }

    public static FeedPublishResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedPublishResponse(), data);
    }

    public static FeedPublishResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedPublishResponse().mergeFrom(input);
    }
  }

  /**
   * Wraps one FeedItem as field 1, the same layout as FeedInfoGetResponse, so bytes written by
   * either parse as the other.
   */
  public static final class FeedPublishRequest extends MessageNano {
    private static volatile FeedPublishRequest[] _emptyArray;

    public FeedItem feedItem;

    public static FeedPublishRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedPublishRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedPublishRequest() {
      clear();
    }

    public FeedPublishRequest clear() {
      feedItem = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Written whenever non-null, framed by the item's cached size.
      if (this.feedItem != null) {
        output.writeMessage(1, this.feedItem);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.feedItem != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.feedItem);
      }
      return size;
    }

    @Override
    public FeedPublishRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Allocates the item on first sight and merges any further occurrence into it.
          case 10: {
            if (this.feedItem == null) {
              this.feedItem = new FeedItem();
            }
            input.readMessage(this.feedItem);
            break;
          }
        }
      }
    }

    public static FeedPublishRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedPublishRequest(), data);
    }

    public static FeedPublishRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedPublishRequest().mergeFrom(input);
    }
  }

  /**
   * Message with an offset string and an optional GeoLocation.
   */
  public static final class FeedSquareListRequest extends MessageNano {
    private static volatile FeedSquareListRequest[] _emptyArray;

    /**
     * Kept as a string and passed through unchanged. An empty string is simply not written.
     */
    public String offset;

    public ImGameBasic.GeoLocation geoLocation;

    public static FeedSquareListRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedSquareListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedSquareListRequest() {
      clear();
    }

    public FeedSquareListRequest clear() {
      offset = "";
      geoLocation = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.offset.equals("")) {
        output.writeString(1, this.offset);
      }
      // The location goes out as field 2 (tag 18) when non-null.
      if (this.geoLocation != null) {
        output.writeMessage(2, this.geoLocation);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.offset);
      }
      if (this.geoLocation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.geoLocation);
      }
      return size;
    }

    @Override
    public FeedSquareListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.offset = input.readString();
            break;
          }
          // 18 means field 2, length-delimited. Merges into an existing location.
          case 18: {
            if (this.geoLocation == null) {
              this.geoLocation = new ImGameBasic.GeoLocation();
            }
            input.readMessage(this.geoLocation);
            break;
          }
        }
      }
    }

    public static FeedSquareListRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedSquareListRequest(), data);
    }

    public static FeedSquareListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedSquareListRequest().mergeFrom(input);
    }
  }

  /**
   * Message with two strings, offset and topicId.
   */
  public static final class FeedTopicListRequest extends MessageNano {
    private static volatile FeedTopicListRequest[] _emptyArray;

    public String offset;

    /**
     * A String here, unlike the long topicId of FeedTopicSchedule.
     */
    public String topicId;

    public static FeedTopicListRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedTopicListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedTopicListRequest() {
      clear();
    }

    public FeedTopicListRequest clear() {
      offset = "";
      topicId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.offset.equals("")) {
        output.writeString(1, this.offset);
      }
      // topicId is written as field 2 when non-empty.
      if (!this.topicId.equals("")) {
        output.writeString(2, this.topicId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.offset);
      }
      if (!this.topicId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.topicId);
      }
      return size;
    }

    @Override
    public FeedTopicListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.offset = input.readString();
            break;
          }
          // 18 means field 2, string.
          case 18: {
            this.topicId = input.readString();
            break;
          }
        }
      }
    }

    public static FeedTopicListRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedTopicListRequest(), data);
    }

    public static FeedTopicListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedTopicListRequest().mergeFrom(input);
    }
  }

  /**
   * Message with an offset string, an optional FeedCity and an optional GeoLocation.
   */
  public static final class FeedCityListRequest extends MessageNano {
    private static volatile FeedCityListRequest[] _emptyArray;

    public String offset;

    public FeedCity city;

    public ImGameBasic.GeoLocation geoLocation;

    public static FeedCityListRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedCityListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedCityListRequest() {
      clear();
    }

    public FeedCityListRequest clear() {
      offset = "";
      city = null;
      geoLocation = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.offset.equals("")) {
        output.writeString(1, this.offset);
      }
      // city is field 2 and is written before the location to keep field-number order.
      if (this.city != null) {
        output.writeMessage(2, this.city);
      }
      // geoLocation is field 3 (tag 26).
      if (this.geoLocation != null) {
        output.writeMessage(3, this.geoLocation);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.offset);
      }
      if (this.city != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.city);
      }
      // Both nested sizes are computed here, which also caches them for writeTo's length prefixes.
      if (this.geoLocation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.geoLocation);
      }
      return size;
    }

    @Override
    public FeedCityListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.offset = input.readString();
            break;
          }
          // 18 means field 2. Merges into an existing FeedCity.
          case 18: {
            if (this.city == null) {
              this.city = new FeedCity();
            }
            input.readMessage(this.city);
            break;
          }
          // 26 means field 3. Merges into an existing GeoLocation.
          case 26: {
            if (this.geoLocation == null) {
              this.geoLocation = new ImGameBasic.GeoLocation();
            }
            input.readMessage(this.geoLocation);
            break;
          }
        }
      }
    }

    public static FeedCityListRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedCityListRequest(), data);
    }

    public static FeedCityListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedCityListRequest().mergeFrom(input);
    }
  }

  /**
   * Message with one string field, offset.
   */
  public static final class FeedFollowedListRequest extends MessageNano {
    private static volatile FeedFollowedListRequest[] _emptyArray;

    public String offset;

    public static FeedFollowedListRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedFollowedListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedFollowedListRequest() {
      clear();
    }

    public FeedFollowedListRequest clear() {
      offset = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Omitted when empty, so a first-page request with an empty offset is zero bytes on the
      // wire.
      if (!this.offset.equals("")) {
        output.writeString(1, this.offset);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.offset);
      }
      return size;
    }

    @Override
    public FeedFollowedListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 10 means field 1.
          case 10: {
            this.offset = input.readString();
            break;
          }
        }
      }
    }

    public static FeedFollowedListRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedFollowedListRequest(), data);
    }

    public static FeedFollowedListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedFollowedListRequest().mergeFrom(input);
    }
  }

  /**
   * Message with a nextOffset string, a repeated FeedItem list, a hasMore flag and a totalCount
   * int.
   */
  public static final class FeedListResponse extends MessageNano {
    private static volatile FeedListResponse[] _emptyArray;

    public String nextOffset;

    /**
     * Repeated field 2. It defaults to the shared empty FeedItem array.
     */
    public FeedItem[] feedItem;

    public boolean hasMore;

    public int totalCount;

    public static FeedListResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedListResponse() {
      clear();
    }

    public FeedListResponse clear() {
      nextOffset = "";
      feedItem = FeedItem.emptyArray();
      hasMore = false;
      totalCount = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.nextOffset.equals("")) {
        output.writeString(1, this.nextOffset);
      }
      // Each non-null item becomes its own tag-18 entry. Null slots are skipped, so item count on
      // the wire can be below the array length.
      if (this.feedItem != null && this.feedItem.length > 0) {
        for (int i = 0; i < this.feedItem.length; i++) {
          FeedItem element = this.feedItem[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      // hasMore false is not sent, and the reader sees it as false by default.
      if (this.hasMore != false) {
        output.writeBool(3, this.hasMore);
      }
      // totalCount 0 is omitted, so an empty result carries no count on the wire.
      if (this.totalCount != 0) {
        output.writeInt32(4, this.totalCount);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.nextOffset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.nextOffset);
      }
      // Sums tag, length varint and body for each non-null item. For example, two items of 50 and
      // 200 bytes cost 52 and 203 (the 200 needs a two-byte length), 255 in all.
      if (this.feedItem != null && this.feedItem.length > 0) {
        for (int i = 0; i < this.feedItem.length; i++) {
          FeedItem element = this.feedItem[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (this.hasMore != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.hasMore);
      }
      if (this.totalCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.totalCount);
      }
      return size;
    }

    @Override
    public FeedListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.nextOffset = input.readString();
            break;
          }
          // 18 means field 2, length-delimited. Reads a run of consecutive items and appends them
          // after any already held.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.feedItem == null ? 0 : this.feedItem.length;
            FeedItem[] newArray = new FeedItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.feedItem, 0, newArray, 0, i);
            }
            // Reads each item body and consumes the known tag-18 separator; the final item is read
            // after the loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new FeedItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new FeedItem();
            input.readMessage(newArray[i]);
            // Swapped in only after the whole run has parsed.
            this.feedItem = newArray;
            break;
          }
          // 24 means field 3, varint read as a boolean.
          case 24: {
            this.hasMore = input.readBool();
            break;
          }
          // 32 means field 4, varint.
          case 32: {
            this.totalCount = input.readInt32();
            break;
          }
        }
      }
    }

    public static FeedListResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedListResponse(), data);
    }

    public static FeedListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedListResponse().mergeFrom(input);
    }
  }

  /**
   * Message with an offset string and an optional ImBasic.User.
   */
  public static final class FeedProfileListRequest extends MessageNano {
    private static volatile FeedProfileListRequest[] _emptyArray;

    public String offset;

    public ImBasic.User user;

    public static FeedProfileListRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedProfileListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedProfileListRequest() {
      clear();
    }

    public FeedProfileListRequest clear() {
      offset = "";
      user = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.offset.equals("")) {
        output.writeString(1, this.offset);
      }
      // user is written as field 2 when non-null, using that class's own encoding.
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.offset);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      return size;
    }

    @Override
    public FeedProfileListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.offset = input.readString();
            break;
          }
          // 18 means field 2. Merges into an existing user.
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

    public static FeedProfileListRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedProfileListRequest(), data);
    }

    public static FeedProfileListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedProfileListRequest().mergeFrom(input);
    }
  }

  /**
   * Wraps one FeedItem as field 1, named feed here rather than feedItem. The wire layout matches
   * FeedPublishRequest.
   */
  public static final class FeedShareMessage extends MessageNano {
    private static volatile FeedShareMessage[] _emptyArray;

    public FeedItem feed;

    public static FeedShareMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedShareMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedShareMessage() {
      clear();
    }

    public FeedShareMessage clear() {
      feed = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Written whenever non-null.
      if (this.feed != null) {
        output.writeMessage(1, this.feed);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.feed != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.feed);
      }
      return size;
    }

    @Override
    public FeedShareMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Creates the item on first sight and merges into it afterwards.
          case 10: {
            if (this.feed == null) {
              this.feed = new FeedItem();
            }
            input.readMessage(this.feed);
            break;
          }
        }
      }
    }

    public static FeedShareMessage parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedShareMessage(), data);
    }

    public static FeedShareMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedShareMessage().mergeFrom(input);
    }
  }

  /**
   * Message with a string adInfoJson, a 64-bit advertiserUid, two more strings and an int
   * advertiserGender.
   */
  public static final class ADAttachment extends MessageNano {
    private static volatile ADAttachment[] _emptyArray;

    /**
     * Carried as an opaque string. This class never parses it as JSON.
     */
    public String adInfoJson;

    public long advertiserUid;

    public String advertiserName;

    public String advertiserHeadUrl;

    public int advertiserGender;

    public static ADAttachment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ADAttachment[0];
          }
        }
      }
      return _emptyArray;
    }

    public ADAttachment() {
      clear();
    }

    public ADAttachment clear() {
      adInfoJson = "";
      advertiserUid = 0L;
      advertiserName = "";
      advertiserHeadUrl = "";
      advertiserGender = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.adInfoJson.equals("")) {
        output.writeString(1, this.adInfoJson);
      }
      // advertiserUid 0 is omitted. A large id can cost up to ten varint bytes.
      if (this.advertiserUid != 0L) {
        output.writeInt64(2, this.advertiserUid);
      }
      if (!this.advertiserName.equals("")) {
        output.writeString(3, this.advertiserName);
      }
      if (!this.advertiserHeadUrl.equals("")) {
        output.writeString(4, this.advertiserHeadUrl);
      }
      // advertiserGender 0 is omitted, so a zero code is indistinguishable from an unset one.
      if (this.advertiserGender != 0) {
        output.writeInt32(5, this.advertiserGender);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.adInfoJson.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.adInfoJson);
      }
      if (this.advertiserUid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.advertiserUid);
      }
      if (!this.advertiserName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.advertiserName);
      }
      if (!this.advertiserHeadUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.advertiserHeadUrl);
      }
      if (this.advertiserGender != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.advertiserGender);
      }
      return size;
    }

    @Override
    public ADAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 10 means field 1, string.
          case 10: {
            this.adInfoJson = input.readString();
            break;
          }
          // 16 means field 2, varint read as a long.
          case 16: {
            this.advertiserUid = input.readInt64();
            break;
          }
          case 26: {
            this.advertiserName = input.readString();
            break;
          }
          // 34 means field 4 (4 << 3 | 2), string.
          case 34: {
            this.advertiserHeadUrl = input.readString();
            break;
          }
          // 40 means field 5, varint.
          case 40: {
            this.advertiserGender = input.readInt32();
            break;
          }
        }
      }
    }

    public static ADAttachment parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ADAttachment(), data);
    }

    public static ADAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ADAttachment().mergeFrom(input);
    }
  }

  /**
   * Message with mime type, url, duration, song id, song name, a repeated list of author strings
   * and an int singBeginTs.
   */
  public static final class KTVAttachment extends MessageNano {
    private static volatile KTVAttachment[] _emptyArray;

    public String mimeType;

    public String url;

    public int duration;

    public String songId;

    public String songName;

    /**
     * Repeated string field 6. It defaults to WireFormatNano's shared empty String array.
     */
    public String[] songAuthor;

    public int singBeginTs;

    public static KTVAttachment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVAttachment[0];
          }
        }
      }
      return _emptyArray;
    }

    public KTVAttachment() {
      clear();
    }

    public KTVAttachment clear() {
      mimeType = "";
      url = "";
      duration = 0;
      songId = "";
      songName = "";
      songAuthor = WireFormatNano.EMPTY_STRING_ARRAY;
      singBeginTs = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.mimeType.equals("")) {
        output.writeString(1, this.mimeType);
      }
      if (!this.url.equals("")) {
        output.writeString(2, this.url);
      }
      if (this.duration != 0) {
        output.writeInt32(3, this.duration);
      }
      if (!this.songId.equals("")) {
        output.writeString(4, this.songId);
      }
      if (!this.songName.equals("")) {
        output.writeString(5, this.songName);
      }
      // Each non-null author is written as its own tag-50 string entry in array order, and null
      // slots are skipped.
      if (this.songAuthor != null && this.songAuthor.length > 0) {
        for (int i = 0; i < this.songAuthor.length; i++) {
          String element = this.songAuthor[i];
          if (element != null) {
            output.writeString(6, element);
          }
        }
      }
      if (this.singBeginTs != 0) {
        output.writeInt32(7, this.singBeginTs);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.mimeType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.mimeType);
      }
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
      }
      if (this.duration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.duration);
      }
      if (!this.songId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.songId);
      }
      if (!this.songName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.songName);
      }
      // Counts only non-null authors, matching writeTo.
      if (this.songAuthor != null && this.songAuthor.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.songAuthor.length; i++) {
          String element = this.songAuthor[i];
          if (element != null) {
            dataCount++;
            // Counts the length varint and the UTF-8 bytes of the author, but not its tag.
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // Tag 50 fits in one varint byte, so each author adds exactly one tag byte. Example:
        // authors "A" and "BC" give dataSize 2 + 3 = 5, plus 2 tag bytes, 7 in all.
        size += 1 * dataCount;
      }
      if (this.singBeginTs != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.singBeginTs);
      }
      return size;
    }

    @Override
    public KTVAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.mimeType = input.readString();
            break;
          }
          case 18: {
            this.url = input.readString();
            break;
          }
          // 24 means field 3, varint.
          case 24: {
            this.duration = input.readInt32();
            break;
          }
          case 34: {
            this.songId = input.readString();
            break;
          }
          case 42: {
            this.songName = input.readString();
            break;
          }
          // 50 means field 6, length-delimited. Each entry is one author string, and consecutive
          // entries are read as one run.
          case 50: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            // Keeps the authors already held, so merging two inputs appends their author lists.
            int i = this.songAuthor == null ? 0 : this.songAuthor.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.songAuthor, 0, newArray, 0, i);
            }
            // Reads each string and then consumes the next tag, which is known to be 50 from the
            // count.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // The last author is read without consuming a tag, leaving the next field's tag for
            // the outer loop.
            newArray[i] = input.readString();
            this.songAuthor = newArray;
            break;
          }
          // 56 means field 7, varint.
          case 56: {
            this.singBeginTs = input.readInt32();
            break;
          }
        }
      }
    }

    public static KTVAttachment parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new KTVAttachment(), data);
    }

    public static KTVAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new KTVAttachment().mergeFrom(input);
    }
  }

  /**
   * Message with three strings (guessWord, guessWordHint, pictureUrl) and an int rightCount.
   */
  public static final class DrawGuessAttachment extends MessageNano {
    private static volatile DrawGuessAttachment[] _emptyArray;

    public String guessWord;

    public String guessWordHint;

    public String pictureUrl;

    public int rightCount;

    public static DrawGuessAttachment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DrawGuessAttachment[0];
          }
        }
      }
      return _emptyArray;
    }

    public DrawGuessAttachment() {
      clear();
    }

    public DrawGuessAttachment clear() {
      guessWord = "";
      guessWordHint = "";
      pictureUrl = "";
      rightCount = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each string is written only when non-empty, in field order 1 to 3.
      if (!this.guessWord.equals("")) {
        output.writeString(1, this.guessWord);
      }
      if (!this.guessWordHint.equals("")) {
        output.writeString(2, this.guessWordHint);
      }
      if (!this.pictureUrl.equals("")) {
        output.writeString(3, this.pictureUrl);
      }
      // rightCount 0 is omitted.
      if (this.rightCount != 0) {
        output.writeInt32(4, this.rightCount);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.guessWord.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.guessWord);
      }
      if (!this.guessWordHint.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.guessWordHint);
      }
      if (!this.pictureUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.pictureUrl);
      }
      if (this.rightCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.rightCount);
      }
      return size;
    }

    @Override
    public DrawGuessAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.guessWord = input.readString();
            break;
          }
          case 18: {
            this.guessWordHint = input.readString();
            break;
          }
          // 26 means field 3, string.
          case 26: {
            this.pictureUrl = input.readString();
            break;
          }
          // 32 means field 4, varint.
          case 32: {
            this.rightCount = input.readInt32();
            break;
          }
        }
      }
    }

    public static DrawGuessAttachment parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DrawGuessAttachment(), data);
    }

    public static DrawGuessAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new DrawGuessAttachment().mergeFrom(input);
    }
  }

  /**
   * Message with three strings (mimeType, url, screenUrl) and three ints (width, height,
   * duration).
   */
  public static final class VideoAttachment extends MessageNano {
    private static volatile VideoAttachment[] _emptyArray;

    public String mimeType;

    public String url;

    public String screenUrl;

    public int width;

    public int height;

    public int duration;

    public static VideoAttachment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoAttachment[0];
          }
        }
      }
      return _emptyArray;
    }

    public VideoAttachment() {
      clear();
    }

    public VideoAttachment clear() {
      mimeType = "";
      url = "";
      screenUrl = "";
      width = 0;
      height = 0;
      duration = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.mimeType.equals("")) {
        output.writeString(1, this.mimeType);
      }
      if (!this.url.equals("")) {
        output.writeString(2, this.url);
      }
      if (!this.screenUrl.equals("")) {
        output.writeString(3, this.screenUrl);
      }
      // Each dimension is written only when nonzero. A width of 1080 needs a two-byte varint, so 3
      // bytes with its tag.
      if (this.width != 0) {
        output.writeInt32(4, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(5, this.height);
      }
      if (this.duration != 0) {
        output.writeInt32(6, this.duration);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.mimeType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.mimeType);
      }
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
      }
      if (!this.screenUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.screenUrl);
      }
      // Mirrors the three int writes in writeTo, where zero costs nothing.
      if (this.width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.width);
      }
      if (this.height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.height);
      }
      if (this.duration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.duration);
      }
      return size;
    }

    @Override
    public VideoAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.mimeType = input.readString();
            break;
          }
          case 18: {
            this.url = input.readString();
            break;
          }
          case 26: {
            this.screenUrl = input.readString();
            break;
          }
          // 32 means field 4, varint.
          case 32: {
            this.width = input.readInt32();
            break;
          }
          // 40 means field 5, varint.
          case 40: {
            this.height = input.readInt32();
            break;
          }
          // 48 means field 6, varint.
          case 48: {
            this.duration = input.readInt32();
            break;
          }
        }
      }
    }

    public static VideoAttachment parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoAttachment(), data);
    }

    public static VideoAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new VideoAttachment().mergeFrom(input);
    }
  }

  /**
   * Message with mimeType, url and an int duration.
   */
  public static final class AudioAttachment extends MessageNano {
    private static volatile AudioAttachment[] _emptyArray;

    public String mimeType;

    public String url;

    public int duration;

    public static AudioAttachment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AudioAttachment[0];
          }
        }
      }
      return _emptyArray;
    }

    public AudioAttachment() {
      clear();
    }

    public AudioAttachment clear() {
      mimeType = "";
      url = "";
      duration = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.mimeType.equals("")) {
        output.writeString(1, this.mimeType);
      }
      if (!this.url.equals("")) {
        output.writeString(2, this.url);
      }
      // duration 0 is not written.
      if (this.duration != 0) {
        output.writeInt32(3, this.duration);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.mimeType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.mimeType);
      }
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
      }
      if (this.duration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.duration);
      }
      return size;
    }

    @Override
    public AudioAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.mimeType = input.readString();
            break;
          }
          case 18: {
            this.url = input.readString();
            break;
          }
          // 24 means field 3, varint.
          case 24: {
            this.duration = input.readInt32();
            break;
          }
        }
      }
    }

    public static AudioAttachment parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AudioAttachment(), data);
    }

    public static AudioAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new AudioAttachment().mergeFrom(input);
    }
  }

  /**
   * Message with mimeType, url, width and height. It is the element type of the repeated image
   * lists in CrawlerFeedPublishMessage and ImageAttachment.
   */
  public static final class Image extends MessageNano {
    private static volatile Image[] _emptyArray;

    public String mimeType;

    public String url;

    public int width;

    public int height;

    /**
     * The zero-length array that those two messages use as their default for an empty image list.
     */
    public static Image[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Image[0];
          }
        }
      }
      return _emptyArray;
    }

    public Image() {
      clear();
    }

    public Image clear() {
      mimeType = "";
      url = "";
      width = 0;
      height = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.mimeType.equals("")) {
        output.writeString(1, this.mimeType);
      }
      if (!this.url.equals("")) {
        output.writeString(2, this.url);
      }
      // width and height are fields 3 and 4. Zero values are skipped.
      if (this.width != 0) {
        output.writeInt32(3, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(4, this.height);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.mimeType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.mimeType);
      }
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
      }
      if (this.width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.width);
      }
      if (this.height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.height);
      }
      return size;
    }

    @Override
    public Image mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.mimeType = input.readString();
            break;
          }
          case 18: {
            this.url = input.readString();
            break;
          }
          // 24 means field 3, varint.
          case 24: {
            this.width = input.readInt32();
            break;
          }
          // 32 means field 4, varint.
          case 32: {
            this.height = input.readInt32();
            break;
          }
        }
      }
    }

    public static Image parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Image(), data);
    }

    public static Image parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new Image().mergeFrom(input);
    }
  }

  /**
   * Message holding only a repeated list of Image messages as field 1.
   */
  public static final class ImageAttachment extends MessageNano {
    private static volatile ImageAttachment[] _emptyArray;

    public Image[] image;

    public static ImageAttachment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImageAttachment[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImageAttachment() {
      clear();
    }

    public ImageAttachment clear() {
      image = Image.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Writes one tag-10 entry per non-null image.
      if (this.image != null && this.image.length > 0) {
        for (int i = 0; i < this.image.length; i++) {
          Image element = this.image[i];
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
      if (this.image != null && this.image.length > 0) {
        for (int i = 0; i < this.image.length; i++) {
          Image element = this.image[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public ImageAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 10 means field 1. Reads a run of consecutive images and appends them to the existing
          // array.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.image == null ? 0 : this.image.length;
            Image[] newArray = new Image[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.image, 0, newArray, 0, i);
            }
            // Reads each image and consumes the known tag-10 separator before the next one.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Image();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Image();
            input.readMessage(newArray[i]);
            // Assigned after the whole run succeeds, so a failure leaves the old array intact.
            this.image = newArray;
            break;
          }
        }
      }
    }

    public static ImageAttachment parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImageAttachment(), data);
    }

    public static ImageAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ImageAttachment().mergeFrom(input);
    }
  }

  /**
   * Message with sixteen fields: ids, times, the sending user, type and source codes, raw
   * attachment bytes, optional city, location and topic, like data, text and client details. It is
   * the payload that list, info, publish and share messages carry.
   */
  public static final class FeedItem extends MessageNano {
    private static volatile FeedItem[] _emptyArray;

    public String feedId;

    public long createTime;

    public ImBasic.User fromUser;

    public int feedType;

    /**
     * Raw bytes that this class copies in and out without interpreting them. Before writeTo it
     * must be non-null; a zero-length array is what marks it absent.
     */
    public byte[] attachment;

    public FeedCity city;

    public ImGameBasic.GeoLocation geoLocation;

    public FeedTopic topic;

    public int likeCount;

    public boolean liked;

    /**
     * Repeated field 11. It defaults to the shared empty ImBasic.User array.
     */
    public ImBasic.User[] likeUser;

    public String text;

    /**
     * An int code with no check against the interface constants.
     */
    public int feedSource;

    public String clientSeqId;

    public String clientIp;

    public String deviceId;

    public static FeedItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedItem[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedItem() {
      clear();
    }

    public FeedItem clear() {
      feedId = "";
      createTime = 0L;
      fromUser = null;
      feedType = 0;
      attachment = WireFormatNano.EMPTY_BYTES;
      city = null;
      geoLocation = null;
      topic = null;
      likeCount = 0;
      liked = false;
      likeUser = ImBasic.User.emptyArray();
      text = "";
      feedSource = 0;
      clientSeqId = "";
      clientIp = "";
      deviceId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.feedId.equals("")) {
        output.writeString(1, this.feedId);
      }
      if (this.createTime != 0L) {
        output.writeInt64(2, this.createTime);
      }
      if (this.fromUser != null) {
        output.writeMessage(3, this.fromUser);
      }
      if (this.feedType != 0) {
        output.writeInt32(4, this.feedType);
      }
      // Compares by content, so any zero-length array counts as absent, not only the shared
      // EMPTY_BYTES instance.
      if (!Arrays.equals(this.attachment, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(5, this.attachment);
      }
      // The three nested optionals (fields 6, 7, 8) are written whenever non-null, each framed by
      // its own cached size.
      if (this.city != null) {
        output.writeMessage(6, this.city);
      }
      if (this.geoLocation != null) {
        output.writeMessage(7, this.geoLocation);
      }
      if (this.topic != null) {
        output.writeMessage(8, this.topic);
      }
      if (this.likeCount != 0) {
        output.writeInt32(9, this.likeCount);
      }
      if (this.liked != false) {
        output.writeBool(10, this.liked);
      }
      // Each non-null liker becomes one tag-90 entry, and null slots are skipped.
      if (this.likeUser != null && this.likeUser.length > 0) {
        for (int i = 0; i < this.likeUser.length; i++) {
          ImBasic.User element = this.likeUser[i];
          if (element != null) {
            output.writeMessage(11, element);
          }
        }
      }
      if (!this.text.equals("")) {
        output.writeString(12, this.text);
      }
      if (this.feedSource != 0) {
        output.writeInt32(13, this.feedSource);
      }
      if (!this.clientSeqId.equals("")) {
        output.writeString(14, this.clientSeqId);
      }
      if (!this.clientIp.equals("")) {
        output.writeString(15, this.clientIp);
      }
      // deviceId is field 16. Its tag is larger than 127, so it takes two bytes.
      if (!this.deviceId.equals("")) {
        output.writeString(16, this.deviceId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.feedId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
      }
      if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.createTime);
      }
      if (this.fromUser != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.fromUser);
      }
      if (this.feedType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.feedType);
      }
      // computeBytesSize adds tag, length varint and the byte count. For example, 300 attachment
      // bytes cost 1 + 2 + 300 = 303.
      if (!Arrays.equals(this.attachment, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(5, this.attachment);
      }
      if (this.city != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.city);
      }
      if (this.geoLocation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.geoLocation);
      }
      if (this.topic != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.topic);
      }
      if (this.likeCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.likeCount);
      }
      if (this.liked != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(10, this.liked);
      }
      if (this.likeUser != null && this.likeUser.length > 0) {
        for (int i = 0; i < this.likeUser.length; i++) {
          ImBasic.User element = this.likeUser[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, element);
          }
        }
      }
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.text);
      }
      if (this.feedSource != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, this.feedSource);
      }
      if (!this.clientSeqId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.clientSeqId);
      }
      if (!this.clientIp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(15, this.clientIp);
      }
      // computeStringSize counts the two-byte tag of field 16, so deviceId costs one byte more
      // than a same-length string in fields 1 to 15.
      if (!this.deviceId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(16, this.deviceId);
      }
      return size;
    }

    @Override
    public FeedItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.feedId = input.readString();
            break;
          }
          case 16: {
            this.createTime = input.readInt64();
            break;
          }
          // 26 means field 3. The sending user is merged into any existing instance.
          case 26: {
            if (this.fromUser == null) {
              this.fromUser = new ImBasic.User();
            }
            input.readMessage(this.fromUser);
            break;
          }
          case 32: {
            this.feedType = input.readInt32();
            break;
          }
          // 42 means field 5, length-delimited. readBytes replaces the value rather than
          // appending, so a second occurrence wins.
          case 42: {
            this.attachment = input.readBytes();
            break;
          }
          // 50 means field 6. Merges into an existing FeedCity.
          case 50: {
            if (this.city == null) {
              this.city = new FeedCity();
            }
            input.readMessage(this.city);
            break;
          }
          // 58 means field 7. Merges into an existing GeoLocation.
          case 58: {
            if (this.geoLocation == null) {
              this.geoLocation = new ImGameBasic.GeoLocation();
            }
            input.readMessage(this.geoLocation);
            break;
          }
          // 66 means field 8. Merges into an existing FeedTopic.
          case 66: {
            if (this.topic == null) {
              this.topic = new FeedTopic();
            }
            input.readMessage(this.topic);
            break;
          }
          // 72 means field 9, varint.
          case 72: {
            this.likeCount = input.readInt32();
            break;
          }
          // 80 means field 10, varint read as a boolean.
          case 80: {
            this.liked = input.readBool();
            break;
          }
          // 90 means field 11. Consecutive liker entries are read as one run and appended to the
          // existing likeUser array.
          case 90: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
            int i = this.likeUser == null ? 0 : this.likeUser.length;
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.likeUser, 0, newArray, 0, i);
            }
            // Reads each user and consumes the known tag-90 separator; the last user is read after
            // the loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            this.likeUser = newArray;
            break;
          }
          case 98: {
            this.text = input.readString();
            break;
          }
          // 104 means field 13, varint.
          case 104: {
            this.feedSource = input.readInt32();
            break;
          }
          // 114 means field 14, string.
          case 114: {
            this.clientSeqId = input.readString();
            break;
          }
          // 122 means field 15, the highest field whose tag still fits in one byte.
          case 122: {
            this.clientIp = input.readString();
            break;
          }
          // 130 means field 16 (16 << 3 | 2). Tags of 128 and above need two varint bytes, which
          // readTag decodes before the switch.
          case 130: {
            this.deviceId = input.readString();
            break;
          }
        }
      }
    }

    public static FeedItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedItem(), data);
    }

    public static FeedItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedItem().mergeFrom(input);
    }
  }

  /**
   * Message with two strings, cityCode and cityName. It is nested in FeedItem, FeedCityResponse
   * and FeedCityListRequest.
   */
  public static final class FeedCity extends MessageNano {
    private static volatile FeedCity[] _emptyArray;

    public String cityCode;

    public String cityName;

    public static FeedCity[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedCity[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedCity() {
      clear();
    }

    public FeedCity clear() {
      cityCode = "";
      cityName = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // cityCode is written as field 1 only when non-empty.
      if (!this.cityCode.equals("")) {
        output.writeString(1, this.cityCode);
      }
      if (!this.cityName.equals("")) {
        output.writeString(2, this.cityName);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.cityCode.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.cityCode);
      }
      if (!this.cityName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.cityName);
      }
      return size;
    }

    @Override
    public FeedCity mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.cityCode = input.readString();
            break;
          }
          // 18 means field 2, string.
          case 18: {
            this.cityName = input.readString();
            break;
          }
        }
      }
    }

    public static FeedCity parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedCity(), data);
    }

    public static FeedCity parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedCity().mergeFrom(input);
    }
  }

  /**
   * Message with a repeated FeedTopic list as field 1 and nothing else.
   */
  public static final class FeedTopicList extends MessageNano {
    private static volatile FeedTopicList[] _emptyArray;

    public FeedTopic[] feedTopic;

    public static FeedTopicList[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedTopicList[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedTopicList() {
      clear();
    }

    public FeedTopicList clear() {
      feedTopic = FeedTopic.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // One tag-10 entry per non-null topic.
      if (this.feedTopic != null && this.feedTopic.length > 0) {
        for (int i = 0; i < this.feedTopic.length; i++) {
          FeedTopic element = this.feedTopic[i];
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
      if (this.feedTopic != null && this.feedTopic.length > 0) {
        for (int i = 0; i < this.feedTopic.length; i++) {
          FeedTopic element = this.feedTopic[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public FeedTopicList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Appends a run of consecutive topics to the existing array, reading the known tag-10
          // separator between them.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.feedTopic == null ? 0 : this.feedTopic.length;
            FeedTopic[] newArray = new FeedTopic[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.feedTopic, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new FeedTopic();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new FeedTopic();
            input.readMessage(newArray[i]);
            this.feedTopic = newArray;
            break;
          }
        }
      }
    }

    public static FeedTopicList parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedTopicList(), data);
    }

    public static FeedTopicList parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedTopicList().mergeFrom(input);
    }
  }

  /**
   * Message with nine fields describing a topic: string id and name, int type, 64-bit count, index
   * and status ints, a boolean flag and two 64-bit times.
   */
  public static final class FeedTopic extends MessageNano {
    private static volatile FeedTopic[] _emptyArray;

    public String topicId;

    public String topicName;

    public int topicType;

    /**
     * 64-bit count, written as a varint; values below 128 fit in one byte.
     */
    public long feedCount;

    public int index;

    public int status;

    public boolean isOp;

    public long createTime;

    public long updateTime;

    public static FeedTopic[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedTopic[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedTopic() {
      clear();
    }

    public FeedTopic clear() {
      topicId = "";
      topicName = "";
      topicType = 0;
      feedCount = 0L;
      index = 0;
      status = 0;
      isOp = false;
      createTime = 0L;
      updateTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.topicId.equals("")) {
        output.writeString(1, this.topicId);
      }
      if (!this.topicName.equals("")) {
        output.writeString(2, this.topicName);
      }
      if (this.topicType != 0) {
        output.writeInt32(3, this.topicType);
      }
      // feedCount is field 4 (tag 32). Zero is omitted.
      if (this.feedCount != 0L) {
        output.writeInt64(4, this.feedCount);
      }
      if (this.index != 0) {
        output.writeInt32(5, this.index);
      }
      if (this.status != 0) {
        output.writeInt32(6, this.status);
      }
      // isOp is written only when true.
      if (this.isOp != false) {
        output.writeBool(7, this.isOp);
      }
      // Fields 8 and 9 are 64-bit and written only when nonzero.
      if (this.createTime != 0L) {
        output.writeInt64(8, this.createTime);
      }
      if (this.updateTime != 0L) {
        output.writeInt64(9, this.updateTime);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.topicId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.topicId);
      }
      if (!this.topicName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.topicName);
      }
      if (this.topicType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.topicType);
      }
      if (this.feedCount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.feedCount);
      }
      if (this.index != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.index);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
      }
      if (this.isOp != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, this.isOp);
      }
      // Each nonzero time adds one tag byte plus its varint length. A value near 2^40 needs 6
      // bytes, 7 with the tag.
      if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.createTime);
      }
      if (this.updateTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(9, this.updateTime);
      }
      return size;
    }

    @Override
    public FeedTopic mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.topicId = input.readString();
            break;
          }
          case 18: {
            this.topicName = input.readString();
            break;
          }
          // 24 means field 3, varint.
          case 24: {
            this.topicType = input.readInt32();
            break;
          }
          // 32 means field 4, varint read as a long.
          case 32: {
            this.feedCount = input.readInt64();
            break;
          }
          case 40: {
            this.index = input.readInt32();
            break;
          }
          // 48 means field 6, varint.
          case 48: {
            this.status = input.readInt32();
            break;
          }
          // 56 means field 7, varint read as a boolean.
          case 56: {
            this.isOp = input.readBool();
            break;
          }
          // 64 means field 8, varint read as a long.
          case 64: {
            this.createTime = input.readInt64();
            break;
          }
          // 72 means field 9, varint read as a long.
          case 72: {
            this.updateTime = input.readInt64();
            break;
          }
        }
      }
    }

    public static FeedTopic parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedTopic(), data);
    }

    public static FeedTopic parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedTopic().mergeFrom(input);
    }
  }

  /**
   * Wraps one FeedFollowedStatus as field 1. FeedFollowedStatusResponse has the same wire layout,
   * so the same bytes parse as either.
   */
  public static final class FeedFollowedStatusPush extends MessageNano {
    private static volatile FeedFollowedStatusPush[] _emptyArray;

    public FeedFollowedStatus status;

    public static FeedFollowedStatusPush[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedFollowedStatusPush[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedFollowedStatusPush() {
      clear();
    }

    public FeedFollowedStatusPush clear() {
      status = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Written whenever non-null, framed by the nested status's cached size.
      if (this.status != null) {
        output.writeMessage(1, this.status);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.status != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.status);
      }
      return size;
    }

    @Override
    public FeedFollowedStatusPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Merges into an existing status rather than replacing it.
          case 10: {
            if (this.status == null) {
              this.status = new FeedFollowedStatus();
            }
            input.readMessage(this.status);
            break;
          }
        }
      }
    }

    public static FeedFollowedStatusPush parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedFollowedStatusPush(), data);
    }

    public static FeedFollowedStatusPush parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedFollowedStatusPush().mergeFrom(input);
    }
  }

  /**
   * Wraps one FeedFollowedStatus as field 1, the same layout as FeedFollowedStatusPush.
   */
  public static final class FeedFollowedStatusResponse extends MessageNano {
    private static volatile FeedFollowedStatusResponse[] _emptyArray;

    public FeedFollowedStatus status;

    public static FeedFollowedStatusResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedFollowedStatusResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedFollowedStatusResponse() {
      clear();
    }

    public FeedFollowedStatusResponse clear() {
      status = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Written only when a status object is set. An empty but non-null status still costs two
      // bytes.
      if (this.status != null) {
        output.writeMessage(1, this.status);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.status != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.status);
      }
      return size;
    }

    @Override
    public FeedFollowedStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 10 means field 1. Creates the status on first sight and merges into it afterwards.
          case 10: {
            if (this.status == null) {
              this.status = new FeedFollowedStatus();
            }
            input.readMessage(this.status);
            break;
          }
        }
      }
    }

    public static FeedFollowedStatusResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedFollowedStatusResponse(), data);
    }

    public static FeedFollowedStatusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedFollowedStatusResponse().mergeFrom(input);
    }
  }

  /**
   * Message with a description string, an imageUrl string, an int unreadCount and a 64-bit
   * serverTimeNow.
   */
  public static final class FeedFollowedStatus extends MessageNano {
    private static volatile FeedFollowedStatus[] _emptyArray;

    public String description;

    public String imageUrl;

    public int unreadCount;

    public long serverTimeNow;

    public static FeedFollowedStatus[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedFollowedStatus[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedFollowedStatus() {
      clear();
    }

    public FeedFollowedStatus clear() {
      description = "";
      imageUrl = "";
      unreadCount = 0;
      serverTimeNow = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.description.equals("")) {
        output.writeString(1, this.description);
      }
      if (!this.imageUrl.equals("")) {
        output.writeString(2, this.imageUrl);
      }
      // unreadCount 0 is omitted, so a reader cannot tell zero unread from a missing count.
      if (this.unreadCount != 0) {
        output.writeInt32(3, this.unreadCount);
      }
      // serverTimeNow is field 4 (tag 32) and is written only when nonzero.
      if (this.serverTimeNow != 0L) {
        output.writeInt64(4, this.serverTimeNow);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.description);
      }
      if (!this.imageUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.imageUrl);
      }
      if (this.unreadCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.unreadCount);
      }
      if (this.serverTimeNow != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.serverTimeNow);
      }
      return size;
    }

    @Override
    public FeedFollowedStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.imageUrl = input.readString();
            break;
          }
          // 24 means field 3, varint.
          case 24: {
            this.unreadCount = input.readInt32();
            break;
          }
          // 32 means field 4, varint read as a long.
          case 32: {
            this.serverTimeNow = input.readInt64();
            break;
          }
        }
      }
    }

    public static FeedFollowedStatus parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedFollowedStatus(), data);
    }

    public static FeedFollowedStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedFollowedStatus().mergeFrom(input);
    }
  }

  /**
   * Fieldless message. It writes zero bytes and skips all input.
   */
  public static final class FeedFollowedStatusRequest extends MessageNano {
    private static volatile FeedFollowedStatusRequest[] _emptyArray;

    public static FeedFollowedStatusRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedFollowedStatusRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedFollowedStatusRequest() {
      clear();
    }

    public FeedFollowedStatusRequest clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * No known tags; every field is dropped until the input ends.
     */
    @Override
    public FeedFollowedStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static FeedFollowedStatusRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedFollowedStatusRequest(), data);
    }

    public static FeedFollowedStatusRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedFollowedStatusRequest().mergeFrom(input);
    }
  }

  /**
   * Message with one int, totalCount, as field 1.
   */
  public static final class FeedProfileTotalCountResponse extends MessageNano {
    private static volatile FeedProfileTotalCountResponse[] _emptyArray;

    public int totalCount;

    public static FeedProfileTotalCountResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedProfileTotalCountResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedProfileTotalCountResponse() {
      clear();
    }

    public FeedProfileTotalCountResponse clear() {
      totalCount = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A count of 0 is omitted, so an empty message means zero. For example, 200 costs 3 bytes:
      // one tag and two varint bytes.
      if (this.totalCount != 0) {
        output.writeInt32(1, this.totalCount);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.totalCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.totalCount);
      }
      return size;
    }

    @Override
    public FeedProfileTotalCountResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 8 means field 1, varint.
          case 8: {
            this.totalCount = input.readInt32();
            break;
          }
        }
      }
    }

    public static FeedProfileTotalCountResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedProfileTotalCountResponse(), data);
    }

    public static FeedProfileTotalCountResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedProfileTotalCountResponse().mergeFrom(input);
    }
  }

  /**
   * Message with an optional ImBasic.User targetUser and a boolean countPublicOnly.
   */
  public static final class FeedProfileTotalCountRequest extends MessageNano {
    private static volatile FeedProfileTotalCountRequest[] _emptyArray;

    public ImBasic.User targetUser;

    public boolean countPublicOnly;

    public static FeedProfileTotalCountRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedProfileTotalCountRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedProfileTotalCountRequest() {
      clear();
    }

    public FeedProfileTotalCountRequest clear() {
      targetUser = null;
      countPublicOnly = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // targetUser is field 1 and is written whenever non-null.
      if (this.targetUser != null) {
        output.writeMessage(1, this.targetUser);
      }
      // countPublicOnly is written only when true; false and absent are the same on the wire.
      if (this.countPublicOnly != false) {
        output.writeBool(2, this.countPublicOnly);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.targetUser != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.targetUser);
      }
      if (this.countPublicOnly != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.countPublicOnly);
      }
      return size;
    }

    @Override
    public FeedProfileTotalCountRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // 10 means field 1. Merges into an existing targetUser.
          case 10: {
            if (this.targetUser == null) {
              this.targetUser = new ImBasic.User();
            }
            input.readMessage(this.targetUser);
            break;
          }
          // 16 means field 2, varint read as a boolean.
          case 16: {
            this.countPublicOnly = input.readBool();
            break;
          }
        }
      }
    }

    public static FeedProfileTotalCountRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedProfileTotalCountRequest(), data);
    }

    public static FeedProfileTotalCountRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FeedProfileTotalCountRequest().mergeFrom(input);
    }
  }
}
