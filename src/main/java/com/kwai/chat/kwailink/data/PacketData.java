/*
 * Carries one message of the link: an opaque byte payload with its command, flags, topic and
 * session ids, plus header and server-reply fields such as sequence number, connection id and
 * error details, and passes it between processes as a Parcelable. Each new instance takes the next
 * id from a process-wide atomic counter; the parcel constructor, which CREATOR uses, then
 * overwrites that id with the sender's. writeToParcel and readFromParcel must stay in the same
 * order of 21 items, with booleans written as a single byte, 1 or 0. Several accessors are aliases
 * that read or write the same field.
 */
package com.kwai.chat.kwailink.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.chat.kwailink.utils.Utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Represents a service data in the form of a {@code byte} array, the contents
 * of which are otherwise opaque.
 */
public class PacketData implements Parcelable {
    /**
     * Shared by every instance; getAndIncrement hands out distinct ids even across threads, and
     * after Integer.MAX_VALUE the next value wraps to a negative number.
     */
    private static final AtomicInteger sequenceCounter = new AtomicInteger(0);
    
    public static final Parcelable.Creator<PacketData> CREATOR = new PacketDataCreator();

    protected byte[] payload;
    protected long timestamp;
    protected String command;
    protected boolean fromSender = false;
    protected int flags;
    protected String extra;
    protected byte[] extraPayload; //二进制型 extra
    protected int sendFlags;
    protected String topic;
    /**
     * Field initializers also run in the parcel constructor, so that path uses up a counter value
     * before readFromParcel replaces the id.
     */
    protected int packetId = sequenceCounter.getAndIncrement();
    /**
     * -1 means unset: isSessionValid stays false until the id is set to 0 or more.
     */
    protected int sessionId = -1;
    protected int targetSessionId = -1;

    protected String remark;

    // the link's header and the server's answer
    protected long seqNo;
    protected String connectionId;
    protected int errorCode;
    protected String errorMsg;
    protected byte[] errorData;
    protected String extraInfo;
    protected boolean pushPacket;
    protected boolean needAck;
    
    /**
     * Constructor from parcelable
     */
    PacketData(Parcel in) {
        // Field initializers have already run at this point; readFromParcel then overwrites every
        // field.
        readFromParcel(in);
    }

    public PacketData() {

    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int id) {
        this.sessionId = id;
    }

    public boolean isSessionMatched() {
        // Session 3 with target 3 gives true, and 3 with target -1 gives false; a new packet, with
        // both at -1, also gives true.
        return targetSessionId == sessionId;
    }

    public boolean isSessionValid() {
        return sessionId >= 0;
    }

    public void setTargetSessionId(int id) {
        this.targetSessionId = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isFromSender() {
        return fromSender;
    }

    public void setFromSender(boolean val) {
        fromSender = val;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public byte[] getExtraPayload() {
        return extraPayload;
    }

    public void setExtraPayload(byte[] extraPayload) {
        this.extraPayload = extraPayload;
    }

    public int getSendFlags() {
        return sendFlags;
    }

    public void setSendFlags(int sendFlags) {
        this.sendFlags = sendFlags;
    }

    public int getPacketId() {
        return packetId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /********************************************************************************************************
     ****************************************** parcelable ***************************************************/

    //***************************************** Parcelable Methods ***************************************************//
    public void readFromParcel(Parcel in) {
        // Each read mirrors the write at the same position in writeToParcel; a mismatch shifts
        // every later field.
        this.payload = Utils.readParcelBytes(in);
        this.timestamp = in.readLong();
        this.command = in.readString();
        // Booleans are single bytes, and only the value 1 counts as true.
        this.fromSender = in.readByte() == 1;
        this.flags = in.readInt();
        this.extra = in.readString();
        this.extraPayload = Utils.readParcelBytes(in);
        this.sendFlags = in.readInt();
        // Takes the sender's id, so both processes see the same packet id.
        this.packetId = in.readInt();
        this.topic = in.readString();
        this.sessionId = in.readInt();
        this.targetSessionId = in.readInt();
        this.remark = in.readString();
        this.seqNo = in.readLong();
        this.connectionId = in.readString();
        this.errorCode = in.readInt();
        this.errorMsg = in.readString();
        this.errorData = Utils.readParcelBytes(in);
        this.extraInfo = in.readString();
        this.pushPacket = in.readByte() == 1;
        this.needAck = in.readByte() == 1;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Utils.writeParcelBytes(out, payload);
        out.writeLong(timestamp);
        out.writeString(command);
        out.writeByte((byte) (fromSender ? 1 : 0));
        // this.flags is required because the parameter named flags holds the Parcelable write
        // flags and would otherwise shadow the field.
        out.writeInt(this.flags);
        out.writeString(extra);
        Utils.writeParcelBytes(out, extraPayload);
        out.writeInt(sendFlags);
        out.writeInt(packetId);
        out.writeString(topic);
        out.writeInt(sessionId);
        out.writeInt(targetSessionId);
        out.writeString(remark);
        out.writeLong(seqNo);
        out.writeString(connectionId);
        out.writeInt(errorCode);
        out.writeString(errorMsg);
        Utils.writeParcelBytes(out, errorData);
        out.writeString(extraInfo);
        out.writeByte((byte) (pushPacket ? 1 : 0));
        out.writeByte((byte) (needAck ? 1 : 0));
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    /** The payload under the name the app uses. */
    public byte[] getData() {
        // Same field as getPayload and setPayload.
        return payload;
    }

    public void setData(byte[] data) {
        this.payload = data;
    }

    public String getCmd() {
        return command;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    public long getSeqId() {
        // Alias for the same seqNo field as getSeqNo.
        return seqNo;
    }

    public void setSeqId(long seqId) {
        this.seqNo = seqId;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public byte[] getErrorData() {
        return errorData;
    }

    public void setErrorData(byte[] errorData) {
        this.errorData = errorData;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isPushPacket() {
        return pushPacket;
    }

    public void setPushPacket(boolean pushPacket) {
        this.pushPacket = pushPacket;
    }

    public void setPush(boolean push) {
        // setPush and setIsPushPacket both write the same field as setPushPacket.
        this.pushPacket = push;
    }

    public void setIsPushPacket(boolean push) {
        this.pushPacket = push;
    }

    public boolean isNeedAck() {
        return needAck;
    }

    public void setNeedAck(boolean needAck) {
        this.needAck = needAck;
    }
}
