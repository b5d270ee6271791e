/*
 * Sends signed GET requests to the GIF service and turns successful bodies into response objects.
 * Every request carries openid, a millisecond timestamp and a sign built from both plus the
 * secret, together with the request's own parameters. Each method returns null when there is no
 * response, when the status is not successful, or when reading the body throws IOException; that
 * exception is only logged. An unsuccessful response is closed explicitly, while a successful body
 * is consumed by string(), which in OkHttp also closes it.
 */
package com.kwai.chat.weshine;

import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.weshine.http.HttpAdapter;
import com.kwai.chat.weshine.response.ShineGenGifResponse;
import com.kwai.chat.weshine.response.ShineHotKeywordsResponse;
import com.kwai.chat.weshine.response.ShineHotResponse;
import com.kwai.chat.weshine.response.ShineSearchResponse;
import com.kwai.chat.weshine.response.ShineSuggestResponse;
import com.kwai.chat.components.utils.MD5Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class ShineHttpManager {

    private int openId;
    private String secret;

    protected ShineHttpManager(int openId, String secret) {
        this.openId = openId;
        this.secret = secret;
    }

    /**
     * Lowercased MD5 digest from MD5Utils of openId, secret and timestamp joined by '#'. For
     * example, openId 12, secret "s" and timestamp 1000 sign the text "12#s#1000". Callers read
     * the clock once and pass that same value both here and as the timestamp parameter, so the two
     * match.
     */
    private String getSign(int openId, String secret, long timeStamp) {
        StringBuilder sign = new StringBuilder();
        sign.append(openId).append("#").append(secret)
                .append("#").append(timeStamp);
        return MD5Utils.getMd5Digest(sign.toString()).toLowerCase();
    }

    /**
     * keyword is sent unchanged; offset and limit are sent as decimal strings and are not
     * range-checked here.
     */
    public ShineSearchResponse getSearchData(String url, String keyword, int offset, int limit) {
        long timeStamp = System.currentTimeMillis();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("openid", String.valueOf(openId)));
        params.add(new Pair<>("timestamp", String.valueOf(timeStamp)));
        params.add(new Pair<>("sign", getSign(openId, secret, timeStamp)));
        params.add(new Pair<>("keyword", keyword));
        params.add(new Pair<>("offset", String.valueOf(offset)));
        params.add(new Pair<>("limit", String.valueOf(limit)));
        Response response = HttpAdapter.get(url, params, null);
        if (response != null && response.isSuccessful()) {
            try {
                String responseStr = response.body().string();
                ShineSearchResponse searchResponse = new ShineSearchResponse(responseStr);
                return searchResponse;
            } catch (IOException e) {
                MyLog.e(e);
            }
        } else if (response != null) {
            response.close();
        }
        return null;
    }

    /**
     * The same signed request as getSearchData without a keyword, with the paging parameters
     * listed before the signature fields.
     */
    public ShineHotResponse getHotData(String url, int offset, int limit) {
        long timeStamp = System.currentTimeMillis();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("offset", String.valueOf(offset)));
        params.add(new Pair<>("limit", String.valueOf(limit)));
        params.add(new Pair<>("openid", String.valueOf(openId)));
        params.add(new Pair<>("timestamp", String.valueOf(timeStamp)));
        params.add(new Pair<>("sign", getSign(openId, secret, timeStamp)));
        Response response = HttpAdapter.get(url, params, null);
        ShineHotResponse hotResponse = null;
        if (response != null && response.isSuccessful()) {
            try {
                String responseStr = response.body().string();
                hotResponse = new ShineHotResponse(responseStr);
                return hotResponse;
            } catch (IOException e) {
                MyLog.e(e);
            }
        } else if (response != null) {
            response.close();
        }
        return null;
    }

    /**
     * Signed request with a keyword and no paging; the caller supplies the full URL.
     */
    public ShineSuggestResponse getSuggestData(String url, String keyword) {
        long timeStamp = System.currentTimeMillis();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("openid", String.valueOf(openId)));
        params.add(new Pair<>("timestamp", String.valueOf(timeStamp)));
        params.add(new Pair<>("sign", getSign(openId, secret, timeStamp)));
        params.add(new Pair<>("keyword", keyword));
        Response response = HttpAdapter.get(url, params, null);
        ShineSuggestResponse suggestResponse = null;
        if (response != null && response.isSuccessful()) {
            try {
                String responseStr = response.body().string();
                suggestResponse = new ShineSuggestResponse(responseStr);
                return suggestResponse;
            } catch (IOException e) {
                MyLog.e(e);
            }
        } else if (response != null) {
            response.close();
        }
        return null;
    }

    /**
     * Paged signed request whose result is parsed as ShineHotKeywordsResponse.
     */
    public ShineHotKeywordsResponse getTagsData(String url, int offset, int limit) {
        long timeStamp = System.currentTimeMillis();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("openid", String.valueOf(openId)));
        params.add(new Pair<>("timestamp", String.valueOf(timeStamp)));
        params.add(new Pair<>("sign", getSign(openId, secret, timeStamp)));
        params.add(new Pair<>("offset", String.valueOf(offset)));
        params.add(new Pair<>("limit", String.valueOf(limit)));
        Response response = HttpAdapter.get(url, params, null);
        ShineHotKeywordsResponse hotKeywordsResponse = null;
        if (response != null && response.isSuccessful()) {
            try {
                String responseStr = response.body().string();
                hotKeywordsResponse = new ShineHotKeywordsResponse(responseStr);
                return hotKeywordsResponse;
            } catch (IOException e) {
                MyLog.e(e);
            }
        } else if (response != null) {
            response.close();
        }
        return null;
    }

    /**
     * Signed request carrying the text to render; ShineAPI.genGifByText supplies a URL ending in
     * /text2img.
     */
    public ShineGenGifResponse genGifByText(String url, String text) {
        long timeStamp = System.currentTimeMillis();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("openid", String.valueOf(openId)));
        params.add(new Pair<>("timestamp", String.valueOf(timeStamp)));
        params.add(new Pair<>("sign", getSign(openId, secret, timeStamp)));
        params.add(new Pair<>("text", text));
        Response response = HttpAdapter.get(url, params, null);
        ShineGenGifResponse genGifResponse = null;
        if (response != null && response.isSuccessful()) {
            try {
                String responseStr = response.body().string();
                genGifResponse = new ShineGenGifResponse(responseStr);
                return genGifResponse;
            } catch (IOException e) {
                MyLog.e(e);
            }
        } else if (response != null) {
            response.close();
        }
        return null;
    }

}
