/*
 * Checked throwable whose message combines the code and text, e.g. code 10018 with "timeout"
 * becomes "errCode:10018 errMsg:timeout".
 */
package com.kwai.chat.kwailink.base;

public class KwaiLinkException extends Throwable {
    private static final long serialVersionUID = 112893821983L;

    public KwaiLinkException(int errCode, String errMsg) {
        super(String.format("errCode:%d errMsg:%s", errCode, errMsg));
    }
}
