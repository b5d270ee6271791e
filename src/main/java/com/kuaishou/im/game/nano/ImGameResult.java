/*
 * Holds the nano protobuf message classes and int constants grouped under ImGameResult. Each class
 * keeps its data in public fields and resets them to protobuf defaults in clear(). writeTo emits
 * only the non-default fields, computeSerializedSize totals the same bytes, and mergeFrom reads
 * tagged fields back until the input ends. GameResultResponse embeds arrays of ResultState and
 * ResultTip, and GreetingListResponse embeds ResultGreetingRecord, so nested sizes and parses run
 * through the child classes. The only shared state is each class's lazily built empty array,
 * guarded by one library-wide lock.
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
 * Acts only as a namespace: every nested class and constant is a static member, so callers refer
 * to them as ImGameResult.GameResultRequest and so on.
 */
public interface ImGameResult {

  /**
   * Carries two strings, gameId as field 1 and roomId as field 2; the empty string is their
   * default and is never put on the wire.
   */
  public static final class GameResultRequest extends
      MessageNano {

    /**
     * Shared zero-length array, created once; volatile so a thread that sees it non-null in
     * emptyArray() also sees a fully built array.
     */
    private static volatile GameResultRequest[] _emptyArray;
    /**
     * Uses double-checked locking: the unlocked null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing threads from each assigning their own array.
     * The lock object is shared by every message class.
     */
    public static GameResultRequest[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameResultRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public String gameId;
    public String roomId;

    /**
     * Starts from the defaults set in clear(), so no string field is null after construction.
     */
    public GameResultRequest() {
      clear();
    }

    /**
     * Resets both strings to empty and sets cachedSize to -1 so that a size cached before the
     * reset is recomputed rather than reused; returns this for chaining.
     */
    public GameResultRequest clear() {
      gameId = "";
      roomId = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes only fields that differ from their default, in field-number order. The string fields
     * must be non-null, since equals("") is called on them.
     */
    @Override
    public void writeTo(
        CodedOutputByteBufferNano output) throws IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        output.writeString(2, this.roomId);
      }
      super.writeTo(output);
    }

    /**
     * Must apply the same skip tests as writeTo, because MessageNano uses this total as the length
     * prefix when the message is embedded in another; a mismatch would break the framing for the
     * reader.
     */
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

    /**
     * Reads tags until the input ends. A tag is the field number shifted left three bits, OR'd
     * with the wire type, so 10 is field 1 and 18 is field 2, both length-delimited (type 2).
     * Fields already set are overwritten, not cleared first.
     */
    @Override
    public GameResultRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the input or its current limit, which ends the merge.
          case 0:
            return this;
          default: {
            // Tags not listed are skipped, so data with extra fields still parses; if the skip
            // reports that parsing must stop, such as at an end-group tag, the message is returned
            // as read so far.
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

    /**
     * Parses a whole byte array into a fresh instance; malformed input raises
     * InvalidProtocolBufferNanoException instead of returning an object.
     */
    public static GameResultRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GameResultRequest(), data);
    }

