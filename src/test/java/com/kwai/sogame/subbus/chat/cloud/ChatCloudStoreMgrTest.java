package com.kwai.sogame.subbus.chat.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.AccountData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ConversationData;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;
import com.kwai.sogame.subbus.chat.view.ChatMessageListStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.ConversationCache;
import app.core.ConversationListPresenter;

/**
 * What the chat's cloud store does with the link's pushes: a message that another user sent lands in
 * the message store under that user's conversation, unread, and the conversation list shows it until
 * the user removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatCloudStoreMgrTest {

    private static final long ME = 10001L;
    private static final long PEER = 10002L;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        AccountData account = new AccountData();
        account.setUserId(ME);
        AccountManager.getInstance().setAccount(account);
        ConversationManager.getInstance().register();
    }

    private static ImBasic.User user(long uid) {
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = uid;
        return user;
    }

    private static void push(String command, MessageNano message) {
        PacketData data = new PacketData();
        data.setCommand(command);
        data.setData(MessageNano.toByteArray(message));
        ChatCloudStoreMgr.getInstance().getMessageProcessor().onPacket(data);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            // the app's clock runs with real time, as it does on a device (delayed work comes due)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ImMessage.Message text(long peer, String title) {
        ImMessage.Message message = new ImMessage.Message();
        message.fromUser = user(peer);
        message.toUser = user(ME);
        message.seqId = 1;
        message.clientSeqId = peer;
        message.title = title;
        message.timestampMs = System.currentTimeMillis();
        return message;
    }

    @Test
    public void pushedTextLandsInItsConversationUnread() throws Exception {
        ImMessage.Message message = text(PEER, "hello");
        push("Push.Message", message);
        waitFor(() -> ConversationCache.getInstance().getConversation(PEER, 0) != null);
        // the link may hand on the same push again: it is stored and counted once
        push("Push.Message", message);
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        List<ChatMessage> stored = ChatMessageStore.loadPage(PEER, 0, 10);
        assertEquals(1, stored.size());
        assertEquals("hello", stored.get(0).getText());
        assertEquals(PEER, stored.get(0).getFromUid());
        assertEquals(1, stored.get(0).getReadStatus());
        ConversationData conversation = ConversationCache.getInstance().getConversation(PEER, 0);
        assertNotNull(conversation.getLatestMsg());
        assertEquals("hello", conversation.getLatestMsg().text);
        assertEquals(1, conversation.getUnreadCount());
    }

    @Test
    public void removedConversationLeavesTheList() throws Exception {
        long other = PEER + 1;
        push("Push.Message", text(other, "bye"));
        waitFor(() -> ConversationCache.getInstance().getConversation(other, 0) != null);

        new ConversationListPresenter(null).removeConversation(other, 0);
        assertNull(ConversationCache.getInstance().getConversation(other, 0));
    }

    @Test
    public void recalledMessageBecomesItsNotice() throws Exception {
        long other = PEER + 2;
        ImMessage.Message hello = text(other, "Hello");
        push("Push.Message", hello);
        waitFor(() -> ChatMessageStore.loadPage(other, 0, 10).size() == 1);

        ImGameMessage.MessageCancelMessage cancel = new ImGameMessage.MessageCancelMessage();
        cancel.seqId = hello.seqId;
        cancel.clientSeqId = hello.clientSeqId;
        cancel.fromUser = user(other);
        ImMessage.Message recall = text(other, "");
        recall.seqId = 2;
        recall.clientSeqId = System.currentTimeMillis();
        recall.contentType = 104;
        recall.content = MessageNano.toByteArray(cancel);
        push("Push.Message", recall);
        waitFor(() -> ChatMessageStore.loadPage(other, 0, 10).size() == 2);

        // the chat shows the notice in the message's place, and nothing of the recall itself
        ChatMessageListStore list = new ChatMessageListStore();
        list.insertMessages(ChatMessageStore.loadPage(other, 0, 10));
        assertEquals(1, list.getMessages().size());
        assertEquals(7, list.getMessages().get(0).getMsgType());
        assertEquals("Them recalled a message", list.getMessages().get(0).getText());
    }
}
