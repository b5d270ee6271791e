package com.kwai.sogame.combus.thirdpush;

/**
 * Posted when a push channel has handed the app its push token; the handler then uploads the
 * tokens (ThirdPushManager.setPushTokenInfoListAsync).
 */
public class GetPushTokenEvent {
}
