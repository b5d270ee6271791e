/*
 * Maps the local game id strings to game families: who-spy and draw-guess each have an old and a
 * new id. The two predicates and the agreement-URL lookup treat both ids of a family the same. The
 * remaining ids (dian-dian, match-user, chat room) belong to no family.
 */
package com.kwai.sogame.subbus.multigame;

import android.text.TextUtils;

public class LocalGameConsts {

    //本地游戏id列表

    public static final String GAME_ID_DRAWGUESS = "70";
    public static final String GAME_ID_WHOSPY = "84";
    public static final String GAME_ID_DIANDIAN = "20000";
    public static final String GAME_ID_MATCH_USER = "20001";
    public static final String GAME_ID_NEW_WHOSPY = "89";
    public static final String GAME_ID_NEW_DRAWGUESS = "88";
    public static final String GAME_ID_CHAT_ROOM = "87";

    //draw guess user agreement
    public static final String DRAW_GAME_USER_AGREEMENT_URL = "http://game.example/about/drawguess";
    //who spy user agreement
    public static final String WHO_SPY_USER_AGRRENMENT_URL = "https://game.example/about/undercover";

    public static boolean isWhoSpy(String gameId) {
        // Null or empty ids are rejected up front, so the predicates never throw.
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        return GAME_ID_WHOSPY.equals(gameId) || GAME_ID_NEW_WHOSPY.equals(gameId);
    }

    public static boolean isDrawguess(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        return GAME_ID_DRAWGUESS.equals(gameId) || GAME_ID_NEW_DRAWGUESS.equals(gameId);
    }

    /**
     * Returns "" for any id outside the two families, e.g. "87" (chat room) or "20000".
     */
    public static String getGameAgreementUrl(String gameId){
        String url = "";
        // gameId must not be null: a switch on a null String throws NullPointerException, unlike
        // the predicates above, which return false.
        switch (gameId){
            case LocalGameConsts.GAME_ID_DRAWGUESS:
            case LocalGameConsts.GAME_ID_NEW_DRAWGUESS:{
                url = LocalGameConsts.DRAW_GAME_USER_AGREEMENT_URL;
                break;
            }
            case LocalGameConsts.GAME_ID_NEW_WHOSPY:
            case LocalGameConsts.GAME_ID_WHOSPY:{
                url = LocalGameConsts.WHO_SPY_USER_AGRRENMENT_URL;
                break;
            }
            default:{
            }
        }
        return url;
    }
}
