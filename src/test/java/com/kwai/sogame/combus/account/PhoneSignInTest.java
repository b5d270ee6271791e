package com.kwai.sogame.combus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.kwai.sogame.combus.login.presenter.LoginPresenter;
import com.kwai.sogame.combus.net.BaseResponse;
import com.kwai.sogame.combus.net.ResultInfo;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.kwai.sogame.StandInServerSetup;

import server.Server;

/**
 * Sign-in by phone as the login screens run it (the code request of the phone step, the login of the
 * code step) against the stand-in server, reached as the start command points the app at it: through
 * its proxy and, for the HTTPS passport host, its own authority; the account it stores is the one
 * that both account managers read.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {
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
    public void theCodeSentToThePhoneSignsInAndAWrongOneGetsTheServersError() {
        String phone = "13900000001";
        MyAccountManager.getInstance().getUserId(); // read before the sign-in, as the app's start does
        ResultInfo sent = AccountApi.sendSmsVerifyCode("", phone, "1", "false");
        assertNotNull(sent);
        assertTrue(sent.isSuccess());
        String code = server.store.lastCode("+86", phone);
        LoginPresenter presenter = new LoginPresenter(null);

        BaseResponse wrong = presenter.login(phone, code.equals("0000") ? "0001" : "0000");
        assertFalse(wrong.isSuccess());
        assertEquals("Wrong verification code", wrong.result.errorMsg);

        LoginSession session = (LoginSession) presenter.login(phone, code);
        assertTrue(session.isValid());
        assertEquals(server.store.signIn("+86", phone, sendAndRead(phone)).uid, session.getUserId());
        assertEquals(0, session.getProfileStatus());

        // stored as the login screen stores it, and read under both names of the account manager
        presenter.onResult(session);
        assertTrue(MyAccountManager.getInstance().isLogin());
        assertEquals(session.getUserId(), MyAccountManager.getInstance().getUserId());
        assertTrue(MyAccountFacade.isMe(AccountManager.getInstance().getUserId()));
    }

    /** The same number signs in to the same account. */
    private static String sendAndRead(String phone) {
        AccountApi.sendSmsVerifyCode("", phone, "1", "false");
        return server.store.lastCode("+86", phone);
    }
}
