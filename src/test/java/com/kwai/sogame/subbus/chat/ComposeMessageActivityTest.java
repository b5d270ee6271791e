package com.kwai.sogame.subbus.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameHall;
import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.sogame.combus.account.AccountData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The chat page with one user, as the link's pushes about the peer reach it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ComposeMessageActivityTest {

    private static final long ME = 10001L;
    private static final long PEER = 10002L;

    private static ComposeMessageActivity open() {
        return open(PEER);
    }

    private static ComposeMessageActivity open(long peer) {
        com.facebook.soloader.SoLoader.setInTestMode();
        ChatTargetInfo target = new ChatTargetInfo();
        target.setTargetId(peer);
        target.setTargetType(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", target);
        Intent intent = new Intent().putExtra("EXTRA_BUNDLE", bundle);
        return Robolectric.buildActivity(ComposeMessageActivity.class, intent).setup().get();
    }

    /** back on the chat, with no keyboard or panel open, closes it: the user is on the screen under it again */
    @Test
    public void backLeavesTheChat() throws Exception {
        ComposeMessageActivity activity = open(PEER + 5);
        activity.onBackPressed();
        waitFor(activity::isFinishing);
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ImGameMessage.MessagePeerInputStatusPush status(long from, int type, String tips, long seq) {
        ImGameMessage.MessagePeerInputStatusPush push = new ImGameMessage.MessagePeerInputStatusPush();
        push.fromUid = from;
        push.targetId = String.valueOf(from);
        push.peerInputStatusType = type;
        push.tips = tips;
        push.clientSeqId = seq;
        return push;
    }

    /** the peer's input status shows under the title until it stops; another user's does not */
    @Test
    public void peerInputStatusShowsInTheTitle() throws Exception {
        ComposeMessageActivity activity = open();
        TextView subtitle = activity.findViewById(R.id.title2);

        push("Push.Message.Peer.Input.Status", status(PEER + 1, 2, "someone else", 1));
        push("Push.Message.Peer.Input.Status", status(PEER, 2, "typing...", 2));
        waitFor(() -> subtitle.getVisibility() == View.VISIBLE && "typing...".contentEquals(subtitle.getText()));

        // an older status that arrives late is dropped, the newer one clears the line
        push("Push.Message.Peer.Input.Status", status(PEER, 4, "recording...", 1));
        push("Push.Message.Peer.Input.Status", status(PEER, 1, "", 3));
        waitFor(() -> !"typing...".contentEquals(subtitle.getText()) || subtitle.getVisibility() != View.VISIBLE);
        assertTrue(!"recording...".contentEquals(subtitle.getText()) || subtitle.getVisibility() != View.VISIBLE);
        assertEquals(-1, subtitle.getText().toString().indexOf("someone else"));
    }

    private static ImMessage.Message sent(long seq, String text) {
        ImMessage.Message message = new ImMessage.Message();
        message.fromUser = new ImBasic.User();
        message.fromUser.uid = ME;
        message.toUser = new ImBasic.User();
        message.toUser.uid = PEER;
        message.seqId = seq;
        message.clientSeqId = seq;
        message.title = text;
        message.timestampMs = System.currentTimeMillis();
        return message;
    }

    /** The read label of the row that shows that text: its text, "" when hidden, null without such a row. */
    private static String readLabel(ComposeMessageActivity activity, String text) {
        ViewGroup list = activity.findViewById(R.id.list_content).findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView bubble = row.findViewById(R.id.text_view);
            if (row instanceof MessageListItem && bubble != null && text.contentEquals(bubble.getText())) {
                TextView label = ((MessageListItem) row).stateReadText;
                return label.getVisibility() == View.VISIBLE ? label.getText().toString() : "";
            }
        }
        return null;
    }

    /** own messages show "read" once the peer's read push covers them, and not before */
    @Test
    public void readLabelShowsOnlyWhatThePeerRead() throws Exception {
        AccountData account = new AccountData();
        account.setUserId(ME);
        AccountManager.getInstance().setAccount(account);
        ComposeMessageActivity activity = open();
        push("Push.Message", sent(1, "one"));
        push("Push.Message", sent(2, "two"));
        waitFor(() -> readLabel(activity, "one") != null && readLabel(activity, "two") != null);
        assertEquals("", readLabel(activity, "one"));
        assertEquals("", readLabel(activity, "two"));

        ImMessage.MessageReadPush read = new ImMessage.MessageReadPush();
        read.targetId = PEER;
        read.readSeq = 1;
        push("Push.Message.Read", read);
        String word = activity.getString(R.string.state_read);
        waitFor(() -> word.equals(readLabel(activity, "one")));
        assertEquals("", readLabel(activity, "two"));
    }

    /** An open invite to game 1 in the room, from the inviter to the user, as the server sends it (type 200). */
    private static ImMessage.Message invite(long inviter, String roomId) {
        ImGameMessage.GameInviteMessage invite = new ImGameMessage.GameInviteMessage();
        invite.gameId = "1";
        invite.roomId = roomId;
        invite.status = ImGameMessage.GameInviteMessage.INVITE;
        invite.createTime = System.currentTimeMillis();
        ImMessage.Message message = new ImMessage.Message();
        message.fromUser = new ImBasic.User();
        message.fromUser.uid = inviter;
        message.toUser = new ImBasic.User();
        message.toUser.uid = ME;
        message.seqId = 1;
        message.clientSeqId = 1;
        message.contentType = 200;
        message.content = MessageNano.toByteArray(invite);
        message.timestampMs = invite.createTime;
        return message;
    }

    /** The chat with the inviter, signed in, once the invite's bubble offers accept. */
    private static ComposeMessageActivity openInvited(long inviter, ImMessage.Message invite) throws Exception {
        AccountData account = new AccountData();
        account.setUserId(ME);
        AccountManager.getInstance().setAccount(account);
        com.kwai.sogame.subbus.game.data.GameInfo game = new com.kwai.sogame.subbus.game.data.GameInfo("1");
        game.setGameName("Five in a Row");
        com.kwai.sogame.subbus.game.cache2.GameListManager.getInstance().addGameInfo(game);
        ComposeMessageActivity activity = open(inviter);
        push("Push.Message", invite);
        waitFor(() -> {
            TextView accept = activity.findViewById(R.id.game_accept_invite_tv);
            return accept != null && accept.getVisibility() == View.VISIBLE;
        });
        return activity;
    }

    /** a game invite from the peer (a message of type 200) shows the game with accept and decline while it is open, and its decline once the server sends it refused */
    @Test
    public void aGameInviteFromThePeerOffersAcceptAndDecline() throws Exception {
        // another peer than the other tests', whose read state stays apart
        long inviter = PEER + 1;
        ImMessage.Message message = invite(inviter, "room1");
        ComposeMessageActivity activity = openInvited(inviter, message);
        assertEquals("Five in a Row", ((TextView) activity.findViewById(R.id.game_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_decline_invite_tv).getVisibility());

        // declined: the server sends the invite's message again, refused; the bubble takes that state
        ImGameMessage.GameInviteMessage refused = ImGameMessage.GameInviteMessage.parseFrom(message.content);
        refused.status = ImGameMessage.GameInviteMessage.REFUSE;
        message.content = MessageNano.toByteArray(refused);
        push("Push.Message", message);
        waitFor(() -> activity.findViewById(R.id.game_accept_invite_tv).getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.game_invite_message_result_reject),
                ((TextView) activity.findViewById(R.id.bottom_tv)).getText().toString());
    }

    /** an invite that the user accepted: once the game's launch push comes, its bubble offers to play again instead of accept and decline */
    @Test
    public void anAcceptedInviteOffersToPlayAgainOnceTheGameLaunches() throws Exception {
        long inviter = PEER + 4;
        ComposeMessageActivity activity = openInvited(inviter, invite(inviter, "room4"));
        // the invite's push, which the app keeps as a pending invite until the game launches
        ImGameInvite.GameInvitePush invitePush = new ImGameInvite.GameInvitePush();
        invitePush.gameId = "1";
        invitePush.roomId = "room4";
        invitePush.inviter = new ImBasic.User();
        invitePush.inviter.uid = inviter;
        gamePush("Push.Game.Invite", invitePush);

        ImGameFlow.GameLaunchPush launch = new ImGameFlow.GameLaunchPush();
        launch.gameId = "1";
        launch.roomId = "room4";
        launch.gameInfo = new ImGameHall.GameInfo();
        launch.gameInfo.gameId = "1";
        launch.gameInfo.gameName = "Five in a Row";
        ImGameBasic.Team enemy = new ImGameBasic.Team();
        enemy.user = new ImBasic.User[]{invitePush.inviter};
        launch.enemy = new ImGameBasic.Team[]{enemy};
        gamePush("Push.Game.Launch", launch);
        waitFor(() -> activity.findViewById(R.id.game_accept_invite_tv).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.game_decline_invite_tv).getVisibility());
        assertEquals(activity.getString(R.string.game_invite_message_start_game_again),
                ((TextView) activity.findViewById(R.id.bottom_tv)).getText().toString());
    }

    private static void gamePush(String command, MessageNano message) {
        PacketData data = new PacketData();
        data.setCommand(command);
        data.setData(MessageNano.toByteArray(message));
        com.kwai.sogame.subbus.game.GameManager.getInstance().getLogger().onPacket(data);
    }

    /** an image from the peer (server type 2 with its attachment) shows as an image bubble of that picture */
    @Test
    public void anImageFromThePeerShowsItsPicture() throws Exception {
        AccountData account = new AccountData();
        account.setUserId(ME);
        AccountManager.getInstance().setAccount(account);
        long sender = PEER + 2;
        ComposeMessageActivity activity = open(sender);

        com.kuaishou.im.nano.ImMessageContent.ImageAttachment image = new com.kuaishou.im.nano.ImMessageContent.ImageAttachment();
        image.url = "https://images.cdn.example/im/files/photo1";
        image.mimeType = "image/jpeg";
        image.width = 480;
        image.height = 480;
        com.kuaishou.im.nano.ImMessageContent.Attachments attachments = new com.kuaishou.im.nano.ImMessageContent.Attachments();
        attachments.attachments = new com.kuaishou.im.nano.ImMessageContent.Attachment[]{
                new com.kuaishou.im.nano.ImMessageContent.Attachment().setImageAttachment(image)};
        ImMessage.Message message = new ImMessage.Message();
        message.fromUser = new ImBasic.User();
        message.fromUser.uid = sender;
        message.toUser = new ImBasic.User();
        message.toUser.uid = ME;
        message.seqId = 1;
        message.clientSeqId = 1;
        message.contentType = 2;
        message.content = MessageNano.toByteArray(attachments);
        message.timestampMs = System.currentTimeMillis();
        push("Push.Message", message);

        waitFor(() -> activity.findViewById(R.id.image) instanceof com.kwai.sogame.subbus.chat.adapter.bubblechild.ImageBubbleChildView);
        com.kwai.sogame.subbus.chat.adapter.bubblechild.ImageBubbleChildView bubble = activity.findViewById(R.id.image);
        assertEquals(image.url, bubble.getBubbleData().getImageData().getAttachment().url);
    }

    /** the camera button asks the phone's camera for a picture into a new media row; its answer opens the preview of that picture's file */
    @Test
    public void aCameraPictureOpensItsPreview() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.kwai.sogame.LegacyMediaStore.install(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComposeMessageActivity activity = open(PEER + 3);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.photo_album_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.camera_btn) != null && activity.findViewById(R.id.camera_btn).isShown());
        activity.findViewById(R.id.camera_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        android.net.Uri output = request.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        String path;
        try (android.database.Cursor row = app.getContentResolver().query(output,
                new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null)) {
            path = row.moveToFirst() ? row.getString(0) : null;
        }
        assertTrue(path, path != null && path.endsWith(".jpg"));
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, new Intent());
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.kwai.sogame.combus.image.activity.ImageChoosePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(path, preview.getStringExtra("EXTRA_PREVIEW_FILE_PATH"));
    }

    /** the keyboard that opens shrinks the page by its height: it stays open */
    @Test
    public void theKeyboardStaysOpenWhenThePageShrinksForIt() {
        ComposeMessageActivity activity = open(PEER + 6);
        activity.fragment.showKeyboardFromPanel();
        int keyboard = com.kwai.chat.components.commonview.KeyboardHeightHelper.getKeyboardHeight();
        activity.fragment.onHeightWillChange(1280, 1280 - keyboard);
        assertTrue(activity.fragment.keyboardShown);
    }
}
