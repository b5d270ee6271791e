package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Same layout as the audio variant: title is field 1, text is field 2 and clickedItems is repeated
 * field 3.
 */
public final class ImGameFriendTravel$DescAndInputBoxMessage extends MessageNano {
    private static volatile ImGameFriendTravel$DescAndInputBoxMessage[] _emptyArray;
    public ImGameFriendTravel$ClickedItem[] clickedItems;
    public String text;
    public String title;

    /**
     * Lazily creates one zero-length array shared by all callers. The double null check under
     * InternalNano's lock keeps creation to a single instance.
     */
    public static ImGameFriendTravel$DescAndInputBoxMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$DescAndInputBoxMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$DescAndInputBoxMessage() {
        clear();
    }

    /**
     * Restores defaults. cachedSize -1 forces the size to be recomputed on the next serialization.
     */
    public ImGameFriendTravel$DescAndInputBoxMessage clear() {
        this.title = "";
        this.text = "";
        this.clickedItems = ImGameFriendTravel$ClickedItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings are defaults and are not written, which saves bytes and matches the size
        // computation.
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
        // The sum must match writeTo field for field. Any difference corrupts the length prefix of
        // an outer message.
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
    public ImGameFriendTravel$DescAndInputBoxMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are field number times 8 plus wire type 2: 10, 18 and 26 are fields 1, 2 and 3.
            // A repeated string tag overwrites, so the last value wins.
            if (tag == 10) {
                this.title = input.readString();
            } else if (tag == 18) {
                this.text = input.readString();
            } else if (tag == 26) {
                int i;
                // Looks ahead to count consecutive field-3 entries, then leaves the stream where
                // it was.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                if (this.clickedItems == null) {
                    i = 0;
                } else {
                    i = this.clickedItems.length;
                }
                // Grows the array to hold existing plus incoming items. For example, 1 held and 4
                // incoming gives length 5.
                ImGameFriendTravel$ClickedItem[] newArray = new ImGameFriendTravel$ClickedItem[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.clickedItems, 0, newArray, 0, i);
                }
                // The loop reads every entry except the last and consumes the tag that follows
                // each one. The last entry's following tag is read by the outer loop.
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

    public static ImGameFriendTravel$DescAndInputBoxMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$DescAndInputBoxMessage(), data);
    }

    public static ImGameFriendTravel$DescAndInputBoxMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$DescAndInputBoxMessage().mergeFrom(input);
    }
}
