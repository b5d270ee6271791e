package com.kuaishou.im.game.nano;

/**
 * Interaction kind codes sent as plain ints; zero marks an unset or meaningless value.
 */
public interface ImGameInteraction {

    /**
     * 0 无意义
     */
    public static final int INTERACTION_INVALID = 0;

    /**
     * 1 游戏交互
     */
    public static final int INTERACTION_PLAY_GAME = 1;

    /**
     * 2 消息交互
     */
    public static final int INTERACTION_SEND_MESSAGE = 2;
}
