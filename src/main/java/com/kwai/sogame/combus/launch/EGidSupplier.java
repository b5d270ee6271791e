/*
 * Returns whatever LaunchContext.eGid holds when get() is called, so an eGid stored later by
 * EGidCallback becomes visible.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.kanas.interfaces.Supplier;

class EGidSupplier implements Supplier {
    final LaunchContext launchContext;

    EGidSupplier(LaunchContext launchContext) {
        this.launchContext = launchContext;
    }

    @Override
    public Object get() {
        return LaunchContext.eGid;
    }
}
