/*
 * Maps the integer ids 1 to 5 to five module classes, one per id, when the map is built.
 * HashMap.get returns null for any other id.
 */
package com.kuaishou.android.security;

import com.kuaishou.android.security.kfree.module.impl.AppModule;
import com.kuaishou.android.security.kfree.module.impl.InfoModule;
import com.kuaishou.android.security.kfree.module.impl.LoginModule;
import com.kuaishou.android.security.kfree.module.impl.ReportModule;
import com.kuaishou.android.security.kfree.module.impl.YybModule;

import java.util.HashMap;

/**
 * 方法类映射
 */
public class KfreeClassMap extends HashMap<Integer, Class>{
    /**
     * The constructor is package-private, so only code in this package can build the map.
     */
    KfreeClassMap(GuardLoader loader) {
        put(1, AppModule.class);
        put(2, InfoModule.class);
        put(3, LoginModule.class);
        put(4, YybModule.class);
        put(5, ReportModule.class);
    }
}
