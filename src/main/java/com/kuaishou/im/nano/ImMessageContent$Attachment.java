package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds at most one attachment. attachmentCase_ is 0 when none is set, 1 for an image and 2 for
 * audio, and attachment_ holds the object of that kind.
 */
public final class ImMessageContent$Attachment extends MessageNano {
    private static volatile ImMessageContent$Attachment[] _emptyArray;
    public static final int AUDIOATTACHMENT_FIELD_NUMBER = 2;
    public static final int IMAGEATTACHMENT_FIELD_NUMBER = 1;
    private int attachmentCase_ = 0;
    private Object attachment_;

    public int getAttachmentCase() {
        return this.attachmentCase_;
    }

    public ImMessageContent$Attachment clearAttachment() {
        this.attachmentCase_ = 0;
        this.attachment_ = null;
        return this;
    }

    /**
     * One shared zero-length array, built once under the library lock. Being volatile, the
     * unlocked check never sees a half-built array.
     */
    public static ImMessageContent$Attachment[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessageContent$Attachment[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessageContent$Attachment() {
        clear();
    }

    public boolean hasImageAttachment() {
        return this.attachmentCase_ == 1;
    }

    public ImMessageContent$ImageAttachment getImageAttachment() {
        if (this.attachmentCase_ == 1) {
            return (ImMessageContent$ImageAttachment) this.attachment_;
        }
        return null;
    }

    /**
     * Null is rejected, so a set case never points at null. Setting an image drops any audio
     * attachment.
     */
    public ImMessageContent$Attachment setImageAttachment(ImMessageContent$ImageAttachment value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.attachmentCase_ = 1;
        this.attachment_ = value;
        return this;
    }

    public boolean hasAudioAttachment() {
        return this.attachmentCase_ == 2;
    }

    public ImMessageContent$AudioAttachment getAudioAttachment() {
        if (this.attachmentCase_ == 2) {
            return (ImMessageContent$AudioAttachment) this.attachment_;
        }
        return null;
    }

    public ImMessageContent$Attachment setAudioAttachment(ImMessageContent$AudioAttachment value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.attachmentCase_ = 2;
        this.attachment_ = value;
        return this;
    }

    /**
     * A cachedSize of -1 forces the next size query to recompute.
     */
    public ImMessageContent$Attachment clear() {
        clearAttachment();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.attachmentCase_ == 1) {
            output.writeMessage(1, (MessageNano) this.attachment_);
        }
        if (this.attachmentCase_ == 2) {
            output.writeMessage(2, (MessageNano) this.attachment_);
        }
        super.writeTo(output);
    }

    /**
     * Must count exactly the bytes writeTo emits, or the length prefix of an enclosing message is
     * wrong.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.attachmentCase_ == 1) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.attachment_);
        }
        if (this.attachmentCase_ == 2) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.attachment_);
        }
        return size;
    }

    @Override
    public ImMessageContent$Attachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. The same case
            // arriving again merges into the existing object. A different case replaces it, so the
            // last case on the wire wins.
            if (tag != 10) {
                if (tag != 18) {
                    // Unknown fields are skipped. False means an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                } else if (this.attachmentCase_ == 2) {
                    input.readMessage((MessageNano) this.attachment_);
                } else {
                    this.attachment_ = new ImMessageContent$AudioAttachment();
                    input.readMessage((MessageNano) this.attachment_);
                }
                this.attachmentCase_ = 2;
            } else {
                if (this.attachmentCase_ == 1) {
                    input.readMessage((MessageNano) this.attachment_);
                } else {
                    this.attachment_ = new ImMessageContent$ImageAttachment();
                    input.readMessage((MessageNano) this.attachment_);
                }
                this.attachmentCase_ = 1;
            }
        }
    }

    public static ImMessageContent$Attachment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessageContent$Attachment(), data);
    }

    public static ImMessageContent$Attachment parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessageContent$Attachment().mergeFrom(input);
    }
}
