/*
 * Defines protocol buffer nano message classes for attachments (image, audio, GIF), a one-of
 * wrapper holding either an image or an audio attachment, a repeated list of those wrappers, a
 * pair of sequence numbers, an image-and-text card, a wrapper around a rich-text notice, and a
 * match card. Each class starts from defaults of empty strings, zeros or null. It writes a field
 * only when the field differs from that default, and computes its encoded size under the same
 * conditions, so writeTo and computeSerializedSize agree. Parsing goes through mergeFrom, which
 * reads tags until the input ends and skips fields it does not recognise; the static parseFrom
 * overloads merge into a fresh instance. Nesting runs downward: Attachments holds Attachment
 * elements, and each Attachment holds one ImageAttachment or AudioAttachment, encoded as
 * length-delimited sub-messages.
 */
package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves only as a namespace for the nested message classes; it declares no methods, so
 * implementing it adds nothing.
 */
public interface ImMessageContent {

  /**
   * Five scalar fields numbered 1 to 5: two strings, two int32 values and one int64.
   */
  final class ImageAttachment extends MessageNano {
    /**
     * One zero-length array shared by every caller of emptyArray, created on first use; volatile
     * so a thread that sees it non-null also sees the finished array.
     */
    private static volatile ImageAttachment[] _emptyArray;
    public String mimeType;
    public String url;
    public int width;
    public int height;
    public long lengthInBytes;

