/*
 * Adapts the launch context to the Kanas agent interface, supplying the user id as a string and
 * null for A/B config and location.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.location.Location;

import java.util.Map;

class KanasAgentAdapter implements KanasAgent {
    final LaunchContext launchContext;

    KanasAgentAdapter(LaunchContext launchContext) {
        this.launchContext = launchContext;
    }

    @Override
    public String userId() {
        // The user id is read on every call, so a later change to the context's userId shows up
        // here.
        return String.valueOf(this.launchContext.userId);
    }

    @Override
    public Map<String, String> abTestConfig() {
        return null;
    }

    @Override
    public Location location() {
        return null;
    }
}
