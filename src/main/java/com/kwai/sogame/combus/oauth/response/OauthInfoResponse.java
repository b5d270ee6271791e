/*
 * Parses an OAuth authorization-info response into a grant flag, a confirm token, a state, one
 * AppInfo and a list of ScopeInfo entries. Nested values are read as text and reparsed by their
 * own classes. The user token is not in the JSON; callers attach it afterwards through
 * setUserToken.
 */
package com.kwai.sogame.combus.oauth.response;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OauthInfoResponse extends BaseResponse{
    private boolean granted;
    private String confirmToken;
    private AppInfo appInfo;
    private List<ScopeInfo> scopes;
    private String state;
    private String userToken;

    public OauthInfoResponse(){
        super("");
        scopes = new ArrayList<>();
    }

    public OauthInfoResponse(String string) {
        super(string);
        // Created before any parsing in both constructors, so getScopes returns an empty list
        // rather than null when parsing fails.
        scopes = new ArrayList<>();
        granted = json.optBoolean("granted");
        confirmToken = json.optString("confirmToken");
        appInfo = new AppInfo(json.optString("appInfo"));
        String scopeStr = json.optString("scope");
        // A missing scope key yields an empty string, which JSONArray rejects; the error is logged
        // and the list stays empty. A failure partway keeps entries already added, and state is
        // still read after the catch.
        try {
            JSONArray jsonArray = new JSONArray(scopeStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                String scopeInfoStr = jsonArray.getString(i);
                scopes.add(new ScopeInfo(scopeInfoStr));
            }
        } catch (Exception e) {
            Logger.error("OauthInfoResponse", e.getMessage());
        }
        state = json.optString("state");
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess();
    }

    @Override
    public int getResultCode() {
        return super.getResultCode();
    }

    @Override
    public String getErrorMsg() {
        return super.getErrorMsg();
    }

    public String getConfirmToken() {
        return confirmToken;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public List<ScopeInfo> getScopes() {
        return scopes;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

}
