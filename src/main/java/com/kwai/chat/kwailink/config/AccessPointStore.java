package com.kwai.chat.kwailink.config;

/**
 * Where the link connects: the service address and the default server info that the app hands to
 * KwaiLinkGlobal.init (the address itself comes from the kwailink.server setting, see
 * KwaiLinkDefaultServerInfo).
 */
public class AccessPointStore {

    private static final AccessPointStore INSTANCE = new AccessPointStore();

    private volatile String serviceAddress;
    private volatile KwaiLinkDefaultServerInfo defaultServerInfo = new KwaiLinkDefaultServerInfo();

    public static AccessPointStore getInstance() {
        return INSTANCE;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public void setDefaultServerInfo(KwaiLinkDefaultServerInfo defaultServerInfo) {
        if (defaultServerInfo != null) {
            this.defaultServerInfo = defaultServerInfo;
        }
    }
}
