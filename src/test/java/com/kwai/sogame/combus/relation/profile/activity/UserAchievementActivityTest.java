package com.kwai.sogame.combus.relation.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;
import com.kwai.sogame.subbus.gift.GiftBiz;
import com.kwai.sogame.subbus.payment.data.RechargeItem;
import com.kwai.sogame.subbus.payment.trade.TradeApi;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * A user who gave a cake (10 coins) to another: the achievement screen that the profile opens shows
 * its value as charm, no electricity, and the crown of the level that 10 reaches under the
 * server's rules (the second).
 */
@RunWith(RobolectricTestRunner.class)
public class UserAchievementActivityTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    /** The signed-in user buys coins (the test settles its order: a run stays unpaid) and gives a cake. */
    public static void giveCake(Server server, long receiver) throws Exception {
        ImGameTrade.RechargeItem coins = new ImGameTrade.RechargeItem();
        coins.productId = "coin_60";
        coins.coinNum = 60;
        coins.price = 600;
        String order = Executors.newSingleThreadExecutor().submit(() -> TradeApi.preOrder(new RechargeItem(coins), 1L)).get().getData().getOrderId();
        HttpURLConnection settle = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort + "/stub/pay/settle?orderId=" + order).openConnection(Proxy.NO_PROXY);
        assertEquals(200, settle.getResponseCode());
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> GiftBiz.giveGiftC2C("cake", receiver, 1L)).get().isSuccess());
    }

    @Test
    public void aGivenGiftIsCharmAndItsCrown() throws Exception {
        long receiver = server.store.signIn("+86", "13900002552", server.store.sendCode("+86", "13900002552")).uid;
        StandInServerSetup.signIn(server, "13900002551");
        long me = AccountManager.getInstance().getUserId();
        giveCake(server, receiver);

        PbResult<ProfileAchievement> achievement = Executors.newSingleThreadExecutor().submit(() -> ProfileBiz.getAchievementProfile(me)).get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAchievementActivity.class);
        intent.putExtra("param_userid", me);
        intent.putExtra("param_achievement", achievement.getData());
        UserAchievementActivity screen = Robolectric.buildActivity(UserAchievementActivity.class, intent).setup().get();
        ViewGroup crowns = screen.findViewById(R.id.ll_crown_container);
        StandInServerSetup.waitFor(() -> crowns.getChildCount() == 1);

        assertEquals("10", ((TextView) screen.findViewById(R.id.tv_attraction)).getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_fortune)).getText().toString());
        assertEquals(2, achievement.getData().getCrownCounts().get(0).getLevel());
        assertEquals("x1", ((TextView) crowns.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
    }
}
