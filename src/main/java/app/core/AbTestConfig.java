/*
 * Parses a JSON string through BaseResponse2 and copies "value" only when the status result is 1.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;

public class AbTestConfig extends BaseResponse2{

  public String value;

  public AbTestConfig(String jsonString) {
    super(jsonString);
    if (isSuccess()) {
      try {
        value = json.optString("value");
      } catch (Exception e) {
        Logger.e(e.getMessage());
      }
    }
  }
}
