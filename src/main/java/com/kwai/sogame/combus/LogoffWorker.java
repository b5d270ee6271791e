/*
 * Logs off in a fixed order: kills the playstation processes, clears the account, logs off the
 * link client, shuts down thread pools and background executors, resets async tasks, stores
 * RESTART_LAUNCH as restart data, then signals completion.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.components.base.async.AsyncTaskManager;
import com.kwai.chat.components.base.async.BackgroundExecutor;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.util.SoGameUtils;

final class LogoffWorker implements io.reactivex.s<Void> {
    @Override
    public void a(io.reactivex.r<Void> emitter) {
        SoGameUtils.killPlaystationProcesses();
        AccountManager.getInstance().clearAccount();
        KwaiLinkClientManager.getInstance().logoff();
        ThreadPools.shutdownAll();
        BackgroundExecutor.shutdown();
        AsyncTaskManager.reset();
        AppRestartClient.getInstance().setAppRestartData("RESTART_LAUNCH");
        // Reached only after every step above; an exception thrown earlier leaves onComplete
        // uncalled, so the restart does not run.
        emitter.onComplete();
    }
}
