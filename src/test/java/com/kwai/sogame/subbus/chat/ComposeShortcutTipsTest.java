package com.kwai.sogame.subbus.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.view.ShortCutTipsMsgView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * The greeting tips over the chat's input: a chat that the user match opens (its source type 2) offers the
 * server's greetings, side by side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ComposeShortcutTipsTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    private static ShortCutTipsMsgView tips(ComposeMessageActivity activity) {
        android.view.ViewGroup above = activity.findViewById(R.id.linearlayout_above_smiley_picker);
        for (int i = 0; i < above.getChildCount(); i++) {
            if (above.getChildAt(i) instanceof ShortCutTipsMsgView) {
                return (ShortCutTipsMsgView) above.getChildAt(i);
            }
        }
        return null;
    }

    private static void texts(View view, java.util.Set<String> out) {
        if (view.getId() == R.id.tip_tv) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aChatOpenedByTheUserMatchOffersTheGreetings() throws Exception {
        server.store.signIn("+86", "13900000082", server.store.sendCode("+86", "13900000082")).nickname = "Matched";
        long peer = server.store.signIn("+86", "13900000082", server.store.sendCode("+86", "13900000082")).uid;
        StandInServerSetup.signIn(server, "13900000081");
        // the greetings that the sign-in syncs
        StandInServerSetup.waitFor(() -> com.kwai.sogame.subbus.chat.service.GreetingTipsBiz.loadSimpleTips(0) != null);
        // as GameMatchUserActivity opens the chat with the user it matched
        ChatTargetInfo target = new ChatTargetInfo();
        target.setTargetId(peer);
        target.setTargetType(0);
        target.setSourceType(2);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", target);
        ComposeMessageActivity activity = Robolectric.buildActivity(ComposeMessageActivity.class,
                new Intent().putExtra("EXTRA_BUNDLE", bundle)).setup().get();

        StandInServerSetup.waitFor(() -> {
            ShortCutTipsMsgView view = tips(activity);
            if (view == null || view.getVisibility() != View.VISIBLE) {
                return false;
            }
            java.util.Set<String> shown = new java.util.TreeSet<>();
            texts(view, shown);
            return shown.equals(new java.util.TreeSet<>(java.util.Arrays.asList("Hi, nice to meet you!", "Want to play again?")));
        });
    }
}
