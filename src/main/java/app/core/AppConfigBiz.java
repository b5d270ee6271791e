/*
 * Sends protobuf requests synchronously through KwaiLinkManager.sendSync and wraps each reply in a
 * PbResult. getAppConfig encodes key and version under the command "Game.App.Config.Get" and has
 * parsePacket build an AppConfigResult from the GameAppConfigGetResponse. getServerTime sends an
 * empty GetTimeRequest under the topic "Time.Get" and gives no result class.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.chat.components.mylogger.Logger;

public class AppConfigBiz {

  /**
   * 获取App的配置
   */
  public static PbResult<AppConfigResult> getAppConfig(String key, String version) {
    // An empty or null key returns null instead of a PbResult, so callers must handle both null
    // and a failed result.
    if (TextUtils.isEmpty(key)){
      Logger.e("AppConfigBiz", "key is null");
      return null;
    }
    ImGameAppConfig.GameAppConfigGetRequest request = new ImGameAppConfig.GameAppConfigGetRequest();
    request.key = key;
    request.version = version;

    PacketData data = new PacketData();
    data.setCommand("Game.App.Config.Get");
    data.setPayload(MessageNano.toByteArray(request));

    // parsePacket gets both the protobuf response class to decode and AppConfigResult.class, whose
    // parsePb copies the decoded fields.
    PbResult<AppConfigResult> pbResult = PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSync(data, 10000),
        AppConfigResult.class, ImGameAppConfig.GameAppConfigGetResponse.class);
    return pbResult;
  }

  public static PbResult getServerTime() {
    PacketData data = new PacketData();
    data.setTopic("Time.Get");
    data.setPayload(MessageNano.toByteArray(new ImGameAppConfig.GetTimeRequest()));

    // Unlike getAppConfig, this sets a topic rather than a command and passes null as the result
    // class.
    PbResult pbResult = PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSync(data, 10000), null,
        ImGameAppConfig.GetTimeResponse.class);
    return pbResult;
  }
}
