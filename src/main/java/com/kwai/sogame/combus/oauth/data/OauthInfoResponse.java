/*
 * Holds the data behind an authorization page. Flags and tokens are read straight from
 * responseObj, and the app description is handed to ThirdPartyAppInfo. The scope field, a JSON
 * array of object strings, is expanded into one ScopeInfo per entry. Setters let callers replace
 * any field after parsing, and oauthToken is only ever filled through its setter.
 */
package com.kwai.sogame.combus.oauth.data;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.http.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 授权页面数据
 */
public class OauthInfoResponse extends BaseHttpResponse{

    private boolean granted;
    private String confirmToken;
    private ThirdPartyAppInfo appInfo;
    /**
     * Starts empty, so the list is never null after a missing or malformed scope field unless
     * setScopeInfoList is later given null.
     */
    private List<ScopeInfo> scopeInfoList = new ArrayList<>();
    private String state;
    private String oauthToken;

    @Override
    public boolean isSuccess() {
        return super.isSuccess();
    }

    @Override
    public int getErrorCode() {
        return super.getErrorCode();
    }

    @Override
    public String getErrorMsg() {
        return super.getErrorMsg();
    }

    /**
     * Gives an object whose fields are left at their defaults, to be filled through the setters.
     */
    public OauthInfoResponse(){
        super("");
    }

    public OauthInfoResponse(String responseData) {
        super(responseData);
        granted = responseObj.optBoolean("granted");
        confirmToken = responseObj.optString("confirmToken");
        appInfo = new ThirdPartyAppInfo(responseObj.optString("appInfo"));

        // scope arrives as a string. An absent key yields an empty string, which JSONArray cannot
        // parse, so the catch is taken and the list stays empty.
        String scope = responseObj.optString("scope");
        try {
            JSONArray scopeInfoArray = new JSONArray(scope);
            for(int i=0; i< scopeInfoArray.length(); i++){
                String scopeInfoStr = scopeInfoArray.getString(i);
                ScopeInfo scopeInfo = new ScopeInfo(scopeInfoStr);
                scopeInfoList.add(scopeInfo);
            }
        }catch (Exception e){
            MyLog.e("OauthInfoResponse", e.getMessage());
        }

        // Read after the try block, so a broken scope array does not stop state from being set.
        state = responseObj.optString("state");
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

    public ThirdPartyAppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ThirdPartyAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public List<ScopeInfo> getScopeInfoList() {
        return scopeInfoList;
    }

    public void setScopeInfoList(List<ScopeInfo> scopeInfoList) {
        this.scopeInfoList = scopeInfoList;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }
}
