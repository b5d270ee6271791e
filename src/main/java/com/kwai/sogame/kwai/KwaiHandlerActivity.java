/*
 * Supplies the app key that the inherited Kwai login handler activity requests through getAppKey.
 */
package com.kwai.sogame.kwai;

import com.kwai.chat.components.login.kwai.BaseKwaiHandlerActivity;

public class KwaiHandlerActivity extends BaseKwaiHandlerActivity {

    @Override
    protected String getAppKey() {
        return "YOUR_KWAI_APP_ID";
    }
}
