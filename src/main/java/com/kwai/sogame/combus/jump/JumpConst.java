/*
 * Shared string keys for jump handling: a scheme name, the intent extra holding the jump Uri, and
 * parameter names.
 */
package com.kwai.sogame.combus.jump;

public interface JumpConst {
    String JUMP_SCHEME = "sogame";

    String EXTRA_JUMP_URI = "EXTRA_JUMP_URI";

    String PARAM_USER_ID = "uid";
    String PARAM_ROOMID = "roomid";
    String PARAM_SOURCE = "source";
    String PARAM_GAME_ID = "gameid";


    String PARAM_FROM = "from";
    String PARAM_FROM_PUSH = "frompush";
}
