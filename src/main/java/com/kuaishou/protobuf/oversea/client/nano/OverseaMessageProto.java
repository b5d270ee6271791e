/*
 * Defines the message-type codes and two protobuf nano messages, Photo and PhotoInfo. Each message
 * writes its fields with writeTo, counts their bytes with computeSerializedSize and reads them
 * back with mergeFrom. computeSerializedSize must count exactly the fields that writeTo emits. A
 * Photo nests an optional PhotoInfo as field 5, and both messages carry a repeated list of
 * MediaItem. A field that still holds its default (empty string, zero, null or empty array) is
 * left off the wire.
 */
package com.kuaishou.protobuf.oversea.client.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.oversea.client.nano.OverseaMediaProto.MediaItem;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OverseaMessageProto {

  /**
   * The codes are sparse: 0 to 4, then 10, then 100, then 1000 to 1006.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface MessageType {

    int TEXT = 0;
    int IMAGE = 1;
    int CUSTOM = 2;
    int AUDIO = 3;
    int VIDEO = 4;
    int NOTICE = 10;
    int PLACE_HOLDER = 100;
    int HTML_TEXT = 1000; // 链接消息
    int PROFILE = 1001; // profile 卡片
    int PHOTO = 1002; // photo 卡片
    int OVERSEA_NOTICE = 1003;
    int OFFICIAL_FEEDBACK = 1004; // 官方回复卡片
    int USER_FEEDBACK = 1005; // user feedback 卡片
    int BLOCK = 1006; // block 卡片
  }

  /**
   * Fields go on the wire as numbers 1 to 5, in the order they are declared.
   */
  public static final class PhotoInfo extends MessageNano {

    public String title;
    public String author;
    public String description;
    public String url;
    public MediaItem[] items;

    public PhotoInfo() {
      clear();
    }

    /**
     * Resets every field to the default that writeTo omits. Setting cachedSize to -1 makes the
     * next size query recompute rather than reuse an old size. The method returns this so that
     * calls can be chained.
     */
    public PhotoInfo clear() {
      title = "";
      author = "";
      description = "";
      url = "";
      items = MediaItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Empty strings are skipped, so an empty title and an unset one both serialize to nothing
      // and read back as "".
      if (!this.title.equals("")) {
        output.writeString(1, this.title);
      }
      if (!this.author.equals("")) {
        output.writeString(2, this.author);
      }
      if (!this.description.equals("")) {
        output.writeString(3, this.description);
      }
      if (!this.url.equals("")) {
        output.writeString(4, this.url);
      }
      // Each non-null MediaItem is written as its own field-5 entry and null slots are dropped, so
      // an array {a, null, b} writes two entries.
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          MediaItem element = this.items[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // This must test the same conditions as writeTo, field by field. If writeTo emitted a field
      // that is not counted here, the length prefix an enclosing message writes would not match
      // the bytes that follow it.
      int size = super.computeSerializedSize();
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
      }
      if (!this.author.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.author);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
      }
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.url);
      }
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          MediaItem element = this.items[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }
      return size;
    }

    @Override
    public PhotoInfo mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag is the field number shifted left three bits plus the wire type. For example, 10 =
        // 1<<3 | 2 is the title as a length-delimited string, and 42 = 5<<3 | 2 is one items
        // entry. Tag 0 means the input has ended.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.title = input.readString();
            break;
          case 18:
            this.author = input.readString();
            break;
          case 26:
            this.description = input.readString();
            break;
          case 34:
            this.url = input.readString();
            break;
          case 42: {
            // Counts how many field-5 entries follow back to back, so the array is grown once per
            // run rather than once per element.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 42);
            // Existing items are kept and the new run is appended. With 2 items already present
            // and a run of 3, newArray has 5 slots: slots 0–1 are copied and slots 2–4 are parsed.
            int i = this.items == null ? 0 : this.items.length;
            MediaItem[] newArray =
                new MediaItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.items, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new MediaItem();
              input.readMessage(newArray[i]);
              // Consumes the repeated tag 42 that precedes the next element. The last element
              // skips this step so that the outer loop's readTag sees whatever tag follows the
              // run.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new MediaItem();
            input.readMessage(newArray[i]);
            this.items = newArray;
            break;
          }
          default: {
            // Any other tag is skipped and the loop goes on. A false result ends the merge and
            // keeps the fields read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

  }

  /**
   * Unlike PhotoInfo, Photo has no clear(), so its constructor sets the same defaults directly and
   * marks cachedSize as not yet computed.
   */
  public static final class Photo extends MessageNano {

    public String id;
    public int type;
    public String caption;
    public MediaItem[] items;
    public PhotoInfo info;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

      int UNKNOWN = 0;
      int VIDEO = 1;
      int LIVE = 2;
      int IMAGE = 3;
      int IMAGE_ATLAS_HORIZONTAL = 4;
      int IMAGE_ATLAS_VERTICAL = 5;
      int KTV_SONG = 6;
      int KTV_MV = 7;
    }

    public Photo() {
      id = "";
      type = 0;
      caption = "";
      items = MediaItem.emptyArray();
      info = null;
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      // Type 0 is the default and is not written, so UNKNOWN and an unset type look the same on
      // the wire.
      if (this.type != 0) {
        output.writeInt32(2, this.type);
      }
      if (!this.caption.equals("")) {
        output.writeString(3, this.caption);
      }
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          MediaItem element = this.items[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (this.info != null) {
        output.writeMessage(5, this.info);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
      }
      if (!this.caption.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.caption);
      }
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          MediaItem element = this.items[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (this.info != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.info);
      }
      return size;
    }

    @Override
    public Photo mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.id = input.readString();
            break;
          // Tag 16 is 2<<3 | 0, meaning field 2 encoded as a varint.
          case 16:
            int value = input.readInt32();
            // Only the Type values 0 to 7 are stored. Any other number, such as 9, is read and
            // then discarded, and type keeps its earlier value.
            switch (value) {
              case Type.UNKNOWN:
              case Type.VIDEO:
              case Type.LIVE:
              case Type.IMAGE:
              case Type.IMAGE_ATLAS_HORIZONTAL:
              case Type.IMAGE_ATLAS_VERTICAL:
              case Type.KTV_SONG:
              case Type.KTV_MV:
                this.type = value;
                break;
            }

            break;
          case 26:
            this.caption = input.readString();
            break;
          // Uses the same run-based append as PhotoInfo's items, here under tag 34 (field 4).
          case 34: {
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = this.items == null ? 0 : this.items.length;
            MediaItem[] newArray =
                new MediaItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.items, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new MediaItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new MediaItem();
            input.readMessage(newArray[i]);
            this.items = newArray;
            break;
          }
          case 42:
            // An info object that already exists is merged into rather than replaced, so fields
            // from an earlier field-5 entry survive unless the new bytes set them again.
            if (this.info == null) {
              this.info = new PhotoInfo();
            }
            input.readMessage(this.info);
            break;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

  }
}
