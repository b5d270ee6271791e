package com.kwai.sogame.subbus.chat.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.PhoneCallBubbleChildView;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Server;
import server.StandInPlayer;

/** A voice call that ends leaves its message (server type 710) in the chat of its two users. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CallMessageTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    /** the invited user declines a call on its call page: its chat with the caller shows the call's bubble, as the invited one sees it */
    @Test
    public void aDeclinedCallShowsInTheChatWithTheCaller() throws Exception {
        StandInPlayer caller = new StandInPlayer(server, "13900000098");
        StandInServerSetup.signIn(server, "13900000097");
        long me = com.kwai.sogame.combus.account.AccountManager.getInstance().getUserId();
        com.kwai.sogame.combus.kwailink.PacketDataDispatcher.getInstance().removeHandler(
                com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager.getInstance().getListener());
        com.kwai.sogame.combus.BizModuleRegistry.stopAllPlugins();

        ImGameInvite.GameInviteRequest invite = new ImGameInvite.GameInviteRequest();
        invite.target = new ImBasic.User[] {new ImBasic.User()};
        invite.target[0].uid = me;
        invite.callType = 1;
        invite.inviteSeq = "seq-3";
        waitFor(() -> server.link.isOnline(me));
        caller.send("LinkMic.Invite", invite, new ImGameInvite.GameInviteResponse());
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        CallAcceptActivity accept = Robolectric.buildActivity(CallAcceptActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        accept.findViewById(R.id.iv_refuse).performClick();

        ChatTargetInfo target = new ChatTargetInfo();
        target.setTargetId(caller.uid);
        target.setTargetType(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", target);
        ComposeMessageActivity chat = Robolectric.buildActivity(ComposeMessageActivity.class,
                new Intent().putExtra("EXTRA_BUNDLE", bundle)).setup().get();
        List<String> calls = new ArrayList<>();
        waitFor(() -> {
            calls.clear();
            collect(chat.getWindow().getDecorView(), calls);
            return calls.contains("Declined");
        });
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof PhoneCallBubbleChildView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 100 && !met; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
