package com.kwai.sogame.subbus.liveanswer.event;

/**
 * Posted when the live room screen goes away.
 */
public class LiveAnswerExitEvent {
}
