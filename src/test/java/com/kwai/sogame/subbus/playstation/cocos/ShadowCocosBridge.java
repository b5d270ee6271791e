package com.kwai.sogame.subbus.playstation.cocos;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game engine's entry points (libKSGame.so, a device-side host that is not
 * rebuilt): the host has no engine and no game runs in it. It takes the game's messages; when the
 * app starts a game it answers as the engine does once the game has loaded: the game is ready, and
 * the game's close control (top left, 40 dp) is shown, through which the player leaves the game.
 * Each message the app gives the engine is printed ("== the game engine gets KEY: VALUE"). The one game
 * that it plays is Five in a Row (FiveInARow), with the touches of the game surface (ShadowRenderer).
 */
@Implements(CocosBridge.class)
public class ShadowCocosBridge {

    /** The game being played, if the engine plays it. */
    static volatile FiveInARow game;
    static int width;
    static int height;

    @Implementation
    protected static void initCocos(byte[] paramsJson) {
    }

    @Implementation
    protected static void notifyCocos(String key, byte[] value) {
        String text = value == null ? "" : new String(value, java.nio.charset.StandardCharsets.UTF_8);
        if (!text.startsWith("{") && !text.startsWith("[")) {
            text = (value == null ? 0 : value.length) + " bytes";
        }
        System.out.println("== the game engine gets " + key + ": " + (text.length() > 200 ? text.substring(0, 200) + "..." : text));
        FiveInARow playing = game;
        if (playing != null && key.startsWith("Network.")) {
            playing.packet(key, value);
        }
        if ("StartGame".equals(key)) {
            game = FiveInARow.of(JsonParser.parseString(text).getAsJsonObject());
            if (game != null) {
                game.surface(width, height);
            }
            // the engine calls the app from its own thread, after the message
            new Handler(Looper.getMainLooper()).post(() -> {
                CocosBridge.notifyApp("Ready", "{}".getBytes());
                CocosBridge.notifyApp("SetCloseImage",
                        "{\"file\":\"assets/close.png\",\"left\":8,\"top\":8,\"width\":40,\"height\":40}".getBytes());
            });
        }
    }

    /** The engine's renderer entry points: the game surface's size and the player's touches. */
    @Implements(Cocos2dxRenderer.class)
    public static class ShadowRenderer {

        @Implementation
        protected static void nativeOnSurfaceChanged(int w, int h) {
            width = w;
            height = h;
            FiveInARow playing = game;
            if (playing != null) {
                playing.surface(w, h);
            }
        }

        @Implementation
        protected static void nativeTouchesEnd(int id, float x, float y) {
            FiveInARow playing = game;
            if (playing != null) {
                playing.touch(x, y);
            }
        }
    }
}
