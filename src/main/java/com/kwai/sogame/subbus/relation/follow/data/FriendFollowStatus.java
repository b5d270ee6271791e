/*
 * Holds only the annotation type FAS, which has SOURCE retention and so leaves no trace in
 * compiled classes.
 */
package com.kwai.sogame.subbus.relation.follow.data;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;
public class FriendFollowStatus {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FAS {
    }
}
