package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Result of one game. Repeated fields start as shared empty arrays rather than null; writeTo and
 * computeSerializedSize still tolerate null arrays and skip null elements.
 */
public final class ImGameResult$GameResultResponse extends MessageNano {
  private static volatile ImGameResult$GameResultResponse[] _emptyArray;
  public String gameId;
  public String roomId;
  public int result;
  public ImGameBasic$Team victory;
  public String score;
  public String unit;
  public boolean setRecord;
  public String beatRatio;
  public String playCount;
  public ImGameResult$ResultState[] resultList;
  public String[] tips;
  public String recordTip;
  public ImGameResult$ResultTip[] resultTips;
  public ImGameResult$ResultTip[] resultTipsForUser;
  public String[] teamResultShow;
  public ImGameLevel$UserGameLevelChangeInfo levelChangeInfo;
  public byte[] extension;

  public static ImGameResult$GameResultResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameResult$GameResultResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameResult$GameResultResponse() {
    clear();
  }

  /**
   * victory and levelChangeInfo stay null until set or parsed; every other field is reset to the
   * value writeTo omits.
   */
  public ImGameResult$GameResultResponse clear() {
    gameId = "";
    roomId = "";
    result = 0;
    victory = null;
    score = "";
    unit = "";
    setRecord = false;
    beatRatio = "";
    playCount = "";
    resultList = ImGameResult$ResultState.emptyArray();
    tips = WireFormatNano.EMPTY_STRING_ARRAY;
    recordTip = "";
    resultTips = ImGameResult$ResultTip.emptyArray();
    resultTipsForUser = ImGameResult$ResultTip.emptyArray();
    teamResultShow = WireFormatNano.EMPTY_STRING_ARRAY;
    levelChangeInfo = null;
    extension = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  /**
   * Default values (empty string, 0, false, null, zero-length bytes) are never written, so a
   * receiver cannot tell them from unset fields.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // gameId
    if (!gameId.equals("")) {
      output.writeString(1, gameId);
    }
    // roomId
    if (!roomId.equals("")) {
      output.writeString(2, roomId);
    }
    // result
    if (result != 0) {
      output.writeInt32(3, result);
    }
    // victory
    if (victory != null) {
      output.writeMessage(4, victory);
    }
    // score
    if (!score.equals("")) {
      output.writeString(5, score);
    }
    // unit
    if (!unit.equals("")) {
      output.writeString(6, unit);
    }
    // setRecord
    if (setRecord != false) {
      output.writeBool(7, setRecord);
    }
    // beatRatio
    if (!beatRatio.equals("")) {
      output.writeString(8, beatRatio);
    }
    // playCount
    if (!playCount.equals("")) {
      output.writeString(9, playCount);
    }
    // resultList
    if (resultList != null && resultList.length > 0) {
      // Each element is its own field-10 record; null slots are skipped, so fewer records than
      // resultList.length can be written.
      for (int i = 0; i < resultList.length; i++) {
        ImGameResult$ResultState element = resultList[i];
        if (element != null) {
          output.writeMessage(10, element);
        }
      }
    }
    // tips
    if (tips != null && tips.length > 0) {
      for (int i = 0; i < tips.length; i++) {
        String element = tips[i];
        if (element != null) {
          output.writeString(11, element);
        }
      }
    }
    // recordTip
    if (!recordTip.equals("")) {
      output.writeString(12, recordTip);
    }
    // resultTips
    if (resultTips != null && resultTips.length > 0) {
      for (int i = 0; i < resultTips.length; i++) {
        ImGameResult$ResultTip element = resultTips[i];
        if (element != null) {
          output.writeMessage(13, element);
        }
      }
    }
    // resultTipsForUser
    if (resultTipsForUser != null && resultTipsForUser.length > 0) {
      for (int i = 0; i < resultTipsForUser.length; i++) {
        ImGameResult$ResultTip element = resultTipsForUser[i];
        if (element != null) {
          output.writeMessage(14, element);
        }
      }
    }
    // teamResultShow
    if (teamResultShow != null && teamResultShow.length > 0) {
      for (int i = 0; i < teamResultShow.length; i++) {
        String element = teamResultShow[i];
        if (element != null) {
          output.writeString(15, element);
        }
      }
    }
    // levelChangeInfo
    if (levelChangeInfo != null) {
      output.writeMessage(16, levelChangeInfo);
    }
    // extension
    if (!Arrays.equals(extension, WireFormatNano.EMPTY_BYTES)) {
      // Arrays.equals compares contents, so any zero-length array, not only the shared
      // EMPTY_BYTES, is left out.
      output.writeBytes(17, extension);
    }
    super.writeTo(output);
  }

  /**
   * Mirrors writeTo field by field; a change to any write condition must be made here too.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!gameId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, gameId);
    }
    if (!roomId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, roomId);
    }
    if (result != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, result);
    }
    if (victory != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, victory);
    }
    if (!score.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, score);
    }
    if (!unit.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, unit);
    }
    if (setRecord != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(7, setRecord);
    }
    if (!beatRatio.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, beatRatio);
    }
    if (!playCount.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, playCount);
    }
    if (resultList != null && resultList.length > 0) {
      for (int i = 0; i < resultList.length; i++) {
        ImGameResult$ResultState element = resultList[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(10, element);
        }
      }
    }
    if (tips != null && tips.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < tips.length; i++) {
        String element = tips[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Field 11's tag is (11 << 3) | 2 = 90, below 128, so each string costs one tag byte on top
      // of its length-prefixed data.
      size += 1 * dataCount;
    }
    if (!recordTip.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, recordTip);
    }
    if (resultTips != null && resultTips.length > 0) {
      for (int i = 0; i < resultTips.length; i++) {
        ImGameResult$ResultTip element = resultTips[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(13, element);
        }
      }
    }
    if (resultTipsForUser != null && resultTipsForUser.length > 0) {
      for (int i = 0; i < resultTipsForUser.length; i++) {
        ImGameResult$ResultTip element = resultTipsForUser[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(14, element);
        }
      }
    }
    if (teamResultShow != null && teamResultShow.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < teamResultShow.length; i++) {
        String element = teamResultShow[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Field 15's tag is 122, still one byte; from field 16 on the tag needs two bytes.
      size += 1 * dataCount;
    }
    if (levelChangeInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(16, levelChangeInfo);
    }
    if (!Arrays.equals(extension, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(17, extension);
    }
    return size;
  }

  /**
   * Merges into this instance: strings and scalars take the last occurrence, nested messages merge
   * into the existing object, and repeated fields are appended.
   */
  @Override
  public ImGameResult$GameResultResponse mergeFrom(CodedInputByteBufferNano input) {
    for (;;) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Unknown fields are skipped; parseUnknownField returns false on an end-group tag, which
        // ends this message.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          gameId = input.readString();
          break;
        }
        case 18: {
          roomId = input.readString();
          break;
        }
        case 24: {
          result = input.readInt32();
          break;
        }
        case 34: {
          // Reuses an existing victory so two field-4 records merge instead of the second
          // replacing the first.
          if (victory == null) {
            victory = new ImGameBasic$Team();
          }
          input.readMessage(victory);
          break;
        }
        case 42: {
          score = input.readString();
          break;
        }
        case 50: {
          unit = input.readString();
          break;
        }
        case 56: {
          setRecord = input.readBool();
          break;
        }
        case 66: {
          beatRatio = input.readString();
          break;
        }
        case 74: {
          playCount = input.readString();
          break;
        }
        case 82: {
          // Counts the run of consecutive tag-82 entries and rewinds, so the array grows once per
          // run. Example: 2 held entries and a run of 3 give 5 slots.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
          int i = resultList == null ? 0 : resultList.length;
          ImGameResult$ResultState[] newArray = new ImGameResult$ResultState[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(resultList, 0, newArray, 0, i);
          }
          // Between elements the next tag, known to be 82, is consumed here; after the last
          // element the loop top reads whatever tag follows.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGameResult$ResultState();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImGameResult$ResultState();
          input.readMessage(newArray[i]);
          resultList = newArray;
          break;
        }
        case 90: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
          int i = tips == null ? 0 : tips.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(tips, 0, newArray, 0, i);
          }
          // Same run handling as resultList, for the strings of field 11.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          tips = newArray;
          break;
        }
        case 98: {
          recordTip = input.readString();
          break;
        }
        case 106: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
          int i = resultTips == null ? 0 : resultTips.length;
          ImGameResult$ResultTip[] newArray = new ImGameResult$ResultTip[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(resultTips, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGameResult$ResultTip();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImGameResult$ResultTip();
          input.readMessage(newArray[i]);
          resultTips = newArray;
          break;
        }
        case 114: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
          int i = resultTipsForUser == null ? 0 : resultTipsForUser.length;
          ImGameResult$ResultTip[] newArray = new ImGameResult$ResultTip[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(resultTipsForUser, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGameResult$ResultTip();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImGameResult$ResultTip();
          input.readMessage(newArray[i]);
          resultTipsForUser = newArray;
          break;
        }
        case 122: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
          int i = teamResultShow == null ? 0 : teamResultShow.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(teamResultShow, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          teamResultShow = newArray;
          break;
        }
        case 130: {
          // Tag 130 is field 16: (16 << 3) | 2 = 130, a two-byte tag. An existing object is merged
          // into.
          if (levelChangeInfo == null) {
            levelChangeInfo = new ImGameLevel$UserGameLevelChangeInfo();
          }
          input.readMessage(levelChangeInfo);
          break;
        }
        case 138: {
          // Replaces, rather than appends to, any bytes read earlier.
          extension = input.readBytes();
          break;
        }
      }
    }
  }

  public static ImGameResult$GameResultResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameResult$GameResultResponse(), data);
  }

  public static ImGameResult$GameResultResponse parseFrom(
      CodedInputByteBufferNano input) {
    return new ImGameResult$GameResultResponse().mergeFrom(input);
  }
}
