package com.kwai.sogame.subbus.chat.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.account.AccountData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sender's own voice message, read back from the local store, keeps its recorded file and length. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageStoreAttachmentTest {

    @Test
    public void anOwnVoiceMessageReadBackKeepsItsRecording() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        AccountData account = new AccountData();
        account.setUserId(10001L);
        AccountManager.getInstance().setAccount(account);

        ChatCloudStoreMgr.getInstance().createAudioMessage("/sdcard/voice/1.spx", 3000, 10002L, 0);

        ChatMessage stored = ChatMessageStore.loadPage(10002L, 0, 1).get(0);
        Attachment audio = stored.getAttachmentContent().getAttachment();
        assertEquals("/sdcard/voice/1.spx", audio.filePath);
        assertEquals(3000, audio.durationInMs);
    }
}
