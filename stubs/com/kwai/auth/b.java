package com.kwai.auth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the entry of the Kwai sign-in SDK (served by no registry; the names are those the
 * app's login code calls). The Kwai app and its sign-in service are not here: a login request is
 * not accepted, nobody is authorized and the app counts as not installed.
 */
public class b {

    private static final b INSTANCE = new b();

    /** Set-up with the application; nothing to set up in this stand-in. */
    public static void a(Application application) {
    }

    public static b a() {
        return INSTANCE;
    }

    /** Starts a sign-in; false: the request is not accepted, as no Kwai app is here. */
    public boolean a(Activity activity, com.kwai.auth.login.kwailogin.a_2 request, a_2 callback) {
        return false;
    }

    /** Whether a user is authorized; never here. */
    public boolean e() {
        return false;
    }

    /** Whether the Kwai app is on the device; never here. */
    public boolean isAppInstalled(Context context) {
        return false;
    }
}
