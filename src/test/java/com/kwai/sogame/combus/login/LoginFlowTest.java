package com.kwai.sogame.combus.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.GlobalEventBusHandler;
import com.kwai.sogame.combus.account.AccountData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.event.LoginSuccessEvent;
import com.kwai.sogame.combus.launch.event.AppLaunchAccountLoadInitCompletedEvent;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.combus.launch.SogameMainActivity;
import com.kwai.sogame.combus.ui.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start of a signed-out user on a first run: the main screen hands over to the login screen,
 * which asks for the privacy agreement until it is accepted or refused for good.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginFlowTest {

    @Before
    public void setUp() {
        SoLoader.setInTestMode();
    }

    @Test
    public void aSignedOutUserOpeningTheMainScreenLandsOnLogin() {
        Activity main = Robolectric.buildActivity(SogameMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // the account that the main screen loaded, before the privacy agreement, is heard by the launch
        assertTrue(SogameLaunchInitManager.getInstance().isAccountLoadCompleted());
    }

    @Test
    public void refusingTheAgreementShowsATipWhoseButtonsReadAgainOrQuit() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyAgreementDialog);

        Dialog tip = click(ShadowDialog.getLatestDialog(), R.id.tv_not_agree);
        assertTrue(tip instanceof ConfirmDialog);
        // "Read again" shows the agreement once more
        assertTrue(click(tip, R.id.tv_ok) instanceof PrivacyAgreementDialog);
        assertFalse(login.isFinishing());
        assertTrue(LoginManager.getInstance().needShowPrivacyDialog());

        // "Still disagree" leaves the app
        click(click(ShadowDialog.getLatestDialog(), R.id.tv_not_agree), R.id.tv_cancel);
        assertTrue(login.isFinishing());
        assertTrue(LoginManager.getInstance().needShowPrivacyDialog());
    }

    @Test
    public void aSignInBeforeTheAccountHasLoadedOpensTheMainScreenOnceItHas() {
        EventBusProxy.postSticky(new LoginSuccessEvent());
        GlobalEventBusHandler.getInstance().onEvent(new AppLaunchAccountLoadInitCompletedEvent());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the app's own action, which the main screen's filter takes
        assertEquals(SogameMainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started, 0).activityInfo.name);
        assertNull(EventBusProxy.getStickyEvent(LoginSuccessEvent.class));
    }

    @Test
    public void aNewAccountsProfileStepStartsWithNoNickname() {
        AccountData account = new AccountData();
        account.setServiceToken("st");
        account.setSecurity("security");
        account.setUserId(10001);
        AccountManager.getInstance().setAccount(account);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // a name that was never set reads empty, so the user types one
        assertEquals("", ((TextView) login.findViewById(R.id.login_profile_nick)).getText().toString());
    }

    @Test
    public void backOnTheLoginScreenOfAUserWithAProfileDoesNotCrash() {
        AccountData account = new AccountData();
        account.setServiceToken("st");
        account.setSecurity("security");
        account.setUserId(10002);
        account.setProfileStatus(1);
        AccountManager.getInstance().setAccount(account);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // it handed over to the main screen and made no sign-in page; back only moves the task back
        login.onBackPressed();
        assertFalse(login.isFinishing());
    }

    private static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
