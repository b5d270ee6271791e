package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with title as field 1, text as field 2 and repeated clickedItems as field 3, all
 * length-delimited.
 */
public final class ImGameFriendTravel$DescAndAudioMessage extends MessageNano {
    private static volatile ImGameFriendTravel$DescAndAudioMessage[] _emptyArray;
    public ImGameFriendTravel$ClickedItem[] clickedItems;
    public String text;
    public String title;

    /**
     * Hands out one shared zero-length array. The volatile field and the second null check under
     * the lock mean it is created at most once across threads.
     */
    public static ImGameFriendTravel$DescAndAudioMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$DescAndAudioMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$DescAndAudioMessage() {
        clear();
    }

    /**
     * cachedSize -1 marks the serialized size as not computed, so a size cached before the reset
     * is never reused.
     */
    public ImGameFriendTravel$DescAndAudioMessage clear() {
        this.title = "";
        this.text = "";
        this.clickedItems = ImGameFriendTravel$ClickedItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty string is the default and is left off the wire, so a cleared message encodes to
        // zero bytes.
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.text.equals("")) {
            output.writeString(2, this.text);
        }
        if (this.clickedItems != null && this.clickedItems.length > 0) {
            for (int i = 0; i < this.clickedItems.length; i++) {
                ImGameFriendTravel$ClickedItem element = this.clickedItems[i];
                // Null slots are skipped here and in computeSerializedSize alike, which keeps the
                // two in step.
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly what writeTo emits, or the length prefix written by an enclosing
        // message will be wrong.
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
        }
        if (this.clickedItems == null || this.clickedItems.length <= 0) {
            return size;
        }
        int i = 0;
        while (i < this.clickedItems.length) {
            ImGameFriendTravel$ClickedItem element = this.clickedItems[i];
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }
            i++;
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$DescAndAudioMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means end of input. A tag is the field number shifted left 3, or'd with wire
            // type 2: 10 is field 1, 18 field 2, 26 field 3.
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.title = input.readString();
            } else if (tag == 18) {
                this.text = input.readString();
            } else if (tag == 26) {
                int i;
                // Counts how many field-3 entries follow back to back, without consuming them.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                if (this.clickedItems == null) {
                    i = 0;
                } else {
                    i = this.clickedItems.length;
                }
                // New entries are appended after any already present. For example, 2 held plus 3
                // on the wire gives length 5, and indices 2 to 4 are filled.
                ImGameFriendTravel$ClickedItem[] newArray = new ImGameFriendTravel$ClickedItem[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.clickedItems, 0, newArray, 0, i);
                }
                // Each entry but the last is followed by its own repeated tag, which is consumed
                // here. The tag after the last entry is left for the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameFriendTravel$ClickedItem();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameFriendTravel$ClickedItem();
                input.readMessage(newArray[i]);
                this.clickedItems = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$DescAndAudioMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$DescAndAudioMessage(), data);
    }

    public static ImGameFriendTravel$DescAndAudioMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$DescAndAudioMessage().mergeFrom(input);
    }
}
