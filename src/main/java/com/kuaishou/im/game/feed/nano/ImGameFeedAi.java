package com.kuaishou.im.game.feed.nano;

/**
 * Empty namespace type; FeedLikeJob sits beside it as ImGameFeedAi$FeedLikeJob.
 */
public interface ImGameFeedAi {
}
