package com.kwai.sogame.combus.thirdpush;

import android.app.Application;

import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.mypush.base.PushChannel;
import com.kwai.chat.components.mypush.base.PushChannelManager;
import com.kwai.chat.components.mypush.core.PushManager;
import com.kwai.chat.components.mypush.gt.GeTuiChannel;
import com.kwai.chat.components.mypush.huawei.HuaweiChannel;
import com.kwai.chat.components.mypush.mi.MiPushChannel;
import com.kwai.chat.components.mypush.oppo.OppoPushChannel;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the push tokens of the third-party push channels and hands them to the link, which
 * registers them with the server. At launch it registers the vendor channels that the phone
 * supports, with ThirdPushCallback as their listener.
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

    /** Registers the channels that the phone supports and starts them; their results reach ThirdPushCallback. */
    public void init(Application application) {
        ThirdPushCallback callback = EventBus.get(ThirdPushCallback.class);
        PushChannelManager channels = PushChannelManager.getInstance();
        channels.setMessageListener(callback);
        channels.setStatusListener(callback);
        PushManager.getInstance().setMessageListener(callback);
        for (PushChannel channel : new PushChannel[]{new MiPushChannel(), new HuaweiChannel(), new OppoPushChannel(), new GeTuiChannel()}) {
            if (channel.isSupported(application)) {
                channels.registerChannel(channel);
            }
        }
        channels.setEnabled(true);
        channels.initChannels(application);
    }

    /** Keeps a channel's token, in place of the one of its type it had. */
    public void addPushToken(int type, String token, boolean passThrough) {
        PushTokenInfo info = new PushTokenInfo(type);
        info.token = token;
        info.passThrough = passThrough;
        for (PushTokenInfo old : pushTokens) {
            if (old.type == type) {
                pushTokens.remove(old);
            }
        }
        pushTokens.add(info);
    }

    /**
     * Uploads the known tokens on a background thread.
     */
    public void setPushTokenInfoListAsync() {
        final List<PushTokenInfo> tokens = new ArrayList<>(pushTokens);
        ThreadPools.executeLong(() -> KwaiLinkClientManager.getInstance().uploadPushTokens(tokens));
    }
}
