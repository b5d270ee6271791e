/*
 * Records, for one chat target, the local read sequence, the largest known sequence, the peer's
 * read sequence and whether a read acknowledgement was sent. The form suits both Gson and Java
 * serialization. The sequences and the target start at -1, meaning unset, and isValid checks only
 * that target and targetType have been set.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MsgSeqInfo implements Serializable {

    /**
     * These constants are the JSON keys. Changing one means JSON stored under the old key no
     * longer fills the field.
     */
    private static final String JSON_KEY_READ_SEQ = "readSeq";
    private static final String JSON_KEY_MAX_SEQ = "maxSeq";
    private static final String JSON_KEY_TARGET = "target";//targetId
    private static final String JSON_KEY_TARGET_TYPE = "targetType";
    private static final String JSON_KEY_SEND_READ_ACK_SUCCESS = "sendReadAckSuccess";

    @SerializedName(MsgSeqInfo.JSON_KEY_READ_SEQ)
    protected long readSeq = -1;

    @SerializedName(MsgSeqInfo.JSON_KEY_MAX_SEQ)
    protected long maxSeq = -1;

    @SerializedName(MsgSeqInfo.JSON_KEY_TARGET)
    protected long target = -1;

    @SerializedName(MsgSeqInfo.JSON_KEY_TARGET_TYPE)
    protected int targetType = -1;

    /**
     * Defaults to true, so a freshly built record counts as acknowledged until this is set to
     * false.
     */
    @SerializedName(MsgSeqInfo.JSON_KEY_SEND_READ_ACK_SUCCESS)
    protected boolean sendReadAckSuccess = true;

    @SerializedName("targetReadSeq")
    protected long targetReadSeq = -1;

    public MsgSeqInfo() {
        super();
    }

    /**
     * Leaves readSeq, maxSeq and targetReadSeq at -1.
     */
    public MsgSeqInfo(long target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }

    public MsgSeqInfo(long readSeq, long maxSeq, long target, int targetType) {
        super();
        this.readSeq = readSeq;
        this.maxSeq = maxSeq;
        this.target = target;
        this.targetType = targetType;
    }

    public long getReadSeq() {
        return readSeq;
    }

    public void setReadSeq(long readSeq) {
        this.readSeq = readSeq;
    }

    public long getMaxSeq() {
        return maxSeq;
    }

    public void setMaxSeq(long maxSeq) {
        this.maxSeq = maxSeq;
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public boolean isSendReadAckSuccess() {
        return sendReadAckSuccess;
    }

    public long getTargetReadSeq() {
        return targetReadSeq;
    }

    public void setTargetReadSeq(long targetReadSeq) {
        this.targetReadSeq = targetReadSeq;
    }

    public void setSendReadAckSuccess(boolean sendReadAckSuccess) {
        this.sendReadAckSuccess = sendReadAckSuccess;
    }

    /**
     * Needs both target and targetType to be 0 or more. For example, the no-argument constructor
     * gives false and MsgSeqInfo(7, 0) gives true. The sequence fields are not checked.
     */
    public boolean isValid() {
        return target > -1 && targetType > -1;
    }
}
