package com.kwai.sogame.subbus.playstation.ipc;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.application.MyEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The host's model of the game process. On a device the game screens (the engine's, the H5 and the
 * camera games) and their play-station client run in a process of their own, and each process has
 * its own default EventBus: an event that the main side hands to the client over IPC is posted on the
 * game process's bus, never back on the main one. This host runs one process, so the default bus
 * that code gets is chosen by the process that the code runs in: the game process where the nearest
 * caller on the stack that belongs to one side is a game-process class (a game screen, the engine's
 * bridge, the client and its receiver), the main process otherwise (the binder and its handler, the
 * receiver of the client's broadcasts, everything else). The game process's bus is built as the
 * app's start builds its own (SogameLaunchInitManager).
 */
@Implements(EventBus.class)
public class HostGameProcess {

    /** The game process's classes: its screens' packages and its side of the IPC. */
    static final String[] GAME = {
            "com.kwai.sogame.subbus.playstation.cocos.",
            "com.kwai.sogame.subbus.playstation.h5.",
            "com.kwai.sogame.subbus.playstation.Intermodalh5.",
            "com.kwai.sogame.subbus.playstation.facemagic.",
            "com.kwai.sogame.subbus.playstation.PlayStationBridge",
            "com.kwai.sogame.subbus.playstation.PlayStationProxy",
            "com.kwai.sogame.subbus.playstation.ipc.PlayStationClient",
            "com.kwai.sogame.subbus.playstation.ipc.ClientReceiver",
            "com.kwai.sogame.subbus.playstation.ipc.BindServiceConnection",
    };
    /** The main process's side of the IPC, which the game process's calls reach. */
    static final String[] MAIN = {
            "com.kwai.sogame.subbus.playstation.ipc.PlayStationServer",
            "com.kwai.sogame.subbus.playstation.ipc.EmptyPlayStationServerDelegate",
            "com.kwai.sogame.subbus.playstation.ipc.PlayStationBroadcastReceiver",
            "com.kwai.sogame.combus.MainProcesssIPCServerService",
    };

    private static EventBus gameBus;

    @Implementation
    protected static EventBus getDefault() {
        if (!inGameProcess()) {
            return reflector(EventBusReflector.class).getDefault();
        }
        synchronized (HostGameProcess.class) {
            if (gameBus == null) {
                gameBus = EventBus.builder().addIndex(new MyEventBusIndex()).logNoSubscriberMessages(false)
                        .executorService(ThreadPools.getLongPool()).build();
            }
            return gameBus;
        }
    }

    static boolean inGameProcess() {
        return StackWalker.getInstance().walk(frames -> frames.map(f -> side(f.getClassName()))
                .filter(side -> side != 0).findFirst().orElse(-1)) > 0;
    }

    /** 1 for a game-process class, -1 for the main process's side of the IPC, 0 for any other. */
    private static int side(String className) {
        for (String prefix : GAME) {
            if (className.startsWith(prefix)) {
                return 1;
            }
        }
        for (String prefix : MAIN) {
            if (className.startsWith(prefix)) {
                return -1;
            }
        }
        return 0;
    }

    @Resetter
    public static synchronized void reset() {
        gameBus = null;
    }

    @ForType(EventBus.class)
    interface EventBusReflector {
        @Static
        @Direct
        EventBus getDefault();
    }
}
