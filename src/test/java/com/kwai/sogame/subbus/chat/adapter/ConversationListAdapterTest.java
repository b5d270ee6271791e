package com.kwai.sogame.subbus.chat.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.kwai.sogame.subbus.chat.cloud.ConversationManager;
import com.kwai.sogame.subbus.chat.data.ChatConversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The message tab's badge counts what the conversation list holds unread. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListAdapterTest {

    @Test
    public void theBadgeCountsEveryUnreadMessageOfTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationListAdapter adapter = new ConversationListAdapter(activity, new RecyclerView(activity));
        ChatConversation one = new ChatConversation();
        one.setTarget(10002L);
        one.setUnreadCount(1);
        ChatConversation other = new ChatConversation();
        other.setTarget(10003L);
        other.setUnreadCount(6);

        adapter.updateConversations(Arrays.asList(one, other));
        assertEquals(7, ConversationManager.getInstance().getTotalUnread());
        adapter.updateConversations(Arrays.asList(one));
        assertEquals(1, ConversationManager.getInstance().getTotalUnread());
    }
}
