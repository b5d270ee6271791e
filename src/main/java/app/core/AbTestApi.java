/*
 * Fetches an A/B test value for one key over HTTP. fetchAbTestConfig checks connectivity and
 * builds the key and soft-device-id pairs. postJson turns those pairs into a JSON body and runs a
 * blocking OkHttp call on the client from HttpClientManager. Only a successful HTTP response body
 * is parsed into an AbTestConfig. No network, a thrown call, an unsuccessful status or a read
 * error all give null, and the calling thread is blocked until the call ends.
 */
package app.core;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.debug.ServerEnvironment;

public class AbTestApi {

  private static final MediaType JSON_MEDIA_TYPE = MediaType
      .parse("application/json; charset=utf-8");

  /**
   * Picked once when the class initializes: plain HTTP outside production, HTTPS in production; a
   * later environment switch does not change it.
   */
  private static final String ABTEST_URL = (ServerEnvironment.isNonProductionEnvironment()?
                  ServerUrls.HTTP_WEB_BASE: ServerUrls.HTTPS_WEB_BASE) + "/abTest/get";

  /**
   * 获取 AB 测试配置
   */
  public static AbTestConfig fetchAbTestConfig(String key) {
    // Returns before any trace or log is started.
    if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
      return null;
    }

    int traceId = Logger.startTrace("getAbTestConfig, key is " + key);

    List<Pair<String, String>> params = new ArrayList<>();
    params.add(new Pair<>("key", key));
    // If the soft device id is empty, postJson drops this pair, so the body then carries only the
    // key.
    params.add(new Pair<>("code", DeviceId.getSoftDid()));

    String url = ABTEST_URL ;

    Logger.log("getAbTestConfig url= " + url);

    Response response = postJson(url, params);

    // The trace closes right after the call, so it covers the round trip but not reading or
    // parsing the body.
    Logger.endTrace(Integer.valueOf(traceId));

    // An unsuccessful response still holds a body, so it is closed before returning null.
    if (response == null
        || !response.isSuccessful()) {
      if (response != null) {
        response.close();
      }
      return null;
    }

    try {
      // string() reads the whole body and closes it, so the body can be read only once.
      String result = response.body().string();
      Logger.log("getAbTestConfig result is: " + result);
      // value is filled only when the JSON "result" is 1; otherwise it stays null.
      return new AbTestConfig(result);
    } catch (Exception e) {
      Logger.e(e.getMessage());
    }
    return null;
  }

  /**
   * Returns null for a null or empty list. The outer catch covers JSON building; the inner one
   * logs failures of the call itself.
   */
  private static Response postJson(String url, List<Pair<String, String>> params) {
    if (params == null || params.isEmpty()) {
      return null;
    }

    try {
      // Example: [("key","k"),("code","")] produces the body {"key":"k"}.
      JSONObject json = new JSONObject();
      for (Pair<String, String> param : params) {
        if (!TextUtils.isEmpty(param.first) && !TextUtils.isEmpty(param.second)) {
          json.put(param.first, param.second);
        }
      }
      RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
      // removeHeader before addHeader leaves exactly one User-Agent value.
      Request request = new Request.Builder()
          .url(url)
          .removeHeader("User-Agent")
          .addHeader("User-Agent", "sample-client")
          .post(body)
          .build();
      Call call = HttpClientManager.getInstance().getClient().newCall(request);
      try {
        return call.execute();
      } catch (Exception e) {
        Logger.logThrowable(e);
        return null;
      }
    } catch (Exception e) {
      // ignore
      return null;
    }
  }


}
