/*
 * Defines protobuf nano message types for story stickers, each of which can write itself to a
 * coded output, compute its own wire size and parse itself from bytes. StoryStickerConfigWrapLocal
 * holds a sticker type code and two optional nested configs. One of these, StoryStickerConfig,
 * nests a StoryStickerCommonConfig of eight double placement values and a StoryAtFriendTextConfig
 * holding a color style. writeTo and computeSerializedSize test the same fields in the same order,
 * so the computed size matches the bytes written. mergeFrom reads tags until input ends and fills
 * nested messages in place rather than replacing them.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface StoryLocal {
  /**
   * Wraps a sticker type code with up to two nested configs, one from StoryCommon and one from
   * StoryStickerConfig in this file; each field is written only when it differs from its default.
   */
  public static final class StoryStickerConfigWrapLocal extends
      MessageNano {
    /**
     * Holds one shared zero-length array, created on first use by emptyArray; volatile lets the
     * unlocked null check in emptyArray see a fully built array.
     */
    private static volatile StoryStickerConfigWrapLocal[] _emptyArray;
    /**
     * Only 0 and 1 are ever set by mergeFrom; other values can still be assigned directly and will
     * then be written by writeTo.
     */
    public int storyStickerType;

    public StoryCommon.StoryStickerSimpleConfig storyStickerSimpleConfig;

    public StoryStickerConfig storyStickerConfig;

    /**
     * Uses double-checked locking on the library's shared lock, so concurrent first callers build
     * the array once and all later callers return that same instance.
     */
    public static StoryStickerConfigWrapLocal[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StoryStickerConfigWrapLocal[0];
          }
        }
      }
      return _emptyArray;
    }

    public StoryStickerConfigWrapLocal() {
      clear();
    }

    /**
     * Resets every field to its default so that a reused instance writes nothing of its own;
     * setting cachedSize to -1 marks any earlier computed size as stale.
     */
    public StoryStickerConfigWrapLocal clear() {
      storyStickerType = 0;
      storyStickerSimpleConfig = null;
      storyStickerConfig = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // A type of 0 is skipped because it equals the default, so on reading, an absent field and
      // an explicit 0 are indistinguishable; a type of 1 costs two bytes, one tag byte and one
      // varint byte.
      if (this.storyStickerType != 0) {
        output.writeInt32(1, this.storyStickerType);
      }
      if (this.storyStickerSimpleConfig != null) {
        output.writeMessage(2, this.storyStickerSimpleConfig);
      }
      if (this.storyStickerConfig != null) {
        output.writeMessage(3, this.storyStickerConfig);
      }
      // Lets the base class append its output after the known fields.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must test exactly the same conditions as writeTo; a field counted here but not written, or
      // the reverse, would give a size that disagrees with the bytes produced.
      int size = super.computeSerializedSize();
      if (this.storyStickerType != 0) {
        // computeInt32Size counts the tag plus the varint; a negative value is sign-extended and
        // takes ten bytes.
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.storyStickerType);
      }
      if (this.storyStickerSimpleConfig != null) {
        // computeMessageSize adds the tag, the varint length prefix and the nested message's own
        // size.
        size += CodedOutputByteBufferNano
          .computeMessageSize(2, this.storyStickerSimpleConfig);
      }
      if (this.storyStickerConfig != null) {
        size += CodedOutputByteBufferNano
          .computeMessageSize(3, this.storyStickerConfig);
      }
      return size;
    }

    @Override
    public StoryStickerConfigWrapLocal mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      // Loops until the input yields tag 0 (end of data) or an unknown tag that parseUnknownField
      // will not skip, such as an end-group tag; either case returns the message as filled so far.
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
          // Tag 8 is field 1 with varint wire type ((1 << 3) | 0).
          case 8: {
            int value = input.readInt32();
            // Only known sticker types are accepted
            switch (value) {
              // A value outside 0 and 1 is read and dropped, leaving the field unchanged; for
              // example, reading 5 after an earlier 1 keeps 1.
              case 0:
              case 1:
                this.storyStickerType = value;
                break;
            }
            break;
          }
          // Tag 18 is field 2, length-delimited ((2 << 3) | 2).
          case 18: {
            // An existing instance is reused, so a second occurrence of field 2 merges into the
            // first instead of replacing it.
            if (this.storyStickerSimpleConfig == null) {
              this.storyStickerSimpleConfig = new StoryCommon.StoryStickerSimpleConfig();
            }
            input.readMessage(this.storyStickerSimpleConfig);
            break;
          }
          // Tag 26 is field 3, length-delimited ((3 << 3) | 2); it is merged into an existing
          // instance in the same way as field 2.
          case 26: {
            if (this.storyStickerConfig == null) {
              this.storyStickerConfig = new StoryStickerConfig();
            }
            input.readMessage(this.storyStickerConfig);
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh instance and merges the whole byte array into it; malformed data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static StoryStickerConfigWrapLocal parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StoryStickerConfigWrapLocal(), data);
    }

    /**
     * Reads from the stream's current position until end of input or a stopping tag, so the caller
     * controls the bounds of what is consumed.
     */
    public static StoryStickerConfigWrapLocal parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new StoryStickerConfigWrapLocal().mergeFrom(input);
    }
  }

  /**
   * Groups the geometry config and the at-friend text config; either may be null, and a null field
   * is neither written nor counted in the size.
   */
  public static final class StoryStickerConfig extends
      MessageNano {
    private static volatile StoryStickerConfig[] _emptyArray;
    public StoryStickerCommonConfig storyStickerCommonConfig;

    public StoryAtFriendTextConfig storyAtFriendTextConfig;

    public static StoryStickerConfig[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StoryStickerConfig[0];
          }
        }
      }
      return _emptyArray;
    }

    public StoryStickerConfig() {
      clear();
    }

    public StoryStickerConfig clear() {
      storyStickerCommonConfig = null;
      storyAtFriendTextConfig = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Field 1 is written before field 2, matching the order in which computeSerializedSize
      // counts them.
      if (this.storyStickerCommonConfig != null) {
        output.writeMessage(1, this.storyStickerCommonConfig);
      }
      if (this.storyAtFriendTextConfig != null) {
        output.writeMessage(2, this.storyAtFriendTextConfig);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.storyStickerCommonConfig != null) {
        size += CodedOutputByteBufferNano
          .computeMessageSize(1, this.storyStickerCommonConfig);
      }
      if (this.storyAtFriendTextConfig != null) {
        size += CodedOutputByteBufferNano
          .computeMessageSize(2, this.storyAtFriendTextConfig);
      }
      return size;
    }

    @Override
    public StoryStickerConfig mergeFrom(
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
          // Tag 10 is field 1, length-delimited; readMessage limits parsing to the prefixed
          // length, then merges into the existing or newly created config.
          case 10: {
            if (this.storyStickerCommonConfig == null) {
              this.storyStickerCommonConfig = new StoryStickerCommonConfig();
            }
            input.readMessage(this.storyStickerCommonConfig);
            break;
          }
          // Tag 18 is field 2, length-delimited; repeated occurrences merge into the same
          // StoryAtFriendTextConfig instance.
          case 18: {
            if (this.storyAtFriendTextConfig == null) {
              this.storyAtFriendTextConfig = new StoryAtFriendTextConfig();
            }
            input.readMessage(this.storyAtFriendTextConfig);
            break;
          }
        }
      }
    }

    public static StoryStickerConfig parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StoryStickerConfig(), data);
    }

    public static StoryStickerConfig parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new StoryStickerConfig().mergeFrom(input);
    }
  }

  /**
   * Holds a single color style code; unlike the sticker type, any int read from input is stored.
   */
  public static final class StoryAtFriendTextConfig extends
      MessageNano {
    private static volatile StoryAtFriendTextConfig[] _emptyArray;
    public int textColorStyle;

    public static StoryAtFriendTextConfig[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StoryAtFriendTextConfig[0];
          }
        }
      }
      return _emptyArray;
    }

    public StoryAtFriendTextConfig() {
      clear();
    }

    public StoryAtFriendTextConfig clear() {
      textColorStyle = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // A style of 0 is omitted from output, so it reads back as the default 0.
      if (this.textColorStyle != 0) {
        output.writeInt32(1, this.textColorStyle);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.textColorStyle != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.textColorStyle);
      }
      return size;
    }

    @Override
    public StoryAtFriendTextConfig mergeFrom(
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
          // Tag 8 is field 1 as a varint; no range check is applied, so every decoded int replaces
          // the previous value.
          case 8: {
              this.textColorStyle = input.readInt32();
            break;
          }
        }
      }
    }

    public static StoryAtFriendTextConfig parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StoryAtFriendTextConfig(), data);
    }

    public static StoryAtFriendTextConfig parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new StoryAtFriendTextConfig().mergeFrom(input);
    }
  }

  /**
   * Holds eight double placement values, each written as a fixed 64-bit field and only when its
   * bits differ from those of +0.0.
   */
  public static final class StoryStickerCommonConfig extends
      MessageNano {
    private static volatile StoryStickerCommonConfig[] _emptyArray;
    public double positionX;

    public double positionY;

    public double scaleX;

    public double scaleY;

    public double rotate;

    public double opacity;

    public double originViewVideoWidthProportion;

    public double originViewVideoHeightProportion;

    public static StoryStickerCommonConfig[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StoryStickerCommonConfig[0];
          }
        }
      }
      return _emptyArray;
    }

    public StoryStickerCommonConfig() {
      clear();
    }

    /**
     * All eight values reset to 0, which writeTo treats as absent.
     */
    public StoryStickerCommonConfig clear() {
      positionX = 0;
      positionY = 0;
      scaleX = 0;
      scaleY = 0;
      rotate = 0;
      opacity = 0;
      originViewVideoWidthProportion = 0;
      originViewVideoHeightProportion = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Compares bit patterns instead of using !=, so -0.0 and NaN count as non-default and are
      // written, while only +0.0 is skipped.
      if (Double.doubleToLongBits(
          this.positionX) != Double.doubleToLongBits(0.0)) {
        output.writeDouble(1, this.positionX);
      }
      if (Double.doubleToLongBits(
          this.positionY) != Double.doubleToLongBits(0.0)) {
        output.writeDouble(2, this.positionY);
      }
      if (Double.doubleToLongBits(
          this.scaleX) != Double.doubleToLongBits(0.0)) {
        output.writeDouble(3, this.scaleX);
      }
      if (Double.doubleToLongBits(
          this.scaleY) != Double.doubleToLongBits(0.0)) {
        output.writeDouble(4, this.scaleY);
      }
      if (Double.doubleToLongBits(
          this.rotate) != Double.doubleToLongBits(0.0)) {
        output.writeDouble(5, this.rotate);
      }
      if (Double.doubleToLongBits(
          this.opacity) != Double.doubleToLongBits(0.0)) {
        output.writeDouble(6, this.opacity);
      }
      if (Double.doubleToLongBits(
          this.originViewVideoWidthProportion) != Double.doubleToLongBits(0.0)) {
        output.writeDouble(7, this.originViewVideoWidthProportion);
      }
      if (Double.doubleToLongBits(
          this.originViewVideoHeightProportion) != Double.doubleToLongBits(0.0)) {
        output.writeDouble(8, this.originViewVideoHeightProportion);
      }
      // Base output follows the eight numbered fields.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each non-default double costs nine bytes, one tag byte plus eight fixed bytes, so a
      // message with all eight set counts 72 bytes before the base size.
      if (Double.doubleToLongBits(
          this.positionX) != Double.doubleToLongBits(0.0)) {
        size += CodedOutputByteBufferNano
            .computeDoubleSize(1, this.positionX);
      }
      if (Double.doubleToLongBits(
          this.positionY) != Double.doubleToLongBits(0.0)) {
        size += CodedOutputByteBufferNano
            .computeDoubleSize(2, this.positionY);
      }
      if (Double.doubleToLongBits(
          this.scaleX) != Double.doubleToLongBits(0.0)) {
        size += CodedOutputByteBufferNano
            .computeDoubleSize(3, this.scaleX);
      }
      if (Double.doubleToLongBits(
          this.scaleY) != Double.doubleToLongBits(0.0)) {
        size += CodedOutputByteBufferNano
            .computeDoubleSize(4, this.scaleY);
      }
      if (Double.doubleToLongBits(
          this.rotate) != Double.doubleToLongBits(0.0)) {
        size += CodedOutputByteBufferNano
            .computeDoubleSize(5, this.rotate);
      }
      if (Double.doubleToLongBits(
          this.opacity) != Double.doubleToLongBits(0.0)) {
        size += CodedOutputByteBufferNano
            .computeDoubleSize(6, this.opacity);
      }
      if (Double.doubleToLongBits(
          this.originViewVideoWidthProportion) != Double.doubleToLongBits(0.0)) {
        size += CodedOutputByteBufferNano
            .computeDoubleSize(7, this.originViewVideoWidthProportion);
      }
      if (Double.doubleToLongBits(
          this.originViewVideoHeightProportion) != Double.doubleToLongBits(0.0)) {
        size += CodedOutputByteBufferNano
            .computeDoubleSize(8, this.originViewVideoHeightProportion);
      }
      return size;
    }

    @Override
    public StoryStickerCommonConfig mergeFrom(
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
          // Tags 9 through 65 are fields 1 through 8 with the fixed 64-bit wire type, for example
          // (1 << 3) | 1 = 9 and (8 << 3) | 1 = 65; a later occurrence of the same field
          // overwrites the earlier one.
          case 9: {
            this.positionX = input.readDouble();
            break;
          }
          case 17: {
            this.positionY = input.readDouble();
            break;
          }
          case 25: {
            this.scaleX = input.readDouble();
            break;
          }
          case 33: {
            this.scaleY = input.readDouble();
            break;
          }
          case 41: {
            this.rotate = input.readDouble();
            break;
          }
          case 49: {
            this.opacity = input.readDouble();
            break;
          }
          case 57: {
            this.originViewVideoWidthProportion = input.readDouble();
            break;
          }
          case 65: {
            this.originViewVideoHeightProportion = input.readDouble();
            break;
          }
        }
      }
    }

    /**
     * Decodes a complete byte array into a new instance; fields absent from the data keep the 0
     * set by the constructor's clear.
     */
    public static StoryStickerCommonConfig parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StoryStickerCommonConfig(), data);
    }

    public static StoryStickerCommonConfig parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new StoryStickerCommonConfig().mergeFrom(input);
    }
  }
}
