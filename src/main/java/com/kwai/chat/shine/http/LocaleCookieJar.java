/*
 * OkHttp asks this jar for cookies before each request. HttpRequest builds one per client, passing
 * in the caller's cookie pairs.
 */
package com.kwai.chat.shine.http;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

// Sends the default locale and the given pairs as cookies; stores nothing.
final class LocaleCookieJar implements CookieJar {
    final List<Pair<String, String>> params;

    LocaleCookieJar(List<Pair<String, String>> params) {
        this.params = params;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // Each cookie is scoped to the request's host, and the locale cookie comes first. For
        // example, a default locale of en_US is sent as _locale=en_US.
        cookies.add(HttpRequest.newCookie(url.host(), "_locale",
                Locale.getDefault().toString()));
        // A null or empty list leaves only the locale cookie.
        if (this.params != null && !this.params.isEmpty()) {
            for (Pair<String, String> pair : this.params) {
                cookies.add(HttpRequest.newCookie(url.host(), pair.first, pair.second));
            }
        }
        return cookies;
    }
}
