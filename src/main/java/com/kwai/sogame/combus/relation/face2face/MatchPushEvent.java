/*
 * Turns a match push into a plain event holding a result code, a sequence and a list of
 * candidates. Each candidate pairs a user id with a match id. The activity compares the sequence
 * with its own, reads the code through isFailure and isRetry, and accepts the first candidate.
 */
package com.kwai.sogame.combus.relation.face2face;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.nano.ImBasic;

import java.util.ArrayList;
import java.util.List;

public class MatchPushEvent {
    public int result;
    public String matchSeq;
    public List<MatchCandidate> candidates;

    public MatchPushEvent(ImGameFriend.FriendMatchPush push) {
        if (push != null) {
            this.result = push.result;
            this.matchSeq = push.matchSeq;
            // candidates stays null when the push has no items. Null items and items without a
            // user are skipped, so the list can be shorter than matchItem.
            if (push.matchItem != null && push.matchItem.length > 0) {
                candidates = new ArrayList<>(push.matchItem.length);
                for (int i = 0; i < push.matchItem.length; i++) {
                    ImGameFriend.FriendMatchItem item = push.matchItem[i];
                    if (item != null) {
                        ImBasic.User user = item.target;
                        if (user != null) {
                            MatchCandidate candidate = new MatchCandidate(
                                    user.uid,
                                    item.matchId
                            );
                            candidates.add(candidate);
                        }
                    }
                }
            }
        }
    }

    /**
     * Result 1 counts as failure and 2 as retry. Any other value is neither, and the activity then
     * does nothing.
     */
    public boolean isFailure() {
        return result == 1;
    }

    public boolean isRetry() {
        return result == 2;
    }

    /**
     * Returns null for both a null and an empty list, so callers check only for null.
     */
    public MatchCandidate getFirstCandidate() {
        if (candidates != null && candidates.size() > 0) {
            return candidates.get(0);
        }
        return null;
    }

    public static class MatchCandidate {
        public long uid;
        public String matchId;

        public MatchCandidate(long uid, String matchId) {
            this.uid = uid;
            this.matchId = matchId;
        }
    }
}
