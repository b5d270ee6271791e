package com.kwai.sogame.combus.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.launch.SogameMainActivity;
import com.kwai.sogame.combus.ui.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    private static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
