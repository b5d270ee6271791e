package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImMessageNotice$RichTextNoticeMessage;

import java.io.IOException;

/**
 * Prompt event with fourteen fields. Ints at 0, strings at "" and null nested messages are all
 * left off the wire.
 */
public final class ImGameDianDian$DianDianPromptEvent extends MessageNano {
    private static volatile ImGameDianDian$DianDianPromptEvent[] _emptyArray;
    public String backgroundPicture;
    public String backgroundPictureText;
    public String buttonText;
    public String cancelButtonText;
    public String cardPageIntroText;
    public String clickAction;
    public String guideText;
    public int id;
    public int promptManner;
    public int promptWindowType;
    public ImMessageNotice$RichTextNoticeMessage richText;
    public String title;
    public int triggerAction;
    public ImGameDianDian$TriggerCondition triggerCodition;

    public static ImGameDianDian$DianDianPromptEvent[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$DianDianPromptEvent[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$DianDianPromptEvent() {
        clear();
    }

    /**
     * Resets every field to its default. Strings get "" because writeTo and computeSerializedSize
     * call equals on them and would throw on null.
     */
    public ImGameDianDian$DianDianPromptEvent clear() {
        this.id = 0;
        this.promptManner = 0;
        this.promptWindowType = 0;
        this.title = "";
        this.backgroundPicture = "";
        this.guideText = "";
        this.buttonText = "";
        this.cardPageIntroText = "";
        this.richText = null;
        this.triggerAction = 0;
        this.triggerCodition = null;
        this.clickAction = "";
        this.cancelButtonText = "";
        this.backgroundPictureText = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = this.id;
        // Zero is the default, so an id of 0 is not written and reads back as 0 either way. A
        // negative int32 is encoded as a ten-byte varint.
        if (i != 0) {
            output.writeInt32(1, i);
        }
        int i2 = this.promptManner;
        if (i2 != 0) {
            output.writeInt32(2, i2);
        }
        int i3 = this.promptWindowType;
        if (i3 != 0) {
            output.writeInt32(3, i3);
        }
        if (!this.title.equals("")) {
            output.writeString(4, this.title);
        }
        if (!this.backgroundPicture.equals("")) {
            output.writeString(5, this.backgroundPicture);
        }
        if (!this.guideText.equals("")) {
            output.writeString(6, this.guideText);
        }
        if (!this.buttonText.equals("")) {
            output.writeString(7, this.buttonText);
        }
        if (!this.cardPageIntroText.equals("")) {
            output.writeString(8, this.cardPageIntroText);
        }
        // Fields 9 and 11 are nested messages written with a length prefix. Null means the field
        // is absent.
        ImMessageNotice$RichTextNoticeMessage imMessageNotice$RichTextNoticeMessage = this.richText;
        if (imMessageNotice$RichTextNoticeMessage != null) {
            output.writeMessage(9, imMessageNotice$RichTextNoticeMessage);
        }
        int i4 = this.triggerAction;
        if (i4 != 0) {
            output.writeInt32(10, i4);
        }
        ImGameDianDian$TriggerCondition imGameDianDian$TriggerCondition = this.triggerCodition;
        if (imGameDianDian$TriggerCondition != null) {
            output.writeMessage(11, imGameDianDian$TriggerCondition);
        }
        if (!this.clickAction.equals("")) {
            output.writeString(12, this.clickAction);
        }
        if (!this.cancelButtonText.equals("")) {
            output.writeString(13, this.cancelButtonText);
        }
        if (!this.backgroundPictureText.equals("")) {
            output.writeString(14, this.backgroundPictureText);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        // Must check the same conditions as writeTo, field for field. A field added to one method
        // and not the other makes the cached size disagree with the written bytes.
        int size = super.computeSerializedSize();
        int i = this.id;
        if (i != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, i);
        }
        int i2 = this.promptManner;
        if (i2 != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, i2);
        }
        int i3 = this.promptWindowType;
        if (i3 != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, i3);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
        }
        if (!this.backgroundPicture.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.backgroundPicture);
        }
        if (!this.guideText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.guideText);
        }
        if (!this.buttonText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.buttonText);
        }
        if (!this.cardPageIntroText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.cardPageIntroText);
        }
        ImMessageNotice$RichTextNoticeMessage imMessageNotice$RichTextNoticeMessage = this.richText;
        if (imMessageNotice$RichTextNoticeMessage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, imMessageNotice$RichTextNoticeMessage);
        }
        int i4 = this.triggerAction;
        if (i4 != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, i4);
        }
        ImGameDianDian$TriggerCondition imGameDianDian$TriggerCondition = this.triggerCodition;
        if (imGameDianDian$TriggerCondition != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, imGameDianDian$TriggerCondition);
        }
        if (!this.clickAction.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.clickAction);
        }
        if (!this.cancelButtonText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.cancelButtonText);
        }
        if (!this.backgroundPictureText.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(14, this.backgroundPictureText);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImGameDianDian$DianDianPromptEvent mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // Each case is field number << 3 | wire type. Varint fields use type 0: id is 1 << 3 =
            // 8 and triggerAction is 10 << 3 = 80. Strings and messages use type 2: title is 4 <<
            // 3 | 2 = 34 and backgroundPictureText is 14 << 3 | 2 = 114. A field that arrives with
            // a different wire type falls to default and is skipped as unknown.
            switch (tag) {
                case 0:
                    return this;
                // Scalar and string fields that repeat on the wire keep the last value read.
                case 8:
                    this.id = input.readInt32();
                    break;
                case 16:
                    this.promptManner = input.readInt32();
                    break;
                case 24:
                    this.promptWindowType = input.readInt32();
                    break;
                case 34:
                    this.title = input.readString();
                    break;
                case 42:
                    this.backgroundPicture = input.readString();
                    break;
                case 50:
                    this.guideText = input.readString();
                    break;
                case 58:
                    this.buttonText = input.readString();
                    break;
                case 66:
                    this.cardPageIntroText = input.readString();
                    break;
                case 74:
                    // Nested messages are created the first time they are seen and merged into
                    // afterwards, so two richText entries combine rather than replace.
                    if (this.richText == null) {
                        this.richText = new ImMessageNotice$RichTextNoticeMessage();
                    }
                    input.readMessage(this.richText);
                    break;
                case 80:
                    this.triggerAction = input.readInt32();
                    break;
                case 90:
                    if (this.triggerCodition == null) {
                        this.triggerCodition = new ImGameDianDian$TriggerCondition();
                    }
                    input.readMessage(this.triggerCodition);
                    break;
                case 98:
                    this.clickAction = input.readString();
                    break;
                case 106:
                    this.cancelButtonText = input.readString();
                    break;
                case 114:
                    this.backgroundPictureText = input.readString();
                    break;
                default:
                    // Unknown tags are skipped. A false return stops parsing and returns what has
                    // been read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static ImGameDianDian$DianDianPromptEvent parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$DianDianPromptEvent(), data);
    }

    public static ImGameDianDian$DianDianPromptEvent parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$DianDianPromptEvent().mergeFrom(input);
    }
}
