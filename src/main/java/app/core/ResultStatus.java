/*
 * Status block of a JSON response; result defaults to -10000, and isSuccess holds only when result
 * is 1. Missing keys read through optString become "", but the no-arg constructor leaves both
 * strings null.
 */
package app.core;

import org.json.JSONObject;

public class ResultStatus {
  public int result = -10000;
  public String errorMsg;
  public String errorUrl;

  public ResultStatus() {
  }

  public ResultStatus(int result, String errorMsg) {
    this.result = result;
    this.errorMsg = errorMsg;
  }

  public ResultStatus(JSONObject jsonObj) {
    if (jsonObj != null) {
      this.result = jsonObj.optInt("result", -10000);
      this.errorMsg = jsonObj.optString("error_msg");
      this.errorUrl = jsonObj.optString("error_url");
    }
  }

  public boolean isSuccess() {
    return result == 1;
  }
}
