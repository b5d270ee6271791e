/*
 * Static entry point that must be initialized from the Application before anything else. init
 * stores the application context and app id, loads the saved token, starts reporting and registers
 * the foreground tracker. Later calls check for that context. Saving and clearing a login keep the
 * in-memory token, the reporting layer and the "kwai_open_sdk" preferences in step.
 */
package com.kwai.opensdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public final class KwaiAPIFactory {
    private static String appId;
    private static Context appContext;

    private static String openToken;
    /**
     * Held weakly, so a registered callback such as the pay screen is not kept alive by this
     * static field; the getter returns null once the callback has been collected.
     */
    private static WeakReference payCallbackRef;

    private KwaiAPIFactory() {
    }

    public static void init(Application application, String appId) {
        init(application, appId, null);
    }

    public static void init(Application application, String appId, ILog logger) {
        SdkUtils.setLogger(logger);

        appContext = application.getApplicationContext();
        KwaiAPIFactory.appId = appId;

        // The token is null until a login has been saved.
        openToken = appContext.getSharedPreferences("kwai_open_sdk", Context.MODE_PRIVATE).getString("other_token", null);

        ReportFacade.init(appContext, KwaiAPIFactory.appId, "kwai_game",
                "2.1.10");
        ReportFacade.setOpenStoken(openToken);

        ForegroundTracker tracker = ForegroundTracker.getInstance();
        tracker.setListener(new ResultDispatcher());
        // Call init only once: each call registers the tracker again, and a second registration
        // would deliver every lifecycle event to it twice.
        application.registerActivityLifecycleCallbacks(tracker);
    }

    public static IKwaiAPI createKwaiAPI() {
        ensureInitialized();
        return new KwaiAPIImpl(appContext);
    }

    private static void ensureInitialized() {
        if (appContext == null) {
            throw new IllegalStateException(
                    "Kwai API must be initialized first when launching the app.");
        }
    }

    static String getAppId() {
        return appId;
    }

    static int getSimCount() {
        ensureInitialized();
        return SdkUtils.getKwaiApiLevel(appContext);
    }

    static String getOpenToken() {
        return openToken;
    }

    static boolean isMobileNetwork() {
        ensureInitialized();
        return SdkUtils.verifySignature(appContext);
    }

    static boolean isWifi() {
        ensureInitialized();
        return SdkUtils.isAppInstalled(appContext);
    }

    static PayCallback getPayCallback() {
        return payCallbackRef != null ? (PayCallback) payCallbackRef.get() : null;
    }

    static void setPayCallback(PayCallback callback) {
        payCallbackRef = new WeakReference(callback);
    }

    static String getSdkVersion() {
        return "2.1.10";
    }

    /**
     * Requires init to have run, because the context is used here without the check; commit writes
     * synchronously on the calling thread.
     */
    static void saveLoginResponse(LoginResponse login) {
        openToken = login.getOpenSToken();
        String secret = login.getOpenSecret();

        ReportFacade.setOpenStoken(login.getOpenSToken());
        ReportFacade.report(new LoginReportData());

        SharedPreferences.Editor editor = appContext.getSharedPreferences("kwai_open_sdk", Context.MODE_PRIVATE)
                .edit();
        editor.putString("other_token", openToken);
        editor.putString("other_s", secret);
        editor.commit();
    }

    static void clearLogin() {
        openToken = null;
        ReportFacade.setOpenStoken(null);

        SharedPreferences.Editor editor = appContext.getSharedPreferences("kwai_open_sdk", Context.MODE_PRIVATE).edit();
        // Clears the whole preferences file, which also removes the stored "pay_providers" list
        // that the pay screen reads.
        editor.clear();
        editor.commit();
    }
}
