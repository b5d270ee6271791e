package com.kwai.sogame.subbus.game.match;

import static org.junit.Assert.assertEquals;

import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.listener.GameDataView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The team match screen once its game starts: the players of the own team go to the own partner's
 * slot (showOtherMember) and the other team's to the opponents' slots (showPairProfiles), as the
 * server's launch push splits them.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamMatchProfilesTest {

    @Test
    public void theOwnTeamFillsThePartnerSlotAndTheOtherTeamTheOpponents() {
        Map<String, List<Long>> shown = new HashMap<>();
        GameDataView screen = (GameDataView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GameDataView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("showOtherMember") || method.getName().equals("showPairProfiles")) {
                        List<Long> uids = new ArrayList<>();
                        for (Object profile : (List<?>) args[0]) {
                            uids.add(((UserProfile) profile).getUserId());
                        }
                        shown.put(method.getName(), uids);
                    }
                    return null;
                });
        GameMatchTask task = new GameMatchTask(screen, new GameInfo("2"), "seq-1");

        ImGameFlow.GameLaunchPush push = new ImGameFlow.GameLaunchPush();
        push.gameId = "2";
        push.roomId = "room1";
        push.myTeam = team(1001, 1002);
        push.enemy = new ImGameBasic.Team[]{team(2001, 2002)};
        List<UserProfile> profiles = new ArrayList<>();
        for (long uid : new long[]{1001, 1002, 2001, 2002}) {
            UserProfile profile = new UserProfile();
            profile.setUid(uid);
            profiles.add(profile);
        }
        task.applyProfiles(new GameLaunchPushDataEvent(push), profiles);

        assertEquals(List.of(1001L, 1002L), shown.get("showOtherMember"));
        assertEquals(List.of(2001L, 2002L), shown.get("showPairProfiles"));
    }

    private static ImGameBasic.Team team(long... uids) {
        ImGameBasic.Team team = new ImGameBasic.Team();
        team.user = new ImBasic.User[uids.length];
        for (int i = 0; i < uids.length; i++) {
            team.user[i] = new ImBasic.User();
            team.user[i].uid = uids[i];
        }
        return team;
    }
}
