package com.kwai.sogame.subbus.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.kuaishou.im.nano.ImMessage;
import com.kuaishou.im.nano.ImMessageContent;
import com.kwai.sogame.HostMicrophone;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.Server;

/** A voice message recorded on the chat page, signed in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ComposeVoiceMessageTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    private static void waitFor(BooleanSupplier condition, int tenths) throws InterruptedException {
        for (int i = 0; i < tenths && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void touch(View view, int action, long down) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    /** The chat page with a peer, signed in as that phone, its mic panel open; each message that it sends is added to sent. */
    private static ComposeMessageActivity openChat(String phone, String peerPhone, List<ImMessage.Message> sent) throws Exception {
        long peer = server.store.signIn("+86", peerPhone, server.store.sendCode("+86", peerPhone)).uid;
        HostMicrophone.install();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        StandInServerSetup.signIn(server, phone);
        server.Link.Handler send = server.link.handler("Message.Send");
        server.link.on("Message.Send", (conn, command, payload) -> {
            sent.add(ImMessage.Message.parseFrom(payload));
            return send.handle(conn, command, payload);
        });

        ChatTargetInfo target = new ChatTargetInfo();
        target.setTargetId(peer);
        target.setTargetType(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", target);
        ComposeMessageActivity activity = Robolectric.buildActivity(ComposeMessageActivity.class,
                new Intent().putExtra("EXTRA_BUNDLE", bundle)).setup().get();
        waitFor(() -> false, 10);
        // the app's tap throttle is static, and each test's clock starts anew: as in a new process
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.kwai.chat.components.appbiz.click.ClickThrottle.class, "lastClickTime", 0L);
        activity.findViewById(R.id.audio_record_btn).performClick();
        waitFor(() -> false, 5);
        return activity;
    }

    /** held for two seconds, the mic records the phone's microphone and the clip goes to the server as a voice message of that length */
    @Test
    public void aHeldMicSendsTheRecordedVoice() throws Exception {
        List<ImMessage.Message> sent = new CopyOnWriteArrayList<>();
        View mic = openChat("13900000081", "13900000082", sent).findViewById(R.id.audio_iv);
        long down = SystemClock.uptimeMillis();
        touch(mic, MotionEvent.ACTION_DOWN, down);
        waitFor(() -> false, 20);
        touch(mic, MotionEvent.ACTION_UP, down);
        waitFor(() -> !sent.isEmpty(), 150);

        assertEquals(1, sent.size());
        ImMessageContent.AudioAttachment audio = ImMessageContent.Attachments.parseFrom(sent.get(0).content)
                .attachments[0].getAudioAttachment();
        assertTrue(audio.url, audio.url.endsWith(".spx"));
        assertTrue(String.valueOf(audio.durationInMS), audio.durationInMS >= 2000 && audio.durationInMS < 4000);

    }

    /** a press of 0.3 s is too short, however far the clock runs while the encoder finishes the file: the app says so and sends nothing */
    @Test
    public void aShortPressIsTooShort() throws Exception {
        List<ImMessage.Message> sent = new CopyOnWriteArrayList<>();
        ComposeMessageActivity activity = openChat("13900000083", "13900000084", sent);
        View mic = activity.findViewById(R.id.audio_iv);
        long down = SystemClock.uptimeMillis();
        touch(mic, MotionEvent.ACTION_DOWN, down);
        waitFor(() -> false, 3);
        touch(mic, MotionEvent.ACTION_UP, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 30);

        assertEquals(activity.getString(R.string.audio_too_short), ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
    }
}
