/*
 * Carries one user id as an event payload; FollowPresenter removes that fan from its view on
 * receipt.
 */
package com.kwai.sogame.combus.relation.follow.holder;

public class FollowIdHolder {

    public long id;

    public FollowIdHolder(long id) {
        this.id = id;
    }
}
