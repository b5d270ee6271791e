/*
 * Immutable event carrying a new coin balance and its version, tagged by one of four constants
 * telling local changes from remote ones.
 */
package com.kwai.sogame.subbus.mall.events;

/**
 * 金币数量变化事件
 */
public class MallCoinUpdateEvent {
    /**
     * 本地事件: 初始化
     */
    public static final int TYPE_LOCAL_INIT = 1;

    /**
     * 远程事件：从远程同步余额
     */
    public static final int TYPE_REMOTE_SYNC = 2;

    /**
     * 本地事件：消费金币购物
     */
    public static final int TYPE_LOCAL_CONSUME = 3;

    /**
     * 远程事件：中转
     */
    public static final int TYPE_REMOTE_PUSH = 4;

    /**
     * Expected to hold one of the TYPE_ constants, though the constructor does not check it.
     */
    public final int type;
    public final long balance;
    public final long version;

    public MallCoinUpdateEvent(int type, long balance, long version) {
        this.type = type;
        this.balance = balance;
        this.version = version;
    }
}
