/*
 * Declares protobuf-nano message types and the int codes used with them, covering requests,
 * responses, pushes and nested records. Every message follows one cycle: clear() resets the public
 * fields to defaults, writeTo emits each non-default field in field-number order,
 * computeSerializedSize predicts exactly those bytes, and mergeFrom reads tags until the input
 * ends, skipping any it does not know. Messages nest: the album responses hold DianDianAlbum, the
 * prompt-event response holds DianDianPromptEvent, which holds TriggerCondition, the filter
 * messages hold FilterSettings, and the feedback request holds DianDianActionFeedBack. The only
 * static state is each class's lazily built empty array.
 */
package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessageNotice;

import java.io.IOException;

/**
 * Acts only as a namespace. Its int fields are implicitly public static final and its nested
 * classes implicitly public static, so code refers to them as ImGameDianDian.DianDianAlbum and so
 * on. The constants are sorted by name, not by value, and several groups reuse the same numbers:
 * ACTION_LIKE and ACTION_EVENT_ACK_MUTUAL_LIKE are both 1. A bare number therefore does not tell
 * which group it came from.
 */
public interface ImGameDianDian {
  /**
   * ACTION_EVENT_ACK codes 0 and 1. Every code field in the messages below is a plain int32, so
   * parsing accepts any number and keeps it as read. Checking a value against these sets is left
   * to the code that reads the field.
   */
  int ACTION_EVENT_ACK_INVALID = 0;
  int ACTION_EVENT_ACK_MUTUAL_LIKE = 1;
  /**
   * ACTION_LIKE 1, ACTION_SKIP 2, ACTION_LIKED 3 and ACTION_SKIPED 4 sit beside
   * DIANDIAN_ACTION_INVALID 0, but alphabetical order scatters them across the list.
   */
  int ACTION_LIKE = 1;
  int ACTION_LIKED = 3;
  int ACTION_SKIP = 2;
  int ACTION_SKIPED = 4;
  /**
   * AGE_TYPE 1 belongs with UNKNOWN_TYPE 0, SLIDE_TYPE 2, LIKE_TYPE 3, QPS_TYPE 4 and
   * LOCATION_TYPE 5. The zero member of each group equals the value clear() gives an int32 field,
   * so it is also what a reader sees when the field was never sent.
   */
  int AGE_TYPE = 1;
  /**
   * CONTENT_COMPUTING 1, MAY_HAVE_CONTENT 2, NO_CONTENT_ANYMORE 3 and HAVE_CONTENT 4 are spread
   * through the list by name. Together with RECO_RESULT_STATUS_INVALID 0, they cover 0 to 4
   * without gaps.
   */
  int CONTENT_COMPUTING = 1;
  int DIANDIAN_ACTION_INVALID = 0;
  /**
   * DIANDIAN_NOTIFICATION codes run from 0 to 3: INVALID is 0, and ACCC_LIKE, NONE_REAL_AVATAR and
   * HIGH_ATTRACTION are 1, 2 and 3.
   */
  int DIANDIAN_NOTIFICATION_ACCC_LIKE = 1;
  int DIANDIAN_NOTIFICATION_HIGH_ATTRACTION = 3;
  int DIANDIAN_NOTIFICATION_INVALID = 0;
  int DIANDIAN_NOTIFICATION_NONE_REAL_AVATAR = 2;
  int HAVE_CONTENT = 4;
  int LIKE_TYPE = 3;
  int LOCATION_TYPE = 5;
  int MAY_HAVE_CONTENT = 2;
  int NO_CONTENT_ANYMORE = 3;
  /**
   * PROMPT_MANNER codes are INVALID 0, INTRO 1 and BLOCK 2. A zero manner is left out when
   * written, like any other zero int32, and reads back as 0.
   */
  int PROMPT_MANNER_BLOCK = 2;
  int PROMPT_MANNER_INTRO = 1;
  int PROMPT_MANNER_INVALID = 0;
  /**
   * PROMPT_WIN codes run UNKNOWN 0, HINT 1, UPDATE_AVATAR 2, UPDATE_PROFILE 3 and PAY 4, with
   * UNKNOWN matching the cleared default.
   */
  int PROMPT_WIN_HINT = 1;
  int PROMPT_WIN_PAY = 4;
  int PROMPT_WIN_UNKNOWN = 0;
  int PROMPT_WIN_UPDATE_AVATAR = 2;
  int PROMPT_WIN_UPDATE_PROFILE = 3;
  int QPS_TYPE = 4;
  int RECO_RESULT_STATUS_INVALID = 0;
  int SLIDE_TYPE = 2;
  int UNKNOWN_TYPE = 0;

  /**
   * Four int32 counters in fields 1 to 4, all encoded as varints. Within this file it is carried
   * only as field 11 of DianDianPromptEvent.
   */
  public static final class TriggerCondition extends MessageNano {
    private static volatile TriggerCondition[] _emptyArray;

    /**
     * Returns one zero-length array shared by all callers. The volatile field plus a null check
     * inside the library-wide LAZY_INIT_LOCK means that threads racing on the first call assign
     * the array just once, and later calls return without locking. Sharing is harmless because a
     * zero-length array has no slots to change.
     */
    public static TriggerCondition[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Second check under the lock: a thread that waited here may find the array already
          // assigned by the thread that held the lock, and must not replace it.
          if (_emptyArray == null) {
            _emptyArray = new TriggerCondition[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 total = 1;
    public int total;

    // optional int32 currentCount = 2;
    public int currentCount;

    // optional int32 triggerConditionType = 3;
    public int triggerConditionType;

    // optional int32 smallToTrigger = 4;
    public int smallToTrigger;

    /**
     * Runs clear() so that a new instance starts with every counter at 0 and cachedSize at -1, the
     * same state a parse starts from.
     */
    public TriggerCondition() {
      clear();
    }

    /**
     * Resets the fields in place and returns this for chaining. Setting cachedSize to -1 marks the
     * size cache stale, so the next getSerializedSize recomputes it. Before reusing an instance
     * for another mergeFrom, call clear(); otherwise fields missing from the new input keep their
     * old values.
     */
    public TriggerCondition clear() {
      total = 0;
      currentCount = 0;
      triggerConditionType = 0;
      smallToTrigger = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in ascending number order and skips zeros, so a counter deliberately set to 0
     * is indistinguishable from one never set. Example: total 5 alone encodes as the two bytes
     * 0x08 0x05, where tag 8 is field 1 shifted left by 3 with varint wire type 0.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.total != 0) {
        output.writeInt32(1, this.total);
      }
      if (this.currentCount != 0) {
        output.writeInt32(2, this.currentCount);
      }
      if (this.triggerConditionType != 0) {
        output.writeInt32(3, this.triggerConditionType);
      }
      if (this.smallToTrigger != 0) {
        output.writeInt32(4, this.smallToTrigger);
      }
      // MessageNano's own writeTo adds nothing, so the output consists of exactly the fields
      // written above.
      super.writeTo(output);
    }

    /**
     * Must count exactly the bytes writeTo emits, using the same non-zero tests, because this size
     * is cached and used as the length prefix when the message is nested. A non-negative int32
     * costs one tag byte plus 1 to 5 varint bytes. A negative one is sign-extended to 10 bytes, so
     * currentCount -1 adds 1 + 10 = 11.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.total != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.total);
      }
      if (this.currentCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.currentCount);
      }
      if (this.triggerConditionType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.triggerConditionType);
      }
      if (this.smallToTrigger != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.smallToTrigger);
      }
      return size;
    }

    /**
     * Reads tags until readTag returns 0 at the end of the input or at a pushed limit, assigning
     * each recognised field. When a tag repeats, the later value overwrites the earlier one, so
     * the last occurrence wins. Tags 8, 16, 24 and 32 are fields 1 to 4 with varint wire type.
     */
    @Override
    public TriggerCondition mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // The default branch is listed first, but Java matches case labels regardless of their
          // order, so only unmatched tags get here. That includes a known field number sent with a
          // different wire type. Such fields are skipped, not stored, so they are lost on
          // re-serialization. A false result means an end-group tag, which ends this message.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.total = input.readInt32();
            break;
          }
          case 16: {
            this.currentCount = input.readInt32();
            break;
          }
          case 24: {
            this.triggerConditionType = input.readInt32();
            break;
          }
          case 32: {
            this.smallToTrigger = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh instance and fills it from the whole array. Truncated or malformed bytes
     * raise InvalidProtocolBufferNanoException. An empty array yields an instance with every field
     * at its default.
     */
    public static TriggerCondition parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TriggerCondition(), data);
    }

