package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Field numbers are description 1 (string) and cities 2 (repeated message).
 */
public final class ImGameFriendTravel$TravelCityResponse extends MessageNano {
    private static volatile ImGameFriendTravel$TravelCityResponse[] _emptyArray;
    public ImGameFriendTravel$TravelCity[] cities;
    public String description;

    public static ImGameFriendTravel$TravelCityResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelCityResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$TravelCityResponse() {
        clear();
    }

    public ImGameFriendTravel$TravelCityResponse clear() {
        // description must be non-null for writeTo. cities starts as the shared empty array, never
        // null after clear().
        this.description = "";
        this.cities = ImGameFriendTravel$TravelCity.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.description.equals("")) {
            output.writeString(1, this.description);
        }
        // Null city entries are skipped both here and in computeSerializedSize.
        if (this.cities != null && this.cities.length > 0) {
            for (int i = 0; i < this.cities.length; i++) {
                ImGameFriendTravel$TravelCity element = this.cities[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.description);
        }
        if (this.cities != null && this.cities.length > 0) {
            for (int i = 0; i < this.cities.length; i++) {
                ImGameFriendTravel$TravelCity element = this.cities[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$TravelCityResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 10 = field 1 string. 18 = field 2 message, which is handled in the final else
                // branch.
                if (tag == 10) {
                    this.description = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        // false means an end-group tag, which ends this message.
                        break;
                    }
                } else {
                    // Counts the run of consecutive tag-18 entries. They are appended after any
                    // cities already held.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.cities == null ? 0 : this.cities.length;
                    ImGameFriendTravel$TravelCity[] newCities = new ImGameFriendTravel$TravelCity[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.cities, 0, newCities, 0, i);
                    }
                    // A tag is read between elements only. After the last element, the outer loop
                    // reads the next tag. For example, 1 city held and 2 incoming gives 3 slots:
                    // index 1 is followed by a tag read, index 2 is not.
                    while (i < newCities.length - 1) {
                        newCities[i] = new ImGameFriendTravel$TravelCity();
                        input.readMessage(newCities[i]);
                        input.readTag();
                        i++;
                    }
                    newCities[i] = new ImGameFriendTravel$TravelCity();
                    input.readMessage(newCities[i]);
                    // Swapped in only once every element has been parsed.
                    this.cities = newCities;
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImGameFriendTravel$TravelCityResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelCityResponse(), data);
    }

    public static ImGameFriendTravel$TravelCityResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriendTravel$TravelCityResponse().mergeFrom(input);
    }
}
