/*
 * A named action that turns params, request id and payload into a ModActionResult.
 */
package com.kwai.chat.components.modularization;

import java.util.HashMap;

public interface ModActionHandler {
    String getName();

    ModActionResult execute(HashMap<String, String> params, String requestId, Object payload);
}
