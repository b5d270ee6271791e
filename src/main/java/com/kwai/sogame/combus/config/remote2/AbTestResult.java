/*
 * Parses an A/B test HTTP reply; BaseResponse reads the status envelope, and value is read only
 * when result equals 1, so otherwise it stays null, while a missing field gives an empty string.
 */
package com.kwai.sogame.combus.config.remote2;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.http.BaseResponse;

public class AbTestResult extends BaseResponse {

    public String value;

    public AbTestResult(String content) {
        super(content);
        if (isSuccess()) {
            try {
                value = json.optString("value");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

}
