package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImMessageNotice {
  int kSystemUserInvalid = 0;

  int SYSTEM_USER_ID = 10000;

  final class RichTextNoticeMessage extends MessageNano {
    private static volatile RichTextNoticeMessage[] _emptyArray;

    public static RichTextNoticeMessage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RichTextNoticeMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImMessageNotice.RichTextNoticeMessage.RichTextItem[] items;

    public RichTextNoticeMessage() {
      clear();
    }

    public RichTextNoticeMessage clear() {
      // The shared zero-length array stands for no items, so an empty list costs no allocation.
      items = ImMessageNotice.RichTextNoticeMessage.RichTextItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // A null or empty items array writes nothing, so both read back as the empty array after
      // clear.
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          ImMessageNotice.RichTextNoticeMessage.RichTextItem element = items[i];
          // Null elements are skipped here and in computeSerializedSize, which keeps the two in
          // step; mergeFrom itself never stores a null.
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
            // Counts how many tag-10 records follow back to back, starting with the one just read,
            // and rewinds the input so that the loop below can read them all in one pass.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // New items are appended after those already held rather than replacing them: 2
            // existing items plus 3 read here give an array of 5.
            int i = items == null ? 0 : items.length;
            ImMessageNotice.RichTextNoticeMessage.RichTextItem[] newArray =
                new ImMessageNotice.RichTextNoticeMessage.RichTextItem[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(items, 0, newArray, 0, i);
            }
            // Each item but the last consumes the tag after it, which the count guarantees is
            // another 10; the last item leaves the next tag for the outer loop to read.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImMessageNotice.RichTextNoticeMessage.RichTextItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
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
      return MessageNano.mergeFrom(new RichTextNoticeMessage(), data);
    }

    public static RichTextNoticeMessage parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new RichTextNoticeMessage().mergeFrom(input);
    }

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
        // A negative int32 is sign-extended on the wire and takes 10 varint bytes plus the tag
        // byte.
        if (color != 0) {
          output.writeInt32(1, color);
        }
        if (start != 0) {
          output.writeInt32(2, start);
        }
        if (len != 0) {
          output.writeInt32(3, len);
        }
        // clickAction must be non-null here and in computeSerializedSize, or equals throws
        // NullPointerException.
        if (!clickAction.equals("")) {
          output.writeString(4, clickAction);
        }
        // Only true is written; with its tag a bool costs 2 bytes.
        if (underline != false) {
          output.writeBool(5, underline);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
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
            // Tags 8, 16, 24 and 40 are fields 1, 2, 3 and 5 as varints ((field << 3) | 0); tag 34
            // is field 4 as length-delimited.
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

  final class NoticeMessage extends MessageNano {
    private static volatile NoticeMessage[] _emptyArray;

    public static NoticeMessage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NoticeMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImMessageNotice.RichTextNoticeMessage richTextNotice;

    public String msg;

    public ImBasic.I18nCopyWriting i18NCopyWriting;

    public NoticeMessage() {
      clear();
    }

    public NoticeMessage clear() {
      // Sub-messages default to null rather than an empty instance, so a field absent on input is
      // also absent on output.
      richTextNotice = null;
      msg = "";
      i18NCopyWriting = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // A null sub-message is omitted; writeMessage prefixes the payload with its length, and
      // computeMessageSize counts the same bytes.
      if (richTextNotice != null) {
        output.writeMessage(2, richTextNotice);
      }
      if (!msg.equals("")) {
        output.writeString(5, msg);
      }
      if (i18NCopyWriting != null) {
        output.writeMessage(10, i18NCopyWriting);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (richTextNotice != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, richTextNotice);
      }
      if (!msg.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, msg);
      }
      if (i18NCopyWriting != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, i18NCopyWriting);
      }
      return size;
    }

    @Override
    public NoticeMessage mergeFrom(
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
          // Tags 18, 42 and 82 are fields 2, 5 and 10 as length-delimited records ((field << 3) |
          // 2).
          case 18: {
            // An existing sub-message is reused, so a second field 2 merges into it: its items are
            // appended and its other fields are overwritten only where present.
            if (richTextNotice == null) {
              richTextNotice = new ImMessageNotice.RichTextNoticeMessage();
            }
            input.readMessage(richTextNotice);
            break;
          }
          case 42: {
            msg = input.readString();
            break;
          }
          case 82: {
            // Same reuse as field 2: repeated occurrences merge into one instance.
            if (i18NCopyWriting == null) {
              i18NCopyWriting = new ImBasic.I18nCopyWriting();
            }
            input.readMessage(i18NCopyWriting);
            break;
          }
        }
      }
    }

    public static NoticeMessage parseFrom(
            byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new NoticeMessage(), data);
    }

    public static NoticeMessage parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new NoticeMessage().mergeFrom(input);
    }
  }
}
