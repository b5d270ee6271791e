package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with title as field 1, text as field 2, repeated options as field 3 and repeated
 * clickedItems as field 4.
 */
public final class ImGameFriendTravel$DescAndOptionMessage extends MessageNano {
    private static volatile ImGameFriendTravel$DescAndOptionMessage[] _emptyArray;
    public ImGameFriendTravel$ClickedItem[] clickedItems;
    public ImGameFriendTravel$OptionItem[] options;
    public String text;
    public String title;

    /**
     * Returns one shared zero-length array. Volatile plus the locked second check ensure it is
     * built only once even with concurrent callers.
     */
    public static ImGameFriendTravel$DescAndOptionMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$DescAndOptionMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$DescAndOptionMessage() {
        clear();
    }

    /**
     * Both repeated fields start as shared empty arrays rather than null. cachedSize -1
     * invalidates any previously computed size.
     */
    public ImGameFriendTravel$DescAndOptionMessage clear() {
        this.title = "";
        this.text = "";
        this.options = ImGameFriendTravel$OptionItem.emptyArray();
        this.clickedItems = ImGameFriendTravel$ClickedItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings are the default and are omitted.
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.text.equals("")) {
            output.writeString(2, this.text);
        }
        // Options are written before clickedItems, and null slots in either array are skipped.
        if (this.options != null && this.options.length > 0) {
            for (int i = 0; i < this.options.length; i++) {
                ImGameFriendTravel$OptionItem element = this.options[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (this.clickedItems != null && this.clickedItems.length > 0) {
            for (int i2 = 0; i2 < this.clickedItems.length; i2++) {
                ImGameFriendTravel$ClickedItem element2 = this.clickedItems[i2];
                if (element2 != null) {
                    output.writeMessage(4, element2);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must mirror writeTo exactly, including skipping empty strings and null elements, or
        // outer length prefixes break.
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
        }
        if (this.options != null && this.options.length > 0) {
            for (int i = 0; i < this.options.length; i++) {
                ImGameFriendTravel$OptionItem element = this.options[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (this.clickedItems != null && this.clickedItems.length > 0) {
            for (int i2 = 0; i2 < this.clickedItems.length; i2++) {
                ImGameFriendTravel$ClickedItem element2 = this.clickedItems[i2];
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element2);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$DescAndOptionMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag is field number times 8 plus wire type 2: 10, 18, 26 and 34 are fields 1 to 4.
            if (tag == 10) {
                this.title = input.readString();
            } else if (tag == 18) {
                this.text = input.readString();
            } else if (tag == 26) {
                int i;
                // Counts back-to-back option entries ahead without consuming them.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                if (this.options == null) {
                    i = 0;
                } else {
                    i = this.options.length;
                }
                // Appends to options already held. For example, 3 held plus 2 read gives length 5,
                // and indices 3 and 4 are filled.
                ImGameFriendTravel$OptionItem[] newArray = new ImGameFriendTravel$OptionItem[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.options, 0, newArray, 0, i);
                }
                // The tag following each entry but the last is consumed here. The one after the
                // last entry goes back to the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameFriendTravel$OptionItem();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameFriendTravel$OptionItem();
                input.readMessage(newArray[i]);
                this.options = newArray;
            } else if (tag == 34) {
                int i2;
                // Same append scheme for clickedItems, counting consecutive field-4 entries.
                int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                if (this.clickedItems == null) {
                    i2 = 0;
                } else {
                    i2 = this.clickedItems.length;
                }
                ImGameFriendTravel$ClickedItem[] newArray2 = new ImGameFriendTravel$ClickedItem[(arrayLength2 + i2)];
                if (i2 != 0) {
                    System.arraycopy(this.clickedItems, 0, newArray2, 0, i2);
                }
                // As above, the last entry is read outside the loop so the tag that follows it is
                // not swallowed.
                while (i2 < newArray2.length - 1) {
                    newArray2[i2] = new ImGameFriendTravel$ClickedItem();
                    input.readMessage(newArray2[i2]);
                    input.readTag();
                    i2++;
                }
                newArray2[i2] = new ImGameFriendTravel$ClickedItem();
                input.readMessage(newArray2[i2]);
                this.clickedItems = newArray2;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$DescAndOptionMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$DescAndOptionMessage(), data);
    }

    public static ImGameFriendTravel$DescAndOptionMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$DescAndOptionMessage().mergeFrom(input);
    }
}
