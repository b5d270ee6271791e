package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response carrying one profile detail per requested user, as repeated field 1.
 */
public final class ImGameProfile$ProfileDetailResponse extends MessageNano {
    private static volatile ImGameProfile$ProfileDetailResponse[] _emptyArray;
    public ImGameProfile$ProfileDetail[] profileDetails;

    public static ImGameProfile$ProfileDetailResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileDetailResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileDetailResponse() {
        clear();
    }

    public ImGameProfile$ProfileDetailResponse clear() {
        // An empty array, not null, after clearing; callers can take the length without a null
        // check.
        this.profileDetails = ImGameProfile$ProfileDetail.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.profileDetails != null && this.profileDetails.length > 0) {
            for (int i = 0; i < this.profileDetails.length; i++) {
                ImGameProfile$ProfileDetail element = this.profileDetails[i];
                // A null slot produces no bytes, so the decoded list skips it and later entries
                // move up.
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
        if (this.profileDetails != null && this.profileDetails.length > 0) {
            for (int i = 0; i < this.profileDetails.length; i++) {
                ImGameProfile$ProfileDetail element = this.profileDetails[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameProfile$ProfileDetailResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // The length of the upcoming run of tag-10 entries is measured first, with the
                // input rewound, so the array grows in one step.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = this.profileDetails == null ? 0 : this.profileDetails.length;
                // Existing details are kept in front. With 3 held and 2 parsed, the result has 5,
                // the new ones at indexes 3 and 4.
                ImGameProfile$ProfileDetail[] newArray = new ImGameProfile$ProfileDetail[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.profileDetails, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameProfile$ProfileDetail();
                    input.readMessage(newArray[i]);
                    // Consumes the tag before the next element in the run. No tag is read after
                    // the final element.
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameProfile$ProfileDetail();
                input.readMessage(newArray[i]);
                this.profileDetails = newArray;
            }
        }
    }

    public static ImGameProfile$ProfileDetailResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileDetailResponse(), data);
    }

    public static ImGameProfile$ProfileDetailResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$ProfileDetailResponse().mergeFrom(input);
    }
}
