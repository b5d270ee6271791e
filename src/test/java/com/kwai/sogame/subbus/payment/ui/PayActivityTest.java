package com.kwai.sogame.subbus.payment.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.chat.components.commonview.res.CommonViewIds;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.payment.adapter.PayContentAdapter;
import com.kwai.sogame.subbus.payment.event.PayConfigEvent;
import com.kwai.sogame.subbus.payment.trade.TradeApi;
import com.kwai.sogame.subbus.payment.data.RechargeItem;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * The recharge screen's balance row: the balance that the server gives once the app has read it,
 * and again after an order is paid (here the test's own call settles it; a run stays unpaid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayActivityTest {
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
    public void theBalanceRowShowsTheServersBalanceAndFollowsAPaidOrder() throws Exception {
        StandInServerSetup.signIn(server, "13900002341");
        PayActivity screen = Robolectric.buildActivity(PayActivity.class).setup().get();
        StandInServerSetup.waitFor(() -> "0".equals(balance(screen)));

        ImGameTrade.RechargeItem coins = new ImGameTrade.RechargeItem();
        coins.productId = "coin_60";
        coins.coinNum = 60;
        coins.price = 600;
        String order = Executors.newSingleThreadExecutor().submit(() -> TradeApi.preOrder(new RechargeItem(coins), 1L)).get().getData().getOrderId();
        HttpURLConnection settle = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort + "/stub/pay/settle?orderId=" + order).openConnection(Proxy.NO_PROXY);
        assertEquals(200, settle.getResponseCode());
        StandInServerSetup.waitFor(() -> "60".equals(balance(screen)));
    }

    /** the service phone changes after the dial dialog was shown once: it shows the number it dials */
    @Test
    public void theDialDialogShowsTheNewServicePhone() throws Exception {
        StandInServerSetup.signIn(server, "13900002342");
        PayActivity screen = Robolectric.buildActivity(PayActivity.class).setup().get();
        screen.onEvent(new PayConfigEvent("4001"));
        screen.showDialDialog();
        ShadowDialog.getLatestDialog().dismiss();
        screen.onEvent(new PayConfigEvent("4002"));
        screen.showDialDialog();
        TextView number = ShadowDialog.getLatestDialog().findViewById(CommonViewIds.alertTitle);
        assertEquals("4002", number.getText().toString());
    }

    /** a second list of amounts, none of them marked, selects its own first amount */
    @Test
    public void aNewListOfAmountsSelectsItsOwnFirstAmount() {
        PayContentAdapter adapter = new PayContentAdapter();
        adapter.setValueList(Collections.singletonList(amount("coin_60", 60)));
        adapter.setValueList(Collections.singletonList(amount("coin_300", 300)));
        assertEquals("coin_300", adapter.getSelectedValue().getProductId());
    }

    private static RechargeItem amount(String productId, long coins) {
        ImGameTrade.RechargeItem item = new ImGameTrade.RechargeItem();
        item.productId = productId;
        item.coinNum = coins;
        item.price = coins * 10;
        return new RechargeItem(item);
    }

    private static String balance(PayActivity screen) {
        TextView balance = screen.findViewById(R.id.balance_coin_tv);
        return balance == null ? null : balance.getText().toString();
    }
}
