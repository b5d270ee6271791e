/*
 * Action that always answers with a fixed code and message; the manager builds one when a lookup
 * fails. Running it ignores the params, uid and payload, and leaves key and data null.
 */
package com.kwai.chat.components.modularization;

import java.util.HashMap;

public class ModErrorAction implements ModAction {

    protected int code;
    protected String message;

    public ModErrorAction(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public ModActionResult execute(HashMap<String, String> params, String requestUid, Object payload) {
        return new ModActionResult.Builder()
                .setCode(code)
                .setKey(null)
                .setMessage(message)
                .setData(null)
                .build();
    }

    @Override
    public String getName() {
        return "ModErrorAction";
    }

}
