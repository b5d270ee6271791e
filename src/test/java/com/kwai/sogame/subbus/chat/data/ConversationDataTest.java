package com.kwai.sogame.subbus.chat.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.subbus.chat.db.dataobj.ConversationDataObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A conversation's summary names the kind of its latest message: a picture as [Picture], a video
 * as [Video].
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationDataTest {

    @Test
    public void aPictureOrVideoLatestMessageIsSummarizedByItsKind() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        assertEquals("[Picture]", summaryOf(3));
        assertEquals("[Video]", summaryOf(4));
    }

    private static String summaryOf(int msgType) {
        ConversationDataObj.MsgContent msg = new ConversationDataObj.MsgContent();
        msg.msgType = msgType;
        ConversationData conversation = new ConversationData();
        conversation.setLatestMsg(msg);
        return conversation.updateSummary(null, null).getSummary().toString();
    }
}
