/*
 * Implementation of interface f whose two methods both return null, so it supplies no object and
 * no map.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.kanas.d.f;
import com.kwai.kanas.e.a_2;

import java.util.Map;

class KanasEmptyConfigProvider implements f {
    final SogameLaunchInitManager manager;

    KanasEmptyConfigProvider(SogameLaunchInitManager manager) {
        this.manager = manager;
    }

    @Override
    public a_2 a() {
        return null;
    }

    @Override
    public Map<String, String> b() {
        return null;
    }
}
