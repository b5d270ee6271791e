package com.kwai.chat.kwailink.constants;

import com.kwai.chat.kwailink.error.ErrorCodes;

/**
 * The result codes of the link under the names of these callers; see {@link ErrorCodes}.
 */
public class KwaiLinkCode extends ErrorCodes {

    public static boolean isSuccessCode(int code) {
        return isSuccess(code);
    }
}
