package com.kwai.sogame.subbus.glory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.subbus.glory.activity.MyObtainActivity;
import com.kwai.sogame.subbus.glory.data.GloryPushData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A glory achieved while the user is in a chat: the server's push shows its banner over the chat,
 * and the banner's scan button opens the obtain screen with the pushed glory for its dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GloryPushBannerTest {

    @Test
    public void thePushedGlorysBannerShowsOnTheChatAndItsScanOpensTheObtainScreen() throws Exception {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.getInstance(app);
        ActivityController<Activity> chat = Robolectric.buildActivity(Activity.class).setup();
        // as ComposeMessageActivity does on resume: the chat takes the banners of type 7 (glory)
        AppPushManager.getInstance().registerActivity(chat.get(), 4);
        GloryManager.getInstance().register();

        ImGameAchievement.GameAchievementPush push = new ImGameAchievement.GameAchievementPush();
        push.achievementId = "ach_first_gift";
        push.achievementName = "First gift";
        push.achievementTips = "Give a gift in a chat";
        push.showType = 1;
        PacketData packet = new PacketData();
        packet.setCommand("Push.GameAchievement.Achieve");
        packet.setData(MessageNano.toByteArray(push));
        GloryManager.getInstance().onPacket(packet);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        TextView scan = chat.get().findViewById(R.id.tv_agree);
        assertNotNull(scan);
        assertEquals(View.VISIBLE, ((View) scan.getParent()).getVisibility());
        assertEquals(chat.get().getString(R.string.achieve_glory) + "【First gift】",
                ((TextView) chat.get().findViewById(R.id.tv_title)).getText().toString());
        scan.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MyObtainActivity.class.getName(), started.getComponent().getClassName());
        GloryPushData data = started.getParcelableExtra("dlgLaunchData");
        assertEquals("First gift", data.getName());
    }
}
