package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImMessageNotice$NoticeMessage extends MessageNano {
    public static final int NOTICE_NEW_FRIEND_FIELD_NUMBER = 1;
    private static volatile ImMessageNotice$NoticeMessage[] _emptyArray;
    public ImMessageNotice$RichTextNoticeMessage richTextNotice;
    public String msg;

    public ImBasic$I18nCopyWriting i18NCopyWriting;

    /**
     * Oneof state: 0 means no notice is set, 1 means notice_ holds a NoticeNewFriend. notice_ has
     * meaning only for the current case.
     */
    private int noticeCase_ = 0;
    private Object notice_;

    public int getNoticeCase() {
        return this.noticeCase_;
    }

    /**
     * Case and value are reset together so getNoticeNewFriend returns null afterwards.
     */
    public ImMessageNotice$NoticeMessage clearNotice() {
        this.noticeCase_ = 0;
        this.notice_ = null;
        return this;
    }

    public ImMessageNotice$NoticeMessage() {
        clear();
    }

    public static ImMessageNotice$NoticeMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessageNotice$NoticeMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public boolean hasNoticeNewFriend() {
        return this.noticeCase_ == 1;
    }

    /**
     * Returns null whenever case 1 is not set, not only after clearNotice.
     */
    public ImMessageNotice$NoticeMessage$NoticeNewFriend getNoticeNewFriend() {
        if (this.noticeCase_ == 1) {
            return (ImMessageNotice$NoticeMessage$NoticeNewFriend) this.notice_;
        }
        return null;
    }

    public ImMessageNotice$NoticeMessage setNoticeNewFriend(ImMessageNotice$NoticeMessage$NoticeNewFriend value) {
        // Null is refused rather than taken as "unset"; clearNotice does that.
        if (value == null) {
            throw new NullPointerException();
        }
        this.noticeCase_ = 1;
        this.notice_ = value;
        return this;
    }

    public ImMessageNotice$NoticeMessage clear() {
        this.richTextNotice = null;
        this.msg = "";
        this.i18NCopyWriting = null;
        clearNotice();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field number (1, 2, 5, 10). computeSerializedSize must test
        // the same conditions, or the cached size will not match the bytes written.
        if (this.noticeCase_ == 1) {
            output.writeMessage(1, (MessageNano) this.notice_);
        }
        if (this.richTextNotice != null) {
            output.writeMessage(2, this.richTextNotice);
        }
        // An empty msg is not written, so after a round trip an empty msg and one never set read
        // back the same.
        if (!this.msg.equals("")) {
            output.writeString(5, this.msg);
        }

        if (i18NCopyWriting != null) {
            output.writeMessage(10, i18NCopyWriting);
        }


        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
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
    public ImMessageNotice$NoticeMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Each tag is field number << 3 | wire type 2: 10 is field 1, 18 field 2, 42 field
                // 5, 82 field 10.
                if (tag == 10) {
                    // A repeated field 1 merges into the NoticeNewFriend already held. If no case
                    // or another case was set, a fresh instance replaces it.
                    if (this.noticeCase_ != 1) {
                        this.notice_ = new ImMessageNotice$NoticeMessage$NoticeNewFriend();
                    }
                    input.readMessage((MessageNano) this.notice_);
                    this.noticeCase_ = 1;
                } else if (tag == 18) {
                    // Repeated occurrences of a sub-message merge into one object instead of
                    // replacing it.
                    if (this.richTextNotice == null) {
                        this.richTextNotice = new ImMessageNotice$RichTextNoticeMessage();
                    }
                    input.readMessage(this.richTextNotice);
                } else if (tag == 42) {
                    // For a string the last occurrence read wins.
                    this.msg = input.readString();
                } else if (tag == 82) {
                    if (this.i18NCopyWriting == null) {
                        this.i18NCopyWriting = new ImBasic$I18nCopyWriting();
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

    public static ImMessageNotice$NoticeMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessageNotice$NoticeMessage(), data);
    }

    public static ImMessageNotice$NoticeMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessageNotice$NoticeMessage().mergeFrom(input);
    }
}
