package com.kwai.sogame.subbus.payment.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/** The VIP purchase screen: the plans that the server sells, each card with its price and discount. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VipPayActivityTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    /** the three-month plan carries its discount ("-11%") on its card */
    @Test
    public void aDiscountedPlanShowsItsDiscount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServerSetup.signIn(server, "13900002371");
        FrescoImageWorker.init(app);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        VipPayActivity.start(caller);
        VipPayActivity screen = Robolectric.buildActivity(VipPayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View cards = screen.getWindow().getDecorView();
        StandInServerSetup.waitFor(() -> !discounts(cards, new ArrayList<>()).isEmpty());
        assertEquals("[-11%]", discounts(cards, new ArrayList<>()).toString());
    }

    /** the texts of the shown discount badges, the cards without a discount hide theirs */
    private static List<String> discounts(View view, List<String> found) {
        if (view.getId() == R.id.discount_tv && view.getVisibility() == View.VISIBLE) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                discounts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
