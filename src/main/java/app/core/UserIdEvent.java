/*
 * Event carrying one user id; FollowListPresenter removes that user from its list.
 */
package app.core;

public class UserIdEvent {

    public long userId;

    public UserIdEvent(long userId) {
        this.userId = userId;
    }
}
