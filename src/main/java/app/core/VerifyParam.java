package app.core;

import com.kwai.chat.components.utils.StringUtils;

/**
 * Pairs an enabled flag with a string value, passing the value through StringUtils.nullToEmpty
 * before it is stored.
 */
public class VerifyParam {
  
    public boolean enabled;
    
    public String value;
    
    public VerifyParam(boolean enabled, String value) {
        this.enabled = enabled;
        this.value = StringUtils.nullToEmpty(value);
    }
  
}
