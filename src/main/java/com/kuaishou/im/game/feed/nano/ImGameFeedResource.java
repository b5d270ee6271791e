package com.kuaishou.im.game.feed.nano;

/**
 * Empty namespace type; its messages are the ImGameFeedResource$ classes.
 */
public interface ImGameFeedResource {
}
