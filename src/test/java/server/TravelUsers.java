package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.travel.TravelInviteBubbleChildView;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.travel.TravelTextQABubbleChildView;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.travel.ui.TravelTextInputActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The two travellers of the travel tests: the app, signed in, and its friend, a user of the stand-in
 * whose commands go through the stand-in's own handlers as the friend's app sends them; and the chat's
 * views as the user finds them.
 */
final class TravelUsers {
    static Server server;

    private TravelUsers() {
    }

    /** The app signs in with its phone (the login screens' calls); the friend is a user of the server (its connection, as its commands give it), and the two are friends. */
    static Link.Conn signIn(String friendPhone, String phone) throws Exception {
        Store.Account friend = server.store.signIn("+86", friendPhone, server.store.sendCode("+86", friendPhone));
        // the name that the friend gave at sign-up
        friend.nickname = "Traveller";
        com.kwai.sogame.StandInServerSetup.signIn(server, phone);
        // the two are friends: the friend follows me, I follow back (the profile screen's follow)
        com.kuaishou.im.game.friend.nano.ImGameFriend.FriendFollowRequest follow = new com.kuaishou.im.game.friend.nano.ImGameFriend.FriendFollowRequest();
        follow.target = new ImBasic.User();
        follow.target.uid = com.kwai.sogame.combus.account.AccountManager.getInstance().getUserId();
        Link.Conn conn = new Link.Conn(null);
        conn.account = friend;
        server.link.handler("Friend.Follow").handle(conn, "Friend.Follow", MessageNano.toByteArray(follow));
        java.util.concurrent.CompletableFuture.runAsync(() -> com.kwai.sogame.combus.relation.follow.FollowManager.getInstance()
                .followUserWithRelation(0, friend.uid, 0, "")).get();
        waitFor(() -> com.kwai.sogame.combus.relation.RelationUtils.getCachedProfile(friend.uid) != null);
        return conn;
    }

    /** The friend invites me (through the server's command, as the friend's app sends it); I open the invite in our chat and accept. */
    static ComposeMessageActivity acceptInChat(Link.Conn friend, long me, long city, String cityName) throws Exception {
        ImGameFriendTravel.TravelInviteRequest invite = new ImGameFriendTravel.TravelInviteRequest();
        invite.serialId = city;
        invite.target = new ImBasic.User();
        invite.target.uid = me;
        server.link.handler("Game.Travel.Invite").handle(friend, "Game.Travel.Invite", MessageNano.toByteArray(invite));
        ComposeMessageActivity chat = open(friend.uid());
        ViewGroup list = chat.findViewById(R.id.list_content).findViewById(R.id.recycler_view);
        waitFor(() -> find(list, TravelInviteBubbleChildView.class) != null);
        TravelInviteBubbleChildView bubble = find(list, TravelInviteBubbleChildView.class);
        assertEquals("Invites you to " + cityName, ((TextView) bubble.findViewById(R.id.tv_invite_title)).getText().toString());
        ((View) bubble.getParent()).performClick();
        waitFor(() -> chat.findViewById(R.id.tv_accept) != null);
        assertEquals("Travel to " + cityName, ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        chat.findViewById(R.id.tv_accept).performClick();
        waitFor(() -> newest(list, com.kwai.sogame.subbus.chat.adapter.bubblechild.travel.TravelTextBubbleChildView.class) != null);
        return chat;
    }

    /** The travel that the friend takes (the friend's Game.Travel.Stat). */
    static long travelOf(Link.Conn friend) throws Exception {
        return ((ImGameFriendTravel.TravelStatResponse) server.link.handler("Game.Travel.Stat").handle(friend, "Game.Travel.Stat", new byte[0])).stat.travelId;
    }

    /** The friend's answer to a step (Game.Ack.Travel.Message, as the friend's app sends it). */
    static void answer(Link.Conn friend, long travel, int step, int itemId, String text) throws Exception {
        ImGameFriendTravel.AckTravelMessageRequest ack = new ImGameFriendTravel.AckTravelMessageRequest();
        ack.itemId = itemId;
        ack.text = text;
        ack.scenarioId = travel * 1000 + step;
        server.link.handler("Game.Ack.Travel.Message").handle(friend, "Game.Ack.Travel.Message", MessageNano.toByteArray(ack));
    }

    static <T extends View> T newest(ViewGroup list, Class<T> type) {
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) list;
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            T found = find(list.getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ComposeMessageActivity open(long peer) {
        ChatTargetInfo target = new ChatTargetInfo();
        target.setTargetId(peer);
        target.setTargetType(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", target);
        Intent intent = new Intent().putExtra("EXTRA_BUNDLE", bundle);
        return Robolectric.buildActivity(ComposeMessageActivity.class, intent).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
