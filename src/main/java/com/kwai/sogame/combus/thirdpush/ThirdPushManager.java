package com.kwai.sogame.combus.thirdpush;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the push tokens of the third-party push channels and hands them to the link, which
 * registers them with the server. This build has no push channel SDK, so the list stays empty
 * unless a channel is added.
 */
public class ThirdPushManager {

    private static volatile ThirdPushManager instance;

    private final List<PushTokenInfo> pushTokens = new CopyOnWriteArrayList<>();

    public static ThirdPushManager getInstance() {
        if (instance == null) {
            synchronized (ThirdPushManager.class) {
                if (instance == null) {
                    instance = new ThirdPushManager();
                }
            }
        }
        return instance;
    }

    private ThirdPushManager() {
    }

    /**
     * Uploads the known tokens on a background thread.
     */
    public void setPushTokenInfoListAsync() {
        final List<PushTokenInfo> tokens = new ArrayList<>(pushTokens);
        ThreadPools.executeLong(() -> KwaiLinkClientManager.getInstance().uploadPushTokens(tokens));
    }
}
