/*
 * Defines protocol-buffer nano message classes for fetching and clearing badges, for a pushed
 * badge, and for a list of skin-badge game ids, plus four int badge codes. In every class the
 * constructor calls clear(), which sets each field to its default. writeTo emits only non-default
 * fields in field-number order, and computeSerializedSize must add up exactly those same bytes.
 * mergeFrom reads tags in a loop until it gets 0 or parseUnknownField reports a group end. Each
 * static parseFrom builds a fresh instance and merges input into it.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Serves only as a namespace: the message classes and badge constants are nested in it, and it
 * declares no methods.
 */
public interface ImGameBadge {
  /**
   * Has no fields and does not override writeTo or computeSerializedSize, so it serializes as
   * whatever MessageNano writes by default.
   */
  public static final class ClientBadgeGetRequest extends
      MessageNano {
    private static volatile ClientBadgeGetRequest[] _emptyArray;
    /**
     * Returns one shared zero-length array for all callers. The volatile field lets the unlocked
     * null check skip the lock once the array exists, and the second check inside the lock stops
     * two racing threads from each creating one.
     */
    public static ClientBadgeGetRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientBadgeGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public ClientBadgeGetRequest() {
      clear();
    }

    public ClientBadgeGetRequest clear() {
      // A size of -1 tells MessageNano the cached serialized size is stale, so the next size
      // request recomputes it.
      cachedSize = -1;
      return this;
    }

    @Override
    public ClientBadgeGetRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        // readTag returns 0 at the end of the input or current limit, which ends the loop as a
        // normal finish.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // With no declared fields, every tag lands here and its field is skipped. A false
            // result means an end-group tag, so parsing stops there.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
          }
        }
      }
    }

    public static ClientBadgeGetRequest parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Parses the whole array into a fresh instance and throws InvalidProtocolBufferNanoException
      // if the bytes are malformed or truncated.
      return MessageNano.mergeFrom(new ClientBadgeGetRequest(), data);
    }

    public static ClientBadgeGetRequest parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Reads from the stream's current position until a 0 tag, so the caller must have set any
      // length limit beforehand.
      return new ClientBadgeGetRequest().mergeFrom(input);
    }
  }

  public static final class ClientBadgeGetResponse extends
      MessageNano {
    private static volatile ClientBadgeGetResponse[] _emptyArray;
    public static ClientBadgeGetResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientBadgeGetResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // message fields
    public int[] badgeTypes;
    /**
     * Written as field 2 here, whereas ClientBadgeClearResponse writes its serverTs as field 1.
     */
    public long serverTs;

    public ClientBadgeGetResponse() {
      clear();
    }

    public ClientBadgeGetResponse clear() {
      // Defaults to the shared empty array rather than null; writeTo and computeSerializedSize
      // still check for null in case a caller assigns one.
      badgeTypes = WireFormatNano.EMPTY_INT_ARRAY;
      serverTs = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Writes one tag-plus-varint pair per element (unpacked), so {2, 3} becomes bytes 08 02 08
      // 03.
      if (this.badgeTypes != null && this.badgeTypes.length > 0) {
        for (int i = 0; i < this.badgeTypes.length; i++) {
          output.writeInt32(1, this.badgeTypes[i]);
        }
      }
      // A zero timestamp is not written, and a reader leaves the field at its cleared value of 0.
      if (this.serverTs != 0L) {
        output.writeInt64(2, this.serverTs);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.badgeTypes != null && this.badgeTypes.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.badgeTypes.length; i++) {
          dataSize += CodedOutputByteBufferNano
              .computeInt32SizeNoTag(this.badgeTypes[i]);
        }
        size += dataSize;
        // Tag 8 always fits in one varint byte, so each element adds one tag byte. For {2, 3} that
        // is 2 data bytes plus 2 tag bytes, 4 in all. A negative int32 costs 10 data bytes because
        // it is sign-extended to 64 bits.
        size += 1 * this.badgeTypes.length;
      }
      if (this.serverTs != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(2, this.serverTs);
      }
      return size;
    }

    @Override
    public ClientBadgeGetResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1 with varint wire type: one unpacked element per tag.
          // getRepeatedFieldArrayLength counts how many tag-8 fields follow in a row, then rewinds
          // the input so they can be read.
          case 8: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            // New values are appended after any existing elements rather than replacing them,
            // which gives merge semantics.
            int i = badgeTypes == null ? 0 : badgeTypes.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(badgeTypes, 0, newArray, 0, i);
            }
            // Each element but the last is followed by a repeat of tag 8 that must be consumed.
            // Example: with 1 existing element and 3 incoming, the loop fills indexes 1 and 2, and
            // index 3 is read after the loop without taking a tag, leaving the next field's tag
            // for the outer readTag.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            newArray[i] = input.readInt32();
            badgeTypes = newArray;
            break;
          }
          // Tag 10 is field 1 in packed form: one length prefix followed by bare varints.
          // pushLimit keeps reads within that length.
          case 10: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            // The first pass only counts varints so the array can be sized exactly;
            // rewindToPosition then returns to the first value for the second pass.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            // An empty packed run leaves badgeTypes unchanged, but the limit is still popped
            // below.
            if (arrayLength != 0) {
              input.rewindToPosition(startPos);
              int i = badgeTypes == null ? 0 : badgeTypes.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(badgeTypes, 0, newArray, 0, i);
              }
              for (; i < newArray.length; ++i) {
                newArray[i] = input.readInt32();
              }
              badgeTypes = newArray;
            }
            // Restores the enclosing limit. Without it, reading would stop at the end of the
            // packed run and drop the rest of the message.
            input.popLimit(limit);
            break;
          }
          // Tag 16 is field 2 (serverTs) as a varint. A later occurrence overwrites an earlier
          // one.
          case 16: {
            serverTs = input.readInt64();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static ClientBadgeGetResponse parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClientBadgeGetResponse(), data);
    }

    public static ClientBadgeGetResponse parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new ClientBadgeGetResponse().mergeFrom(input);
    }
  }

  public static final class ClientBadgeClearRequest extends
      MessageNano {
    private static volatile ClientBadgeClearRequest[] _emptyArray;
    public static ClientBadgeClearRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientBadgeClearRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // message fields
    public int badgeType;

    public ClientBadgeClearRequest() {
      clear();
    }

    public ClientBadgeClearRequest clear() {
      badgeType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Zero is the default and is not written, so a cleared request serializes to no field bytes
      // at all.
      if (this.badgeType != 0) {
        output.writeInt32(1, this.badgeType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.badgeType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.badgeType);
      }
      return size;
    }

    @Override
    public ClientBadgeClearRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1 as a varint. A repeated tag keeps the last value read.
          case 8: {
            badgeType = input.readInt32();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static ClientBadgeClearRequest parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClientBadgeClearRequest(), data);
    }

    public static ClientBadgeClearRequest parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new ClientBadgeClearRequest().mergeFrom(input);
    }
  }

  public static final class ClientBadgeClearResponse extends
      MessageNano {
    private static volatile ClientBadgeClearResponse[] _emptyArray;
    public static ClientBadgeClearResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientBadgeClearResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // message fields
    public long serverTs;

    public ClientBadgeClearResponse() {
      clear();
    }

    public ClientBadgeClearResponse clear() {
      serverTs = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.serverTs != 0L) {
        output.writeInt64(1, this.serverTs);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.serverTs != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, this.serverTs);
      }
      return size;
    }

    @Override
    public ClientBadgeClearResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Here tag 8 carries serverTs as field 1, unlike ClientBadgeGetResponse, where the same
          // name is field 2 (tag 16).
          case 8: {
            serverTs = input.readInt64();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static ClientBadgeClearResponse parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClientBadgeClearResponse(), data);
    }

    public static ClientBadgeClearResponse parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new ClientBadgeClearResponse().mergeFrom(input);
    }
  }

  public static final class ClientBadgePush extends
      MessageNano {
    private static volatile ClientBadgePush[] _emptyArray;
    public static ClientBadgePush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientBadgePush[0];
          }
        }
      }
      return _emptyArray;
    }

    // message fields
    public long serverTs;
    public int badgeType;
    /**
     * Holds raw bytes whose layout is not interpreted in this class.
     */
    public byte[] content;

    public ClientBadgePush() {
      clear();
    }

    public ClientBadgePush clear() {
      serverTs = 0L;
      badgeType = 0;
      content = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.serverTs != 0L) {
        output.writeInt64(1, this.serverTs);
      }
      if (this.badgeType != 0) {
        output.writeInt32(2, this.badgeType);
      }
      // Arrays.equals compares contents, so any zero-length content is omitted, not just the
      // shared EMPTY_BYTES instance.
      if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.content);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.serverTs != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, this.serverTs);
      }
      if (this.badgeType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.badgeType);
      }
      // Uses the same test as writeTo so the computed size matches the bytes actually written.
      if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(3, this.content);
      }
      return size;
    }

    @Override
    public ClientBadgePush mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            serverTs = input.readInt64();
            break;
          }
          case 16: {
            badgeType = input.readInt32();
            break;
          }
          // Tag 26 is field 3 with length-delimited wire type, i.e. (3 << 3) | 2. readBytes yields
          // a new array that replaces any earlier content instead of appending.
          case 26: {
            content = input.readBytes();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static ClientBadgePush parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClientBadgePush(), data);
    }

    public static ClientBadgePush parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new ClientBadgePush().mergeFrom(input);
    }
  }

  public static final class SkinBadge extends
      MessageNano {
    private static volatile SkinBadge[] _emptyArray;
    public static SkinBadge[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SkinBadge[0];
          }
        }
      }
      return _emptyArray;
    }

    // message fields
    public String[] gameId;

    public SkinBadge() {
      clear();
    }

    public SkinBadge clear() {
      gameId = WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Only non-null elements are written, so the number of field-1 records can be smaller than
      // the array length.
      if (this.gameId != null && this.gameId.length > 0) {
        for (int i = 0; i < this.gameId.length; i++) {
          String element = this.gameId[i];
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
      if (this.gameId != null && this.gameId.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.gameId.length; i++) {
          String element = this.gameId[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // Counts one tag byte per non-null element only. For {"a", null, "bc"}: dataCount is 2,
        // dataSize is (1+1)+(1+2)=5, and the total is 7.
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public SkinBadge mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 as a length-delimited string. Strings have no packed form, so each
          // element arrives under its own tag and this is the only case needed.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = gameId == null ? 0 : gameId.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(gameId, 0, newArray, 0, i);
            }
            // Follows the same append pattern as badgeTypes: all but the last string are followed
            // by a repeat of tag 10 to consume, and the last is read alone, leaving the next
            // field's tag for the outer loop.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            gameId = newArray;
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static SkinBadge parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SkinBadge(), data);
    }

    public static SkinBadge parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new SkinBadge().mergeFrom(input);
    }
  }

  /**
   * Named int badge codes, listed out of numeric order. INVALIDT is 0, the same value the int
   * fields above take after clear() or when absent from the input.
   */
  public static final int GAME_SKIN_UNLOCK = 1;
  public static final int INVALIDT = 0;
  public static final int NEW_FRIEND_RECO = 3;
  public static final int NEW_TITLE = 2;
}
