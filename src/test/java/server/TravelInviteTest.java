package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.travel.TravelInviteBubbleChildView;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.travel.TravelTextQABubbleChildView;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.travel.ui.TravelTextInputActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The travel in the chat, two users: a friend invites the signed-in user (through the stand-in's own
 * command, as the friend's app sends it); the signed-in user sees the invite in the chat, opens it,
 * accepts, and answers the travel's question by text on TravelTextInputActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TravelInviteTest {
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
    public void anAcceptedInviteStartsTheTravelAndATypedAnswerIsKept() throws Exception {
        Store.Account friend = server.store.signIn("+86", "13900000092", server.store.sendCode("+86", "13900000092"));
        com.facebook.soloader.SoLoader.setInTestMode();
        com.kwai.sogame.combus.login.LoginManager.getInstance().setNeedShowPrivacy(false);
        com.kwai.sogame.combus.login.PrivacyAgreementDialog.agreeAndInitApp();
        String phone = "13900000091";
        com.kwai.sogame.combus.account.AccountApi.sendSmsVerifyCode("", phone, "1", "false");
        com.kwai.sogame.combus.login.presenter.LoginPresenter login = new com.kwai.sogame.combus.login.presenter.LoginPresenter(null);
        login.onResult(login.login(phone, server.store.lastCode("+86", phone)));
        waitFor(() -> {
            startServices();
            return KwaiLinkClientManager.getInstance().isConnected();
        });
        long me = AccountManager.getInstance().getUserId();

        // the friend invites me to Harbour Town (city 101 of stubs/server/data/travel.json)
        ImGameFriendTravel.TravelInviteRequest invite = new ImGameFriendTravel.TravelInviteRequest();
        invite.serialId = 101;
        invite.target = new ImBasic.User();
        invite.target.uid = me;
        Link.Conn friendConn = new Link.Conn(null);
        friendConn.account = friend;
        server.link.handler("Game.Travel.Invite").handle(friendConn, "Game.Travel.Invite", com.google.protobuf.nano.MessageNano.toByteArray(invite));

        ComposeMessageActivity chat = open(friend.uid);
        ViewGroup list = chat.findViewById(R.id.list_content).findViewById(R.id.recycler_view);
        waitFor(() -> find(list, TravelInviteBubbleChildView.class) != null);
        TravelInviteBubbleChildView bubble = find(list, TravelInviteBubbleChildView.class);
        assertEquals("Invites you to Harbour Town", ((TextView) bubble.findViewById(R.id.tv_invite_title)).getText().toString());

        // open it, accept: the travel starts and its first steps come into the chat
        ((View) bubble.getParent()).performClick();
        waitFor(() -> chat.findViewById(R.id.tv_accept) != null);
        assertEquals("Travel to Harbour Town", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        chat.findViewById(R.id.tv_accept).performClick();
        waitFor(() -> optionShown(list));

        // the option step: I pick the lighthouse; the friend picks too; the text step comes
        clickText(list, "The lighthouse");
        ImGameFriendTravel.AckTravelMessageRequest pick = new ImGameFriendTravel.AckTravelMessageRequest();
        pick.itemId = 1;
        pick.ackType = 2;
        pick.scenarioId = 1000 + 2;
        server.link.handler("Game.Ack.Travel.Message").handle(friendConn, "Game.Ack.Travel.Message", com.google.protobuf.nano.MessageNano.toByteArray(pick));
        waitFor(() -> newest(list, TravelTextQABubbleChildView.class) != null);

        // the question by text: its button opens TravelTextInputActivity, whose send answers it
        find(list, TravelTextQABubbleChildView.class).findViewById(R.id.tv_click_answer).performClick();
        Intent input = shadowOf(chat).getNextStartedActivity();
        assertEquals(TravelTextInputActivity.class.getName(), input.getComponent().getClassName());
        TravelTextInputActivity screen = Robolectric.buildActivity(TravelTextInputActivity.class, input).setup().get();
        screen.<TextView>findViewById(R.id.input_edit).setText("Wish you were here");
        screen.findViewById(R.id.send_btn).performClick();
        // the server marks my answer in the step's message, sent again: its button takes no more taps
        waitFor(() -> {
            TravelTextQABubbleChildView question = newest(list, TravelTextQABubbleChildView.class);
            return question != null && !question.findViewById(R.id.tv_click_answer).hasOnClickListeners();
        });
    }

    /** The view of that type in the chat, once the user scrolled down to the newest message. */
    private static <T extends View> T newest(ViewGroup list, Class<T> type) {
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) list;
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        return find(list, type);
    }

    private static boolean optionShown(ViewGroup list) {
        return findText(list, "The lighthouse") != null;
    }

    private static void clickText(ViewGroup list, String text) {
        findText(list, text).performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ComposeMessageActivity open(long peer) {
        ChatTargetInfo target = new ChatTargetInfo();
        target.setTargetId(peer);
        target.setTargetType(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", target);
        Intent intent = new Intent().putExtra("EXTRA_BUNDLE", bundle);
        return Robolectric.buildActivity(ComposeMessageActivity.class, intent).setup().get();
    }

    /** As Android does, the host creates the services that the app starts (the link's) and hands their binders to its binds. */
    private static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.kwai.chat.kwailink.")) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
                    android.app.Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
