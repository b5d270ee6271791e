/*
 * A flat record of thirteen fields (strings, ints, a signed 64-bit timestamp and a double ratio)
 * stored as a protobuf nano message. writeTo and computeSerializedSize both visit fields 1 to 13
 * in order and skip defaults, so any field added to one must be added to the other with the same
 * test. parseFields fills the same instance from a byte stream, overwriting fields present on the
 * wire and keeping the rest. It also drops networkType values outside 0 to 2.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Common extends MessageNano {
  
  
  public String photoId;
  public String userId;
  public String title;
  /**
   * One of the NetworkType constants. Parsing accepts only 0, 1 or 2.
   */
  public int networkType;
  /**
   * Signed 64-bit, unlike the unsigned timestamp in the exception event. A negative value is still
   * written as a ten-byte varint.
   */
  public long timestamp;
  public int width;
  public int height;
  public double ratio;
  public String url;
  public String format;
  public String coverUrl;
  public String authorId;
  public String extra;
  
  public Common() {
    super();
    photoId = "";
    userId = "";
    title = "";
    networkType = 0;
    timestamp = 0L;
    width = 0;
    height = 0;
    ratio = 0D;
    url = "";
    format = "";
    coverUrl = "";
    authorId = "";
    extra = "";
    // Minus one means no size has been cached yet, so the next size request recomputes it.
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
    // The string fields must be non-null, because equals is called on each of them. An empty
    // string counts as absent.
    if (!this.photoId.equals("")) {
      output.writeString(1, photoId);
    }
    if (!this.userId.equals("")) {
      output.writeString(2, userId);
    }
    if (!this.title.equals("")) {
      output.writeString(3, title);
    }
    if (networkType != 0) {
      output.writeInt32(4, networkType);
    }
    if (timestamp != 0) {
      output.writeInt64(5, timestamp);
    }
    if (width != 0) {
      output.writeInt32(6, width);
    }
    if (height != 0) {
      output.writeInt32(7, height);
    }
    // Comparing raw bits instead of using != means -0.0 and NaN are both written, and only
    // positive 0.0 is omitted. A ratio of 1.5 costs 9 bytes: one tag byte and eight for the
    // double.
    if (Double.doubleToLongBits(ratio) != Double.doubleToLongBits(0D)) {
      output.writeDouble(8, ratio);
    }
    if (!this.url.equals("")) {
      output.writeString(9, url);
    }
    if (!this.format.equals("")) {
      output.writeString(10, format);
    }
    if (!this.coverUrl.equals("")) {
      output.writeString(11, coverUrl);
    }
    if (!this.authorId.equals("")) {
      output.writeString(12, authorId);
    }
    if (!this.extra.equals("")) {
      output.writeString(13, extra);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Each present field adds tag plus payload. For example, photoId "abc" adds 5 bytes, and width
    // 1080 adds 3 because 1080 needs a two-byte varint.
    int size = super.computeSerializedSize();
    if (!this.photoId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          1, photoId);
    }
    if (!this.userId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          2, userId);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          3, title);
    }
    if (networkType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(
          4, networkType);
    }
    if (timestamp != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(
          5, timestamp);
    }
    if (width != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(
          6, width);
    }
    if (height != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(
          7, height);
    }
    if (Double.doubleToLongBits(ratio) != Double.doubleToLongBits(0D)) {
      size += CodedOutputByteBufferNano.computeDoubleSize(
          8, ratio);
    }
    if (!this.url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          9, url);
    }
    if (!this.format.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          10, format);
    }
    if (!this.coverUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          11, coverUrl);
    }
    if (!this.authorId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          12, authorId);
    }
    if (!this.extra.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          13, extra);
    }
    return size;
  }

  public Common parseFields(CodedInputByteBufferNano input)
          throws IOException {
    while (true) {
      // Tags combine field number and wire type. For example, 65 is field 8 times 8 plus wire type
      // 1, the fixed 64-bit form used for the double.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          this.photoId = input.readString();
          break;
        }
        case 18: {
          this.userId = input.readString();
          break;
        }
        case 26: {
          this.title = input.readString();
          break;
        }
        case 32: {
          // values outside the NetworkType enum are ignored
          int value = input.readInt32();
          // Any other value, for example 5, matches no case, and networkType keeps its previous
          // value.
          switch (value) {
            case 0:
            case 1:
            case 2:
              this.networkType = value;
              break;
          }
          break;
        }
        case 40: {
          this.timestamp = input.readInt64();
          break;
        }
        case 48: {
          this.width = input.readInt32();
          break;
        }
        case 56: {
          this.height = input.readInt32();
          break;
        }
        case 65: {
          this.ratio = input.readDouble();
          break;
        }
        case 74: {
          this.url = input.readString();
          break;
        }
        case 82: {
          this.format = input.readString();
          break;
        }
        case 90: {
          this.coverUrl = input.readString();
          break;
        }
        case 98: {
          this.authorId = input.readString();
          break;
        }
        case 106: {
          this.extra = input.readString();
          break;
        }
        default: {
          // Unrecognised fields are skipped. A false result from the library ends parsing with the
          // fields read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Source-only constant group with no runtime presence. The accepted range in parseFields has to
   * be kept in step with it by hand.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface NetworkType {

    /**
     * 未知网络

    */
    int UNKNOWN = 0;

    /**
     * wifi

    */
    int WIFI = 1;

    /**
     * cellular

    */
    int CELLULAR = 2;
  }
}
