package com.kwai.sogame.combus.thirdpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.coloros.mcssdk.PushService;
import com.huawei.hms.support.api.push.PushReceiver;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mypush.gt.GeTuiIntentService;
import com.kwai.chat.components.mypush.huawei.HuaweiPushReceiver;
import com.kwai.chat.components.mypush.oppo.OppoPushMessageService;
import com.kwai.sogame.combus.thirdpush.mi.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A pass-through message of each vendor channel, handed to the app's receiver or service as its SDK
 * hands it, becomes the app's notification (the app is in the background: no screen is open), with
 * the channels' listeners set as the launch sets them (ThirdPushManager.init).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VendorPushTest {

    private static final String MESSAGE = "{\"title\":\"Lin\",\"body\":\"invites you to a game\"}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        ThirdPushManager.getInstance().init(app);
    }

    @Test
    public void xiaomiPassThroughMessage() throws Exception {
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setClassName(app, MiPushMessageReceiver.class.getName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_PASS_THROUGH)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage(MESSAGE, null, null)));
        assertNotified();
    }

    @Test
    public void xiaomiChannelReceiverPassThroughMessage() throws Exception {
        // the push component's own receiver, which hands on through PushManager's listener
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION)
                .setClassName(app, com.kwai.chat.components.mypush.mi.MiPushMessageReceiver.class.getName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_PASS_THROUGH)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage(MESSAGE, null, null)));
        assertNotified();
    }

    @Test
    public void geTuiTransmittedMessage() throws Exception {
        Intent intent = new Intent(app, GeTuiIntentService.class).putExtra(GTIntentService.EXTRA_TYPE, GTIntentService.TYPE_MESSAGE_DATA)
                .putExtra(GTIntentService.EXTRA_MESSAGE, new GTTransmitMessage(MESSAGE.getBytes(StandardCharsets.UTF_8)));
        Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1);
        assertNotified();
    }

    @Test
    public void appsGeTuiServiceTransmittedMessage() throws Exception {
        Intent intent = new Intent().putExtra(GTIntentService.EXTRA_TYPE, GTIntentService.TYPE_MESSAGE_DATA)
                .putExtra(GTIntentService.EXTRA_MESSAGE, new GTTransmitMessage(MESSAGE.getBytes(StandardCharsets.UTF_8)));
        Robolectric.buildService(com.kwai.sogame.combus.thirdpush.getui.GeTuiIntentService.class, intent).create().startCommand(0, 1);
        assertNotified();
    }

    @Test
    public void huaweiPushMessage() throws Exception {
        app.sendBroadcast(new Intent().setClassName(app, HuaweiPushReceiver.class.getName())
                .putExtra(PushReceiver.EXTRA_TYPE, PushReceiver.TYPE_MESSAGE)
                .putExtra(PushReceiver.EXTRA_MESSAGE, MESSAGE.getBytes(StandardCharsets.UTF_8)));
        assertNotified();
    }

    @Test
    public void oppoPassThroughMessage() throws Exception {
        Intent intent = new Intent().putExtra(PushService.EXTRA_TYPE, PushService.TYPE_PASS_THROUGH)
                .putExtra(PushService.EXTRA_CONTENT, MESSAGE);
        Robolectric.buildService(OppoPushMessageService.class, intent).create().startCommand(0, 1);
        assertNotified();
    }

    /** The notification is posted from the app's short pool once its image (none here) has loaded. */
    private void assertNotified() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Lin", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("invites you to a game", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
