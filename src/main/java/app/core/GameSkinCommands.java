/*
 * Topic strings that GameSkinApi sets on buy, share, show and unlock request packets.
 */
package app.core;

/**
 * 游戏皮肤相关命令字
 */
public class GameSkinCommands {

    public interface Command {
        String buyCommand = "GameSkin.Buy";
        String shareCommand = "GameSkin.Share";
        String showCommand = "GameSkin.Show";
        String unlockCommand = "GameSkin.Unlock";
    }
}
