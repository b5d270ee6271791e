/*
 * Cookie jar for one upload that sends the file token and the user and device cookies built by
 * FileUploadService.buildCookies, and ignores cookies set by the server.
 */
package com.kwai.sogame.combus.net.upload;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

final class TokenCookieJar implements CookieJar {
    TokenCookieJar(final String fileToken) {
        this.fileToken = fileToken;
    }

    final String fileToken;

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
        //do nothing
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        // Cookies are rebuilt per request, so the user and device ids are read at send time.
        return FileUploadService.buildCookies(httpUrl.host(), fileToken);
    }
}
