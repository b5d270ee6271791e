/*
 * Defines the protocol-buffer messages for a KTV song feature: song descriptions in normal and MV
 * form, song-detail lookups, keyword search, hot lists, the picked-song list and paged aggregate
 * lists. Each message is a nano MessageNano with public fields, and all of them follow one cycle.
 * The constructor calls clear() to set defaults. writeTo emits each field that differs from its
 * default, and computeSerializedSize returns exactly the byte count writeTo will produce.
 * mergeFrom reads tags until the input ends, overwriting scalar fields and appending to repeated
 * ones. Song is nested in KTVSongDetailResponse and KTVSearchResponse, PickedSong in
 * KTVSongPickListResponse, and ImGameFeed.FeedItem in KTVSongAggregateListResponse; instances are
 * mutable and carry no locking of their own.
 */
package com.kuaishou.im.game.ktv.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed;

/**
 * Holds the song-type constants beside the message classes; as interface fields they are
 * implicitly public static final. SONG_TYPE_INVALID equals the int default, so a Song whose
 * songType is left at it sends no field 6 at all.
 */
public interface ImGameKTV {
  /**
   * 普通歌曲
   */
  public static final int NORMAL_SONG = 1;
  /**
   * 视频mv歌曲
   */
  public static final int MV_SONG = 2;
  /**
   * 歌曲类型无效
   */
  public static final int SONG_TYPE_INVALID = 0;

  /**
   * 普通歌曲消息
   */
  public static final class NormalSongMsg extends
      MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray(); volatile so a thread that sees it
     * non-null outside the lock also sees the fully built array.
     */
    private static volatile NormalSongMsg[] _emptyArray;
    
    
    /**
     * Double-checked creation: the unlocked null test avoids taking the lock on every call, and
     * the second test inside the lock stops two racing threads from each storing a different
     * array. Every caller afterwards receives the same zero-length instance, which repeated fields
     * of this type can use as their default.
     */
    public static NormalSongMsg[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NormalSongMsg[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Delegates to clear() so a new message and a cleared one hold identical defaults; a field
     * added later must be reset in clear() or it starts out null.
     */
    public NormalSongMsg() {
      clear();
    }

    /**
     * Resets every field to its default and returns this for chaining. Setting cachedSize to -1
     * marks the size cached by MessageNano as stale, so the next getSerializedSize recomputes
     * instead of reusing a count taken before the reset.
     */
    public NormalSongMsg clear() {
      audioOriginalUrl = "";
      audioAccompanyUrl = "";
      lyricUrl = "";
      hotBeginTs = 0;
      hotDuration = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the fields in ascending field-number order and skips any field still at its default,
     * so 0 and an empty string are never on the wire. The string fields must be non-null here
     * because equals is called on them; clear() gives a new message that guarantee.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      if (!this.audioOriginalUrl.equals("")) {
        output.writeString(1, this.audioOriginalUrl);
      }
      if (!this.audioAccompanyUrl.equals("")) {
        output.writeString(2, this.audioAccompanyUrl);
      }
      if (!this.lyricUrl.equals("")) {
        output.writeString(3, this.lyricUrl);
      }
      // Example: hotBeginTs = 300 writes the tag byte 32 (field 4, varint) and then the two varint
      // bytes for 300, three bytes in all; hotBeginTs = 0 writes nothing, so the reader cannot
      // tell 0 from unset.
      if (this.hotBeginTs != 0) {
        output.writeInt32(4, this.hotBeginTs);
      }
      if (this.hotDuration != 0) {
        output.writeInt32(5, this.hotDuration);
      }
      super.writeTo(output);
    }

    /**
     * Must mirror writeTo check for check. MessageNano stores this count in cachedSize and uses it
     * as the length prefix when the message is nested in another, so a field counted here but not
     * written, or the reverse, breaks the enclosing message.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.audioOriginalUrl.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.audioOriginalUrl);
      }
      if (!this.audioAccompanyUrl.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.audioAccompanyUrl);
      }
      if (!this.lyricUrl.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, this.lyricUrl);
      }
      // computeInt32Size counts the tag byte plus the varint. A negative int32 is sign-extended to
      // ten varint bytes, so a negative hotBeginTs costs eleven bytes.
      if (this.hotBeginTs != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(4, this.hotBeginTs);
      }
      if (this.hotDuration != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(5, this.hotDuration);
      }
      return size;
    }

    /**
     * Loops over tags until readTag returns 0 at the end of input or parseUnknownField reports an
     * end-group tag. Each tag is (field number << 3) | wire type, so case 10 is field 1
     * length-delimited and case 32 is field 4 varint. A repeated scalar tag overwrites the field,
     * so the last occurrence wins, and fields missing from the input keep this instance's current
     * values.
     */
    @Override
    public NormalSongMsg mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Tags with no case here are skipped, not stored, so parsing and re-serialising drops
            // fields this class does not declare.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.audioOriginalUrl = input.readString();
            break;
          }
          case 18: {
            this.audioAccompanyUrl = input.readString();
            break;
          }
          case 26: {
            this.lyricUrl = input.readString();
            break;
          }
          case 32: {
            this.hotBeginTs = input.readInt32();
            break;
          }
          case 40: {
            this.hotDuration = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new instance; MessageNano.mergeFrom also requires the
     * data to end cleanly after the last field and reports malformed or truncated input as
     * InvalidProtocolBufferNanoException.
     */
    public static NormalSongMsg parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new NormalSongMsg(), data);
    }