    /**
     * Reads from the stream's current position until the stream reports tag 0 or hits an end-group
     * tag. Use it on a stream that holds only this message or is already limited to it.
     */
    public static TriggerCondition parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new TriggerCondition().mergeFrom(input);
    }
  }

  /**
   * Holds one prompt's texts and codes: four int32 fields, eight strings and two nested messages,
   * richText from ImMessageNotice and triggerCodition. It travels as the repeated element of
   * DianDianPromptEventGetResponse.
   */
  public static final class DianDianPromptEvent extends MessageNano {
    private static volatile DianDianPromptEvent[] _emptyArray;

    public static DianDianPromptEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianPromptEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 id = 1;
    public int id;

    // optional int32 promptManner = 2;
    public int promptManner;

    // optional int32 promptWindowType = 3;
    public int promptWindowType;

    // optional string title = 4;
    public String title;

    // optional string backgroundPicture = 5;
    public String backgroundPicture;

    // optional string guideText = 6;
    public String guideText;

    // optional string buttonText = 7;
    public String buttonText;

    // optional string cardPageIntroText = 8;
    public String cardPageIntroText;

    // optional RichTextNoticeMessage richText = 9;
    public ImMessageNotice.RichTextNoticeMessage richText;

    // optional int32 triggerAction = 10;
    public int triggerAction;

    // optional TriggerCondition triggerCodition = 11;
    public TriggerCondition triggerCodition;

    // optional string clickAction = 12;
    public String clickAction;

    // optional string cancelButtonText = 13;
    public String cancelButtonText;

    // optional string backgroundPictureText = 14;
    public String backgroundPictureText;

    public DianDianPromptEvent() {
      clear();
    }

    /**
     * Strings reset to "" and nested messages to null, and the serializers rely on that split.
     * They call equals on each string but null-test the message fields, so a string field must
     * hold a non-null value before writeTo or computeSerializedSize runs.
     */
    public DianDianPromptEvent clear() {
      id = 0;
      promptManner = 0;
      promptWindowType = 0;
      title = "";
      backgroundPicture = "";
      guideText = "";
      buttonText = "";
      cardPageIntroText = "";
      richText = null;
      triggerAction = 0;
      triggerCodition = null;
      clickAction = "";
      cancelButtonText = "";
      backgroundPictureText = "";
      cachedSize = -1;
      return this;
    }

    /**
     * A non-empty string is written as a tag, its UTF-8 byte length, then the bytes. Example:
     * title "Hi" becomes 0x22 0x02 'H' 'i', where tag 34 is field 4 shifted left by 3 with wire
     * type 2. Strings of several-byte characters count their UTF-8 bytes, not their chars.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.id != 0) {
        output.writeInt32(1, this.id);
      }
      if (this.promptManner != 0) {
        output.writeInt32(2, this.promptManner);
      }
      if (this.promptWindowType != 0) {
        output.writeInt32(3, this.promptWindowType);
      }
      if (!this.title.equals("")) {
        output.writeString(4, this.title);
      }
      if (!this.backgroundPicture.equals("")) {
        output.writeString(5, this.backgroundPicture);
      }
      if (!this.guideText.equals("")) {
        output.writeString(6, this.guideText);
      }
      if (!this.buttonText.equals("")) {
        output.writeString(7, this.buttonText);
      }
      if (!this.cardPageIntroText.equals("")) {
        output.writeString(8, this.cardPageIntroText);
      }
      // A non-null but all-default richText is still written, as tag 74 and length 0, and a reader
      // turns that into a non-null object. So null and empty stay distinguishable for the message
      // fields, unlike for the strings.
      if (this.richText != null) {
        output.writeMessage(9, this.richText);
      }
      if (this.triggerAction != 0) {
        output.writeInt32(10, this.triggerAction);
      }
      if (this.triggerCodition != null) {
        output.writeMessage(11, this.triggerCodition);
      }
      if (!this.clickAction.equals("")) {
        output.writeString(12, this.clickAction);
      }
      if (!this.cancelButtonText.equals("")) {
        output.writeString(13, this.cancelButtonText);
      }
      if (!this.backgroundPictureText.equals("")) {
        output.writeString(14, this.backgroundPictureText);
      }
      super.writeTo(output);
    }

    /**
     * computeMessageSize asks each child for its serialized size, which also refreshes the child's
     * cachedSize. writeMessage later uses that cached size as the length prefix, so this size pass
     * has to run before writeTo, as MessageNano.toByteArray does. Example: a triggerCodition
     * holding only total 5 costs 1 tag byte + 1 length byte + 2 body bytes = 4.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.id != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
      }
      if (this.promptManner != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.promptManner);
      }
      if (this.promptWindowType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.promptWindowType);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
      }
      if (!this.backgroundPicture.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.backgroundPicture);
      }
      if (!this.guideText.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.guideText);
      }
      if (!this.buttonText.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.buttonText);
      }
      if (!this.cardPageIntroText.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.cardPageIntroText);
      }
      if (this.richText != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.richText);
      }
      if (this.triggerAction != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.triggerAction);
      }
      if (this.triggerCodition != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.triggerCodition);
      }
      if (!this.clickAction.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.clickAction);
      }
      if (!this.cancelButtonText.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.cancelButtonText);
      }
      if (!this.backgroundPictureText.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.backgroundPictureText);
      }
      return size;
    }

    /**
     * String tags carry wire type 2: 34, 42, 50, 58 and 66 are fields 4 to 8, and 98, 106 and 114
     * are fields 12 to 14. Varint tags 8, 16, 24 and 80 carry the four int32 codes. All fields up
     * to 15 use one-byte tags.
     */
    @Override
    public DianDianPromptEvent mergeFrom(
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
            this.id = input.readInt32();
            break;
          }
          case 16: {
            this.promptManner = input.readInt32();
            break;
          }
          case 24: {
            this.promptWindowType = input.readInt32();
            break;
          }
          case 34: {
            this.title = input.readString();
            break;
          }
          case 42: {
            this.backgroundPicture = input.readString();
            break;
          }
          case 50: {
            this.guideText = input.readString();
            break;
          }
          case 58: {
            this.buttonText = input.readString();
            break;
          }
          case 66: {
            this.cardPageIntroText = input.readString();
            break;
          }
          case 74: {
            // Merges into an existing richText instead of replacing it. If field 9 appears twice,
            // or the object was set before parsing, the second occurrence overwrites only the
            // inner fields it carries, and the rest survive.
            if (this.richText == null) {
              this.richText = new ImMessageNotice.RichTextNoticeMessage();
            }
            input.readMessage(this.richText);
            break;
          }
          case 80: {
            this.triggerAction = input.readInt32();
            break;
          }
          case 90: {
            // Field 11 follows the same merge rule. A later occurrence updates the
            // TriggerCondition already built rather than starting a new one, so counters it omits
            // keep their earlier values.
            if (this.triggerCodition == null) {
              this.triggerCodition = new TriggerCondition();
            }
            input.readMessage(this.triggerCodition);
            break;
          }
          case 98: {
            this.clickAction = input.readString();
            break;
          }
          case 106: {
            this.cancelButtonText = input.readString();
            break;
          }
          case 114: {
            this.backgroundPictureText = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Byte-array entry point. An empty array gives id 0, empty strings and null richText and
     * triggerCodition.
     */
    public static DianDianPromptEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianPromptEvent(), data);
    }

    public static DianDianPromptEvent parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianPromptEvent().mergeFrom(input);
    }
  }

  /**
   * One profile card: a nested ImBasic.User, two int32 counts, a repeated picture list, two
   * strings, a bool and an int64. It appears singly in DianDianAlbumGetResponse and as a list in
   * DianDianUserRecoResponse.
   */
  public static final class DianDianAlbum extends MessageNano {
    private static volatile DianDianAlbum[] _emptyArray;

    public static DianDianAlbum[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianAlbum[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional User user = 1;
    public ImBasic.User user;

    // optional int32 likeCount = 2;
    public int likeCount;

    // optional int32 feedCount = 3;
    public int feedCount;

    // repeated string pictures = 4;
    public String[] pictures;

    // optional string extraInfo = 5;
    public String extraInfo;

    // optional bool isPhotoCoverReal = 6;
    public boolean isPhotoCoverReal;

    // optional int64 lastOfflineTime = 7;
    public long lastOfflineTime;

    // optional string location = 8;
    public String location;

    public DianDianAlbum() {
      clear();
    }

    /**
     * pictures resets to the shared WireFormatNano.EMPTY_STRING_ARRAY, not to null. mergeFrom
     * copies into a newly allocated array rather than writing into the existing one, so parsing
     * never touches that shared instance.
     */
    public DianDianAlbum clear() {
      user = null;
      likeCount = 0;
      feedCount = 0;
      pictures = WireFormatNano.EMPTY_STRING_ARRAY;
      extraInfo = "";
      isPhotoCoverReal = false;
      lastOfflineTime = 0L;
      location = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (this.likeCount != 0) {
        output.writeInt32(2, this.likeCount);
      }
      if (this.feedCount != 0) {
        output.writeInt32(3, this.feedCount);
      }
      // Each non-null element becomes its own field-4 record, because string lists are not packed.
      // Null slots are skipped, so {"a", null, "b"} parses back as {"a", "b"}. An empty-string
      // element is still written, unlike the single string fields, which drop "".
      if (this.pictures != null && this.pictures.length > 0) {
        for (int i = 0; i < this.pictures.length; i++) {
          String element = this.pictures[i];
          if (element != null) {
            output.writeString(4, element);
          }
        }
      }
      if (!this.extraInfo.equals("")) {
        output.writeString(5, this.extraInfo);
      }
      // Only true is written. false is the default and costs no bytes, so a reader cannot tell it
      // from an absent value.
      if (this.isPhotoCoverReal) {
        output.writeBool(6, this.isPhotoCoverReal);
      }
      // lastOfflineTime is a varint int64. A value of 1,000,000 needs 3 bytes plus the tag, a
      // negative value needs 10 bytes, and 0 is left out.
      if (this.lastOfflineTime != 0L) {
        output.writeInt64(7, this.lastOfflineTime);
      }
      if (!this.location.equals("")) {
        output.writeString(8, this.location);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      if (this.likeCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.likeCount);
      }
      if (this.feedCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.feedCount);
      }
      // Sums the element bodies without tags, then adds one byte per counted element, because tag
      // 34 fits in a single varint byte. Example: {"ab", null, "xyz"} gives dataSize (1+2)+(1+3) =
      // 7 and dataCount 2, so 9 bytes in all. That matches writeTo, which also skips the null.
      if (this.pictures != null && this.pictures.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.pictures.length; i++) {
          String element = this.pictures[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (!this.extraInfo.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.extraInfo);
      }
      if (this.isPhotoCoverReal) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.isPhotoCoverReal);
      }
      if (this.lastOfflineTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.lastOfflineTime);
      }
      if (!this.location.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.location);
      }
      return size;
    }

    @Override
    public DianDianAlbum mergeFrom(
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
          // The user sub-message is merged, not replaced: a second field-1 record updates the same
          // ImBasic.User instance.
          case 10: {
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
          case 16: {
            this.likeCount = input.readInt32();
            break;
          }
          case 24: {
            this.feedCount = input.readInt32();
            break;
          }
          case 34: {
            // getRepeatedFieldArrayLength looks ahead, counts this record plus every directly
            // following tag-34 record, then rewinds the input to where it was. The array therefore
            // grows once per run of consecutive pictures rather than once per element.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            // Existing elements are kept and the new run is appended. With 2 pictures already
            // present and a run of 3, newArray gets 5 slots: slots 0 and 1 are copied and slots 2,
            // 3 and 4 are read. A run broken by another field is handled as two runs, both
            // appended.
            int i = this.pictures == null ? 0 : this.pictures.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.pictures, 0, newArray, 0, i);
            }
            // Each pass reads one value, then consumes the next tag, which the look-ahead showed
            // is tag 34 again. For the run of 3 above, slots 2 and 3 are filled here.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            // The field is swapped in only after the whole run has been read, so an exception
            // mid-run leaves pictures as it was before this run.
            this.pictures = newArray;
            break;
          }
          case 42: {
            this.extraInfo = input.readString();
            break;
          }
          case 48: {
            this.isPhotoCoverReal = input.readBool();
            break;
          }
          case 56: {
            this.lastOfflineTime = input.readInt64();
            break;
          }
          case 66: {
            this.location = input.readString();
            break;
          }
        }
      }
    }

    public static DianDianAlbum parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianAlbum(), data);
    }

    public static DianDianAlbum parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianAlbum().mergeFrom(input);
    }
  }

  /**
   * Declares no fields. The inherited writeTo writes nothing and the inherited size is 0, so it
   * encodes as zero bytes. Parsing accepts any well-formed input and discards every field.
   */
  public static final class DianDianSumaryGetRequest extends MessageNano {
    private static volatile DianDianSumaryGetRequest[] _emptyArray;

    public static DianDianSumaryGetRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianSumaryGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public DianDianSumaryGetRequest() {
      clear();
    }

    /**
     * With no fields to reset, only the size cache is marked stale.
     */
    public DianDianSumaryGetRequest clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public DianDianSumaryGetRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Every non-zero tag falls to the default branch and is skipped. The loop ends on tag 0, or
      // on an end-group tag when parseUnknownField returns false.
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
     * An empty array parses to the same empty instance as any other well-formed input.
     */
    public static DianDianSumaryGetRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianSumaryGetRequest(), data);
    }

    public static DianDianSumaryGetRequest parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianSumaryGetRequest().mergeFrom(input);
    }
  }

  /**
   * Carries two strings, a list of ImBasic.User, two bools, a cover-image string and a list of
   * strings in coverImageList. Scalars follow the default-omission rule, and the lists follow the
   * append-on-parse rule.
   */
  public static final class DianDianSumaryGetResponse extends MessageNano {
    private static volatile DianDianSumaryGetResponse[] _emptyArray;

    public static DianDianSumaryGetResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianSumaryGetResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string title = 1;
    public String title;

    // optional string subtitle = 2;
    public String subtitle;

    // repeated User user = 3;
    public ImBasic.User[] user;

    // optional bool hasCoverImage = 4;
    public boolean hasCoverImage;

    // optional string coverImage = 5;
    public String coverImage;

    // optional bool displayEntrance = 6;
    public boolean displayEntrance;

    // repeated string coverImageList = 7;
    public String[] coverImageList;

    public DianDianSumaryGetResponse() {
      clear();
    }

    public DianDianSumaryGetResponse clear() {
      title = "";
      subtitle = "";
      // user resets to the shared ImBasic.User.emptyArray(). A parse builds a fresh array instead
      // of writing into that one.
      user = ImBasic.User.emptyArray();
      hasCoverImage = false;
      coverImage = "";
      displayEntrance = false;
      coverImageList = WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.title.equals("")) {
        output.writeString(1, this.title);
      }
      if (!this.subtitle.equals("")) {
        output.writeString(2, this.subtitle);
      }
      // Each non-null User becomes a separate field-3 record with its own length prefix. Null
      // slots are skipped, so the list arrives shorter on the reading side.
      if (this.user != null && this.user.length > 0) {
        for (int i = 0; i < this.user.length; i++) {
          ImBasic.User element = this.user[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      // hasCoverImage and coverImage are independent fields. Nothing here ties the flag to whether
      // the string is empty.
      if (this.hasCoverImage) {
        output.writeBool(4, this.hasCoverImage);
      }
      if (!this.coverImage.equals("")) {
        output.writeString(5, this.coverImage);
      }
      if (this.displayEntrance) {
        output.writeBool(6, this.displayEntrance);
      }
      if (this.coverImageList != null && this.coverImageList.length > 0) {
        for (int i = 0; i < this.coverImageList.length; i++) {
          String element = this.coverImageList[i];
          if (element != null) {
            output.writeString(7, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
      }
      if (!this.subtitle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
      }
      // Each User is sized with computeMessageSize, which already includes its own tag byte, so
      // unlike the string lists, no separate per-element tag count is added.
      if (this.user != null && this.user.length > 0) {
        for (int i = 0; i < this.user.length; i++) {
          ImBasic.User element = this.user[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (this.hasCoverImage) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.hasCoverImage);
      }
      if (!this.coverImage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.coverImage);
      }
      if (this.displayEntrance) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.displayEntrance);
      }
      // Tag 58 (field 7, wire type 2) fits in one byte, hence 1 * dataCount. Example: {"x", "yz"}
      // costs bodies (1+1)+(1+2) = 5 plus 2 tag bytes = 7.
      if (this.coverImageList != null && this.coverImageList.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.coverImageList.length; i++) {
          String element = this.coverImageList[i];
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
    public DianDianSumaryGetResponse mergeFrom(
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
            this.title = input.readString();
            break;
          }
          case 18: {
            this.subtitle = input.readString();
            break;
          }
          case 26: {
            // Uses the same grow-and-append scheme as the string lists, except that each new slot
            // gets a fresh ImBasic.User filled by readMessage. System.arraycopy copies the earlier
            // User references, so objects parsed before are shared with the new array, not
            // duplicated.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.user == null ? 0 : this.user.length;
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.user, 0, newArray, 0, i);
            }
            // readMessage reads the length prefix and limits the input to it, so each User's own
            // mergeFrom stops at that boundary before the next tag 26 is consumed here.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            this.user = newArray;
            break;
          }
          case 32: {
            this.hasCoverImage = input.readBool();
            break;
          }
          case 42: {
            this.coverImage = input.readString();
            break;
          }
          case 48: {
            this.displayEntrance = input.readBool();
            break;
          }
          case 58: {
            // The look-ahead counts consecutive tag-58 records. Example: one stored image and a
            // run of 2 give a 3-slot array, with slot 0 copied and slots 1 and 2 read.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
            int i = this.coverImageList == null ? 0 : this.coverImageList.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.coverImageList, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.coverImageList = newArray;
            break;
          }
        }
      }
    }

    public static DianDianSumaryGetResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianSumaryGetResponse(), data);
    }

    public static DianDianSumaryGetResponse parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianSumaryGetResponse().mergeFrom(input);
    }
  }

  /**
   * Empty message. Serializing it gives zero bytes and parsing keeps nothing, so every instance is
   * interchangeable with a new one.
   */
  public static final class EnterDianDianRequest extends MessageNano {
    private static volatile EnterDianDianRequest[] _emptyArray;

    public static EnterDianDianRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EnterDianDianRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public EnterDianDianRequest() {
      clear();
    }

    /**
     * Resets just cachedSize, the only state this message has.
     */
    public EnterDianDianRequest clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public EnterDianDianRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Same skip-everything loop as the other empty messages: tag 0 returns, and unknown tags are
      // skipped until the input ends.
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

    public static EnterDianDianRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EnterDianDianRequest(), data);
    }

    public static EnterDianDianRequest parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new EnterDianDianRequest().mergeFrom(input);
    }
  }

  /**
   * Another fieldless message. Its encoding is zero bytes, and any fields a sender adds are
   * dropped on parse.
   */
  public static final class EnterDianDianResponse extends MessageNano {
    private static volatile EnterDianDianResponse[] _emptyArray;

    public static EnterDianDianResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EnterDianDianResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public EnterDianDianResponse() {
      clear();
    }

    public EnterDianDianResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public EnterDianDianResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Returns on tag 0. A false from parseUnknownField, meaning an end-group tag, also returns
      // early.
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

    public static EnterDianDianResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EnterDianDianResponse(), data);
    }

    public static EnterDianDianResponse parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new EnterDianDianResponse().mergeFrom(input);
    }
  }

  /**
   * Five filter values: three int32 fields holding distance and age bounds, an int32 gender code
   * and a bool. It is nested in FilterSettingGetResponse and FilterSettingUpdateRequest.
   */
  public static final class FilterSettings extends MessageNano {
    private static volatile FilterSettings[] _emptyArray;

    public static FilterSettings[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FilterSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 maxDistance = 1;
    public int maxDistance;

    // optional int32 maxAge = 2;
    public int maxAge;

    // optional int32 minAge = 3;
    public int minAge;

    // optional int32 gender = 4;
    public int gender;

    // optional bool viewRealAvatarOnly = 5;
    public boolean viewRealAvatarOnly;

    public FilterSettings() {
      clear();
    }

    /**
     * Puts every bound at 0 and the bool at false, the values a reader would assume for any field
     * left out.
     */
    public FilterSettings clear() {
      maxDistance = 0;
      maxAge = 0;
      minAge = 0;
      gender = 0;
      viewRealAvatarOnly = false;
      cachedSize = -1;
      return this;
    }

    /**
     * A maxDistance or minAge of 0 is not sent, and the reader gets 0 anyway, so 0 cannot carry a
     * meaning distinct from "unset". No ordering between minAge and maxAge is enforced here.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.maxDistance != 0) {
        output.writeInt32(1, this.maxDistance);
      }
      if (this.maxAge != 0) {
        output.writeInt32(2, this.maxAge);
      }
      if (this.minAge != 0) {
        output.writeInt32(3, this.minAge);
      }
      if (this.gender != 0) {
        output.writeInt32(4, this.gender);
      }
      if (this.viewRealAvatarOnly) {
        output.writeBool(5, this.viewRealAvatarOnly);
      }
      super.writeTo(output);
    }

    /**
     * Example: maxDistance 300 needs a 2-byte varint because 300 is at least 128, so 3 bytes with
     * its tag; maxAge 30 needs 2; viewRealAvatarOnly true needs 2. That gives a 7-byte message.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.maxDistance != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.maxDistance);
      }
      if (this.maxAge != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.maxAge);
      }
      if (this.minAge != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.minAge);
      }
      if (this.gender != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.gender);
      }
      if (this.viewRealAvatarOnly) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.viewRealAvatarOnly);
      }
      return size;
    }

    @Override
    public FilterSettings mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 as varints. readBool treats any non-zero
      // varint as true.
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
            this.maxDistance = input.readInt32();
            break;
          }
          case 16: {
            this.maxAge = input.readInt32();
            break;
          }
          case 24: {
            this.minAge = input.readInt32();
            break;
          }
          case 32: {
            this.gender = input.readInt32();
            break;
          }
          case 40: {
            this.viewRealAvatarOnly = input.readBool();
            break;
          }
        }
      }
    }

    public static FilterSettings parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FilterSettings(), data);
    }

    public static FilterSettings parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new FilterSettings().mergeFrom(input);
    }
  }

  /**
   * Fieldless request whose encoding is empty, so sending it carries no parameters.
   */
  public static final class DianDianAlbumGetRequest extends MessageNano {
    private static volatile DianDianAlbumGetRequest[] _emptyArray;

    public static DianDianAlbumGetRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianAlbumGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public DianDianAlbumGetRequest() {
      clear();
    }

    /**
     * Only the cached size is reset, because there are no fields.
     */
    public DianDianAlbumGetRequest clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public DianDianAlbumGetRequest mergeFrom(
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
        }
      }
    }

    public static DianDianAlbumGetRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianAlbumGetRequest(), data);
    }

    public static DianDianAlbumGetRequest parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianAlbumGetRequest().mergeFrom(input);
    }
  }

  /**
   * Wraps one optional DianDianAlbum in field 1. A null album makes the whole response zero bytes.
   */
  public static final class DianDianAlbumGetResponse extends MessageNano {
    private static volatile DianDianAlbumGetResponse[] _emptyArray;

    public static DianDianAlbumGetResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianAlbumGetResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional DianDianAlbum album = 1;
    public DianDianAlbum album;

    public DianDianAlbumGetResponse() {
      clear();
    }

    public DianDianAlbumGetResponse clear() {
      album = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // A non-null album is written even when all its fields are defaults, as tag 10 and length 0.
      // The reader then gets a non-null album back, so null still signals that no album was sent.
      if (this.album != null) {
        output.writeMessage(1, this.album);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: an album holding only likeCount 3 is 2 bytes, so this response is 1 + 1 + 2 = 4
      // bytes.
      int size = super.computeSerializedSize();
      if (this.album != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.album);
      }
      return size;
    }

    @Override
    public DianDianAlbumGetResponse mergeFrom(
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
            // A second field-1 record merges into the album already parsed. Lists inside it, such
            // as pictures, grow by appending.
            if (this.album == null) {
              this.album = new DianDianAlbum();
            }
            input.readMessage(this.album);
            break;
          }
        }
      }
    }

    public static DianDianAlbumGetResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianAlbumGetResponse(), data);
    }

    public static DianDianAlbumGetResponse parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianAlbumGetResponse().mergeFrom(input);
    }
  }

  /**
   * Empty request: zero bytes out, and anything read in is skipped.
   */
  public static final class FilterSettingGetRequest extends MessageNano {
    private static volatile FilterSettingGetRequest[] _emptyArray;

    public static FilterSettingGetRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FilterSettingGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public FilterSettingGetRequest() {
      clear();
    }

    public FilterSettingGetRequest clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public FilterSettingGetRequest mergeFrom(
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
        }
      }
    }

    public static FilterSettingGetRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FilterSettingGetRequest(), data);
    }

    public static FilterSettingGetRequest parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new FilterSettingGetRequest().mergeFrom(input);
    }
  }

  /**
   * Carries the stored FilterSettings plus three int32 fields and three bools in fields 2 to 7.
   * Every scalar is omitted when it holds its default.
   */
  public static final class FilterSettingGetResponse extends MessageNano {
    private static volatile FilterSettingGetResponse[] _emptyArray;

    public static FilterSettingGetResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FilterSettingGetResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional FilterSettings filterSetting = 1;
    public FilterSettings filterSetting;

    // optional bool displayDistanceSetting = 2;
    public boolean displayDistanceSetting;

    // optional int32 allowDistance = 3;
    public int allowDistance;

    // optional int32 allowMaxAge = 4;
    public int allowMaxAge;

    // optional int32 allowMinAge = 5;
    public int allowMinAge;

    // optional bool hasUpperLimit = 6;
    public boolean hasUpperLimit;

    // optional bool isPhotoCoverReal = 7;
    public boolean isPhotoCoverReal;

    public FilterSettingGetResponse() {
      clear();
    }

    /**
     * filterSetting resets to null rather than to an empty FilterSettings, so after clear() it is
     * not written at all.
     */
    public FilterSettingGetResponse clear() {
      filterSetting = null;
      displayDistanceSetting = false;
      allowDistance = 0;
      allowMaxAge = 0;
      allowMinAge = 0;
      hasUpperLimit = false;
      isPhotoCoverReal = false;
      cachedSize = -1;
      return this;
    }

    /**
     * The nested filterSetting is written first, as field 1 with its length prefix, and the
     * scalars follow in field order.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.filterSetting != null) {
        output.writeMessage(1, this.filterSetting);
      }
      if (this.displayDistanceSetting) {
        output.writeBool(2, this.displayDistanceSetting);
      }
      if (this.allowDistance != 0) {
        output.writeInt32(3, this.allowDistance);
      }
      if (this.allowMaxAge != 0) {
        output.writeInt32(4, this.allowMaxAge);
      }
      if (this.allowMinAge != 0) {
        output.writeInt32(5, this.allowMinAge);
      }
      if (this.hasUpperLimit) {
        output.writeBool(6, this.hasUpperLimit);
      }
      if (this.isPhotoCoverReal) {
        output.writeBool(7, this.isPhotoCoverReal);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The child's size is computed here, which also primes its cachedSize for the length prefix
      // writeTo emits.
      int size = super.computeSerializedSize();
      if (this.filterSetting != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.filterSetting);
      }
      if (this.displayDistanceSetting) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.displayDistanceSetting);
      }
      if (this.allowDistance != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.allowDistance);
      }
      if (this.allowMaxAge != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.allowMaxAge);
      }
      if (this.allowMinAge != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.allowMinAge);
      }
      if (this.hasUpperLimit) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.hasUpperLimit);
      }
      if (this.isPhotoCoverReal) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, this.isPhotoCoverReal);
      }
      return size;
    }

    @Override
    public FilterSettingGetResponse mergeFrom(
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
          // Merges into any existing filterSetting, so fields absent from the incoming record keep
          // earlier values.
          case 10: {
            if (this.filterSetting == null) {
              this.filterSetting = new FilterSettings();
            }
            input.readMessage(this.filterSetting);
            break;
          }
          case 16: {
            this.displayDistanceSetting = input.readBool();
            break;
          }
          case 24: {
            this.allowDistance = input.readInt32();
            break;
          }
          case 32: {
            this.allowMaxAge = input.readInt32();
            break;
          }
          case 40: {
            this.allowMinAge = input.readInt32();
            break;
          }
          case 48: {
            this.hasUpperLimit = input.readBool();
            break;
          }
          case 56: {
            this.isPhotoCoverReal = input.readBool();
            break;
          }
        }
      }
    }

    public static FilterSettingGetResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FilterSettingGetResponse(), data);
    }

    public static FilterSettingGetResponse parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new FilterSettingGetResponse().mergeFrom(input);
    }
  }

  /**
   * Sends one FilterSettings in field 1. With settings null it encodes to zero bytes, the same
   * bytes as the empty FilterSettingUpdateResponse.
   */
  public static final class FilterSettingUpdateRequest extends MessageNano {
    private static volatile FilterSettingUpdateRequest[] _emptyArray;

    public static FilterSettingUpdateRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FilterSettingUpdateRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional FilterSettings settings = 1;
    public FilterSettings settings;

    public FilterSettingUpdateRequest() {
      clear();
    }

    /**
     * Clearing drops the reference to settings without clearing the FilterSettings object itself,
     * which stays usable by anyone else holding it.
     */
    public FilterSettingUpdateRequest clear() {
      settings = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.settings != null) {
        output.writeMessage(1, this.settings);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.settings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.settings);
      }
      return size;
    }

    @Override
    public FilterSettingUpdateRequest mergeFrom(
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
          // Tag 10 is field 1 with wire type 2. readMessage bounds the nested parse by the length
          // prefix.
          case 10: {
            if (this.settings == null) {
              this.settings = new FilterSettings();
            }
            input.readMessage(this.settings);
            break;
          }
        }
      }
    }

    public static FilterSettingUpdateRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FilterSettingUpdateRequest(), data);
    }

    public static FilterSettingUpdateRequest parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new FilterSettingUpdateRequest().mergeFrom(input);
    }
  }

  /**
   * Fieldless reply; any payload a sender adds is skipped on parse.
   */
  public static final class FilterSettingUpdateResponse extends MessageNano {
    private static volatile FilterSettingUpdateResponse[] _emptyArray;

    public static FilterSettingUpdateResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FilterSettingUpdateResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FilterSettingUpdateResponse() {
      clear();
    }

    public FilterSettingUpdateResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public FilterSettingUpdateResponse mergeFrom(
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
        }
      }
    }

    public static FilterSettingUpdateResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FilterSettingUpdateResponse(), data);
    }

    public static FilterSettingUpdateResponse parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new FilterSettingUpdateResponse().mergeFrom(input);
    }
  }

  /**
   * Sends only a list of picture strings, here as field 1 rather than field 4 as in DianDianAlbum.
   */
  public static final class DianDianAlbumUpdateRequest extends MessageNano {
    private static volatile DianDianAlbumUpdateRequest[] _emptyArray;

    public static DianDianAlbumUpdateRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianAlbumUpdateRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated string pictures = 1;
    public String[] pictures;

    public DianDianAlbumUpdateRequest() {
      clear();
    }

    public DianDianAlbumUpdateRequest clear() {
      pictures = WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    /**
     * Each non-null string becomes its own tag-10 record. An empty list, or one holding only
     * nulls, produces zero bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.pictures != null && this.pictures.length > 0) {
        for (int i = 0; i < this.pictures.length; i++) {
          String element = this.pictures[i];
          if (element != null) {
            output.writeString(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Example: {"p1", "p22"} costs bodies (1+2)+(1+3) = 7 plus one tag byte each, 9 bytes in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.pictures != null && this.pictures.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.pictures.length; i++) {
          String element = this.pictures[i];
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
    public DianDianAlbumUpdateRequest mergeFrom(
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
            // The look-ahead counts consecutive tag-10 records, not tag 34 as in DianDianAlbum,
            // and the run is appended to any pictures already present.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.pictures == null ? 0 : this.pictures.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.pictures, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.pictures = newArray;
            break;
          }
        }
      }
    }

    public static DianDianAlbumUpdateRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianAlbumUpdateRequest(), data);
    }

    public static DianDianAlbumUpdateRequest parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianAlbumUpdateRequest().mergeFrom(input);
    }
  }

  /**
   * Empty reply message whose encoding is zero bytes.
   */
  public static final class DianDianAlbumUpdateResponse extends MessageNano {
    private static volatile DianDianAlbumUpdateResponse[] _emptyArray;

    public static DianDianAlbumUpdateResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianAlbumUpdateResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public DianDianAlbumUpdateResponse() {
      clear();
    }

    /**
     * The reset touches only cachedSize.
     */
    public DianDianAlbumUpdateResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public DianDianAlbumUpdateResponse mergeFrom(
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
        }
      }
    }

    public static DianDianAlbumUpdateResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianAlbumUpdateResponse(), data);
    }

    public static DianDianAlbumUpdateResponse parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianAlbumUpdateResponse().mergeFrom(input);
    }
  }

  /**
   * Pairs a target ImBasic.User with an int32 action code. DianDianActionFeedBackRequest sends
   * these as a list.
   */
  public static final class DianDianActionFeedBack extends MessageNano {
    private static volatile DianDianActionFeedBack[] _emptyArray;

    public static DianDianActionFeedBack[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianActionFeedBack[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional User target = 1;
    public ImBasic.User target;

    // optional int32 action = 2;
    public int action;

    public DianDianActionFeedBack() {
      clear();
    }

    public DianDianActionFeedBack clear() {
      target = null;
      action = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * An action of 0 is not written. A record holding just a target therefore reads back with
     * action 0.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.target != null) {
        output.writeMessage(1, this.target);
      }
      if (this.action != 0) {
        output.writeInt32(2, this.action);
      }
      super.writeTo(output);
    }

    /**
     * Example: a target whose encoding is 10 bytes plus action 2 gives (1 + 1 + 10) + 2 = 14
     * bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.target != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
      }
      if (this.action != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.action);
      }
      return size;
    }

    @Override
    public DianDianActionFeedBack mergeFrom(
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
            if (this.target == null) {
              this.target = new ImBasic.User();
            }
            input.readMessage(this.target);
            break;
          }
          case 16: {
            this.action = input.readInt32();
            break;
          }
        }
      }
    }

    public static DianDianActionFeedBack parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianActionFeedBack(), data);
    }

    public static DianDianActionFeedBack parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianActionFeedBack().mergeFrom(input);
    }
  }

  /**
   * Batches feedback records as repeated field 1, one length-prefixed record per element.
   */
  public static final class DianDianActionFeedBackRequest extends MessageNano {
    private static volatile DianDianActionFeedBackRequest[] _emptyArray;

    public static DianDianActionFeedBackRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianActionFeedBackRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated DianDianActionFeedBack feedbacks = 1;
    public DianDianActionFeedBack[] feedbacks;

    public DianDianActionFeedBackRequest() {
      clear();
    }

    /**
     * feedbacks resets to the shared DianDianActionFeedBack.emptyArray(), which parsing replaces
     * rather than fills.
     */
    public DianDianActionFeedBackRequest clear() {
      feedbacks = DianDianActionFeedBack.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Elements are written in array order and null slots are skipped. The receiver sees the same
      // order minus any nulls.
      if (this.feedbacks != null && this.feedbacks.length > 0) {
        for (int i = 0; i < this.feedbacks.length; i++) {
          DianDianActionFeedBack element = this.feedbacks[i];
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
      if (this.feedbacks != null && this.feedbacks.length > 0) {
        for (int i = 0; i < this.feedbacks.length; i++) {
          DianDianActionFeedBack element = this.feedbacks[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public DianDianActionFeedBackRequest mergeFrom(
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
            // Counts the run of consecutive tag-10 records. Example: an empty list and a run of 3
            // feedbacks give a 3-slot array. With i starting at 0 nothing is copied, the loop
            // fills slots 0 and 1, and the last read fills slot 2.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.feedbacks == null ? 0 : this.feedbacks.length;
            DianDianActionFeedBack[] newArray = new DianDianActionFeedBack[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.feedbacks, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new DianDianActionFeedBack();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new DianDianActionFeedBack();
            input.readMessage(newArray[i]);
            this.feedbacks = newArray;
            break;
          }
        }
      }
    }

    public static DianDianActionFeedBackRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianActionFeedBackRequest(), data);
    }

    public static DianDianActionFeedBackRequest parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianActionFeedBackRequest().mergeFrom(input);
    }
  }

  /**
   * Two int32 counts in fields 1 and 2, each omitted when 0.
   */
  public static final class DianDianActionFeedBackResponse extends MessageNano {
    private static volatile DianDianActionFeedBackResponse[] _emptyArray;

    public static DianDianActionFeedBackResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianActionFeedBackResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 likeCount = 1;
    public int likeCount;

    // optional int32 slideCount = 2;
    public int slideCount;

    public DianDianActionFeedBackResponse() {
      clear();
    }

    public DianDianActionFeedBackResponse clear() {
      likeCount = 0;
      slideCount = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.likeCount != 0) {
        output.writeInt32(1, this.likeCount);
      }
      if (this.slideCount != 0) {
        output.writeInt32(2, this.slideCount);
      }
      super.writeTo(output);
    }

    /**
     * Example: likeCount 1 and slideCount 200 cost 2 + 3 = 5 bytes, since 200 needs a two-byte
     * varint.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.likeCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.likeCount);
      }
      if (this.slideCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.slideCount);
      }
      return size;
    }

    @Override
    public DianDianActionFeedBackResponse mergeFrom(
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
            this.likeCount = input.readInt32();
            break;
          }
          case 16: {
            this.slideCount = input.readInt32();
            break;
          }
        }
      }
    }

    public static DianDianActionFeedBackResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianActionFeedBackResponse(), data);
    }

    public static DianDianActionFeedBackResponse parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianActionFeedBackResponse().mergeFrom(input);
    }
  }

  /**
   * Asks with an optional ImGameBasic.GeoLocation and an int32 count.
   */
  public static final class DianDianUserRecoRequest extends MessageNano {
    private static volatile DianDianUserRecoRequest[] _emptyArray;

    public static DianDianUserRecoRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianUserRecoRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional GeoLocation location = 1;
    public ImGameBasic.GeoLocation location;

    // optional int32 count = 2;
    public int count;

    public DianDianUserRecoRequest() {
      clear();
    }

    public DianDianUserRecoRequest clear() {
      location = null;
      count = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // A null location writes nothing, so the reader's location is null, while a set location
      // with default contents arrives as a non-null object.
      if (this.location != null) {
        output.writeMessage(1, this.location);
      }
      // A count of 0 is left out, so a request for zero cannot be told apart from one that never
      // set count.
      if (this.count != 0) {
        output.writeInt32(2, this.count);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.location != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.location);
      }
      if (this.count != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
      }
      return size;
    }

    @Override
    public DianDianUserRecoRequest mergeFrom(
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
            if (this.location == null) {
              // A repeated location record merges into the GeoLocation created for the first one.
              this.location = new ImGameBasic.GeoLocation();
            }
            input.readMessage(this.location);
            break;
          }
          case 16: {
            this.count = input.readInt32();
            break;
          }
        }
      }
    }

    public static DianDianUserRecoRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianUserRecoRequest(), data);
    }

    public static DianDianUserRecoRequest parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianUserRecoRequest().mergeFrom(input);
    }
  }

  /**
   * An int32 resultStatus plus a list of DianDianAlbum cards in field 2.
   */
  public static final class DianDianUserRecoResponse extends MessageNano {
    private static volatile DianDianUserRecoResponse[] _emptyArray;

    public static DianDianUserRecoResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianUserRecoResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 resultStatus = 1;
    public int resultStatus;

    // repeated DianDianAlbum album = 2;
    public DianDianAlbum[] album;

    public DianDianUserRecoResponse() {
      clear();
    }

    /**
     * album resets to the shared DianDianAlbum.emptyArray(), so a response with no cards has a
     * zero-length array, not null.
     */
    public DianDianUserRecoResponse clear() {
      resultStatus = 0;
      album = DianDianAlbum.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.resultStatus != 0) {
        output.writeInt32(1, this.resultStatus);
      }
      if (this.album != null && this.album.length > 0) {
        for (int i = 0; i < this.album.length; i++) {
          DianDianAlbum element = this.album[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.resultStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultStatus);
      }
      // Each album is sized by computeMessageSize, which includes its tag byte and length prefix.
      // Example: two albums of 5 and 130 bytes cost (1+1+5) + (1+2+130) = 140, because 130 needs a
      // two-byte length.
      if (this.album != null && this.album.length > 0) {
        for (int i = 0; i < this.album.length; i++) {
          DianDianAlbum element = this.album[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public DianDianUserRecoResponse mergeFrom(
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
            this.resultStatus = input.readInt32();
            break;
          }
          case 18: {
            // Counts consecutive tag-18 records. readMessage limits each DianDianAlbum parse to
            // its length prefix, so nested fields such as pictures cannot spill into the next
            // card.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.album == null ? 0 : this.album.length;
            DianDianAlbum[] newArray = new DianDianAlbum[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.album, 0, newArray, 0, i);
            }
            // Every slot gets a new DianDianAlbum before readMessage fills it. Cards appended by a
            // later run are therefore separate objects from those of earlier runs.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new DianDianAlbum();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new DianDianAlbum();
            input.readMessage(newArray[i]);
            this.album = newArray;
            break;
          }
        }
      }
    }

    public static DianDianUserRecoResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianUserRecoResponse(), data);
    }

    public static DianDianUserRecoResponse parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianUserRecoResponse().mergeFrom(input);
    }
  }

  /**
   * Request with no fields, encoded as zero bytes.
   */
  public static final class DianDianPromptEventGetRequest extends MessageNano {
    private static volatile DianDianPromptEventGetRequest[] _emptyArray;

    public static DianDianPromptEventGetRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianPromptEventGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public DianDianPromptEventGetRequest() {
      clear();
    }

    /**
     * The reset covers only the size cache.
     */
    public DianDianPromptEventGetRequest clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public DianDianPromptEventGetRequest mergeFrom(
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
        }
      }
    }

    public static DianDianPromptEventGetRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianPromptEventGetRequest(), data);
    }

    public static DianDianPromptEventGetRequest parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianPromptEventGetRequest().mergeFrom(input);
    }
  }

  /**
   * Returns a list of DianDianPromptEvent records as repeated field 1.
   */
  public static final class DianDianPromptEventGetResponse extends MessageNano {
    private static volatile DianDianPromptEventGetResponse[] _emptyArray;

    public static DianDianPromptEventGetResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianPromptEventGetResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated DianDianPromptEvent promptEvent = 1;
    public DianDianPromptEvent[] promptEvent;

    public DianDianPromptEventGetResponse() {
      clear();
    }

    public DianDianPromptEventGetResponse clear() {
      promptEvent = DianDianPromptEvent.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Each non-null event is written with its own length prefix. An event's nested richText and
      // triggerCodition sit inside that prefix.
      if (this.promptEvent != null && this.promptEvent.length > 0) {
        for (int i = 0; i < this.promptEvent.length; i++) {
          DianDianPromptEvent element = this.promptEvent[i];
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
      // Each event's size comes from its own computeSerializedSize, which in turn sizes its
      // richText and triggerCodition, so the whole tree is sized before writing.
      if (this.promptEvent != null && this.promptEvent.length > 0) {
        for (int i = 0; i < this.promptEvent.length; i++) {
          DianDianPromptEvent element = this.promptEvent[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public DianDianPromptEventGetResponse mergeFrom(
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
            // Uses the same run counting and append as the other message lists. Each new
            // DianDianPromptEvent starts cleared, so its strings are "" rather than null before
            // readMessage fills them.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.promptEvent == null ? 0 : this.promptEvent.length;
            DianDianPromptEvent[] newArray = new DianDianPromptEvent[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.promptEvent, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new DianDianPromptEvent();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new DianDianPromptEvent();
            input.readMessage(newArray[i]);
            this.promptEvent = newArray;
            break;
          }
        }
      }
    }

    public static DianDianPromptEventGetResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianPromptEventGetResponse(), data);
    }

    public static DianDianPromptEventGetResponse parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianPromptEventGetResponse().mergeFrom(input);
    }
  }

  /**
   * Carries a target ImBasic.User and two avatar strings in fields 2 and 3.
   */
  public static final class DianDianAlbumFeedBackPush extends MessageNano {
    private static volatile DianDianAlbumFeedBackPush[] _emptyArray;

    public static DianDianAlbumFeedBackPush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianAlbumFeedBackPush[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional User target = 1;
    public ImBasic.User target;

    // optional string targetAvatar = 2;
    public String targetAvatar;

    // optional string myAvatar = 3;
    public String myAvatar;

    public DianDianAlbumFeedBackPush() {
      clear();
    }

    /**
     * Both strings reset to "", so an instance is ready to serialize right after clear().
     */
    public DianDianAlbumFeedBackPush clear() {
      target = null;
      targetAvatar = "";
      myAvatar = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // target is written only when non-null, and each string only when it is non-empty.
      if (this.target != null) {
        output.writeMessage(1, this.target);
      }
      if (!this.targetAvatar.equals("")) {
        output.writeString(2, this.targetAvatar);
      }
      if (!this.myAvatar.equals("")) {
        output.writeString(3, this.myAvatar);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.target != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
      }
      if (!this.targetAvatar.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.targetAvatar);
      }
      if (!this.myAvatar.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.myAvatar);
      }
      return size;
    }

    @Override
    public DianDianAlbumFeedBackPush mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Tags 10, 18 and 26 are fields 1 to 3, all wire type 2. The first is merged as a message,
      // and the others are read as strings that overwrite on repeat.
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
          case 18: {
            this.targetAvatar = input.readString();
            break;
          }
          case 26: {
            this.myAvatar = input.readString();
            break;
          }
        }
      }
    }

    public static DianDianAlbumFeedBackPush parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianAlbumFeedBackPush(), data);
    }

    public static DianDianAlbumFeedBackPush parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianAlbumFeedBackPush().mergeFrom(input);
    }
  }

  /**
   * Holds an ImBasic.User plus three strings: title, content and userCoverImg in fields 2 to 4.
   */
  public static final class DianDianMatchSuccPush extends MessageNano {
    private static volatile DianDianMatchSuccPush[] _emptyArray;

    public static DianDianMatchSuccPush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianMatchSuccPush[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional User user = 1;
    public ImBasic.User user;

    // optional string title = 2;
    public String title;

    // optional string content = 3;
    public String content;

    // optional string userCoverImg = 4;
    public String userCoverImg;

    public DianDianMatchSuccPush() {
      clear();
    }

    public DianDianMatchSuccPush clear() {
      user = null;
      title = "";
      content = "";
      userCoverImg = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // The user is emitted first as a length-prefixed message, then each non-empty string in
      // field order.
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (!this.title.equals("")) {
        output.writeString(2, this.title);
      }
      if (!this.content.equals("")) {
        output.writeString(3, this.content);
      }
      if (!this.userCoverImg.equals("")) {
        output.writeString(4, this.userCoverImg);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: title "OK" and content "" with no user cost 1 + 1 + 2 = 4 bytes, because the
      // empty content is not counted.
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
      }
      if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
      }
      if (!this.userCoverImg.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.userCoverImg);
      }
      return size;
    }

    @Override
    public DianDianMatchSuccPush mergeFrom(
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
          // A second field-1 record updates the same user object rather than replacing it.
          case 10: {
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
          case 18: {
            this.title = input.readString();
            break;
          }
          case 26: {
            this.content = input.readString();
            break;
          }
          case 34: {
            this.userCoverImg = input.readString();
            break;
          }
        }
      }
    }

    public static DianDianMatchSuccPush parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianMatchSuccPush(), data);
    }

    public static DianDianMatchSuccPush parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianMatchSuccPush().mergeFrom(input);
    }
  }

  /**
   * A single bool in field 1. When isTrue is false the push encodes as zero bytes, the same bytes
   * as an empty message, and a receiver reads false for both.
   */
  public static final class DianDianRealAvatarPush extends MessageNano {
    private static volatile DianDianRealAvatarPush[] _emptyArray;

    public static DianDianRealAvatarPush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianRealAvatarPush[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional bool isTrue = 1;
    public boolean isTrue;

    public DianDianRealAvatarPush() {
      clear();
    }

    public DianDianRealAvatarPush clear() {
      isTrue = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // true costs 2 bytes, tag 8 then 0x01.
      if (this.isTrue) {
        output.writeBool(1, this.isTrue);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.isTrue) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.isTrue);
      }
      return size;
    }

    @Override
    public DianDianRealAvatarPush mergeFrom(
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
            // Any non-zero varint reads as true. If the field repeats, the last value wins.
            this.isTrue = input.readBool();
            break;
          }
        }
      }
    }

    public static DianDianRealAvatarPush parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianRealAvatarPush(), data);
    }

    public static DianDianRealAvatarPush parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianRealAvatarPush().mergeFrom(input);
    }
  }

  /**
   * Fieldless push: it encodes as zero bytes, and parsing skips whatever fields arrive.
   */
  public static final class DianDianRefreshPromptEventPush extends MessageNano {
    private static volatile DianDianRefreshPromptEventPush[] _emptyArray;

    public static DianDianRefreshPromptEventPush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DianDianRefreshPromptEventPush[0];
          }
        }
      }
      return _emptyArray;
    }

    public DianDianRefreshPromptEventPush() {
      clear();
    }

    /**
     * Only cachedSize is reset, since there is nothing else to clear.
     */
    public DianDianRefreshPromptEventPush clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public DianDianRefreshPromptEventPush mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Loops until tag 0, skipping each field, and returns early if an end-group tag stops
      // parseUnknownField.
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

    public static DianDianRefreshPromptEventPush parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DianDianRefreshPromptEventPush(), data);
    }

    public static DianDianRefreshPromptEventPush parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DianDianRefreshPromptEventPush().mergeFrom(input);
    }
  }
}
