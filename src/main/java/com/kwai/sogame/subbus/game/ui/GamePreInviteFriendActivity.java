/*
 * Shows a picker of friends to invite to one game, driven by a GameInfo passed in the launching
 * intent. onCreate reads that game, builds the list views and asks the presenter for friends. The
 * presenter delivers them back through onFetchFriendList. Tapping an avatar opens that friend's
 * profile. Tapping invite opens a one-to-one chat carrying the game's id and then closes this
 * screen.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.log.AppLogger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.AbTestManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.game.adapter.GamePreviewInviteFriendAdapter;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.bridge.IGamePreInviteFriendBridge;
import com.kwai.sogame.subbus.game.presenter.GamePreInviteFriendPresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class GamePreInviteFriendActivity extends BaseActivity
        implements GamePreviewInviteFriendAdapter.InviteFriendListener, IGamePreInviteFriendBridge {

    private BaseImageView backButton;
    private MySwipeRefreshListView inviteList;
    private GlobalEmptyView emptyView;
    private GamePreviewInviteFriendAdapter inviteAdapter;

    private GamePreInviteFriendPresenter presenter;
    /**
     * Set only by parseIntent and non-null whenever initViews has run, so click handlers can use
     * it without a null check.
     */
    private GameInfo gameInfo;//游戏信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_preinvitefriend);
        ActivityHelper.setupWindow(this);
        ActivityHelper.setWindowFeature(this, true);
        // On a missing intent or game, the screen finishes before initViews. The presenter and
        // views then stay null and no friend request is made.
        if (!parseIntent(getIntent())) {
            finish();
            return;
        }
        initViews(savedInstanceState);
        loadFriends();
    }

    /**
     * Returns true only when the intent holds a non-null GameInfo under the same key that start
     * writes.
     */
    private boolean parseIntent(Intent intent) {
        if (intent == null) {
            AppLogger.error("GamePreInviteFriendActivity", "intent empty!");
            return false;
        }
        gameInfo = intent.getParcelableExtra("bundle_key_gameInfo");
        if (gameInfo == null) {
            AppLogger.error("GamePreInviteFriendActivity", "game info empty!");
            return false;
        }
        return true;
    }

    private void initViews(Bundle savedInstanceState) {
        // The activity passes itself as the bridge. The presenter must exist before loadFriends
        // runs, which the order in onCreate ensures.
        presenter = new GamePreInviteFriendPresenter(this);
        backButton = (BaseImageView) findViewById(R.id.img_preinvite_back);
        inviteList = (MySwipeRefreshListView) findViewById(R.id.list_preinvite);
        inviteAdapter = new GamePreviewInviteFriendAdapter(this, inviteList.getRecyclerView());
        inviteList.setAdapter2(inviteAdapter);
        // Pull-to-refresh is off, so the list is filled once, from the single request made in
        // onCreate.
        inviteList.setRefreshEnabled(false);
        inviteAdapter.setListener(this);
        // emptyView starts null on every new instance, so this branch always builds a
        // GameTopEmptyView here.
        if (emptyView == null) {
            emptyView = new GameTopEmptyView(this);
        }
        inviteAdapter.setEmptyView(emptyView);

        backButton.setOnClickListener(backClickListener);
    }

    private void loadFriends() {
        presenter.requestFriends();
    }

    @Override
    public void onFetchFriendList(List<Profile> list) {
        // Both null and empty results reach the adapter as null, so it has one value meaning no
        // friends.
        if (list == null || list.isEmpty()) {
            inviteAdapter.setFriends(null);
        } else {
            inviteAdapter.setFriends(list);
        }
    }

    @Override
    public LifecycleTransformer bindUntilEvent() {
        // Streams composed with this transformer are ended when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onAvatarClick(Profile friendProfile) {
        // Avatar clicks with no profile are ignored.
        if (friendProfile == null) {
            return;
        }
        UserProfileActivity.launch(this, buildProfileParam(friendProfile.getUserId()));
    }

    @Override
    public void onInviteClick(Profile friendProfile) {
        if (friendProfile != null) {
            long userId = friendProfile.getUserId();
            // The member list holds the single target id as a string, while setTargetId takes the
            // same id as a long.
            ArrayList<String> targetIdList = new ArrayList<>();
            targetIdList.add(String.valueOf(userId));

            ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
            chatTargetInfo.setTargetId(userId);
            chatTargetInfo.setTitle(RelationUtils.getDisplayNickname(friendProfile.getProfileCore()));
            chatTargetInfo.setTargetType(0);
            chatTargetInfo.setMemberIds(targetIdList);
            chatTargetInfo.setGameId(gameInfo.getId());
            // the chat opened for a game invite (room type 12) reads the game from lastMessage
            chatTargetInfo.setRoomType(12);
            chatTargetInfo.setLastMessage(gameInfo.getId());
            ComposeMessageActivity.startComposeMessage(this, chatTargetInfo);
            // Finishing after launching the chat means going back from the chat does not return to
            // this picker.
            finish();
        }
    }

    /**
     * The param carries only a Friend with its uid set, plus a fixed source type.
     */
    private UserProfileParam buildProfileParam(long userId) {
        UserProfileParam param = new UserProfileParam();
        param.setSourceType(33);
        Friend friend = new Friend();
        friend.setUid(userId);
        param.setFriend(friend);
        return param;
    }
    /**
     * Field initializers run during construction, before onCreate, so this listener already exists
     * when initViews attaches it.
     */
    private View.OnClickListener backClickListener = new PreInviteBackClickListener(this);
    /**
     * Puts the game under the key parseIntent reads, so a null gameInfo makes the new screen
     * finish immediately.
     */
    public static void start(Context context, GameInfo gameInfo) {
        Intent intent = new Intent(context, GamePreInviteFriendActivity.class);
        intent.putExtra("bundle_key_gameInfo", gameInfo);
        context.startActivity(intent);
    }

}