    /**
     * Reads from the stream's current position until readTag returns 0, so for one embedded
     * message the stream must already be limited to that message's bytes.
     */
    public static GameResultRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new GameResultRequest().mergeFrom(input);
    }
  }

  /**
   * 游戏结果
   */
  public static final class GameResultResponse extends
      MessageNano {

    /**
     * Lazily filled by emptyArray() with the same double-checked locking as GameResultRequest.
     */
    private static volatile GameResultResponse[] _emptyArray;
    /**
     * Field 19, a bool. It is sized first in computeSerializedSize and checked before the switch
     * in mergeFrom, but writeTo emits it last.
     */
    public boolean playbackAnimation;
    public static GameResultResponse[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameResultResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public String gameId;
    public String roomId;
    /**
     * Field 3 as int32; zero is its default and is left off the wire.
     */
    public int result;
    /**
     * Field 4, a nested message where null means absent. mergeFrom reuses an existing object, so a
     * second occurrence of the field merges into it instead of replacing it.
     */
    public ImGameBasic.Team victory;
    /**
     * Fields 5, 6, 8 and 9 are plain strings that are skipped when empty, as gameId is.
     */
    public String score;
    public String unit;
    public boolean setRecord;
    public String beatRatio;
    public String playCount;
    /**
     * Repeated field 10; each non-null ResultState is written as its own tagged, length-prefixed
     * message.
     */
    public ResultState[] resultList;
    /**
     * 结果主文案
     */
    public String[] tips;
    /**
     * Field 12, a string sent only when non-empty.
     */
    public String recordTip;
    /**
     * 结果tips
     */
    public ResultTip[] resultTips;
    /**
     * Same element type as resultTips but field 14, so the two lists stay separate on the wire.
     */
    public ResultTip[] resultTipsForUser;
    /**
     * Repeated string field 15, handled exactly like tips.
     */
    public String[] teamResultShow;
    public ImGameLevel.UserGameLevelChangeInfo levelChangeInfo;
    /**
     * Field 17, raw bytes. writeTo compares it by content against the empty array, so any
     * zero-length array counts as absent.
     */
    public byte[] extension;
    /**
     * Field 18, a nested message; null means absent.
     */
    public ImGameAd.GameAdInfo gameAd;

    public GameResultResponse() {
      clear();
    }

    /**
     * Repeated fields go back to shared empty arrays rather than null, so writers and mergeFrom
     * see length 0; nested messages go back to null.
     */
    public GameResultResponse clear() {
      gameId = "";
      roomId = "";
      result = 0;
      victory = null;
      score = "";
      unit = "";
      setRecord = false;
      beatRatio = "";
      playCount = "";
      resultList = ResultState.emptyArray();
      tips = WireFormatNano.EMPTY_STRING_ARRAY;
      recordTip = "";
      resultTips = ResultTip.emptyArray();
      resultTipsForUser = ResultTip.emptyArray();
      teamResultShow = WireFormatNano.EMPTY_STRING_ARRAY;
      levelChangeInfo = null;
      extension = WireFormatNano.EMPTY_BYTES;
      gameAd = null;
      this.playbackAnimation = false;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields 1 through 19 in number order, skipping defaults; each repeated field writes one
     * tag per non-null element rather than a packed block.
     */
    @Override
    public void writeTo(
        CodedOutputByteBufferNano output) throws IOException {
      if (!this.gameId.equals("")) {
        output.writeString(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        output.writeString(2, this.roomId);
      }
      if (this.result != 0) {
        output.writeInt32(3, this.result);
      }
      if (this.victory != null) {
        output.writeMessage(4, this.victory);
      }
      if (!this.score.equals("")) {
        output.writeString(5, this.score);
      }
      if (!this.unit.equals("")) {
        output.writeString(6, this.unit);
      }
      // A false bool is the default, so it is left out just like an empty string.
      if (this.setRecord != false) {
        output.writeBool(7, this.setRecord);
      }
      if (!this.beatRatio.equals("")) {
        output.writeString(8, this.beatRatio);
      }
      if (!this.playCount.equals("")) {
        output.writeString(9, this.playCount);
      }
      // Both a null array and null elements are skipped, so a three-slot array holding one null
      // sends two entries and the reader ends up with a two-element array.
      if (this.resultList != null && this.resultList.length > 0) {
        for (int i = 0; i < this.resultList.length; i++) {
          ResultState element = this.resultList[i];
          if (element != null) {
            output.writeMessage(10, element);
          }
        }
      }
      // Same rule as resultList, with strings: null entries are dropped, while an empty string is
      // still written.
      if (this.tips != null && this.tips.length > 0) {
        for (int i = 0; i < this.tips.length; i++) {
          String element = this.tips[i];
          if (element != null) {
            output.writeString(11, element);
          }
        }
      }
      if (!this.recordTip.equals("")) {
        output.writeString(12, this.recordTip);
      }
      if (this.resultTips != null && this.resultTips.length > 0) {
        for (int i = 0; i < this.resultTips.length; i++) {
          ResultTip element = this.resultTips[i];
          if (element != null) {
            output.writeMessage(13, element);
          }
        }
      }
      if (this.resultTipsForUser != null && this.resultTipsForUser.length > 0) {
        for (int i = 0; i < this.resultTipsForUser.length; i++) {
          ResultTip element = this.resultTipsForUser[i];
          if (element != null) {
            output.writeMessage(14, element);
          }
        }
      }
      if (this.teamResultShow != null && this.teamResultShow.length > 0) {
        for (int i = 0; i < this.teamResultShow.length; i++) {
          String element = this.teamResultShow[i];
          if (element != null) {
            output.writeString(15, element);
          }
        }
      }
      if (this.levelChangeInfo != null) {
        output.writeMessage(16, this.levelChangeInfo);
      }
      // Compared by content, not identity, so a freshly allocated empty array is also left out.
      if (!Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(17, this.extension);
      }
      if (this.gameAd != null) {
        output.writeMessage(18, this.gameAd);
      }
      // Written last even though it is the first field sized; byte order does not affect the
      // total.
      if (this.playbackAnimation) {
          output.writeBool(19, this.playbackAnimation);
      }
      super.writeTo(output);
    }

    /**
     * Adds up the same fields and skip tests as writeTo; field 19 is added first, which only
     * changes the order of the sum.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.playbackAnimation) {
          size += CodedOutputByteBufferNano.computeBoolSize(19, this.playbackAnimation);
      }
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
      }
      if (this.result != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.result);
      }
      if (this.victory != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.victory);
      }
      if (!this.score.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.score);
      }
      if (!this.unit.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.unit);
      }
      if (this.setRecord != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, this.setRecord);
      }
      if (!this.beatRatio.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.beatRatio);
      }
      if (!this.playCount.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.playCount);
      }
      if (this.resultList != null && this.resultList.length > 0) {
        for (int i = 0; i < this.resultList.length; i++) {
          ResultState element = this.resultList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, element);
          }
        }
      }
      // The tag of each repeated string is counted apart from its length-prefixed body: tag 90
      // (field 11, type 2) fits in one varint byte, hence one byte per element. Example: tips
      // {"ab", null, "c"} gives dataSize (1+2)+(1+1)=5 and dataCount 2, for 7 bytes in total.
      if (this.tips != null && this.tips.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.tips.length; i++) {
          String element = this.tips[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (!this.recordTip.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.recordTip);
      }
      if (this.resultTips != null && this.resultTips.length > 0) {
        for (int i = 0; i < this.resultTips.length; i++) {
          ResultTip element = this.resultTips[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, element);
          }
        }
      }
      if (this.resultTipsForUser != null && this.resultTipsForUser.length > 0) {
        for (int i = 0; i < this.resultTipsForUser.length; i++) {
          ResultTip element = this.resultTipsForUser[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, element);
          }
        }
      }
      // Tag 122 (field 15, type 2) is still below 128, so the fixed one byte per element stays
      // correct.
      if (this.teamResultShow != null && this.teamResultShow.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.teamResultShow.length; i++) {
          String element = this.teamResultShow[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      // Field 16's tag, 130, needs two varint bytes; computeMessageSize counts that itself, unlike
      // the fixed one-byte count used for the string lists.
      if (this.levelChangeInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, this.levelChangeInfo);
      }
      if (!Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(17, this.extension);
      }
      if (this.gameAd != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, this.gameAd);
      }
      return size;
    }

    /**
     * Uses the same tag loop as the request, with one field checked before the switch.
     */
    @Override
    public GameResultResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // Tag 152 is field 19 shifted left three bits with wire type 0 (varint); continue goes
        // straight back to readTag, so the tag never reaches the switch.
        if (tag == 152) {
            this.playbackAnimation = input.readBool();
            continue;
        }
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
            this.result = input.readInt32();
            break;
          }
          // Tag 34 is field 4, length-delimited; an existing victory object is merged into rather
          // than replaced.
          case 34: {
            if (this.victory == null) {
              this.victory = new ImGameBasic.Team();
            }
            input.readMessage(this.victory);
            break;
          }
          case 42: {
            this.score = input.readString();
            break;
          }
          case 50: {
            this.unit = input.readString();
            break;
          }
          case 56: {
            this.setRecord = input.readBool();
            break;
          }
          case 66: {
            this.beatRatio = input.readString();
            break;
          }
          case 74: {
            this.playCount = input.readString();
            break;
          }
          // getRepeatedFieldArrayLength counts how many consecutive tag-82 entries start here,
          // this one included, and rewinds, so the array grows once per run. New entries go after
          // any existing ones. Between elements the loop calls readTag to consume the next copy of
          // the tag; the last element has none, because the outer loop's readTag takes whatever
          // follows. Example: two stored entries plus three back-to-back on the wire give a
          // length-5 array filled at indexes 2, 3 and 4.
          case 82: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
            int i = this.resultList == null ? 0 : this.resultList.length;
            ResultState[] newArray = new ResultState[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.resultList, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ResultState();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ResultState();
            input.readMessage(newArray[i]);
            this.resultList = newArray;
            break;
          }
          // Same batching as field 10, but each element is a string read directly instead of a
          // nested message.
          case 90: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
            int i = this.tips == null ? 0 : this.tips.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.tips, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.tips = newArray;
            break;
          }
          case 98: {
            this.recordTip = input.readString();
            break;
          }
          // Field 13 uses the same append-in-one-step pattern, building ResultTip elements.
          case 106: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
            int i = this.resultTips == null ? 0 : this.resultTips.length;
            ResultTip[] newArray = new ResultTip[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.resultTips, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ResultTip();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ResultTip();
            input.readMessage(newArray[i]);
            this.resultTips = newArray;
            break;
          }
          // Field 14 appends to resultTipsForUser the same way, independently of resultTips.
          case 114: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
            int i = this.resultTipsForUser == null ? 0 : this.resultTipsForUser.length;
            ResultTip[] newArray = new ResultTip[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.resultTipsForUser, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ResultTip();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ResultTip();
            input.readMessage(newArray[i]);
            this.resultTipsForUser = newArray;
            break;
          }
          // Field 15 strings are appended like tips.
          case 122: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
            int i = this.teamResultShow == null ? 0 : this.teamResultShow.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.teamResultShow, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.teamResultShow = newArray;
            break;
          }
          // Tag 130 is field 16 with type 2; it needs two varint bytes on the wire, but readTag
          // returns the decoded value.
          case 130: {
            if (this.levelChangeInfo == null) {
              this.levelChangeInfo = new ImGameLevel.UserGameLevelChangeInfo();
            }
            input.readMessage(this.levelChangeInfo);
            break;
          }
          // Tag 138 is field 17; a later occurrence replaces the stored bytes rather than
          // appending to them.
          case 138: {
            this.extension = input.readBytes();
            break;
          }
          // Tag 146 is field 18; an existing gameAd object is merged into.
          case 146: {
            if (this.gameAd == null) {
              this.gameAd = new ImGameAd.GameAdInfo();
            }
            input.readMessage(this.gameAd);
            break;
          }
        }
      }
    }

    /**
     * Wraps a byte array, failing with InvalidProtocolBufferNanoException on malformed input.
     */
    public static GameResultResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GameResultResponse(), data);
    }

    /**
     * Reads until the stream or its current limit ends.
     */
    public static GameResultResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new GameResultResponse().mergeFrom(input);
    }
  }

  /**
   * Pairs a nested ImBasic.User (field 1) with an int32 winCount (field 2);
   * GameResultResponse.resultList holds these.
   */
  public static final class ResultState extends
      MessageNano {

    private static volatile ResultState[] _emptyArray;
    public static ResultState[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ResultState[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImBasic.User user;
    public int winCount;

    public ResultState() {
      clear();
    }

    /**
     * Drops the user reference and zeroes the count; cachedSize -1 forces a fresh size
     * computation.
     */
    public ResultState clear() {
      user = null;
      winCount = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * A null user or a zero winCount is left out, so an all-default instance serializes to no
     * bytes from this class.
     */
    @Override
    public void writeTo(
        CodedOutputByteBufferNano output) throws IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (this.winCount != 0) {
        output.writeInt32(2, this.winCount);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      if (this.winCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.winCount);
      }
      return size;
    }

    /**
     * Tag 10 is field 1 as a length-delimited message; tag 16 is field 2 as a varint.
     */
    @Override
    public ResultState mergeFrom(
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
            // Reuses an existing user so that repeated occurrences merge into one object.
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
          case 16: {
            this.winCount = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses one complete ResultState from a byte array.
     */
    public static ResultState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ResultState(), data);
    }

    public static ResultState parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new ResultState().mergeFrom(input);
    }
  }

  /**
   * Holds a tip string (field 1), an int32 bgColor (field 2) and a nested user (field 3); it is
   * the element type of both tip lists in GameResultResponse.
   */
  public static final class ResultTip extends
      MessageNano {

    private static volatile ResultTip[] _emptyArray;
    public static ResultTip[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ResultTip[0];
          }
        }
      }
      return _emptyArray;
    }

    public String tip;
    /**
     * Sent as int32, so a negative value is encoded as a ten-byte sign-extended varint.
     */
    public int bgColor;
    public ImBasic.User user;

    public ResultTip() {
      clear();
    }

    public ResultTip clear() {
      tip = "";
      bgColor = 0;
      user = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Skips an empty tip, a zero bgColor and a null user.
     */
    @Override
    public void writeTo(
        CodedOutputByteBufferNano output) throws IOException {
      if (!this.tip.equals("")) {
        output.writeString(1, this.tip);
      }
      if (this.bgColor != 0) {
        output.writeInt32(2, this.bgColor);
      }
      if (this.user != null) {
        output.writeMessage(3, this.user);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.tip.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.tip);
      }
      if (this.bgColor != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.bgColor);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
      }
      return size;
    }

    /**
     * Tags 10, 16 and 26 are fields 1, 2 and 3; tag 26's wire type 2 marks the nested user.
     */
    @Override
    public ResultTip mergeFrom(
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
            this.tip = input.readString();
            break;
          }
          case 16: {
            this.bgColor = input.readInt32();
            break;
          }
          case 26: {
            // Merges into an already present user rather than replacing it.
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
        }
      }
    }

    public static ResultTip parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ResultTip(), data);
    }

    public static ResultTip parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new ResultTip().mergeFrom(input);
    }
  }

  /**
   * Holds a peer user (field 1), gameId (field 2) and roomId (field 3); the ids use different
   * field numbers than in GameResultRequest, so bytes from one class do not parse into the other's
   * fields.
   */
  public static final class SwitchGameRequest extends
      MessageNano {

    private static volatile SwitchGameRequest[] _emptyArray;
    public static SwitchGameRequest[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SwitchGameRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImBasic.User peer;
    public String gameId;
    public String roomId;

    public SwitchGameRequest() {
      clear();
    }

    /**
     * Nulls peer and empties both strings, invalidating the cached size.
     */
    public SwitchGameRequest clear() {
      peer = null;
      gameId = "";
      roomId = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes peer first as a length-prefixed message, then any non-empty strings.
     */
    @Override
    public void writeTo(
        CodedOutputByteBufferNano output) throws IOException {
      if (this.peer != null) {
        output.writeMessage(1, this.peer);
      }
      if (!this.gameId.equals("")) {
        output.writeString(2, this.gameId);
      }
      if (!this.roomId.equals("")) {
        output.writeString(3, this.roomId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.peer != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.peer);
      }
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
      }
      return size;
    }

    /**
     * Tag 10 is the nested peer, and tags 18 and 26 are the two strings.
     */
    @Override
    public SwitchGameRequest mergeFrom(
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
            if (this.peer == null) {
              this.peer = new ImBasic.User();
            }
            input.readMessage(this.peer);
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
        }
      }
    }

    public static SwitchGameRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SwitchGameRequest(), data);
    }

    public static SwitchGameRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new SwitchGameRequest().mergeFrom(input);
    }
  }

  /**
   * Has no fields: writeTo and computeSerializedSize come from MessageNano, and mergeFrom skips
   * every tag, so any well-formed payload parses to an empty object.
   */
  public static final class SwitchGameResponse extends
      MessageNano {

    private static volatile SwitchGameResponse[] _emptyArray;
    public static SwitchGameResponse[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SwitchGameResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public SwitchGameResponse() {
      clear();
    }

    /**
     * Only invalidates the cached size, since there is nothing else to reset.
     */
    public SwitchGameResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Each tag other than 0 goes to the unknown-field skipper.
     */
    @Override
    public SwitchGameResponse mergeFrom(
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

    public static SwitchGameResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SwitchGameResponse(), data);
    }

    public static SwitchGameResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new SwitchGameResponse().mergeFrom(input);
    }
  }

  /**
   * Carries a single int64 offset as field 1.
   */
  public static final class GreetingListRequest extends
      MessageNano {

    private static volatile GreetingListRequest[] _emptyArray;
    public static GreetingListRequest[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GreetingListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Zero is the default and is not sent, so a reader cannot tell zero from an absent offset.
     */
    public long offset;

    public GreetingListRequest() {
      clear();
    }

    public GreetingListRequest clear() {
      offset = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output) throws IOException {
      // Written as int64; a negative offset would take ten varint bytes.
      if (this.offset != 0L) {
        output.writeInt64(1, this.offset);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.offset != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.offset);
      }
      return size;
    }

    @Override
    public GreetingListRequest mergeFrom(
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
          // Tag 8 is field 1 with wire type 0 (varint).
          case 8: {
            this.offset = input.readInt64();
            break;
          }
        }
      }
    }

    public static GreetingListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GreetingListRequest(), data);
    }

    public static GreetingListRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new GreetingListRequest().mergeFrom(input);
    }
  }

  /**
   * Returns a repeated ResultGreetingRecord list (field 1), an int64 offset (field 2) and two
   * int32 counts (fields 3 and 4).
   */
  public static final class GreetingListResponse extends
      MessageNano {

    private static volatile GreetingListResponse[] _emptyArray;
    public static GreetingListResponse[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GreetingListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public ResultGreetingRecord[] greetings;
    public long offset;
    /**
     * 使用过通用文案的对局数
     */
    public int countForCommon;
    /**
     * 使用过新文案的对局数
     */
    public int countForSpecific;

    public GreetingListResponse() {
      clear();
    }

    /**
     * The list goes back to the shared empty array; numbers go back to zero.
     */
    public GreetingListResponse clear() {
      greetings = ResultGreetingRecord.emptyArray();
      offset = 0L;
      countForCommon = 0;
      countForSpecific = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output) throws IOException {
      // Each non-null record is written as a separate field-1 message; null slots are dropped.
      if (this.greetings != null && this.greetings.length > 0) {
        for (int i = 0; i < this.greetings.length; i++) {
          ResultGreetingRecord element = this.greetings[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.offset != 0L) {
        output.writeInt64(2, this.offset);
      }
      if (this.countForCommon != 0) {
        output.writeInt32(3, this.countForCommon);
      }
      if (this.countForSpecific != 0) {
        output.writeInt32(4, this.countForSpecific);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Sums one computeMessageSize per non-null record, so its skip rule matches writeTo.
      if (this.greetings != null && this.greetings.length > 0) {
        for (int i = 0; i < this.greetings.length; i++) {
          ResultGreetingRecord element = this.greetings[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.offset != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.offset);
      }
      if (this.countForCommon != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.countForCommon);
      }
      if (this.countForSpecific != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.countForSpecific);
      }
      return size;
    }

    @Override
    public GreetingListResponse mergeFrom(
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
          // Here tag 10 is the repeated record list, appended in one step per run of consecutive
          // entries as in GameResultResponse.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.greetings == null ? 0 : this.greetings.length;
            ResultGreetingRecord[] newArray = new ResultGreetingRecord[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.greetings, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ResultGreetingRecord();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ResultGreetingRecord();
            input.readMessage(newArray[i]);
            this.greetings = newArray;
            break;
          }
          // Tag 16 is field 2, the int64 offset, read as a varint.
          case 16: {
            this.offset = input.readInt64();
            break;
          }
          // Tags 24 and 32 carry the two int32 counts, fields 3 and 4.
          case 24: {
            this.countForCommon = input.readInt32();
            break;
          }
          case 32: {
            this.countForSpecific = input.readInt32();
            break;
          }
        }
      }
    }

    public static GreetingListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GreetingListResponse(), data);
    }

    public static GreetingListResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new GreetingListResponse().mergeFrom(input);
    }
  }

  /**
   * One string (field 1) followed by five int32 fields numbered 2 to 6, each skipped when zero.
   */
  public static final class ResultGreetingRecord extends
      MessageNano {

    private static volatile ResultGreetingRecord[] _emptyArray;
    public static ResultGreetingRecord[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ResultGreetingRecord[0];
          }
        }
      }
      return _emptyArray;
    }

    public String greeting;
    public int genderMe;
    public int genderPeer;
    public int gameResult;
    public int matchType;
    public int groupType;

    public ResultGreetingRecord() {
      clear();
    }

    /**
     * Empties the greeting, zeroes the five ints and invalidates the cached size.
     */
    public ResultGreetingRecord clear() {
      greeting = "";
      genderMe = 0;
      genderPeer = 0;
      gameResult = 0;
      matchType = 0;
      groupType = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in number order; an all-default record produces no bytes from this class.
     */
    @Override
    public void writeTo(
        CodedOutputByteBufferNano output) throws IOException {
      if (!this.greeting.equals("")) {
        output.writeString(1, this.greeting);
      }
      if (this.genderMe != 0) {
        output.writeInt32(2, this.genderMe);
      }
      if (this.genderPeer != 0) {
        output.writeInt32(3, this.genderPeer);
      }
      if (this.gameResult != 0) {
        output.writeInt32(4, this.gameResult);
      }
      if (this.matchType != 0) {
        output.writeInt32(5, this.matchType);
      }
      if (this.groupType != 0) {
        output.writeInt32(6, this.groupType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.greeting.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.greeting);
      }
      if (this.genderMe != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.genderMe);
      }
      if (this.genderPeer != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.genderPeer);
      }
      if (this.gameResult != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.gameResult);
      }
      if (this.matchType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.matchType);
      }
      if (this.groupType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.groupType);
      }
      return size;
    }

    /**
     * Tags 10, 16, 24, 32, 40 and 48 are fields 1 to 6; only the first is length-delimited.
     */
    @Override
    public ResultGreetingRecord mergeFrom(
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
            this.greeting = input.readString();
            break;
          }
          case 16: {
            this.genderMe = input.readInt32();
            break;
          }
          case 24: {
            this.genderPeer = input.readInt32();
            break;
          }
          case 32: {
            this.gameResult = input.readInt32();
            break;
          }
          case 40: {
            this.matchType = input.readInt32();
            break;
          }
          case 48: {
            this.groupType = input.readInt32();
            break;
          }
        }
      }
    }

    public static ResultGreetingRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ResultGreetingRecord(), data);
    }

    public static ResultGreetingRecord parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new ResultGreetingRecord().mergeFrom(input);
    }
  }

  /**
   * Plain int constants rather than enum types, so nothing stops an int field from holding other
   * values. Several names share a number across groups; for example Canceled and GAME_DRAW are
   * both 3.
   */
  public static final int Canceled = 3;
  public static final int HasWinner = 1;
  public static final int NoWinner = 2;
  public static final int GAME_LOSE = 2;
  public static final int GAME_WIN = 1;
  public static final int GAME_DRAW = 3;
  /**
   * Zero is every int field's default after clear(), and writeTo skips it, so a field holding a
   * zero-valued constant looks on the wire exactly like one never set.
   */
  public static final int GRD_INVALID = 0;
  public static final int USER_MATCH_COMMON = 1;
  public static final int GAME_MATCH_COMMON = 2;
  public static final int GAME_MATCH_HAVING_RESULT = 3;
  public static final int GT_INVALID = 0;
  public static final int GR_INVALID = 0;
}
