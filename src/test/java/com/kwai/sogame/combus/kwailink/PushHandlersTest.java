package com.kwai.sogame.combus.kwailink;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.soloader.SoLoader;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.PushDispatcher;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.thirdpush.ThirdPushCallback;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;
import com.kwai.sogame.subbus.chat.cloud.MultiPlayerGameRoomStore;
import com.kwai.sogame.subbus.chat.cloud.TempChatRoomStore;
import com.kwai.sogame.subbus.feed.push.FeedPushManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.kssync.push.KsPushManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.notification.push.NotificationPushManager;
import com.kwai.sogame.subbus.payment.PaymentManager;
import com.kwai.sogame.subbus.playstation.PlayStationManager;
import com.kwai.sogame.subbus.playstation.data.GameConfigParams;
import com.kwai.sogame.subbus.travel.TravelManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * The push listeners that the link's first handler registration named, now registered by the
 * module plugins and the link manager at the account's load: one push of each kind, sent by the
 * server over the link, arrives at the app's dispatcher and is taken by that kind's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class PushHandlersTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void eachKindOfPushIsTakenByItsHandler() throws Exception {
        SoLoader.setInTestMode();
        StandInServerSetup.signIn(server, "13900002531");
        // a game, once started, names the pushes that its engine takes (PS.IPC.GameConfig)
        PlayStationManager.getInstance().pushGameData(
                GsonUtils.fromJson("{\"pushCommands\":[\"Push.Game.Engine\"]}", GameConfigParams.class));
        Map<String, PacketDataHandler> kinds = new LinkedHashMap<>();
        kinds.put("Push.Message", ChatCloudStoreMgr.getInstance().getMessageProcessor());
        kinds.put("Push.Friend.Follow.Notification", RelationManager.getInstance());
        kinds.put("Push.Game.Invite", GameManager.getInstance().getLogger());
        kinds.put("Push.LinkMic.Invite", LinkMicManager.getInstance().getListener());
        kinds.put("Push.ChatRoom.Message", TempChatRoomStore.getInstance());
        kinds.put("Push.ClientBadge", PushDispatcher.getInstance());
        kinds.put("Push.Travel.Start", TravelManager.getInstance());
        kinds.put("Push.MultiPlayerGameRoom.Message", MultiPlayerGameRoomStore.getInstance());
        kinds.put("Push.Game.Engine", PlayStationManager.getInstance().getNativePacketHandler());
        kinds.put("Push.Feed.Followed.Status", FeedPushManager.getInstance());
        kinds.put("Push.Notification", NotificationPushManager.getInstance());
        kinds.put("Push.KsFeed.ToSync", KsPushManager.getInstance());
        kinds.put("Push.Trade.Coin.Balance", PaymentManager.getInstance());
        kinds.put("Push.Gift.Balance", GiftManager.getInstance());
        BlockingQueue<PacketData> arrived = new LinkedBlockingQueue<>();
        PacketDataDispatcher.getInstance().addHandler(new PacketDataHandler() {
            @Override
            public boolean accepts(PacketData data) {
                return data.getCommand() != null && kinds.containsKey(data.getCommand());
            }

            @Override
            public void onPacket(PacketData data) {
                arrived.add(data);
            }
        });

        long uid = AccountManager.getInstance().getUserId();
        // a travel's push names the friend who travels along (the server's Travel.stat); its handler reads it
        ImGameFriendTravel.TravelStat travel = new ImGameFriendTravel.TravelStat();
        travel.target = new ImBasic.User();
        for (String command : kinds.keySet()) {
            MessageNano payload = command.equals("Push.Travel.Start") ? travel : new com.kuaishou.im.game.profile.nano.ImGameProfile.ProfileGetRequest();
            assertTrue(command, server.link.push(uid, command, payload));
            PacketData push = arrived.poll(10, TimeUnit.SECONDS);
            assertNotNull(command + " did not arrive", push);
            List<PacketDataHandler> takers = takers(push);
            assertTrue(command + " taken by " + takers, takers.contains(kinds.get(command)));
        }
    }

    @Test
    public void aVendorTokenThatArrivesWhileSignedInReachesTheLink() throws Exception {
        SoLoader.setInTestMode();
        StandInServerSetup.signIn(server, "13900002531");
        EventBus.get(ThirdPushCallback.class).onRegisterSuccess(2, "mi-token-2532", false);
        StandInServerSetup.waitFor(() -> ConfigManager.getPushTokens().stream().anyMatch(t -> "mi-token-2532".equals(t.token)));
    }

    /** The registered handlers that take the packet, as the dispatcher asks them. */
    private static List<PacketDataHandler> takers(PacketData push) throws Exception {
        Field field = PacketDataDispatcher.class.getDeclaredField("handlers");
        field.setAccessible(true);
        List<PacketDataHandler> takers = new ArrayList<>();
        for (Object handler : new ArrayList<>((List<?>) field.get(PacketDataDispatcher.getInstance()))) {
            if (((PacketDataHandler) handler).accepts(push)) {
                takers.add((PacketDataHandler) handler);
            }
        }
        return takers;
    }
}
