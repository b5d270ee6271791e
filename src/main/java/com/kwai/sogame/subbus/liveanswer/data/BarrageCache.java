package com.kwai.sogame.subbus.liveanswer.data;

import com.kwai.chat.components.base.event.EventBusHolder;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The barrage lines of the open room, oldest first, at most MAX_SIZE of them. Every change posts a
 * BarrageRefreshEvent so the list on screen reloads.
 */
@MySingleton
public class BarrageCache {

    private static final int MAX_SIZE = 100;

    private final List<BarrageMessage> barrages = new ArrayList<>();

    public synchronized void init() {
        barrages.clear();
    }

    public void add(BarrageMessage message) {
        if (message == null) {
            return;
        }
        synchronized (this) {
            barrages.add(message);
            trim();
        }
        EventBusHolder.post(new BarrageRefreshEvent());
    }

    public void addAll(List<BarrageMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        synchronized (this) {
            barrages.addAll(messages);
            trim();
        }
        EventBusHolder.post(new BarrageRefreshEvent());
    }

    /**
     * A copy, so the caller may keep it while new lines arrive.
     */
    public synchronized List<BarrageMessage> getBarrages() {
        return new ArrayList<>(barrages);
    }

    public synchronized void clear() {
        barrages.clear();
    }

    private void trim() {
        while (barrages.size() > MAX_SIZE) {
            barrages.remove(0);
        }
    }
}
