package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with a repeated field 1 of TravelDetail entries. An empty array is not written at all,
 * so empty and absent read back the same.
 */
public final class ImGameFriendTravel$MyTravelListResponse extends MessageNano {
    private static volatile ImGameFriendTravel$MyTravelListResponse[] _emptyArray;
    public ImGameFriendTravel$TravelDetail[] details;

    /**
     * Returns one shared zero-length array, created under the library lock. The volatile field
     * plus the second null check mean only one array is built and readers see it fully
     * constructed.
     */
    public static ImGameFriendTravel$MyTravelListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$MyTravelListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$MyTravelListResponse() {
        clear();
    }

    public ImGameFriendTravel$MyTravelListResponse clear() {
        // Resets to the shared empty array rather than null, so callers can read length without a
        // null check. cachedSize -1 marks the size as not yet computed.
        this.details = ImGameFriendTravel$TravelDetail.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.details != null && this.details.length > 0) {
            for (int i = 0; i < this.details.length; i++) {
                ImGameFriendTravel$TravelDetail element = this.details[i];
                // Null entries are skipped. computeSerializedSize skips them too, so the computed
                // size matches the bytes written.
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
        if (this.details != null && this.details.length > 0) {
            for (int i = 0; i < this.details.length; i++) {
                ImGameFriendTravel$TravelDetail element = this.details[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$MyTravelListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with length-delimited wire type. Any other tag is skipped, and
            // parsing stops if the skip helper returns false.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts this record and the tag-10 records directly after it, then appends them
                // to any entries already present. Example: 2 existing and 3 incoming give an array
                // of 5; indices 0-1 are copied and 2-4 are read.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = this.details == null ? 0 : this.details.length;
                ImGameFriendTravel$TravelDetail[] newArray = new ImGameFriendTravel$TravelDetail[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.details, 0, newArray, 0, i);
                }
                // Every element but the last consumes the next tag, which the count showed is
                // another 10. The tag after the last element is left for the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameFriendTravel$TravelDetail();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameFriendTravel$TravelDetail();
                input.readMessage(newArray[i]);
                this.details = newArray;
            }
        }
    }

    public static ImGameFriendTravel$MyTravelListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$MyTravelListResponse(), data);
    }

    public static ImGameFriendTravel$MyTravelListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$MyTravelListResponse().mergeFrom(input);
    }
}
