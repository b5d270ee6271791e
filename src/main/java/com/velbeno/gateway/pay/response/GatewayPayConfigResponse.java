/*
 * Gateway config reply that inherits code and msg; Gson reads the provider_config JSON object into
 * a string-to-string map.
 */
package com.velbeno.gateway.pay.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class GatewayPayConfigResponse extends GatewayPayBaseResponse implements Serializable {
  private static final long serialVersionUID = -7228062636782343309L;

  @SerializedName("provider_config")
  public Map<String, String> mProviderConfig;
}
