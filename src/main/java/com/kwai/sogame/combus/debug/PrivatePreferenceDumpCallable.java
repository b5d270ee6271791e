package com.kwai.sogame.combus.debug;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.PrefUtils;

import java.util.concurrent.Callable;

/**
 * Dumps the PrefUtils preferences of the app context, writes the text to the debug log and returns
 * it to the subscriber.
 */
class PrivatePreferenceDumpCallable implements Callable {

    final XActivity.DebugMenuAdapter owner;

    PrivatePreferenceDumpCallable(XActivity.DebugMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {
        return dumpPrivatePreference();
    }

    /**
     * The same string is both logged and returned. It runs on whichever thread calls it.
     */
    public String dumpPrivatePreference() throws Exception {
        String preferenceDump = PrefUtils.dump(AppContext.getContext());
        Logger.d(preferenceDump);
        return preferenceDump;
    }
}
