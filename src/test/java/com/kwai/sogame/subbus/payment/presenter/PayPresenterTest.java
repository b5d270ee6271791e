package com.kwai.sogame.subbus.payment.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.kwai.sogame.combus.data.ErrorInfo;
import com.kwai.sogame.subbus.payment.data.PreOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Buying coins: the pay screen's presenter launches the order at the payment gateway (the stand-in
 * that answers unpaid) and the coins are never reported as bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayPresenterTest {

    static class View implements PayView {
        final List<String> calls = new ArrayList<>();

        public void onPreOrderSuccess(PreOrder preOrder) { calls.add("preOrder"); }
        public void onPreOrderError() { calls.add("preOrderError"); }
        public void onPreOrderFailure(int errorCode, String errorMsg, ErrorInfo errorInfo) { calls.add("preOrderFailure"); }
        public void onPayStatus(int orderStatus) { calls.add("status " + orderStatus); }
        public void onPaySuccess(String orderId) { calls.add("paid " + orderId); }
        public void onQueryOrderError() { calls.add("queryError"); }
    }

    @Test
    public void anUnpaidRechargeEndsAsFailed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View();
        PayPresenter presenter = new PayPresenter(view);

        assertTrue(presenter.startPay3(activity, "{\"biz_content\":\"{\\\"out_trade_no\\\":\\\"C7\\\"}\",\"merchant_id\":\"M\","
                + "\"timestamp\":1,\"version\":\"1.0\",\"format\":\"JSON\",\"sign\":\"s\"}", "alipay"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("status 4"), view.calls);
    }
}
