package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Nano protobuf message. Each field is left off the wire while it holds its default (empty string,
 * 0, false or null), so a reader cannot tell an unset field from one set to its default.
 */
public final class ImGameFriendTravel$TravelDetail extends MessageNano {
    /**
     * Volatile is needed so that the double-checked locking in emptyArray() publishes the array to
     * other threads.
     */
    private static volatile ImGameFriendTravel$TravelDetail[] _emptyArray;
    public boolean finish;
    public long finishTime;
    public int completeRatio;
    public String province;
    public ImGameFriendTravel$TravelScenario[] scenarios;
    public ImBasic$User target;
    public long travelId;
    public String background;

    public static ImGameFriendTravel$TravelDetail[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelDetail[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFriendTravel$TravelDetail() {
        this.clear();
    }

    /**
     * Resets every field to its default. String fields must never be null, because writeTo and
     * computeSerializedSize call equals on them. A cachedSize of -1 marks the cached size as
     * stale.
     */
    public ImGameFriendTravel$TravelDetail clear() {
        this.background = "";
        this.completeRatio = 0;
        this.scenarios = ImGameFriendTravel$TravelScenario.emptyArray();
        this.target = null;
        this.province = "";
        this.finish = false;
        this.finishTime = 0L;
        this.travelId = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order. Each condition here must match the one in
        // computeSerializedSize, or a length prefix built from that size will disagree with the
        // bytes written.
        if (!this.background.equals("")) {
            output.writeString(1, this.background);
        }

        if (this.completeRatio != 0) {
            output.writeInt32(2, this.completeRatio);
        }

        ImGameFriendTravel$TravelScenario element;
        // Null entries in scenarios are skipped, so the encoded count can be smaller than the
        // array length.
        if (this.scenarios != null && this.scenarios.length > 0) {
            for(int i = 0; i < this.scenarios.length; ++i) {
                element = this.scenarios[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }

        if (this.target != null) {
            output.writeMessage(4, this.target);
        }

        if (!this.province.equals("")) {
            output.writeString(5, this.province);
        }

        if (this.finish) {
            output.writeBool(6, this.finish);
        }

        if (this.finishTime != 0L) {
            output.writeInt64(7, this.finishTime);
        }

        if (this.travelId != 0L) {
            output.writeInt64(8, this.travelId);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.background.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.background);
        }

        if (this.completeRatio != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.completeRatio);
        }

        if (this.scenarios != null && this.scenarios.length > 0) {
            for(int i = 0; i < this.scenarios.length; ++i) {
                ImGameFriendTravel$TravelScenario element = this.scenarios[i];
                if (element != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }

        if (this.target != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, this.target);
        }

        if (!this.province.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.province);
        }

        if (this.finish) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(6, this.finish);
        }

        if (this.finishTime != 0L) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(7, this.finishTime);
        }

        if (this.travelId != 0L) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(8, this.travelId);
        }

        return computeSerializedSize;
    }

    @Override
    public ImGameFriendTravel$TravelDetail mergeFrom(CodedInputByteBufferNano input) {
        // A tag is (field number << 3) | wire type. For example, 10 is field 1 length-delimited,
        // 16 is field 2 varint, 26 is 3 << 3 | 2, and 64 is 8 << 3 | 0.
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            if (tag == 10) {
                this.background = input.readString();
            } else if (tag == 16) {
                this.completeRatio = input.readInt32();
            } else if (tag == 26) {
                // Counts this tag plus the run of consecutive 26 tags after it, without moving the
                // read position. Existing elements are kept and the new ones are appended, so
                // merging twice accumulates scenarios.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                int i = this.scenarios == null ? 0 : this.scenarios.length;
                ImGameFriendTravel$TravelScenario[] newScenarios = new ImGameFriendTravel$TravelScenario[arrayLength + i];
                if (i != 0) {
                    System.arraycopy(this.scenarios, 0, newScenarios, 0, i);
                }

                while(i < newScenarios.length - 1) {
                    newScenarios[i] = new ImGameFriendTravel$TravelScenario();
                    input.readMessage(newScenarios[i]);
                    // Consumes the 26 tag that starts the next element in the run.
                    input.readTag();
                    ++i;
                }

                // The last element is read without consuming the following tag.
                newScenarios[i] = new ImGameFriendTravel$TravelScenario();
                input.readMessage(newScenarios[i]);
                this.scenarios = newScenarios;
            } else if (tag == 34) {
                // A repeated target field merges into the existing object instead of replacing it.
                if (this.target == null) {
                    this.target = new ImBasic$User();
                }

                input.readMessage(this.target);
            } else if (tag == 42) {
                this.province = input.readString();
            } else if (tag == 48) {
                this.finish = input.readBool();
            } else if (tag == 56) {
                this.finishTime = input.readInt64();
            } else if (tag == 64) {
                this.travelId = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$TravelDetail parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelDetail(), data);
    }

    public static ImGameFriendTravel$TravelDetail parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriendTravel$TravelDetail()).mergeFrom(input);
    }
}
