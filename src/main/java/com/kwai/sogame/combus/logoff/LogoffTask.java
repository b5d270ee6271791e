/*
 * Runs the logoff steps on the IO thread in a fixed order, then completes so that
 * LogoffCompleteAction can exit the process. Observable.create routes an exception from any step
 * to LogoffErrorConsumer. The remaining steps are then skipped, and in that case no restart data
 * is stored.
 */
package com.kwai.sogame.combus.logoff;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.ExecutorPools;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.advertisement.SplashScreenAdsManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.logoff.event.LogoffingHasClearedAccountInfoEvent;
import com.kwai.sogame.combus.logoff.event.LogoffingStillHasAccountInfoEvent;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class LogoffTask implements ObservableOnSubscribe<Void> {

    @Override
    public void subscribe(ObservableEmitter<Void> e) throws Exception {
        LogoffHelper.clearCookies();

        AppUtils.killOtherProcesses();

        // Posted before logout so listeners still see the account data; the second event follows
        // once that data is cleared.
        EventBusUtils.post(new LogoffingStillHasAccountInfoEvent());

        AccountManager.getInstance().logout();

        KwaiLinkClientManager.getInstance().logoff();

        EventBusUtils.post(new LogoffingHasClearedAccountInfoEvent());

        ExecutorPools.shutdownExecutors();

        LooperHandler.quitAll();

        //clear ad cache
        SplashScreenAdsManager.getInstance().clearAdCache();

        // Stored last, just before completion, so the restart data is in place when the completion
        // callback exits the process.
        AppRestartClient.getInstance().setRestartData("RESTART_LAUNCH");

        e.onComplete();
    }
}
