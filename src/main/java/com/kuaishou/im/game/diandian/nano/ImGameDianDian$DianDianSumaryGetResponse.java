package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

/**
 * Fields 1 to 7 are title, subtitle, repeated users, a cover flag, a cover image string, an
 * entrance flag and a repeated cover image list.
 */
public final class ImGameDianDian$DianDianSumaryGetResponse extends MessageNano {
  private static volatile ImGameDianDian$DianDianSumaryGetResponse[] _emptyArray;
  public String title;
  public String subtitle;
  public ImBasic$User[] user;
  public boolean hasCoverImage;
  public String coverImage;
  public boolean displayEntrance;
  public String[] coverImageList;

  public static ImGameDianDian$DianDianSumaryGetResponse[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameDianDian$DianDianSumaryGetResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameDianDian$DianDianSumaryGetResponse() {
    clear();
  }

  /**
   * Strings reset to "" and arrays to shared empty arrays, so writeTo and computeSerializedSize
   * find no nulls after clear().
   */
  public ImGameDianDian$DianDianSumaryGetResponse clear() {
    title = "";
    subtitle = "";
    user = ImBasic$User.emptyArray();
    hasCoverImage = false;
    coverImage = "";
    displayEntrance = false;
    coverImageList = WireFormatNano.EMPTY_STRING_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // title must not be null, since equals is called on it directly; the same holds for subtitle
    // and coverImage.
    if (!this.title.equals("")) {
      output.writeString(1, this.title);
    }
    if (!this.subtitle.equals("")) {
      output.writeString(2, this.subtitle);
    }
    if (user != null && user.length > 0) {
      for (int i = 0; i < user.length; i++) {
        ImBasic$User element = user[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    // hasCoverImage is sent independently of coverImage, and each is omitted only while it holds
    // its default.
    if (hasCoverImage != false) {
      output.writeBool(4, hasCoverImage);
    }
    if (!this.coverImage.equals("")) {
      output.writeString(5, this.coverImage);
    }
    if (displayEntrance != false) {
      output.writeBool(6, displayEntrance);
    }
    if (coverImageList != null && coverImageList.length > 0) {
      for (int i = 0; i < coverImageList.length; i++) {
        String element = coverImageList[i];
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
    if (user != null && user.length > 0) {
      for (int i = 0; i < user.length; i++) {
        ImBasic$User element = user[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (hasCoverImage != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(4, hasCoverImage);
    }
    if (!this.coverImage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.coverImage);
    }
    if (displayEntrance != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(6, displayEntrance);
    }
    // Each non-null string costs its length-prefixed size plus one tag byte. For example, "ab" and
    // "c" give (1+2) + (1+1) = 5 data bytes plus 2 tag bytes, 7 in all.
    if (coverImageList != null && coverImageList.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < coverImageList.length; i++) {
        String element = coverImageList[i];
        if (element != null) {
          ++dataCount;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // The 1 is the tag width for field 7, because tag 58 fits in a single varint byte.
      size += 1 * dataCount;
    }
    return size;
  }

  @Override
  public ImGameDianDian$DianDianSumaryGetResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          this.title = input.readString();
          break;
        }
        case 18: {
          this.subtitle = input.readString();
          break;
        }
        // Tag 26 is field 3, length-delimited. Users are appended to any already held, one per
        // counted tag.
        case 26: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = user == null ? 0 : user.length;
          ImBasic$User[] newArray = new ImBasic$User[i + arrayLength];
          if (i != 0) {
            System.arraycopy(user, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new ImBasic$User();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ImBasic$User();
          input.readMessage(newArray[i]);
          user = newArray;
          break;
        }
        // Tag 32 is field 4 as a varint; tag 48 below is field 6.
        case 32: {
          hasCoverImage = input.readBool();
          break;
        }
        case 42: {
          this.coverImage = input.readString();
          break;
        }
        case 48: {
          displayEntrance = input.readBool();
          break;
        }
        // Tag 58 is field 7. Strings are appended like the users, and the loop leaves the tag
        // after the run for the outer readTag.
        case 58: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
          int i = coverImageList == null ? 0 : coverImageList.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(coverImageList, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = input.readString();
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = input.readString();
          coverImageList = newArray;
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

  public static ImGameDianDian$DianDianSumaryGetResponse parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameDianDian$DianDianSumaryGetResponse(), data);
  }

  public static ImGameDianDian$DianDianSumaryGetResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameDianDian$DianDianSumaryGetResponse().mergeFrom(input);
  }
}
