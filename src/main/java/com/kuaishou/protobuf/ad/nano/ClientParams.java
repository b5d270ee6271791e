/*
 * Holds 27 numbered fields (sixteen int32, two int64, one double, seven strings and one repeated
 * string) and converts them to and from the protocol buffer wire format through the nano runtime.
 * Construction and clear put every field at its default, and writeTo emits only the fields that
 * differ from those defaults, in field-number order. computeSerializedSize applies the same skips,
 * so the size it reports matches the bytes writeTo produces. mergeFrom reads tag by tag until end
 * of input, keeps most int fields only when the value is in a fixed accepted set, and appends to
 * the repeated field. Both parseFrom methods start from a new instance and call the matching
 * merge.
 */
package com.kuaishou.protobuf.ad.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ClientParams extends MessageNano {
  /**
   * Zero-length array shared by every emptyArray caller and created lazily; volatile, so a thread
   * that sees it non-null also sees the fully constructed array.
   */
  private static volatile ClientParams[] _emptyArray;
  /**
   * Repeated field 26; it may be null or hold null entries, and both serializers skip those.
   * mergeFrom appends to this array rather than replacing its contents.
   */
  public String[] reportPicUrl;
  public String adPhotoToLiveStreamId;
  public String reportContact;
  public String installedFrom;
  public String customMessage;
  public String evocationParameter;
  public String reportDesc;
  public String negativeType;
  public long duration;
  public long loadingDuration;
  public int itemShowType;
  public int itemClickType;
  public int itemCloseType;
  public int shareChannel;
  public int reportType;
  public int commentDialogExpandType;
  public int adPhotoToProfileType;
  public int newDetailPageTabClickType;
  public int landingPageEntrySource;
  public int templateType;
  public int evocationType;
  public int landingPageType;
  public int mediaBarType;
  public int module;
  public int mediaBarSource;
  public int materialType;
  /**
   * Field 23, written as a fixed 8-byte double; only the exact bit pattern of positive zero counts
   * as unset.
   */
  public double showProportion;

  /**
   * Double-checked locking under the nano runtime's shared lock: the unsynchronized first test
   * avoids locking once the array exists, and the second test stops two threads from each creating
   * one.
   */
  public static ClientParams[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ClientParams[0];
        }
      }
    }
    return _emptyArray;
  }

  public ClientParams() {
    // Starts from defaults, so a fresh instance serializes to zero bytes.
    this.clear();
  }

  /**
   * Sets numbers to 0, strings to the empty string and reportPicUrl to the library's shared empty
   * array. String fields must stay non-null, because writeTo and computeSerializedSize call equals
   * on them. Returns this for chaining.
   */
  public ClientParams clear() {
    this.itemShowType = 0;
    this.itemClickType = 0;
    this.itemCloseType = 0;
    this.shareChannel = 0;
    this.reportType = 0;
    this.commentDialogExpandType = 0;
    this.negativeType = "";
    this.adPhotoToProfileType = 0;
    this.newDetailPageTabClickType = 0;
    this.landingPageEntrySource = 0;
    this.templateType = 0;
    this.installedFrom = "";
    this.evocationType = 0;
    this.landingPageType = 0;
    this.adPhotoToLiveStreamId = "";
    this.mediaBarType = 0;
    this.module = 0;
    this.mediaBarSource = 0;
    this.customMessage = "";
    this.evocationParameter = "";
    this.materialType = 0;
    this.duration = 0L;
    this.showProportion = 0.0D;
    this.loadingDuration = 0L;
    this.reportDesc = "";
    this.reportPicUrl = WireFormatNano.EMPTY_STRING_ARRAY;
    this.reportContact = "";
    // Marks the cached size as stale, so the next size query recomputes it from the cleared
    // fields.
    this.cachedSize = -1;
    return this;
  }

  /**
   * Skips every field still at its default, so a cleared message writes nothing. Each skip test
   * must match the one in computeSerializedSize, or the size reported for the buffer will differ
   * from the bytes actually written.
   */
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.itemShowType != 0) {
      output.writeInt32(1, this.itemShowType);
    }

    if (this.itemClickType != 0) {
      output.writeInt32(2, this.itemClickType);
    }

    if (this.itemCloseType != 0) {
      output.writeInt32(3, this.itemCloseType);
    }

    if (this.shareChannel != 0) {
      output.writeInt32(4, this.shareChannel);
    }

    if (this.reportType != 0) {
      output.writeInt32(5, this.reportType);
    }

    if (this.commentDialogExpandType != 0) {
      output.writeInt32(6, this.commentDialogExpandType);
    }

    // A null string field throws NullPointerException here rather than being treated as unset.
    if (!this.negativeType.equals("")) {
      output.writeString(7, this.negativeType);
    }

    if (this.adPhotoToProfileType != 0) {
      output.writeInt32(8, this.adPhotoToProfileType);
    }

    if (this.newDetailPageTabClickType != 0) {
      output.writeInt32(9, this.newDetailPageTabClickType);
    }

    if (this.landingPageEntrySource != 0) {
      output.writeInt32(10, this.landingPageEntrySource);
    }

    if (this.templateType != 0) {
      output.writeInt32(11, this.templateType);
    }

    if (!this.installedFrom.equals("")) {
      output.writeString(12, this.installedFrom);
    }

    if (this.evocationType != 0) {
      output.writeInt32(13, this.evocationType);
    }

    if (this.landingPageType != 0) {
      output.writeInt32(14, this.landingPageType);
    }

    if (!this.adPhotoToLiveStreamId.equals("")) {
      output.writeString(15, this.adPhotoToLiveStreamId);
    }

    if (this.mediaBarType != 0) {
      output.writeInt32(16, this.mediaBarType);
    }

    if (this.module != 0) {
      output.writeInt32(17, this.module);
    }

    if (this.mediaBarSource != 0) {
      output.writeInt32(18, this.mediaBarSource);
    }

    if (!this.customMessage.equals("")) {
      output.writeString(19, this.customMessage);
    }

    if (!this.evocationParameter.equals("")) {
      output.writeString(20, this.evocationParameter);
    }

    if (this.materialType != 0) {
      output.writeInt32(21, this.materialType);
    }

    // int64 values are varint-encoded, so a negative duration still takes ten bytes on the wire.
    if (this.duration != 0L) {
      output.writeInt64(22, this.duration);
    }

    // Compares raw bits instead of using !=, so -0.0, whose sign bit is set, is still written, and
    // only +0.0 is omitted.
    if (Double.doubleToLongBits(this.showProportion) != Double.doubleToLongBits(0.0D)) {
      output.writeDouble(23, this.showProportion);
    }

    if (this.loadingDuration != 0L) {
      output.writeInt64(24, this.loadingDuration);
    }

    if (!this.reportDesc.equals("")) {
      output.writeString(25, this.reportDesc);
    }

    // Each non-null element becomes its own length-delimited entry with tag 26; null entries are
    // dropped, so the count read back can be smaller than this array's length.
    if (this.reportPicUrl != null && this.reportPicUrl.length > 0) {
      for(int i = 0; i < this.reportPicUrl.length; ++i) {
        String element = this.reportPicUrl[i];
        if (element != null) {
          output.writeString(26, element);
        }
      }
    }

    if (!this.reportContact.equals("")) {
      output.writeString(27, this.reportContact);
    }

    super.writeTo(output);
  }

  /**
   * Adds up the bytes writeTo would emit under the same default-value skips; each computeXxxSize
   * call counts both the tag and the value.
   */
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.itemShowType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.itemShowType);
    }

    if (this.itemClickType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.itemClickType);
    }

    if (this.itemCloseType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.itemCloseType);
    }

    if (this.shareChannel != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.shareChannel);
    }

    if (this.reportType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.reportType);
    }

    if (this.commentDialogExpandType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.commentDialogExpandType);
    }

    if (!this.negativeType.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.negativeType);
    }

    if (this.adPhotoToProfileType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, this.adPhotoToProfileType);
    }

    if (this.newDetailPageTabClickType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, this.newDetailPageTabClickType);
    }

    if (this.landingPageEntrySource != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, this.landingPageEntrySource);
    }

    if (this.templateType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(11, this.templateType);
    }

    if (!this.installedFrom.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, this.installedFrom);
    }

    if (this.evocationType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(13, this.evocationType);
    }

    if (this.landingPageType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(14, this.landingPageType);
    }

    if (!this.adPhotoToLiveStreamId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(15, this.adPhotoToLiveStreamId);
    }

    if (this.mediaBarType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(16, this.mediaBarType);
    }

    if (this.module != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(17, this.module);
    }

    if (this.mediaBarSource != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(18, this.mediaBarSource);
    }

    if (!this.customMessage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(19, this.customMessage);
    }

    if (!this.evocationParameter.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(20, this.evocationParameter);
    }

    if (this.materialType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(21, this.materialType);
    }

    if (this.duration != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(22, this.duration);
    }

    if (Double.doubleToLongBits(this.showProportion) != Double.doubleToLongBits(0.0D)) {
      size += CodedOutputByteBufferNano.computeDoubleSize(23, this.showProportion);
    }

    if (this.loadingDuration != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(24, this.loadingDuration);
    }

    if (!this.reportDesc.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(25, this.reportDesc);
    }

    if (this.reportPicUrl != null && this.reportPicUrl.length > 0) {
      int dataCount = 0;
      int dataSize = 0;

      for(int i = 0; i < this.reportPicUrl.length; ++i) {
        String element = this.reportPicUrl[i];
        if (element != null) {
          ++dataCount;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }

      size += dataSize;
      // Each element carries its own tag. Field 26 with wire type 2 gives (26 << 3) | 2 = 210,
      // which exceeds 127 and needs two varint bytes. Example: ["ab", null, "c"] gives a dataSize
      // of 3 + 2 = 5, one length byte plus the characters for each, and 2 * 2 = 4 tag bytes, 9
      // bytes in all.
      size += dataCount * 2;
    }

    if (!this.reportContact.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(27, this.reportContact);
    }

    return size;
  }

  /**
   * A tag is (field number << 3) | wire type, so 8 is field 1 as a varint, 58 is field 7
   * length-delimited and 185 is field 23 as a fixed 64-bit value. A later occurrence of a scalar
   * field overwrites an earlier one. Fields absent from the input keep their current values, so a
   * reused instance must be cleared first.
   */
  public ClientParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      int value;
      switch(tag) {
      // A zero tag means the input is exhausted, so the merged message is returned.
      case 0:
        return this;
      case 8:
        value = input.readInt32();
        // Only values in the accepted set are stored; any other number is read and dropped,
        // leaving the field at its prior value. Example: 6 for field 1 is ignored, while 5 is
        // kept.
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
          this.itemShowType = value;
          break;
        default:
        }
        break;
      case 16:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
          this.itemClickType = value;
          break;
        default:
        }
        break;
      case 24:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
          this.itemCloseType = value;
          break;
        default:
        }
        break;
      case 32:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
          this.shareChannel = value;
          break;
        default:
        }
        break;
      case 40:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        // This accepted set is not contiguous: 6 to 10 and 16 to 99 are dropped, while 11 to 15
        // and 100 are stored.
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 100:
          this.reportType = value;
        default:
          break;
        }
        break;
      case 48:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
          this.commentDialogExpandType = value;
        default:
          break;
        }
        break;
      case 58:
        this.negativeType = input.readString();
        break;
      case 64:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
          this.adPhotoToProfileType = value;
        default:
          break;
        }
        break;
      case 72:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
          this.newDetailPageTabClickType = value;
        default:
          break;
        }
        break;
      case 80:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 3:
          this.landingPageEntrySource = value;
        default:
          break;
        }
        break;
      case 88:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
          this.templateType = value;
        default:
          break;
        }
        break;
      case 98:
        this.installedFrom = input.readString();
        break;
      case 104:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
          this.evocationType = value;
        default:
          break;
        }
        break;
      case 112:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 3:
          this.landingPageType = value;
        default:
          break;
        }
        break;
      case 122:
        this.adPhotoToLiveStreamId = input.readString();
        break;
      case 128:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
          this.mediaBarType = value;
        default:
          break;
        }
        break;
      case 136:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 3:
          this.module = value;
        default:
          break;
        }
        break;
      case 144:
        value = input.readInt32();
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
          this.mediaBarSource = value;
        default:
          break;
        }
        break;
      case 154:
        this.customMessage = input.readString();
        break;
      case 162:
        this.evocationParameter = input.readString();
        break;
      case 168:
        // Unlike the other int fields, field 21 is stored with no range filter, so any int32
        // value, negatives included, is accepted.
        this.materialType = input.readInt32();
        break;
      case 176:
        this.duration = input.readInt64();
        break;
      case 185:
        this.showProportion = input.readDouble();
        break;
      case 192:
        this.loadingDuration = input.readInt64();
        break;
      case 202:
        this.reportDesc = input.readString();
        break;
      case 210:
        // The library counts the consecutive tag-210 entries starting here and then restores the
        // read position. The count is at least one, because the current tag is already one of
        // them.
        value = WireFormatNano.getRepeatedFieldArrayLength(input, 210);
        int i = this.reportPicUrl == null ? 0 : this.reportPicUrl.length;
        String[] newArray = new String[i + value];
        if (i != 0) {
          System.arraycopy(this.reportPicUrl, 0, newArray, 0, i);
        }

        // Reads all but the last string and consumes the repeated tag after each one. Example: 2
        // existing entries and 3 new ones give a 5-slot array; indices 2 and 3 are read here and
        // index 4 below.
        for(; i < newArray.length - 1; ++i) {
          newArray[i] = input.readString();
          input.readTag();
        }

        // The last string is read with no tag read after it, so the outer loop's readTag picks up
        // the next field's tag.
        newArray[i] = input.readString();
        // The field is replaced only after every read succeeds, so an exception midway leaves the
        // previous array in place.
        this.reportPicUrl = newArray;
        break;
      case 218:
        this.reportContact = input.readString();
        break;
      default:
        // Unrecognized fields are skipped according to their wire type; a false result, which
        // comes from an end-group tag, ends the merge.
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }

  /**
   * Parses a complete byte array into a new instance; malformed data surfaces as
   * InvalidProtocolBufferNanoException.
   */
  public static ClientParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ClientParams(), data);
  }

  /**
   * Merges into a fresh instance until end of input or an end-group tag.
   */
  public static ClientParams parseFrom(CodedInputByteBufferNano input) throws IOException {
    return (new ClientParams()).mergeFrom(input);
  }
}
