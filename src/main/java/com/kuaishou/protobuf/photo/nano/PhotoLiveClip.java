/*
 * Serializes a clip record as a protobuf nano message: start and end times, a type, a playback
 * speed, a quality, three strings and two dimensions. writeTo and computeSerializedSize visit
 * fields 1 to 10 in order with identical default checks. parseFields reverses them, overwriting
 * only the fields it finds and ignoring clipType values outside 0 to 3. quality, width and height
 * are encoded as unsigned 32-bit varints.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PhotoLiveClip {
  
  final class LiveClip extends MessageNano {
    
    
    /**
     * Unsigned 64-bit on the wire. A value of 1000 takes a two-byte varint plus one tag byte.
     */
    public long startTime;
    public long endTime;
    public int clipType;
    public double speed;
    /**
     * Encoded as unsigned 32-bit, like width and height. A negative int such as -1 is written as
     * five bytes holding its bit pattern and reads back as -1.
     */
    public int quality;
    public String title;
    public String coverUrl;
    public String liveUrl;
    public int width;
    public int height;
    
    public LiveClip() {
      super();
      startTime = 0L;
      endTime = 0L;
      clipType = 0;
      speed = 0D;
      quality = 0;
      title = "";
      coverUrl = "";
      liveUrl = "";
      width = 0;
      height = 0;
      // Minus one leaves the serialized size uncomputed until it is next requested.
      cachedSize = -1;
    }

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return parseFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (startTime != 0) {
        output.writeUInt64(1, startTime);
      }
      if (endTime != 0) {
        output.writeUInt64(2, endTime);
      }
      if (clipType != 0) {
        output.writeInt32(3, clipType);
      }
      // Raw-bit comparison writes -0.0 and NaN, and omits only positive 0.0.
      if (Double.doubleToLongBits(speed) != Double.doubleToLongBits(0D)) {
        output.writeDouble(4, speed);
      }
      if (quality != 0) {
        output.writeUInt32(5, quality);
      }
      if (!this.title.equals("")) {
        output.writeString(6, title);
      }
      if (!this.coverUrl.equals("")) {
        output.writeString(7, coverUrl);
      }
      if (!this.liveUrl.equals("")) {
        output.writeString(8, liveUrl);
      }
      if (width != 0) {
        output.writeUInt32(9, width);
      }
      if (height != 0) {
        output.writeUInt32(10, height);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each present field adds tag plus payload. For example, startTime 1000 adds 3, speed 1.0
      // adds 9, and width 1920 adds 3 because 1920 needs a two-byte varint.
      if (startTime != 0) {
        size += CodedOutputByteBufferNano.computeUInt64Size(
            1, startTime);
      }
      if (endTime != 0) {
        size += CodedOutputByteBufferNano.computeUInt64Size(
            2, endTime);
      }
      if (clipType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(
            3, clipType);
      }
      if (Double.doubleToLongBits(speed) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(
            4, speed);
      }
      if (quality != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(
            5, quality);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(
            6, title);
      }
      if (!this.coverUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(
            7, coverUrl);
      }
      if (!this.liveUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(
            8, liveUrl);
      }
      if (width != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(
            9, width);
      }
      if (height != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(
            10, height);
      }
      return size;
    }

    public LiveClip parseFields(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        // Tag 33 is field 4 times 8 plus wire type 1, the fixed 64-bit double. Tag 72 is field 9
        // as a varint.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.startTime = input.readUInt64();
            break;
          }
          case 16: {
            this.endTime = input.readUInt64();
            break;
          }
          case 24: {
            // values outside the LiveClipType enum are ignored
            int value = input.readInt32();
            // A value such as 4 matches no case, so clipType keeps its previous value.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.clipType = value;
                break;
            }
            break;
          }
          case 33: {
            this.speed = input.readDouble();
            break;
          }
          case 40: {
            this.quality = input.readUInt32();
            break;
          }
          case 50: {
            this.title = input.readString();
            break;
          }
          case 58: {
            this.coverUrl = input.readString();
            break;
          }
          case 66: {
            this.liveUrl = input.readString();
            break;
          }
          case 72: {
            this.width = input.readUInt32();
            break;
          }
          case 80: {
            this.height = input.readUInt32();
            break;
          }
          default: {
            // Unknown fields are skipped. A false result ends parsing with what has been read so
            // far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Source-only constants with no runtime presence. The case list in parseFields repeats their
     * range by hand.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveClipType {

      /**
       * 未知类型

      */
      int UNKNOWN = 0;

      /**
       * 网页直播

      */
      int LIVE_WEB = 1;

      /**
       * 歌手

      */
      int SINGER = 2;

      /**
       * APP内直播

      */
      int LIVE_APP = 3;
    }
  }
}
