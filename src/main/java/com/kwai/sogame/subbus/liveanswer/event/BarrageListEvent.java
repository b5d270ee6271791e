package com.kwai.sogame.subbus.liveanswer.event;

import com.kwai.sogame.subbus.liveanswer.data.BarrageMessage;

import java.util.List;

/**
 * Barrage lines fetched from the server for the open room.
 */
public class BarrageListEvent {

    private final BarrageList data;

    public BarrageListEvent(List<BarrageMessage> barrages) {
        this.data = new BarrageList(barrages);
    }

    public BarrageList getData() {
        return data;
    }

    public static class BarrageList {

        private final List<BarrageMessage> barrages;

        BarrageList(List<BarrageMessage> barrages) {
            this.barrages = barrages;
        }

        public List<BarrageMessage> getBarrages() {
            return barrages;
        }
    }
}
