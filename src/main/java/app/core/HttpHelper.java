/*
 * Runs blocking OkHttp GET and form POST calls, each on a newly built client. That client's cookie
 * jar sends a _locale cookie plus the caller's pairs and keeps nothing from responses. Both calls
 * return the raw Response, or null when the call fails with an IOException, and a non-null
 * Response must be closed by the caller.
 */
package app.core;

import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.kwai.chat.components.mylogger.Logger;

public class HttpHelper {

    /**
     * params must not be null because it is iterated; cookies may be null. The call runs on the
     * calling thread, so it must not be made on Android's main thread.
     */
    public static Response post4(String url,
                                 List<Pair<String, String>> params,
                                 final List<Pair<String, String>> cookies) {
        OkHttpClient client = buildClient(cookies);
        FormBody.Builder fmb = new FormBody.Builder();
        for (Pair<String, String> p : params) {
            fmb.add(p.first, p.second);
        }
        FormBody formBody = fmb.build();

        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(formBody);

        Call call = client.newCall(builder.build());
        try {
            return call.execute();
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

    public static Response get(String url,
                               List<Pair<String, String>> params,
                               final List<Pair<String, String>> cookies) {
        OkHttpClient client = buildClient(cookies);
        // The result of HttpUrl.parse is used directly, so url must be an absolute http or https
        // URL. Each pair is appended as a percent-encoded query parameter.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        for (Pair<String, String> p : params) {
            urlBuilder.addQueryParameter(p.first, p.second);
        }
        HttpUrl finalUrl = urlBuilder.build();
        Request.Builder builder = new Request.Builder()
                .url(finalUrl);

        Call call = client.newCall(builder.build());
        try {
            return call.execute();
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

    private static OkHttpClient buildClient(final List<Pair<String, String>> cookies) {
        // Cookies set by the server are dropped, so nothing carries across calls or clients.
        return new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> list = new ArrayList<>();
                // The locale cookie goes first, for example _locale=en_US, and is read at request
                // time rather than when the client is built.
                list.add(buildCookie(url.host(), "_locale", Locale.getDefault().toString()));
                if (cookies != null && !cookies.isEmpty()) {
                    for (Pair<String, String> p : cookies) {
                        list.add(buildCookie(url.host(), p.first, p.second));
                    }
                }
                return list;
            }
        }).build();
    }

    /**
     * The domain is the request's host, so the cookie is sent to that host.
     */
    private static Cookie buildCookie(String host, String key, String value) {
        return new Cookie.Builder()
                .domain(host)
                .name(key)
                .value(value)
                .build();
    }
}
