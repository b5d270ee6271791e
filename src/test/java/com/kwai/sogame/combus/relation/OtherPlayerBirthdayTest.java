package com.kwai.sogame.combus.relation;

import static org.junit.Assert.assertEquals;

import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;

import server.Server;

/**
 * Another user's birthday as the screens that show it fetch the profile: the match page's
 * (RP.getUserProfileFromServer, Profile.Other) and a chat room member's card (the room's
 * RelationUtils.getLocalProfileDataList, Profile.Batch, the core profiles).
 */
@RunWith(RobolectricTestRunner.class)
public class OtherPlayerBirthdayTest {
    private static Server server;
    private static long other;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
        other = server.store.signIn("+86", "13900133092", server.store.sendCode("+86", "13900133092")).uid;
        server.store.byUid(other).birthday = 19980715;
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void theMatchPageGetsTheOtherPlayersBirthday() throws Exception {
        StandInServerSetup.signIn(server, "13900133091");
        assertEquals(19980715, CompletableFuture.supplyAsync(() -> RP.getUserProfileFromServer(other)).get().getBirthday());
    }

    @Test
    public void aRoomMembersCardGetsTheMembersBirthday() throws Exception {
        StandInServerSetup.signIn(server, "13900133093");
        UserProfile member = CompletableFuture.supplyAsync(
                () -> RelationUtils.getLocalProfileDataList(Collections.singletonList(other))).get().get(0);
        assertEquals(19980715, member.getBirthday());
    }
}
