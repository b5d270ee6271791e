/*
 * Builds signed GET requests for three API endpoints and parses successful bodies into response
 * objects. Each method reads the current time in milliseconds and signs openid and that timestamp
 * with the secret. It then appends its own query pairs and runs the request through
 * HttpRequest.execute with no extra cookies. A null response, a non-success status or an
 * IOException while reading the body all yield null.
 */
package com.kwai.chat.shine;

import android.util.Pair;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.shine.http.HttpRequest;
import com.kwai.chat.response.HotResponse;
import com.kwai.chat.response.ImageResponse;
import com.kwai.chat.response.SearchResponse;
import com.kwai.chat.components.utils.HashUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class ShineHttpManager {
    private String signSecret;
    private int openId;

    protected ShineHttpManager(int openId, String signSecret) {
        this.openId = openId;
        this.signSecret = signSecret;
    }

    // Request signature over openid, secret and timestamp.
    private String sign(int openId, String signSecret, long timestamp) {
        // The parts are joined with no separator before hashing. For example, openid 42 at
        // timestamp 5000 hashes "42" + secret + "5000". Lowercasing fixes the letter case of the
        // resulting string.
        return HashUtils.hash("" + openId + signSecret + timestamp).toLowerCase();
    }

    public SearchResponse search(String url, String keyword, int offset, int limit) {
        // The timestamp is read once and used for both the timestamp parameter and the signature,
        // so the two always match.
        long timestamp = System.currentTimeMillis();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(Pair.create("openid", String.valueOf(openId)));
        params.add(Pair.create("timestamp", String.valueOf(timestamp)));
        params.add(Pair.create("sign", sign(openId, signSecret, timestamp)));
        params.add(Pair.create("keyword", keyword));
        params.add(Pair.create("offset", String.valueOf(offset)));
        params.add(Pair.create("limit", String.valueOf(limit)));
        // Passing null cookies means only the locale cookie is sent.
        Response response = HttpRequest.execute(url, params, null);
        if (response != null && response.isSuccessful()) {
            try {
                // string() reads the whole body into memory. An IOException here is logged and
                // falls through to the null return.
                String str = response.body().string();
                return new SearchResponse(str);
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        return null;
    }

    public HotResponse hot(String url, int offset, int limit) {
        long timestamp = System.currentTimeMillis();
        List<Pair<String, String>> params = new ArrayList<>();
        // Only the query order differs from search. The signature depends on openid, secret and
        // timestamp only, not on offset or limit.
        params.add(Pair.create("offset", String.valueOf(offset)));
        params.add(Pair.create("limit", String.valueOf(limit)));
        params.add(Pair.create("openid", String.valueOf(openId)));
        params.add(Pair.create("timestamp", String.valueOf(timestamp)));
        params.add(Pair.create("sign", sign(openId, signSecret, timestamp)));
        Response response = HttpRequest.execute(url, params, null);
        if (response != null && response.isSuccessful()) {
            try {
                String str = response.body().string();
                return new HotResponse(str);
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        return null;
    }

    public ImageResponse suggest(String url, String keyword) {
        long timestamp = System.currentTimeMillis();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(Pair.create("openid", String.valueOf(openId)));
        params.add(Pair.create("timestamp", String.valueOf(timestamp)));
        params.add(Pair.create("sign", sign(openId, signSecret, timestamp)));
        // The keyword is sent under the name "text" here, not "keyword" as in search.
        params.add(Pair.create("text", keyword));
        Response response = HttpRequest.execute(url, params, null);
        if (response != null && response.isSuccessful()) {
            try {
                String str = response.body().string();
                return new ImageResponse(str);
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        return null;
    }
}
