package com.kwai.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.kwai.KwaiHandlerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * The open SDK's pay screen, started as the SDK's sendRequest starts it for a pay request: it lists
 * the pay providers, and an order that the pay server does not hold ends in its failure dialog, whose
 * button hands the failed pay response to the app's Kwai handler and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KwaiPayActivityTest {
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
    public void anUnpaidOrderEndsInTheFailureDialogAndItsResponseReachesTheHandler() throws Exception {
        KwaiAPIFactory.init(RuntimeEnvironment.getApplication(), "ks_app_7");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PayRequest request = new PayRequest("order-7", "prepay-7", 1765843200000L, "sign-7", "round-7");
        request.setPackageName(caller.getPackageName());
        Bundle extras = new Bundle();
        request.fillBundle(extras);
        KwaiPayActivity pay = Robolectric.buildActivity(KwaiPayActivity.class,
                new Intent(caller, KwaiPayActivity.class).putExtras(extras)).setup().get();
        ListView providers = pay.findViewById(id(pay, "provider_list"));
        StandInServerSetup.waitFor(() -> providers.getChildCount() == 2);
        assertEquals("支付宝支付", ((TextView) providers.getChildAt(1).findViewById(id(pay, "provider_name"))).getText().toString());
        providers.performItemClick(providers.getChildAt(1), 1, 0);
        assertEquals(3, pay.adapter.getSelectedProviderId());

        pay.findViewById(id(pay, "pay")).performClick();
        StandInServerSetup.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("获取订单失败", ((TextView) dialog.findViewById(id(pay, "tv_dialog_message"))).getText().toString());
        dialog.findViewById(id(pay, "tv_dialog_ok")).performClick();

        ShadowActivity.IntentForResult handed = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(KwaiHandlerActivity.class.getName(), handed.intent.getComponent().getClassName());
        assertEquals("kwai.pay", handed.intent.getStringExtra("kwai_command"));
        assertEquals(-1, handed.intent.getIntExtra("kwai_response_error_code", 0));
        assertEquals("order-7", handed.intent.getStringExtra("kwai_order_id"));
        assertEquals("round-7", handed.intent.getStringExtra("kwai_extra_data"));
        ActivityController<KwaiHandlerActivity> handler = Robolectric.buildActivity(KwaiHandlerActivity.class, handed.intent);
        shadowOf(handler.get()).setCallingPackage(pay.getPackageName());
        assertTrue(handler.setup().get().isFinishing());
        shadowOf(pay).receiveResult(handed.intent, Activity.RESULT_CANCELED, null);
        assertTrue(pay.isFinishing());
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
