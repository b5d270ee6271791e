/*
 * Holds the content, version and hasUpdate flag of a config-get reply. parsePb receives the
 * decoded protobuf, fills this instance in place and returns it. content and version carry Gson
 * serialized names; hasUpdate has none.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class AppConfigResult implements PbParser {
  @SerializedName("content")
  private String content;

  @SerializedName("version")
  private String version;

  private boolean hasUpdate;

  @Override
  public Object parsePb(Object[] args) {
    return parseFromPb(args);
  }

  public String getContent() {
    return content;
  }

  public String getVersion() {
    return version;
  }

  public boolean isHasUpdate() {
    return hasUpdate;
  }

  public AppConfigResult parseFromPb(Object ...args){
    // Returns null when there are no args or args[0] is another type. Only args[0] is read.
    if (args == null || args.length <= 0 ) {
      return null;
    }
    if (!(args[0] instanceof ImGameAppConfig.GameAppConfigGetResponse)) {
      return null;
    }
    ImGameAppConfig.GameAppConfigGetResponse rsp = (ImGameAppConfig.GameAppConfigGetResponse) args[0];
    content = rsp.content;
    version = rsp.version;
    hasUpdate = rsp.hasUpdate;
    return this;
  }

  @Override
  public ArrayList<AppConfigResult> parsePbArray(Object[] args) {
    return null;
  }
}
