/*
 * Receives the uid of the fan whose follow button was tapped in FansAdapter.
 */
package com.kwai.sogame.subbus.relation.follow.adapter;

public interface FollowClickListener {

    void onFollowClick(long uid);
}
