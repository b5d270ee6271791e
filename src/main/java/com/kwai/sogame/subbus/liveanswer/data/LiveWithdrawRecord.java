package com.kwai.sogame.subbus.liveanswer.data;

/**
 * One withdrawal of quiz bonus: the amount (points), when it was asked for, its status
 * (DrawCashStatusEnum) and the server's note.
 */
public class LiveWithdrawRecord {

    private long point;

    private String createTime;

    private int status;

    private String msg;

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
