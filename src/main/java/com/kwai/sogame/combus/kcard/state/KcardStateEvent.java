package com.kwai.sogame.combus.kcard.state;

/**
 * 流量卡激活通知
 */
public class KcardStateEvent {

    /**
     * Only these two type values are recognised. Any other value makes both isType methods return
     * false.
     */
    public static final int TYPE_NOTIFY = 1;
    public static final int TYPE_CHANGE_STATUS = 2;

    private int type;

    public boolean isActive;//激活是否成功 或 开关状态
    public boolean isClosed;//是否关闭

    public KcardStateEvent(int notifyType, boolean isActive, boolean isClosed) {
        this.type = notifyType;
        this.isActive = isActive;
        this.isClosed = isClosed;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isTypeNotify() {
        return type == TYPE_NOTIFY;
    }

    public boolean isTypeChangeStatus() {
        return type == TYPE_CHANGE_STATUS;
    }
}
