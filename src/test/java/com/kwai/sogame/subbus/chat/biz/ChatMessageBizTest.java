package com.kwai.sogame.subbus.chat.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.LongSparseArray;

import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.combus.account.MyAccountInfo;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;
import com.kwai.sogame.combus.event.ChatMessageDatabaseChangedEvent;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.enums.ChatMessageReadStatusEnum;
import com.kwai.sogame.subbus.chat.utils.ChatMessageUtils;

import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The single-chat message store as the chat screens use it: ChatMessageBiz over SingleChatMessageDao
 * and its per-user SQLite file (the signed-in user's id prefixes the file name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageBizTest {

    private static final long ME = 1001L;
    private static final long PEER = 2002L;
    private static final int SINGLE = 0;
    private static final int TEXT = 1;
    private static final int AUDIO = 2;
    private static final int IMAGE = 3;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        // what the account load does for the per-user databases
        UserIdAsDBNamePrefixDatabaseHelper.setUserIdPrefix(ME);
        MyAccountInfo account = new MyAccountInfo();
        account.setUserId(ME);
        MyAccountManager.getInstance().setCurrentAccountInfo(account);
    }

    private static ChatMessageDataObj message(long target, long sender, long seq, int type, String text) {
        ChatMessageDataObj msg = new ChatMessageDataObj(ChatMessageBiz.getNewId());
        msg.setTarget(target);
        msg.setSender(sender);
        msg.setSeq(seq);
        msg.setClientSeq(seq);
        msg.setMsgType(type);
        msg.setText(text);
        msg.setReadStatus(1);
        return msg;
    }

    private static List<Long> seqs(List<ChatMessageDataObj> list) {
        List<Long> out = new ArrayList<>();
        for (ChatMessageDataObj msg : list) {
            out.add(msg.getSeq());
        }
        return out;
    }

    @Test
    public void messagesComeBackPerTargetInSeqOrder() {
        ChatMessageBiz.bulkInsertChatMessageDataObj(Arrays.asList(
                message(100, PEER, 3, TEXT, "c"),
                message(100, PEER, 1, TEXT, "a"),
                message(100, ME, 2, TEXT, "b"),
                message(200, PEER, 1, TEXT, "other chat"),
                message(0, PEER, 9, TEXT, "no target")), SINGLE, false);

        assertEquals(Arrays.asList(1L, 2L, 3L), seqs(ChatMessageBiz.getChatMessageDataObj(100, SINGLE, "seq ASC", null)));
        List<ChatMessageDataObj> latest = ChatMessageBiz.getChatMessageDataObj(100, SINGLE, "seq DESC", "1");
        assertEquals(1, latest.size());
        assertEquals("c", latest.get(0).getText());
        assertEquals(Arrays.asList(1L), seqs(ChatMessageBiz.getChatMessageDataObj(200, SINGLE, "seq ASC", null)));
        // a row without a target is dropped
        assertTrue(ChatMessageBiz.getChatMessageDataObj(0, SINGLE, null, null).isEmpty());
    }

    @Test
    public void aReceivedMessageKeepsTheStoredCopyWhileOwnMessagesAreReplaced() {
        ChatMessageBiz.bulkInsertChatMessageDataObj(Arrays.asList(
                message(300, PEER, 1, TEXT, "first"), message(300, ME, 2, TEXT, "sending")), SINGLE, false);
        // the same messages arrive again (same clientSeq, seq, target and sender)
        ChatMessageBiz.bulkInsertChatMessageDataObj(Arrays.asList(
                message(300, PEER, 1, TEXT, "again"), message(300, ME, 2, TEXT, "sent")), SINGLE, false);

        List<ChatMessageDataObj> stored = ChatMessageBiz.getChatMessageDataObj(300, SINGLE, "seq ASC", null);
        assertEquals(2, stored.size());
        assertEquals("first", stored.get(0).getText());
        assertEquals("sent", stored.get(1).getText());
    }

    @Test
    public void readingUpToASeqLeavesAudioAndLaterMessagesUnread() {
        ChatMessageBiz.bulkInsertChatMessageDataObj(Arrays.asList(
                message(400, PEER, 1, IMAGE, null),
                message(400, PEER, 2, AUDIO, null),
                message(400, PEER, 3, TEXT, "hi"),
                message(400, PEER, 4, IMAGE, null)), SINGLE, false);

        assertTrue(ChatMessageBiz.markChatMessageAsReadExcludeAudioMsg(400, SINGLE, 3, false));

        assertEquals(Arrays.asList(4L), seqs(ChatMessageBiz.getUnreadVisualChatMessageDataObj(400, SINGLE, "seq ASC", null)));
        List<ChatMessageDataObj> stored = ChatMessageBiz.getChatMessageDataObj(400, SINGLE, "seq ASC", null);
        assertEquals(0, stored.get(0).getReadStatus());
        assertEquals(1, stored.get(1).getReadStatus());
        assertEquals(0, stored.get(2).getReadStatus());
        assertEquals(1, stored.get(3).getReadStatus());
    }

    @Test
    public void aDeletedMessageStaysAsAPlaceholderThatTheListSkips() {
        ChatMessageBiz.bulkInsertChatMessageDataObj(Arrays.asList(
                message(500, PEER, 1, TEXT, "a"), message(500, PEER, 2, TEXT, "b"), message(500, PEER, 3, TEXT, "c")),
                SINGLE, false);

        assertTrue(ChatMessageBiz.fakeDeleteMessageBySeq(500, SINGLE, 2, 0));
        assertFalse(ChatMessageBiz.fakeDeleteMessageBySeq(500, 5, 3, 0));

        assertEquals(Arrays.asList(1L, 3L),
                seqs(ChatMessageBiz.getChatMessageDataObjExcludePlaceHolderMsg(500, SINGLE, "seq ASC", null)));
        List<ChatMessageDataObj> all = ChatMessageBiz.getChatMessageDataObj(500, SINGLE, "seq ASC", null);
        assertEquals(3, all.size());
        assertEquals(0, all.get(1).getMsgType());
        assertEquals(2, all.get(1).getSeqPlaceHolder().getMinSeq());
    }

    /** Keeps the per-chat unread counts of the last insert that the DAO reports. */
    public static class InsertListener {
        LongSparseArray<Integer> unreadCounts;

        @Subscribe
        public void onEvent(ChatMessageDatabaseChangedEvent event) {
            if (event.isInsertEvent()) {
                unreadCounts = event.getTargetUnreadCountMap();
            }
        }
    }

    private static ChatMessageDataObj received(long from, long to, long seq, long lastReadSeq) {
        ImMessage.Message pb = new ImMessage.Message();
        pb.fromUser = new ImBasic.User();
        pb.fromUser.uid = from;
        pb.toUser = new ImBasic.User();
        pb.toUser.uid = to;
        pb.seqId = seq;
        pb.clientSeqId = seq;
        pb.title = "m" + seq;
        ChatMessageDataObj msg = ChatMessageUtils.getChatMessageDataObjFromMessagePb(pb, 0, SINGLE, 0);
        ChatMessageUtils.setChatMessageReadStatus(lastReadSeq, msg);
        return msg;
    }

    @Test
    public void onlyTheReceivedMessagesPastTheReadSeqCountAsUnreadUntilMarkedRead() {
        InsertListener listener = new InsertListener();
        EventBusProxy.register(listener);
        try {
            // the peer's seq 1 was read before, seq 2 is new; seq 3 is our own reply
            ChatMessageBiz.bulkInsertChatMessageDataObj(Arrays.asList(
                    received(PEER, ME, 1, 1), received(PEER, ME, 2, 1), received(ME, PEER, 3, 1)), SINGLE, true);
        } finally {
            EventBusProxy.unregister(listener);
        }
        assertEquals(Integer.valueOf(1), listener.unreadCounts.get(PEER));

        assertTrue(ChatMessageBiz.markChatMessageAsReadExcludeAudioMsg(PEER, SINGLE, 2, false));
        for (ChatMessageDataObj msg : ChatMessageBiz.getChatMessageDataObj(PEER, SINGLE, "seq ASC", null)) {
            assertTrue(ChatMessageReadStatusEnum.isRead(msg.getReadStatus()));
        }
    }
}