    /**
     * Double-checked locking: the unlocked read skips the lock once the array exists, and the
     * second check under the library-wide lock lets only the first thread create it, so every call
     * returns the same instance.
     */
    public static ImageAttachment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImageAttachment[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Starts every field at the value writeTo treats as absent; cachedSize of -1 marks the encoded
     * size as not yet computed.
     */
    public ImageAttachment() {
      mimeType = "";
      url = "";
      width = 0;
      height = 0;
      lengthInBytes = 0L;
      cachedSize = -1;
    }

    /**
     * Resets to the constructor's defaults and invalidates the cached size, because the old size
     * no longer matches the fields; returns this for chaining.
     */
    public ImageAttachment clear() {
      mimeType = "";
      url = "";
      width = 0;
      height = 0;
      lengthInBytes = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // An empty string is never written, so after a round trip a reader cannot tell an empty
      // mimeType from one that was never set.
      if (!mimeType.equals("")) {
        output.writeString(1, mimeType);
      }
      if (!url.equals("")) {
        output.writeString(2, url);
      }
      if (width != 0) {
        output.writeInt32(3, width);
      }
      if (height != 0) {
        output.writeInt32(4, height);
      }
      if (lengthInBytes != 0L) {
        output.writeInt64(5, lengthInBytes);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Each condition below must match the one in writeTo exactly; if they diverge, a length
      // prefix written for this message by an enclosing message would not match the bytes actually
      // written.
      int size = super.computeSerializedSize();
      if (!mimeType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, mimeType);
      }
      if (!url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, url);
      }
      if (width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, width);
      }
      if (height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, height);
      }
      if (lengthInBytes != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, lengthInBytes);
      }
      return size;
    }

    @Override
    public ImageAttachment mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag is the field number shifted left by three, ORed with the wire type; readTag
        // returns 0 at end of input, which ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Skips the bytes of a field this class does not know; when parseUnknownField returns
            // false, parsing stops and returns the fields read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 10 is field 1 with wire type 2 (length-delimited), so (1 << 3) | 2.
          case 10: {
            mimeType = input.readString();
            break;
          }
          case 18: {
            url = input.readString();
            break;
          }
          // 24 is field 3 with wire type 0 (varint): (3 << 3) | 0. If a field appears twice, the
          // later value replaces the earlier one.
          case 24: {
            width = input.readInt32();
            break;
          }
          case 32: {
            height = input.readInt32();
            break;
          }
          // 40 is field 5 as a varint, read as a 64-bit value so sizes above the int range
          // survive.
          case 40: {
            lengthInBytes = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses the whole array into a new instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static ImageAttachment parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImageAttachment(), data);
    }

    /**
     * Reads from the stream's current position until readTag returns 0, for example at the limit
     * set by an enclosing readMessage.
     */
    public static ImageAttachment parseFrom(CodedInputByteBufferNano input)
            throws IOException {
      return new ImageAttachment().mergeFrom(input);
    }
  }

  /**
   * Four fields numbered 1, 2, 3 and 5; no field 4 is defined, so a field-4 record on the wire is
   * skipped as unknown.
   */
  final class AudioAttachment extends MessageNano {
    private static volatile AudioAttachment[] _emptyArray;
    public String mimeType;
    public String url;
    public long durationInMS;
    public long lengthInBytes;

    public static AudioAttachment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AudioAttachment[0];
          }
        }
      }
      return _emptyArray;
    }

    public AudioAttachment() {
      mimeType = "";
      url = "";
      durationInMS = 0L;
      lengthInBytes = 0L;
      cachedSize = -1;
    }

    public AudioAttachment clear() {
      mimeType = "";
      url = "";
      durationInMS = 0L;
      lengthInBytes = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!mimeType.equals("")) {
        output.writeString(1, mimeType);
      }
      if (!url.equals("")) {
        output.writeString(2, url);
      }
      // Duration goes out as an int64 under field 3, in the slot ImageAttachment uses for width.
      if (durationInMS != 0L) {
        output.writeInt64(3, durationInMS);
      }
      // Written under field 5 to match the number that mergeFrom reads back with tag 40.
      if (lengthInBytes != 0L) {
        output.writeInt64(5, lengthInBytes);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!mimeType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, mimeType);
      }
      if (!url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, url);
      }
      if (durationInMS != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, durationInMS);
      }
      if (lengthInBytes != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, lengthInBytes);
      }
      return size;
    }

    @Override
    public AudioAttachment mergeFrom(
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
            mimeType = input.readString();
            break;
          }
          case 18: {
            url = input.readString();
            break;
          }
          // 24 is field 3 as a varint, read here into a long rather than an int.
          case 24: {
            durationInMS = input.readInt64();
            break;
          }
          // 40 is field 5 as a varint; tag 32 (field 4) has no case and falls through to the
          // unknown-field skip.
          case 40: {
            lengthInBytes = input.readInt64();
            break;
          }
        }
      }
    }

    public static AudioAttachment parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AudioAttachment(), data);
    }

    public static AudioAttachment parseFrom(CodedInputByteBufferNano input)
            throws IOException {
      return new AudioAttachment().mergeFrom(input);
    }
  }

  /**
   * Six fields: four strings and two int32 values, numbered 1 to 6.
   */
  final class GifAttachment extends MessageNano {
    private static volatile GifAttachment[] _emptyArray;
    public String mimeType;
    public String url;
    public int width;
    public int height;
    public String thumbaUrl;
    public String text;

    public static GifAttachment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GifAttachment[0];
          }
        }
      }
      return _emptyArray;
    }

    public GifAttachment() {
      mimeType = "";
      url = "";
      width = 0;
      height = 0;
      thumbaUrl = "";
      text = "";
      cachedSize = -1;
    }

    public GifAttachment clear() {
      mimeType = "";
      url = "";
      width = 0;
      height = 0;
      thumbaUrl = "";
      text = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!mimeType.equals("")) {
        output.writeString(1, mimeType);
      }
      if (!url.equals("")) {
        output.writeString(2, url);
      }
      if (width != 0) {
        output.writeInt32(3, width);
      }
      if (height != 0) {
        output.writeInt32(4, height);
      }
      // The thumbnail link string is field 5; it is omitted when empty, just like the other
      // strings.
      if (!thumbaUrl.equals("")) {
        output.writeString(5, thumbaUrl);
      }
      if (!text.equals("")) {
        output.writeString(6, text);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!mimeType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, mimeType);
      }
      if (!url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, url);
      }
      if (width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, width);
      }
      if (height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, height);
      }
      if (!thumbaUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, thumbaUrl);
      }
      if (!text.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, text);
      }
      return size;
    }

    @Override
    public GifAttachment mergeFrom(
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
            mimeType = input.readString();
            break;
          }
          case 18: {
            url = input.readString();
            break;
          }
          case 24: {
            width = input.readInt32();
            break;
          }
          case 32: {
            height = input.readInt32();
            break;
          }
          // 42 is field 5 length-delimited: (5 << 3) | 2.
          case 42: {
            thumbaUrl = input.readString();
            break;
          }
          // 50 is field 6 length-delimited: (6 << 3) | 2.
          case 50: {
            text = input.readString();
            break;
          }
        }
      }
    }

    public static GifAttachment parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GifAttachment(), data);
    }

    public static GifAttachment parseFrom(CodedInputByteBufferNano input)
            throws IOException {
      return new GifAttachment().mergeFrom(input);
    }
  }

  /**
   * A one-of holder: at most one of an ImageAttachment (field 1) or an AudioAttachment (field 2)
   * is set at a time.
   */
  final class Attachment extends MessageNano {
    /**
     * 0 means nothing is set, 1 an image and 2 an audio attachment; attachment_ holds the object
     * matching this case, so the two are always updated together.
     */
    private int attachmentCase_ = 0;
    private Object attachment_;
    /**
     * These numbers serve both as the wire field numbers and as the values attachmentCase_ takes
     * for each choice.
     */
    public static final int IMAGEATTACHMENT_FIELD_NUMBER = 1;
    public static final int AUDIOATTACHMENT_FIELD_NUMBER = 2;
    private static volatile Attachment[] _emptyArray;

    public static Attachment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Attachment[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Delegates to clear so construction and reset leave the same state: no attachment and the
     * size marked as not computed.
     */
    public Attachment() {
      clear();
    }

    /**
     * Returns 0 when neither attachment is set.
     */
    public int getAttachmentCase() {
      return this.attachmentCase_;
    }

    /**
     * Drops the held object along with the case, so a later get returns null rather than a stale
     * attachment.
     */
    public Attachment clearAttachment() {
      this.attachmentCase_ = 0;
      this.attachment_ = null;
      return this;
    }

    public boolean hasImageAttachment() {
      return this.attachmentCase_ == 1;
    }

    public ImageAttachment getImageAttachment() {
      // Returns null unless the image case is active; the cast relies on every path that sets case
      // 1 storing an ImageAttachment.
      return ((this.attachmentCase_ == 1) ? (ImageAttachment) this.attachment_ : null);
    }

    /**
     * Rejects null with NullPointerException, so case 1 always comes with an object; a previously
     * set audio attachment is discarded.
     */
    public Attachment setImageAttachment(ImageAttachment imageAttachment) {
      if (imageAttachment == null) {
        throw new NullPointerException();
      }
      this.attachmentCase_ = 1;
      this.attachment_ = imageAttachment;
      return this;
    }

    public boolean hasAudioAttachment() {
      return this.attachmentCase_ == 2;
    }

    public AudioAttachment getAudioAttachment() {
      return ((this.attachmentCase_ == 2) ? (AudioAttachment) this.attachment_ : null);
    }

    /**
     * Same rules as setImageAttachment: null is refused, and any image attachment is replaced.
     */
    public Attachment setAudioAttachment(AudioAttachment audioAttachment) {
      if (audioAttachment == null) {
        throw new NullPointerException();
      }
      this.attachmentCase_ = 2;
      this.attachment_ = audioAttachment;
      return this;
    }

    /**
     * Unlike clearAttachment, this also invalidates the cached size.
     */
    public Attachment clear() {
      clearAttachment();
      this.cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // attachmentCase_ holds one value, so at most one of the two writes below happens.
      if (this.attachmentCase_ == 1) {
        output.writeMessage(1, (MessageNano) this.attachment_);
      }
      if (this.attachmentCase_ == 2) {
        output.writeMessage(2, (MessageNano) this.attachment_);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Adds the tag, length prefix and body of whichever sub-message is set; when the case is 0,
      // the size is just the base size.
      if (this.attachmentCase_ == 1) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.attachment_);
      }
      if (this.attachmentCase_ == 2) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.attachment_);
      }
      return size;
    }

    @Override
    public Attachment mergeFrom(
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
          // Tag 10 is field 1 length-delimited. If an image is already held, the new bytes merge
          // into it field by field; otherwise a fresh ImageAttachment replaces whatever was there.
          // Input with tag 10 then tag 18 ends holding only the audio attachment.
          case 10: {
            if (this.attachmentCase_ != 1) {
              this.attachment_ = new ImageAttachment();
            }
            // readMessage reads the length prefix, limits the stream to that many bytes and lets
            // the sub-message's mergeFrom consume them.
            input.readMessage((MessageNano) this.attachment_);
            this.attachmentCase_ = 1;
            break;
          }
          // 18 is field 2 length-delimited: (2 << 3) | 2; it follows the same merge-or-replace
          // rule as the image case.
          case 18: {
            if (this.attachmentCase_ != 2) {
              this.attachment_ = new AudioAttachment();
            }
            input.readMessage((MessageNano) this.attachment_);
            this.attachmentCase_ = 2;
            break;
          }
        }
      }
    }

    public static Attachment parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Attachment(), data);
    }

    public static Attachment parseFrom(CodedInputByteBufferNano input)
            throws IOException {
      return new Attachment().mergeFrom(input);
    }
  }

  /**
   * A single repeated field 1 of Attachment messages, each encoded as a separate length-delimited
   * record.
   */
  final class Attachments extends MessageNano {
    private static volatile Attachments[] _emptyArray;
    /**
     * Starts as the shared empty array; a caller may also assign null, which writeTo and
     * computeSerializedSize tolerate.
     */
    public Attachment[] attachments;

    public static Attachments[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Attachments[0];
          }
        }
      }
      return _emptyArray;
    }

    public Attachments() {
      // Shares Attachment's zero-length array rather than allocating one per instance; mergeFrom
      // replaces it with a new array instead of writing into it.
      attachments = Attachment.emptyArray();
      cachedSize = -1;
    }

    public Attachments clear() {
      attachments = Attachment.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each non-null element becomes its own field-1 record; null elements are dropped, so a
      // round trip can return a shorter array.
      if (attachments != null && attachments.length > 0) {
        for (int i = 0; i < attachments.length; i++) {
          Attachment element = attachments[i];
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
      if (attachments != null && attachments.length > 0) {
        for (int i = 0; i < attachments.length; i++) {
          Attachment element = attachments[i];
          // Skips nulls exactly as writeTo does, so the computed size matches the bytes written.
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public Attachments mergeFrom(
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
            // Counts how many field-1 records follow one another starting at the current one, then
            // rewinds to where it began; three records in a row give 3.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // New elements are appended after any already present, so merging twice accumulates
            // elements rather than replacing them.
            int i = attachments == null ? 0 : attachments.length;
            Attachment[] newArray = new Attachment[i + arrayLength];
            if (i != 0) {
              System.arraycopy(attachments, 0, newArray, 0, i);
            }
            // Every element except the last is read, then the following tag is consumed; it is
            // known to be 10 because the run was counted above.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Attachment();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last element is read without consuming the next tag, which the outer loop reads.
            // Example: 2 existing elements and a run of 3 give a length of 5; the loop reads
            // indices 2 and 3, and this line reads index 4.
            newArray[i] = new Attachment();
            input.readMessage(newArray[i]);
            // The field is replaced only after the whole run has been read, so an exception while
            // reading leaves the old array in place.
            attachments = newArray;
            break;
          }
        }
      }
    }

    public static Attachments parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Attachments(), data);
    }

    public static Attachments parseFrom(CodedInputByteBufferNano input)
            throws IOException {
      return new Attachments().mergeFrom(input);
    }
  }

  /**
   * Two int64 fields, numbered 1 and 2, holding a minimum and a maximum sequence value.
   */
  final class PlaceHolderMessage extends MessageNano {
    private static volatile PlaceHolderMessage[] _emptyArray;
    public long minSeq;
    public long maxSeq;

    public static PlaceHolderMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PlaceHolderMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public PlaceHolderMessage() {
      minSeq = 0L;
      maxSeq = 0L;
      cachedSize = -1;
    }

    public PlaceHolderMessage clear() {
      minSeq = 0L;
      maxSeq = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A zero value is omitted, so a range starting at 0 decodes with minSeq at its default of 0.
      if (minSeq != 0L) {
        output.writeInt64(1, minSeq);
      }
      if (maxSeq != 0L) {
        output.writeInt64(2, maxSeq);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (minSeq != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, minSeq);
      }
      if (maxSeq != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, maxSeq);
      }
      return size;
    }

    @Override
    public PlaceHolderMessage mergeFrom(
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
          // 8 is field 1 as a varint, (1 << 3) | 0; 16 below is field 2, (2 << 3) | 0.
          case 8: {
            minSeq = input.readInt64();
            break;
          }
          case 16: {
            maxSeq = input.readInt64();
            break;
          }
        }
      }
    }

    public static PlaceHolderMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PlaceHolderMessage(), data);
    }

    public static PlaceHolderMessage parseFrom(CodedInputByteBufferNano input)
            throws IOException {
      return new PlaceHolderMessage().mergeFrom(input);
    }
  }

  /**
   * Four strings (fields 1 to 4), an int32 width (field 5) and a float ratio (field 6).
   */
  final class ImageTextMessage extends MessageNano {
    private static volatile ImageTextMessage[] _emptyArray;
    public String title;
    public String description;
    public String imageUrl;
    public String actionUrl;
    public int width;
    public float aspectRatio;

    public static ImageTextMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImageTextMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImageTextMessage() {
      title = "";
      description = "";
      imageUrl = "";
      actionUrl = "";
      width = 0;
      aspectRatio = 0.0F;
      cachedSize = -1;
    }

    public ImageTextMessage clear() {
      title = "";
      description = "";
      imageUrl = "";
      actionUrl = "";
      width = 0;
      aspectRatio = 0.0F;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!title.equals("")) {
        output.writeString(1, title);
      }
      if (!description.equals("")) {
        output.writeString(2, description);
      }
      if (!imageUrl.equals("")) {
        output.writeString(3, imageUrl);
      }
      if (!actionUrl.equals("")) {
        output.writeString(4, actionUrl);
      }
      if (width != 0) {
        output.writeInt32(5, width);
      }
      // Compares bit patterns rather than values: -0.0f has different bits from 0.0f, so it is
      // written, and so is NaN. Only positive zero counts as the default and is omitted.
      if (Float.floatToIntBits(aspectRatio) != Float.floatToIntBits(0.0F)) {
        output.writeFloat(6, aspectRatio);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, title);
      }
      if (!description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, description);
      }
      if (!imageUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, imageUrl);
      }
      if (!actionUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, actionUrl);
      }
      if (width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, width);
      }
      // Uses the same bit-pattern test as writeTo; a written float always adds its tag byte plus 4
      // fixed bytes.
      if (Float.floatToIntBits(aspectRatio) != Float.floatToIntBits(0.0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(6, aspectRatio);
      }
      return size;
    }

    @Override
    public ImageTextMessage mergeFrom(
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
            title = input.readString();
            break;
          }
          case 18: {
            description = input.readString();
            break;
          }
          case 26: {
            imageUrl = input.readString();
            break;
          }
          case 34: {
            actionUrl = input.readString();
            break;
          }
          case 40: {
            width = input.readInt32();
            break;
          }
          // 53 is field 6 with wire type 5 (fixed 32-bit): (6 << 3) | 5.
          case 53: {
            aspectRatio = input.readFloat();
            break;
          }
        }
      }
    }

    public static ImageTextMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImageTextMessage(), data);
    }

    public static ImageTextMessage parseFrom(CodedInputByteBufferNano input)
            throws IOException {
      return new ImageTextMessage().mergeFrom(input);
    }
  }

  /**
   * Wraps one optional sub-message, field 1, whose type comes from ImMessageNotice.
   */
  final class RichTextMessage extends MessageNano {
    private static volatile RichTextMessage[] _emptyArray;
    /**
     * null means absent; clear sets it back to null.
     */
    public ImMessageNotice.RichTextNoticeMessage richTextMessage;

    public static RichTextMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RichTextMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public RichTextMessage() {
      clear();
    }

    public RichTextMessage clear() {
      richTextMessage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Presence is judged by null, not by content, so an instance with every field at its default
      // is still written, as a zero-length message.
      if (richTextMessage != null) {
        output.writeMessage(1, richTextMessage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (richTextMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(
                1, richTextMessage);
      }
      return size;
    }

    @Override
    public RichTextMessage mergeFrom(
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
            // Created only on the first field-1 record; later records merge into the same instance
            // instead of replacing it.
            if (richTextMessage == null) {
              richTextMessage = new ImMessageNotice.RichTextNoticeMessage();
            }
            input.readMessage(richTextMessage);
            break;
          }
        }
      }
    }

    public static RichTextMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RichTextMessage(), data);
    }

    public static RichTextMessage parseFrom(CodedInputByteBufferNano input)
            throws IOException {
      return new RichTextMessage().mergeFrom(input);
    }
  }

  /**
   * Five fields: uid (int64, field 1), avatar (string, 2), birthday (int32, 3), content (string,
   * 4) and desc (string, 5).
   */
  public static final class ToutouMatchMessage extends MessageNano {
      private static volatile ImMessageContent.ToutouMatchMessage[] _emptyArray;
      public String avatar;
      public int birthday;
      public String content;
      public String desc;
      public long uid;

      public static ImMessageContent.ToutouMatchMessage[] emptyArray() {
          if (_emptyArray == null) {
              synchronized (InternalNano.LAZY_INIT_LOCK) {
                  if (_emptyArray == null) {
                      _emptyArray = new ImMessageContent.ToutouMatchMessage[0];
                  }
              }
          }
          return _emptyArray;
      }

      public ToutouMatchMessage() {
          clear();
      }

      /**
       * Fields are reset in a different order from their declaration; the order has no effect
       * because none depends on another.
       */
      public ImMessageContent.ToutouMatchMessage clear() {
          this.uid = 0;
          this.avatar = "";
          this.birthday = 0;
          this.content = "";
          this.desc = "";
          this.cachedSize = -1;
          return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          // Written in field-number order, so uid comes first, as field 1.
          if (this.uid != 0) {
              output.writeInt64(1, this.uid);
          }
          if (!this.avatar.equals("")) {
              output.writeString(2, this.avatar);
          }
          if (this.birthday != 0) {
              output.writeInt32(3, this.birthday);
          }
          if (!this.content.equals("")) {
              output.writeString(4, this.content);
          }
          if (!this.desc.equals("")) {
              output.writeString(5, this.desc);
          }
          super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (this.uid != 0) {
              size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
          }
          if (!this.avatar.equals("")) {
              size += CodedOutputByteBufferNano.computeStringSize(2, this.avatar);
          }
          if (this.birthday != 0) {
              size += CodedOutputByteBufferNano.computeInt32Size(3, this.birthday);
          }
          if (!this.content.equals("")) {
              size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
          }
          if (!this.desc.equals("")) {
              // Returning here gives the same result as adding the size to the total and then
              // returning it.
              return size + CodedOutputByteBufferNano.computeStringSize(5, this.desc);
          }
          return size;
      }

      @Override
      public ImMessageContent.ToutouMatchMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
          // The nested ifs act as a switch over tags: 8 uid, 18 avatar, 24 birthday, 34 content
          // and 42 desc, with 0 ending the loop.
          while (true) {
              int tag = input.readTag();
              if (tag != 0) {
                  if (tag != 8) {
                      if (tag != 18) {
                          if (tag != 24) {
                              if (tag != 34) {
                                  if (tag != 42) {
                                      // Any tag outside those five is skipped as unknown, and a
                                      // false result ends parsing early with the fields read so
                                      // far.
                                      if (!WireFormatNano.parseUnknownField(input, tag)) {
                                          return this;
                                      }
                                  } else {
                                      this.desc = input.readString();
                                  }
                              } else {
                                  this.content = input.readString();
                              }
                          } else {
                              this.birthday = input.readInt32();
                          }
                      } else {
                          this.avatar = input.readString();
                      }
                  } else {
                      this.uid = input.readInt64();
                  }
              } else {
                  return this;
              }
          }
      }

      /**
       * Same entry points as the other classes: a byte array goes through MessageNano.mergeFrom,
       * and a stream is merged directly into a new instance.
       */
      public static ImMessageContent.ToutouMatchMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new ImMessageContent.ToutouMatchMessage(), data);
      }

      public static ImMessageContent.ToutouMatchMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
          return new ImMessageContent.ToutouMatchMessage().mergeFrom(input);
      }
  }
}
