/*
 * Performs a phone-and-code login and then receives the response it produced.
 */
package com.kwai.sogame.combus.login;

import com.kwai.sogame.combus.net.BaseResponse;

public interface LoginRequester {

    void onResult(BaseResponse baseResponse);

    BaseResponse login(String phoneNum, String code);
}
