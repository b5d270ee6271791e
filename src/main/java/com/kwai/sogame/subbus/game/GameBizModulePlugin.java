package com.kwai.sogame.subbus.game;

import android.app.Application;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.annotation.BizModulePluginPriority;
import com.kwai.sogame.annotation.ModulePluginWhenToInit;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.subbus.playstation.PlayStationManager;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationServerBinder;

/**
 * Initialized asynchronously at high priority in the main process once an account exists.
 */
@AnnotationBizModulePlugin(priority = BizModulePluginPriority.HIGH, whenToInit = ModulePluginWhenToInit
        .WHEN_MAIN_RPOCESS_HAS_ACCOUNT_INIT_ASYNC)
public class GameBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onInit() {
        // Registers the game logger as a packet handler so it receives dispatched packet data.
        PacketDataDispatcher.getInstance().addHandler(GameManager.getInstance().getLogger());
    }

    @Override
    public void onRelease() {
        // Runs fetchUpdateConfig later as a scheduled task instead of inside onRelease itself.
        ThreadPools.scheduleDelayed(new GameInfoRefreshTask(this), 600L);
    }

    @Override
    public void onAppInit(Application app) {
        // Sets up GameManager's sub managers at application init, the play station that starts
        // each launched game (its start events and the game's pushes), the play station
        // server's receiver of what the game's side sends, and the game downloads' and installs'
        // receivers (network changes, added packages).
        GameManager.getInstance().initSubManagers();
        PlayStationManager.getInstance().init();
        PlayStationServerBinder.getInstance().register();
        GameReceiverManager.getInstance().register();
    }
}
