package com.kwai.sogame.combus.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.data.update.nano.ImGameDataUpdate;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A relation push from the server (someone followed the user) reaches the relation manager through the
 * packet handler that its module plugin registers, which tells the screens of the new relation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RelationPushTest {

    public static class Listener {
        final BlockingQueue<UserRelation> heard = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(UserRelation relation) {
            heard.add(relation);
        }
    }

    @Test
    public void aNewFanPushReachesTheRelationManagerThroughItsPlugin() throws Exception {
        Listener listener = new Listener();
        EventBusUtils.register(listener);
        new RelationBizModulePlugin().onInit();

        ImGameDataUpdate.FansAddPayload fan = new ImGameDataUpdate.FansAddPayload();
        fan.user = new ImBasic.User();
        fan.user.uid = 10002;
        ImGameDataUpdate.DataUpdatePushPayload push = new ImGameDataUpdate.DataUpdatePushPayload();
        push.type = 6;
        push.content = MessageNano.toByteArray(fan);
        PacketData packet = new PacketData();
        packet.setCommand("Push.DataUpdate");
        packet.setData(MessageNano.toByteArray(push));
        PacketDataDispatcher.getInstance().dispatchPackets(Collections.singletonList(packet));

        UserRelation relation = listener.heard.poll(10, TimeUnit.SECONDS);
        assertEquals(10002, relation.getUserId());
        assertEquals(3, relation.getRelationType());
        EventBusUtils.unregister(listener);
    }

    @Test
    public void aFriendInTheFriendListIsAFriend() {
        ProfileCore friend = new ProfileCore();
        friend.setUid(10003);
        FriendManager.getInstance().addProfiles(Collections.singletonList(friend));
        assertTrue(RelationManager.getInstance().isFriend(10003));
    }
}
