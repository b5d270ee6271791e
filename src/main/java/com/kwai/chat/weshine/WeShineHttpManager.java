/*
 * Sends signed requests to the GIF service through HttpHelper.get and wraps each successful reply
 * body in a typed response object. Every request method follows one pattern. It reads the current
 * time, adds openid, timestamp and a sign derived from openid, secret key and that timestamp,
 * appends its own parameters, sends, and parses the body string. A null response, a status outside
 * the success range, or an IOException while reading the body each yield null. The openId and
 * secretKey are fixed at construction and shared by every request.
 */
package com.kwai.chat.weshine;

import android.util.Pair;

import com.kwai.chat.components.mylogger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import app.core.HotResponse;
import app.core.HttpHelper;
import app.core.ImageResponse;
import com.kwai.chat.components.utils.MD5Utils;
import app.core.SearchResponse;
import app.core.SuggestResponse;
import app.core.TagsResponse;

public class WeShineHttpManager {
    private int openId;
    private String secretKey;

    /**
     * Protected, so only code in this package or a subclass can create one.
     */
    protected WeShineHttpManager(int openId, String secretKey) {
        this.openId = openId;
        this.secretKey = secretKey;
    }

    /**
     * Joins the three values with '#' and lowercases the MD5 digest of that string; for openid 42,
     * key k and timestamp 1000 the hashed text is "42#k#1000". Changing the separator or the order
     * changes every sign value.
     */
    private String generateSignContent(int openid, String secretKey, long timestamp) {
        String content = openid + "#" + secretKey + "#" + timestamp;
        return MD5Utils.getMd5Digest(content).toLowerCase();
    }

    public SearchResponse requestSearch(String queryUrl, String keyword, int offset, int limit) {
        Response response;
        // The same timestamp feeds both the timestamp parameter and the sign, so both must come
        // from this single read.
        long timestamp = System.currentTimeMillis();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<String, String>("openid", String.valueOf(this.openId)));
        params.add(new Pair<String, String>("timestamp", String.valueOf(timestamp)));
        params.add(new Pair<String, String>("sign", this.generateSignContent(this.openId, this.secretKey, timestamp)));
        params.add(new Pair<String, String>("keyword", keyword));
        params.add(new Pair<String, String>("offset", String.valueOf(offset)));
        params.add(new Pair<String, String>("limit", String.valueOf(limit)));

        response = HttpHelper.get(queryUrl, params, null);
        // OkHttp's isSuccessful is true only for HTTP 200 to 299; any other status, or a null
        // response, skips parsing and ends in null.
        if (response != null && response.isSuccessful()) {
            try {
                // ResponseBody.string() reads the whole body and closes it, so the success path
                // needs no explicit close.
                String retString = response.body().string();
                return new SearchResponse(retString);
            } catch (IOException e) {
                // A read failure is only logged; control falls through to close the response and
                // return null.
                Logger.logException(e);
            }
        }
        // Closes responses whose body was never consumed, that is failed statuses and read errors,
        // so their connection is released.
        if (response != null) {
            response.close();
        }
        return null;
    }

    /**
     * Same signed pattern as requestSearch but with paging only and no keyword; here offset and
     * limit are added before the auth parameters, which does not affect the sign.
     */
    public HotResponse requestHotWords(String queryUrl, int offset, int limit) {
        Response response;
        long timestamp = System.currentTimeMillis();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<String, String>("offset", String.valueOf(offset)));
        params.add(new Pair<String, String>("limit", String.valueOf(limit)));
        params.add(new Pair<String, String>("openid", String.valueOf(this.openId)));
        params.add(new Pair<String, String>("timestamp", String.valueOf(timestamp)));
        params.add(new Pair<String, String>("sign", this.generateSignContent(this.openId, this.secretKey, timestamp)));

        response = HttpHelper.get(queryUrl, params, null);
        if (response != null && response.isSuccessful()) {
            try {
                String retString = response.body().string();
                return new HotResponse(retString);
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        if (response != null) {
            response.close();
        }
        return null;
    }

    /**
     * Same signed pattern as requestSearch, adding only the keyword and no paging; the reply is
     * parsed into a SuggestResponse.
     */
    public SuggestResponse requestSuggestions(String queryUrl, String keyword) {
        Response response;
        long timestamp = System.currentTimeMillis();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<String, String>("openid", String.valueOf(this.openId)));
        params.add(new Pair<String, String>("timestamp", String.valueOf(timestamp)));
        params.add(new Pair<String, String>("sign", this.generateSignContent(this.openId, this.secretKey, timestamp)));
        params.add(new Pair<String, String>("keyword", keyword));

        response = HttpHelper.get(queryUrl, params, null);
        if (response != null && response.isSuccessful()) {
            try {
                String retString = response.body().string();
                return new SuggestResponse(retString);
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        if (response != null) {
            response.close();
        }
        return null;
    }

    /**
     * Same parameters as requestHotWords with the auth values first; the reply is parsed into a
     * TagsResponse.
     */
    public TagsResponse requestTags(String queryUrl, int offset, int limit) {
        Response response;
        long timestamp = System.currentTimeMillis();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<String, String>("openid", String.valueOf(this.openId)));
        params.add(new Pair<String, String>("timestamp", String.valueOf(timestamp)));
        params.add(new Pair<String, String>("sign", this.generateSignContent(this.openId, this.secretKey, timestamp)));
        params.add(new Pair<String, String>("offset", String.valueOf(offset)));
        params.add(new Pair<String, String>("limit", String.valueOf(limit)));

        response = HttpHelper.get(queryUrl, params, null);
        if (response != null && response.isSuccessful()) {
            try {
                String retString = response.body().string();
                return new TagsResponse(retString);
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        if (response != null) {
            response.close();
        }
        return null;
    }

    /**
     * Signed like the others, adding only the text to convert; the reply is parsed into an
     * ImageResponse.
     */
    public ImageResponse requestText2Image(String queryUrl, String text) {
        Response response;
        long timestamp = System.currentTimeMillis();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<String, String>("openid", String.valueOf(this.openId)));
        params.add(new Pair<String, String>("timestamp", String.valueOf(timestamp)));
        params.add(new Pair<String, String>("sign", this.generateSignContent(this.openId, this.secretKey, timestamp)));
        params.add(new Pair<String, String>("text", text));

        response = HttpHelper.get(queryUrl, params, null);
        if (response != null && response.isSuccessful()) {
            try {
                String retString = response.body().string();
                return new ImageResponse(retString);
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        if (response != null) {
            response.close();
        }
        return null;
    }
}
