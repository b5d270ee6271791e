package com.kwai.sogame.subbus.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kuaishou.im.game.nano.ImGameNotification;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.FeedDetailActivity;
import com.kwai.sogame.subbus.notification.data.NotificationList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationActivityTest {

    /** notifications: a like that the server listed shows as a row, and tapping it opens the post */
    @Test
    public void aListedLikeShowsAndOpensItsPost() {
        com.facebook.soloader.SoLoader.setInTestMode();
        // the modules' actions, as the launch registers them
        com.kwai.chat.components.modularization.ModuleInitializer.initCore();
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ImGameFeed.FeedItem feed = new ImGameFeed.FeedItem();
        feed.feedId = "f1";
        feed.feedType = 1;
        feed.text = "Hello world";
        feed.clientSeqId = "100";
        feed.fromUser = new ImBasic.User();
        feed.fromUser.uid = 7;
        ImGameNotification.NotificationLikeMsg like = new ImGameNotification.NotificationLikeMsg();
        like.feed = feed;
        ImGameNotification.Notification note = new ImGameNotification.Notification();
        note.seqId = 1;
        note.notificationType = 1;
        note.title = "User2 liked your post";
        note.createTime = System.currentTimeMillis();
        note.content = MessageNano.toByteArray(like);
        ImGameNotification.NotificationListResponse page = new ImGameNotification.NotificationListResponse();
        page.notifications = new ImGameNotification.Notification[]{note};
        page.nextOffset = -1;
        activity.onDataLoaded(new NotificationList().parseList(page));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("User2 liked your post", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Hello world", ((TextView) activity.findViewById(R.id.tv_text)).getText().toString());
        activity.findViewById(R.id.root).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f1", next.getStringExtra("feedId"));
    }
}
