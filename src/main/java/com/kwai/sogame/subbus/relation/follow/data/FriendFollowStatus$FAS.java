package com.kwai.sogame.subbus.relation.follow.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention: the annotation is discarded at compile time and is absent at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FriendFollowStatus$FAS {
}
