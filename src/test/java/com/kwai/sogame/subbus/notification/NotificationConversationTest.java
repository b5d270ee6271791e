package com.kwai.sogame.subbus.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameNotification;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.chat.cloud.ConversationManager;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.chat.data.ConversationData;
import com.kwai.sogame.subbus.chat.viewholder.NotificationItemHolder;
import com.kwai.sogame.subbus.notification.push.NotificationPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.core.ConversationCache;

/**
 * A pushed notification shows in the conversation list as the notification conversation (the row
 * that opens the notification list), with the notification's text and the unread count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationConversationTest {

    @Test
    public void aPushedLikeShowsAsTheNotificationConversation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.facebook.soloader.SoLoader.setInTestMode();
        com.kwai.sogame.combus.fresco.FrescoImageWorker.init(app);
        AccountData account = new AccountData();
        account.setUserId(10001L);
        AccountManager.getInstance().setAccount(account);
        ConversationManager.getInstance().register();

        ImGameNotification.Notification note = new ImGameNotification.Notification();
        note.fromUser = new ImBasic.User();
        note.fromUser.uid = 10002L;
        note.seqId = 3;
        note.notificationType = 1;
        note.title = "User2 liked your post";
        note.createTime = System.currentTimeMillis();
        ImGameNotification.NotificationPush push = new ImGameNotification.NotificationPush();
        push.notification = note;
        push.description = note.title;
        push.unreadCount = 2;
        push.hasUnread = true;
        PacketData packet = new PacketData();
        packet.setCommand("Push.Notification");
        packet.setData(MessageNano.toByteArray(push));
        NotificationPushManager.getInstance().onPacket(packet);

        long target = com.kwai.sogame.subbus.chat.db.dataobj.ConversationDataObj.TARGET_NOTIFICATION;
        for (int i = 0; i < 50 && ConversationCache.getInstance().getConversation(target, 0) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ConversationData data = ConversationCache.getInstance().getConversation(target, 0);
        assertTrue(data != null);
        // the row as the conversation list makes it
        ChatConversation row = new ChatConversation();
        row.readContentValues(data.toContentValues());
        row.buildSummary(null, null);
        View item = LayoutInflater.from(app).inflate(R.layout.list_item_notification, null, false);
        new NotificationItemHolder(item).bindNotification(row);
        assertEquals("User2 liked your post", ((TextView) item.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("2", ((TextView) item.findViewById(R.id.unread_count)).getText().toString());
    }
}
