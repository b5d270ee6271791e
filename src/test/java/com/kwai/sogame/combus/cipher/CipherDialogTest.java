package com.kwai.sogame.combus.cipher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.util.Base64;
import android.widget.TextView;

import com.kuaishou.im.game.growth.nano.ImGameSecretSignal;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.cipher.presenter.CipherPresenter;
import com.kwai.sogame.combus.cipher.request.CipherBiz;
import com.kwai.sogame.combus.relation.friend.api.ThirdPartyApi;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

import java.util.concurrent.CompletableFuture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Server;
import server.StandInPlayer;

/**
 * The chat room share dialog's cipher item (InviteShareListener.onCipherClick opens this dialog with the room):
 * the dialog shows the cipher the server made for the user, sharing it by QQ binds it to the room, and another
 * user's cipher resolves to the sharer and that room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CipherDialogTest {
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
    public void aSharedCipherResolvesToTheSharerAndTheRoom() throws Exception {
        // a user with a profile (a name), as the sign-up completes it
        server.store.signIn("+86", "13900000091", server.store.sendCode("+86", "13900000091")).nickname = "Sharer";
        RoomGameSignIn.signIn(server, "13900000091");
        // the phone has QQ, which the dialog opens with the cipher on the clipboard
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(qq, launcher);

        CipherDialog dialog = new CipherDialog(activity);
        dialog.showWithTitle("room-of-a", CipherDialog.ENTRY_QQ);
        RoomGameSignIn.waitFor(dialog::isShowing, 10);
        String cipher = ((TextView) dialog.findViewById(R.id.cipher_tv)).getText().toString().replace("\n", "");
        dialog.findViewById(R.id.qq_tv).performClick();
        // the share reaches the server while the user is in QQ: another user's app resolves the cipher to the room
        StandInPlayer other = new StandInPlayer(server, "13900000092");
        ImGameSecretSignal.SecretSignalMatchRequest match = waitForMatch(other, cipher, "room-of-a");
        long sharer = AccountHelper.getUserId();
        // back from QQ, a screen of the app resumes: the cipher on the clipboard is matched and shown over it
        Robolectric.buildActivity(Activity.class).setup();
        RoomGameSignIn.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof IdentificationCipherDialog, 10);
        // the room it was shared for is offered by a row that says so
        TextView gotoRoom = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.goto_chat_room_tv);
        RoomGameSignIn.waitFor(gotoRoom::isShown, 10);
        assertEquals(gotoRoom.getContext().getString(R.string.goto_room), gotoRoom.getText().toString());

        assertEquals(sharer, other.send("Secret.Signal.Match", match, new ImGameSecretSignal.SecretSignalMatchResponse()).matchInfo.user.uid);
    }

    @Test
    public void theShareStillReachesTheServerWhenTheDialogClosesAtOnce() throws Exception {
        RoomGameSignIn.signIn(server, "13900000093");
        String cipher = CompletableFuture.supplyAsync(() -> CipherBiz.getCipher().getData().getSignal()).get();
        CipherPresenter presenter = new CipherPresenter(null);
        presenter.sendShareCipher(cipher, 1, "room-of-c");
        // the dialog's dismiss releases its presenter right after the share is sent
        presenter.release();
        waitForMatch(new StandInPlayer(server, "13900000094"), cipher, "room-of-c");
    }

    @Test
    public void whoResolvedACipherSentByWechatIsTheSharersWechatFriend() throws Exception {
        RoomGameSignIn.signIn(server, "13900000095");
        String cipher = CompletableFuture.supplyAsync(() -> CipherBiz.getCipher().getData().getSignal()).get();
        new CipherPresenter(null).sendShareCipher(cipher, 2, null);
        StandInPlayer other = new StandInPlayer(server, "13900000096");
        waitForMatch(other, cipher, "");
        // the add friends page's WeChat and QQ list (WechatQQFansActivity) lists the user, found by WeChat (34)
        RoomGameSignIn.waitFor(() -> {
            java.util.List<FriendRequest> list = CompletableFuture.supplyAsync(() -> ThirdPartyApi.getThirdPartyFriends(0).getData().getRequests()).join();
            return list != null && list.stream().anyMatch(r -> r.getUserId() == other.uid && r.getSourceType() == 34);
        }, 10);
    }

    @Test
    public void aMatchShowsOverTheNewScreenAfterTheScreenOfTheLastOneIsGone() throws Exception {
        java.lang.reflect.Field shared = IdentificationCipherDialog.class.getDeclaredField("instance");
        shared.setAccessible(true);
        shared.set(null, null);
        com.facebook.soloader.SoLoader.setInTestMode();
        com.kwai.sogame.combus.login.PrivacyAgreementDialog.agreeAndInitApp();
        com.kwai.sogame.combus.cipher.data.CipherMatchInfo info = new com.kwai.sogame.combus.cipher.data.CipherMatchInfo();
        info.setUuid(10000119012L);
        info.setRoomId("");
        // a match shows over a screen that then goes (as on a rotation), the dialog still up
        org.robolectric.android.controller.ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        IdentificationCipherDialog.showDialog(first.get(), info);
        first.pause().stop().destroy();
        // the next match shows over the screen that is there now
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        IdentificationCipherDialog.showDialog(second, info);
        IdentificationCipherDialog shown = (IdentificationCipherDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(true, shown.isShowing());
        assertEquals(second, shown.activityRef.get());
    }

    /** Another user's app matches the cipher until it resolves to the room (10 s at most). */
    private static ImGameSecretSignal.SecretSignalMatchRequest waitForMatch(StandInPlayer other, String cipher, String roomId) throws InterruptedException {
        ImGameSecretSignal.SecretSignalMatchRequest match = new ImGameSecretSignal.SecretSignalMatchRequest();
        match.secretSignal = Base64.encodeToString(cipher.getBytes(), Base64.NO_WRAP);
        String[] room = {""};
        RoomGameSignIn.waitFor(() -> {
            try {
                room[0] = other.send("Secret.Signal.Match", match, new ImGameSecretSignal.SecretSignalMatchResponse()).matchInfo.roomId;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return room[0].equals(roomId);
        }, 10);
        return match;
    }
}
