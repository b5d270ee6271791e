package com.kwai.sogame.subbus.multigame.whospy;

import android.view.View;
import android.widget.TextView;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kuaishou.im.nano.ImBasic;

import java.util.List;

import server.StandInPlayer;

/** The moves of the other players of a who-is-the-spy room (stand-in players) and what the app's user sees. */
final class WhoSpyMoves {
    private WhoSpyMoves() {
    }

    static ImGameWhoSpy.WhoSpyGameStatResponse stat(StandInPlayer player, String roomId) throws Exception {
        ImGameWhoSpy.WhoSpyGameStatRequest request = new ImGameWhoSpy.WhoSpyGameStatRequest();
        request.roomId = roomId;
        return player.send("WhoSpy.Game.Stat", request, new ImGameWhoSpy.WhoSpyGameStatResponse());
    }

    static void describe(StandInPlayer player, String roomId, String text) throws Exception {
        ImGameWhoSpy.WhoSpyDescribeRequest request = new ImGameWhoSpy.WhoSpyDescribeRequest();
        request.roomId = roomId;
        request.description = text;
        player.send("WhoSpy.Describe", request, new ImGameWhoSpy.WhoSpyDescribeResponse());
    }

    static void vote(StandInPlayer player, String roomId, long target) throws Exception {
        ImGameWhoSpy.WhoSpyVoteRequest request = new ImGameWhoSpy.WhoSpyVoteRequest();
        request.roomId = roomId;
        request.targetUser = new ImBasic.User();
        request.targetUser.uid = target;
        // the votes open once every description is in (the user's own goes through the app)
        for (int i = 0; ; i++) {
            try {
                player.send("WhoSpy.Vote", request, new ImGameWhoSpy.WhoSpyVoteResponse());
                return;
            } catch (server.Link.Failure e) {
                if (i == 50) {
                    throw e;
                }
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(100);
            }
        }
    }

    static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
