/*
 * Turns a finished login into room entry. Only when the owner's state is 1 and enterRoomInfo is
 * set does it run loginAndEnterRoom with the saved values; it then clears them so they run once.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

class LoginSuccessAdapter implements LoginCallback {
    final AvSdkImpl sdk;

    LoginSuccessAdapter(AvSdkImpl sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onLoginSuccess() {
        sdk.logInfo("loginSuccess");
        if (1 != sdk.state || sdk.enterRoomInfo == null) {
            return;
        }
        sdk.loginAndEnterRoom(sdk.enterRoomInfo.roomId, sdk.enterRoomInfo.token, sdk.enterRoomInfo.openSpeaker, sdk.enterRoomInfo.initParams, sdk.enterRoomInfo.callback);
        sdk.enterRoomInfo = null;
    }
}
