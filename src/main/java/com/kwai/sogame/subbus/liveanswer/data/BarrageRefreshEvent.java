package com.kwai.sogame.subbus.liveanswer.data;

/**
 * Posted when the barrage cache changed.
 */
public class BarrageRefreshEvent {
}
