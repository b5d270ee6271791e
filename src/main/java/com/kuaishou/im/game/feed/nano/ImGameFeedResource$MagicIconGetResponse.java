package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Wraps a repeated list of MagicIcon entries under field 1.
 */
public final class ImGameFeedResource$MagicIconGetResponse
        extends MessageNano {
    private static volatile ImGameFeedResource$MagicIconGetResponse[] _emptyArray;

    public static ImGameFeedResource$MagicIconGetResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeedResource$MagicIconGetResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeedResource$MagicIconGetResponse() {
        clear();
    }

    /**
     * Starts as the shared empty array rather than null, though writeTo also tolerates null.
     */
    public ImGameFeedResource$MagicIconGetResponse clear() {
        magicIcon = ImGameFeedResource$MagicIcon.emptyArray();
        cachedSize = -1;
        return this;
    }

    public ImGameFeedResource$MagicIcon[] magicIcon;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.magicIcon != null && this.magicIcon.length > 0) {
            for (int i = 0; i < this.magicIcon.length; i++) {
                ImGameFeedResource$MagicIcon element = this.magicIcon[i];
                // Null elements are skipped, so the count read back can be lower than the array
                // length.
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
        if (this.magicIcon != null && this.magicIcon.length > 0) {
            for (int i = 0; i < this.magicIcon.length; i++) {
                ImGameFeedResource$MagicIcon element = this.magicIcon[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameFeedResource$MagicIconGetResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Counts the run of consecutive tag-10 entries without consuming them, so the
                    // array grows once per run rather than once per item.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Merging appends. With 2 existing icons and a run of 3, newArray holds 5 and
                    // the old two stay first.
                    int i = this.magicIcon == null ? 0 : this.magicIcon.length;
                    ImGameFeedResource$MagicIcon[] newArray = new ImGameFeedResource$MagicIcon[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.magicIcon, 0, newArray, 0, i);
                    }
                    // Between items the next tag is consumed. It is known to be 10 because the run
                    // was counted.
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new ImGameFeedResource$MagicIcon();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last item is read without consuming the following tag, which is left for
                    // the readTag in the outer loop.
                    newArray[i] = new ImGameFeedResource$MagicIcon();
                    input.readMessage(newArray[i]);
                    this.magicIcon = newArray;
                    break;
                }
            }
        }
    }

    public static ImGameFeedResource$MagicIconGetResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeedResource$MagicIconGetResponse(), data);
    }

    public static ImGameFeedResource$MagicIconGetResponse parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ImGameFeedResource$MagicIconGetResponse().mergeFrom(input);
    }
}
