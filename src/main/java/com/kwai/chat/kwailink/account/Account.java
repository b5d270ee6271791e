package com.kwai.chat.kwailink.account;

/**
 * The signed-in user the link registers for: user id, service token and security key as the
 * client handed them (IService.init), with the app id of the client app.
 */
public class Account {
    private final String userId;
    private final String serviceToken;
    private final String security;
    private final int appId;

    public Account(String userId, String serviceToken, String security, int appId) {
        this.userId = userId;
        this.serviceToken = serviceToken;
        this.security = security;
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getSecurity() {
        return security;
    }

    public int getAppId() {
        return appId;
    }
}
