package com.kwai.sogame.subbus.payment.vip.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.kwai.sogame.combus.data.ErrorInfo;
import com.kwai.sogame.subbus.payment.vip.data.VipPreOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Buying VIP: the presenter hands a well-formed order to the payment gateway, and only the
 * gateway's answer moves the purchase on. The gateway here is the stand-in that answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipPresenterTest {

    private static final String ORDER = "{\"biz_content\":\"{\\\"out_trade_no\\\":\\\"T1\\\"}\",\"merchant_id\":\"M\","
            + "\"timestamp\":1,\"version\":\"1.0\",\"format\":\"JSON\",\"sign\":\"s\"}";

    static class View implements VipPayView {
        final List<String> calls = new ArrayList<>();

        public void onPreOrderLoaded(VipPreOrder preOrder) { calls.add("preOrder"); }
        public void onPreOrderFailed(int errCode, String errMsg, ErrorInfo errorInfo) { calls.add("preOrderFailed"); }
        public void onOrderStatusChanged(String outTradeNo) { calls.add("check " + outTradeNo); }
        public void onPayStatusChanged(int vipPayStatus) { calls.add("status " + vipPayStatus); }
        public void onPreOrderError() { calls.add("preOrderError"); }
        public void onOrderStatusError() { calls.add("orderStatusError"); }
    }

    @Test
    public void anUnpaidOrderEndsAsFailedAndAnIncompleteOneNeverReachesTheGateway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View();
        VipPresenter presenter = new VipPresenter(view);

        assertFalse(presenter.startPay(activity, ORDER.replace(",\"sign\":\"s\"", ""), "WECHAT"));
        assertFalse(presenter.startPay(activity, "", "WECHAT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.calls.isEmpty());

        assertTrue(presenter.startPay(activity, ORDER, "WECHAT"));
        shadowOf(Looper.getMainLooper()).idle();
        // failed (status 4): no order check that could grant VIP
        assertEquals(java.util.Collections.singletonList("status 4"), view.calls);
        assertEquals("T1", presenter.pendingOrder.second);
    }
}
