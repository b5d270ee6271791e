/*
 * Protocol buffer nano message classes for a notice: RichTextNoticeMessage holds a list of
 * RichTextItem records, and NoticeMessage carries an optional one-of payload (only NoticeNewFriend
 * so far), an optional rich-text notice, a text field and an optional ImBasic.I18nCopyWriting.
 * Every class follows the same cycle: clear() resets fields to their defaults and marks the cached
 * size as unknown. writeTo and computeSerializedSize walk the fields in the same order and skip
 * default values, so the size matches the bytes written. mergeFrom reads tags until the input ends
 * or an unknown field cannot be skipped. The parseFrom helpers create a fresh instance and then
 * merge into it.
 */
package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImMessageNotice {
  /**
   * Interface fields are implicitly public static final, so these are compile-time constants
   * shared by every nested class.
   */
  int kSystemUserInvalid = 0;

  int SYSTEM_USER_ID = 10000;

  final class RichTextNoticeMessage extends MessageNano {
    /**
     * Volatile so that, with the double-checked locking below, another thread never sees a
     * half-published array; one zero-length array is shared by every caller.
     */
    private static volatile RichTextNoticeMessage[] _emptyArray;

    public static RichTextNoticeMessage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an array.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RichTextNoticeMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Repeated field number 1; clear() sets it to the shared empty array, but callers may assign
     * null, which writeTo and computeSerializedSize tolerate.
     */
    public ImMessageNotice.RichTextNoticeMessage.RichTextItem[] items;

    public RichTextNoticeMessage() {
      clear();
    }

    public RichTextNoticeMessage clear() {
      items = ImMessageNotice.RichTextNoticeMessage.RichTextItem.emptyArray();
      // -1 marks the serialized size as not yet computed, so the next size query recomputes it
      // instead of reusing a stale value.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          ImMessageNotice.RichTextNoticeMessage.RichTextItem element = items[i];
          // Null elements are skipped, so fewer records than items.length may be written;
          // computeSerializedSize skips the same ones to stay consistent.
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
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          ImMessageNotice.RichTextNoticeMessage.RichTextItem element = items[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public RichTextNoticeMessage mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        // A tag is the field number shifted left by three, or'ed with the wire type; 0 means the
        // input is exhausted.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // parseUnknownField skips a field this class does not know; it returns false on an
            // end-group tag, which ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Tag 10 is field 1 with the length-delimited wire type. The library counts how many
            // tag-10 records follow back to back, starting with this one, without consuming them,
            // so the array is sized once per run.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // New records are appended after any existing items, so merging twice accumulates
            // rather than replaces. Example: 2 existing items and a run of 3 records give an array
            // of 5 with indexes 2 to 4 filled here.
            int i = items == null ? 0 : items.length;
            ImMessageNotice.RichTextNoticeMessage.RichTextItem[] newArray =
                new ImMessageNotice.RichTextNoticeMessage.RichTextItem[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(items, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImMessageNotice.RichTextNoticeMessage.RichTextItem();
              input.readMessage(newArray[i]);
              // Consumes the tag of the next record in the run; the count above guarantees it is
              // another tag 10.
              input.readTag();
            }
            // The last record is read outside the loop so that the tag following it is left for
            // the outer readTag.
            newArray[i] = new ImMessageNotice.RichTextNoticeMessage.RichTextItem();
            input.readMessage(newArray[i]);
            items = newArray;
            break;
          }
        }
      }
    }

    public static RichTextNoticeMessage parseFrom(
            byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Malformed bytes surface as InvalidProtocolBufferNanoException rather than a partially
      // built result.
      return MessageNano.mergeFrom(new RichTextNoticeMessage(), data);
    }

    public static RichTextNoticeMessage parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new RichTextNoticeMessage().mergeFrom(input);
    }

    /**
     * A single entry of the rich-text list, holding three int32 fields, a string and a bool as
     * fields 1 to 5; fields at their default value are omitted from the output.
     */
    public static final class RichTextItem extends MessageNano {
      private static volatile ImMessageNotice.RichTextNoticeMessage.RichTextItem[] _emptyArray;

      public static ImMessageNotice.RichTextNoticeMessage.RichTextItem[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImMessageNotice.RichTextNoticeMessage.RichTextItem[0];
            }
          }
        }
        return _emptyArray;
      }

      public int color;

      public int start;

      public int len;

      public String clickAction;

      public boolean underline;

      public RichTextItem() {
        clear();
      }

      public ImMessageNotice.RichTextNoticeMessage.RichTextItem clear() {
        color = 0;
        start = 0;
        len = 0;
        clickAction = "";
        underline = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // A zero value is not written, and the reader ends up with 0 anyway because clear() set
        // it. A negative value costs ten bytes as an int32 varint.
        if (color != 0) {
          output.writeInt32(1, color);
        }
        if (start != 0) {
          output.writeInt32(2, start);
        }
        if (len != 0) {
          output.writeInt32(3, len);
        }
        // clickAction must not be null here, since equals is called on it; clear() starts it as an
        // empty string.
        if (!clickAction.equals("")) {
          output.writeString(4, clickAction);
        }
        if (underline != false) {
          output.writeBool(5, underline);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each check mirrors the one in writeTo, so the size covers exactly the fields that get
        // written.
        if (color != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, color);
        }
        if (start != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, start);
        }
        if (len != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, len);
        }
        if (!clickAction.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, clickAction);
        }
        if (underline != false) {
          size += CodedOutputByteBufferNano.computeBoolSize(5, underline);
        }
        return size;
      }

      @Override
      public ImMessageNotice.RichTextNoticeMessage.RichTextItem mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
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
            // Tags 8, 16 and 24 are fields 1 to 3 as varints, 34 is field 4 length-delimited, and
            // 40 is field 5 as a varint. A repeated occurrence of the same field overwrites the
            // earlier value.
            case 8: {
              color = input.readInt32();
              break;
            }
            case 16: {
              start = input.readInt32();
              break;
            }
            case 24: {
              len = input.readInt32();
              break;
            }
            case 34: {
              clickAction = input.readString();
              break;
            }
            case 40: {
              underline = input.readBool();
              break;
            }
          }
        }
      }

      public static ImMessageNotice.RichTextNoticeMessage.RichTextItem parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessageNotice.RichTextNoticeMessage.RichTextItem(), data);
      }

      public static ImMessageNotice.RichTextNoticeMessage.RichTextItem parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new ImMessageNotice.RichTextNoticeMessage.RichTextItem().mergeFrom(input);
      }
    }
  }

  /**
   * Holds up to four pieces of notice data under field numbers 1, 2, 5 and 10. Field 1 belongs to
   * a one-of group tracked by noticeCase_ and notice_, while the others are plain optional fields.
   */
  public static final class NoticeMessage extends MessageNano {
      public static final int NOTICE_NEW_FRIEND_FIELD_NUMBER = 1;
      private static volatile ImMessageNotice.NoticeMessage[] _emptyArray;
      public ImMessageNotice.RichTextNoticeMessage richTextNotice;
      public String msg;

      public ImBasic.I18nCopyWriting i18NCopyWriting;

      /**
       * noticeCase_ 1 means notice_ holds a NoticeNewFriend; 0 means nothing is set and notice_ is
       * null.
       */
      private int noticeCase_ = 0;
      private Object notice_;

      public int getNoticeCase() {
          return this.noticeCase_;
      }

      public ImMessageNotice.NoticeMessage clearNotice() {
          this.noticeCase_ = 0;
          this.notice_ = null;
          return this;
      }

      public NoticeMessage() {
          clear();
      }

      public static ImMessageNotice.NoticeMessage[] emptyArray() {
          if (_emptyArray == null) {
              synchronized (InternalNano.LAZY_INIT_LOCK) {
                  if (_emptyArray == null) {
                      _emptyArray = new ImMessageNotice.NoticeMessage[0];
                  }
              }
          }
          return _emptyArray;
      }

      public boolean hasNoticeNewFriend() {
          return this.noticeCase_ == 1;
      }

      /**
       * Returns null whenever another case, or no case, is active.
       */
      public ImMessageNotice.NoticeMessage.NoticeNewFriend getNoticeNewFriend() {
          if (this.noticeCase_ == 1) {
              return (ImMessageNotice.NoticeMessage.NoticeNewFriend) this.notice_;
          }
          return null;
      }

      /**
       * Rejecting null keeps the rule that case 1 always has a payload for writeTo to cast and
       * serialize; any previous payload is replaced.
       */
      public ImMessageNotice.NoticeMessage setNoticeNewFriend(ImMessageNotice.NoticeMessage.NoticeNewFriend value) {
          if (value == null) {
              throw new NullPointerException();
          }
          this.noticeCase_ = 1;
          this.notice_ = value;
          return this;
      }

      public ImMessageNotice.NoticeMessage clear() {
          this.richTextNotice = null;
          this.msg = "";
          this.i18NCopyWriting = null;
          // Resets the one-of group, so a reused instance does not carry the old payload into the
          // next merge.
          clearNotice();
          this.cachedSize = -1;
          return this;
      }

      @Override // com.google.protobuf.nano.MessageNano
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (this.noticeCase_ == 1) {
              // The cast relies on noticeCase_ 1 meaning notice_ is a NoticeNewFriend, which the
              // setter and mergeFrom both ensure.
              output.writeMessage(1, (MessageNano) this.notice_);
          }
          if (this.richTextNotice != null) {
              output.writeMessage(2, this.richTextNotice);
          }
          // msg must be non-null, since equals is called on it; an empty string is not written.
          if (!this.msg.equals("")) {
              output.writeString(5, this.msg);
          }

          // Fields are written in ascending number order: 1, 2, 5, then 10.
          if (i18NCopyWriting != null) {
              output.writeMessage(10, i18NCopyWriting);
          }


          super.writeTo(output);
      }

      @Override // com.google.protobuf.nano.MessageNano
      protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          // Same conditions as writeTo, so the size returned matches the bytes written.
          if (this.noticeCase_ == 1) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.notice_);
          }
          if (this.richTextNotice != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(2, this.richTextNotice);
          }
          if (!this.msg.equals("")) {
              size += CodedOutputByteBufferNano.computeStringSize(5, this.msg);
          }
          if (i18NCopyWriting != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(10, this.i18NCopyWriting);
          }
          return size;
      }

      @Override // com.google.protobuf.nano.MessageNano
      public ImMessageNotice.NoticeMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
              int tag = input.readTag();
              if (tag != 0) {
                  // Tag 10 is field 1, 18 is field 2, 42 is field 5 and 82 is field 10, all
                  // length-delimited.
                  if (tag == 10) {
                      // If case 1 is already active, the new bytes are merged into the existing
                      // payload instead of starting a new one.
                      if (this.noticeCase_ != 1) {
                          this.notice_ = new ImMessageNotice.NoticeMessage.NoticeNewFriend();
                      }
                      input.readMessage((MessageNano) this.notice_);
                      this.noticeCase_ = 1;
                  } else if (tag == 18) {
                      // Reusing an existing richTextNotice means a second occurrence of field 2
                      // appends its items to the ones already read.
                      if (this.richTextNotice == null) {
                          this.richTextNotice = new ImMessageNotice.RichTextNoticeMessage();
                      }
                      input.readMessage(this.richTextNotice);
                  } else if (tag == 42) {
                      this.msg = input.readString();
                  } else if (tag == 82) {
                      if (this.i18NCopyWriting == null) {
                          this.i18NCopyWriting = new ImBasic.I18nCopyWriting();
                      }
                      input.readMessage(this.i18NCopyWriting);
                  } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                      return this;
                  }
              } else {
                  return this;
              }
          }
      }

      public static ImMessageNotice.NoticeMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new ImMessageNotice.NoticeMessage(), data);
      }

      public static ImMessageNotice.NoticeMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
          return new ImMessageNotice.NoticeMessage().mergeFrom(input);
      }

      /**
       * A message with no fields: its presence as the active case of the one-of group is what it
       * conveys, and it serializes to zero bytes, so field 1 costs just its tag and a zero length.
       */
      public static final class NoticeNewFriend extends MessageNano {

          private static volatile ImMessageNotice.NoticeMessage.NoticeNewFriend[] _emptyArray;

          public static ImMessageNotice.NoticeMessage.NoticeNewFriend[] emptyArray() {
              if (_emptyArray == null) {
                  synchronized (InternalNano.LAZY_INIT_LOCK) {
                      if (_emptyArray == null) {
                          _emptyArray = new ImMessageNotice.NoticeMessage.NoticeNewFriend[0];
                      }
                  }
              }
              return _emptyArray;
          }

          public NoticeNewFriend() {
              clear();
          }

          public ImMessageNotice.NoticeMessage.NoticeNewFriend clear() {
              this.cachedSize = -1;
              return this;
          }

          @Override // com.google.protobuf.nano.MessageNano
          public ImMessageNotice.NoticeMessage.NoticeNewFriend mergeFrom(CodedInputByteBufferNano input)
                  throws IOException {
              // Every tag is unknown to this class, so each is skipped until the input ends or an
              // end-group tag stops the loop.
              while (true) {
                  int tag = input.readTag();
                  if (tag == 0) {
                      return this;
                  }
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                      return this;
                  }
              }
          }

          public static ImMessageNotice.NoticeMessage.NoticeNewFriend parseFrom(byte[] data)
                  throws InvalidProtocolBufferNanoException {
              return MessageNano.mergeFrom(new ImMessageNotice.NoticeMessage.NoticeNewFriend(), data);
          }

          public static ImMessageNotice.NoticeMessage.NoticeNewFriend parseFrom(CodedInputByteBufferNano input)
                  throws IOException {
              return new ImMessageNotice.NoticeMessage.NoticeNewFriend().mergeFrom(input);
          }
      }
  }
}
