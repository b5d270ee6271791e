/*
 * Carries the outcome of a favorites add or delete call. On success it holds the emojis the server
 * returned; on failure, success is false, the error message is set and the emoji list stays null.
 */
package com.kwai.sogame.combus.ui.gif.favorite;

import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import java.util.List;

public class FavoriteResult {
    private boolean success;
    private String message;
    private List<GifEmojiInfo> emojis;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<GifEmojiInfo> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<GifEmojiInfo> emojis) {
        this.emojis = emojis;
    }
}
