package com.kuaishou.im.game.nano;

/**
 * Holds no members; the message classes in this package take its name as a prefix.
 */
public interface ImGameGift {
}