    /**
     * Reads from the stream's current position until readTag yields 0 or an end-group tag, so a
     * caller embedding this in a larger stream must set a limit first or the rest of the stream is
     * consumed.
     */
    public static NormalSongMsg parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new NormalSongMsg().mergeFrom(input);
    }
    /**
     * 原唱音源URL
     */
    public String audioOriginalUrl;
    /**
     * 伴奏URL
     */
    public String audioAccompanyUrl;
    /**
     * 歌词URL
     */
    public String lyricUrl;
    /**
     * 热度片段开始时间
     */
    public int hotBeginTs;
    /**
     * 热度片段时长
     */
    public int hotDuration;
  }

  /**
   * MV歌曲消息
   */
  public static final class MvSongMsg extends
      MessageNano {
    /**
     * Lazily created shared empty array, published through the volatile field as in the other
     * messages.
     */
    private static volatile MvSongMsg[] _emptyArray;
    
    
    /**
     * Same double-checked pattern as the other emptyArray methods; the lock is the library-wide
     * InternalNano.LAZY_INIT_LOCK, not one per class.
     */
    public static MvSongMsg[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MvSongMsg[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Runs clear() so every String field starts as an empty string rather than null.
     */
    public MvSongMsg() {
      clear();
    }

    /**
     * Field layout differs from NormalSongMsg: mvVideoUrl takes field 1 and the two audio URLs
     * move to fields 2 and 3, so the two messages cannot be parsed as each other despite the
     * shared names.
     */
    public MvSongMsg clear() {
      mvVideoUrl = "";
      audioOriginalUrl = "";
      audioAccompanyUrl = "";
      hotBeginTs = 0;
      hotDuration = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes mvVideoUrl as tag 10, audioOriginalUrl as tag 18 and audioAccompanyUrl as tag 26,
     * each only when non-empty, then the two int32 fields when non-zero.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      if (!this.mvVideoUrl.equals("")) {
        output.writeString(1, this.mvVideoUrl);
      }
      if (!this.audioOriginalUrl.equals("")) {
        output.writeString(2, this.audioOriginalUrl);
      }
      if (!this.audioAccompanyUrl.equals("")) {
        output.writeString(3, this.audioAccompanyUrl);
      }
      if (this.hotBeginTs != 0) {
        output.writeInt32(4, this.hotBeginTs);
      }
      if (this.hotDuration != 0) {
        output.writeInt32(5, this.hotDuration);
      }
      super.writeTo(output);
    }

    /**
     * Adds up the same five conditional fields as writeTo; computeStringSize covers the tag byte,
     * the length varint and the UTF-8 bytes of the text.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.mvVideoUrl.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.mvVideoUrl);
      }
      if (!this.audioOriginalUrl.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.audioOriginalUrl);
      }
      if (!this.audioAccompanyUrl.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, this.audioAccompanyUrl);
      }
      if (this.hotBeginTs != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(4, this.hotBeginTs);
      }
      if (this.hotDuration != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(5, this.hotDuration);
      }
      return size;
    }

    /**
     * Tags 10, 18 and 26 are fields 1 to 3 with wire type 2; tags 32 and 40 are fields 4 and 5
     * with wire type 0. A wire-type mismatch on a known field number falls to default and is
     * skipped.
     */
    @Override
    public MvSongMsg mergeFrom(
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
            this.mvVideoUrl = input.readString();
            break;
          }
          case 18: {
            this.audioOriginalUrl = input.readString();
            break;
          }
          case 26: {
            this.audioAccompanyUrl = input.readString();
            break;
          }
          case 32: {
            this.hotBeginTs = input.readInt32();
            break;
          }
          case 40: {
            this.hotDuration = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Entry point for a byte array holding exactly one MvSongMsg.
     */
    public static MvSongMsg parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new MvSongMsg(), data);
    }


    /**
     * Builds a new instance so values left from earlier parses cannot leak into the result.
     */
    public static MvSongMsg parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new MvSongMsg().mergeFrom(input);
    }
    /**
     * 原唱视频URL
     */
    public String mvVideoUrl;
    /**
     * 原唱的音源URL
     */
    public String audioOriginalUrl;
    /**
     * 伴奏URL
     */
    public String audioAccompanyUrl;
    /**
     * 热度片段开始时间
     */
    public int hotBeginTs;
    /**
     * 热度片段时长
     */
    public int hotDuration;
  }

  /**
   * 歌曲消息
   */
  public static final class Song extends
      MessageNano {
    private static volatile Song[] _emptyArray;
    
    
    /**
     * Supplies the shared zero-length Song array that KTVSongDetailResponse and KTVSearchResponse
     * use as their default song list.
     */
    public static Song[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Song[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Runs clear() so the singer and songResource arrays start as zero-length shared arrays, not
     * null.
     */
    public Song() {
      clear();
    }

    /**
     * Repeated and bytes fields start as the library's shared zero-length arrays so the loops and
     * Arrays.equals in writeTo work without null handling. Replace these arrays rather than trying
     * to write into them.
     */
    public Song clear() {
      songId = "";
      cover = "";
      name = "";
      singer = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      description = "";
      songType = 0;
      songResource = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      duraion = 0;
      isLegalCopy = false;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits nine fields in number order; each is skipped when at its default, and the singer list
     * is skipped element by element when an entry is null.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      if (!this.songId.equals("")) {
        output.writeString(1, this.songId);
      }
      if (!this.cover.equals("")) {
        output.writeString(2, this.cover);
      }
      if (!this.name.equals("")) {
        output.writeString(3, this.name);
      }
      // Repeated strings are written unpacked: one tag 34 and one length-prefixed string per
      // element. Null entries are skipped and not counted, so {"a", null, "b"} goes out as two
      // entries and parses back as an array of length 2.
      if (this.singer != null && this.singer.length > 0) {
        for (int i = 0; i < this.singer.length; i++) {
          String element = this.singer[i];
          if (element != null) {
            output.writeString(4, element);
          }
        }
      }
      if (!this.description.equals("")) {
        output.writeString(5, this.description);
      }
      if (this.songType != 0) {
        output.writeInt32(6, this.songType);
      }
      // songResource is written only when it holds at least one byte; comparing with the
      // zero-length EMPTY_BYTES is the emptiness test.
      if (!java.util.Arrays.equals(this.songResource, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(7, this.songResource);
      }
      if (this.duraion != 0) {
        output.writeInt32(8, this.duraion);
      }
      // false is the default and is left out; true costs two bytes, the tag 72 and the value 1.
      if (this.isLegalCopy != false) {
        output.writeBool(9, this.isLegalCopy);
      }
      super.writeTo(output);
    }

    /**
     * Each branch must match the corresponding branch in writeTo, including the null-element skip
     * in the singer loop.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.songId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.songId);
      }
      if (!this.cover.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.cover);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, this.name);
      }
      // Strings are sized without their tags and the tags are added once per counted element.
      if (this.singer != null && this.singer.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.singer.length; i++) {
          String element = this.singer[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // Every element tag is 34 (field 4, wire type 2), a single varint byte because field
        // numbers up to 15 fit in one byte. Example: singer {"ab", "cde"} gives dataSize
        // (1+2)+(1+3) = 7 plus 2 tag bytes, 9 bytes in total.
        size += 1 * dataCount;
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(5, this.description);
      }
      if (this.songType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(6, this.songType);
      }
      if (!java.util.Arrays.equals(this.songResource, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(7, this.songResource);
      }
      if (this.duraion != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(8, this.duraion);
      }
      if (this.isLegalCopy != false) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(9, this.isLegalCopy);
      }
      return size;
    }

    /**
     * Scalars and strings are overwritten by the last occurrence, while singer is appended to
     * across occurrences, so merging two inputs into one Song concatenates their singer lists.
     */
    @Override
    public Song mergeFrom(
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
            this.songId = input.readString();
            break;
          }
          case 18: {
            this.cover = input.readString();
            break;
          }
          case 26: {
            this.name = input.readString();
            break;
          }
          // getRepeatedFieldArrayLength counts how many consecutive tag-34 fields follow and
          // rewinds, so the array grows once per run instead of once per element. Example: with 2
          // existing singers and a run of 3, newArray has 5 slots, slots 0 and 1 are copied, the
          // loop fills 2 and 3, and slot 4 is read after the loop.
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.singer == null ? 0 : this.singer.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.singer, 0, newArray, 0, i);
            }
            // Between elements the loop consumes the next tag, already known to be 34 from the
            // count; the final element is read without one so the outer readTag sees the tag that
            // follows the run.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.singer = newArray;
            break;
          }
          case 42: {
            this.description = input.readString();
            break;
          }
          case 48: {
            this.songType = input.readInt32();
            break;
          }
          // Tag 58 is field 7 with wire type 2; any earlier songResource value is replaced, not
          // extended.
          case 58: {
            this.songResource = input.readBytes();
            break;
          }
          case 64: {
            this.duraion = input.readInt32();
            break;
          }
          // Tag 72 is field 9 as a varint; readBool treats any non-zero varint as true.
          case 72: {
            this.isLegalCopy = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Parses one Song from a complete byte array, for instance a single element taken out of a
     * list.
     */
    public static Song parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Song(), data);
    }


    /**
     * Used for standalone streams; nested Songs in the response classes are filled through
     * input.readMessage instead.
     */
    public static Song parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new Song().mergeFrom(input);
    }
    /**
     * 歌曲唯一ID
     */
    public String songId;
    /**
     * 封面
     */
    public String cover;
    /**
     * 歌曲名称
     */
    public String name;
    /**
     * 演唱歌手
     */
    public String[] singer;
    /**
     * 歌曲/歌手描述简介
     */
    public String description;
    /**
     * 歌曲类型，NORMAL_SONG：普通歌曲，MV_SONG：视频MV歌曲
     */
    public int songType;
    /**
     * 歌曲资源数据
     */
    public byte[] songResource;
    /**
     * 歌曲时长
     */
    public int duraion;
    /**
     * 是否为合法版权的歌曲
     */
    public boolean isLegalCopy;
  }

  /**
   * 点唱KTV歌曲详情请求消息
   */
  public static final class KTVSongDetailRequest extends
      MessageNano {
    private static volatile KTVSongDetailRequest[] _emptyArray;
    
    
    public static KTVSongDetailRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVSongDetailRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() so songId starts as the shared zero-length string array.
     */
    public KTVSongDetailRequest() {
      clear();
    }

    /**
     * The only field is the repeated songId list, reset to the shared empty array, which sends
     * nothing.
     */
    public KTVSongDetailRequest clear() {
      songId = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      // Writes each non-null ID as its own tag-10 field; an empty list produces zero bytes, so an
      // empty request and a missing one look identical.
      if (this.songId != null && this.songId.length > 0) {
        for (int i = 0; i < this.songId.length; i++) {
          String element = this.songId[i];
          if (element != null) {
            output.writeString(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each counted ID contributes its length varint, its UTF-8 bytes and one tag byte, matching
      // the one-tag-per-element layout in writeTo.
      if (this.songId != null && this.songId.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.songId.length; i++) {
          String element = this.songId[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    /**
     * Only tag 10 is recognised; all other tags are skipped until end of input.
     */
    @Override
    public KTVSongDetailRequest mergeFrom(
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
            // The count covers only the consecutive tag-10 run; IDs separated by other fields
            // arrive in several runs, and each run is appended in input order.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.songId == null ? 0 : this.songId.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.songId, 0, newArray, 0, i);
            }
            // Reads all but the last ID of the run, consuming the repeated tag after each so the
            // stream stays aligned.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.songId = newArray;
            break;
          }
        }
      }
    }

    public static KTVSongDetailRequest parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVSongDetailRequest(), data);
    }


    public static KTVSongDetailRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVSongDetailRequest().mergeFrom(input);
    }
    /**
     * 请求歌曲唯一ID列表，可以为1首或多首
     */
    public String[] songId;
  }

  /**
   * 点唱KTV歌曲详情响应消息
   */
  public static final class KTVSongDetailResponse extends
      MessageNano {
    private static volatile KTVSongDetailResponse[] _emptyArray;
    
    
    public static KTVSongDetailResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVSongDetailResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() so song starts as the shared Song.emptyArray() instance.
     */
    public KTVSongDetailResponse() {
      clear();
    }

    /**
     * Song.emptyArray() is one shared instance, so replace the song field with a new array before
     * storing songs.
     */
    public KTVSongDetailResponse clear() {
      song = Song.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      // Each non-null Song is written as tag 10, a length varint taken from the Song's cached
      // size, and then the Song's own fields.
      if (this.song != null && this.song.length > 0) {
        for (int i = 0; i < this.song.length; i++) {
          Song element = this.song[i];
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
      // Message elements are sized one by one: computeMessageSize adds the tag byte, the length
      // varint and the nested Song's serialized size, and stores that size in the Song's
      // cachedSize. writeTo reuses it, so a Song must not change between sizing and writing.
      if (this.song != null && this.song.length > 0) {
        for (int i = 0; i < this.song.length; i++) {
          Song element = this.song[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    /**
     * Reads any number of tag-10 runs and appends one new Song per occurrence.
     */
    @Override
    public KTVSongDetailResponse mergeFrom(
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
            // Each slot gets a new Song that readMessage fills only within that element's length
            // prefix, so one Song's fields cannot run into the next; existing songs stay in front.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.song == null ? 0 : this.song.length;
            Song[] newArray = new Song[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.song, 0, newArray, 0, i);
            }
            // A failure in readMessage throws before this.song is replaced, so the existing list
            // is left as it was.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Song();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Song();
            input.readMessage(newArray[i]);
            this.song = newArray;
            break;
          }
        }
      }
    }

    public static KTVSongDetailResponse parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVSongDetailResponse(), data);
    }


    public static KTVSongDetailResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVSongDetailResponse().mergeFrom(input);
    }
    /**
     * 歌曲的详细内容
     */
    public Song[] song;
  }

  /**
   * 搜索响应
   */
  public static final class KTVSearchResponse extends
      MessageNano {
    private static volatile KTVSearchResponse[] _emptyArray;
    
    
    public static KTVSearchResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVSearchResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() so the song list is the shared empty array and the two paging fields are at
     * their defaults.
     */
    public KTVSearchResponse() {
      clear();
    }

    /**
     * nextOffset is an int here, unlike the string offsets used by the aggregate-list messages
     * further down.
     */
    public KTVSearchResponse clear() {
      song = Song.emptyArray();
      nextOffset = 0;
      searchId = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Songs go out first as tag-10 messages, then nextOffset as tag 16 when non-zero and searchId
     * as tag 26 when non-empty.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      if (this.song != null && this.song.length > 0) {
        for (int i = 0; i < this.song.length; i++) {
          Song element = this.song[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      // A nextOffset of 0 is not sent, so a reader sees 0 both for a zero offset and for a
      // response that carries none.
      if (this.nextOffset != 0) {
        output.writeInt32(2, this.nextOffset);
      }
      if (!this.searchId.equals("")) {
        output.writeString(3, this.searchId);
      }
      super.writeTo(output);
    }

    /**
     * Sums each Song's full message size, then the two scalar fields, in the same order and with
     * the same skip rules as writeTo.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.song != null && this.song.length > 0) {
        for (int i = 0; i < this.song.length; i++) {
          Song element = this.song[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      if (this.nextOffset != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.nextOffset);
      }
      if (!this.searchId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, this.searchId);
      }
      return size;
    }

    /**
     * Reads repeated songs with the run-based appending used in KTVSongDetailResponse, plus two
     * scalar fields that the last occurrence sets.
     */
    @Override
    public KTVSearchResponse mergeFrom(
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
          // Same look-ahead and append scheme as the other message lists: one array allocation per
          // run of tag-10 fields.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.song == null ? 0 : this.song.length;
            Song[] newArray = new Song[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.song, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Song();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Song();
            input.readMessage(newArray[i]);
            this.song = newArray;
            break;
          }
          // Tag 16 is field 2 as a varint.
          case 16: {
            this.nextOffset = input.readInt32();
            break;
          }
          // Tag 26 is field 3, length-delimited.
          case 26: {
            this.searchId = input.readString();
            break;
          }
        }
      }
    }

    public static KTVSearchResponse parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVSearchResponse(), data);
    }


    public static KTVSearchResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVSearchResponse().mergeFrom(input);
    }
    /**
     * 响应列表
     */
    public Song[] song;
    /**
     * 分页拉取下一页偏移量
     */
    public int nextOffset;
    /**
     * 搜索ID
     */
    public String searchId;
  }

  /**
   * 搜索请求
   */
  public static final class KTVSearchRequest extends
      MessageNano {
    private static volatile KTVSearchRequest[] _emptyArray;
    
    
    public static KTVSearchRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVSearchRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() so keyWord and searchId start as empty strings and offset as 0.
     */
    public KTVSearchRequest() {
      clear();
    }

    /**
     * All three fields start at defaults that are omitted on the wire, so a fresh request encodes
     * to zero bytes.
     */
    public KTVSearchRequest clear() {
      keyWord = "";
      offset = 0;
      searchId = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes keyWord as tag 10, offset as tag 16 and searchId as tag 26, each only when it differs
     * from its default.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      if (!this.keyWord.equals("")) {
        output.writeString(1, this.keyWord);
      }
      // An offset of 0 is not sent, so a first-page request and one with no offset encode the
      // same.
      if (this.offset != 0) {
        output.writeInt32(2, this.offset);
      }
      if (!this.searchId.equals("")) {
        output.writeString(3, this.searchId);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors the three conditions in writeTo; the offset varint is one byte for values 0 to 127
     * and grows by one byte for each further 7 bits.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.keyWord.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.keyWord);
      }
      if (this.offset != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.offset);
      }
      if (!this.searchId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, this.searchId);
      }
      return size;
    }

    /**
     * Tags 10 and 26 are strings and tag 16 is an int32 varint; anything else is skipped.
     */
    @Override
    public KTVSearchRequest mergeFrom(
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
            this.keyWord = input.readString();
            break;
          }
          // readInt32 truncates the varint to 32 bits, matching how writeInt32 sign-extends
          // negatives.
          case 16: {
            this.offset = input.readInt32();
            break;
          }
          case 26: {
            this.searchId = input.readString();
            break;
          }
        }
      }
    }

    public static KTVSearchRequest parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVSearchRequest(), data);
    }


    public static KTVSearchRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVSearchRequest().mergeFrom(input);
    }
    /**
     * 搜索关键字
     */
    public String keyWord;
    /**
     * 分页拉取下一页偏移量
     */
    public int offset;
    /**
     * Field 3, written as tag 26 only when non-empty; it has the same field number and type as
     * searchId in KTVSearchResponse.
     */
    public String searchId;
  }

  /**
   * 热门点唱歌单列表响应消息
   */
  public static final class KTVHotFeedPlayListResponse extends
      MessageNano {
    private static volatile KTVHotFeedPlayListResponse[] _emptyArray;
    
    
    public static KTVHotFeedPlayListResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVHotFeedPlayListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() so feedId starts as the shared empty string array.
     */
    public KTVHotFeedPlayListResponse() {
      clear();
    }

    /**
     * feedId is the only field; the shared empty array makes a fresh response encode to nothing.
     */
    public KTVHotFeedPlayListResponse clear() {
      feedId = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      // One tag-10 field per non-null feed ID, in array order.
      if (this.feedId != null && this.feedId.length > 0) {
        for (int i = 0; i < this.feedId.length; i++) {
          String element = this.feedId[i];
          if (element != null) {
            output.writeString(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Counted IDs contribute one tag byte each plus their length-prefixed UTF-8 size.
      if (this.feedId != null && this.feedId.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.feedId.length; i++) {
          String element = this.feedId[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    /**
     * Appends every tag-10 run to feedId and skips other fields.
     */
    @Override
    public KTVHotFeedPlayListResponse mergeFrom(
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
          // Existing IDs are copied in front, so a second mergeFrom on the same instance adds to
          // the list instead of replacing it.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.feedId == null ? 0 : this.feedId.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.feedId, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.feedId = newArray;
            break;
          }
        }
      }
    }

    public static KTVHotFeedPlayListResponse parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVHotFeedPlayListResponse(), data);
    }


    public static KTVHotFeedPlayListResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVHotFeedPlayListResponse().mergeFrom(input);
    }
    /**
     * 歌单ID列表
     */
    public String[] feedId;
  }

  /**
   * 热门点唱歌单列表请求
   */
  public static final class KTVHotFeedPlayListRequest extends
      MessageNano {
    private static volatile KTVHotFeedPlayListRequest[] _emptyArray;
    
    
    public static KTVHotFeedPlayListRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVHotFeedPlayListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() only to reset cachedSize, since the message has no fields.
     */
    public KTVHotFeedPlayListRequest() {
      clear();
    }

    /**
     * The message has no fields, so clearing only marks the cached size stale.
     */
    public KTVHotFeedPlayListRequest clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Skips every tag it meets, so any well-formed input parses to the same empty request. writeTo
     * and computeSerializedSize are not overridden and come from MessageNano unchanged.
     */
    @Override
    public KTVHotFeedPlayListRequest mergeFrom(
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
        }
      }
    }

    /**
     * Any byte array that parses without error gives an equivalent empty instance.
     */
    public static KTVHotFeedPlayListRequest parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVHotFeedPlayListRequest(), data);
    }


    public static KTVHotFeedPlayListRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVHotFeedPlayListRequest().mergeFrom(input);
    }
  }

  /**
   * 热门列表响应
   */
  public static final class KTVHotListResponse extends
      MessageNano {
    private static volatile KTVHotListResponse[] _emptyArray;
    
    
    public static KTVHotListResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVHotListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() so songId starts as the shared empty string array.
     */
    public KTVHotListResponse() {
      clear();
    }

    /**
     * songId is the only field here and carries song IDs, not Song messages; details come through
     * KTVSongDetailRequest.
     */
    public KTVHotListResponse clear() {
      songId = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      // One tag-10 string per non-null ID; order in the array is the order on the wire and after
      // parsing.
      if (this.songId != null && this.songId.length > 0) {
        for (int i = 0; i < this.songId.length; i++) {
          String element = this.songId[i];
          if (element != null) {
            output.writeString(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: two IDs of 5 ASCII characters each give dataSize 2 × (1 + 5) = 12, plus 2 tag
      // bytes, 14 bytes in total.
      if (this.songId != null && this.songId.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.songId.length; i++) {
          String element = this.songId[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    /**
     * Reads tag-10 runs into songId and ignores every other tag.
     */
    @Override
    public KTVHotListResponse mergeFrom(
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
          // Allocates once per run; the loop and the final read together take exactly arrayLength
          // strings.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.songId == null ? 0 : this.songId.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.songId, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.songId = newArray;
            break;
          }
        }
      }
    }

    public static KTVHotListResponse parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVHotListResponse(), data);
    }


    public static KTVHotListResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVHotListResponse().mergeFrom(input);
    }
    /**
     * 歌曲列表数据
     */
    public String[] songId;
  }

  /**
   * 热门列表请求
   */
  public static final class KTVHotListRequest extends
      MessageNano {
    private static volatile KTVHotListRequest[] _emptyArray;
    
    
    public static KTVHotListRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVHotListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() only to reset cachedSize, since the message has no fields.
     */
    public KTVHotListRequest() {
      clear();
    }

    /**
     * No fields to reset; only the cached size is invalidated.
     */
    public KTVHotListRequest clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Like the other field-less requests, consumes and skips whatever fields the input contains.
     */
    @Override
    public KTVHotListRequest mergeFrom(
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
        }
      }
    }

    public static KTVHotListRequest parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVHotListRequest(), data);
    }


    public static KTVHotListRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVHotListRequest().mergeFrom(input);
    }
  }

  /**
   * 已点歌曲实体
   */
  public static final class PickedSong extends
      MessageNano {
    private static volatile PickedSong[] _emptyArray;
    
    
    public static PickedSong[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PickedSong[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() so songId starts as an empty string and pickTs as 0.
     */
    public PickedSong() {
      clear();
    }

    /**
     * pickTs is a long and resets to 0L, the int64 default.
     */
    public PickedSong clear() {
      songId = "";
      pickTs = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes songId as tag 10 and pickTs as tag 16 (field 2, varint), each only when non-default.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      if (!this.songId.equals("")) {
        output.writeString(1, this.songId);
      }
      // pickTs goes out as a plain int64 varint; example: pickTs = 1 takes the tag byte plus one
      // value byte, and any negative value takes ten value bytes.
      if (this.pickTs != 0L) {
        output.writeInt64(2, this.pickTs);
      }
      super.writeTo(output);
    }

    /**
     * Sizes must follow writeTo exactly because this message is nested inside
     * KTVSongPickListResponse, where the count becomes the length prefix.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.songId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.songId);
      }
      if (this.pickTs != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(2, this.pickTs);
      }
      return size;
    }

    /**
     * Reads songId from tag 10 and pickTs from tag 16; a repeated tag overwrites the earlier
     * value.
     */
    @Override
    public PickedSong mergeFrom(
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
            this.songId = input.readString();
            break;
          }
          // readInt64 reads the full 64-bit varint, so timestamps beyond the int range keep their
          // value.
          case 16: {
            this.pickTs = input.readInt64();
            break;
          }
        }
      }
    }

    public static PickedSong parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PickedSong(), data);
    }


    public static PickedSong parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new PickedSong().mergeFrom(input);
    }
    /**
     * 歌曲ID
     */
    public String songId;
    /**
     * 点歌时间戳
     */
    public long pickTs;
  }

  /**
   * 获取已点歌单响应消息
   */
  public static final class KTVSongPickListResponse extends
      MessageNano {
    private static volatile KTVSongPickListResponse[] _emptyArray;
    
    
    public static KTVSongPickListResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVSongPickListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() so pickedSong starts as the shared PickedSong.emptyArray() instance.
     */
    public KTVSongPickListResponse() {
      clear();
    }

    /**
     * Uses the shared PickedSong.emptyArray(), so assign a new array before adding entries.
     */
    public KTVSongPickListResponse clear() {
      pickedSong = PickedSong.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      // Each non-null PickedSong is written as a tag-10 length-prefixed message whose length is
      // the cached size from the last sizing pass.
      if (this.pickedSong != null && this.pickedSong.length > 0) {
        for (int i = 0; i < this.pickedSong.length; i++) {
          PickedSong element = this.pickedSong[i];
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
      // Sizing each element also stores its cachedSize, which writeTo then uses for the length
      // prefix.
      if (this.pickedSong != null && this.pickedSong.length > 0) {
        for (int i = 0; i < this.pickedSong.length; i++) {
          PickedSong element = this.pickedSong[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    /**
     * Appends one new PickedSong per tag-10 field, keeping any entries already present.
     */
    @Override
    public KTVSongPickListResponse mergeFrom(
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
          // The look-ahead count sizes the new array for the whole run; each element is read
          // within its own length limit.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.pickedSong == null ? 0 : this.pickedSong.length;
            PickedSong[] newArray = new PickedSong[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.pickedSong, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PickedSong();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new PickedSong();
            input.readMessage(newArray[i]);
            this.pickedSong = newArray;
            break;
          }
        }
      }
    }

    public static KTVSongPickListResponse parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVSongPickListResponse(), data);
    }


    public static KTVSongPickListResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVSongPickListResponse().mergeFrom(input);
    }
    /**
     * 已选歌曲列表
     */
    public PickedSong[] pickedSong;
  }

  /**
   * 获取已点歌单请求消息
   */
  public static final class KTVSongPickListRequest extends
      MessageNano {
    private static volatile KTVSongPickListRequest[] _emptyArray;
    
    
    public static KTVSongPickListRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVSongPickListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() only to reset cachedSize, since the message has no fields.
     */
    public KTVSongPickListRequest() {
      clear();
    }

    /**
     * No fields: clear only invalidates the cached size.
     */
    public KTVSongPickListRequest clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Every field in the input is skipped; parsing only checks that the bytes form valid fields.
     */
    @Override
    public KTVSongPickListRequest mergeFrom(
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
        }
      }
    }

    public static KTVSongPickListRequest parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVSongPickListRequest(), data);
    }


    public static KTVSongPickListRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVSongPickListRequest().mergeFrom(input);
    }
  }

  /**
   * 点歌响应
   */
  public static final class KTVSongPickResponse extends
      MessageNano {
    private static volatile KTVSongPickResponse[] _emptyArray;
    
    
    public static KTVSongPickResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVSongPickResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() only to reset cachedSize, since the message has no fields.
     */
    public KTVSongPickResponse() {
      clear();
    }

    /**
     * A response with no fields; clear only marks the cached size stale.
     */
    public KTVSongPickResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Any fields present are skipped, so the response carries nothing beyond a successful parse.
     */
    @Override
    public KTVSongPickResponse mergeFrom(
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
        }
      }
    }

    public static KTVSongPickResponse parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVSongPickResponse(), data);
    }


    public static KTVSongPickResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVSongPickResponse().mergeFrom(input);
    }
  }

  /**
   * 点歌请求
   */
  public static final class KTVSongPickRequest extends
      MessageNano {
    private static volatile KTVSongPickRequest[] _emptyArray;
    
    
    public static KTVSongPickRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVSongPickRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() so songId starts as an empty string.
     */
    public KTVSongPickRequest() {
      clear();
    }

    /**
     * songId defaults to an empty string, which writeTo leaves out, so a fresh request encodes to
     * zero bytes.
     */
    public KTVSongPickRequest clear() {
      songId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      // Field 1 as tag 10, sent only when non-empty.
      if (!this.songId.equals("")) {
        output.writeString(1, this.songId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.songId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.songId);
      }
      return size;
    }

    /**
     * Only tag 10 is read; later occurrences replace earlier ones.
     */
    @Override
    public KTVSongPickRequest mergeFrom(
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
            this.songId = input.readString();
            break;
          }
        }
      }
    }

    public static KTVSongPickRequest parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVSongPickRequest(), data);
    }


    public static KTVSongPickRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVSongPickRequest().mergeFrom(input);
    }
    /**
     * 歌曲唯一ID
     */
    public String songId;
  }

  /**
   * 点唱KTV最新歌曲合集请求
   */
  public static final class KTVSongAggregateNewestListRequest extends
      MessageNano {
    private static volatile KTVSongAggregateNewestListRequest[] _emptyArray;
    
    
    public static KTVSongAggregateNewestListRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVSongAggregateNewestListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() so both string fields start empty.
     */
    public KTVSongAggregateNewestListRequest() {
      clear();
    }

    /**
     * offset is a string here rather than an int, so paging values pass through as opaque text.
     */
    public KTVSongAggregateNewestListRequest clear() {
      offset = "";
      songId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      // offset is field 1 (tag 10) and songId is field 2 (tag 18); each is written only when
      // non-empty.
      if (!this.offset.equals("")) {
        output.writeString(1, this.offset);
      }
      if (!this.songId.equals("")) {
        output.writeString(2, this.songId);
      }
      super.writeTo(output);
    }

    /**
     * Two optional strings, each sized as tag byte plus length varint plus UTF-8 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.offset);
      }
      if (!this.songId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.songId);
      }
      return size;
    }

    /**
     * Reads offset from tag 10 and songId from tag 18 and skips everything else.
     */
    @Override
    public KTVSongAggregateNewestListRequest mergeFrom(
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
            this.offset = input.readString();
            break;
          }
          case 18: {
            this.songId = input.readString();
            break;
          }
        }
      }
    }

    public static KTVSongAggregateNewestListRequest parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVSongAggregateNewestListRequest(), data);
    }


    public static KTVSongAggregateNewestListRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVSongAggregateNewestListRequest().mergeFrom(input);
    }
    /**
     * 请求偏移串
     */
    public String offset;
    /**
     * 歌曲ID
     */
    public String songId;
  }

  /**
   * 点唱KTV最热歌曲合集请求
   */
  public static final class KTVSongAggregateHotListRequest extends
      MessageNano {
    private static volatile KTVSongAggregateHotListRequest[] _emptyArray;
    
    
    public static KTVSongAggregateHotListRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVSongAggregateHotListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() so both string fields start empty.
     */
    public KTVSongAggregateHotListRequest() {
      clear();
    }

    /**
     * Same field numbers and types as KTVSongAggregateNewestListRequest, so the bytes of one parse
     * as the other without error.
     */
    public KTVSongAggregateHotListRequest clear() {
      offset = "";
      songId = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes offset as tag 10 and songId as tag 18, each only when non-empty.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      if (!this.offset.equals("")) {
        output.writeString(1, this.offset);
      }
      if (!this.songId.equals("")) {
        output.writeString(2, this.songId);
      }
      super.writeTo(output);
    }

    /**
     * Sizes the same two optional strings that writeTo emits.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.offset);
      }
      if (!this.songId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.songId);
      }
      return size;
    }

    /**
     * Tags 10 and 18 set offset and songId; any other tag is skipped.
     */
    @Override
    public KTVSongAggregateHotListRequest mergeFrom(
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
            this.offset = input.readString();
            break;
          }
          case 18: {
            this.songId = input.readString();
            break;
          }
        }
      }
    }

    public static KTVSongAggregateHotListRequest parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVSongAggregateHotListRequest(), data);
    }


    public static KTVSongAggregateHotListRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVSongAggregateHotListRequest().mergeFrom(input);
    }
    /**
     * 请求偏移串
     */
    public String offset;
    /**
     * 歌曲ID
     */
    public String songId;
  }

  /**
   * 点唱KTV歌曲合集列表响应
   */
  public static final class KTVSongAggregateListResponse extends
      MessageNano {
    private static volatile KTVSongAggregateListResponse[] _emptyArray;
    
    
    public static KTVSongAggregateListResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KTVSongAggregateListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calls clear() so nextOffset is empty, feedItem is the shared empty array and the scalars are
     * at their defaults.
     */
    public KTVSongAggregateListResponse() {
      clear();
    }

    /**
     * feedItem defaults to the shared ImGameFeed.FeedItem.emptyArray(), so assign a new array
     * before storing items.
     */
    public KTVSongAggregateListResponse clear() {
      nextOffset = "";
      feedItem = ImGameFeed.FeedItem.emptyArray();
      hasMore = false;
      totalCount = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Field order on the wire is nextOffset (tag 10), the feed items (tag 18 each), hasMore (tag
     * 24) and totalCount (tag 32).
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                          throws java.io.IOException {
      if (!this.nextOffset.equals("")) {
        output.writeString(1, this.nextOffset);
      }
      if (this.feedItem != null && this.feedItem.length > 0) {
        for (int i = 0; i < this.feedItem.length; i++) {
          ImGameFeed.FeedItem element = this.feedItem[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      // hasMore false is omitted, so a reader sees false whenever the field is absent.
      if (this.hasMore != false) {
        output.writeBool(3, this.hasMore);
      }
      // A totalCount of 0 is not sent and reads back as 0.
      if (this.totalCount != 0) {
        output.writeInt32(4, this.totalCount);
      }
      super.writeTo(output);
    }

    /**
     * Each FeedItem is sized with computeMessageSize, which also stores its cachedSize for the
     * length prefix writeTo uses.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.nextOffset.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.nextOffset);
      }
      if (this.feedItem != null && this.feedItem.length > 0) {
        for (int i = 0; i < this.feedItem.length; i++) {
          ImGameFeed.FeedItem element = this.feedItem[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(2, element);
          }
        }
      }
      if (this.hasMore != false) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(3, this.hasMore);
      }
      if (this.totalCount != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(4, this.totalCount);
      }
      return size;
    }

    /**
     * Scalar fields take the last occurrence; feedItem grows by appending each run of tag-18
     * fields.
     */
    @Override
    public KTVSongAggregateListResponse mergeFrom(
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
            this.nextOffset = input.readString();
            break;
          }
          // Tag 18 is field 2, length-delimited; the look-ahead counts consecutive tag-18 fields
          // so the array is allocated once per run.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.feedItem == null ? 0 : this.feedItem.length;
            ImGameFeed.FeedItem[] newArray = new ImGameFeed.FeedItem[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.feedItem, 0, newArray, 0, i);
            }
            // Each element is a new FeedItem filled by readMessage within its length prefix; the
            // tag between elements is consumed here, and the last element leaves the next tag for
            // the outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImGameFeed.FeedItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImGameFeed.FeedItem();
            input.readMessage(newArray[i]);
            this.feedItem = newArray;
            break;
          }
          // Tag 24 is field 3 as a varint read as a boolean; any non-zero value is true.
          case 24: {
            this.hasMore = input.readBool();
            break;
          }
          // Tag 32 is field 4 as an int32 varint.
          case 32: {
            this.totalCount = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array, including every nested FeedItem, into a new response.
     */
    public static KTVSongAggregateListResponse parseFrom(
        byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KTVSongAggregateListResponse(), data);
    }


    public static KTVSongAggregateListResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new KTVSongAggregateListResponse().mergeFrom(input);
    }
    /**
     * Field 1 as a string, sent only when non-empty.
     */
    public String nextOffset;
    /**
     * Field 2, repeated messages; null entries are skipped on write and never produced on read.
     */
    public ImGameFeed.FeedItem[] feedItem;
    /**
     * Field 3; only true is ever written.
     */
    public boolean hasMore;
    /**
     * Field 4; sent only when non-zero.
     */
    public int totalCount;
  }
}
