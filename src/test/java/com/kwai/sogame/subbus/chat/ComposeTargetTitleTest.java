package com.kwai.sogame.subbus.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.Server;

/** A chat opened by the peer's id alone (as the match screen opens it) loads the peer's profile off the main thread as it opens and shows its name in the title; the
 * name and photo (the subtitle, which the card loads) that the load hands the screen reach the follow card shown for a peer one does not follow too (it
 * kept the id). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ComposeTargetTitleTest {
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
    public void theTitleAndFollowCardShowThePeersLoadedName() throws Exception {
        server.Store.Account peer = server.store.signIn("+86", "13900000092", server.store.sendCode("+86", "13900000092"));
        peer.nickname = "Peer Ninety-Two";
        peer.icon = "https://stand-in/avatar/92.png";
        StandInServerSetup.signIn(server, "13900000091");

        ChatTargetInfo target = new ChatTargetInfo();
        target.setTargetId(peer.uid);
        target.setTargetType(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", target);
        ActivityController<ComposeMessageActivity> chat = Robolectric.buildActivity(ComposeMessageActivity.class,
                new Intent().putExtra("EXTRA_BUNDLE", bundle)).setup();
        ComposeMessageActivity activity = chat.get();
        TextView title = activity.findViewById(R.id.title1);
        for (int i = 0; i < 100 && !"Peer Ninety-Two".contentEquals(title.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Peer Ninety-Two", title.getText().toString());
        assertEquals(peer.icon, activity.fragment.targetInfo.getSubtitle());
        activity.fragment.updateTargetInfo("Peer Renamed", "", null, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Peer Renamed", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
    }
}
