package com.kwai.sogame.combus.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.GlobalEventBusHandler;
import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.BindPhoneResult;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.event.TitleEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.login.presenter.LoginPresenter;
import com.kwai.sogame.combus.setting.activity.AccountCancelActivity;
import com.kwai.sogame.combus.setting.activity.PhoneNumBindActivity;
import com.kwai.sogame.combus.setting.activity.SettingActivity;
import com.kwai.sogame.combus.setting.bind.PhoneBindVerifyListener;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.kwai.sogame.StandInServerSetup;

import server.Server;

/**
 * The account's settings against the stand-in server, signed in as the login screens sign in: binding
 * a number with the code sent to it, cancelling the account, signing out, and a kick-off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountSettingsTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Before
    public void signIn() {
        SoLoader.setInTestMode();
        LoginPresenter presenter = new LoginPresenter(null);
        presenter.onResult(presenter.login("13900000021", sendCode("13900000021")));
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    private static String sendCode(String phone) {
        AccountApi.sendSmsVerifyCode("", phone, "1", "false");
        return server.store.lastCode("+86", phone);
    }

    @Test
    public void theBindScreenTakesTheSentNumberToItsCodeStepAndTheCodeBindsIt() {
        PhoneNumBindActivity activity = Robolectric.buildActivity(PhoneNumBindActivity.class).setup().get();
        // the phone step's fragment tells of the number once its code is sent
        String code = sendCode("13900000022");
        EventBusUtils.post(new TitleEvent("13900000022"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_tag_verify_code"));

        PhoneBindVerifyListener bind = new PhoneBindVerifyListener(activity);
        assertFalse(bind.login("13900000022", code.equals("0000") ? "0001" : "0000").isSuccess());
        BindPhoneResult result = (BindPhoneResult) bind.login("13900000022", code);
        assertTrue(result.isSuccess());
        bind.onResult(result);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCancelScreenLetsTheSignedInUserCancelAndSignsOut() throws Exception {
        AccountCancelActivity activity = Robolectric.buildActivity(AccountCancelActivity.class).setup().get();
        TextView pass = activity.findViewById(R.id.tv_pass_account_cancel);
        waitFor(() -> activity.getString(R.string.account_cancel_pass).contentEquals(pass.getText()));
        activity.findViewById(R.id.tv_confirm_account_cancel).performClick();
        waitFor(() -> !AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void signingOutInTheSettingsClearsTheAccount() throws Exception {
        FrescoImageWorker.init(RuntimeEnvironment.getApplication()); // the app's start does it on a thread of its own
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a tap of another test is no rapid second tap
        ((View) find(activity.findViewById(R.id.recycler_view), activity.getString(R.string.setting_logout)).getParent()).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MyAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void aKickOffFromTheLinkClearsTheAccountAndLeavesItsReasonForTheScreens() throws Exception {
        GlobalEventBusHandler.getInstance().onEvent(new KickOffEvent("Signed in on another device"));
        waitFor(() -> !AccountManager.getInstance().isLoggedIn()); // the account is cleared on an IO thread
        assertEquals("Signed in on another device", EventBusUtils.getSticky(KickOffUiShowEvent.class).getReason());
    }

    static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The work runs on the app's own threads, its results on the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
