package com.kwai.sogame.subbus.chat.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.kwai.chat.components.clogic.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * A conversation's title is its update time: a time earlier this week, before yesterday, reads as
 * its day's name (each day of the week, Sunday first as the calendar counts them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatConversationTitleTest {

    @Test
    public void aConversationOfEarlierThisWeekIsTitledWithItsDay() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        String[] names = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        for (int daysAgo = 2; daysAgo <= 5; daysAgo++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -daysAgo);
            ChatConversation conversation = new ChatConversation();
            conversation.setUpdatedTime(c.getTimeInMillis());
            assertEquals(names[c.get(Calendar.DAY_OF_WEEK) - 1], conversation.getTitle());
        }
    }
}
