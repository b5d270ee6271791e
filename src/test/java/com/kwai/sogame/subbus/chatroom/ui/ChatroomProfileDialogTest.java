package com.kwai.sogame.subbus.chatroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.profile.activity.UserAchievementActivityTest;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * A chat room's profile card of a user who gave a cake (10 coins): the card asks the server for the
 * user's achievements (Achievement.Get) and shows the cake's value as the charm and no electricity, today's
 * charm against the next crown, and the user's city.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatroomProfileDialogTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void theCardShowsTheCharmOfTheGivenGift() throws Exception {
        long receiver = server.store.signIn("+86", "13900005902", server.store.sendCode("+86", "13900005902")).uid;
        StandInServerSetup.signIn(server, "13900005901");
        UserAchievementActivityTest.giveCake(server, receiver);

        UserProfile me = new UserProfile();
        me.setUid(AccountManager.getInstance().getUserId());
        me.setAddress("Beijing");
        // the crown rules (achievementConfig), which the room loads on entry
        StandInServerSetup.waitFor(() -> ChatRoomManager.getInstance().getCrownRule(2) != null);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        ChatroomProfileDialog card = new ChatroomProfileDialog(room);
        // no tap on the card here: a listener that takes none
        card.bind(false, false, me, null, (ChatroomProfileDialog.OnProfileActionListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ChatroomProfileDialog.OnProfileActionListener.class}, (proxy, method, args) -> null));
        TextView charm = card.findViewById(R.id.tv_total_charm);
        StandInServerSetup.waitFor(() -> charm.getText().toString().endsWith("10"));

        assertEquals(room.getString(R.string.profile_attraction) + "\n10", charm.getText().toString());
        assertEquals(room.getString(R.string.profile_fortune) + "\n0",
                ((TextView) card.findViewById(R.id.tv_total_electric)).getText().toString());
        // today's 10 reach the second crown, whose next level needs 100
        assertTrue(((TextView) card.findViewById(R.id.tv_today_charm)).getText().toString().endsWith(" 10/100"));
        assertTrue(((TextView) card.findViewById(R.id.txt_chatroom_dlg_desc)).getText().toString().endsWith("·Beijing"));
    }
}
