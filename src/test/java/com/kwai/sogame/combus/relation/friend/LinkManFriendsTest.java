package com.kwai.sogame.combus.relation.friend;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.sogame.combus.relation.LinkManActivity;
import com.kwai.sogame.combus.relation.friend.adapter.FriendAdapter;
import com.kwai.sogame.combus.relation.friend.data.FriendExtraInfo;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * The friends tab of the drawer's friends screen: a friend that the server gives is a row under the
 * search row, with the friend's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkManFriendsTest {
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
    public void aFriendIsARowWithItsName() throws Exception {
        // the other user signed up (a profile with a name) and became the user's friend, as the stand-in keeps an accepted request
        long user = server.store.signIn("+86", "13900002581", server.store.sendCode("+86", "13900002581")).uid;
        server.Store.Account friend = server.store.signIn("+86", "13900002582", server.store.sendCode("+86", "13900002582"));
        friend.nickname = "Friend2582";
        friend.profileSet = true;
        long other = friend.uid;
        Method befriend = Class.forName("server.Profiles").getDeclaredMethod("befriend", long.class, long.class);
        befriend.setAccessible(true);
        befriend.invoke(null, user, other);
        StandInServerSetup.signIn(server, "13900002581");
        assertEquals(user, AccountManager.getInstance().getUserId());

        LinkManActivity screen = Robolectric.buildActivity(LinkManActivity.class).setup().get();
        RecyclerView friends = screen.findViewById(R.id.recycler_view);
        StandInServerSetup.waitFor(() -> friends.getChildCount() == 2);
        View row = friends.getChildAt(1);
        assertEquals("Friend2582", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aRowReusedForAFriendWhoseProfileHasNotLoadedShowsNoEarlierName() {
        ImGameProfile.CoreProfile pb = new ImGameProfile.CoreProfile();
        pb.name = "Ann";
        UserProfile annProfile = new UserProfile();
        annProfile.updateFromCoreProfile(pb);
        FriendExtraInfo ann = new FriendExtraInfo();
        ann.setUid(1L);
        ann.setProfile(annProfile);
        FriendExtraInfo notLoaded = new FriendExtraInfo();
        notLoaded.setUid(2L);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.application);
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.application));
        FriendAdapter adapter = new FriendAdapter(RuntimeEnvironment.application, list);
        adapter.setFriends(Arrays.asList(ann, notLoaded));
        BaseRecyclerViewHolder row = adapter.createDataViewHolder(list, 2);
        adapter.bindDataItem(row, 1);
        assertEquals("Ann", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        adapter.bindDataItem(row, 2);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
