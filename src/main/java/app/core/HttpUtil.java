/*
 * Runs blocking OkHttp requests with a fixed User-Agent. postForm sends the pairs as a form body;
 * getWithQuery appends them as query parameters. Both take their client from
 * HttpClientManager.setPageHeaders, passing the url and header pairs. They return the Response,
 * which the caller must close, or null if the call throws.
 */
package app.core;

import android.text.TextUtils;
import android.util.Pair;

import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.kwai.chat.components.mylogger.Logger;

public class HttpUtil {

  private static final String USER_AGENT_HEADER = "User-Agent";

  public static Response postForm(String url, List<Pair<String, String>> params,
                                  List<Pair<String, String>> headers) {
    OkHttpClient client = createClient(url, headers);

    FormBody.Builder builder = new FormBody.Builder();
    // params must not be null. Pairs with an empty name or value are dropped; for example,
    // [("a","1"),("b","")] posts only a=1.
    for (Pair<String, String> param : params) {
      if (!TextUtils.isEmpty(param.first)
              && !TextUtils.isEmpty(param.second)) {
        builder.add(param.first, param.second);
      }
    }
    FormBody formBody = builder.build();

    Request request = new Request.Builder()
            .url(url)
            .removeHeader(USER_AGENT_HEADER)
            .addHeader(USER_AGENT_HEADER, getUserAgent())
            .post(formBody)
            .build();
    Call call = client.newCall(request);
    try {
      return call.execute();
    } catch (Exception e) {
      Logger.logThrowable(e);
      return null;
    }
  }

  public static Response getWithQuery(String url, List<Pair<String, String>> params, List<Pair<String, String>> headers) {
    OkHttpClient client = createClient(url, headers);

    HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
    for (Pair<String, String> param : params) {
      builder.addQueryParameter(param.first, param.second);
    }

    Request.Builder requestBuilder = new Request.Builder()
            .url(builder.build())
            .removeHeader(USER_AGENT_HEADER)
            .addHeader(USER_AGENT_HEADER, getUserAgent());
    Call call = client.newCall(requestBuilder.build());
    try {
      return call.execute();
    } catch (Exception e) {
      Logger.logThrowable(e);
      return null;
    }
  }

  private static OkHttpClient createClient(String url, List<Pair<String, String>> headers) {

    // The client returned by setPageHeaders is used directly; no new client is built here.
    OkHttpClient originClient = HttpClientManager
            .getInstance()
            .setPageHeaders(url, headers);
    return originClient;
  }

  private static String getUserAgent() {
    // Resolves to "sample-client", the same value AbTestApi sets as a literal.
    return ServerUrls.USER_AGENT_VALUE;
  }



}
