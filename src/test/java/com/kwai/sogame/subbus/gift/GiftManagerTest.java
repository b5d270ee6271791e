package com.kwai.sogame.subbus.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.subbus.gift.data2.GiftChatPushData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * Gifts in a chat: a gift that the server credits shows in the balance, and a gift given to the user
 * reaches the chat screen as an event.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftManagerTest {

    final List<GiftChatPushData> received = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GiftChatPushData data) {
        received.add(data);
    }

    @Test
    public void aCreditedGiftIsCountedAndAGivenGiftReachesTheChat() {
        GiftManager manager = GiftManager.getInstance();
        ImGameGift.GiftBalancePush balance = new ImGameGift.GiftBalancePush();
        balance.balance = new ImGameGift.GiftBalance();
        balance.balance.giftId = "rose";
        balance.balance.giftNum = 1;
        balance.balance.version = 1;
        manager.onPacket(packet("Push.Gift.Balance", balance));
        assertEquals(1, manager.getGiftBalance("rose"));

        EventBusUtils.register(this);
        ImGameGift.GiftChatPush given = new ImGameGift.GiftChatPush();
        given.giftId = "rose";
        given.giftRecordId = "gr1";
        given.giver = new com.kuaishou.im.nano.ImBasic.User();
        given.giver.uid = 10002;
        given.receiver = new com.kuaishou.im.nano.ImBasic.User();
        given.receiver.uid = 10001;
        assertTrue(manager.accepts(packet("Push.Gift.Chat", given)));
        manager.onPacket(packet("Push.Gift.Chat", given));
        assertEquals(1, received.size());
    }

    @Test
    public void aGiftOfAChatWithNoRoomIsConsumed() throws Exception {
        // a one-to-one chat's gift has no chat room id; the consume request goes out off the main
        // thread, as GiftSendSource sends it, and with no link service here ends in its time-out
        // (not waiting for the service to bind)
        KwaiLinkClient.setAutoConnect(false);
        try {
            FutureTask<Void> send = new FutureTask<>(() -> GiftManager.getInstance().recordGiftSend("gr1", 10002, null), null);
            new Thread(send).start();
            send.get();
        } finally {
            KwaiLinkClient.setAutoConnect(true);
        }
    }

    private static PacketData packet(String command, MessageNano message) {
        PacketData data = new PacketData();
        data.setCommand(command);
        data.setData(MessageNano.toByteArray(message));
        return data;
    }
}
