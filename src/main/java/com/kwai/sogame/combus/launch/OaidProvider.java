/*
 * Supplier that returns KSecurity.getOAID() fresh on every get call; nothing is cached here.
 */
package com.kwai.sogame.combus.launch;

import com.kuaishou.android.security.KSecurity;
import com.kwai.kanas.interfaces.Supplier;

class OaidProvider implements Supplier<String> {
    final SogameLaunchInitManager manager;

    OaidProvider(SogameLaunchInitManager manager) {
        this.manager = manager;
    }

    @Override
    public String get() {
        return getOaid();
    }

    public String getOaid() {
        return KSecurity.getOAID();
    }
}
