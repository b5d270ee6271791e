package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Six string fields, all defaulting to empty. This is the element type of
 * MagicIconGetResponse.magicIcon.
 */
public final class ImGameFeedResource$MagicIcon
        extends MessageNano {
    private static volatile ImGameFeedResource$MagicIcon[] _emptyArray;

    public static ImGameFeedResource$MagicIcon[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeedResource$MagicIcon[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeedResource$MagicIcon() {
        clear();
    }

    /**
     * All six strings must stay non-null, since each is tested with equals before writing or
     * sizing.
     */
    public ImGameFeedResource$MagicIcon clear() {
        name = "";
        icon = "";
        resourceUrl = "";
        md5 = "";
        version = "";
        id = "";
        // -1 forces the next getSerializedSize to recompute.
        cachedSize = -1;
        return this;
    }

    public String name;

    public String icon;

    public String resourceUrl;

    public String md5;

    public String version;

    public String id;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // The order here sets the byte order on the wire. mergeFrom accepts fields in any order.
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.icon.equals("")) {
            output.writeString(2, this.icon);
        }
        if (!this.resourceUrl.equals("")) {
            output.writeString(3, this.resourceUrl);
        }
        if (!this.md5.equals("")) {
            output.writeString(4, this.md5);
        }
        if (!this.version.equals("")) {
            output.writeString(5, this.version);
        }
        if (!this.id.equals("")) {
            output.writeString(6, this.id);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Any field added to writeTo needs the same condition here, or size and output diverge.
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.icon);
        }
        if (!this.resourceUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.resourceUrl);
        }
        if (!this.md5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.md5);
        }
        if (!this.version.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.version);
        }
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.id);
        }
        return size;
    }

    @Override
    public ImGameFeedResource$MagicIcon mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped so extra fields from a sender do not break parsing.
                    // False ends the message at an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // For strings the tag is field << 3 | 2, so field 1 gives 10 and field 6 gives 50.
                case 10: {
                    this.name = input.readString();
                    break;
                }
                case 18: {
                    this.icon = input.readString();
                    break;
                }
                case 26: {
                    this.resourceUrl = input.readString();
                    break;
                }
                case 34: {
                    this.md5 = input.readString();
                    break;
                }
                case 42: {
                    this.version = input.readString();
                    break;
                }
                case 50: {
                    this.id = input.readString();
                    break;
                }
            }
        }
    }

    public static ImGameFeedResource$MagicIcon parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeedResource$MagicIcon(), data);
    }

    public static ImGameFeedResource$MagicIcon parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ImGameFeedResource$MagicIcon().mergeFrom(input);
    }
}
