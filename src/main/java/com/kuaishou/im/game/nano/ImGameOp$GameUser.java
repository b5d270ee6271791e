package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Per-user game record: user (1), isRobot (2), six int32 counters (fields 3 to 8), props (9),
 * maxRecordScore (10), skins (11) and maxWeekRecordScore (12). The declaration order differs from
 * the field numbers, and writing follows the field numbers.
 */
public final class ImGameOp$GameUser extends MessageNano {
    private static volatile ImGameOp$GameUser[] _emptyArray;
    public ImBasic$User user;
    public int score;
    public float maxRecordScore;
    public float maxWeekRecordScore;
    public int winningSteak;
    public boolean isRobot;
    public int playCount;
    public int winCount;
    public int accumulateLoginDays;
    public int successiveLoginDays;
    public ImGameOp$UserProps[] props;
    public ImGameOp$UserSkin[] skins;

    /**
     * One shared zero-length array, built on first request under the common lock. The field is
     * volatile so the double check works.
     */
    public static ImGameOp$GameUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$GameUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$GameUser() {
        clear();
    }

    /**
     * Resets to a null user, false, zero counters and scores, and the shared empty arrays for
     * props and skins. cachedSize -1 marks the size as stale.
     */
    public ImGameOp$GameUser clear() {
        this.user = null;
        this.isRobot = false;
        this.score = 0;
        this.playCount = 0;
        this.winCount = 0;
        this.winningSteak = 0;
        this.accumulateLoginDays = 0;
        this.successiveLoginDays = 0;
        this.props = ImGameOp$UserProps.emptyArray();
        this.maxRecordScore = 0.0f;
        this.skins = ImGameOp$UserSkin.emptyArray();
        this.maxWeekRecordScore = 0.0f;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        // false is the default, so only true is written.
        if (this.isRobot) {
            output.writeBool(2, this.isRobot);
        }
        // Zero counters are not sent. A negative counter costs 10 bytes as a varint.
        if (this.score != 0) {
            output.writeInt32(3, this.score);
        }
        if (this.playCount != 0) {
            output.writeInt32(4, this.playCount);
        }
        if (this.winCount != 0) {
            output.writeInt32(5, this.winCount);
        }
        if (this.winningSteak != 0) {
            output.writeInt32(6, this.winningSteak);
        }
        if (this.accumulateLoginDays != 0) {
            output.writeInt32(7, this.accumulateLoginDays);
        }
        if (this.successiveLoginDays != 0) {
            output.writeInt32(8, this.successiveLoginDays);
        }
        // A null array or null entry is skipped for props here and for skins below.
        if (this.props != null && this.props.length > 0) {
            for (ImGameOp$UserProps element : this.props) {
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        // Compares bit patterns, not values. Only +0.0f is skipped, so -0.0f and NaN are still
        // written, each as 4 bytes plus a 1-byte tag.
        if (Float.floatToIntBits(this.maxRecordScore) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(10, this.maxRecordScore);
        }
        if (this.skins != null && this.skins.length > 0) {
            for (ImGameOp$UserSkin element2 : this.skins) {
                if (element2 != null) {
                    output.writeMessage(11, element2);
                }
            }
        }
        if (Float.floatToIntBits(this.maxWeekRecordScore) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(12, this.maxWeekRecordScore);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Every condition here mirrors one in writeTo. Change them together, or the precomputed
        // size will not match the bytes written.
        int size = super.computeSerializedSize();
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        if (this.isRobot) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.isRobot);
        }
        if (this.score != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.score);
        }
        if (this.playCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.playCount);
        }
        if (this.winCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.winCount);
        }
        if (this.winningSteak != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.winningSteak);
        }
        if (this.accumulateLoginDays != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.accumulateLoginDays);
        }
        if (this.successiveLoginDays != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.successiveLoginDays);
        }
        if (this.props != null && this.props.length > 0) {
            for (ImGameOp$UserProps element : this.props) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
            }
        }
        if (Float.floatToIntBits(this.maxRecordScore) != Float.floatToIntBits(0.0f)) {
            size += CodedOutputByteBufferNano.computeFloatSize(10, this.maxRecordScore);
        }
        if (this.skins != null && this.skins.length > 0) {
            for (ImGameOp$UserSkin element2 : this.skins) {
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, element2);
                }
            }
        }
        if (Float.floatToIntBits(this.maxWeekRecordScore) != Float.floatToIntBits(0.0f)) {
            return size + CodedOutputByteBufferNano.computeFloatSize(12, this.maxWeekRecordScore);
        }
        return size;
    }

    @Override
    public ImGameOp$GameUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            int arrayLength;
            int i;
            // A tag is the field number times 8 plus the wire type. 16 to 64 are varint fields 2
            // to 8, 74 and 90 are length-delimited fields 9 and 11, and 85 and 101 are 32-bit
            // fields 10 and 12.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated field-1 record merges into the same user object.
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                    break;
                case 16:
                    this.isRobot = input.readBool();
                    break;
                case 24:
                    this.score = input.readInt32();
                    break;
                case 32:
                    this.playCount = input.readInt32();
                    break;
                case 40:
                    this.winCount = input.readInt32();
                    break;
                case 48:
                    this.winningSteak = input.readInt32();
                    break;
                case 56:
                    this.accumulateLoginDays = input.readInt32();
                    break;
                case 64:
                    this.successiveLoginDays = input.readInt32();
                    break;
                case 74:
                    // Grows props by the number of tag-74 records that follow in a row and appends
                    // to any existing entries. For example, 1 prop held plus 2 records gives 3.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    i = this.props == null ? 0 : this.props.length;
                    ImGameOp$UserProps[] newArray = new ImGameOp$UserProps[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.props, 0, newArray, 0, i);
                    }
                    // Each element but the last consumes the next tag-74. The last one leaves the
                    // next tag for the switch.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImGameOp$UserProps();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImGameOp$UserProps();
                    input.readMessage(newArray[i]);
                    this.props = newArray;
                    break;
                // A float is matched only with tag 85. Field 10 sent with any other wire type
                // falls to default and is skipped.
                case 85:
                    this.maxRecordScore = input.readFloat();
                    break;
                case 90:
                    // Same append scheme for skins on tag 90.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    i = this.skins == null ? 0 : this.skins.length;
                    ImGameOp$UserSkin[] newArray2 = new ImGameOp$UserSkin[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.skins, 0, newArray2, 0, i);
                    }
                    while (i < newArray2.length - 1) {
                        newArray2[i] = new ImGameOp$UserSkin();
                        input.readMessage(newArray2[i]);
                        input.readTag();
                        i++;
                    }
                    newArray2[i] = new ImGameOp$UserSkin();
                    input.readMessage(newArray2[i]);
                    this.skins = newArray2;
                    break;
                case 101:
                    this.maxWeekRecordScore = input.readFloat();
                    break;
                default:
                    // Unknown tags are skipped and reading goes on. Only an end-group tag ends it
                    // here.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static ImGameOp$GameUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$GameUser) MessageNano.mergeFrom(new ImGameOp$GameUser(), data);
    }

    public static ImGameOp$GameUser parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$GameUser().mergeFrom(input);
    }
}
