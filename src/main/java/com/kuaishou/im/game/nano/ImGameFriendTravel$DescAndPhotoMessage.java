package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with title as field 1, text as field 2 and repeated clickedItems as field 3.
 */
public final class ImGameFriendTravel$DescAndPhotoMessage extends MessageNano {
    private static volatile ImGameFriendTravel$DescAndPhotoMessage[] _emptyArray;
    public ImGameFriendTravel$ClickedItem[] clickedItems;
    public String text;
    public String title;

    /**
     * One zero-length array is shared by all callers. The double null check under the lock creates
     * it at most once.
     */
    public static ImGameFriendTravel$DescAndPhotoMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$DescAndPhotoMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$DescAndPhotoMessage() {
        clear();
    }

    /**
     * cachedSize -1 means no size has been computed since the reset.
     */
    public ImGameFriendTravel$DescAndPhotoMessage clear() {
        this.title = "";
        this.text = "";
        this.clickedItems = ImGameFriendTravel$ClickedItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Default empty strings are not written, so an unset message serializes to nothing.
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.text.equals("")) {
            output.writeString(2, this.text);
        }
        if (this.clickedItems != null && this.clickedItems.length > 0) {
            for (int i = 0; i < this.clickedItems.length; i++) {
                ImGameFriendTravel$ClickedItem element = this.clickedItems[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Has to equal the bytes writeTo produces, or an enclosing message's length prefix is
        // wrong.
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
    public ImGameFriendTravel$DescAndPhotoMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10, 18 and 26 are fields 1, 2 and 3 with wire type 2. Tag 0 is end of input.
            if (tag == 10) {
                this.title = input.readString();
            } else if (tag == 18) {
                this.text = input.readString();
            } else if (tag == 26) {
                int i;
                // Counts consecutive field-3 entries in advance, leaving the read position
                // unchanged.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                if (this.clickedItems == null) {
                    i = 0;
                } else {
                    i = this.clickedItems.length;
                }
                // Appends to existing items. For example, 0 held plus 2 read gives length 2.
                ImGameFriendTravel$ClickedItem[] newArray = new ImGameFriendTravel$ClickedItem[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.clickedItems, 0, newArray, 0, i);
                }
                // Consumes the repeated tag after each entry but the last. The tag after the last
                // entry is read by the outer loop.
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

    public static ImGameFriendTravel$DescAndPhotoMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$DescAndPhotoMessage(), data);
    }

    public static ImGameFriendTravel$DescAndPhotoMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$DescAndPhotoMessage().mergeFrom(input);
    }
}
