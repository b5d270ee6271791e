package com.kuaishou.im.game.nano;

public interface ImGameKsFeedSync {

    /**
     * NOT_SYNCED is 0, which is also the value an int field keeps when it is absent from the wire.
     */
    public static final int NOT_SYNCED = 0;
    public static final int SYNCED = 1;
}
