package com.kwai.sogame.subbus.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.bill.PayBillActivity;
import com.kwai.sogame.subbus.payment.data.BillList;
import com.kwai.sogame.subbus.payment.vip.autorenew.VipAutoRenewManageActivity;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The bill list shows each bill the server keeps, and an auto renew that the server holds can be
 * cancelled from its management screen, which then shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayScreensTest {

    @Before
    public void setUp() {
        SoLoader.setInTestMode();
    }

    @Test
    public void theBillListShowsTheServersBills() {
        ImGameTrade.TradeBillGetResponse response = new ImGameTrade.TradeBillGetResponse();
        ImGameTrade.BillItem bill = new ImGameTrade.BillItem();
        bill.billId = "b1";
        bill.subject = "Recharge 60";
        bill.coinDelta = 60;
        bill.createTime = 1_700_000_000_000L;
        response.billItem = new ImGameTrade.BillItem[]{bill};
        PayBillActivity activity = Robolectric.buildActivity(PayBillActivity.class).setup().get();

        activity.showBills(((BillList) new BillList().parsePb(response)).getBills(), false);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.bill_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Recharge 60", ((TextView) row.findViewById(R.id.subject_tv)).getText().toString());
    }

    @Test
    public void aCancelledAutoRenewLeavesTheScreenWithNone() {
        ImGameTrade.TradeAutoRenewItem item = new ImGameTrade.TradeAutoRenewItem();
        item.agreementId = "agr1";
        item.productName = "1 month VIP";
        item.price = 1200;
        item.provider = 1;
        VipAutoRenewManageActivity activity = Robolectric.buildActivity(VipAutoRenewManageActivity.class).setup().get();

        activity.onListLoaded(Collections.singletonList(new VipAutoRenewData(item)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cancel_renew_btn).getVisibility());
        assertEquals("12.00 yuan", ((TextView) activity.findViewById(R.id.price_view).findViewById(R.id.desc_tv)).getText().toString());
        activity.onCancelSuccess("agr1");
        assertEquals(View.GONE, activity.findViewById(R.id.cancel_renew_btn).getVisibility());
    }
}
