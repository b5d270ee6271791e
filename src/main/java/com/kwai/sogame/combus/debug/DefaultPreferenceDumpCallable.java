package com.kwai.sogame.combus.debug;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.log.Logger;

import java.util.concurrent.Callable;

/**
 * Dumps the PrefsHelper preferences, writes the text to the debug log and returns it to the
 * subscriber.
 */
class DefaultPreferenceDumpCallable implements Callable {

    final XActivity.DebugMenuAdapter owner;

    DefaultPreferenceDumpCallable(XActivity.DebugMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {
        return dumpDefaultPreference();
    }

    /**
     * The same string is both logged and returned. It runs on whichever thread calls it.
     */
    public String dumpDefaultPreference() throws Exception {
        String preferenceDump = PrefsHelper.dumpPreferences();
        Logger.d(preferenceDump);
        return preferenceDump;
    }
}
