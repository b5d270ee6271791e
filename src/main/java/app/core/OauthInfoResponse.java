/*
 * Parses an OAuth authorization-info response. The base class holds the JSON, and this constructor
 * reads the grant flag, confirmation token, app info, requested scopes and state from it. The
 * nested app info and each scope are handed on as JSON text to AppInfo and ScopeInfo, which parse
 * them again. clientId is never read from the JSON and is set only through its setter.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.kwai.chat.components.mylogger.Logger;

public class OauthInfoResponse extends BaseResponse2 {
    private boolean granted;
    private String confirmToken;
    private AppInfo appInfo;
    private List<ScopeInfo> scopes = new ArrayList<>();
    private String state;
    private String clientId;

    /**
     * Passes an empty string to the base class. The fields keep their defaults and scopes stays an
     * empty list.
     */
    public OauthInfoResponse() {
        super("");
    }

    public OauthInfoResponse(String json) {
        super(json);
        this.granted = this.json.optBoolean("granted");
        this.confirmToken = this.json.optString("confirmToken");
        // AppInfo skips parsing an empty string, so a missing appInfo key leaves its id, name and
        // icon null.
        this.appInfo = new AppInfo(this.json.optString("appInfo"));
        String scopesJson = this.json.optString("scope");
        // Malformed scope JSON is logged and swallowed. Scopes added before the failure stay in
        // the list, and state is still read afterwards.
        try {
            JSONArray scopesJsonArray = new JSONArray(scopesJson);
            for (int i = 0; i < scopesJsonArray.length(); i++) {
                String item = scopesJsonArray.getString(i);
                ScopeInfo scopeInfo = new ScopeInfo(item);
                scopes.add(scopeInfo);
            }
        } catch (Exception e) {
            Logger.e("OauthInfoResponse", e.getMessage());
        }
        this.state = this.json.optString("state");
    }

    /**
     * These overrides only delegate to the base class.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess();
    }

    @Override
    public int getResultCode() {
        return super.getResultCode();
    }

    @Override
    public String getErrorMessage() {
        return super.getErrorMessage();
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public String getConfirmToken() {
        return confirmToken;
    }

    public void setConfirmToken(String confirmToken) {
        this.confirmToken = confirmToken;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public List<ScopeInfo> getScopes() {
        return scopes;
    }

    public void setScopes(List<ScopeInfo> scopes) {
        this.scopes = scopes;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
